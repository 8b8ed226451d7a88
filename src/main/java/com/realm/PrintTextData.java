package com.realm;

import io.realm.RealmObject;

/**
 * 打印记录中的一段文字: its title (the key it was stored under) and content.
 */
public class PrintTextData extends RealmObject {
    private String textTitle;
    private String textContent;

    public String getTextTitle() {
        return textTitle;
    }

    public void setTextTitle(String textTitle) {
        this.textTitle = textTitle;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
}
