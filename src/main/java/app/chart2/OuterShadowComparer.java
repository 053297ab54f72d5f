package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

/**
 * Equality comparer for OuterShadowFormat keys: alignment, distance, blur radius, spread, offsets,
 * rotate-with-shape, scales and colour, the fields OuterShadow.equals compares.
 */
public class OuterShadowComparer extends Equivalence
{
    public static final OuterShadowComparer INSTANCE = new OuterShadowComparer();

    @Override
    public int computeHash(Object obj)
    {
        OuterShadowFormat key = (OuterShadowFormat) obj;
        int hc = 17;
        hc = hc * 486187739 + key.getAlignment();
        hc = hc * 486187739 + ValueConverter.hashDouble(key.getDistance());
        hc = hc * 486187739 + ValueConverter.hashFloat(key.getBlurRadius());
        hc = hc * 486187739 + ValueConverter.hashDouble(key.getSpread());
        hc = hc * 486187739 + ValueConverter.hashDouble(key.getOffsetX());
        hc = hc * 486187739 + ValueConverter.hashDouble(key.getOffsetY());
        hc = hc * 486187739 + (key.isAutoSize() ? 1 : 0);
        hc = hc * 486187739 + ValueConverter.hashDouble(key.getScaleX());
        hc = hc * 486187739 + ValueConverter.hashDouble(key.getScaleY());
        hc = hc * 486187739 + ValueComparator.INSTANCE.hash(key.getBorder());
        return hc;
    }

    @Override
    public boolean valuesEqual(Object obj1, Object obj2)
    {
        OuterShadowFormat key1 = (OuterShadowFormat) obj1;
        OuterShadowFormat key2 = (OuterShadowFormat) obj2;
        // The same fields as computeHash, so that equal keys hash alike.
        return key1.getAlignment() == key2.getAlignment() &&
                ArrayHelper.equalsDouble(key1.getDistance(), key2.getDistance()) &&
                ArrayHelper.equalsFloat(key1.getBlurRadius(), key2.getBlurRadius()) &&
                ArrayHelper.equalsDouble(key1.getSpread(), key2.getSpread()) &&
                ArrayHelper.equalsDouble(key1.getOffsetX(), key2.getOffsetX()) &&
                ArrayHelper.equalsDouble(key1.getOffsetY(), key2.getOffsetY()) &&
                key1.isAutoSize() == key2.isAutoSize() &&
                ArrayHelper.equalsDouble(key1.getScaleX(), key2.getScaleX()) &&
                ArrayHelper.equalsDouble(key1.getScaleY(), key2.getScaleY()) &&
                ValueComparator.INSTANCE.areEqual(key1.getBorder(), key2.getBorder());
    }
}
