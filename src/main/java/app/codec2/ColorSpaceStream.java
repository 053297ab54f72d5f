/*
 * Binary record whose build takes the base result as a DeflateFilter2 and fills its pixels with
 * four colours. Two come from static fields and two from the renderer's current state.
 */
package app.codec2;

public final class ColorSpaceStream extends BinaryRecord {
    /**
     * These static fields are not final, so reassigning either one changes the palette of every
     * later build.
     */
    public static Color2 DEVICE_GRAY = Color2.Black;
    public static Color2 DEVICE_RGB = Color2.White;
    
    public ColorSpaceStream(final byte[] array) {
        super(array);
    }
    
    @Override public final GraphicsObject build(final MetafileRenderer4 metafileRenderer4) {
        // Relies on super.build returning a DeflateFilter2; any other type makes this cast throw
        // ClassCastException.
        final DeflateFilter2 result = (DeflateFilter2) super.build(metafileRenderer4);
        // The order is fixed: DEVICE_GRAY, the renderer's viewportOrigin, DEVICE_RGB, then the
        // renderer's current point.
        result.pixels = new Color2[] {ColorSpaceStream.DEVICE_GRAY, metafileRenderer4.viewportOrigin, ColorSpaceStream.DEVICE_RGB, metafileRenderer4.getCurrentPoint()};
        return result;
    }
}
