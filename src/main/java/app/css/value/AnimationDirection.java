/*
 * Registers four animation direction names with codes 0 to 3 when the class is first initialized.
 */
package app.css.value;

import app.text.EnumBase;

/** All the animation direction values that CSS accepts. */
public final class AnimationDirection extends EnumBase
{
    /**
     * A static initializer runs once, at class initialization; naming AnimationDirection.class
     * alone does not run it.
     */
    static
    {
        register(new PlainEnumInfo(AnimationDirection.class, Integer.class)
                 {{ nameValues.put("Normal", Long.valueOf(0));
                    names = null;
                    nameValues.put("Reverse", Long.valueOf(1));
                    names = null;
                    nameValues.put("Alternate", Long.valueOf(2));
                    names = null;
                    nameValues.put("AlternateReverse", Long.valueOf(3));
                    names = null;
                 }});
    }
}
