/*
 * Registers six link target names with codes 0 to 5, in the order listed, when the class is first
 * initialized.
 */
package app.css.value;

import app.text.EnumBase;

/** All the link targets that CSS accepts. */
public final class LinkTarget extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(LinkTarget.class, Integer.class)
                 {{ nameValues.put("Current", Long.valueOf(0));
                    names = null;
                    nameValues.put("Root", Long.valueOf(1));
                    names = null;
                    nameValues.put("Parent", Long.valueOf(2));
                    names = null;
                    nameValues.put("New", Long.valueOf(3));
                    names = null;
                    nameValues.put("Modal", Long.valueOf(4));
                    names = null;
                    // String here is a name key with code 5, not the java.lang type.
                    nameValues.put("String", Long.valueOf(5));
                    names = null;
                 }});
    }
}
