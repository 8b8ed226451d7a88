package com.fensano;

import android.content.Context;
import android.view.View;

import com.Utils.Code;
import com.frogtosea.iprint.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * What the study search looks up: similar questions or the answer of a printed code, a knowledge
 * point, an English word or a Chinese word. A tap reports the Code.SEARCH_* type and closes.
 */
public class SearchTypePopu extends BasePopupWindow {
    private CallBackListener mCallBackListener;

    public SearchTypePopu(Context context) {
        super(context);
        choice(R.id.tv_type_juyifansan, Code.SEARCH_JUYIFANSAN);
        choice(R.id.tv_type_answer, Code.SEARCH_ANSWER);
        choice(R.id.tv_type_knowledge, Code.SEARCH_KNOWLEDGE);
        choice(R.id.tv_type_english, Code.SEARCH_ENGLISH_WORD);
        choice(R.id.tv_type_chinese, Code.SEARCH_CHINESE_WORD);
    }

    private void choice(int id, int type) {
        findViewById(id).setOnClickListener(v -> {
            if (mCallBackListener != null) {
                mCallBackListener.onChoose(type);
            }
            dismiss();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popu_search_type);
    }

    public void setmCallBackListener(CallBackListener callBackListener) {
        mCallBackListener = callBackListener;
    }

    public interface CallBackListener {
        void onChoose(int type);
    }
}
