package app.layout;

import app.codec2.GraphicsObject;

import app.codec2.Color2;

/**
 * No fill (a:noFill): nothing is painted and the color is transparent.
 */
public final class ContourlessWrap extends FillStyleBase {

    @Override
    public final int getKind() {
        return 3;
    }

    @Override
    public final FillStyleBase copy() {
        return new ContourlessWrap();
    }

    @Override
    public final GraphicsObject render(ElementState state) throws Exception {
        return null;
    }

    @Override
    public final Color2 getDefaultColor(ElementState state) throws Exception {
        return Color2.Transparent;
    }
}
