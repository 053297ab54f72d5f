/*
 * Accepts a MethodInfo only when its getArity() value has bit 2048 set and its isGetter field is
 * true; the constructor ignores its owner argument.
 */
package app.wmf.lookup;

import app.text.ItemFilter;

public class MethodFilter extends ItemFilter<MethodInfo>
{
    @Override
    public boolean matches(MethodInfo item)
    {
        boolean isMethodParameters = (item.getArity() & 2048) != 0;
        boolean hasAccessors = (!isMethodParameters ? false : (item.isGetter ? true : false));
        return hasAccessors;
    }

    public MethodFilter(MemberCache owner)
    {
    }
}
