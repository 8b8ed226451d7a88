package com.Utils;

import com.blankj.utilcode.util.FileIOUtils;

import java.security.SecureRandom;

/**
 * Text helpers of the app: random nonces, byte to hex, and the HTML pages that the WebViews show
 * (formula pages, and fragments or Word pages at a chosen font size).
 */
public class StringUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Letters and digits, length characters long.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * One byte as two hex digits, e.g. 0x0A gives "0A".
     */
    public static String byte2Hex(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    /**
     * A whole page around the fragment that typesets its TeX/MathML formulas with MathJax. The
     * script is loaded relative to the page's base URL (callers use file:///android_asset/).
     */
    public static String MathJaxHtml(String html) {
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<script>window.MathJax={tex:{inlineMath:[['$','$'],['\\\\(','\\\\)']]}};</script>"
                + "<script src=\"mathjax/tex-mml-chtml.js\"></script>"
                + "<style>img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
    }

    /**
     * A whole page around the fragment, its text at fontSize px (sizes set inside it as well).
     */
    public static String ResourceHtml(String html, int fontSize) {
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + fontStyle(fontSize)
                + "</head><body>" + setFontSize(html, fontSize) + "</body></html>";
    }

    /**
     * The page (a Word document saved as HTML) with every font size set to fontSize px.
     */
    public static String reChangeFontSize1(String html, int fontSize) {
        String sized = setFontSize(html, fontSize);
        int head = sized.indexOf("<head>");
        if (head < 0) {
            return fontStyle(fontSize) + sized;
        }
        head += "<head>".length();
        return sized.substring(0, head) + fontStyle(fontSize) + sized.substring(head);
    }

    /**
     * The text of the HTML file at filePath, or "" when it can't be read.
     */
    public static String getWordHtml(String filePath) {
        String html = FileIOUtils.readFile2String(filePath);
        return html == null ? "" : html;
    }

    private static String fontStyle(int fontSize) {
        return "<style>body{font-size:" + fontSize + "px;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}</style>";
    }

    private static String setFontSize(String html, int fontSize) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("font-size\\s*:\\s*[^;\"'>}]+", "font-size:" + fontSize + "px");
    }
}
