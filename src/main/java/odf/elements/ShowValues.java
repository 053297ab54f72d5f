package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Its only name is "nohref", numbered from 1; 0 means unrecognised.
 */
public class ShowValues {
    public static String toName(int value) {
        NameTable2 table = SHOW_VALUES;
        return table.names[value - table.baseIndex];
    }

    public static int parseValue(String text) {
        return SHOW_VALUES.containsName(text) ? SHOW_VALUES.indexOf(text) : 0;
    }

    public static final NameTable2 SHOW_VALUES = new NameTable2(1, new String[]{"nohref"});
}
