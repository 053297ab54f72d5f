/*
 * Registers four stacking order names, Above, Behind, Front and Back, as codes 0 to 3 when the
 * class initializes.
 */
package app.css.value;

import app.text.EnumBase;

/** All the stacking order values that CSS accepts. */
public final class StackingOrder extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(StackingOrder.class, Integer.class)
                 {{ nameValues.put("Above", Long.valueOf(0));
                    names = null;
                    nameValues.put("Behind", Long.valueOf(1));
                    names = null;
                    nameValues.put("Front", Long.valueOf(2));
                    names = null;
                    // Back holds 3, so the next free code is 4.
                    nameValues.put("Back", Long.valueOf(3));
                    names = null;
                 }});
    }
}
