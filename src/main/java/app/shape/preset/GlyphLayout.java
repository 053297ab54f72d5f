/*
 * Turns the character outlines of a text body into shape frames. The constructor picks a scale,
 * then walks paragraphs and runs in order. For each glyph it takes the next entry of charPaths and
 * charBounds, rescales the path and wraps it in a ShapeFrame paired with its rectangle. One
 * counter indexes both arrays, so their order must match the order in which labels and characters
 * are met.
 */
package app.shape.preset;

import app.collections2.ResizableArray;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.Strings;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;

public class GlyphLayout extends ShapeGroup {

    public final ShapeText textBody;
    public final ShapeTransform context;
    /**
     * outlines and placements grow together; entry i of placements wraps entry i of outlines with
     * that glyph's rectangle.
     */
    public ResizableArray<ShapeFrame> outlines;
    public ResizableArray<BoundsCalculator> placements;

    public @Override
    Extent getExtent() {
        return context.size;
    }

    public GlyphLayout(ShapeText text, ShapeTransform ctx, ShapeStyle style) {
        double num4;
        // num2 is the shared index into charPaths and charBounds; running past their length throws
        // ArrayIndexOutOfBoundsException.
        int num2 = 0;
        double scale;

        if ((text.charBounds == null) || (text.charPaths == null))
            throw new ArgumentException("TextBody must contain predefined paths and coordinates");

        this.textBody = text;
        this.context = ctx;
        this.outlines = new ResizableArray<>();
        this.placements = new ResizableArray<>();

        RectangleF[] charBounds = this.textBody.charBounds;
        PathSink[] charPaths = this.textBody.charPaths;

        boolean b = ObjectConverter.isInstanceOfType(this.textBody.textBody.geometry, PresetLayoutBase.class);

        // Only geometry of type PresetLayoutBase or MultiPathShape gets a scale computed from the
        // glyph box; any other geometry uses 4.
        if (!b && !ObjectConverter.isInstanceOfType(this.textBody.textBody.geometry, MultiPathShape.class))
            scale = 4D;
        else {
            Rect2D rect2d;
            if (charBounds.length == 0)
                rect2d = new Rect2D();
            else {
                // bounding box of all character rectangles
                double maxX = -Double.MAX_VALUE;
                double minX = Double.MAX_VALUE;
                double minY = Double.MAX_VALUE;
                double maxY = -Double.MAX_VALUE;
                for (RectangleF rectangleF2 : charBounds) {
                    minX = ValueConverter.maxDouble(minX, rectangleF2.x);
                    maxX = ValueConverter.greaterDouble(maxX, rectangleF2.getRight());
                    minY = ValueConverter.maxDouble(minY, rectangleF2.y);
                    maxY = ValueConverter.greaterDouble(maxY, rectangleF2.getBottom());
                }

                rect2d = new Rect2D(minX, minY, maxX, maxY);
            }
            Rect2D value = (rect2d).copy();
            // The width and height ratios of context to box go through greaterDouble, are doubled,
            // and then meet 4 in maxDouble. For example, a 400 x 200 context over a 100 x 50 box
            // gives ratios of 4 and a doubled value of 8.
            scale = ValueConverter.maxDouble(4D, ValueConverter.greaterDouble(this.context.size.width / value.getWidth(), this.context.size.height / value.getHeight()) * 2D);
        }
        Paragraph[] paragraphArr = this.textBody.getParagraphs();
        for (Paragraph paragraph : paragraphArr) {
            // A paragraph whose lead is a LabelValue uses one glyph entry, with a fresh
            // ShapeStyle, before any of its runs.
            LabelValue label = (LabelValue) ObjectConverter.castOrNull(paragraph.lead.content, LabelValue.class);
            if (label != null) {
                PathSink pathSegments = charPaths[num2];
                RectangleF rect = (charBounds[num2]).copy();

                // The path is scaled by scale and saved, then scaled by 1 / scale before
                // conversion. At scale 8 the second factor is 0.125, so the two factors multiply
                // to 1.
                pathSegments.scale(scale, scale, false);
                pathSegments.reset();
                pathSegments.save();
                pathSegments.scale((num4 = 1D / scale), num4, false);
                pathSegments.reset();
                ShapeFrame shape = new ShapeFrame(ShapeTextLayout.convertPath(pathSegments), new ShapeStyle());

                this.outlines.appendItem(shape);
                this.placements.appendItem(new BoundsCalculator(shape, new Rect2D(rect.x, rect.y, rect.getRight(), rect.getBottom())));
                num2++;
            }
            for (TextRun run : paragraph.getRuns()) {
                StringValue str = (StringValue) ObjectConverter.castOrNull(run, StringValue.class);
                if (str != null) {
                    int index = 0;
                    while (index < str.text.length()) {
                        // Characters of category 14 take no glyph entry and do not advance num2.
                        // Every other character of a StringValue run takes one, styled with the
                        // run's style.
                        if (Strings.getCharCategory(str.text.charAt(index)) != 14) {
                            PathSink pathSegments = charPaths[num2];
                            RectangleF rect = (charBounds[num2]).copy();

                            pathSegments.scale(scale, scale, false);
                            pathSegments.reset();
                            pathSegments.save();
                            pathSegments.scale((num4 = 1D / scale), num4, false);
                            pathSegments.reset();
                            ShapeFrame frame = new ShapeFrame(ShapeTextLayout.convertPath(pathSegments), run.style);

                            this.outlines.appendItem(frame);
                            this.placements.appendItem(new BoundsCalculator(frame, new Rect2D(rect.x, rect.y, rect.getRight(), rect.getBottom())));
                            num2++;
                        }
                        index++;
                    }
                }
            }
        }
    }

}
