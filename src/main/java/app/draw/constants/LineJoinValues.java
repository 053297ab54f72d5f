package app.draw.constants;

import app.text.EnumBase;

/// <summary>
/// Line join of the SETLINEJOIN escape
/// </summary>
public final class LineJoinValues extends EnumBase {

    static {
        register(new PlainEnumInfo(LineJoinValues.class, Integer.class) {{
            nameValues.put("PostScriptNotSet", -2L);
            names = null;
            nameValues.put("PostScriptMiterJoin", 0L);
            names = null;
            nameValues.put("PostScriptRoundJoin", 1L);
            names = null;
            nameValues.put("PostScriptBevelJoin", 2L);
            names = null;
        }});
    }
}
