/*
 * Four static POST requests walk down a knowledge hierarchy: grades, then subjects for a grade,
 * then first-level knowledge points for a grade and subject, then child points for a kid id. The
 * parameters narrow step by step, and every request also sends the id stored under "UserId". Each
 * response is parsed with Gson into its own bean type and handed to a single-method listener typed
 * for that bean. No listener has an error method, so a failure in any of the four calls is written
 * to the log and the listener is not called.
 */
package com.DraraLix;

import com.Beans.FirstKnowledgeBean;
import com.Beans.GradeListBean;
import com.Beans.NextKnowledgeBean;
import com.Beans.SubjectsListBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

public class UserKnowledgeListRequest {
    public GradesCallBackListener mGradesCallBackListener;
    public SubjectsCallBackListener mSubjectsCallBackListener;
    public FirstKnowledgeCallBackListener mFirstKnowledgeCallBackListener;
    public NextKnowledgeCallBackListener mNextKnowledgeCallBackListener;

    //获取年级列表
    public static void getGrades(String wrongTitle, GradesCallBackListener call) {
        // Besides the user id, only wrongTitle is sent. It goes unchanged, so null or empty values
        // reach the server as they are.
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("wrongTitle", wrongTitle);
        OkHttpClient.newInstance().post(AppUrl.getGrades, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                LogUtils.e(result);
                // The local variable shares its type's name. In GradeListBean.class the name is
                // still read as the type, because a class literal takes a type name.
                GradeListBean GradeListBean = GsonUtils.fromJson(result, GradeListBean.class);
                // The parsed bean is passed on with no check of its contents, so any status or
                // empty list in the reply is left for the listener to handle.
                call.onSuccess(GradeListBean);
            }

            @Override
            public void onError(String error) {
                // Only logged: GradesCallBackListener has no failure method, so the caller gets no
                // callback here.
                LogUtils.e("数据加载失败---" + error);
            }
        });
    }

    //获取科目列表
    public static void getSubjects(String grade, SubjectsCallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        // The grade chosen from a getGrades result is the only filter sent besides the user id.
        params.put("grade", grade);
        OkHttpClient.newInstance().post(AppUrl.getSubjects, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                LogUtils.e(result);
                SubjectsListBean SubjectsListBean = GsonUtils.fromJson(result, SubjectsListBean.class);
                call.onSuccess(SubjectsListBean);
            }

            @Override
            public void onError(String error) {
                // As with the other three requests, a failure is only logged and the subjects
                // listener is not called.
                LogUtils.e("数据加载失败---" + error);
            }
        });
    }

    //获取一级知识点
    public static void getFirstKnowledgePoint(String grade, String subject, FirstKnowledgeCallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("grade", grade);
        // Grade and subject are sent together, so both must come from an earlier pick.
        params.put("subject", subject);
        OkHttpClient.newInstance().post(AppUrl.getFirstLineKnowledges, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                LogUtils.e(result);
                FirstKnowledgeBean FirstKnowledgeBean = GsonUtils.fromJson(result, FirstKnowledgeBean.class);
                call.onSuccess(FirstKnowledgeBean);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
            }
        });
    }

    //获取子知识点
    public static void getNextKnowledgePoint(int kid, NextKnowledgeCallBackListener call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        // kid is sent as a number parameter, unlike the string parameters of the three requests
        // above.
        params.put("kid", kid);
        OkHttpClient.newInstance().post(AppUrl.getNextLineKnowLedges, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String result, String msg) {
                LogUtils.e(result);
                NextKnowledgeBean NextKnowledgeBean = GsonUtils.fromJson(result, NextKnowledgeBean.class);
                // The listener receives the parsed child points. Deeper levels would come from
                // calling this method again with a kid taken from this result.
                call.onSuccess(NextKnowledgeBean);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("数据加载失败---" + error);
            }
        });
    }

    /**
     * Each listener has one method whose parameter type matches the bean its request parses.
     */
    public interface GradesCallBackListener {
        void onSuccess(GradeListBean listBean);
    }

    public interface SubjectsCallBackListener {
        void onSuccess(SubjectsListBean listBean);
    }

    public interface FirstKnowledgeCallBackListener {
        void onSuccess(FirstKnowledgeBean listBean);
    }

    public interface NextKnowledgeCallBackListener {
        void onSuccess(NextKnowledgeBean listBean);
    }

    /**
     * These accessors read and write mGradesCallBackListener, even though their names leave out
     * "Grades".
     */
    public GradesCallBackListener getmCallBackListener() {
        return mGradesCallBackListener;
    }

    public void setmCallBackListener(GradesCallBackListener mGradesCallBackListener) {
        this.mGradesCallBackListener = mGradesCallBackListener;
    }

    public SubjectsCallBackListener getmSubjectsCallBackListener() {
        return mSubjectsCallBackListener;
    }

    public void setmSubjectsCallBackListener(SubjectsCallBackListener mSubjectsCallBackListener) {
        this.mSubjectsCallBackListener = mSubjectsCallBackListener;
    }

    public FirstKnowledgeCallBackListener getmFirstKnowledgeCallBackListener() {
        return mFirstKnowledgeCallBackListener;
    }

    public void setmFirstKnowledgeCallBackListener(FirstKnowledgeCallBackListener mFirstKnowledgeCallBackListener) {
        this.mFirstKnowledgeCallBackListener = mFirstKnowledgeCallBackListener;
    }

    public NextKnowledgeCallBackListener getmNextKnowledgeCallBackListener() {
        return mNextKnowledgeCallBackListener;
    }

    public void setmNextKnowledgeCallBackListener(NextKnowledgeCallBackListener mNextKnowledgeCallBackListener) {
        this.mNextKnowledgeCallBackListener = mNextKnowledgeCallBackListener;
    }
}
