/*
 * Registers the two border collapse names, Collapse as 0 and Separate as 1, when the class is
 * initialized.
 */
package app.css.value;

import app.text.EnumBase;

/** All the border collapse values that CSS accepts. */
public final class BorderCollapse extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(BorderCollapse.class, Integer.class)
                 {{ nameValues.put("Collapse", Long.valueOf(0));
                    names = null;
                    nameValues.put("Separate", Long.valueOf(1));
                    // names is left null once the initializer ends.
                    names = null;
                 }});
    }
}
