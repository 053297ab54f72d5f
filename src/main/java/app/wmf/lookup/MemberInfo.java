/*
 * Abstract member description: owning type, name, modifiers and type.
 */
package app.wmf.lookup;

import app.text.TypeRef;

public abstract class MemberInfo
{
    public abstract TypeRef getOwnerType();

    public abstract String getName2();

    public abstract int getModifiers();

    public abstract TypeRef getType();
}
