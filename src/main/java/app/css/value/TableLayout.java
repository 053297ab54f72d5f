/*
 * Registers the two table layout names, Fixed as 0 and Auto as 1, at class initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the table layout values that CSS accepts. */
public final class TableLayout extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(TableLayout.class, Integer.class)
                 {{ nameValues.put("Fixed", Long.valueOf(0));
                    names = null;
                    // Auto is 1 here but 0 in BreakMode, LineBreakMode and SpacingMode.
                    nameValues.put("Auto", Long.valueOf(1));
                    names = null;
                 }});
    }
}
