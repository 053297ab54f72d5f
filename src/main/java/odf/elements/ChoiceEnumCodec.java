/*
 * Maps the choice names first, last, all and media to integers and back through one NameTable2.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ChoiceEnumCodec {
    public static final NameTable2 choiceValues = new NameTable2(1, new String[]{"first", "last", "all", "media"});
    public static String nameOf(int value) { NameTable2 table = choiceValues; return table.names[value - table.baseIndex]; }
    /**
     * Any name outside the table gives 0.
     */
    public static int indexOf(String value) { return choiceValues.containsName(value) ? choiceValues.indexOf(value) : 0; }
}
