// Stand-in for Aspose.Words' Document (a licensed converter that can't be had here): reads the text paragraphs of a .docx and saves them as plain text pages of a PDF with android.graphics.pdf.PdfDocument. Other formats (such as the binary .doc) and other save formats throw; no licence is used.
package com.aspose.words;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class Document {

    private static final int SAVE_FORMAT_PDF = 40;
    private static final String WORD_NS = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    /** A4 in PDF points, with margins of about 2 cm. */
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int MARGIN = 56;
    private static final float TEXT_SIZE = 12f;

    private final List<String> paragraphs = new ArrayList<>();

    /** Reads a .docx; any other file throws an IOException that says so. */
    public Document(String fileName) throws IOException {
        ZipFile zip;
        try {
            zip = new ZipFile(fileName);
        } catch (ZipException e) {
            throw new IOException("Only .docx documents can be read without Aspose.Words: " + fileName, e);
        }
        try {
            ZipEntry body = zip.getEntry("word/document.xml");
            if (body == null) {
                throw new IOException("Only .docx documents can be read without Aspose.Words: " + fileName);
            }
            try (InputStream in = zip.getInputStream(body)) {
                readParagraphs(in);
            }
        } catch (XmlPullParserException e) {
            throw new IOException("Unreadable .docx: " + fileName, e);
        } finally {
            zip.close();
        }
    }

    /** Keeps the text of each w:p, with w:tab as a tab and w:br / w:cr as a line break. */
    private void readParagraphs(InputStream in) throws XmlPullParserException, IOException {
        // Only the main body part is read, so headers, footers, footnotes, list numbers and images
        // never reach the PDF, and table cells come out as plain paragraphs one after another;
        // Aspose.Words keeps all of these.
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
                    paragraph.append(parser.nextText());
                } else if (paragraph != null && "tab".equals(name)) {
                    paragraph.append('\t');
                } else if (paragraph != null && ("br".equals(name) || "cr".equals(name))) {
                    paragraph.append('\n');
                }
            } else if (event == XmlPullParser.END_TAG && "p".equals(name) && paragraph != null) {
                paragraphs.add(paragraph.toString());
                paragraph = null;
            }
        }
    }

    /** Writes the paragraphs as a PDF (saveFormat 40, SaveFormat.PDF); other formats throw. */
    @SuppressWarnings("deprecation")
    public void save(String fileName, int saveFormat) throws IOException {
        // Aspose.Words' save returns SaveOutputParameters; this one returns nothing.
        if (saveFormat != SAVE_FORMAT_PDF) {
            throw new IllegalArgumentException("Only PDF (save format 40) can be written without Aspose.Words, not " + saveFormat);
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        int width = PAGE_WIDTH - 2 * MARGIN;
        PdfDocument pdf = new PdfDocument();
        PdfDocument.Page page = null;
        float y = 0;
        for (String text : paragraphs) {
            // Every paragraph gets the same plain font, size and left alignment on fixed A4 pages.
            // The document's own styles and page setup are ignored, whereas Aspose.Words lays the
            // PDF out by them.
            StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            for (int line = 0; line < layout.getLineCount(); line++) {
                int height = layout.getLineBottom(line) - layout.getLineTop(line);
                if (page == null || y + height > PAGE_HEIGHT - MARGIN) {
                    if (page != null) {
                        pdf.finishPage(page);
                    }
                    page = startPage(pdf);
                    y = MARGIN;
                }
                Canvas canvas = page.getCanvas();
                float baseline = y + layout.getLineBaseline(line) - layout.getLineTop(line);
                canvas.drawText(text, layout.getLineStart(line), layout.getLineVisibleEnd(line), MARGIN, baseline, paint);
                y += height;
            }
            y += TEXT_SIZE / 2;
        }
        if (page == null) {
            page = startPage(pdf);
        }
        pdf.finishPage(page);
        try (OutputStream out = new FileOutputStream(fileName)) {
            pdf.writeTo(out);
        } finally {
            pdf.close();
        }
    }

    private static PdfDocument.Page startPage(PdfDocument pdf) {
        int number = pdf.getPages().size() + 1;
        return pdf.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, number).create());
    }
}
