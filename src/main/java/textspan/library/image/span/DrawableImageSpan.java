package textspan.library.image.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in a text: the drawable, at the bounds it was given, on the text's baseline. */
public class DrawableImageSpan extends ImageSpan {

    public DrawableImageSpan(Drawable drawable) {
        super(drawable);
    }
}
