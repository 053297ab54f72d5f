/*
 * Looks up numeral characters for a small set of number style codes. digitAt returns styleGlyph's
 * character for index 0, and otherwise the entry at index - 1 in row 0 of the table chosen by the
 * style. styleAltGlyph gives a separate character per style. Style 40 and any code outside 38 to
 * 43 throw IllegalArgumentException in every method, and so does 41 in styleAltGlyph.
 */
package app.codec2;

public final class NumeralTables
{

    public static char styleGlyph(int numberStyle)
    {
        switch(numberStyle)
        {
            case 38:
            case 39:
            case 42:
                return '\u96F6';
            case 41:
                return '\u25CB';
            case 43:
                return '\u3007';
            case 40:
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: numberStyle");
        }
    }

    public static char styleAltGlyph(int numberStyle)
    {
        switch(numberStyle)
        {
            case 38:
            case 39:
                return '\u842C';
            case 40:
            case 41:
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: numberStyle");
            case 42:
            case 43:
                return '\u4E07';
        }
    }

    /**
     * index must be 0 to 9. Row 0 has nine entries, so 10 or above, or a negative index, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static char digitAt(int index, int numberStyle)
    {
        if(index == 0)
        {
            return styleGlyph(numberStyle);
        }
        switch(numberStyle)
        {
            case 38:
                return chineseDigits[0][index - 1];
            case 42:
                return chineseDigitsAlt[0][index - 1];
            case 39:
            case 41:
            case 43:
                return chineseDigitsLower[0][index - 1];
            case 40:
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: numberStyle");
        }
    }

    /**
     * Each table holds nine entries in row 0 and three in row 1; digitAt reads row 0 only.
     */
    public static char chineseDigits[][] = new char[][] {
        {
            '\u58F9', '\u8CB3', '\u53C3', '\u8086', '\u4F0D', '\u9678', '\u67D2', '\u634C', '\u7396'
        }, {
            '\u62FE', '\u4F70', '\u4EDF'
        }
    };
    public static char chineseDigitsAlt[][] = new char[][] {
        {
            '\u58F9', '\u8D30', '\u53C1', '\u8086', '\u4F0D', '\u9646', '\u67D2', '\u634C', '\u7396'
        }, {
            '\u62FE', '\u4F70', '\u4EDF'
        }
    };
    public static char chineseDigitsLower[][] = new char[][] {
        {
            '\u4E00', '\u4E8C', '\u4E09', '\u56DB', '\u4E94', '\u516D', '\u4E03', '\u516B', '\u4E5D'
        }, {
            '\u5341', '\u767E', '\u5343'
        }
    };
}
