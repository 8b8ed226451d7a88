/*
 * Wraps a GradeItem as a row for a sectioned list adapter. One constructor builds a header row
 * with a title and a more flag, and the others build item rows, optionally with a position.
 */
package com.Beans;

import com.chad.library.adapter.base.entity.SectionEntity;

public class GradeBean extends SectionEntity<GradeItem> {
    /**
     * Set only by the header constructor or setMore, so it stays false for item rows.
     */
    private boolean isMore;
    private int pos;

    public GradeBean(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public GradeBean(GradeItem t) {
        super(t);
    }

    public GradeBean(GradeItem t, int pos) {
        super(t);
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        this.isMore = more;
    }
}
