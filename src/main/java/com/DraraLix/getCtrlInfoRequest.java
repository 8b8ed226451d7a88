/*
 * Fetches the user's feature switches from the server and caches them in SPUtils, so other code
 * can read them under the keys held in Code. httpRequest posts the user id along with fixed app,
 * product and protocol values. On success the reply is parsed and each switch is written under its
 * key before the caller's HttpCallBack hears of it. On failure the error goes straight to the
 * callback's onError and nothing is stored.
 */
package com.DraraLix;

import cn.com.heaton.blelibrary.ble.utils.TaskExecutor;

import com.Beans.CtrlInfoBean;
import com.Utils.Code;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.frogtosea.iprint.R;
import com.http.AppUrl;
import com.http.OkHttpClient;
import com.lzy.okgo.model.HttpParams;

/**
 * 获取开关数据
 */

public class getCtrlInfoRequest {

    /**
     * The user id is read from SPUtils under "UserId", so it must be saved before this runs.
     * appType and protocol are fixed strings, and productType comes from the app_info string
     * resource.
     */
    public static void httpRequest(HttpCallBack call) {
        HttpParams params = new HttpParams();
        params.put("user_id", SPUtils.getInstance().getString("UserId"));
        params.put("appType", "1");
        params.put("productType", StringUtils.getString(R.string.app_info));
        params.put("protocol", "2");
        OkHttpClient.newInstance().post(AppUrl.getCtrlInfo, params, new OkHttpClient.CallBack() {
            @Override
            public void onSuccess(String response, String tag) {
                LogUtils.e(response);
                // Parsing, the 26 preference writes and the success callback all run inside one
                // task handed to TaskExecutor, not directly in the client's callback.
                TaskExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // Each getter's value is stored under its own Code key and replaces
                        // whatever an earlier fetch saved there, so anyone reading those keys sees
                        // the latest server values.
                        CtrlInfoBean ctrlInfoBean = GsonUtils.fromJson(response, CtrlInfoBean.class);
                        SPUtils.getInstance().put(Code.userInfoPort, ctrlInfoBean.getUserInfo());
                        SPUtils.getInstance().put(Code.devInfoPort, ctrlInfoBean.getDevInfo());
                        SPUtils.getInstance().put(Code.eSchoolBagPort, ctrlInfoBean.getESchoolBag());
                        SPUtils.getInstance().put(Code.wrongInfoPort, ctrlInfoBean.getWrongInfo());
                        SPUtils.getInstance().put(Code.printSourcePort, ctrlInfoBean.getPrintSource());
                        SPUtils.getInstance().put(Code.chuJianPort, ctrlInfoBean.getChuJian());
                        SPUtils.getInstance().put(Code.payPort, ctrlInfoBean.getPay());
                        SPUtils.getInstance().put(Code.learningEmotionPort, ctrlInfoBean.getLearningEmotion());
                        SPUtils.getInstance().put(Code.wordStudy, ctrlInfoBean.getWordStudy());
                        SPUtils.getInstance().put(Code.xwchVideo, ctrlInfoBean.getXwchVideo());
                        SPUtils.getInstance().put(Code.paperDocument, ctrlInfoBean.getPaperDocument());
                        SPUtils.getInstance().put(Code.englishListenExam, ctrlInfoBean.getEnglishListenExam());
                        SPUtils.getInstance().put(Code.knowledgePointCard, ctrlInfoBean.getKnowledgePointCard());
                        SPUtils.getInstance().put(Code.difficultQuesParse, ctrlInfoBean.getDifficultQuesParse());
                        SPUtils.getInstance().put(Code.aiModelPort, ctrlInfoBean.getAiModel());
                        SPUtils.getInstance().put(Code.aiModelsPort, ctrlInfoBean.getAiModels());
                        SPUtils.getInstance().put(Code.userInfoPorts, ctrlInfoBean.getUserInfos());
                        SPUtils.getInstance().put(Code.devInfoPorts, ctrlInfoBean.getDevInfos());
                        SPUtils.getInstance().put(Code.eSchoolBagPorts, ctrlInfoBean.getESchoolBags());
                        SPUtils.getInstance().put(Code.wrongInfoPorts, ctrlInfoBean.getWrongInfos());
                        SPUtils.getInstance().put(Code.printSourcePorts, ctrlInfoBean.getPrintSources());
                        SPUtils.getInstance().put(Code.chuJianPorts, ctrlInfoBean.getChuJians());
                        SPUtils.getInstance().put(Code.payPorts, ctrlInfoBean.getPays());
                        SPUtils.getInstance().put(Code.learningEmotionPorts, ctrlInfoBean.getLearningEmotions());
                        SPUtils.getInstance().put(Code.wordStudys, ctrlInfoBean.getWordStudys());
                        SPUtils.getInstance().put(Code.xwchVideos, ctrlInfoBean.getXwchVideos());
                        // The caller is told only after every value above has been stored, so its
                        // onSuccess can read the new switches straight from SPUtils. It receives
                        // the raw response and the client's tag, and it runs inside the submitted
                        // task.
                        call.onSuccess(response, tag);
                    }
                });

            }

            @Override
            public void onError(String error) {
                // A failure skips parsing and storage, which leaves any switches cached by an
                // earlier fetch untouched, and passes the client's error text on to the caller.
                call.onError(error);
            }
        });
    }
}
