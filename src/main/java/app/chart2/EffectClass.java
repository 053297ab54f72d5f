/*
 * Registers EffectClass with the EnumBase registry when the class loads, using Integer values and
 * eight names from Any = 0 through DuckingILarge = 7; names is set back to null after each put.
 */
package app.chart2;

import app.text.EnumBase;

public final class EffectClass extends EnumBase {
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(EffectClass.class, Integer.class) {
            {
                nameValues.put("Any", 0L);
                names = null;
                nameValues.put("NoFit", 1L);
                names = null;
                nameValues.put("ConstantISmall", 2L);
                names = null;
                nameValues.put("ConstantIStandard", 3L);
                names = null;
                nameValues.put("ConstantILarge", 4L);
                names = null;
                nameValues.put("DuckingISmall", 5L);
                names = null;
                nameValues.put("DuckingIStandard", 6L);
                names = null;
                nameValues.put("DuckingILarge", 7L);
                names = null;
            }
        });
    }
}
