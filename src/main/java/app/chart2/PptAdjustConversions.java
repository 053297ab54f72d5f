/*
 * Converts shape adjustment values between integer arrays and TimeValue arguments, and also
 * translates view types, bar states, flags and date-time field codes. The static initializer
 * builds the tables: indexLookup is filled from codeIndexMap, codeIndex maps each locale id to its
 * row in tableValues, and ppt2DomConverters and dom2PptConverters receive paired anonymous
 * converters under the same tags. applyAdjustments and computeAdjustments use the converter
 * registered for a tag, or otherwise scale each value by 1000 / 216 one way and 216 / 1000 the
 * other. applyAdjustments then copies guide names onto the arguments by position. lookupCodeByName
 * and lookupNameByCode read the same 14-entry rows of tableValues in opposite directions.
 */
package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.SortedDictionary;
import app.registry.ObjectConverter;
import app.media.chunks.BiMap;
import app.wmf.math.ValueConverter;
import ppt.records.WindowState;
import app.text.Callback;
import app.text.EnumFormatter;
import app.text.MemberInfoBase;
import app.text.Nullable2;
import app.text.StringUtils;
import app.helpers.Calculations;
import com.aspose.slides.PptEditException;

/**
 * Every member is static, so the class serves as a shared holder of tables and converters. The
 * static initializer must have finished before any lookup or conversion here gives a meaningful
 * result, which Java guarantees on first use of the class.
 */
public class PptAdjustConversions
{

    // Reverse lookup filled from codeIndexMap; unmapped entries are -1.
    public static final int[] indexLookup;
    /**
     * Holds the eight results of clampIndex, one for each clamped position 0..7. Positions 0 to 5
     * return their own value, while positions 6 and 7 jump to 10 and 11, so the codes 6 through 9
     * can never come out of clampIndex.
     */
    public static final int[] clampTable;
    // Maps a locale id to its row in tableValues.
    public static final SortedDictionary<Integer, Integer> codeIndex;
    // Rows of 14 entries: locale id followed by 13 format codes or format patterns.
    public static final Object[] tableValues;
    /**
     * Source pairs for indexLookup: each key is a position in 0..202 and each value is the code
     * indexToCode returns for it. Several keys share one value; 178 and 179 both give 105, and
     * many keys give 0. Keys such as 14, 17, 18 and 24 through 31 are never added, so those slots
     * keep -1.
     */
    public static final LookupMap<Integer, Integer> codeIndexMap;
    /**
     * Filled from OleShapeUtil during static initialisation; read by Slide (intToByteMapI) and
     * PatternResource (byteToIntMapO).
     */
    public static final BiMap<Integer, Byte> intToByteMapI;
    /**
     * Unlike its partner intToByteMapI this field is not final, so code elsewhere can assign a new
     * map after the static initializer has set it.
     */
    public static BiMap<Byte, Integer> byteToIntMapO;
    /**
     * Read-direction converters keyed by adjustment tag. applyAdjustments looks a tag up here
     * first and uses the linear 1000 / 216 scaling for any tag that is not registered.
     */
    public static final LookupMap<Integer, Ppt2DomConversion> ppt2DomConverters;
    /**
     * Write-direction converters. Every tag the static block adds to ppt2DomConverters is also
     * added here, so a shape read with one formula is written back with its matching inverse. Tag
     * 120 is written as 0x78, which is the same value.
     */
    public static final LookupMap<Integer, Dom2PptConversion> dom2PptConverters;

    /**
     * Base type for the read-direction converters. Each anonymous subclass below also overrides
     * getText from MemberInfoBase to return a signature-style description string.
     */
    public static abstract class Ppt2DomConversion extends MemberInfoBase
    {
        /**
         * Writes its results into the supplied args in place and returns nothing. Many
         * implementations read adjVals and args at fixed indices, so both arrays must be as long
         * as the tag's formula needs or an ArrayIndexOutOfBoundsException results. The width and
         * height matter only to the aspect-dependent forms.
         */
        public abstract void applyDomAdjustments(float widthPt, float heightPt, TimeValue[] args, int[] pptAdjustments);
    }

    public static abstract class Dom2PptConversion extends MemberInfoBase
    {
        /**
         * Returns a new array whose length depends on the tag: up to 8 entries for the looped
         * forms, a fixed 1, 2, 3, 4, 6 or 8 for the others, and 0 for the two tags whose read side
         * only writes constants.
         */
        public abstract int[] toPptAdjustments(float widthPt, float heightPt, TimeValue[] args);
    }

    /**
     * Checks the bounds before reading, so any index outside 0..202, negatives included, yields -1
     * just like a slot with no mapping. Example: 11 returns 131, 14 returns -1 because no pair was
     * added for it, and 500 returns -1 from the bounds check.
     */
    public static int indexToCode(int index)
    {
        return index >= 0 && index < indexLookup.length ? indexLookup[index] : -1;
    }

    /**
     * Returns 0 for the eleven listed kinds and 2 for every other int, so no input ever gives 1.
     * Example: 82 returns 0 and 83 returns 2.
     */
    public static byte adjustKind(int kind)
    {
        switch (kind)
        {
            case 0:
            case 82:
            case 92:
            case 93:
            case 95:
            case 122:
            case 123:
            case 124:
            case 125:
            case 129:
            case 130:
                return 0;
            default:
                return 2;
        }
    }

    /**
     * Pins the index into 0..7 before reading clampTable, so out-of-range input never throws.
     * Example: -3 becomes 0 and returns 0, 6 returns 10, and 42 becomes 7 and returns 11.
     */
    public static int clampIndex(int index)
    {
        if (index < 0)
        {
            index = 0;
        }
        else if (index > 7)
        {
            index = 7;
        }
        return clampTable[index];
    }

    /**
     * Order matters here. Each final field is assigned exactly once. indexLookup is cleared to -1
     * before codeIndexMap is copied into it, and codeIndex is built from tableValues before the
     * converter maps are filled. Nothing outside this class can run a lookup until the block has
     * finished.
     */
    static
    {
        // 203 slots, so the largest codeIndexMap key, 202, still fits. A key of 203 or more would
        // throw in the copy loop below and abort class initialization.
        indexLookup = new int[203];
        clampTable = new int[]{0, 1, 2, 3, 4, 5, 10, 11};
        codeIndex = new SortedDictionary<Integer, Integer>();
        // Each slot after the locale id holds either an Integer code or a String pattern.
        // lookupCodeByName skips the strings and lookupNameByCode returns them unchanged. The
        // first row serves as the fallback whenever the caller supplies no locale id or an unknown
        // one.
        tableValues = new Object[]{
                1033, 0, 1, 8, 2, 5, 9, 10, 11, 12, 15, 16, 13, 14,
                2057, 0, 1, "d MMMM, yyy", 2, 5, 9, 10, 11, 12, 15, 16, 13, 14,
                3081, 0, 1, "d MMMM, yyy", 2, 5, 9, 10, 11, 12, 15, 16, 13, 14,
                1041, 0, 8, 7, 3, 0, 9, 5, 11, 12, "HH:mm", "HH:mm:ss", 15, 16,
                1028, 0, 1, 3, 7, 12, 9, 10, 4, 11, "HH:mm", "HH:mm:ss", "H:mm AMPM", "H:mm:ss AMPM",
                2052, 0, 1, 2, 2, 4, 9, 5, "yyyy年M月d日h时m分", "yyyy年M月d日星期Wh时m分s秒", "HH:mm", "HH:mm:ss", "AMPMh时m分", "AMPMh时m分s秒",
                1042, 0, 1, 6, 3, 4, 10, 7, 12, 11, "HH:mm", "HH:mm:ss", 13, 14,
                1025, 0, 1, 2, 3, 4, 5, 8, 7, 8, 1, 10, 11, 5,
                1037, 0, 1, 2, 6, 11, 5, 12, 7, 8, 9, 1, 11, 6,
                1053, 0, 1, 3, 2, 7, 9, 10, 11, 12, 15, 16, 13, 14,
                4100, 0, 1, 3, 2, 4, 9, 5, "yyyy年M月d日h时m分", "yyyy年M月d日星期Wh时m分s秒", "HH:mm", "HH:mm:ss", "AMPMh时m分", "AMPMh时m分s秒",
                5124, 0, 1, 3, 2, 4, 9, 5, "yyyy年M月d日h时m分", "yyyy年M月d日星期Wh时m分s秒", "HH:mm", "HH:mm:ss", "AMPMh时m分", "AMPMh时m分s秒",
                3076, 0, 1, 3, 2, 4, 9, 5, "yyyy年M月d日h时m分", "yyyy年M月d日星期Wh时m分s秒", "HH:mm", "HH:mm:ss", "AMPMh时m分", "AMPMh时m分s秒",
                1054, 0, 1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 13, 14,
                1066, 0, 1, 2, 3, 5, 6, 10, 11, 12, 13, 14, 15, 16,
                1081, 1, 2, 3, 5, 7, 11, 13, 0, 1, 5, 10, 11, 14,
                1114, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        // Filled with explicit add calls rather than a loop because the keys are not contiguous.
        // Absent keys such as 75, 129, 136 to 175 and 201 keep the -1 that indexLookup is cleared
        // to below.
        codeIndexMap = new LookupMap<Integer, Integer>();
        codeIndexMap.add(0, 0);
        codeIndexMap.add(1, 5);
        codeIndexMap.add(2, 26);
        codeIndexMap.add(3, 35);
        codeIndexMap.add(4, 6);
        codeIndexMap.add(5, 3);
        codeIndexMap.add(6, 4);
        codeIndexMap.add(7, 7);
        codeIndexMap.add(8, 0);
        codeIndexMap.add(9, 11);
        codeIndexMap.add(10, 13);
        codeIndexMap.add(11, 131);
        codeIndexMap.add(12, 17);
        codeIndexMap.add(13, 44);
        codeIndexMap.add(15, 37);
        codeIndexMap.add(16, 73);
        codeIndexMap.add(19, 0);
        codeIndexMap.add(20, 1);
        codeIndexMap.add(21, 34);
        codeIndexMap.add(22, 74);
        codeIndexMap.add(23, 42);
        codeIndexMap.add(32, 1);
        codeIndexMap.add(33, 97);
        codeIndexMap.add(34, 98);
        codeIndexMap.add(35, 99);
        codeIndexMap.add(36, 100);
        codeIndexMap.add(37, 101);
        codeIndexMap.add(38, 102);
        codeIndexMap.add(39, 103);
        codeIndexMap.add(40, 104);
        codeIndexMap.add(41, 105);
        codeIndexMap.add(42, 106);
        codeIndexMap.add(43, 107);
        codeIndexMap.add(44, 108);
        codeIndexMap.add(45, 109);
        codeIndexMap.add(46, 110);
        codeIndexMap.add(47, 111);
        codeIndexMap.add(48, 112);
        codeIndexMap.add(49, 113);
        codeIndexMap.add(50, 114);
        codeIndexMap.add(51, 115);
        codeIndexMap.add(52, 116);
        codeIndexMap.add(53, 122);
        codeIndexMap.add(54, 123);
        codeIndexMap.add(55, 38);
        codeIndexMap.add(56, 10);
        codeIndexMap.add(57, 43);
        codeIndexMap.add(58, 20);
        codeIndexMap.add(59, 23);
        codeIndexMap.add(60, 25);
        codeIndexMap.add(61, 117);
        codeIndexMap.add(62, 118);
        codeIndexMap.add(63, 119);
        codeIndexMap.add(64, 129);
        codeIndexMap.add(65, 82);
        codeIndexMap.add(66, 45);
        codeIndexMap.add(67, 47);
        codeIndexMap.add(68, 46);
        codeIndexMap.add(69, 51);
        codeIndexMap.add(70, 52);
        codeIndexMap.add(71, 80);
        codeIndexMap.add(72, 81);
        codeIndexMap.add(73, 75);
        codeIndexMap.add(74, 0);
        codeIndexMap.add(76, 0);
        codeIndexMap.add(77, 56);
        codeIndexMap.add(78, 57);
        codeIndexMap.add(79, 58);
        codeIndexMap.add(80, 59);
        codeIndexMap.add(81, 60);
        codeIndexMap.add(82, 61);
        codeIndexMap.add(83, 0);
        codeIndexMap.add(84, 83);
        codeIndexMap.add(85, 90);
        codeIndexMap.add(86, 91);
        codeIndexMap.add(87, 92);
        codeIndexMap.add(88, 93);
        codeIndexMap.add(89, 0);
        codeIndexMap.add(90, 0);
        codeIndexMap.add(91, 0);
        codeIndexMap.add(92, 24);
        codeIndexMap.add(93, 0);
        codeIndexMap.add(94, 49);
        codeIndexMap.add(95, 41);
        codeIndexMap.add(96, 79);
        codeIndexMap.add(97, 127);
        codeIndexMap.add(98, 128);
        codeIndexMap.add(99, 0);
        codeIndexMap.add(100, 0);
        codeIndexMap.add(101, 0);
        codeIndexMap.add(102, 68);
        codeIndexMap.add(103, 69);
        codeIndexMap.add(104, 70);
        codeIndexMap.add(105, 71);
        codeIndexMap.add(106, 120);
        codeIndexMap.add(107, 124);
        codeIndexMap.add(108, 125);
        codeIndexMap.add(109, 132);
        codeIndexMap.add(110, 133);
        codeIndexMap.add(111, 134);
        codeIndexMap.add(112, 135);
        codeIndexMap.add(113, 136);
        codeIndexMap.add(114, 137);
        codeIndexMap.add(115, 138);
        codeIndexMap.add(116, 139);
        codeIndexMap.add(117, 140);
        codeIndexMap.add(118, 141);
        codeIndexMap.add(119, 142);
        codeIndexMap.add(120, 143);
        codeIndexMap.add(121, 144);
        codeIndexMap.add(122, 145);
        codeIndexMap.add(123, 146);
        codeIndexMap.add(124, 147);
        codeIndexMap.add(125, 148);
        codeIndexMap.add(126, 149);
        codeIndexMap.add(127, 150);
        codeIndexMap.add(128, 151);
        codeIndexMap.add(130, 153);
        codeIndexMap.add(131, 154);
        codeIndexMap.add(132, 155);
        codeIndexMap.add(133, 156);
        codeIndexMap.add(134, 157);
        codeIndexMap.add(135, 158);
        codeIndexMap.add(176, 159);
        codeIndexMap.add(177, 160);
        codeIndexMap.add(178, 105);
        codeIndexMap.add(179, 105);
        codeIndexMap.add(180, 111);
        codeIndexMap.add(181, 111);
        codeIndexMap.add(182, 0);
        codeIndexMap.add(183, 77);
        codeIndexMap.add(184, 78);
        codeIndexMap.add(185, 94);
        codeIndexMap.add(186, 95);
        codeIndexMap.add(187, 16);
        codeIndexMap.add(188, 130);
        codeIndexMap.add(189, 161);
        codeIndexMap.add(190, 162);
        codeIndexMap.add(191, 163);
        codeIndexMap.add(192, 164);
        codeIndexMap.add(193, 165);
        codeIndexMap.add(194, 166);
        codeIndexMap.add(195, 167);
        codeIndexMap.add(196, 168);
        codeIndexMap.add(197, 169);
        codeIndexMap.add(198, 170);
        codeIndexMap.add(199, 171);
        codeIndexMap.add(200, 172);
        codeIndexMap.add(202, 5);

        // Both maps come ready-made from OleShapeUtil. They are assigned here only because final
        // static fields must be set in the initializer, and they do not depend on the other
        // tables.
        intToByteMapI = OleShapeUtil.intToByteI();
        byteToIntMapO = OleShapeUtil.byteToIntO();

        // Every slot starts at -1 so that positions without a codeIndexMap entry report no code
        // through indexToCode. Java would otherwise leave them at 0, and 0 is itself a real code
        // in the map.
        for (int i = 0; i < indexLookup.length; ++i)
        {
            indexLookup[i] = -1;
        }
        // Each key is used directly as an array index, so every key in codeIndexMap must lie in
        // 0..202. A later pair with an existing key would simply overwrite the slot.
        LookupMap.Enumerator it1 = codeIndexMap.lookupIterator();
        try
        {
            while (it1.hasNext())
            {
                KeyValuePair entry = it1.next();
                indexLookup[((Integer) entry.getKey()).intValue()] = (Integer) entry.getValue();
            }
        }
        finally
        {
            // The enumerator is disposed only when ObjectConverter reports it as an iterator of
            // Callback. Because the check sits in finally, it runs even when the copy loop throws.
            if (ObjectConverter.isIteratorOf(it1, Callback.class))
            {
                it1.dispose();
            }
        }
        // Visits the row starts 0, 14, 28 and so on, and maps each locale id to its row number.
        // Example: 1041 sits at element 42 and is mapped to row 3. The loop condition uses j * 14,
        // so a trailing partial row would still get an entry.
        for (int j = 0; j * 14 < tableValues.length; ++j)
        {
            Object key = tableValues[j * 14];
            ObjectConverter.requireNotNull(key);
            codeIndex.add((Integer) key, j);
        }
        // Both maps are created only after the data tables are complete. Each tag below is added
        // once to each map, read direction first and then write direction.
        ppt2DomConverters = new LookupMap<Integer, Ppt2DomConversion>();
        dom2PptConverters = new LookupMap<Integer, Dom2PptConversion>();

        // Tag 89: each value is read as degrees multiplied by 65536 and wrapped with %. Example:
        // -5898240 / 65536 = -90, -90 % 360 stays -90, and the check below adds 360 to give 270.
        ppt2DomConverters.add(89, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                // Converts only as many entries as both arrays hold, so a short adjVals leaves the
                // remaining args untouched and a short args ignores the extra values.
                int count = ValueConverter.minInt(args.length, adjVals.length);
                for (int i = 0; i < count; ++i)
                {
                    args[i].setMinutes(ObjectConverter.toInt64(ValueConverter.roundHalfToEven(adjVals[i] / 65536.0f % 360.0f), 14));
                    // Java's % keeps the sign of the dividend, so a negative remainder needs this
                    // one shift to land in 0..360.
                    if (args[i].getMinutes() < 0.0f)
                    {
                        args[i].setMinutes(args[i].getMinutes() + 360.0f);
                    }
                }
            }

            // Returns a fixed signature-style string naming the conversion and its parameter
            // types. Every converter in this block overrides getText this way, and tags that share
            // a helper return the same string.
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCurvedArcAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 89: minutes are multiplied by 65536 and converted to int. An angle
        // normalised to 270 on read is therefore written as 270 * 65536 = 17694720.
        dom2PptConverters.add(89, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                // Caps the output at 8 entries however many args exist, and fewer args give a
                // shorter array. The same cap appears in every looped write-direction converter.
                int count = ValueConverter.minInt(args.length, 8);
                int[] result = new int[count];
                for (int i = 0; i < count; ++i)
                {
                    result[i] = Calculations.decodeNumericValue(args[i].getMinutes() * 65536.0f, 14);
                }
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCurvedArcAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 82 measures each value from the far end: (21600 - adj) * 1000 / 216. Example: adj
        // 5400 gives 16200 * 1000 / 216 = 75000 ticks, and adj 21600 gives 0.
        ppt2DomConverters.add(82, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                int count = ValueConverter.minInt(args.length, adjVals.length);
                for (int i = 0; i < count; ++i)
                {
                    args[i].setTicks(ObjectConverter.toInt64(ValueConverter.roundHalfToEven((21600 - adjVals[i]) * 1000.0 / 216.0), 14));
                }
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomReverseAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 82. Each tick value goes to subtractQuotientProduct together with the
        // constants 216, 1000 and 21600 that the read side used, and the result is converted to
        // int.
        dom2PptConverters.add(82, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int count = ValueConverter.minInt(args.length, 8);
                int[] result = new int[count];
                for (int i = 0; i < count; ++i)
                {
                    result[i] = Calculations.decodeNumericValue(Calculations.subtractQuotientProduct(args[i].ticks, 216.0f, 1000.0f, 21600.0f), 14);
                }
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptReverseAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 74 uses the height-over-shorter-side form in ppt2DomHDivSSAdjust. Tags 0x5A and 0x5B
        // reuse the same pair below.
        ppt2DomConverters.add(74, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomHDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomHDivSSAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        // Write side of tag 74, delegated to dom2PptHDivSSAdjust, which is the inverse of the read
        // helper.
        dom2PptConverters.add(74, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptHDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptHDivSSAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 7 scales each value by width over the shorter side. Example: adj 5400 on a 200 wide,
        // 100 high shape gives 5400 * 1000 / 216 = 25000, times 200 / 100 = 50000 ticks. On a
        // square or tall shape the factor is 1 and the value stays 25000.
        ppt2DomConverters.add(7, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                int count = ValueConverter.minInt(args.length, adjVals.length);
                for (int i = 0; i < count; ++i)
                {
                    args[i].setTicks(ObjectConverter.toInt64(ValueConverter.roundHalfToEven((adjVals[i] * 1000.0 / 216.0) * shapeWidthPt / ValueConverter.minFloat(shapeHeightPt, shapeWidthPt)), 14));
                }
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomWDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 7. scaleQuotientRatio receives the ticks with 1000, 216 and the width,
        // and its result is multiplied by the shorter side to undo the width / min(height, width)
        // factor applied on read.
        dom2PptConverters.add(7, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int count = ValueConverter.minInt(args.length, 8);
                int[] result = new int[count];
                for (int i = 0; i < count; ++i)
                {
                    float scaledTicks = Calculations.scaleQuotientRatio(args[i].ticks, 1000.0f, 216.0f, shapeWidthPt);
                    result[i] = Calculations.decodeNumericValue(ValueConverter.minFloat(shapeHeightPt, shapeWidthPt) * scaledTicks, 14);
                }
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptWDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x5A (90) uses the same height-based pair as tag 74.
        ppt2DomConverters.add(0x5A, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomHDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomHDivSSAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x5A, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptHDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptHDivSSAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x5B (91) also uses the tag 74 pair, so any change to ppt2DomHDivSSAdjust affects
        // all three tags.
        ppt2DomConverters.add(0x5B, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomHDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomHDivSSAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x5B, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptHDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptHDivSSAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x4f offsets each value by 15510 and scales it by 500 / 216, half the usual factor.
        // Example: adj 17670 gives 2160 * 500 / 216 = 5000 ticks, adj 15510 gives 0, and smaller
        // values become negative.
        ppt2DomConverters.add(0x4f, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                int count = ValueConverter.minInt(args.length, adjVals.length);
                for (int i = 0; i < count; ++i)
                {
                    args[i].setTicks(ObjectConverter.toInt64(ValueConverter.roundHalfToEven((adjVals[i] - 15510) * 500.0 / 216.0), 14));
                }
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomSmileyAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x4f. scaledQuotientOffset receives the same 500, 216 and 15510 constants
        // as the read side.
        dom2PptConverters.add(0x4f, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int count = ValueConverter.minInt(args.length, 8);
                int[] result = new int[count];
                for (int i = 0; i < count; ++i)
                {
                    result[i] = Calculations.decodeNumericValue(Calculations.scaledQuotientOffset(args[i].ticks, 500.0f, 216.0f, 15510.0f), 14);
                }
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptSmileyAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x29 needs at least two adjVals and three args. The angle in adjVals[0], stored as
        // degrees times 65536, is mapped through atan2 with the sine scaled by height and the
        // cosine by width, so the stored angle follows the shape's aspect ratio.
        ppt2DomConverters.add(0x29, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                double arcStartRadians = (adjVals[0] / 65536.0f / 180.0f) * Math.PI;
                // Example: adj 45 * 65536 on a 200 wide, 100 high shape: atan2(0.707 * 100, 0.707
                // * 200) is about 26.57 degrees, which rounds to 27.
                args[0].setMinutes(ObjectConverter.toInt64(ValueConverter.roundHalfToEven((Math.atan2(Math.sin(arcStartRadians) * shapeHeightPt, Math.cos(arcStartRadians) * shapeWidthPt) / Math.PI) * 180.0), 14));
                if (args[0].getMinutes() < 0.0f)
                {
                    args[0].setMinutes(args[0].getMinutes() + 360.0f);
                }
                // The second angle mirrors the first about 180: with 27 above it becomes 153. It
                // is computed from the already wrapped args[0], so the wrap on the lines above
                // must run first.
                args[1].setMinutes(180.0f - args[0].getMinutes());
                if (args[1].getMinutes() < 0.0f)
                {
                    args[1].setMinutes(args[1].getMinutes() + 360.0f);
                }
                // The third argument comes from adjVals[1] through storeRatioValue with the 1000 /
                // 216 constants, the same scaling the linear fallback uses.
                PresentationCalculations.storeRatioValue(adjVals[1], 1000.0, 216.0, 14, args[2]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomBlockArcAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x29. It returns two entries, the angle and the scalar, and never reads
        // args[1] because that value was derived from args[0] on read.
        dom2PptConverters.add(0x29, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[2];
                // Math.atan returns values in -90..90 degrees, so result[0] stays within that
                // range times 65536. Example: 27 degrees on a 200 wide, 100 high shape: tan 27 is
                // about 0.5095, divided by 100 and times 200 about 1.019, and atan of that is
                // about 45.5 degrees, roughly 2.98 million after scaling.
                result[0] = ObjectConverter.toInt32(ValueConverter.roundHalfToEven((Math.atan(Math.tan(args[0].getMinutes() / 180.0f * Math.PI) / shapeHeightPt * shapeWidthPt) * 65536.0 * 180.0) / Math.PI), 14);
                // Uses the plain 216 / 1000 factor, so 25000 ticks becomes 5400.
                result[1] = Calculations.decodeNumericValue(args[2].ticks / 1000.0f * 216.0f, 14);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptBlockArcAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x41 treats both adjVals[0] and adjVals[1] as aspect-corrected angles, each wrapped
        // into 0..360 on its own. It needs at least two adjVals and three args.
        ppt2DomConverters.add(0x41, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                double angle0Radians = (adjVals[0] / 65536.0f / 180.0f) * Math.PI;
                args[0].setMinutes(ObjectConverter.toInt64(ValueConverter.roundHalfToEven((Math.atan2(Math.sin(angle0Radians) * shapeHeightPt, Math.cos(angle0Radians) * shapeWidthPt) / Math.PI) * 180.0), 14));
                if (args[0].getMinutes() < 0.0f)
                {
                    args[0].setMinutes(args[0].getMinutes() + 360.0f);
                }
                double angle1Radians = (adjVals[1] / 65536.0f / 180.0f) * Math.PI;
                args[1].setMinutes(ObjectConverter.toInt64(ValueConverter.roundHalfToEven((Math.atan2(Math.sin(angle1Radians) * shapeHeightPt, Math.cos(angle1Radians) * shapeWidthPt) / Math.PI) * 180.0), 14));
                if (args[1].getMinutes() < 0.0f)
                {
                    args[1].setMinutes(args[1].getMinutes() + 360.0f);
                }
                // args[2] is filled from adjVals[1], the same entry that produced args[1], using
                // the 1000 / 216 constants.
                PresentationCalculations.storeRatioValue(adjVals[1], 1000.0, 216.0, 14, args[2]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCircularArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x41. It writes two entries and does not read args[1] back.
        dom2PptConverters.add(0x41, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[2];
                result[0] = ObjectConverter.toInt32(ValueConverter.roundHalfToEven((Math.atan(Math.tan(args[0].getMinutes() / 180.0f * Math.PI) / shapeHeightPt * shapeWidthPt) * 65536.0 * 180.0) / Math.PI), 14);
                // Same 216 / 1000 scaling as tag 0x29, but with the multiplication done first.
                // 25000 ticks still gives 5400.
                result[1] = Calculations.decodeNumericValue(args[2].ticks * 216L / 1000.0f, 14);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCircularArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x5C uses the brace pair ppt2DomBraceAdjust and dom2PptBraceAdjust.
        ppt2DomConverters.add(0x5C, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomBraceAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomBraceAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x5C, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptBraceAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptBraceAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x5D shares the brace pair with 0x5C.
        ppt2DomConverters.add(0x5D, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomBraceAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomBraceAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x5D, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptBraceAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptBraceAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x2C uses the right-arrow pair ppt2DomRightArrowAdjust and dom2PptRightArrowAdjust.
        ppt2DomConverters.add(0x2C, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomRightArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomRightArrowAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x2C, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptRightArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptRightArrowAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x31 shares the right-arrow pair with 0x2C.
        ppt2DomConverters.add(0x31, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomRightArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomRightArrowAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x31, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptRightArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptRightArrowAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x2D uses the left-arrow pair, which tag 51 reuses further down.
        ppt2DomConverters.add(0x2D, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLeftArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomLeftArrowAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x2D, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLeftArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptLeftArrowAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x2F is the vertical counterpart of the right-arrow helper: adjVals[0], measured
        // from 21600, is scaled by height rather than width. adjVals[1], measured from 10800, uses
        // the 2000 / 216 factor, so adj 5400 gives 5400 * 2000 / 216 = 50000.
        ppt2DomConverters.add(0x2F, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeRatioValue(10800 - adjVals[1], 2000.0, 216.0, 14, args[0]);
                PresentationCalculations.storeSimpleRatio(((21600 - adjVals[0]) * 1000.0 / 216.0) * shapeHeightPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[1]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomDownArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x2F. result[0] is built from args[1] and result[1] from args[0], undoing
        // the crossed order of the read side.
        dom2PptConverters.add(0x2F, new Dom2PptConversion()
        {

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[2];
                float widthRatio = Calculations.scaleQuotientRatio(args[1].ticks, 1000.0f, 216.0f, shapeHeightPt);
                // Subtracting from 21600 undoes the far-end measurement applied to adjVals[0] on
                // read.
                result[0] = Calculations.decodeNumericValue(21600.0f - ValueConverter.minFloat(shapeHeightPt, shapeWidthPt) * widthRatio, 14);
                result[1] = Calculations.decodeNumericValue(Calculations.subtractQuotientScaled(args[0].ticks, 2000.0f, 216.0f, 10800.0f), 14);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptDownArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });

        // Tag 0x2E works like 0x2F, except that adjVals[0] is taken as is instead of being
        // measured from 21600.
        ppt2DomConverters.add(0x2E, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeRatioValue(10800 - adjVals[1], 2000.0, 216.0, 14, args[0]);
                PresentationCalculations.storeSimpleRatio((adjVals[0] * 1000.0 / 216.0) * shapeHeightPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[1]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomUpArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x2E. It has the same crossed order as 0x2F but no subtraction from 21600
        // for result[0].
        dom2PptConverters.add(0x2E, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[2];
                float widthRatio = Calculations.scaleQuotientRatio(args[1].ticks, 1000.0f, 216.0f, shapeHeightPt);
                result[0] = Calculations.decodeNumericValue(ValueConverter.minFloat(shapeHeightPt, shapeWidthPt) * widthRatio, 14);
                result[1] = Calculations.decodeNumericValue(Calculations.subtractQuotientScaled(args[0].ticks, 2000.0f, 216.0f, 10800.0f), 14);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptUpArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0xB converts only adjVals[0], scaled by width over the shorter side. args[1] always
        // receives the constant 115470 whatever the input.
        ppt2DomConverters.add(0xB, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeSimpleRatio((adjVals[0] * 1000.0 / 216.0) * shapeWidthPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[0]);
                args[1].setTicks(115470L);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomHexagonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0xB. It returns a single entry, and the constant held in args[1] is not
        // written back.
        dom2PptConverters.add(0xB, new Dom2PptConversion()
        {

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[1];
                float widthRatio = Calculations.scaleQuotientRatio(args[0].ticks, 1000.0f, 216.0f, shapeWidthPt);
                result[0] = Calculations.decodeNumericValue(ValueConverter.minFloat(shapeHeightPt, shapeWidthPt) * widthRatio, 14);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptHexagonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 10 ignores adjVals and the shape size and writes two constants, so adjVals may even
        // be empty for this tag.
        ppt2DomConverters.add(10, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                args[0].setTicks(105146L);
                args[1].setTicks(110557L);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomPentagonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 10. It returns an empty array, so no adjustment values are produced for
        // this tag.
        dom2PptConverters.add(10, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptPentagonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return new int[0];
            }
        });


        // Tag 51 (0x33) reuses the left-arrow pair of tag 0x2D.
        ppt2DomConverters.add(51, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLeftArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomLeftArrowAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(51, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLeftArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptLeftArrowAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x34: adjVals[0], measured from 10800 with the 2000 / 216 factor, goes to args[0],
        // and adjVals[1], scaled by height over the shorter side, goes to args[1]. Unlike the
        // single arrows, the indices are not crossed.
        ppt2DomConverters.add(0x34, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeRatioValue(10800 - adjVals[0], 2000.0, 216.0, 14, args[0]);
                PresentationCalculations.storeSimpleRatio((adjVals[1] * 1000.0 / 216.0) * shapeHeightPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[1]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomUpDownArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x34. result[0] comes from args[0] and result[1] from args[1], matching
        // the uncrossed read order.
        dom2PptConverters.add(0x34, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[2];
                result[0] = Calculations.decodeNumericValue(Calculations.subtractQuotientScaled(args[0].ticks, 2000.0f, 216.0f, 10800.0f), 14);
                float widthRatio = Calculations.scaleQuotientRatio(args[1].ticks, 1000.0f, 216.0f, shapeHeightPt);
                result[1] = Calculations.decodeNumericValue(ValueConverter.minFloat(shapeHeightPt, shapeWidthPt) * widthRatio, 14);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptUpDownArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x25 uses ppt2DomReverseWDivAdjust, which measures from 21600 and scales by width.
        ppt2DomConverters.add(0x25, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomReverseWDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomReverseWDivAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x25, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptReverseWDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptReverseWDivAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x26 shares the reverse-width pair with 0x25.
        ppt2DomConverters.add(0x26, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomReverseWDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomReverseWDivAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x26, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptReverseWDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptReverseWDivAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x45 reads three values. The first two are combined into a start and a span relative
        // to the shorter side and the height. The third follows a circle-based formula relative to
        // the width. It needs at least three adjVals and three args.
        ppt2DomConverters.add(0x45, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                // minW is the shorter side, and every output of this converter is expressed
                // relative to it.
                double minW = ValueConverter.minFloat(shapeWidthPt, shapeHeightPt);
                // Example: adjVals 12960 and 14580 give 2 * 14580 - 12960 - 21600 = -5400, times
                // 1000 / 216 = -25000.
                double adj1 = (((adjVals[1] * 2 - adjVals[0]) - 21600) * 1000.0) / 216.0;
                PresentationCalculations.storeRatioValue(adj1, shapeHeightPt, minW, 14, args[0]);
                // Subtracts args[0].ticks, so this line must stay after the storeRatioValue call
                // above. With the example values on a square shape, (14580 - 12960) * 2 = 3240,
                // times 1000 / 216 = 15000, minus the value storeRatioValue stored in args[0].
                args[1].setTicks(ObjectConverter.toInt64(ValueConverter.roundHalfToEven(((((adjVals[1] - adjVals[0]) * 2) * 1000.0) / 216.0) * shapeHeightPt / minW), 14) - args[0].ticks);
                double adj2 = adjVals[2];
                // 4.6656E8 is 21600 squared, so sqrt(1 - ratio * ratio) on the next line reduces
                // to |adjVals[2]| / 21600. adj 10800 yields 0.5 and thus 50000 before the width /
                // minW ratio. Values beyond plus or minus 21600 make the inner square root NaN.
                double ratio = Math.sqrt(4.6656E8 - adj2 * adj2) / 21600.0;
                PresentationCalculations.storeRatioValue(Math.sqrt(1.0 - ratio * ratio) * 100000.0, shapeWidthPt, minW, 14, args[2]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCurvedLeftArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x45, recomputing three integers from the start, span and circle values.
        dom2PptConverters.add(0x45, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                double minW = ValueConverter.minFloat(shapeWidthPt, shapeHeightPt);
                double adj0 = args[0].ticks * minW;
                double side = shapeHeightPt;
                // Adds the two tick values, rescales the sum by minW / side and 216 / 1000, and
                // halves it. This recovers the half-span between the two original values.
                double adj1 = (args[0].ticks + args[1].ticks) * minW / side * 216.0 / 1000.0 / 2.0;
                int[] result = new int[3];
                // result[1] is computed before result[0] because result[0] is derived from it
                // through decodeDiffValue.
                result[1] = Calculations.decodeDiffValue(adj0 / side * 216.0 / 1000.0 + 21600.0, adj1, 14);
                result[0] = Calculations.decodeDiffValue(result[1], adj1, 14);
                // Inverts the third mapping. The rescaled ticks are squared, subtracted from 1 and
                // rooted, and the next line's sqrt(21600 squared - adj2 squared) then equals 21600
                // times the absolute rescaled ticks.
                double adj2 = Math.sqrt(1.0 - ValueConverter.powerOrNaN(args[2].ticks * minW / shapeWidthPt / 100000.0, 2.0)) * 21600.0;
                result[2] = ObjectConverter.toInt32(ValueConverter.roundHalfToEven(Math.sqrt(4.6656E8 - adj2 * adj2)), 14);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCurvedLeftArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x44 matches 0x45 except that the third value is measured from 21600 on read and
        // subtracted from 21600 on write.
        ppt2DomConverters.add(0x44, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                double minW = ValueConverter.minFloat(shapeWidthPt, shapeHeightPt);
                double adj1 = (((adjVals[1] * 2 - adjVals[0]) - 21600) * 1000.0) / 216.0;
                PresentationCalculations.storeRatioValue(adj1, shapeHeightPt, minW, 14, args[0]);
                args[1].setTicks(ObjectConverter.toInt64(ValueConverter.roundHalfToEven(((((adjVals[1] - adjVals[0]) * 2) * 1000.0) / 216.0) * shapeHeightPt / minW), 14) - args[0].ticks);
                // Example: adjVals[2] 10800 gives 21600 - 10800 = 10800 and therefore 50000 before
                // the width / minW ratio, as in tag 0x45.
                double adj2 = 21600 - adjVals[2];
                double ratio = Math.sqrt(4.6656E8 - adj2 * adj2) / 21600.0;
                PresentationCalculations.storeRatioValue(Math.sqrt(1.0 - ratio * ratio) * 100000.0, shapeWidthPt, minW, 14, args[2]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCurvedRightArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x44. It is identical to 0x45 except for the final subtraction from
        // 21600.
        dom2PptConverters.add(0x44, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                double minW = ValueConverter.minFloat(shapeWidthPt, shapeHeightPt);
                double adj0 = args[0].ticks * minW;
                double side = shapeHeightPt;
                double adj1 = (args[0].ticks + args[1].ticks) * minW / side * 216.0 / 1000.0 / 2.0;
                int[] result = new int[3];
                result[1] = Calculations.decodeDiffValue(adj0 / side * 216.0 / 1000.0 + 21600.0, adj1, 14);
                result[0] = Calculations.decodeDiffValue(result[1], adj1, 14);
                double adj2 = Math.sqrt(1.0 - ValueConverter.powerOrNaN(args[2].ticks * minW / shapeWidthPt / 100000.0, 2.0)) * 21600.0;
                result[2] = ObjectConverter.toInt32(ValueConverter.roundHalfToEven(21600.0 - Math.sqrt(4.6656E8 - adj2 * adj2)), 14);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCurvedRightArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });

        // Tag 0x46 is the up variant of 0x45: width replaces height for the first two outputs, and
        // height replaces width for the third.
        ppt2DomConverters.add(0x46, new Ppt2DomConversion()
        {

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                double minW = ValueConverter.minFloat(shapeWidthPt, shapeHeightPt);
                double adj1 = (((adjVals[1] * 2 - adjVals[0]) - 21600) * 1000.0) / 216.0;
                PresentationCalculations.storeRatioValue(adj1, shapeWidthPt, minW, 14, args[0]);
                args[1].setTicks(ObjectConverter.toInt64(ValueConverter.roundHalfToEven(((((adjVals[1] - adjVals[0]) * 2) * 1000.0) / 216.0) * shapeWidthPt / minW), 14) - args[0].ticks);
                double adj2 = adjVals[2];
                double ratio = Math.sqrt(4.6656E8 - adj2 * adj2) / 21600.0;
                PresentationCalculations.storeRatioValue(Math.sqrt(1.0 - ratio * ratio) * 100000.0, shapeHeightPt, minW, 14, args[2]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCurvedUpArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

        });

        // Reverse of tag 0x46. side is the width here, mirroring the read side.
        dom2PptConverters.add(0x46, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                double minW = ValueConverter.minFloat(shapeWidthPt, shapeHeightPt);
                double adj0 = args[0].ticks * minW;
                double side = shapeWidthPt;
                double adj1 = (args[0].ticks + args[1].ticks) * minW / side * 216.0 / 1000.0 / 2.0;
                int[] result = new int[3];
                result[1] = Calculations.decodeDiffValue(adj0 / side * 216.0 / 1000.0 + 21600.0, adj1, 14);
                result[0] = Calculations.decodeDiffValue(result[1], adj1, 14);
                double adj2 = Math.sqrt(1.0 - ValueConverter.powerOrNaN(args[2].ticks * minW / shapeHeightPt / 100000.0, 2.0)) * 21600.0;
                result[2] = ObjectConverter.toInt32(ValueConverter.roundHalfToEven(Math.sqrt(4.6656E8 - adj2 * adj2)), 14);

                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCurvedUpArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });

        // Tag 0x47 works like 0x46, with the third value measured from 21600 as in 0x44.
        ppt2DomConverters.add(0x47, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                double minW = ValueConverter.minFloat(shapeWidthPt, shapeHeightPt);
                double adj1 = (((adjVals[1] * 2 - adjVals[0]) - 21600) * 1000.0) / 216.0;
                PresentationCalculations.storeRatioValue(adj1, shapeWidthPt, minW, 14, args[0]);
                args[1].setTicks(ObjectConverter.toInt64(ValueConverter.roundHalfToEven(((((adjVals[1] - adjVals[0]) * 2) * 1000.0) / 216.0) * shapeWidthPt / minW), 14) - args[0].ticks);
                double adj2 = 21600 - adjVals[2];
                double ratio = Math.sqrt(4.6656E8 - adj2 * adj2) / 21600.0;
                PresentationCalculations.storeRatioValue(Math.sqrt(1.0 - ratio * ratio) * 100000.0, shapeHeightPt, minW, 14, args[2]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCurvedDownArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

        });

        // Reverse of tag 0x47. It uses the width as side and subtracts the third result from
        // 21600.
        dom2PptConverters.add(0x47, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                double minW = ValueConverter.minFloat(shapeWidthPt, shapeHeightPt);
                double adj0 = args[0].ticks * minW;
                double side = shapeWidthPt;
                double adj1 = (args[0].ticks + args[1].ticks) * minW / side * 216.0 / 1000.0 / 2.0;
                int[] result = new int[3];

                result[1] = Calculations.decodeDiffValue(adj0 / side * 216.0 / 1000.0 + 21600.0, adj1, 14);
                result[0] = Calculations.decodeDiffValue(result[1], adj1, 14);

                double adj2 = Math.sqrt(1.0 - ValueConverter.powerOrNaN(args[2].ticks * minW / shapeHeightPt / 100000.0, 2.0)) * 21600.0;

                result[2] = ObjectConverter.toInt32(ValueConverter.roundHalfToEven(21600.0 - Math.sqrt(4.6656E8 - adj2 * adj2)), 14);

                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCurvedDownArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });

        // Tag 0x81 uses the wave pair ppt2DomWaveAdjust and dom2PptWaveAdjust.
        ppt2DomConverters.add(0x81, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomWaveAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomWaveAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x81, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptWaveAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptWaveAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x82 shares the wave pair with 0x81.
        ppt2DomConverters.add(0x82, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomWaveAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomWaveAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x82, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptWaveAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptWaveAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x39 has four values, with the index order reversed between the two sides:
        // adjVals[3] feeds args[0], adjVals[0] feeds args[3], and the middle two keep their
        // positions. It needs four entries in each array.
        ppt2DomConverters.add(0x39, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                // Example: adj 5400 gives (10800 - 5400) * 2000 / 216 = 50000, which is multiplied
                // by the height and passed to storeSimpleRatio with the shorter side.
                PresentationCalculations.storeSimpleRatio((((10800 - adjVals[3]) * 2000.0 / 216.0) * shapeHeightPt), ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[0]);
                PresentationCalculations.storeSimpleRatio(Calculations.productRatioScaled((10800 - adjVals[1]), 1000.0, 216.0, shapeHeightPt), ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[1]);
                PresentationCalculations.storeSimpleRatio(((21600 - adjVals[2]) * 1000.0 / 216.0) * shapeWidthPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[2]);
                // The last value uses the plain factor, so adjVals[0] 5400 becomes 25000 in
                // args[3].
                PresentationCalculations.storeRatioValue(adjVals[0], 1000.0, 216.0, 14, args[3]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomRightArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Fills result in order 0..3 from args 3, 1, 2 and 0. Each value measured from 10800 or
        // 21600 on read goes to subtractDecoded with that same base.
        dom2PptConverters.add(0x39, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[4];
                result[0] = Calculations.decodeNumericValue(args[3].ticks / 1000.0f * 216.0f, 14);
                float widthRatio = Calculations.scaleQuotientRatio(args[1].ticks, 1000.0f, 216.0f, shapeHeightPt);
                // minFloat takes width first here and height first on the read side. Because min
                // is symmetric, the value is the same.
                result[1] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * widthRatio, 14, 10800);
                float heightRatio = Calculations.scaleQuotientRatio(args[2].ticks, 1000.0f, 216.0f, shapeWidthPt);
                result[2] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * heightRatio, 14, 21600);
                float depthRatio = Calculations.scaleQuotientRatio(args[0].ticks, 2000.0f, 216.0f, shapeHeightPt);
                result[3] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * depthRatio, 14, 10800);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptRightArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x38 mirrors 0x39 horizontally: adjVals[2] is taken as is, and adjVals[0] is
        // measured from 21600.
        ppt2DomConverters.add(0x38, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeSimpleRatio(((10800 - adjVals[3]) * 2000.0 / 216.0) * shapeHeightPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[0]);
                PresentationCalculations.storeSimpleRatio(Calculations.productRatioScaled((10800 - adjVals[1]), 1000.0, 216.0, shapeHeightPt), ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[1]);
                PresentationCalculations.storeSimpleRatio((adjVals[2] * 1000.0 / 216.0) * shapeWidthPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[2]);
                PresentationCalculations.storeRatioValue(21600 - adjVals[0], 1000.0, 216.0, 14, args[3]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLeftArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x38. result[2] uses plain decodeNumericValue because adjVals[2] was not
        // offset on read.
        dom2PptConverters.add(0x38, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[4];
                
                // args[3] was measured from 21600 on read, so 21600 is the base passed here.
                result[0] = Calculations.subtractDecoded(args[3].ticks / 1000.0f * 216.0f, 14, 21600);

                float widthRatio = Calculations.scaleQuotientRatio(args[1].ticks, 1000.0f, 216.0f, shapeHeightPt);
                result[1] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * widthRatio, 14, 10800);

                float heightRatio = Calculations.scaleQuotientRatio(args[2].ticks, 1000.0f, 216.0f, shapeWidthPt);
                result[2] = Calculations.decodeNumericValue(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * heightRatio, 14);

                float depthRatio = Calculations.scaleQuotientRatio(args[0].ticks, 2000.0f, 216.0f, shapeHeightPt);
                result[3] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * depthRatio, 14, 10800);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLeftArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x3B works like 0x39 with width and height swapped in the first three conversions.
        ppt2DomConverters.add(0x3B, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeSimpleRatio(((10800 - adjVals[3]) * 2000.0 / 216.0) * shapeWidthPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[0]);
                PresentationCalculations.storeSimpleRatio(Calculations.productRatioScaled((10800 - adjVals[1]), 1000.0, 216.0, shapeWidthPt), ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[1]);
                PresentationCalculations.storeSimpleRatio(((21600 - adjVals[2]) * 1000.0 / 216.0) * shapeHeightPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[2]);
                PresentationCalculations.storeRatioValue(adjVals[0], 1000.0, 216.0, 14, args[3]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomDownArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x3B. It follows the pattern of 0x39, with the scaling sides swapped to
        // match the read side.
        dom2PptConverters.add(0x3B, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[4];

                result[0] = Calculations.decodeNumericValue(args[3].ticks / 1000.0f * 216.0f, 14);
                float widthRatio = Calculations.scaleQuotientRatio(args[1].ticks, 1000.0f, 216.0f, shapeWidthPt);
                result[1] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * widthRatio, 14, 10800);

                float heightRatio = Calculations.scaleQuotientRatio(args[2].ticks, 1000.0f, 216.0f, shapeHeightPt);
                result[2] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * heightRatio, 14, 21600);

                float depthRatio = Calculations.scaleQuotientRatio(args[0].ticks, 2000.0f, 216.0f, shapeWidthPt);
                result[3] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * depthRatio, 14, 10800);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptDownArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x3A works like 0x38 with width and height swapped.
        ppt2DomConverters.add(0x3A, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeSimpleRatio(((10800 - adjVals[3]) * 2000.0 / 216.0) * shapeWidthPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[0]);
                PresentationCalculations.storeSimpleRatio(Calculations.productRatioScaled((10800 - adjVals[1]), 1000.0, 216.0, shapeWidthPt), ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[1]);
                PresentationCalculations.storeSimpleRatio((adjVals[2] * 1000.0 / 216.0) * shapeHeightPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[2]);
                PresentationCalculations.storeRatioValue(21600 - adjVals[0], 1000.0, 216.0, 14, args[3]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomUpArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x3A, the 0x38 pattern with the sides swapped.
        dom2PptConverters.add(0x3A, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[4];

                result[0] = Calculations.subtractDecoded(args[3].ticks / 1000.0f * 216.0f, 14, 21600);
                float widthRatio = Calculations.scaleQuotientRatio(args[1].ticks, 1000.0f, 216.0f, shapeWidthPt);
                result[1] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * widthRatio, 14, 10800);

                float heightRatio = Calculations.scaleQuotientRatio(args[2].ticks, 1000.0f, 216.0f, shapeHeightPt);
                result[2] = Calculations.decodeNumericValue(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * heightRatio, 14);

                float depthRatio = Calculations.scaleQuotientRatio(args[0].ticks, 2000.0f, 216.0f, shapeWidthPt);
                result[3] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * depthRatio, 14, 10800);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptUpArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x3C: adjVals[2] is taken as is, and adjVals[0] is measured from 10800 with the 2000
        // / 216 factor. Example: adj 8100 gives 2700 * 2000 / 216 = 25000 in args[3].
        ppt2DomConverters.add(0x3C, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeSimpleRatio(((10800 - adjVals[3]) * 2000.0 / 216.0) * shapeHeightPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[0]);
                PresentationCalculations.storeSimpleRatio(Calculations.productRatioScaled((10800 - adjVals[1]), 1000.0, 216.0, shapeHeightPt), ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[1]);
                PresentationCalculations.storeSimpleRatio((adjVals[2] * 1000.0 / 216.0) * shapeWidthPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[2]);
                PresentationCalculations.storeRatioValue(10800 - adjVals[0], 2000.0, 216.0, 14, args[3]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLeftRightArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x3C. result[0] divides by 2000 and uses the base 10800, the inverse of
        // the last read line.
        dom2PptConverters.add(0x3C, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[4];

                result[0] = Calculations.subtractDecoded(args[3].ticks / 2000.0f * 216.0f, 14, 10800);
                float widthRatio = Calculations.scaleQuotientRatio(args[1].ticks, 1000.0f, 216.0f, shapeHeightPt);
                result[1] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * widthRatio, 14, 10800);

                float heightRatio = Calculations.scaleQuotientRatio(args[2].ticks, 1000.0f, 216.0f, shapeWidthPt);
                result[2] = Calculations.decodeNumericValue(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * heightRatio, 14);

                float depthRatio = Calculations.scaleQuotientRatio(args[0].ticks, 2000.0f, 216.0f, shapeHeightPt);
                result[3] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeHeightPt, shapeWidthPt) * depthRatio, 14, 10800);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLeftRightArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x3D works like 0x3C with width and height swapped.
        ppt2DomConverters.add(0x3D, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeSimpleRatio(((10800 - adjVals[3]) * 2000.0 / 216.0) * shapeWidthPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[0]);
                PresentationCalculations.storeSimpleRatio(Calculations.productRatioScaled((10800 - adjVals[1]), 1000.0, 216.0, shapeWidthPt), ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[1]);
                PresentationCalculations.storeSimpleRatio((adjVals[2] * 1000.0 / 216.0) * shapeHeightPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[2]);
                PresentationCalculations.storeRatioValue(10800 - adjVals[0], 2000.0, 216.0, 14, args[3]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomUpDownArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x3D, the 0x3C pattern with the sides swapped.
        dom2PptConverters.add(0x3D, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[4];

                result[0] = Calculations.subtractDecoded(args[3].ticks / 2000.0f * 216.0f, 14, 10800);
                float widthRatio = Calculations.scaleQuotientRatio(args[1].ticks, 1000.0f, 216.0f, shapeWidthPt);
                result[1] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * widthRatio, 14, 10800);

                float heightRatio = Calculations.scaleQuotientRatio(args[2].ticks, 1000.0f, 216.0f, shapeHeightPt);
                result[2] = Calculations.decodeNumericValue(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * heightRatio, 14);

                float depthRatio = Calculations.scaleQuotientRatio(args[0].ticks, 2000.0f, 216.0f, shapeWidthPt);
                result[3] = Calculations.subtractDecoded(ValueConverter.minFloat(shapeWidthPt, shapeHeightPt) * depthRatio, 14, 10800);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptUpDownArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 16 uses the star pair ppt2DomStarAdjust and dom2PptStarAdjust. Tags 0x12, 0x14,
        // 0x16, 0x17, 0x18 and 0x19 reuse it.
        ppt2DomConverters.add(16, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomStarAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(16, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptStarAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x11 writes three constants and ignores adjVals and the size, like tag 10. It needs
        // three args.
        ppt2DomConverters.add(0x11, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                args[0].setTicks(19098L);
                args[1].setTicks(105146L);
                args[2].setTicks(110557L);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStar5AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x11. It returns an empty array, so nothing is written for this tag.
        dom2PptConverters.add(0x11, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStar5AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return new int[0];
            }
        });


        ppt2DomConverters.add(0x12, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomStarAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x12, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptStarAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x14, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomStarAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x14, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptStarAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x16, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomStarAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x16, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptStarAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x17, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomStarAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x17, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptStarAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x18, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomStarAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x18, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptStarAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x19, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomStarAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x19, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptStarAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x7c reads three independent values: adjVals[1] uses the 2000 / 216 factor and
        // adjVals[2] is measured from 21600. Example: adjVals[2] 16200 gives 5400 * 1000 / 216 =
        // 25000.
        ppt2DomConverters.add(0x7c, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeRatioValue(adjVals[0], 1000.0, 216.0, 14, args[0]);
                PresentationCalculations.storeRatioValue(adjVals[1], 2000.0, 216.0, 14, args[1]);
                PresentationCalculations.storeRatioValue(21600 - adjVals[2], 1000.0, 216.0, 14, args[2]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomEllipseRibbonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x7c. The positions stay the same, and only result[2] goes through
        // subtractDecoded with 21600.
        dom2PptConverters.add(0x7c, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[3];
                result[0] = Calculations.decodeNumericValue(args[0].ticks / 1000.0f * 216.0f, 14);
                result[1] = Calculations.decodeNumericValue(args[1].ticks / 2000.0f * 216.0f, 14);
                result[2] = Calculations.subtractDecoded(args[2].ticks / 1000.0f * 216.0f, 14, 21600);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptEllipseRibbonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x7d works like 0x7c, but only the middle value is measured from 21600, and it also
        // takes the 2000 / 216 factor.
        ppt2DomConverters.add(0x7d, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeRatioValue(adjVals[0], 1000.0, 216.0, 14, args[0]);
                PresentationCalculations.storeRatioValue(21600 - adjVals[1], 2000.0, 216.0, 14, args[1]);
                PresentationCalculations.storeRatioValue(adjVals[2], 1000.0, 216.0, 14, args[2]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomEllipseRibbon2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x7d. Only result[1] is subtracted from 21600, matching the read side.
        dom2PptConverters.add(0x7d, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[3];
                result[0] = Calculations.decodeNumericValue(args[0].ticks / 1000.0f * 216.0f, 14);
                result[1] = Calculations.subtractDecoded(args[1].ticks / 2000.0f * 216.0f, 14, 21600);
                result[2] = Calculations.decodeNumericValue(args[2].ticks / 1000.0f * 216.0f, 14);
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptEllipseRibbon2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x7a reads two values with crossed indices: adjVals[1] feeds args[0], and
        // adjVals[0], measured from 10800 with the 2000 / 216 factor, feeds args[1].
        ppt2DomConverters.add(0x7a, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeRatioValue(adjVals[1], 1000.0, 216.0, 14, args[0]);
                PresentationCalculations.storeRatioValue(10800 - adjVals[0], 2000.0, 216.0, 14, args[1]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomRibbonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });

        // Reverse of tag 0x7a. result[0] comes from args[1] and result[1] from args[0], undoing
        // the crossed order.
        dom2PptConverters.add(0x7a, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[2];

                result[0] = Calculations.subtractDecoded(args[1].ticks / 2000.0f * 216.0f, 14, 10800);
                result[1] = Calculations.decodeNumericValue(args[0].ticks / 1000.0f * 216.0f, 14);

                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptRibbonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x7b works like 0x7a, with args[0] taken from adjVals[1] measured from 21600.
        ppt2DomConverters.add(0x7b, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeRatioValue(21600 - adjVals[1], 1000.0, 216.0, 14, args[0]);
                PresentationCalculations.storeRatioValue(10800 - adjVals[0], 2000.0, 216.0, 14, args[1]);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomRibbon2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x7b. Both entries go through subtractDecoded, with 10800 and 21600 as
        // bases.
        dom2PptConverters.add(0x7b, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[2];

                result[0] = Calculations.subtractDecoded(args[1].ticks / 2000.0f * 216.0f, 14, 10800);
                result[1] = Calculations.subtractDecoded(args[0].ticks / 1000.0f * 216.0f, 14, 21600);

                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptRibbon2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x77 uses the callout-wedge pair. Tags 0x75 and 120 reuse it.
        ppt2DomConverters.add(0x77, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCalloutWedgeAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomCalloutWedgeAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x77, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCalloutWedgeAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptCalloutWedgeAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x76 applies the same centre offset as the wedge helpers to two values and sets a
        // third arg to the constant 16667. It needs three args.
        ppt2DomConverters.add(0x76, new Ppt2DomConversion()
        {
            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PresentationCalculations.storeRatioValue(adjVals[0] - 10800, 1000.0, 216.0, 14, args[0]);
                PresentationCalculations.storeRatioValue(adjVals[1] - 10800, 1000.0, 216.0, 14, args[1]);
                args[2].setTicks(16667L);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCalloutRoundRectangleAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }
        });


        // Reverse of tag 0x76. It writes two entries, and the constant in args[2] is not written
        // back. Example: 25000 ticks becomes 5400 + 10800 = 16200.
        dom2PptConverters.add(0x76, new Dom2PptConversion()
        {
            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                int[] result = new int[2];
                
                result[0] = ObjectConverter.toInt32(ValueConverter.roundHalfToEven(args[0].ticks / 1000.0f * 216.0f), 14) + 10800;
                result[1] = ObjectConverter.toInt32(ValueConverter.roundHalfToEven(args[1].ticks / 1000.0f * 216.0f), 14) + 10800;
                return result;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCalloutRoundRectangleAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }
        });


        // Tag 0x75 shares the callout-wedge pair with 0x77.
        ppt2DomConverters.add(0x75, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCalloutWedgeAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomCalloutWedgeAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x75, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCalloutWedgeAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptCalloutWedgeAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 120 is added as decimal here and as 0x78 in the write map; both are the same key.
        ppt2DomConverters.add(120, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCalloutWedgeAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomCalloutWedgeAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x78, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCalloutWedgeAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptCalloutWedgeAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x69 uses the four-value line-callout pair. Tags 0x6f, 0x6c and 0x72 reuse it.
        ppt2DomConverters.add(0x69, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomLineCalloutAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x69, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptLineCalloutAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x6f, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomLineCalloutAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x6f, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptLineCalloutAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x6c, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomLineCalloutAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x6c, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptLineCalloutAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x72, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomLineCalloutAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x72, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptLineCalloutAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x6a uses the six-value reversed pair ppt2DomSixAdjust and dom2PptSixAdjust. Tags
        // 0x70, 0x6d and 0x73 reuse it.
        ppt2DomConverters.add(0x6a, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomSixAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x6a, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptSixAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x70, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomSixAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x70, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptSixAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x6d, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomSixAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x6d, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptSixAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x73, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomSixAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x73, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptSixAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        // Tag 0x6b uses the eight-value reversed pair ppt2DomEightAdjust and dom2PptEightAdjust.
        // Tags 0x71, 0x6e and 0x74 reuse it.
        ppt2DomConverters.add(0x6b, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomEightAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x6b, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptEightAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x71, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomEightAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x71, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptEightAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x6e, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomEightAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x6e, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptEightAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });


        ppt2DomConverters.add(0x74, new Ppt2DomConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void applyDomAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
            {
                PptAdjustConversions.ppt2DomEightAdjust(shapeWidthPt, shapeHeightPt, args, adjVals);
            }
        });


        dom2PptConverters.add(0x74, new Dom2PptConversion()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] toPptAdjustments(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
            {
                return PptAdjustConversions.dom2PptEightAdjust(shapeWidthPt, shapeHeightPt, args);
            }
        });
    }

    /**
     * Copies six values in reverse order with the plain 1000 / 216 factor, so adjVals[5] lands in
     * args[0]. Both arrays need at least six entries. Example: adjVals[0] = 21600 becomes args[5]
     * = 100000.
     */
    public static void ppt2DomSixAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
    {
        PresentationCalculations.storeRatioValue(adjVals[5], 1000.0, 216.0, 14, args[0]);
        PresentationCalculations.storeRatioValue(adjVals[4], 1000.0, 216.0, 14, args[1]);
        PresentationCalculations.storeRatioValue(adjVals[3], 1000.0, 216.0, 14, args[2]);
        PresentationCalculations.storeRatioValue(adjVals[2], 1000.0, 216.0, 14, args[3]);
        PresentationCalculations.storeRatioValue(adjVals[1], 1000.0, 216.0, 14, args[4]);
        PresentationCalculations.storeRatioValue(adjVals[0], 1000.0, 216.0, 14, args[5]);
    }

    /**
     * Mirror of ppt2DomSixAdjust: result[i] comes from args[5 - i]. Example: 100000 ticks in
     * args[5] gives result[0] = 21600.
     */
    public static int[] dom2PptSixAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
    {
        int[] result = new int[6];
        for (int i = 0; i < 6; ++i)
        {
            result[i] = Calculations.decodeNumericValue(args[5 - i].ticks / 1000.0f * 216.0f, 14);
        }
        return result;
    }

    /**
     * Same reversed copy as ppt2DomSixAdjust but over eight entries, with adjVals[7] going to
     * args[0]. Both arrays need at least eight entries.
     */
    public static void ppt2DomEightAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
    {
        PresentationCalculations.storeRatioValue(adjVals[7], 1000.0, 216.0, 14, args[0]);
        PresentationCalculations.storeRatioValue(adjVals[6], 1000.0, 216.0, 14, args[1]);
        PresentationCalculations.storeRatioValue(adjVals[5], 1000.0, 216.0, 14, args[2]);
        PresentationCalculations.storeRatioValue(adjVals[4], 1000.0, 216.0, 14, args[3]);
        PresentationCalculations.storeRatioValue(adjVals[3], 1000.0, 216.0, 14, args[4]);
        PresentationCalculations.storeRatioValue(adjVals[2], 1000.0, 216.0, 14, args[5]);
        PresentationCalculations.storeRatioValue(adjVals[1], 1000.0, 216.0, 14, args[6]);
        PresentationCalculations.storeRatioValue(adjVals[0], 1000.0, 216.0, 14, args[7]);
    }

    /**
     * Mirror of ppt2DomEightAdjust: result[i] comes from args[7 - i], each scaled by 216 / 1000.
     */
    public static int[] dom2PptEightAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
    {
        int[] result = new int[8];
        for (int i = 0; i < 8; ++i)
        {
            result[i] = Calculations.decodeNumericValue(args[7 - i].ticks / 1000.0f * 216.0f, 14);
        }
        return result;
    }

    /**
     * Stores 10800 - adjVals[0], so adj 2700 gives 8100 * 1000 / 216 = 37500. The size arguments
     * are not used.
     */
    public static void ppt2DomStarAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
    {
        PresentationCalculations.storeRatioValue(10800 - adjVals[0], 1000.0, 216.0, 14, args[0]);
    }

    /**
     * Returns a one-entry array. Passing 10800 as the base to subtractDecoded undoes the
     * subtraction made on read.
     */
    public static int[] dom2PptStarAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
    {
        return new int[]{Calculations.subtractDecoded(args[0].ticks / 1000.0f * 216.0f, 14, 10800)};
    }

    /**
     * adjVals[0] is taken as is. adjVals[1] is shifted by -10800, so a centred 10800 becomes 0
     * ticks and 8100 becomes -2700 * 1000 / 216 = -12500.
     */
    public static void ppt2DomWaveAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
    {
        PresentationCalculations.storeRatioValue(adjVals[0], 1000.0, 216.0, 14, args[0]);
        PresentationCalculations.storeRatioValue(adjVals[1] - 10800, 1000.0, 216.0, 14, args[1]);
    }

    /**
     * Inverse of ppt2DomWaveAdjust. scaledQuotientOffset receives the constants 1000, 216 and
     * 10800 to restore the centre offset.
     */
    public static int[] dom2PptWaveAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
    {
        int[] result = new int[2];
        result[0] = Calculations.decodeNumericValue(args[0].ticks / 1000.0f * 216.0f, 14);
        result[1] = Calculations.decodeNumericValue(Calculations.scaledQuotientOffset(args[1].ticks, 1000.0f, 216.0f, 10800.0f), 14);
        return result;
    }

    /**
     * adjVals[0] is scaled by height over the shorter side, and adjVals[1] uses the plain factor.
     * Example on a 100 wide, 200 high shape: adj 5400 hands storeSimpleRatio 25000 * 200 and the
     * shorter side 100.
     */
    public static void ppt2DomBraceAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
    {
        PresentationCalculations.storeSimpleRatio((adjVals[0] * 1000.0 / 216.0) * shapeHeightPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[0]);
        PresentationCalculations.storeRatioValue(adjVals[1], 1000.0, 216.0, 14, args[1]);
    }

    /**
     * Inverse of ppt2DomBraceAdjust. result[0] removes the height-based scaling and result[1]
     * applies the plain 216 / 1000 factor.
     */
    public static int[] dom2PptBraceAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
    {
        int[] result = new int[2];
        float widthRatio = Calculations.scaleQuotientRatio(args[0].ticks, 1000.0f, 216.0f, shapeHeightPt);
        result[0] = Calculations.decodeNumericValue(ValueConverter.minFloat(shapeHeightPt, shapeWidthPt) * widthRatio, 14);
        result[1] = Calculations.decodeNumericValue(args[1].ticks * 216L / 1000.0f, 14);
        return result;
    }

    /**
     * Measures each value from 21600 and scales it by width over the shorter side. Example: adj
     * 16200 on a 200 wide, 100 high shape gives 5400 * 1000 / 216 = 25000, times 200 / 100 = 50000
     * ticks.
     */
    public static void ppt2DomReverseWDivAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
    {
        int count = ValueConverter.minInt(args.length, adjVals.length);
        for (int i = 0; i < count; ++i)
        {
            args[i].setTicks(ObjectConverter.toInt64(ValueConverter.roundHalfToEven(((21600 - adjVals[i]) * 1000.0 / 216.0) * shapeWidthPt / ValueConverter.minFloat(shapeHeightPt, shapeWidthPt)), 14));
        }
    }

    /**
     * Inverse of ppt2DomReverseWDivAdjust: it removes the width scaling and subtracts the result
     * from 21600. The output holds at most 8 entries.
     */
    public static int[] dom2PptReverseWDivAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
    {
        int count = ValueConverter.minInt(args.length, 8);
        int[] result = new int[count];
        for (int i = 0; i < count; ++i)
        {
            float widthRatio = Calculations.scaleQuotientRatio(args[i].ticks, 1000.0f, 216.0f, shapeWidthPt);
            result[i] = Calculations.decodeNumericValue(21600.0f - ValueConverter.minFloat(shapeHeightPt, shapeWidthPt) * widthRatio, 14);
        }
        return result;
    }

    /**
     * Crosses the indices: adjVals[1] goes to args[0] and adjVals[0] to args[1]. Example:
     * adjVals[1] 5400 gives (10800 - 5400) * 2000 / 216 = 50000. adjVals[0] is measured from 21600
     * and scaled by width.
     */
    public static void ppt2DomRightArrowAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
    {
        PresentationCalculations.storeRatioValue(10800 - adjVals[1], 2000.0, 216.0, 14, args[0]);
        PresentationCalculations.storeSimpleRatio(((21600 - adjVals[0]) * 1000.0 / 216.0) * shapeWidthPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[1]);
    }

    /**
     * Inverse of ppt2DomRightArrowAdjust. result[0] comes from args[1] with the subtraction from
     * 21600, and result[1] from args[0] with the 10800 base.
     */
    public static int[] dom2PptRightArrowAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
    {
        int[] result = new int[2];
        float widthRatio = Calculations.scaleQuotientRatio(args[1].ticks, 1000.0f, 216.0f, shapeWidthPt);
        result[0] = Calculations.decodeNumericValue(21600.0f - ValueConverter.minFloat(shapeHeightPt, shapeWidthPt) * widthRatio, 14);
        result[1] = Calculations.decodeNumericValue(Calculations.subtractQuotientScaled(args[0].ticks, 2000.0f, 216.0f, 10800.0f), 14);
        return result;
    }

    /**
     * Centres both values on 10800: 16200 gives 25000 ticks and 5400 gives -25000.
     */
    public static void ppt2DomCalloutWedgeAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
    {
        PresentationCalculations.storeRatioValue(adjVals[0] - 10800, 1000.0, 216.0, 14, args[0]);
        PresentationCalculations.storeRatioValue(adjVals[1] - 10800, 1000.0, 216.0, 14, args[1]);
    }

    /**
     * Adds 10800 after rounding, which reverses the read-side offset. Example: -25000 ticks gives
     * -5400 + 10800 = 5400.
     */
    public static int[] dom2PptCalloutWedgeAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
    {
        return new int[]{ObjectConverter.toInt32(ValueConverter.roundHalfToEven(args[0].ticks / 1000.0f * 216.0f), 14) + 10800, ObjectConverter.toInt32(ValueConverter.roundHalfToEven(args[1].ticks / 1000.0f * 216.0f), 14) + 10800};
    }

    /**
     * Finds the row for the id in infoHolder, turns keyName into a target code, and scans the 13
     * slots of that row. Example: id 1028 (row 4) with the datetime4 name gives target 3; the
     * row's slots begin 0, 1, 3, so the method returns 2.
     */
    public static byte lookupCodeByName(String keyName, Nullable2<Integer> infoHolder)
    {
        // hasValue is checked before getValueOrThrow, and containsKey before get, so an empty
        // holder or an id with no row falls back to row 0 instead of throwing.
        int baseIndex = (infoHolder.hasValue && codeIndex.containsKey(infoHolder.getValueOrThrow()) ? (int) codeIndex.get(infoHolder.getValueOrThrow()) : 0);
        // The default 4 applies both to the plain datetime name and to any name that matches none
        // of the branches below.
        int targetValue = 4;
        if (StringUtils.equalsNullSafe(HeaderFooterType.datetime.name, keyName))
        {
            targetValue = 4;
        }
        else if (StringUtils.equalsNullSafe(HeaderFooterType.datetime1.name, keyName))
        {
            targetValue = 0;
        }
        else if (StringUtils.equalsNullSafe(HeaderFooterType.datetime2.name, keyName))
        {
            targetValue = 1;
        }
        else if (StringUtils.equalsNullSafe(HeaderFooterType.datetime3.name, keyName))
        {
            targetValue = 2;
        }
        else if (StringUtils.equalsNullSafe(HeaderFooterType.datetime4.name, keyName))
        {
            targetValue = 3;
        }
        else if (StringUtils.equalsNullSafe(HeaderFooterType.datetime5.name, keyName))
        {
            targetValue = 5;
        }
        else if (StringUtils.equalsNullSafe(HeaderFooterType.datetime6.name, keyName))
        {
            targetValue = 9;
        }
        else if (StringUtils.equalsNullSafe(HeaderFooterType.datetime7.name, keyName))
        {
            targetValue = 10;
        }
        else if (StringUtils.equalsNullSafe(HeaderFooterType.datetime8.name, keyName))
        {
            targetValue = 11;
        }
        else if (StringUtils.equalsNullSafe(HeaderFooterType.datetime9.name, keyName))
        {
            targetValue = 12;
        }
        else if (StringUtils.equalsNullSafe(HeaderFooterType.datetime10.name, keyName))
        {
            targetValue = 15;
        }
        else if (StringUtils.equalsNullSafe(HeaderFooterType.datetime11.name, keyName))
        {
            targetValue = 16;
        }
        else if (StringUtils.equalsNullSafe(HeaderFooterType.datetime12.name, keyName))
        {
            targetValue = 13;
        }
        else if (StringUtils.equalsNullSafe(HeaderFooterType.datetime13.name, keyName))
        {
            targetValue = 14;
        }

        // Skips the locale id at the start of the row, so slot i is element baseIndex * 14 + 1 +
        // i.
        int lookupRow = baseIndex * 14 + 1;
        // Returns the position of the first matching code. Position 0 is also returned when
        // nothing matches, so a 0 result does not prove a match. Row 0
        // (key 1033) holds no 4, so the plain name always yields 0 there.
        for (byte i = 0; i < 13; ++i)
        {
            Object rawValue = tableValues[lookupRow + i];
            // A string slot holds a format pattern, not a code. The scan skips it.
            if (ObjectConverter.isInstanceOfType(rawValue, String.class))
            {
                continue;
            }
            ObjectConverter.requireNotNull(rawValue);
            int fieldCode = (int) rawValue;
            if (targetValue == fieldCode)
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reads slot score of the chosen row and either returns its pattern string or maps its code
     * back to a HeaderFooterType name. Example: id 2052 (row 5) with score 7 returns the pattern
     * stored there. Id 1041 with score 2 reads code 7, which no case covers, so the plain datetime
     * name comes back.
     */
    public static String lookupNameByCode(int score, Nullable2<Integer> infoHolder)
    {
        // Chooses the row exactly as lookupCodeByName does, with row 0 as the fallback.
        int baseIndex = (infoHolder.hasValue && codeIndex.containsKey(infoHolder.getValueOrThrow()) ? (int) codeIndex.get(infoHolder.getValueOrThrow()) : 0);

        // The index is built from the row, the row width 14, the offset 1 and score, the same
        // terms lookupCodeByName uses for slot positions.
        int lookupIndex = Calculations.productPlusSum(baseIndex, 14, 1, score);
        Object rawValue = tableValues[lookupIndex];
        if (ObjectConverter.isInstanceOfType(rawValue, String.class))
        {
            return (String) rawValue;
        }
        ObjectConverter.requireNotNull(rawValue);
        int fieldCode = (int) rawValue;
        HeaderFooterType ft;
        // Each case reverses one branch of lookupCodeByName. Code 4, the target of the plain name,
        // falls to the default together with any code that has no branch.
        switch (fieldCode)
        {
            case 0:
                ft = HeaderFooterType.datetime1;
                break;
            case 1:
                ft = HeaderFooterType.datetime2;
                break;
            case 2:
                ft = HeaderFooterType.datetime3;
                break;
            case 3:
                ft = HeaderFooterType.datetime4;
                break;
            case 5:
                ft = HeaderFooterType.datetime5;
                break;
            case 9:
                ft = HeaderFooterType.datetime6;
                break;
            case 10:
                ft = HeaderFooterType.datetime7;
                break;
            case 11:
                ft = HeaderFooterType.datetime8;
                break;
            case 12:
                ft = HeaderFooterType.datetime9;
                break;
            case 15:
                ft = HeaderFooterType.datetime10;
                break;
            case 16:
                ft = HeaderFooterType.datetime11;
                break;
            case 13:
                ft = HeaderFooterType.datetime12;
                break;
            case 14:
                ft = HeaderFooterType.datetime13;
                break;
            default:
                ft = HeaderFooterType.datetime;
                break;
        }
        return ft.name;
    }

    /**
     * Uses the converter registered for adjTag when there is one, and otherwise scales each pair
     * by 1000 / 216, so 5400 becomes 25000. It then names args by position from the guide list
     * ComponentCache returns for the tag, so args must be at least as long as that list.
     */
    public static void applyAdjustments(TimeValue[] args, int adjTag, int[] adjVals, float shapeWidthPt, float shapeHeightPt)
    {
        Ppt2DomConversion domConv = null;
        if (ppt2DomConverters.containsKey(adjTag))
        {
            domConv = ppt2DomConverters.get(adjTag);
        }
        if (domConv != null)
        {
            domConv.applyDomAdjustments(shapeWidthPt, shapeHeightPt, args, adjVals);
        }
        else
        {
            // The fallback converts only as many entries as the shorter of the two arrays holds.
            int count = ValueConverter.minInt(args.length, adjVals.length);
            for (int i = 0; i < count; ++i)
            {
                args[i].setTicks(ObjectConverter.toInt64(ValueConverter.roundHalfToEven(adjVals[i] * 1000.0 / 216.0), 14));
            }
        }
        GuideEvaluator component = ComponentCache.getComponent(adjTag);
        // When the tag has no component or no pathPoints, the names in args are left as they were.
        if (component != null && component.pathPoints != null)
        {
            for (int i = 0; i < component.pathPoints.length; ++i)
            {
                args[i].name = component.pathPoints[i].name;
            }
        }
    }

    /**
     * Same dispatch in the write direction. Without a converter it produces at most 8 values, each
     * ticks * 216 / 1000, so 25000 becomes 5400 again.
     */
    public static int[] computeAdjustments(TimeValue[] args, int adjTag, float shapeWidthPt, float shapeHeightPt)
    {
        Dom2PptConversion pptConv = null;
        if (dom2PptConverters.containsKey(adjTag))
        {
            pptConv = dom2PptConverters.get(adjTag);
        }
        if (pptConv != null)
        {
            return pptConv.toPptAdjustments(shapeWidthPt, shapeHeightPt, args);
        }
        else
        {
            int count = ValueConverter.minInt(args.length, 8);
            int[] result = new int[count];
            for (int i = 0; i < count; ++i)
            {
                result[i] = Calculations.decodeNumericValue(args[i].ticks * 216L / 1000.0f, 14);
            }
            return result;
        }
    }

    /**
     * Unlike the right arrow, adjVals[0] is taken as is. Example on a 200 wide, 100 high shape:
     * adj 5400 hands storeSimpleRatio 25000 * 200 and the shorter side 100. adjVals[1] uses the
     * 10800 base and the 2000 / 216 factor.
     */
    public static void ppt2DomLeftArrowAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
    {
        PresentationCalculations.storeRatioValue(10800 - adjVals[1], 2000.0, 216.0, 14, args[0]);
        PresentationCalculations.storeSimpleRatio((adjVals[0] * 1000.0 / 216.0) * shapeWidthPt, ValueConverter.minFloat(shapeHeightPt, shapeWidthPt), 14, args[1]);
    }

    /**
     * Inverse of ppt2DomLeftArrowAdjust with the same crossed order: result[0] from args[1] and
     * result[1] from args[0].
     */
    public static int[] dom2PptLeftArrowAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
    {
        int[] result = new int[2];
        float widthRatio = Calculations.scaleQuotientRatio(args[1].ticks, 1000.0f, 216.0f, shapeWidthPt);
        result[0] = Calculations.decodeNumericValue(ValueConverter.minFloat(shapeHeightPt, shapeWidthPt) * widthRatio, 14);
        result[1] = Calculations.decodeNumericValue(Calculations.subtractQuotientScaled(args[0].ticks, 2000.0f, 216.0f, 10800.0f), 14);
        return result;
    }

    /**
     * Copies four values in reverse order with the plain 1000 / 216 factor. Both arrays need four
     * entries. Example: adjVals[0] = 10800 becomes args[3] = 50000.
     */
    public static void ppt2DomLineCalloutAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
    {
        PresentationCalculations.storeRatioValue(adjVals[3], 1000.0, 216.0, 14, args[0]);
        PresentationCalculations.storeRatioValue(adjVals[2], 1000.0, 216.0, 14, args[1]);
        PresentationCalculations.storeRatioValue(adjVals[1], 1000.0, 216.0, 14, args[2]);
        PresentationCalculations.storeRatioValue(adjVals[0], 1000.0, 216.0, 14, args[3]);
    }

    /**
     * Mirror of ppt2DomLineCalloutAdjust: result[i] comes from args[3 - i]. Example: 50000 ticks
     * in args[3] gives result[0] = 10800.
     */
    public static int[] dom2PptLineCalloutAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
    {
        int[] result = new int[4];
        for (int i = 0; i < 4; ++i)
        {
            result[i] = Calculations.decodeNumericValue(args[3 - i].ticks / 1000.0f * 216.0f, 14);
        }
        return result;
    }

    /**
     * Example: adj 5400 on a 100 wide, 200 high shape gives 25000 * 200 / 100 = 50000 ticks. When
     * the height is the shorter side the factor is 1. A shorter side of zero makes the divisor
     * zero.
     */
    public static void ppt2DomHDivSSAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args, int[] adjVals)
    {
        int count = ValueConverter.minInt(args.length, adjVals.length);
        for (int i = 0; i < count; ++i)
        {
            args[i].setTicks(ObjectConverter.toInt64(ValueConverter.roundHalfToEven(((adjVals[i] * 1000.0) / 216.0) * shapeHeightPt / ValueConverter.minFloat(shapeHeightPt, shapeWidthPt)), 14));
        }
    }

    /**
     * Inverse of ppt2DomHDivSSAdjust: the height scaling is removed and the shorter side
     * multiplied back in. The output holds at most 8 entries.
     */
    public static int[] dom2PptHDivSSAdjust(float shapeWidthPt, float shapeHeightPt, TimeValue[] args)
    {
        int count = ValueConverter.minInt(args.length, 8);
        int[] result = new int[count];
        for (int i = 0; i < count; ++i)
        {
            float heightRatio = Calculations.scaleQuotientRatio(args[i].ticks, 1000.0f, 216.0f, shapeHeightPt);
            result[i] = Calculations.decodeNumericValue(ValueConverter.minFloat(shapeHeightPt, shapeWidthPt) * heightRatio, 14);
        }
        return result;
    }

    /**
     * Maps stored view codes to model values: 2 through 5 keep their value, 7 becomes 6, 8 becomes
     * 7 and 15 becomes 8. 0, 1, 6 and any other value become 1 without an error.
     */
    public static int normalizeViewType(int viewType)
    {
        switch (viewType)
        {
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
            case 5:
                return viewType;
            case 7:
                return 6;
            case 8:
                return 7;
            case 15:
                return 8;
            default:
                return 1;
        }
    }

    /**
     * Accepts only 0, 1 and 2 and returns them unchanged. For any other value the chain yields 0,
     * which differs from the input, so the method throws. Example: 3 gives 0 and a
     * PptEditException naming the value.
     */
    public static int viewTypeToNormal(int viewType)
    {
        int result = viewType == 1 ? 1 : viewType == 0 ? 0 : viewType == 2 ? 2 : 0;
        if (result != viewType)
        {
            throw new PptEditException(StringUtils.concat("Unknown view type: ", EnumFormatter.formatEnum(ViewType.class, viewType)));
        }
        return result;
    }

    /**
     * Returns 0, 1 and 2 unchanged. Any other state throws a PptEditException whose message
     * formats the value through WindowState.
     */
    public static int setBarStateToInt(int barState)
    {
        switch (barState)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new PptEditException(StringUtils.concat("Unknown NormalViewSetBarStates enum item: ", EnumFormatter.formatEnum(WindowState.class, barState)));
        }
    }

    /**
     * Any value of 1 or more maps to 1. Zero and negative values map to 2, and because bytes are
     * signed this includes 0x80 through 0xFF.
     */
    public static long byteToFlag(byte value)
    {
        return value >= 1 ? (long) 1 : (long) 2;
    }

    /**
     * Returns 1 only when the low 32 bits are nonzero and bit 1 is clear: 1 gives 1, while 2, 3
     * and 0 give 0, and higher bits are ignored. This inverts byteToFlag: its 1 maps back to 1 and
     * its 2 maps back to 0.
     */
    public static byte longToFlag(long value)
    {
        return (value & 0xffffffffL) != 0L && (value & 2L & 0xffffffffL) == 0L ? (byte) 1 : (byte) 0;
    }

    /**
     * Inverse of normalizeViewType for 1..8: 6 gives 7, 7 gives 8 and 8 gives 15, and 0 also gives
     * 1. Values outside 0..8 match no case and fall through to the throw after the switch.
     */
    public static int toPptViewType(int viewType)
    {
        switch (viewType)
        {
            case 0:
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 15;
        }
        throw new PptEditException(StringUtils.concat("Unknown view type: ", EnumFormatter.formatEnum(ViewType.class, viewType)));
    }
}
