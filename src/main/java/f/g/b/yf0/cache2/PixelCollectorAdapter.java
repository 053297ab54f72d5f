/*
 * Forwards each visited tile's pixels to the loader's storePixels; the location points are
 * ignored.
 */
package f.g.b.yf0.cache2;

import app.callback.SplitVisitor;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;

public class PixelCollectorAdapter implements SplitVisitor {

    public final AbstractImageLoader loader;

    public PixelCollectorAdapter(AbstractImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void visit(IntRectangle imageTile, int[] pixels, IntPoint location, IntPoint rightBottom) {
        loader.storePixels(imageTile.duplicate(), pixels);
    }

}
