/*
 * Maps font style names to integer codes and back through a name table based at 1, with 0 for an
 * unknown name. For example, styleName(2) reads names[1], "italic".
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FontStyleCodec {
    public static final NameTable2 FONT_STYLES = new NameTable2(1, new String[]{"normal", "italic", "oblique"});

    public static String styleName(int index) {
        return FONT_STYLES.names[index - FONT_STYLES.baseIndex];
    }

    public static int parse(String str) {
        return FONT_STYLES.containsName(str) ? FONT_STYLES.indexOf(str) : 0;
    }

}
