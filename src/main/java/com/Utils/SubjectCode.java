package com.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Subjects and school stages of the question bank. A course is a stage and a subject together,
 * named as such ("初中数学") and numbered by the course ids below; the stage of a grade is 小学,
 * 初中 or 高中. Subject names are those of the wrong books (see Code.getWrongBookIconC).
 */
public class SubjectCode {

    private static final String PRIMARY = "小学";
    private static final String MIDDLE = "初中";
    private static final String HIGH = "高中";
    private static final String[] STAGES = {PRIMARY, MIDDLE, HIGH};

    /** Course id → course name: 1-9 the primary school's, 11-22 the middle school's, 31-41 the high school's. */
    private static final Map<String, String> COURSES = new HashMap<>();

    static {
        String[] primary = {"语文", "数学", "英语", "科学", "道德与法制", "信息技术"};
        String[] middle = {"语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "道德与法制", "科学",
                "历史与社会", "信息技术"};
        String[] high = {"语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治", "信息技术", "通用技术"};
        addCourses(1, PRIMARY, primary);
        addCourses(11, MIDDLE, middle);
        addCourses(31, HIGH, high);
    }

    private static void addCourses(int firstId, String stage, String[] subjects) {
        for (int i = 0; i < subjects.length; i++) {
            COURSES.put(String.valueOf(firstId + i), stage + subjects[i]);
        }
    }

    /** The subject of a course id, e.g. "12" → "数学"; "" for an id that names no course. */
    public static String subject(String courseId) {
        String course = COURSES.get(courseId);
        return course == null ? "" : getSubject(course);
    }

    /** The subject of a course name: the name less its stage, e.g. "高中物理" → "物理". */
    public static String getSubject(String courseName) {
        if (courseName == null) {
            return "";
        }
        String stage = getGrade(courseName);
        return courseName.substring(stage.length());
    }

    /** The stage a course name starts with, e.g. "高中物理" → "高中"; "" when it names none. */
    public static String getGrade(String courseName) {
        if (courseName != null) {
            for (String stage : STAGES) {
                if (courseName.startsWith(stage)) {
                    return stage;
                }
            }
        }
        return "";
    }

    /**
     * The stage of a grade: 一年级 … 六年级 → 小学; 初一 … 初三 and 七年级 … 九年级 → 初中; 高一 …
     * 高三 → 高中. A stage name stays itself; any other grade (大学, 硕士 …) is returned as it is,
     * null as "".
     */
    public static String getGrade1(String grade) {
        if (grade == null) {
            return "";
        }
        switch (grade) {
            case "一年级":
            case "二年级":
            case "三年级":
            case "四年级":
            case "五年级":
            case "六年级":
                return PRIMARY;
            case "初一":
            case "初二":
            case "初三":
            case "七年级":
            case "八年级":
            case "九年级":
                return MIDDLE;
            case "高一":
            case "高二":
            case "高三":
                return HIGH;
            default:
                return grade;
        }
    }
}
