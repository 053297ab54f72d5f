/*
 * Splits an attributed string into consecutive runs that share one TextPaint, then draws, measures
 * or outlines the runs left to right. Each run is placed after the advance widths of the runs
 * before it. drawAt, getSpacing and createLayout all walk the same runs list built once by the
 * constructor. As a result, the total width from getSpacing matches where drawAt and createLayout
 * end.
 */
package f.g.b.yf0.textlayout;

import android.graphics.Path;
import android.text.TextPaint;

import app.graphics.brush.GraphicsPath;
import app.graphics.brush.AffineMatrix;
import f.g.b.yf0.render.RenderContext;
import app.render.canvas.CanvasRenderer;
import app.text.layout5.LayoutRenderer;
import render.api.BitmapRenderer;

import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

public class TextRunLayout implements LayoutRenderer {

    public final String text;

    /**
     * Ordered spans filled by the constructor and read by every rendering method.
     */
    public List<RunSpan> runs = new ArrayList<>();

    /**
     * Splits the text into runs of characters sharing the same paint.
     */
    public TextRunLayout(final String text, final AttributedString attributedString, int start, int end) {

        this.text = text;
        AttributedCharacterIterator aci = attributedString.getIterator();

        char c = aci.first();
        int transition = start;
        TextPaint lastSeen = null;
        int i = start;

        // i starts at start and advances once per character of the whole iterator, so span bounds
        // are start plus the character's place in the iteration.
        for (; c != AttributedCharacterIterator.DONE; ++i) {

            final TextPaint current = (TextPaint) aci.getAttribute(TextPaintAttribute.TEXT_PAINT_KEY);
            // While leading characters carry no paint, lastSeen stays null; the first paint found
            // is adopted without closing a span, so those characters join its run.
            if (null == lastSeen) {

                lastSeen = current;
            } else {

                // Paints are compared by reference, so equal but distinct TextPaint objects still
                // start a new run. For example, paints A, A, B with start 0 close span [0, 2) at i
                // = 2.
                if (current != lastSeen) {

                    runs.add(new RunSpan(transition, i, lastSeen));
                    lastSeen = current;
                    transition = i;
                }
            }

            c = aci.next();
        }

        // This closes the trailing span at i, the count the loop reached; in the A, A, B example
        // it adds [2, 3) with paint B.
        if (transition != end) {

            runs.add(new RunSpan(transition, i, lastSeen));
        }
    }

    @Override
    public void drawAt(BitmapRenderer target, float x, float y) {

        CanvasRenderer canvas = (CanvasRenderer) target;

        float runningOffset = 0.0f;
        for (RunSpan run : runs) {

            canvas.drawText(this.text, run.start, run.end, x + runningOffset, y, run.paint);
            // For example, widths 10 then 6 draw the second run at x + 10.
            runningOffset += run.paint.measureText(this.text, run.start, run.end);
        }
    }

    @Override
    public float getSpacing() {

        float advance = 0.0f;
        for (RunSpan run : runs) {

            // This sums the same widths drawAt uses as offsets, so it equals the total horizontal
            // advance drawn.
            advance += run.paint.measureText(this.text, run.start, run.end);
        }

        return advance;
    }

    @Override
    public RenderContext createLayout(AffineMatrix options) {

        final Path path = new Path();
        float runOffset = 0.0f;

        for (RunSpan run : runs) {

            // outline of the current run
            final Path currentRunPath = new Path();
            // Each run's outline is placed at its offset so the combined path matches the drawAt
            // layout at the origin.
            run.paint.getTextPath(this.text, run.start, run.end, runOffset, 0.0f, currentRunPath);

            // append it and advance the offset
            path.addPath(currentRunPath);
            runOffset += run.paint.measureText(this.text, run.start, run.end);
        }

        // wrap the outline and apply the transform
        final GraphicsPath converted = GraphicsPath.fromNative(path);
        // The transform applies once to the combined outline, not to each run.
        converted.transform(options);

        return converted.getNative();
    }

    /**
     * One half-open range [start, end) of the text with the paint used to draw it.
     */
    public static class RunSpan {

        public int start;
        public int end;
        public TextPaint paint;

        public RunSpan(int start, int end, TextPaint attribute) {

            this.start = start;
            this.end = end;
            paint = attribute;
        }


    }
}
