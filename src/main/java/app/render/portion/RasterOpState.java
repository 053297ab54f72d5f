/*
 * Playback strategy shared by the drawing handlers; it wraps each record with surface setup and
 * ROP2 compositing. drawRecord saves the surface's getColor matrix and, when clipping is on, sets
 * defaults for quality settings the palette leaves null. applyRop2 sets the transform and clip,
 * then either draws the record straight onto the surface or draws it into a scratch image and
 * merges that pixel by pixel into context.currentPath. execute passes the matrix saved by the last
 * drawRecord back to the surface, so it relies on drawRecord having run first on the same
 * instance.
 */
package app.render.portion;

import app.util.refs.ArrayUtil;
import app.office.util.CodecUtils;
import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.events.dispatch.DelegatingRenderer;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.image.model.BitmapInfo;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;
import app.text.Guid;
import app.text.Nullable2;
import com.aspose.slides.exceptions.NotSupportedException;

public class RasterOpState extends BaseDrawingRecordPlayer
{
    /**
     * Matrix read by drawRecord and written back by execute; it is null until drawRecord has run,
     * and one value is held per instance.
     */
    public AffineMatrix matrix;
    
    public RasterOpState(final DelegatingRenderer owner) {
        super(owner);
    }
    
    @Override
    public void execute(final RecordHeader r, final EmfRenderContext context) {
        final Graphics graphics = (Graphics)context.getSurface();
        // Hands the saved matrix to setFillColor; with no prior drawRecord this passes null.
        graphics.setFillColor(this.matrix);
    }
    
    @Override
    public void drawRecord(final RecordHeader r, final EmfRenderContext context) {
        final Graphics graphics = (Graphics)context.getSurface();
        this.matrix = graphics.getColor();
        // Defaults apply only when clipEnabled is set, and each of the four settings gets its
        // fixed value only when the matching palette entry is null, so any value the palette gives
        // is kept.
        if (context.clipEnabled) {
            if (Nullable2.equalsNullable(context.owner.palette.quality, null)) {
                graphics.setInterpolationModeValue(3);
            }
            if (Nullable2.equalsNullable(context.owner.palette.textAntialias, null)) {
                graphics.setTextRenderingHint(0);
            }
            if (Nullable2.equalsNullable(context.owner.palette.interpolation, null)) {
                graphics.setRenderingMode(3);
            }
            if (Nullable2.equalsNullable(context.owner.palette.smoothing, null)) {
                graphics.setTextContrast(0);
            }
        }
    }
    
    @Override
    public void applyRop2(final RecordHeader r, final EmfRenderContext context) {
        final Graphics graphics = (Graphics)context.getSurface();
        // The dirty flag travels in a one-element array so applyStateChange can update it; the
        // result is copied back to the context right after.
        final boolean[] z = { context.transformDirty };
        CodecUtils.applyStateChange(graphics, context.owner.leftMap, context.buildTransform(), z);
        context.transformDirty = z[0];
        // The rightMap clip is mapped through the inverse of the context transform before the
        // surface is clipped to it.
        final Brush brush = context.owner.rightMap.toBrush();
        final AffineMatrix buildTransform = context.buildTransform();
        buildTransform.invert();
        brush.applyTransform(buildTransform);
        graphics.clipToPath(brush);
        // Width and height of the target image; they stay 0 unless the compositing path is taken.
        int row = 0;
        int col = 0;
        // Mode 11 draws nothing at all; every other mode, including 13, goes to the default
        // branch.
        switch (context.polyFillMode) {
            default: {
                // The compositing path is tried only for modes other than 13 and only when a pen
                // or brush is set; otherwise, or when shouldApplyRop2Key rejects the record, the
                // record is drawn straight onto the surface at the end of this branch.
                if (context.polyFillMode != 13 && (context.getPen() != null || context.getBrush() != null)) {
                    if (shouldApplyRop2Key.test(r, context)) {
                        // The target image is required for compositing, so without it the method
                        // throws instead of drawing.
                        if (context.currentPath == null) {
                            throw new NotSupportedException("Unable to apply ROP2. RasterImage is null");
                        }
                        row = context.currentPath.getWidth();
                        col = context.currentPath.getHeight();
                        final RenderState font = graphics.getFont();
                        try {
                            // Scratch image the size of the target; the same format constant is
                            // used when creating it and when reading pixels from both images, so
                            // the two int buffers line up index for index.
                            final RasterImage image = new RasterImage(row, col, 2498570);
                            try {
                                final Graphics rd = Graphics.create(image);
                                try {
                                    // The scratch surface gets the leftMap clip and the main
                                    // surface's getColor value, so the record lands where it would
                                    // on the main surface.
                                    rd.setClipPath(context.owner.leftMap.toBrush());
                                    rd.setFillColor(graphics.getColor());
                                    // The context's surface is swapped to the scratch one only for
                                    // drawRecordKey, so the handler draws into the image, and is
                                    // set back right after.
                                    final Graphics old = (Graphics)context.getSurface();
                                    context.setSurface(rd);
                                    drawRecordKey.apply(r, context);
                                    context.setSurface(old);
                                }
                                finally {
                                    rd.dispose();
                                }
                                // combine the drawn pixels with the target image by the ROP2 mode
                                final BitmapInfo pixels = image.getPixels(new IntRectangle(0, 0, row, col), 1, 2498570);
                                final BitmapInfo pixels2 = context.currentPath.getPixels(new IntRectangle(0, 0, row, col), 3, 2498570);
                                final Guid sourceBuffer = pixels.data;
                                final Guid targetBuffer = pixels2.data;
                                final int count = row * col;
                                final int[] sourcePixels = new int[count];
                                final int[] targetPixels = new int[count];
                                ArrayUtil.copyToInts(sourceBuffer, sourcePixels, 0, count);
                                ArrayUtil.copyToInts(targetBuffer, targetPixels, 0, count);
                                // Colour used in place of a target pixel that is all zero, so
                                // raster ops on untouched areas combine with the palette's text
                                // settings colour.
                                final int backColor = context.owner.palette.textSettings.toArgb();
                                for (int i = 0; i < col; ++i) {
                                    for (int j = 0; j < row; ++j) {
                                        // Pixels are stored row by row: with width 4, column j=2
                                        // of row i=1 is index 1*4+2 = 6.
                                        final int index = i * row + j;
                                        int source = sourcePixels[index];
                                        int rop2 = targetPixels[index];
                                        final int polyFillMode = context.polyFillMode;
                                        // Only pixels the record drew (non-zero source) are
                                        // combined; every other pixel keeps its target value
                                        // unchanged.
                                        if (source != 0 && polyFillMode != 11) {
                                            // A zero target pixel is replaced by backColor, or by
                                            // a fixed constant when backColor is also zero, before
                                            // combining.
                                            if (rop2 == 0) {
                                                if (backColor != 0) {
                                                    rop2 = backColor;
                                                }
                                                else {
                                                    rop2 = 854796;
                                                }
                                            }
                                            // Each case forms a bitwise mix of source s and target
                                            // t and forces full alpha by OR with 0xFF000000. For
                                            // example case 7 is s XOR t: s=0xFF00FF00 and
                                            // t=0xFF0000FF give 0x0000FFFF, then 0xFF00FFFF. Case
                                            // 1 gives opaque black, 16 opaque white, and unlisted
                                            // modes such as 13 copy the source.
                                            switch (polyFillMode) {
                                                case 1: {
                                                    rop2 = 0xFF000000;
                                                    break;
                                                }
                                                // Modes 2 to 15 cover the two-operand combinations:
                                                // 2 NOR, 3 NOT s AND t, 4 NOT s, 5 s AND NOT t, 6
                                                // NOT t, 8 NAND, 9 AND, 10 XNOR, 12 NOT s OR t, 14 s
                                                // OR NOT t, 15 OR.
                                                case 2: {
                                                    rop2 = ~(source | rop2) | 0xFF000000;
                                                    break;
                                                }
                                                case 3: {
                                                    source ^= -1;
                                                    rop2 = (source & rop2) | 0xFF000000;
                                                    break;
                                                }
                                                case 4: {
                                                    rop2 = ~source | 0xFF000000;
                                                    break;
                                                }
                                                case 5: {
                                                    rop2 ^= -1;
                                                    rop2 = (source & rop2) | 0xFF000000;
                                                    break;
                                                }
                                                case 6: {
                                                    rop2 = ~rop2 | 0xFF000000;
                                                    break;
                                                }
                                                case 7: {
                                                    rop2 = (source ^ rop2) | 0xFF000000;
                                                    break;
                                                }
                                                case 8: {
                                                    rop2 = ~(source & rop2) | 0xFF000000;
                                                    break;
                                                }
                                                case 9: {
                                                    rop2 = (source & rop2) | 0xFF000000;
                                                    break;
                                                }
                                                case 10: {
                                                    rop2 = ~(source ^ rop2) | 0xFF000000;
                                                    break;
                                                }
                                                case 11: {
                                                    break;
                                                }
                                                case 12: {
                                                    source ^= -1;
                                                    rop2 = (source | rop2) | 0xFF000000;
                                                    break;
                                                }
                                                case 14: {
                                                    rop2 ^= -1;
                                                    rop2 = (source | rop2) | 0xFF000000;
                                                    break;
                                                }
                                                case 15: {
                                                    rop2 = (source | rop2) | 0xFF000000;
                                                    break;
                                                }
                                                case 16: {
                                                    rop2 = 0xFFFFFFFF;
                                                    break;
                                                }
                                                default: {
                                                    rop2 = source;
                                                    break;
                                                }
                                            }
                                        }
                                        // Every pixel is written back, changed or not, so the
                                        // whole buffer can be copied to the target in one step.
                                        targetPixels[index] = rop2;
                                    }
                                }
                                // Writes the combined ints into the target's buffer, then passes
                                // each buffer to addFrame on its own image.
                                ArrayUtil.copyFromInts(targetPixels, 0, targetBuffer, count);
                                image.addFrame(pixels);
                                context.currentPath.addFrame(pixels2);
                            }
                            finally {
                                image.dispose();
                            }
                        }
                        finally {
                            // The font state read before compositing is restored even when drawing
                            // or compositing throws.
                            graphics.setFont(font);
                        }
                        // Leaves the switch so the record is not drawn a second time by the direct
                        // call below.
                        break;
                    }
                }
                // Direct path: the record is drawn straight onto the main surface with no pixel
                // combining.
                drawRecordKey.apply(r, context);
                break;
            }
            case 11: {
                break;
            }
        }
    }
}
