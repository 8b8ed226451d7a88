package com.Utils;

/**
 * A document file found on the device for printing: its name (title), where it lies (path), when
 * it was last changed (date text), its size in MB (text with two decimals) and its type (a MIME
 * type, or the bare extension when it was found by walking the folders). Saved as JSON between
 * scans.
 */
public class Document {
    private int id;
    private String title;
    private String path;
    private String date;
    private String size;
    private String mimeType;

    public Document(int id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** The same file is the same document, whichever scan found it. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Document)) {
            return false;
        }
        String other = ((Document) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
