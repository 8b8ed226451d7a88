/*
 * Robolectric swaps these methods into PdfRenderer and its Page. The constructor reads the whole
 * file once and stores a width and height for each page object it finds; getPageCount counts those
 * entries, and openPage builds a real Page through a constructor whose shadow does nothing, then
 * gives it the stored size. The sizes list is filled only in the constructor, so the page count
 * stays fixed for the renderer's life.
 */
package com.talvaNia.PrintFile.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test shadow standing in for Android's PdfRenderer, whose native PDF engine Robolectric lacks: it
 * reads a PDF's page objects and their MediaBox sizes, and renders every page as a blank page
 * (the caller's bitmap is left as the caller filled it). A file that is not a PDF throws IOException,
 * as the real renderer does.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    /**
     * Matches "/Type /Page" but not "/Type /Pages": the lookahead refuses a following letter, so
     * the page tree's node is not counted as a page.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    /**
     * Captures the four corner numbers of a MediaBox, x1 y1 x2 y2, with signs and decimals
     * allowed.
     */
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    @RealObject
    private PdfRenderer realRenderer;
    /**
     * One [width, height] pair per page object in file order; index i here is what openPage(i)
     * returns.
     */
    private final List<int[]> sizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String pdf;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            // The buffer is sized by available(), the bytes left in the file; the loop keeps
            // reading until it is full or the stream ends early, and only the bytes actually read
            // are decoded.
            byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // ISO-8859-1 maps every byte to exactly one char, so binary streams cannot break
            // decoding and the ASCII keywords stay searchable.
            pdf = new String(bytes, 0, read, StandardCharsets.ISO_8859_1);
        }
        // Only the header is checked: a file that starts with "%PDF-" but is otherwise broken
        // still opens, with as many pages as it has page objects.
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        // Splitting on "endobj" yields one chunk per object, so a page's MediaBox is looked for
        // only inside its own object; a box inherited from a parent Pages object is not seen.
        for (String object : pdf.split("endobj")) {
            if (PAGE.matcher(object).find()) {
                Matcher box = MEDIA_BOX.matcher(object);
                if (box.find()) {
                    sizes.add(new int[]{
                            Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                            Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))});
                } else {
                    // A page object with no MediaBox of its own gets 612 by 792 points, the US
                    // Letter size.
                    sizes.add(new int[]{612, 792});
                }
            }
        }
    }

    @Implementation
    protected int getPageCount() {
        return sizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
        ShadowPage shadowPage = Shadow.extract(page);
        // An index past the page count throws IndexOutOfBoundsException from the list.
        shadowPage.size = sizes.get(index);
        return page;
    }

    @Implementation
    protected void close() {
    }

    /** A page of the shadowed renderer: its size in points; rendering leaves the bitmap as it is. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        /**
         * Set by openPage right after construction; holds [width, height] in points.
         */
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
