/*
 * Registers four plain name/value pairs, 0 through 3, with a Long value type from the static
 * block, which runs once on class initialization.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class StringDigitSubstitutionType extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(StringDigitSubstitutionType.class, Long.class)
        {{
            nameValues.put("StringDigitSubstitutionUser", 0L);
            names = null;
            nameValues.put("StringDigitSubstitutionNone", 1L);
            names = null;
            nameValues.put("StringDigitSubstitutionNational", 2L);
            names = null;
            nameValues.put("StringDigitSubstitutionTraditional", 3L);
            names = null;
        }});
    }
}
