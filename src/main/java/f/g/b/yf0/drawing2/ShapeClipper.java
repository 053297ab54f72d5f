/*
 * Works out a DrawingShape's bounds as a RectPair. getBounds uses the placeable header's bounding
 * box when it has nonzero size. Otherwise it caches computeBounds, which replays records up to and
 * including the first with flags 0 on an offscreen bitmap with a fresh WmfRenderer. It unions each
 * record's clipped area after transform maps it through the renderer's combined matrix.
 */
package f.g.b.yf0.drawing2;

import com.aspose.slides.exceptions.ArgumentException;
import app.helpers.Calculations;
import app.text.Disposable;
import svg.font.cache.ElementRegistry;
import app.imaging.model.CopyableRecord;
import app.drawing3.BaseImage;
import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Size;
import rendering.emf.EmfMetafile;
import app.wmf.math.ValueConverter;
import rendering.core.RenderSettings;
import wmf.model.WmfPlaceableHeader;
import app.chart2.metafile.records.RecordBase;
import app.drawing.DrawingShape;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;

public class ShapeClipper {
    /**
     * Width and height are copied into a new Size, so state does not share the settings object.
     */
    public ShapeClipper(DrawingShape shape, RenderSettings settings) {
        Size size = new Size();
        state = size;
        source = shape;
        Size defaultSize = settings.defaultSize;
        size.width = defaultSize.width;
        size.height = defaultSize.height;
    }

    public DrawingShape source;
    public Size state;
    /**
     * Stays null until computeBounds runs; the header path returns a new RectPair on each call
     * without storing it.
     */
    public RectPair cachedBounds = null;

    public final RectPair getBounds() {
        if (cachedBounds == null) {
            WmfPlaceableHeader rx = source.geometry;
            if (rx != null) {
                IntRectangle r = rx.boundingBox.getRectangle().duplicate();
                if (r.width != 0 && r.height != 0) {
                    // Scales width per getOffset unit by 96, so width 1440 with offset 1440 gives
                    // 96.0. Calculations.decodeNumericValue then makes it the int size of the
                    // second rectangle.
                    float c = r.width / source.getOffset() * 96.0F;
                    int exImgX = Calculations.decodeNumericValue(c, 0xE);
                    c = r.height / source.getOffset() * 96.0F;
                    int exImgY = Calculations.decodeNumericValue(c, 0xE);
                    return new RectPair(r.duplicate(), new IntRectangle(0, 0, exImgX, exImgY));
                }
            }
            cachedBounds = computeBounds();
        }
        return cachedBounds;
    }

    public final RectPair computeBounds() {
        ClipRegion clip = null;
        boolean gdiHasParts = false;

        WmfRenderer ctx = new WmfRenderer(source.getType() == 2);
        clip = new ClipRegion();
        // 2498570 is the 32 bpp ARGB pixel format
        BaseImage bitmap = new RasterImage(state.width, state.height, 2498570);
        try {
            Graphics gfx = Graphics.create(bitmap);
            try {
                // Sets up the renderer before replay. The object table is sized from the shape's
                // style, and the viewport matches the bitmap with the window copied from it, so
                // both start as (0, 0, state.width, state.height).
                ctx.objectTable = new Object[source.style.numberOfObjects];
                ctx.setMapMode(8);
                new IntRectangle(0, 0, bitmap.getWidth(), bitmap.getHeight()).copyTo(ctx.viewportRect);
                ctx.viewportRect.duplicate().copyTo(ctx.windowRect);
                ObjectIterator<CopyableRecord> records = source.records.typedIterator();
                try {
                    ResizableArray.Enumerator<CopyableRecord> enumerator = (ResizableArray.Enumerator<CopyableRecord>) records;
                    while (enumerator.hasNext()) {
                        RecordBase rec = (RecordBase) enumerator.next();
                        ClipRegion r = ElementRegistry.findFactory(rec.flags).build(rec, gfx, ctx);
                        if (r.valid) {
                            IntRectangle area = r.rect.duplicate();
                            // The area is cut to the renderer's current clip bounds before
                            // transform is applied.
                            area.intersectWith(ctx.clipBounds.duplicate());
                            // The first valid area seeds clip and later ones are unioned into its
                            // rect, so clip ends as the bounding box of all transformed areas.
                            if (clip.valid) {
                                IntRectangle merged = IntRectangle.union(transform(area.duplicate(), gfx, ctx).duplicate(), clip.rect.duplicate()).duplicate();
                                if (!clip.valid) {
                                    throw new ArgumentException("Use constructor");
                                }
                                merged.copyTo(clip.rect);
                            }
                            else {
                                clip = new ClipRegion(transform(area.duplicate(), gfx, ctx).duplicate());
                            }
                        }
                        // A record with flags 0 is still built and merged before the loop stops.
                        if (rec.flags == 0)
                            break;
                    }
                } finally {
                    // Runs even if a factory throws, releasing the iterator when it is Disposable.
                    if (Disposable.class.isInstance(records)) {
                        ((Disposable) records).dispose();
                    }
                }

                EmfMetafile[] parts = source.readImageParts();
                int maxIndex = 0, maxCount = 0;
                gdiHasParts = parts.length > 0;
                if (gdiHasParts) {
                    int count = parts.length;
                    for (int i = 0; i < count; i++) {
                        EmfMetafile m = parts[i];
                        maxIndex = ValueConverter.maxInt(maxIndex, m.getIndex());
                        maxCount = ValueConverter.maxInt(maxCount, m.getCount());
                    }
                }

                IntRectangle boundsSafe = ctx.windowRect.duplicate();
                // Flips negative extents: x 100 with width -40 becomes x 60 with width 40, and
                // height is handled the same way.
                if (boundsSafe.width < 0) {
                    boundsSafe.x += boundsSafe.width;
                    boundsSafe.width *= -1;
                }

                if (boundsSafe.height < 0) {
                    boundsSafe.y += boundsSafe.height;
                    boundsSafe.height *= -1;
                }
                // With no valid area, the window bounds are paired with a 2 by 2 rectangle. This
                // check comes before the parts check, so parts are then ignored.
                if (!clip.valid) {
                    return new RectPair(IntRectangle.ofRounded(RectangleF.fromRect(boundsSafe).copy()).duplicate(), new IntRectangle(0, 0, 2, 2));
                }
                if (gdiHasParts) {
                    return new RectPair(IntRectangle.ofRounded(RectangleF.fromRect(boundsSafe).copy()).duplicate(), new IntRectangle(0, 0, maxIndex, maxCount));
                }
                RectPair result;
                // An empty union puts the viewport in third and fourth; otherwise fourth holds the
                // union.
                if (clip.rect.isEmpty()) {
                    result = new RectPair(boundsSafe.duplicate(), ctx.viewportRect.duplicate());
                }
                else {
                    result = new RectPair(boundsSafe.duplicate(), boundsSafe.duplicate(), ctx.viewportRect.duplicate(), clip.rect.duplicate());
                }
                return result;
            } finally {
                gfx.dispose();
            }
        } finally {
            bitmap.dispose();
        }
    }


    /**
     * Wraps the rectangle in a Brush, applies the renderer's combined matrix, measures the result
     * on gfx and rounds the float bounds to integers.
     */
    public final IntRectangle transform(IntRectangle rect, Graphics gfx, WmfRenderer ctx) {
        Brush brush = new Brush(rect.duplicate());
        brush.transform(ctx.getCombinedMatrix());
        return IntRectangle.ofRounded(brush.measureBounds(gfx).copy());
    }
}
