package app.css.value;

import app.text.EnumBase;

/** All the numeric figures values that CSS accepts. */
public final class NumericFigures extends EnumBase
{
    static
    {
        // Nine names, 0 to 8, in one plain list; LiningNums and OldstyleNums at 1 and 2 sit beside
        // ProportionalNums and TabularNums at 3 and 4.
        register(new PlainEnumInfo(NumericFigures.class, Integer.class)
                 {{ values.put("Normal", Long.valueOf(0));
                    cache = null;
                    values.put("LiningNums", Long.valueOf(1));
                    cache = null;
                    values.put("OldstyleNums", Long.valueOf(2));
                    cache = null;
                    values.put("ProportionalNums", Long.valueOf(3));
                    cache = null;
                    values.put("TabularNums", Long.valueOf(4));
                    cache = null;
                    values.put("DiagonalFractions", Long.valueOf(5));
                    cache = null;
                    values.put("StackedFractions", Long.valueOf(6));
                    cache = null;
                    values.put("Ordinal", Long.valueOf(7));
                    cache = null;
                    // SlashedZero is last at 8; a new name would take 9 so existing numbers keep
                    // their meaning.
                    values.put("SlashedZero", Long.valueOf(8));
                    cache = null;
                 }});
    }
}
