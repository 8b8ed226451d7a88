/*
 * Describes one selectable grade entry with a label, a selection flag, a position and a head
 * string. The four constructors differ only in which of pos and head they set, and they leave the
 * other at 0 or empty.
 */
package com.Beans;

public class GradeItem {
    String grade;
    /**
     * No constructor sets this flag, so it starts false and changes only through setSelect.
     */
    boolean select = false;
    int pos = 0;
    String head = "";

    public GradeItem(String grade, String head) {
        this.grade = grade;
        this.head = head;
    }

    public GradeItem(String grade) {
        this.grade = grade;
    }

    public GradeItem(String grade, int pos) {
        this.grade = grade;
        this.pos = pos;
    }

    public GradeItem(String grade, int pos, String head) {
        this.grade = grade;
        this.pos = pos;
        this.head = head;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
