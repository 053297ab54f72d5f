package app.css.value;

import app.text.EnumBase;

/** All the baseline adjust values that CSS accepts. */
public final class BaselineAdjust extends EnumBase
{
    static
    {
        // Twelve names, 0 to 11. Shared baseline names differ between types: Central is 8 here, 2
        // in DominantBaseline and 0 in AlignmentBaseline.
        register(new PlainEnumInfo(BaselineAdjust.class, Integer.class)
                 {{ values.put("Auto", Long.valueOf(0));
                    cache = null;
                    values.put("UseScript", Long.valueOf(1));
                    cache = null;
                    values.put("NoChange", Long.valueOf(2));
                    cache = null;
                    values.put("ResetSize", Long.valueOf(3));
                    cache = null;
                    values.put("Alphabetic", Long.valueOf(4));
                    cache = null;
                    values.put("Hanging", Long.valueOf(5));
                    cache = null;
                    values.put("Ideographic", Long.valueOf(6));
                    cache = null;
                    values.put("Mathematical", Long.valueOf(7));
                    cache = null;
                    values.put("Central", Long.valueOf(8));
                    cache = null;
                    values.put("Middle", Long.valueOf(9));
                    cache = null;
                    // TextAfterEdge comes before TextBeforeEdge here, at 10 and 11, while
                    // DominantBaseline puts TextBeforeEdge at 1.
                    values.put("TextAfterEdge", Long.valueOf(10));
                    cache = null;
                    values.put("TextBeforeEdge", Long.valueOf(11));
                    cache = null;
                 }});
    }
}
