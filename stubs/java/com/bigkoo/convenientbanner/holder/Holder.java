// Stand-in for ConvenientBanner 2.1's Holder: binds one banner page; the constructor calls initView with the page's view.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
