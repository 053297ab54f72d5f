/*
 * Registers four ruby position names, Over, Under, Right and Left, as codes 0 to 3 when the class
 * initializes.
 */
package app.css.value;

import app.text.EnumBase;

/** All the ruby position values that CSS accepts. */
public final class RubyPosition extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(RubyPosition.class, Integer.class)
                 {{ nameValues.put("Over", Long.valueOf(0));
                    names = null;
                    nameValues.put("Under", Long.valueOf(1));
                    names = null;
                    // Right and Left are 2 and 3 here but 1 and 0 in SideAlignment.
                    nameValues.put("Right", Long.valueOf(2));
                    names = null;
                    nameValues.put("Left", Long.valueOf(3));
                    names = null;
                 }});
    }
}
