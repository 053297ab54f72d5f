/*
 * Registers QualityLevel with EnumBase as an Integer-backed enumeration that maps ten names to the
 * values 0 to 9, from Any through VeryHigh.
 */
package app.chart2;

import app.text.EnumBase;

public final class QualityLevel extends EnumBase {
    static {
        EnumBase.register(
            new PlainEnumInfo(QualityLevel.class, Integer.class)
            {
                {
                    // Values rise by one in declaration order, so NoFit is 1, Medium is 6 and
                    // VeryHigh is 9. names is cleared after every put, so no name list taken
                    // before the latest entry is kept.
                    this.nameValues.put("Any", 0L);
                    this.names = null;
                    this.nameValues.put("NoFit", 1L);
                    this.names = null;
                    this.nameValues.put("None", 2L);
                    this.names = null;
                    this.nameValues.put("VeryLow", 3L);
                    this.names = null;
                    this.nameValues.put("Low", 4L);
                    this.names = null;
                    this.nameValues.put("MediumLow", 5L);
                    this.names = null;
                    this.nameValues.put("Medium", 6L);
                    this.names = null;
                    this.nameValues.put("MediumHigh", 7L);
                    this.names = null;
                    this.nameValues.put("High", 8L);
                    this.names = null;
                    this.nameValues.put("VeryHigh", 9L);
                    this.names = null;
                }
            }
        );
    }
}
