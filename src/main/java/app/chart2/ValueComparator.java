/*
 * Compares paragraph formats field by field and hashes them consistently with that comparison. The
 * hash folds in a subset of the fields compared by `areEqual`, so equal formats still share a
 * hash.
 */
package app.chart2;

import app.drawing3.Color2;
import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

/**
 * Equality and hashing for ParagraphFormat; both methods cast to ColorFormat3, so every argument
 * must be one.
 */
public class ValueComparator extends Equivalence {

    @Override
    public boolean areEqual(Object x, Object y) {
        ParagraphFormat a = (ParagraphFormat)x;
        ParagraphFormat b = (ParagraphFormat)y;
        // Float fields go through `ArrayHelper.equalsFloat` and bullet styles through
        // `ListEqualityComparer`. `hash` must use matching helpers for these fields.
        return a.getStyleType() == b.getStyleType()
                && Color2.areEqual(((ColorFormat3) a).getColorValue(), ((ColorFormat3) b).getColorValue())
                && a.getFontIndex() == b.getFontIndex()
                && a.getIndentLevel() == b.getIndentLevel()
                && a.getLangId() == b.getLangId()
                && a.getBoldFlag() == b.getBoldFlag()
                && a.getCapitals() == b.getCapitals()
                && a.getAlignment() == b.getAlignment()
                && ArrayHelper.equalsFloat(a.getLineSpacing(), b.getLineSpacing())
                && ArrayHelper.equalsFloat(a.getSpaceAfter(), b.getSpaceAfter())
                && ArrayHelper.equalsFloat(a.getKerning(), b.getKerning())
                && ArrayHelper.equalsFloat(a.getSize(), b.getSize())
                && ArrayHelper.equalsFloat(a.getSpaceBefore(), b.getSpaceBefore())
                && ArrayHelper.equalsFloat(a.getBaseline(), b.getBaseline())
                && ListEqualityComparer.INSTANCE.areEqual(a.getBulletStyle(), b.getBulletStyle());
    }

    @Override
    public int hash(Object obj) {
        ParagraphFormat value = (ParagraphFormat)obj;
        // Each step multiplies by 486187739 and adds the next field. Int overflow wraps silently,
        // which is acceptable for a hash.
        int r = value.getStyleType() - 324743029;
        r = 486187739 * r + value.getFontIndex();
        r = 486187739 * r + value.getIndentLevel();
        r = 486187739 * r + value.getLangId();
        // For style type 3, colour, flags and float fields are left out of the hash. `areEqual`
        // still compares them, so formats differing only in those fields collide but are never
        // split.
        if (value.getStyleType() != 3) {
            r = 486187739 * r + ((ColorFormat3) value).getColorValue().hashCode();
            // Masking with 0xFF turns a signed byte into the range 0–255, so (byte)-1 contributes
            // 255.
            r = 486187739 * r + (value.getBoldFlag() & 0xFF);
            r = 486187739 * r + (value.getCapitals() & 0xFF);
            r = 486187739 * r + (value.getAlignment() & 0xFF);
            // `hashFloat` must give equal results for any floats that `equalsFloat` accepts.
            // Otherwise equal formats could hash differently.
            r = 486187739 * r + ValueConverter.hashFloat(value.getLineSpacing());
            r = 486187739 * r + ValueConverter.hashFloat(value.getSpaceAfter());
            r = 486187739 * r + ValueConverter.hashFloat(value.getKerning());
            r = 486187739 * r + ValueConverter.hashFloat(value.getSize());
            r = 486187739 * r + ValueConverter.hashFloat(value.getSpaceBefore());
            r = 486187739 * r + ValueConverter.hashFloat(value.getBaseline());
        }
        r = 486187739 * r + ListEqualityComparer.INSTANCE.hash(value.getBulletStyle());
        return r;
    }

    /**
     * A single shared instance is exposed, since the comparator holds no state.
     */
    public static final ValueComparator INSTANCE = new ValueComparator();
}
