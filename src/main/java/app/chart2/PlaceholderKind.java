/*
 * Registers three named integer values, 0 to 2, as placeholder kinds with the enum registry when
 * the class is first loaded.
 */
package app.chart2;

import app.text.EnumBase;

public final class PlaceholderKind extends EnumBase {
    // The type of placeholder objects.
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(PlaceholderKind.class, Integer.class) {
            {
                nameValues.put("Placeholder", 0L);
                names = null;
                nameValues.put("HFPlaceholder", 1L);
                names = null;
                nameValues.put("NewPlaceholder", 2L);
                names = null;
            }
        });
    }

}
