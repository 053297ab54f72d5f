/*
 * Registers four animation fill mode names, coded 0 to 3 in the order listed, at class
 * initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the animation fill mode values that CSS accepts. */
public final class AnimationFillMode extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(AnimationFillMode.class, Integer.class)
                 {{ nameValues.put("None", Long.valueOf(0));
                    // Each put is followed by resetting names, so names ends up null whatever it
                    // held before.
                    names = null;
                    nameValues.put("Forwards", Long.valueOf(1));
                    names = null;
                    nameValues.put("Backwards", Long.valueOf(2));
                    names = null;
                    nameValues.put("Both", Long.valueOf(3));
                    names = null;
                 }});
    }
}
