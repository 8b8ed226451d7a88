// Stand-in for NewbieGuide's OnLayoutInflatedListener: told the view of a guide page's layout once it is inflated on the overlay.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
