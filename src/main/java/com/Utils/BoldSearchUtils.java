package com.Utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

/**
 * Search results: the words searched for are set in bold wherever they occur in a title or a
 * summary.
 */
public class BoldSearchUtils {

    /**
     * Every occurrence of search in content, ignoring case, in bold. An empty search leaves the
     * text plain; a null content gives an empty text.
     */
    public static SpannableStringBuilder changeSearchContentStyle(String content, String search) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(search)) {
            return builder;
        }
        int length = search.length();
        for (int start = 0; start + length <= content.length(); start++) {
            if (content.regionMatches(true, start, search, 0, length)) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += length - 1;
            }
        }
        return builder;
    }
}
