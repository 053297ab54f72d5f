/*
 * Holds one static final NameTable2 of eighteen conditional rule type names, from "expression" to
 * "aboveAverage", built with 1 as its first argument.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ConditionalRuleTypes
{
    /**
     * If this table maps names to codes by array position, as SpeedEnum.nameOf does with its own
     * table, then reordering or inserting names changes the code each later name gets.
     */
    public static final NameTable2 RULE_TYPES =
        new NameTable2(
            1,
            new String[]{
                "expression",
                "cellIs",
                "colorScale",
                "dataBar",
                "iconSet",
                "top10",
                "uniqueValues",
                "duplicateValues",
                "containsText",
                "notContainsText",
                "beginsWith",
                "endsWith",
                "containsBlanks",
                "notContainsBlanks",
                "containsErrors",
                "notContainsErrors",
                "timePeriod",
                "aboveAverage"
            }
        );
}
