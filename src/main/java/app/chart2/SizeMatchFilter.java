package app.chart2;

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
        // Only sizeTargets[0] is checked, and an empty array throws. Both target sizes are
        // converted to int before being compared with the image's width and height.
        return ((ImageItem)image).getWidth() == ObjectConverter.toInt32(Float.valueOf(sizeTargets[0].width), 13) && ((ImageItem)image).getHeight() == ObjectConverter.toInt32(Float.valueOf(sizeTargets[0].height), 13);

    }
}
