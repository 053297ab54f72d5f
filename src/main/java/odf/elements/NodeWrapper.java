package odf.elements;

import app.text.EnumBase;

public final class NodeWrapper extends EnumBase
{
    static
    {
        EnumBase.register(new PlainEnumInfo(NodeWrapper.class, Integer.class)
        {
            {
                nameValues.put("NotDefined", 0L);
                // Each put clears names, so a later lookup sees the name just added.
                names = null;
                nameValues.put("aReplace", 1L);
                names = null;
                nameValues.put("aSum", 2L);
                names = null;
            }
        });
    }
}
