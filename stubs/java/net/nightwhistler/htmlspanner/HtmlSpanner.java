// Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner): turns HTML into styled text with android.text.Html.
package net.nightwhistler.htmlspanner;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

public class HtmlSpanner {

    public HtmlSpanner() {
    }

    /** The forked constructor: its image width and image-loading handler are not used, as images are not loaded. */
    public HtmlSpanner(Context context, int width, Handler handler, boolean flag) {
    }

    @SuppressWarnings("deprecation")
    public Spannable fromHtml(String html) {
        return new SpannableStringBuilder(Html.fromHtml(html));
    }
}
