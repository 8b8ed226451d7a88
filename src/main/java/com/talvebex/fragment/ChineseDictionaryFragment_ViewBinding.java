/*
 * Looks up the fragment's three bound views in its root view, assigns them to its fields, and
 * clears them again on unbind.
 */
package com.talvebex.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.frogtosea.iprint.R;
import com.view.MySearchView;

public class ChineseDictionaryFragment_ViewBinding implements Unbinder {
    private ChineseDictionaryFragment target;

    @UiThread
    public ChineseDictionaryFragment_ViewBinding(ChineseDictionaryFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or has another type,
        // and the quoted field names appear in that error.
        target.mySearchView = Utils.findRequiredViewAsType(source, R.id.mySearchView, "field 'mySearchView'", MySearchView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChineseDictionaryFragment target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mySearchView = null;
        target.recyclerView = null;
        target.refresh = null;
    }
}
