/*
 * Registers FormulaFunction with EnumBase when the class loads, as a plain enum over Integer. Its
 * nameValues map gives seventeen names consecutive values, from Sum as 0 to Tan as 16, so for
 * example 8 stands for ATan2.
 */
package ppt.records;

import app.text.EnumBase;

public final class FormulaFunction extends EnumBase {
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(FormulaFunction.class, Integer.class) {
            {
                // Each entry pairs a put with clearing names, and the values run without gaps, so
                // an added entry would take 17.
                this.nameValues.put("Sum", 0L);
                this.names = null;
                this.nameValues.put("Product", 1L);
                this.names = null;
                this.nameValues.put("Mid", 2L);
                this.names = null;
                this.nameValues.put("Absolute", 3L);
                this.names = null;
                this.nameValues.put("Min", 4L);
                this.names = null;
                this.nameValues.put("Max", 5L);
                this.names = null;
                this.nameValues.put("If", 6L);
                this.names = null;
                this.nameValues.put("Mod", 7L);
                this.names = null;
                this.nameValues.put("ATan2", 8L);
                this.names = null;
                this.nameValues.put("Sin", 9L);
                this.names = null;
                this.nameValues.put("Cos", 10L);
                this.names = null;
                this.nameValues.put("CosATan2", 11L);
                this.names = null;
                this.nameValues.put("SinATan2", 12L);
                this.names = null;
                this.nameValues.put("Sqrt", 13L);
                this.names = null;
                this.nameValues.put("SumAngle", 14L);
                this.names = null;
                this.nameValues.put("Ellipse", 15L);
                this.names = null;
                this.nameValues.put("Tan", 16L);
                this.names = null;
            }
        });
    }
}
