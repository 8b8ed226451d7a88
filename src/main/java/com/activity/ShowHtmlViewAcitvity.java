/*
 * Reads the launching intent once, fills the screen, then picks the body in a fixed order: HTML
 * passed in the intent, else the article fetched by id, else the summary, and an empty text when
 * all are missing. The favourite flag is kept in SPUtils under a key built from type and id. The
 * icon is redrawn from that flag, and the flag changes only inside the add or cancel request's
 * callback. Printing writes the shown text to SPUtils and passes only its key to the preview. The
 * MediaPlayer is created on the first sound tap and released when the screen is destroyed.
 */
package com.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Beans.SearchArticlesByIdBean;
import com.DraraLix.AddMyFavoritesRequest;
import com.DraraLix.CancelFavoritesRequest;
import com.DraraLix.SearchArticlesByIdRequest;
import com.Utils.Code;
import com.Utils.EventBusUtils;
import com.Utils.GlideEngine;
import com.Utils.StartActivityUtils;
import com.Utils.TimeUtils;
import com.base.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.frogtosea.iprint.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shows an article, a dictionary entry or a knowledge point and prints it as text through the
 * print preview. Extras: Code.TITLE; the HTML itself as "content", or for an article (type
 * "ChineseArticle" / "EnglishArticle") its Code.ID, fetched here; Code.CONTENT (its summary,
 * shown when there is nothing else); a picture as Code.IMAGEURL or "imgUrl"; "mp3Url"; and
 * Code.FAVORITESTYPE, which with the id lets the user keep it as a favourite.
 */
public class ShowHtmlViewAcitvity extends BaseActivity {
    /**
     * Preference key under which the text to print goes to the preview.
     */
    private static final String PRINT_KEY = "show_html_text";

    /**
     * Never null: a missing title extra becomes an empty string, which print() tests.
     */
    private String title;
    /**
     * Null when the extra is absent; both the favourite key and the article request use it.
     */
    private String id;
    private String favoritesType;
    /**
     * Shown when no other body is found, and also passed with the favourite when one is added.
     */
    private String summary;
    /**
     * Holds only the Code.IMAGEURL extra. The "imgUrl" fallback is used for display but not stored
     * here, so a favourite added from such a screen is passed without a picture.
     */
    private String imageUrl;
    private TextView tvHtml;
    private ImageView imgCollect;
    /**
     * Created on the first sound tap and reused after that; released in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_html_view);
        Intent intent = getIntent();
        title = StringUtils.null2Length0(intent.getStringExtra(Code.TITLE));
        id = intent.getStringExtra(Code.ID);
        favoritesType = intent.getStringExtra(Code.FAVORITESTYPE);
        summary = intent.getStringExtra(Code.CONTENT);
        String type = intent.getStringExtra(Code.TYPE);
        String mp3Url = intent.getStringExtra("mp3Url");
        Serializable html = intent.getSerializableExtra("content");
        imageUrl = intent.getStringExtra(Code.IMAGEURL);
        String picture = StringUtils.isEmpty(imageUrl) ? intent.getStringExtra("imgUrl") : imageUrl;

        ((TextView) findViewById(R.id.tv_base_title)).setText(title);
        findViewById(R.id.change_facility).setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        tvHtml = findViewById(R.id.tv_html);

        if (!StringUtils.isEmpty(picture)) {
            ImageView imgHtml = findViewById(R.id.img_html);
            imgHtml.setVisibility(View.VISIBLE);
            new GlideEngine(this).loadImage(picture, imgHtml);
        }
        if (!StringUtils.isEmpty(mp3Url)) {
            View imgSound = findViewById(R.id.img_sound);
            imgSound.setVisibility(View.VISIBLE);
            imgSound.setOnClickListener(v -> play(mp3Url));
        }
        imgCollect = findViewById(R.id.img_collect);
        // Both values are needed because they make up the SPUtils key and the request arguments;
        // without either, the icon stays hidden and gets no listener.
        if (!StringUtils.isEmpty(favoritesType) && !StringUtils.isEmpty(id)) {
            imgCollect.setVisibility(View.VISIBLE);
            showFavourite();
            imgCollect.setOnClickListener(v -> toggleFavourite());
        }
        findViewById(R.id.tv_print).setOnClickListener(v -> print());

        // Example: type "EnglishArticle" with id "7" and no "content" extra fetches article 7,
        // while the same id with any other type shows the summary directly.
        if (html != null && !StringUtils.isEmpty(html.toString())) {
            showHtml(html.toString());
        } else if (!StringUtils.isEmpty(id) && ("ChineseArticle".equals(type) || "EnglishArticle".equals(type))) {
            showDialog();
            // The busy indicator shown just before is dismissed first in the callback, whatever
            // the answer.
            SearchArticlesByIdRequest.httpRequest(id, bean -> {
                dimessDialog();
                // A null bean, null data or an empty list all give null; otherwise only the first
                // element is used.
                SearchArticlesByIdBean.DataBean article = bean == null || bean.getData() == null || bean.getData().isEmpty()
                        ? null : bean.getData().get(0);
                showHtml(article == null || StringUtils.isEmpty(article.getContent()) ? summary : article.getContent());
            });
        } else {
            showHtml(summary);
        }
    }

    private void showHtml(String html) {
        // Empty or null input clears the text instead of reaching Html.fromHtml.
        tvHtml.setText(StringUtils.isEmpty(html) ? "" : Html.fromHtml(html));
    }

    /**
     * Example: favoritesType "word" and id "12" give "favword12".
     */
    private String favouriteKey() {
        return "fav" + favoritesType + id;
    }

    private void showFavourite() {
        boolean favourite = SPUtils.getInstance().getBoolean(favouriteKey(), false);
        imgCollect.setSelected(favourite);
        imgCollect.setImageResource(favourite ? R.drawable.icon_collect_s : R.drawable.icon_collect_n);
    }

    /**
     * The local flag decides which request runs. The argument order differs: the cancel request
     * takes id before type, the add request type before id.
     */
    private void toggleFavourite() {
        if (SPUtils.getInstance().getBoolean(favouriteKey(), false)) {
            CancelFavoritesRequest.httpRequest(id, favoritesType, () -> {
                SPUtils.getInstance().put(favouriteKey(), false);
                EventBusUtils.getInstance().post("cancel_favorites");
                showFavourite();
            });
        } else {
            AddMyFavoritesRequest.httpRequest(favoritesType, id, title, summary, imageUrl, TimeUtils.getNowTime(), () -> {
                SPUtils.getInstance().put(favouriteKey(), true);
                showFavourite();
            });
        }
    }

    /**
     * The title and the text shown go to the preview as one text.
     */
    private void print() {
        // getText() of the Spanned drops the markup, so plain text is printed. Example: title
        // "Spring" and body "Rain" give "Spring\nRain"; an empty title gives just "Rain".
        String text = StringUtils.isEmpty(title) ? tvHtml.getText().toString() : title + "\n" + tvHtml.getText();
        SPUtils.getInstance().put(PRINT_KEY, text);
        ArrayList<String> titleList = new ArrayList<>();
        // The preview receives the key, not the text, so the text must already be in SPUtils when
        // the activity starts.
        titleList.add(PRINT_KEY);
        Intent intent = new Intent(this, PrintPreviewActivity.class);
        intent.putExtra("type", "文字");
        intent.putExtra("titleList", titleList);
        intent.putExtra(Code.ACTIVITY_NAME, Code.HTMLTYPE);
        StartActivityUtils.startActivity(intent);
    }

    private void play(String mp3Url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // reset() returns the player to its idle state, the only state that allows
            // setDataSource, so a repeated tap starts again cleanly.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mp3Url);
            mediaPlayer.prepareAsync();
            // Playback starts only once asynchronous preparation finishes. A failing setDataSource
            // is caught and printed, and nothing plays.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the sound was never tapped.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
