/*
 * Registers six dominant baseline names with codes 0 to 5, in the order listed, when the class is
 * initialized.
 */
package app.css.value;

import app.text.EnumBase;

/** All the dominant baseline values that CSS accepts. */
public final class DominantBaseline extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(DominantBaseline.class, Integer.class)
                 {{ nameValues.put("BeforeEdge", Long.valueOf(0));
                    names = null;
                    nameValues.put("TextBeforeEdge", Long.valueOf(1));
                    names = null;
                    // Central is 2 here, 0 in AlignmentBaseline and 8 in BaselineAdjust, so codes
                    // do not carry across these classes.
                    nameValues.put("Central", Long.valueOf(2));
                    names = null;
                    nameValues.put("Middle", Long.valueOf(3));
                    names = null;
                    nameValues.put("Hanging", Long.valueOf(4));
                    names = null;
                    nameValues.put("Mathematical", Long.valueOf(5));
                    names = null;
                 }});
    }
}
