/*
 * Pairs an optional getter and an optional setter into one named member; the name and type come
 * from the getter when present, otherwise from the setter.
 */
package app.wmf.lookup;

import app.text.StringUtils;
import app.text.TypeRef;

public class MemberBinding extends MemberHolder
{
    public MethodInfo getterInfo;
    public MethodInfo setterInfo;
    public final int modifiers;

    public String name;

    /**
     * At least one accessor must be non-null, otherwise reading its name throws
     * NullPointerException. The name is that accessor's name passed through substringFrom with 4.
     */
    public MemberBinding(MethodInfo getterInfo, MethodInfo setterInfo, int modifiers)
    {
        this.getterInfo = getterInfo;
        this.setterInfo = setterInfo;
        this.modifiers = modifiers;
        this.name = StringUtils.substringFrom(getterInfo != null ? getterInfo.name : setterInfo.name, 4);
    }

    @Override
    public TypeRef getOwnerType()
    {
        return null;
    }

    @Override
    public TypeRef getType()
    {
        return getterInfo != null ? getterInfo.getType() : setterInfo.getType();
    }

    @Override
    public String getName2()
    {
        return name;
    }
}
