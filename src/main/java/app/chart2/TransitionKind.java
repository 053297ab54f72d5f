/*
 * Declares an EnumBase enumeration of nine named values numbered 0 to 8.
 */
package app.chart2;

import app.text.EnumBase;

public final class TransitionKind extends EnumBase
{
    // Registers the member names and values of this enumeration.
    static {
        // Runs once when the class is initialized, registering the names with Integer as the value
        // type.
        EnumBase.register(new EnumBase.PlainEnumInfo(TransitionKind.class, Integer.class) {
            {
                // Values are stored as longs in nameValues, and names is cleared after each
                // addition.
                nameValues.put("Any", 0L);
                names = null;
                nameValues.put("NoFit", 1L);
                names = null;
                nameValues.put("GradualIDiogonal", 2L);
                names = null;
                nameValues.put("GradualITransitional", 3L);
                names = null;
                nameValues.put("GradualIVertical", 4L);
                names = null;
                nameValues.put("GradualIHorisontal", 5L);
                names = null;
                nameValues.put("RapidIVertical", 6L);
                names = null;
                nameValues.put("RapidIHorisontal", 7L);
                names = null;
                nameValues.put("InstantIVertical", 8L);
                names = null;
            }
            });
    }
}
