package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

/**
 * Two Styling values (preset shadows) are equal when opacity, rotation, alignment and fill match. computeHash mixes the
 * same four values, so equal layers hash alike. Other arguments throw on the cast.
 */
public class CellKeyEquality extends Equivalence
{
    public static final CellKeyEquality INSTANCE;
    
    @Override
    public boolean areEqual(final Object o, final Object o2) {
        final Styling layer = (Styling)o;
        final Styling layer2 = (Styling)o2;
        return ArrayHelper.equalsFloat(layer.getOpacity(), layer2.getOpacity()) && ArrayHelper.equalsDouble(layer.getRotation(), layer2.getRotation()) && layer.getAlignment() == layer2.getAlignment() && ValueComparator.INSTANCE.equivalent(layer.getFill(), layer2.getFill());
    }
    
    @Override
    public int computeHash(final Object o) {
        final Styling layer = (Styling)o;
        final int n = (ValueConverter.hashFloat(layer.getOpacity()) - 324743029) * 486187739;
        final int n2 = (ValueConverter.hashDouble(layer.getRotation()) + n) * 486187739;
        final int n3 = (ValueComparator.INSTANCE.hash(layer.getFill()) + n2) * 486187739;
        return layer.getAlignment() + n3;
    }
    
    static {
        INSTANCE = new CellKeyEquality();
    }
}
