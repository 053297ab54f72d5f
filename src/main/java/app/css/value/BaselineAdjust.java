/*
 * Registers twelve baseline adjust names, coded 0 to 11 in listing order, by handing register a
 * PlainEnumInfo whose instance initializer fills nameValues.
 */
package app.css.value;

import app.text.EnumBase;

/** All the baseline adjust values that CSS accepts. */
public final class BaselineAdjust extends EnumBase
{
    static
    {
        // Integer.class is passed alongside the class, while every code is boxed as a Long.
        register(new PlainEnumInfo(BaselineAdjust.class, Integer.class)
                 {{ nameValues.put("Auto", Long.valueOf(0));
                    names = null;
                    nameValues.put("UseScript", Long.valueOf(1));
                    names = null;
                    nameValues.put("NoChange", Long.valueOf(2));
                    names = null;
                    nameValues.put("ResetSize", Long.valueOf(3));
                    names = null;
                    // Alphabetic is 4 here but 5 in AlignmentBaseline, so the same name can carry
                    // different codes in different classes.
                    nameValues.put("Alphabetic", Long.valueOf(4));
                    names = null;
                    nameValues.put("Hanging", Long.valueOf(5));
                    names = null;
                    nameValues.put("Ideographic", Long.valueOf(6));
                    names = null;
                    nameValues.put("Mathematical", Long.valueOf(7));
                    names = null;
                    nameValues.put("Central", Long.valueOf(8));
                    names = null;
                    nameValues.put("Middle", Long.valueOf(9));
                    names = null;
                    nameValues.put("TextAfterEdge", Long.valueOf(10));
                    names = null;
                    // TextBeforeEdge holds 11, the highest code, so the next free code is 12.
                    nameValues.put("TextBeforeEdge", Long.valueOf(11));
                    names = null;
                 }});
    }
}
