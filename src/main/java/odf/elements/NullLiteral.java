/*
 * Registers seven named integer values with EnumBase when the class loads, from NotDefined at 0 to
 * fTransition at 6; the class itself adds no members.
 */
package odf.elements;

import app.text.EnumBase;

public final class NullLiteral extends EnumBase
{
    static
    {
        EnumBase.register(new PlainEnumInfo(NullLiteral.class, Integer.class)
        {{
            nameValues.put("NotDefined", 0L);
            names = null;
            nameValues.put("fRemove", 1L);
            names = null;
            nameValues.put("fFreeze", 2L);
            names = null;
            nameValues.put("fHold", 3L);
            names = null;
            nameValues.put("fAuto", 4L);
            names = null;
            nameValues.put("fDefault", 5L);
            names = null;
            nameValues.put("fTransition", 6L);
            names = null;
        }});
    }

}
