/*
 * Builds a note view by inflating a layout that holds a background picture and an editable text
 * field, and keeps both in final fields. changeView swaps only the background among the pictures
 * in NOTES, so text already typed stays. CursorVisible only toggles the text field's cursor.
 */
package com.BelnoLin.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.frogtosea.iprint.R;

/**
 * A sticky note to write on: the picture of template 1 … 30 with a text field over it.
 */
public class ShortNoteView1 extends FrameLayout {
    /**
     * Index i holds template i + 1, so the order must follow the template numbers. Adding a
     * picture extends the range changeView accepts, because it checks against NOTES.length.
     */
    private static final int[] NOTES = {R.drawable.shortnote1, R.drawable.shortnote2, R.drawable.shortnote3,
            R.drawable.shortnote4, R.drawable.shortnote5, R.drawable.shortnote6, R.drawable.shortnote7,
            R.drawable.shortnote8, R.drawable.shortnote9, R.drawable.shortnote10, R.drawable.shortnote11,
            R.drawable.shortnote12, R.drawable.shortnote13, R.drawable.shortnote14, R.drawable.shortnote15,
            R.drawable.shortnote16, R.drawable.shortnote17, R.drawable.shortnote18, R.drawable.shortnote19,
            R.drawable.shortnote20, R.drawable.shortnote21, R.drawable.shortnote22, R.drawable.shortnote23,
            R.drawable.shortnote24, R.drawable.shortnote25, R.drawable.shortnote26, R.drawable.shortnote27,
            R.drawable.shortnote28, R.drawable.shortnote29, R.drawable.shortnote30};
    private final ImageView imgNote;
    private final EditText editNote;

    public ShortNoteView1(Context context) {
        this(context, null);
    }

    public ShortNoteView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children to this FrameLayout.
        // Both findViewById calls must come after this line, or they find nothing and return null.
        LayoutInflater.from(context).inflate(R.layout.short_note_view1, this);
        imgNote = findViewById(R.id.img_note_bg);
        editNote = findViewById(R.id.edit_note);
    }

    /** Shows template number position (1 … 30; others keep the first). */
    public void changeView(int position) {
        // For example, position 7 gives index 6, the seventh picture. Positions 0, negative values
        // and 31 all fall back to index 0.
        int index = position >= 1 && position <= NOTES.length ? position - 1 : 0;
        imgNote.setImageResource(NOTES[index]);
    }

    /** Shows or hides the text cursor (hidden while the note is drawn for printing). */
    public void CursorVisible(boolean visible) {
        editNote.setCursorVisible(visible);
    }
}
