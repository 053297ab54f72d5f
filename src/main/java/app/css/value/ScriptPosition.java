/*
 * Registers three script position names, Normal, Sub and Super, as codes 0, 1 and 2 at class
 * initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the script position values that CSS accepts. */
public final class ScriptPosition extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(ScriptPosition.class, Integer.class)
                 {{ nameValues.put("Normal", Long.valueOf(0));
                    names = null;
                    nameValues.put("Sub", Long.valueOf(1));
                    names = null;
                    nameValues.put("Super", Long.valueOf(2));
                    // names is left null after this reset.
                    names = null;
                 }});
    }
}
