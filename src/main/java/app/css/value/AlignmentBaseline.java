package app.css.value;

import app.text.EnumBase;

/** All the alignment baseline values that CSS accepts. */
public final class AlignmentBaseline extends EnumBase
{
    static
    {
        // Eight names, 0 to 7. Central is 0 and Middle 1 here, but 2 and 3 in DominantBaseline and
        // 8 and 9 in BaselineAdjust.
        register(new PlainEnumInfo(AlignmentBaseline.class, Integer.class)
                 {{ values.put("Central", Long.valueOf(0));
                    cache = null;
                    values.put("Middle", Long.valueOf(1));
                    cache = null;
                    values.put("AfterEdge", Long.valueOf(2));
                    cache = null;
                    values.put("TextAfterEdge", Long.valueOf(3));
                    cache = null;
                    values.put("Ideographic", Long.valueOf(4));
                    cache = null;
                    values.put("Alphabetic", Long.valueOf(5));
                    cache = null;
                    // Hanging is 6 here but 4 in DominantBaseline.
                    values.put("Hanging", Long.valueOf(6));
                    cache = null;
                    values.put("Mathematical", Long.valueOf(7));
                    cache = null;
                 }});
    }
}
