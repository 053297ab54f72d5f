package app.chart2;

import app.text.EnumBase;

/**
 * Registers names for values 0 to 7. The cache is cleared after each put so lookups see the new
 * entry.
 */
public final class EffectClass extends EnumBase {
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(EffectClass.class, Integer.class) {
            {
                values.put("Any", 0L);
                cache = null;
                values.put("NoFit", 1L);
                cache = null;
                values.put("ConstantISmall", 2L);
                cache = null;
                values.put("ConstantIStandard", 3L);
                cache = null;
                values.put("ConstantILarge", 4L);
                cache = null;
                values.put("DuckingISmall", 5L);
                cache = null;
                values.put("DuckingIStandard", 6L);
                cache = null;
                values.put("DuckingILarge", 7L);
                cache = null;
            }
        });
    }
}
