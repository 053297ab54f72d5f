package odf.elements;

import app.text.EnumBase;

public final class NodeWrapper extends EnumBase
{
    static
    {
        EnumBase.register(new PlainEnumInfo(NodeWrapper.class, Integer.class)
        {
            {
                valuesByName.put("NotDefined", 0L);
                // Each put clears cachedValues, so a later lookup sees the name just added.
                cachedValues = null;
                valuesByName.put("aReplace", 1L);
                cachedValues = null;
                valuesByName.put("aSum", 2L);
                cachedValues = null;
            }
        });
    }
}
