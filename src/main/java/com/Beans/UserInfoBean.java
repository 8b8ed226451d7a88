/*
 * Holds the user's profile from a user-info answer: name, avatar and cover picture links, sex,
 * city, school, grade and class, all as strings inside a list. Each field can only be read through
 * its getter.
 */
package com.Beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parses the answer of AppUrl.GetUserInfo.
 */
public class UserInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_name;
        private String headimgurl;
        private String frontPageImgUrl;
        private String sex;
        private String city;
        private String school;
        private String grade;
        @SerializedName("class")
        private String classX;

        public String getUser_name() {
            return user_name;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getFrontPageImgUrl() {
            return frontPageImgUrl;
        }

        public String getSex() {
            return sex;
        }

        public String getCity() {
            return city;
        }

        public String getSchool() {
            return school;
        }

        public String getGrade() {
            return grade;
        }

        public String getClassX() {
            return classX;
        }
    }
}
