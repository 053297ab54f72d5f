/*
 * Reads a diagram layout's typed parameters into connector settings: arrows, dimension, two handle
 * index lists, curve type, shape name, text and arrow side. The constructor sets defaults first,
 * then lets each parameter overwrite the field its type code selects, so a later parameter of the
 * same type wins. parseIntList turns position names separated by spaces or commas into SHAPE_NAMES
 * indexes.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.media.chunks.ArrayHelper;
import app.media.chunks.NameTable2;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import odf.elements.DiagramLayout2;
import odf.elements.TypeValElement;

public class ConnectorStyle2 extends AlgorithmParameters {
    public boolean hasStartArrow;
    public boolean hasEndArrow;
    public int dimension;
    public int[] handleIndexes;
    public int[] altHandleIndexes;
    public int curveType;
    public String shapeName;
    public String text;
    public int arrowSide;

    public ConnectorStyle2(DiagramLayout2 diagLayout) {
        hasStartArrow = false;
        hasEndArrow = true;
        dimension = 1;

        // Two distinct arrays are used, so replacing or changing one handle list leaves the other
        // untouched.
        int[] sa1 = { 1, 5, 6, 7 };
        int[] sa2 = { 1, 5, 6, 7 };

        handleIndexes = sa1;
        altHandleIndexes = sa2;

        curveType = 0;

        for (TypeValElement element : diagLayout.getParams()) {
            switch (element.type) {

                // These two codes leave every field unchanged, and so does any code without a
                // case.
                case 21:
                case 54:
                    break;

                case 44:
                    shapeName =  element.val;
                    break;
                case 0:
                    if (element.val != null) {
                        ValueConverter.parseBooleanText(element.val);
                    }
                    break;

                case 14:
                    text  = element.val;
                    break;

                case 3:
                    handleIndexes = ArrayHelper.toIntArray(parseIntList(element.val));
                    break;
                case 15:
                    altHandleIndexes =ArrayHelper.toIntArray(parseIntList(element.val));
                    break;

                case 4:
                    // Only the exact value "arr" turns an arrow on; any other value, including
                    // null, turns it off.
                    hasStartArrow = "arr".equals(element.val);
                    break;
                case 16:
                    hasEndArrow = "arr".equals(element.val);
                    break;

                case 5:
                    String value = element.val;
                    // "beg" gives 1, "end" gives 2, and anything else gives 0.
                    arrowSide = "beg".equals(value) ? 1 : ("end".equals(value) ? 2 : 0);
                    break;

                case 10:
                    String curveTypeText = element.val;
                    // "bend" gives 1, "curve" 2 and "longCurve" 3; any other text, including null,
                    // resets to 0.
                    curveType = "bend".equals(curveTypeText) ? 1 : ("curve".equals(curveTypeText) ? 2 : ("longCurve".equals(curveTypeText) ? 3 : 0));
                    break;

                case 13:
                    String dimText = element.val;
                    // An unknown value gives 1, the same as "2D" and the constructor default.
                    dimension = "1D".equals(dimText) ? 0 : ("2D".equals(dimText) ? 1 : ("custom".equals(dimText) ? 2 : 1));
                    break;
            }
        }
    }

    public final ResizableArray<Integer> parseIntList(String text) {
        ResizableArray<Integer> result = new ResizableArray<>();
        // Commas become spaces before the split, so "bL, tR" yields the parts "bL", "" and "tR".
        String[] parts =StringUtils.splitByChar( StringUtils.replaceChar(text,',', ' '), ' ');
        for (int ix = 0; ix < parts.length; ix++) {
            String part = StringUtils.trim(parts[ix]);
            // Parts not found in the table, such as the empty ones left by adjacent separators,
            // are dropped.
            if (SHAPE_NAMES.containsName(part)) {
                result.appendItem(SHAPE_NAMES.indexOf(part));
            }
        }
        // Input with no known names yields a single 0, so the result is never empty.
        if (result.size == 0) {
            result.appendItem(0);
        }
        return result;
    }

    public static final NameTable2 SHAPE_NAMES = new NameTable2(new String[] { 
        "auto", 
        "bCtr", 
        "bL", 
        "bR", 
        "ctr", 
        "midL", 
        "midR", 
        "tCtr", 
        "tL", 
        "tR", 
        "radial" });
}
