/*
 * Static lookup tables and small conversion helpers for backslash-prefixed control words and
 * layout values. The static initializer fills seven PropertyBag tables and registers each token in
 * both directions: name to number through settings, and number to name through strings. It also
 * sets the paperSizes key list and the tokenNames table, whose index order parseTabPosition
 * depends on. The remaining methods keep no state of their own. They fill defaults into ParaProps,
 * pack a DateTime into one int and back, scale between integer and double measures, and map
 * strings to codes.
 */
package app.layout;

import app.codec2.DateTime;
import app.codec2.DateTimes;
import app.codec2.FontUtils;
import app.codec2.NameTable;
import app.codec2.PropertyBag;
import app.codec2.StreamUtil;
import app.helpers.Calculations;

public final class TokenTables
{
    /**
     * Three property keys that setDefaultFlags walks in order; the array it returns lines up with
     * these positions.
     */
    public static int[] paperSizes;
    public static PropertyBag ptabAlignment;
    public static PropertyBag wrapType;
    public static PropertyBag mathType;
    public static PropertyBag mainType;
    public static PropertyBag dataType;
    public static PropertyBag destination;
    public static PropertyBag txbxTwNo;
    public static final NameTable tokenNames;
    
    static {
        // Every table is created with the same flag before any tokens are added. Each defineByName
        // below has a matching defineByValue, so a number can be turned back into its token.
        TokenTables.ptabAlignment = new PropertyBag(true);
        TokenTables.wrapType = new PropertyBag(true);
        TokenTables.mathType = new PropertyBag(true);
        TokenTables.mainType = new PropertyBag(true);
        TokenTables.dataType = new PropertyBag(true);
        TokenTables.destination = new PropertyBag(true);
        TokenTables.txbxTwNo = new PropertyBag(true);
        (TokenTables.ptabAlignment.settings).defineByName("\\ptabldot", 0, true);
        (TokenTables.ptabAlignment.strings).defineByValue(0, "\\ptabldot", true);
        (TokenTables.ptabAlignment.settings).defineByName("\\ptablminus", 1, true);
        (TokenTables.ptabAlignment.strings).defineByValue(1, "\\ptablminus", true);
        (TokenTables.ptabAlignment.settings).defineByName("\\ptablmdot", 2, true);
        (TokenTables.ptabAlignment.strings).defineByValue(2, "\\ptablmdot", true);
        (TokenTables.ptabAlignment.settings).defineByName("\\ptablnone", 3, true);
        (TokenTables.ptabAlignment.strings).defineByValue(3, "\\ptablnone", true);
        (TokenTables.ptabAlignment.settings).defineByName("\\ptabluscore", 4, true);
        (TokenTables.ptabAlignment.strings).defineByValue(4, "\\ptabluscore", true);
        (TokenTables.wrapType.settings).defineByName("\\nowrap", 1, true);
        (TokenTables.wrapType.strings).defineByValue(1, "\\nowrap", true);
        (TokenTables.wrapType.settings).defineByName("\\overlay", 3, true);
        (TokenTables.wrapType.strings).defineByValue(3, "\\overlay", true);
        (TokenTables.wrapType.settings).defineByName("\\wrapdefault", 0, true);
        (TokenTables.wrapType.strings).defineByValue(0, "\\wrapdefault", true);
        (TokenTables.wrapType.settings).defineByName("\\wraparound", 2, true);
        (TokenTables.wrapType.strings).defineByValue(2, "\\wraparound", true);
        (TokenTables.wrapType.settings).defineByName("\\wraptight", 4, true);
        (TokenTables.wrapType.strings).defineByValue(4, "\\wraptight", true);
        (TokenTables.wrapType.settings).defineByName("\\wrapthrough", 5, true);
        (TokenTables.wrapType.strings).defineByValue(5, "\\wrapthrough", true);
        (TokenTables.mathType.settings).defineByName("\\mdeg", 7, true);
        (TokenTables.mathType.strings).defineByValue(7, "\\mdeg", true);
        (TokenTables.mathType.settings).defineByName("\\mden", 11, true);
        (TokenTables.mathType.strings).defineByValue(11, "\\mden", true);
        (TokenTables.mathType.settings).defineByName("\\me", 8, true);
        (TokenTables.mathType.strings).defineByValue(8, "\\me", true);
        (TokenTables.mathType.settings).defineByName("\\mlim", 16, true);
        (TokenTables.mathType.strings).defineByValue(16, "\\mlim", true);
        (TokenTables.mathType.settings).defineByName("\\mfName", 14, true);
        (TokenTables.mathType.strings).defineByValue(14, "\\mfName", true);
        (TokenTables.mathType.settings).defineByName("\\mnum", 12, true);
        (TokenTables.mathType.strings).defineByValue(12, "\\mnum", true);
        (TokenTables.mathType.settings).defineByName("\\msub", 24, true);
        (TokenTables.mathType.strings).defineByValue(24, "\\msub", true);
        (TokenTables.mathType.settings).defineByName("\\msup", 25, true);
        (TokenTables.mathType.strings).defineByValue(25, "\\msup", true);
        (TokenTables.mainType.settings).defineByName("\\mmmaintypecatalog", 8, true);
        (TokenTables.mainType.strings).defineByValue(8, "\\mmmaintypecatalog", true);
        (TokenTables.mainType.settings).defineByName("\\mmmaintypeenvelopes", 4, true);
        (TokenTables.mainType.strings).defineByValue(4, "\\mmmaintypeenvelopes", true);
        (TokenTables.mainType.settings).defineByName("\\mmmaintypelabels", 2, true);
        (TokenTables.mainType.strings).defineByValue(2, "\\mmmaintypelabels", true);
        (TokenTables.mainType.settings).defineByName("\\mmmaintypeletters", 1, true);
        (TokenTables.mainType.strings).defineByValue(1, "\\mmmaintypeletters", true);
        (TokenTables.mainType.settings).defineByName("\\mmmaintypeemail", 16, true);
        (TokenTables.mainType.strings).defineByValue(16, "\\mmmaintypeemail", true);
        (TokenTables.mainType.settings).defineByName("\\mmmaintypefax", 32, true);
        (TokenTables.mainType.strings).defineByValue(32, "\\mmmaintypefax", true);
        (TokenTables.dataType.settings).defineByName("\\mmdatatypeaccess", 1, true);
        (TokenTables.dataType.strings).defineByValue(1, "\\mmdatatypeaccess", true);
        (TokenTables.dataType.settings).defineByName("\\mmdatatypeexcel", 2, true);
        (TokenTables.dataType.strings).defineByValue(2, "\\mmdatatypeexcel", true);
        (TokenTables.dataType.settings).defineByName("\\mmdatatypeqt", 3, true);
        (TokenTables.dataType.strings).defineByValue(3, "\\mmdatatypeqt", true);
        (TokenTables.dataType.settings).defineByName("\\mmdatatypeodbc", 4, true);
        (TokenTables.dataType.strings).defineByValue(4, "\\mmdatatypeodbc", true);
        (TokenTables.dataType.settings).defineByName("\\mmdatatypeodso", 5, true);
        (TokenTables.dataType.strings).defineByValue(5, "\\mmdatatypeodso", true);
        (TokenTables.dataType.settings).defineByName("\\mmdatatypefile", 0, true);
        (TokenTables.dataType.strings).defineByValue(0, "\\mmdatatypefile", true);
        (TokenTables.destination.settings).defineByName("\\mmdestnewdoc", 0, true);
        (TokenTables.destination.strings).defineByValue(0, "\\mmdestnewdoc", true);
        (TokenTables.destination.settings).defineByName("\\mmdestprinter", 1, true);
        (TokenTables.destination.strings).defineByValue(1, "\\mmdestprinter", true);
        (TokenTables.destination.settings).defineByName("\\mmdestemail", 2, true);
        (TokenTables.destination.strings).defineByValue(2, "\\mmdestemail", true);
        (TokenTables.destination.settings).defineByName("\\mmdestfax", 4, true);
        (TokenTables.destination.strings).defineByValue(4, "\\mmdestfax", true);
        (TokenTables.txbxTwNo.settings).defineByName("\\txbxtwno", 0, true);
        (TokenTables.txbxTwNo.strings).defineByValue(0, "\\txbxtwno", true);
        (TokenTables.txbxTwNo.settings).defineByName("\\txbxtwalways", 1, true);
        (TokenTables.txbxTwNo.strings).defineByValue(1, "\\txbxtwalways", true);
        (TokenTables.txbxTwNo.settings).defineByName("\\txbxtwfirstlast", 2, true);
        (TokenTables.txbxTwNo.strings).defineByValue(2, "\\txbxtwfirstlast", true);
        (TokenTables.txbxTwNo.settings).defineByName("\\txbxtwfirst", 3, true);
        (TokenTables.txbxTwNo.strings).defineByValue(3, "\\txbxtwfirst", true);
        (TokenTables.txbxTwNo.settings).defineByName("\\txbxtwlast", 4, true);
        (TokenTables.txbxTwNo.strings).defineByValue(4, "\\txbxtwlast", true);
        // setDefaultFlags reads these keys by position, so reordering them changes which slot of
        // its result holds which key.
        TokenTables.paperSizes = new int[] { 1240, 1250, 1270 };
        // The lookup index follows the argument order. Inserting a name before "tabqr" or "tabqc"
        // shifts their indices and changes what parseTabPosition returns.
        tokenNames = new NameTable("tabqr", "tabqc", "tabql", "\\pmar", "\\pind", "\\mmfttypenull", "\\mmfttypedbcolumn", "\\mmfttypeaddress", "\\mmfttypesalutation", "\\mmfttypemapped", "\\mmfttypebarcode", "\\tscbandhorzodd", "\\tscbandvertodd", "\\tscbandhorzeven", "\\tscbandverteven", "\\tscfirstcol", "\\tscfirstrow", "\\tsclastcol", "\\tsclastrow", "\\tscnecell", "\\tscnwcell", "\\tscsecell", "\\tscswcell");
    }
    
    // Sets every listed key that is not yet set to the given value; returns the keys that were set.
    public static int[] setDefaultFlags(final ParaProps paraProps, final boolean b) {
        // Slots for keys that were already set stay 0. For example, if only the second key is
        // already set, the result is {first key, 0, third key}.
        final int[] array = new int[TokenTables.paperSizes.length];
        for (int i = 0; i < TokenTables.paperSizes.length; ++i) {
            final int n = TokenTables.paperSizes[i];
            // A key that is already set keeps its value; only missing keys are written.
            if (!paraProps.isPropertySet(n)) {
                array[i] = n;
                paraProps.setValue(n, b);
            }
        }
        return array;
    }
    
    public static void applyDefaults(final ParaProps paraProps) {
        // This key is tested with hasValue, while setDefaultFlags uses isPropertySet for its keys.
        // Both only fill in what is absent and leave existing values as they are.
        if (!paraProps.hasValue(1470)) {
            paraProps.setValue(1470, Boolean.FALSE);
        }
        // The returned key list is discarded here; only the writes of false into unset keys
        // matter.
        setDefaultFlags(paraProps, false);
    }
    
    public static void resetIfEmpty(final ParaProps paraProps, final ParaProps paraProps2) {
        // Acts only when the first set has a positive list level and the second set lacks key
        // 1120. A level of 0 or below, or a present 1120, leaves both sets unchanged.
        if (paraProps.getListLevel() > 0 && !paraProps2.hasValue(1120)) {
            // The list level is cleared on the second set, while the number format and heading
            // level are cleared on the first, so argument order matters.
            paraProps2.setListLevel(0);
            paraProps.setNumberFormat(0);
            paraProps.setHeadingLevel(0);
        }
    }
    
    public static boolean isSeparator(final int n) {
        // True when isSymbolCode holds or StreamUtil.testBit reports bit 1 of the code, so every
        // symbol code is also a separator.
        return isSymbolCode(n) || StreamUtil.testBit(n, 1);
    }
    
    public static boolean isSymbolCode(final int n) {
        // Code 1085 counts as a symbol code by itself, in addition to any code for which bit 13
        // tests true.
        return StreamUtil.testBit(n, 13) || n == 1085;
    }
    
    public static String alignName(final int n) {
        // Only 0 gives "top"; any other value, negatives included, gives "bot". This matches
        // parseVerticalAlign, which maps "top" to 0 and everything else to 1.
        if (n == 0) {
            return "top";
        }
        return "bot";
    }
    
    public static boolean isSpecialStyle(final int n) {
        // Only the low eight bits are compared. For example, 0x145 (325) masks to 0x45 (69) and
        // returns true, while 0x100 masks to 0 and returns false.
        final int n2 = n & 0xFF;
        if (n2 == 30 || n2 == 57 || n2 == 87 || n2 == 78 || n2 == 79) {
            return true;
        }
        switch (n2) {
            case 69:
            case 70:
            case 71:
            case 73:
            case 74:
            case 75: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    public static int toOffset(final int n) {
        // toOffset and fromOffset are exact inverses, even when the addition wraps past
        // Integer.MAX_VALUE. For example, toOffset(5) is 68 and fromOffset(68) is 5.
        return n + 63;
    }
    
    public static int fromOffset(final int n) {
        return n - 63;
    }
    
    public static double toPoints(final int n) {
        // Divides by a fixed ratio with no rounding, so the result is usually fractional and 0
        // maps to 0.0.
        return n / 2.5483870967741935;
    }
    
    public static double toEighths(final int n) {
        // Dividing by 20 and then multiplying by 4 amounts to dividing by 5 in floating point. For
        // example, 40 gives 8.0 and 7 gives 1.4.
        return n / 20.0 * 4.0;
    }
    
    public static int toEighthPoints(final double n) {
        // Quarters the input and leaves the rounding to FontUtils.toTwentieths.
        return FontUtils.toTwentieths(n / 4.0);
    }
    
    public static int toFixed4(final double n) {
        // The cast truncates toward zero, so 1.23456 gives 12345 and -0.00009 gives 0. Values
        // beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN gives 0.
        return (int)(n * 10000.0);
    }
    
    public static double fromFixed4(final int n) {
        // Inverse scale of toFixed4: 12345 gives 1.2345, so a round trip through toFixed4 drops
        // any digit past the fourth decimal.
        return n / 10000.0;
    }
    
    public static String typeToken(final int n) {
        // Only 0 selects "\\mmfttypedbcolumn"; every other value, negatives included, gives
        // "\\mmfttypenull".
        if (n == 0) {
            return "\\mmfttypedbcolumn";
        }
        return "\\mmfttypenull";
    }
    
    public static ToggleProperty toSpacing(final int n) {
        // The sign picks the kind and the magnitude is stored positive. For example, -240 gives
        // (1, 240), 240 gives (0, 240) and 0 gives (2, 0). Integer.MIN_VALUE negates to itself, so
        // its magnitude stays negative.
        if (n < 0) {
            return new ToggleProperty(1, -n);
        }
        if (n > 0) {
            return new ToggleProperty(0, n);
        }
        return new ToggleProperty(2, 0);
    }
    
    // Bit layout: minute, hour << 6, day << 11, month << 16, (year - 1900) << 20, weekday << 29.
    public static int packDate(final DateTime dateTime) {
        // Years before 1900 cannot be stored in the year field, which holds the year minus 1900 as
        // an unsigned value. Such dates collapse to 0, which unpackDate reads back as
        // DateTime.minValue.
        if (dateTime.getYear() < 1900) {
            return 0;
        }
        // Example: minute 30 and hour 14 give 30 | (14 << 6) = 926 in the low bits. Day sits in
        // bits 11-15, month in 16-19, the year offset in 20-28 and the weekday from bit 29, so a
        // field wider than its slot spills into the next.
        return dateTime.getMinute() | dateTime.getHour() << 6 | dateTime.getDay() << 11 | dateTime.getMonth() << 16 | dateTime.getYear() - 1900 << 20 | dateTime.getWeekday() << 29;
    }
    
    public static DateTime unpackDate(final int n) {
        // Zero is the value packDate writes for years before 1900, and any packed value that
        // happens to equal 0 is read the same way.
        if (n == 0) {
            return DateTime.minValue;
        }
        // Each field is masked to the width packDate gave it: year 9 bits, month 4, day 5, hour 5
        // and minute 6. The weekday bits are not read back, and the two trailing arguments are
        // passed as 0 and 0L.
        return DateTimes.create((n >> 20 & 0x1FF) + 1900, n >> 16 & 0xF, n >> 11 & 0x1F, n >> 6 & 0x1F, n & 0x3F, 0, 0L);
    }
    
    public static int toDisplayMode(final int n) {
        // Values 1 and 2 pass through unchanged; every other input, including 0 and negatives,
        // becomes 0.
        switch (n) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            default: {
                return 0;
            }
        }
    }
    
    public static int parseTabPosition(final String s) {
        // Strings shorter than five characters return 0 before any substring is taken.
        if (s.length() < 5) {
            return 0;
        }
        // The extracted piece is matched against tokenNames by index. "tabqc" gives 1, "tabqr"
        // gives 2, and "tabql" or any unlisted text gives 0.
        final String substringOffsetEnd = Calculations.substringOffsetEnd(s, 5, 5, 5);
        switch (TokenTables.tokenNames.lookup(substringOffsetEnd)) {
            case 1: {
                return 1;
            }
            case 0: {
                return 2;
            }
            default: {
                return 0;
            }
        }
    }
    
    public static int parseVerticalAlign(final String s) {
        // Only the exact string "top" gives 0. Any other text, a different letter case or null
        // gives 1, because the literal is the receiver of equals.
        if ("top".equals(s)) {
            return 0;
        }
        return 1;
    }
}
