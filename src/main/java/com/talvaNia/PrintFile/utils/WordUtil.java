package com.talvaNia.PrintFile.utils;

import android.text.TextUtils;
import android.util.Xml;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Turns a Word document into an HTML page (its paragraphs, in order) that a WebView can show. Only
 * .docx can be read here; any other document, or one that can't be read, goes to
 * FileCallBack.error.
 */
public class WordUtil {

    private static final String WORD_NS = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /**
     * The page written, under the app's cache folder: the document's file name + ".html" (so
     * "a.docx" gives "a.docx.html"); written before the constructor returns.
     */
    public String htmlPath;

    public WordUtil(String docPath, FileCallBack callBack) {
        htmlPath = PathUtils.getExternalAppCachePath() + "/word/" + FileUtils.getFileName(docPath) + ".html";
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        try (ZipFile zip = new ZipFile(docPath)) {
            ZipEntry body = zip.getEntry("word/document.xml");
            if (body == null) {
                callBack.error();
                return;
            }
            try (InputStream in = zip.getInputStream(body)) {
                appendParagraphs(in, html);
            }
        } catch (Exception e) {
            callBack.error();
            return;
        }
        html.append("</body></html>");
        if (!FileIOUtils.writeFileFromString(htmlPath, html.toString())) {
            callBack.error();
        }
    }

    /** Each w:p becomes a <p> of its w:t texts; w:tab is a tab and w:br / w:cr a line break. */
    private static void appendParagraphs(InputStream in, StringBuilder html) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, "UTF-8");
        StringBuilder paragraph = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (!WORD_NS.equals(parser.getNamespace())) {
                continue;
            }
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if ("p".equals(name)) {
                    paragraph = new StringBuilder();
                } else if (paragraph != null && "t".equals(name)) {
                    paragraph.append(TextUtils.htmlEncode(parser.nextText()));
                } else if (paragraph != null && "tab".equals(name)) {
                    paragraph.append("&emsp;");
                } else if (paragraph != null && ("br".equals(name) || "cr".equals(name))) {
                    paragraph.append("<br>");
                }
            } else if (event == XmlPullParser.END_TAG && "p".equals(name) && paragraph != null) {
                html.append("<p>").append(paragraph).append("</p>");
                paragraph = null;
            }
        }
    }

    public interface FileCallBack {
        void error();
    }
}
