/*
 * Registers eight alignment baseline names, coded 0 to 7 in listing order, through a PlainEnumInfo
 * whose instance initializer fills nameValues before register receives it.
 */
package app.css.value;

import app.text.EnumBase;

/** All the alignment baseline values that CSS accepts. */
public final class AlignmentBaseline extends EnumBase
{
    static
    {
        // The inner braces are an instance initializer, which runs after the PlainEnumInfo
        // constructor returns, so nameValues must already exist by then.
        register(new PlainEnumInfo(AlignmentBaseline.class, Integer.class)
                 {{ nameValues.put("Central", Long.valueOf(0));
                    names = null;
                    nameValues.put("Middle", Long.valueOf(1));
                    names = null;
                    nameValues.put("AfterEdge", Long.valueOf(2));
                    names = null;
                    nameValues.put("TextAfterEdge", Long.valueOf(3));
                    names = null;
                    nameValues.put("Ideographic", Long.valueOf(4));
                    names = null;
                    // Alphabetic is 5 here but 4 in BaselineAdjust; a code means nothing without
                    // its class.
                    nameValues.put("Alphabetic", Long.valueOf(5));
                    names = null;
                    nameValues.put("Hanging", Long.valueOf(6));
                    names = null;
                    nameValues.put("Mathematical", Long.valueOf(7));
                    names = null;
                 }});
    }
}
