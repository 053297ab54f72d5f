/*
 * Registers six comparison operator names with EnumBase, numbered 0 to 5 in the order written. The
 * class itself holds no fields or methods.
 */
package app.chart2;

import app.text.EnumBase;

public final class ComparisonOperator extends EnumBase {
    static {
        EnumBase.register(
                new EnumBase.PlainEnumInfo(
                        ComparisonOperator.class, Integer.class) {
                    {
                        // names is reset to null after every put into nameValues.
                        nameValues.put("Equal", 0L);
                        names = null;

                        nameValues.put("NotEqual", 1L);
                        names = null;

                        nameValues.put("LessThan", 2L);
                        names = null;

                        nameValues.put("LessOrEqual", 3L);
                        names = null;

                        nameValues.put("GreaterThan", 4L);
                        names = null;

                        nameValues.put("GreaterOrEqual", 5L);
                        names = null;
                    }
                });
    }

}
