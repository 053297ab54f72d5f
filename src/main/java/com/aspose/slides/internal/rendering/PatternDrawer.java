/*
 * Saves a raster image as TIFF to a stream, choosing encoder parameters from a mode number.
 * drawPattern converts the image through BitmapConverter for modes 2, 3 and 4 when needed. It
 * builds a compression parameter looked up in rotationMap, adds a save flag when reverse is set,
 * then saves. A converted copy is kept and disposed by dispose, while the caller's image is never
 * disposed here.
 */
package com.aspose.slides.internal.rendering;

import com.aspose.slides.Collections.Generic.Dictionary;
import app.drawing3.RasterImage;
import app.drawing3.BaseImage;
import app.io2.ByteStream;
import com.aspose.slides.internal.imageconvert.BitmapConverter;
import com.aspose.slides.internal.imageconvert.CodecFinder;
import com.aspose.slides.internal.imaging.Encoder;
import com.aspose.slides.internal.imaging.EncoderParameter;
import com.aspose.slides.internal.imaging.EncoderParameters;
import com.aspose.slides.internal.imaging.ImageCodecInfo;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.ms.System.GarbageCollector;
import app.text.IDisposable;

public class PatternDrawer implements IDisposable {
    /**
     * Maps mode numbers to compression values. Modes absent from the map are resolved by
     * lookupPair.
     */
    private static final Dictionary<Integer, Integer> rotationMap = new Dictionary<Integer, Integer>();

    private int sourceIndex;
    private BaseImage activeTarget;
    private EncoderParameters currentBuffer;
    private boolean transformed;

    private boolean disposed = false;

    static {
        rotationMap.addItem(1, 6);
        rotationMap.addItem(2, 5);
        rotationMap.addItem(5, 2);
        rotationMap.addItem(3, 3);
        rotationMap.addItem(4, 4);
    }

    /**
     * buf starts at 0 and receives the mapped value when the mode is present, so 1 gives 6 and 3
     * gives 3.
     */
    private static int lookupPair(int value) {
        Integer[] buf = new Integer[]{0};
        rotationMap.tryGetValue(value, buf);
        return buf[0];
    }

    // modes 2, 3 and 4 need a converted bitmap unless it already has pixel format 196865
    private static RasterImage wrapIfNeeded(RasterImage source, int flags) {
        return (flags == 2 || flags == 3 || flags == 4) && source.getPixelFormat() != 196865
                ? new BitmapConverter().convert(source)
                : source;
    }

    /**
     * With reverse there are two parameters, the save flag first and compression second. Without
     * it there is only the compression parameter.
     */
    private static EncoderParameters buildPattern(int flags, boolean reverse) {
        EncoderParameter frame = new EncoderParameter(Encoder.COMPRESSION, (long) lookupPair(flags));

        if (reverse) {
            EncoderParameters tp = new EncoderParameters(2);

            tp.getParams()[0] = new EncoderParameter(Encoder.SAVE_FLAG, 18L);
            tp.getParams()[1] = frame;
            return tp;
        }

        EncoderParameters tpl = new EncoderParameters();
        tpl.getParams()[0] = frame;

        return tpl;
    }

    @Override
    public final void dispose() {
        disposeInternal(true);
        GarbageCollector.suppressFinalize(this);
    }

    /**
     * The target is resolved, the TIFF encoder found and the parameters built before saving. The
     * converted copy from this call replaces any earlier one in activeTarget.
     */
    public final void drawPattern(RasterImage target, ByteStream geometry, int flags, boolean reverse) {
        sourceIndex = flags;
        activeTarget = wrapIfNeeded(target, flags);

        ImageCodecInfo prefs = CodecFinder.findEncoder(ImageFormat.getTiff());

        currentBuffer = buildPattern(flags, reverse);

        activeTarget.save(geometry, prefs, currentBuffer);

        // Compares references, so this is true only when wrapIfNeeded created a new bitmap. This
        // keeps disposeInternal from releasing the caller's image.
        transformed = activeTarget != target;
    }

    /**
     * Runs once; later calls return at the disposed check.
     */
    protected void disposeInternal(boolean disposing) {
        if (disposed) {
            return;
        }

        if (transformed) {
            if (activeTarget != null) {
                activeTarget.dispose();
                activeTarget = null;
            }
        }

        disposed = true;
    }
}
