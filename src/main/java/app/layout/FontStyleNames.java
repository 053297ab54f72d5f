/*
 * Static table from font style names to style codes: 0 for normal or regular, 1 for bold, 2 for
 * italic and 3 for bold italic. It lists alternative spellings, with and without a space, plus
 * equivalents outside English. The table is filled once through ByteUtil.putEntry when the class
 * loads, and all its keys are lowercase.
 */
package app.layout;

import app.chart2.ByteUtil;

import java.util.HashMap;

public final class FontStyleNames {
    /**
     * The map is public and mutable, so an entry added later is seen by every user of the table.
     */
    public static HashMap<String, Integer> styleCodes = new HashMap<String, Integer>();

    static {
        ByteUtil.putEntry(FontStyleNames.styleCodes, "normal", 0);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "regular", 0);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "bold", 1);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "italic", 2);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "bolditalic", 3);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "bold italic", 3);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "normaali", 0);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "s\u00e4\u00e4nn\u00f6llinen", 0);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "lihavoitu", 1);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "kursivoitu", 2);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "lihavoitukursivoitu", 3);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "lihavoitu kursivoitu", 3);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "standaard", 0);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "gedurfd", 1);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "italiek", 2);
        ByteUtil.putEntry(FontStyleNames.styleCodes, "gedurfd italiek", 3);
    }
}
