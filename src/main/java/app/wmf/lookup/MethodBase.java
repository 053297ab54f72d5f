/*
 * Callable member whose modifiers default to 8 and default type to null.
 */
package app.wmf.lookup;

import app.text.TypeRef;

public abstract class MethodBase extends Invocable
{
    @Override
    public int getModifiers()
    {
        return 8;
    }

    public TypeRef getDefaultType()
    {
        return null;
    }
}
