package app.chart2;

import app.collections2.SortedDictionary;
import app.registry.ObjectConverter;
import app.resources.ResourceLoader;
import app.text.StyleGuid;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import ppt.records.EscherClientRecords;
import ppt.records.RecordCollection;
import ppt.records.LongValueRecord;
import ppt.records.ShapeRecordInfo;

public class PatternCatalog {
    /** Pattern names; the pattern code minus one is the index. */
    public static final String[] PATTERN_NAMES = { "05", "10", "20", "25", "30", "40", "50", "60", "70", "75", "80", "90", "Dark Horizontal",
            "Dark Vertical", "Dark Downward Diagonal", "Dark Upward Diagonal", "Small Checker Board", "Trellis", "Light Horizontal",
            "Light Vertical", "Light Downward Diagonal", "Light Upward Diagonal", "Small Grid", "Dotted Diamond", "Wide Downward Diagonal",
            "Wide Upward Diagonal", "Dashed Upward Diagonal", "Dashed Downward Diagonal", "Narrow Vertical", "Narrow Horizontal", "Dashed Vertical",
            "Dashed Horizontal", "Large Confetti", "Large Grid", "Horizontal Brick", "Large Checker Board", "Small Confetti", "Zigzag",
            "Solid Diamond", "Diagonal Brick", "Outlined Diamond", "Plaid", "Sphere", "Weave", "Dotted Grid", "Divot", "Shingle", "Wave" };

    /**
     * Writes the pattern fill properties into the shape records.
     */
    public static void applyPatternFill(PatternFormat pf, ShapeRecordInfo shape, boolean right, WarningLog context) {
        RecordCollection props = shape.properties;
        LongValueRecord pr;
        // The right variant writes to the 0x01C0 property range, the other to the 0x0180 range.
        // Both write the second color through 0x0184.
        if (right) {
            props.put(new LongValueRecord(0x01C4, (long) 0x01));
            PrecomputedBase.writeColor(pf.getLeft(), props, 0x01C0, 0x01C1, context);
            PrecomputedBase.writeColor(pf.getRight(), props, 0x01C2, 0x0184, context);
        } else {
            props.put(new LongValueRecord(0x0180, (long) 0x01));
            PrecomputedBase.writeColor(pf.getLeft(), props, 0x0181, 0x0182, context);
            PrecomputedBase.writeColor(pf.getRight(), props, 0x0183, 0x0184, context);
        }
        // Any earlier pattern reference is dropped first, so codes 0 and -1 leave the shape
        // without one.
        props.remove(right ? 0x01C5 : 0x0186);
        if (pf.getCode() != 0 && pf.getCode() != -1) {
            pr = new LongValueRecord(right ? 0x01C5 : 0x0186, true, 0L);
            props.put(pr);
            byte code = pf.getCode();
            ImageContext pat;
            if (context.byteCache.containsKey(code)) {
                pat = (PatternResource) context.byteCache.getItem(code);
            } else {
                pat = new PatternResource(code, context);
            }
            // Stores the image index as an unsigned 32-bit value. Each call that refers to the
            // image increments its offset.
            pr.value = 0xFFFFFFFFL & pat.index;
            ++pat.offset;
        }
    }

    /**
     * Reads the pattern fill properties back and resolves the pattern code by
     * comparing the stored image with the bundled pattern resources.
     */
    public static void restorePatternFill(PatternFormat pf, boolean right, StyleResolver2 context) {
        EscherClientRecords sp = context.context.shapeData;
        long white = 0x00FFFFFFL;
        PrecomputedBase.readColor((ColorFormat3) pf.getLeft(), sp, right ? 0x01C0 : 0x0181, right ? 0x01C1 : 0x0182, right ? 0L : white);
        PrecomputedBase.readColor((ColorFormat3) pf.getRight(), sp, right ? 0x01C2 : 0x0183, 0x0184, white);
        LongValueRecord pr = ObjectConverter.castOrNull(sp.getShapeRecordInfo().properties.find(right ? 0x01C5 : 0x0186), LongValueRecord.class);
        // Reset first, so the code stays 0 when no stored image matches a bundled pattern.
        pf.setCode((byte) 0);
        // The stored value is read as one-based, so 3 becomes index 2. A stored 0 wraps to
        // 0xFFFFFFFF, which matches no picture below. The loaded pictures sit in the slide cache
        // under their one-based blip store index; a picture's guid is its blip's uid.
        long pictureIndex = pr != null ? ((0xFFFFFFFFL & pr.value) - 1L & 0xFFFFFFFFL) : -1L;
        SortedDictionary<Integer, ImageContext> pictures = context.context.presentation.context.sizeCache;
        if (pr != null && pictures.containsKey((int) pictureIndex + 1)) {
            StyleGuid rect1 = ((ImageContext) pictures.get((int) pictureIndex + 1)).getImage().buffer;
            int i = 1;
            // Tries codes 1 to 48, one per entry of PATTERN_NAMES. The loop does not stop at a
            // match, so the last matching code wins.
            while (i < 0x31) {
                String patName = StringUtils.concatStrings(patternName(i), " Guid.dat");
                StyleGuid rect2 = new StyleGuid(ResourceLoader.readAllBytes("resources/patterns", patName)).copy();
                if (ValueConverter.objectsEqual(rect1.copy(), rect2.copy())) {
                    pf.setCode((byte) i);
                }
                ++i;
            }
        }
    }

    /**
     * Returns the name of the given pattern code, or the fourth name for codes
     * out of range.
     */
    public static String patternName(int pat) {
        int patIndex = pat - 1;
        // For example, 1 gives "05", while 0 or 49 gives "25".
        String name = (patIndex >= 0 && patIndex < PATTERN_NAMES.length) ? PATTERN_NAMES[pat - 1] : PATTERN_NAMES[3];
        return name;
    }

}
