/*
 * Holds a shared NameTable2 of twelve conditional comparison operator names, built with the
 * leading argument 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ConditionalOperator
{
    public static final NameTable2 OPERATORS;
    
    static {
        OPERATORS = new NameTable2(1, new String[]{"lessThan", "lessThanOrEqual", "equal", "notEqual", "greaterThanOrEqual", "greaterThan", "between", "notBetween", "containsText", "notContains", "beginsWith", "endsWith"});
    }
}
