package app.css.value;

import app.text.EnumBase;

/** All the dominant baseline values that CSS accepts. */
public final class DominantBaseline extends EnumBase
{
    static
    {
        // Numbers are local to this class: Mathematical is 5 here but 7 in BaselineAdjust and
        // AlignmentBaseline, so raw numbers from different types do not match.
        register(new PlainEnumInfo(DominantBaseline.class, Integer.class)
                 {{ values.put("BeforeEdge", Long.valueOf(0));
                    cache = null;
                    values.put("TextBeforeEdge", Long.valueOf(1));
                    cache = null;
                    values.put("Central", Long.valueOf(2));
                    cache = null;
                    values.put("Middle", Long.valueOf(3));
                    cache = null;
                    values.put("Hanging", Long.valueOf(4));
                    cache = null;
                    values.put("Mathematical", Long.valueOf(5));
                    cache = null;
                 }});
    }
}
