/*
 * Maps the two answer quality names to integer codes that start at 1, and maps codes back to
 * names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AnswerQualityValues {

    public static final NameTable2 values = new NameTable2(
        1, //base index
        new String[]{
        "correct"    ,
        "attractive"
        }
    );

    public static String nameOf(int code) {return values.names[code-values.baseIndex];}

    public static int parseValue(String value) {
        // A name that is not in the table gives 0, which is below the base index of 1.
        return values.containsName(value)? values.indexOf(value) : 0;
    }
}
