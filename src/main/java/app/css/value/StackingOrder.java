package app.css.value;

import app.text.EnumBase;

/** All the stacking order values that CSS accepts. */
public final class StackingOrder extends EnumBase
{
    static
    {
        // Above 0, Behind 1, Front 2, Back 3, in listing order, with each name mapped once.
        register(new PlainEnumInfo(StackingOrder.class, Integer.class)
                 {{ values.put("Above", Long.valueOf(0));
                    cache = null;
                    values.put("Behind", Long.valueOf(1));
                    cache = null;
                    values.put("Front", Long.valueOf(2));
                    cache = null;
                    values.put("Back", Long.valueOf(3));
                    cache = null;
                 }});
    }
}
