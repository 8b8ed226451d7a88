/*
 * Serializable per-question answer record for the report page, carried in fragment arguments
 * alongside the question bean.
 */
package com.dorbeVia.bean;

import java.io.Serializable;

public class MagicBean implements Serializable {
    private int num;
    /**
     * ReportFragment treats 0 as not answered and then shows a placeholder in place of userAnswer.
     */
    private int result;
    private boolean isRight;
    private String rightAnswer;
    /**
     * Starts as an empty string, so an unset answer reads as "" rather than null.
     */
    private String userAnswer = "";

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
