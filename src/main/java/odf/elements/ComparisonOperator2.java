/*
 * Holds the six comparison-operator names in a NameTable2 and converts a name to its table index.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ComparisonOperator2 {
    public static final NameTable2 OPERATORS = new NameTable2(1, new String[]{"equal", "lessThan",
            "lessThanOrEqual", "notEqual", "greaterThanOrEqual", "greaterThan"});

    public static int parseOperator(String value) {
        // Names that are not in the table give 0.
        return OPERATORS.containsName(value) ? OPERATORS.indexOf(value) : 0;
    }
}
