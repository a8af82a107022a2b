/*
 * Draws a drawable inside text so its middle lines up with the middle of the font's ascent and
 * descent. getSize widens the line to fit the image, and draw places the image there.
 */
package app.base.common.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span centred on its text line instead of sitting on the baseline.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        android.graphics.Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            int center = (font.descent + font.ascent) / 2;
            // Grows the line just enough for both: with ascent -20, descent 6 and a 30-pixel
            // image, the centre is -7, so ascent becomes -22 and descent 8.
            fm.ascent = fm.top = Math.min(font.ascent, center - bounds.height() / 2);
            fm.descent = fm.bottom = Math.max(font.descent, center + bounds.height() / 2);
        }
        // The span's width is the drawable's right edge, so the drawable's bounds must be set
        // before the text is laid out.
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        // y is the baseline, and the image's top goes half its height above the font's centre.
        int transY = y + (font.descent + font.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
