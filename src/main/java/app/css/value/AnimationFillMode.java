package app.css.value;

import app.text.EnumBase;

/** All the animation fill mode values that CSS accepts. */
public final class AnimationFillMode extends EnumBase
{
    static
    {
        // Both is 3, which equals Forwards OR Backwards, 1 | 2, though this is registered as a
        // plain list, not flags.
        register(new PlainEnumInfo(AnimationFillMode.class, Integer.class)
                 {{ values.put("None", Long.valueOf(0));
                    cache = null;
                    values.put("Forwards", Long.valueOf(1));
                    cache = null;
                    values.put("Backwards", Long.valueOf(2));
                    cache = null;
                    values.put("Both", Long.valueOf(3));
                    cache = null;
                 }});
    }
}
