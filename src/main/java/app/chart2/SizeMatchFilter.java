/*
 * Accepts an image only when its width and height equal the first target size, each converted to
 * int.
 */
package app.chart2;

import app.drawing3.BaseImage;
import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import app.text.ItemFilter;

public class SizeMatchFilter extends ItemFilter {
    public final FloatSize[] sizeTargets;

    public SizeMatchFilter(ShapeCollection5 target, FloatSize[] szAr) {
        sizeTargets = szAr;
    }

    @Override
    public boolean matches(Object image) {
        // Only sizeTargets[0] is read; an empty array throws ArrayIndexOutOfBoundsException and a
        // non-BaseImage argument a ClassCastException.
        return ((BaseImage)image).getWidth() == ObjectConverter.toInt32(Float.valueOf(sizeTargets[0].width), 13) && ((BaseImage)image).getHeight() == ObjectConverter.toInt32(Float.valueOf(sizeTargets[0].height), 13);

    }
}
