/*
 * Builds a single-paint TextRun for each requested range of the stored text, and every run shares
 * the one TextPaint given at construction.
 */
package f.g.b.yf0.textlayout;

import android.text.TextPaint;

import app.text.layout5.LayoutFactory;
import app.text.layout5.LayoutRenderer;

public class TextPaintFactory implements LayoutFactory {

    public final String text;
    public final TextPaint paint;

    public TextPaintFactory(String text, TextPaint paint, Marker marker) {
        this.text = text;
        this.paint = paint;
    }

    @Override
    public LayoutRenderer getLayout(int runStart, int runLimit) {

        return new TextRun(this.text, runStart, runLimit, paint);
    }
}
