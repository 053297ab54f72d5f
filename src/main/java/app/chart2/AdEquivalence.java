/*
 * Defines value equality for ColorDescriptor: computeEquals compares seventeen properties one by
 * one, and computeHash mixes the same seventeen into one int, so descriptors that compare equal
 * also hash equal. Nested transforms, fill formats and color models go to their own comparer
 * singletons.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

public class AdEquivalence extends Equivalence
{
    /**
     * Shared instance; the class holds no fields, so one copy serves every caller.
     */
    public static final AdEquivalence INSTANCE = new AdEquivalence();

    // Folds every field compared in computeEquals into one hash value.
    @Override
    public int computeHash(final Object obj)
    {
        final ColorDescriptor color = (ColorDescriptor)obj;
        // Seeds with the fill format's hash minus a fixed offset, times an odd multiplier; each
        // later step adds one field and multiplies again, and overflow wraps as Java int
        // arithmetic does.
        int n = (ObjectEqualityComparer.INSTANCE.hash(color.getFillFormat()) - 324743029) * 486187739;
        n = (ValueConverter.packShortPair(color.getSchemeIndex()) + n) * 486187739;
        n = (color.getIntensity() + n) * 486187739;
        n = (ValueConverter.hashFloat(color.getGreenOff()) + n) * 486187739;
        n = (ValueConverter.hashFloat(color.getHueMod()) + n) * 486187739;
        n = (ValueConverter.hashFloat(color.getBlueOff()) + n) * 486187739;
        final byte greenMod = color.getGreenMod();
        final byte presetIndex = color.getPresetIndex();
        final byte blueFlag = color.getBlueFlag();
        final byte greenFlag = color.getGreenFlag();
        // Each byte is folded as b ^ (b << 8), so its bits appear twice: b = 1 gives 1 ^ 256 =
        // 257, and b = -1 gives 0xFFFFFFFF ^ 0xFFFFFF00 = 255.
        n = (n + (greenMod ^ greenMod << 8)) * 486187739;
        n = (n + (presetIndex ^ presetIndex << 8)) * 486187739;
        n = (n + (blueFlag ^ blueFlag << 8)) * 486187739;
        n = (n + (greenFlag ^ greenFlag << 8)) * 486187739;
        n = (ValueConverter.hashFloat(color.getAlpha()) + n) * 486187739;
        n = (ValueConverter.hashFloat(color.getSatMod()) + n) * 486187739;
        n = (ValueConverter.hashFloat(color.getLumOff()) + n) * 486187739;
        n = (ValueConverter.hashFloat(color.getRedMod()) + n) * 486187739;
        n = (ElementListEquivalence.INSTANCE.hash(color.getTransform()) + n) * 486187739;
        n = (color.getMode() + n) * 486187739;
        // The color model's hash is added last, with no further multiply.
        return ShapeComparator.INSTANCE.hash(color.getColorModel()) + n;
    }

    @Override
    public boolean computeEquals(final Object o, final Object o2) {
        final ColorDescriptor colorDescriptor = (ColorDescriptor)o;
        final ColorDescriptor colorDescriptor2 = (ColorDescriptor)o2;
        // Both casts throw ClassCastException for other types. The chain short-circuits left to
        // right, so the primitive and float checks run first, and the nested comparers run only
        // when all of those match.
        return colorDescriptor.getSchemeIndex() == colorDescriptor2.getSchemeIndex() && colorDescriptor.getIntensity() == colorDescriptor2.getIntensity() && ArrayHelper.equalsFloat(colorDescriptor.getGreenOff(), colorDescriptor2.getGreenOff()) && ArrayHelper.equalsFloat(colorDescriptor.getHueMod(), colorDescriptor2.getHueMod()) && ArrayHelper.equalsFloat(colorDescriptor.getBlueOff(), colorDescriptor2.getBlueOff()) && colorDescriptor.getGreenMod() == colorDescriptor2.getGreenMod() && colorDescriptor.getPresetIndex() == colorDescriptor2.getPresetIndex() && colorDescriptor.getBlueFlag() == colorDescriptor2.getBlueFlag() && colorDescriptor.getGreenFlag() == colorDescriptor2.getGreenFlag() && ArrayHelper.equalsFloat(colorDescriptor.getAlpha(), colorDescriptor2.getAlpha()) && ArrayHelper.equalsFloat(colorDescriptor.getSatMod(), colorDescriptor2.getSatMod()) && ArrayHelper.equalsFloat(colorDescriptor.getLumOff(), colorDescriptor2.getLumOff()) && ArrayHelper.equalsFloat(colorDescriptor.getRedMod(), colorDescriptor2.getRedMod()) && colorDescriptor.getMode() == colorDescriptor2.getMode() && ElementListEquivalence.INSTANCE.equivalent(colorDescriptor.getTransform(), colorDescriptor2.getTransform()) && ObjectEqualityComparer.INSTANCE.equivalent(colorDescriptor.getFillFormat(), colorDescriptor2.getFillFormat()) && ShapeComparator.INSTANCE.equivalent(colorDescriptor.getColorModel(), colorDescriptor2.getColorModel());
    }
}
