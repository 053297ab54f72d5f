/*
 * Works out the logical and pixel bounds of a WmfImage as a RegionBounds. getBounds uses the
 * header bounds when image.info has a non-zero size, scaling them to 96 dpi. Otherwise it falls
 * back to computeBounds and caches that result in cachedBounds. computeBounds replays every record
 * through the registered players onto a scratch page-sized bitmap, maps each record's clipped
 * extent to device space with transformToDevice and unions them. It then picks one of four result
 * shapes from the frames, that union and the final window.
 */
package app.render.state;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.BaseImage;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Brush;
import app.drawing3.Size;
import f.g.b.yf0.metafile.Metafile;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.color.CloneableNode;
import app.render4.RenderSettings;
import render.emf.registry.PlayerFactory;
import render.emf.registry.RecordPlayerRegistry;
import app.metafile.wmf.WmfImage;
import app.wmf.model.BaseRecord;
import app.text.Callback;
import app.helpers.Calculations;
import com.aspose.slides.exceptions.ArgumentException;

public class BoundsCalculator {
    public WmfImage image;
    public Size pageSize;
    /**
     * Filled only by the replay path; header-based results are rebuilt on every call and never
     * stored here.
     */
    public RegionBounds cachedBounds = null;

    public BoundsCalculator(WmfImage image, RenderSettings settings) {
        pageSize = new Size();

        this.image = image;
        pageSize.width = settings.pageSettings.width;
        pageSize.height = settings.pageSettings.height;
    }

    public final RegionBounds getBounds() {
        if (cachedBounds == null) {
            var info = image.info;

            if (info != null) {
                var bounds = info.bounds.toRectangle().duplicate();
                int boundsWidth = bounds.width;

                // A zero width or height skips the header and falls through to the replay.
                if (boundsWidth != 0 && bounds.height != 0) {
                    // Pixel size at 96 dpi: a width of 2000 at a horizontal resolution of 1000
                    // gives 2000 / 1000 * 96 = 192.
                    int width = Calculations.decodeNumericValue(boundsWidth / image.getHorizontalResolution() * 96f, 14);
                    int height = Calculations.decodeNumericValue(bounds.height / image.getVerticalResolution() * 96f, 14);

                    return new RegionBounds(
                            bounds.duplicate(),
                            new IntRectangle(0, 0, width, height));
                }
            }

            cachedBounds = computeBounds();
        }

        return cachedBounds;
    }

    public final RegionBounds computeBounds() {
        boolean hasFrames = true;

        var state = new WmfRenderState(image.count() == 2);

        var clip = new ClipState();

        // 32 bpp ARGB pixel format
        BaseImage bitmap = new RasterImage(pageSize.width, pageSize.height, 2498570);

        try {
            Graphics graphics = Graphics.create(bitmap);

            try {
                // Object slots for the replayed records, one per image.layout.samples, all
                // starting null.
                state.objectTable = new Object[image.layout.samples];

                state.setMapMode(8);

                // The window starts as a copy of the viewport, both covering the whole scratch
                // bitmap, until records change them.
                new IntRectangle(0, 0, bitmap.getWidth(), bitmap.getHeight()).copyTo(
                        state.viewportRect);
                state.viewportRect.duplicate().copyTo(
                        state.windowRect);

                ObjectIterator<CloneableNode> records = image.elements.typedIterator();
                try {
                    ObjectIterator<CloneableNode> enumerator = records;

                    while (enumerator.hasNext()) {
                        var record = (BaseRecord) enumerator.next();

                        int type = record.flags;
                        PlayerFactory player;
                        // Record types without a registered player add no extent but still reach
                        // the end-of-list check below.
                        if (RecordPlayerRegistry.playerRegistry.containsKey(type))
                            player = RecordPlayerRegistry.playerRegistry.get(type);
                        else
                            player = null;

                        if (player != null) {
                            var extent = player.createPlayer(record, graphics, state);

                            // A null or uninitialized extent means the record adds nothing to the
                            // bounds.
                            if (extent != null && extent.initialized) {
                                var rect = extent.rect.duplicate();

                                // Clipped against the current clip bounds before mapping, so
                                // drawing outside the clip does not widen the union.
                                rect.intersectWith(state.clipBounds.duplicate());

                                // The first measured record starts the union and later ones widen
                                // it; each is mapped with the transform in force when that record
                                // was played.
                                if (clip.initialized) {
                                    var united = IntRectangle.union(
                                            transformToDevice(rect.duplicate(), graphics, state).duplicate(),
                                            clip.rect.duplicate()
                                    ).duplicate();

                                    if (!clip.initialized)
                                        throw new ArgumentException("Use constructor");

                                    united.copyTo(clip.rect);
                                } else
                                    clip = new ClipState(transformToDevice(rect.duplicate(), graphics, state).duplicate());
                            }
                        }

                        // record type 0 ends the record list
                        if (record.flags == 0)
                            break;
                    }
                } finally {
                    // type check without effect, kept from the enumerator's disposal
                    Callback.class.isInstance(records);
                }

                // Largest width and height over all frames, taken separately: frames of 100x50 and
                // 80x120 give 100x120.
                var frames = image.readAllFrames();

                int maxWidth;
                int maxHeight;

                if (frames.length > 0) {
                    maxWidth = 0;
                    maxHeight = 0;

                    for (Metafile frame : frames) {
                        maxWidth = ValueConverter.maxInt(maxWidth, frame.getWidth());
                        maxHeight = ValueConverter.maxInt(maxHeight, frame.getHeight());
                    }
                } else {
                    hasFrames = false;
                    maxWidth = 0;
                    maxHeight = 0;
                }

                var window = state.windowRect.duplicate();

                // Flip a negative extent to a positive size: x 100 with width -40 becomes x 60
                // with width 40.
                if (window.width < 0) {
                    window.x += window.width;
                    window.width = -window.width;
                }

                if (window.height < 0) {
                    window.y += window.height;
                    window.height = -window.height;
                }

                // No record produced an extent: return the window with a fixed 2x2 pixel size.
                if (!clip.initialized)
                    return new RegionBounds(
                            IntRectangle.ofRounded(RectangleF.fromRect(window).copy()).duplicate(),
                            new IntRectangle(0, 0, 2, 2));

                // Frame sizes, when any exist, win over the measured union.
                if (hasFrames)
                    return new RegionBounds(
                            IntRectangle.ofRounded(RectangleF.fromRect(window).copy()).duplicate(),
                            new IntRectangle(0, 0, maxWidth, maxHeight));

                // Four-rectangle form carrying the window twice, then the viewport and the
                // device-space union.
                if (!clip.rect.isEmpty())
                    return new RegionBounds(
                            window.duplicate(),
                            window.duplicate(),
                            state.viewportRect.duplicate(),
                            clip.rect.duplicate());

                // Measured extents whose union is empty keep only the window and the viewport.
                return new RegionBounds(
                        window.duplicate(),
                        state.viewportRect.duplicate());
            } finally {
                // Graphics is disposed before the bitmap it draws on.
                graphics.dispose();
            }
        } finally {
            bitmap.dispose();
        }
    }

    /**
     * Wraps the rectangle in a Brush, applies the state's current transform and rounds the bounds
     * measured through the graphics into an integer rectangle.
     */
    public final IntRectangle transformToDevice(IntRectangle rect, Graphics graphics, WmfRenderState state) {
        var region = new Brush(rect.duplicate());

        region.transform(state.computeTransform());

        return IntRectangle.ofRounded(region.getBounds(graphics).copy());
    }

}
