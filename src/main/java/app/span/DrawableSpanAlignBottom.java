package app.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in a text, its bottom on the bottom of the text line. */
public class DrawableSpanAlignBottom extends ImageSpan {

    public DrawableSpanAlignBottom(Drawable drawable) {
        super(drawable, ALIGN_BOTTOM);
    }
}
