/*
 * Registers an enumeration whose underlying type is Integer in a static initializer that runs when
 * the class loads. It maps ten names to consecutive values, from Any = 0 through Monospaced = 9,
 * and sets names back to null after each entry is added.
 */
package app.chart2;

import app.text.EnumBase;

public final class FontPanoseFamilyKind extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.PlainEnumInfo(FontPanoseFamilyKind.class, Integer.class)
        {{
            nameValues.put("Any", 0L);
            names = null;
            nameValues.put("NoFit", 1L);
            names = null;
            nameValues.put("OldStyle", 2L);
            names = null;
            nameValues.put("Modern", 3L);
            names = null;
            nameValues.put("EvenWidth", 4L);
            names = null;
            nameValues.put("Expanded", 5L);
            names = null;
            nameValues.put("Condensed", 6L);
            names = null;
            nameValues.put("VeryExpanded", 7L);
            names = null;
            nameValues.put("VeryCondensed", 8L);
            names = null;
            nameValues.put("Monospaced", 9L);
            names = null;
        }});
    }
}
