/*
 * Replaces a brush with a rasterised copy of itself when the render context has a non-zero color
 * index and the brush's computed bounds are valid numbers. The brush is drawn by renderDefault
 * into a RasterImage and encoded through a renderer built from the host's settings and the context
 * platform. The encoded bytes become a GeometryTile sized from the image's pixel dimensions.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BitmapSize;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GeometryTile;
import app.codec2.ImageProbe;
import app.codec2.MathUtil2;
import app.codec2.RasterImage;
import app.codec2.StreamBuffer;
import app.helpers.Calculations;

public final class ShortReader extends RenderContextBase
{
    /**
     * Supplies the settings given to the renderer that encodes the image.
     */
    public CloneableFormat host;
    
    public ShortReader(final CloneableFormat host, final RenderContext context) {
        super(context);
        this.host = host;
    }
    
    /**
     * Renders the brush into image bytes and returns a new brush holding that image.
     */
    @Override
    public final Brush applyEffects(final Brush brush) throws Exception {
        // A color index of 0 skips rendering and returns the very same brush object.
        if (this.context.getColorIndex() == 0) {
            return brush;
        }
        final FloatRect bounds = this.getRenderCache().computeBounds(brush);
        // Rasterises only when isValid accepts both width and height; otherwise the brush is
        // returned unchanged.
        if (MathUtil2.isValidNumber(bounds.width) && MathUtil2.isValidNumber(bounds.height)) {
            byte[] bytes;
            final RasterImage image = new RasterImage(this.renderDefault(brush));
            try {
                final StreamBuffer buffer = new StreamBuffer(image);
                app.codec2.UnplacedHelpers.createRenderer(this.host.settings, this.context.getPlatform()).visitRun(buffer, 6, null);
                bytes = buffer.toBytes();
            }
            finally {
                // Runs even if encoding throws; only the encoded byte array outlives this block.
                image.dispose();
            }
            final BitmapSize size = ImageProbe.readInfo(bytes);

            // Pixel sizes are divided by inverseScale, so a 200-pixel-wide image with an
            // inverseScale of 2 gets width 100.
            final float width = (float)size.getWidth() / this.context.inverseScale();
            final float height = (float)size.getHeight() / this.context.inverseScale();
            // (int)p takes the low 32 bits of the packed pair as the width and highFloat takes the
            // height, and the same long later serves as the tile size.
            long p = ByteUtil.packFloats(width, height);
            final float left = Calculations.subtractQuotient(Float.intBitsToFloat((int)p), bounds.width, 2.0f, bounds.x);
            final float top = Calculations.subtractQuotient(ByteUtil.highFloat(p), bounds.height, 2.0f, bounds.y);
            final Brush result = new Brush();
            final GeometryTile tile = new GeometryTile(FontUtils.packPoint(left, top), p, bytes);
            result.setGeometry(tile);
            return result;
        }
        return brush;
    }
}
