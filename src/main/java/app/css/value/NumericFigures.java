/*
 * Registers nine numeric figures names with codes 0 to 8 in listing order through a PlainEnumInfo,
 * so unlike TextDecorationLine the codes are consecutive numbers, not single bits.
 */
package app.css.value;

import app.text.EnumBase;

/** All the numeric figures values that CSS accepts. */
public final class NumericFigures extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(NumericFigures.class, Integer.class)
                 {{ nameValues.put("Normal", Long.valueOf(0));
                    names = null;
                    // LiningNums and OldstyleNums are 1 and 2, then ProportionalNums and
                    // TabularNums 3 and 4, and the two fraction names 5 and 6.
                    nameValues.put("LiningNums", Long.valueOf(1));
                    names = null;
                    nameValues.put("OldstyleNums", Long.valueOf(2));
                    names = null;
                    nameValues.put("ProportionalNums", Long.valueOf(3));
                    names = null;
                    nameValues.put("TabularNums", Long.valueOf(4));
                    names = null;
                    nameValues.put("DiagonalFractions", Long.valueOf(5));
                    names = null;
                    nameValues.put("StackedFractions", Long.valueOf(6));
                    names = null;
                    nameValues.put("Ordinal", Long.valueOf(7));
                    names = null;
                    // SlashedZero holds 8, the highest code.
                    nameValues.put("SlashedZero", Long.valueOf(8));
                    names = null;
                 }});
    }
}
