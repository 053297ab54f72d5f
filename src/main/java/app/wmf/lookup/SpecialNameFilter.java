package app.wmf.lookup;

import app.text.ItemFilter;

/**
 * {@link ItemFilter} accepting special-name setter methods.
 */
public class SpecialNameFilter extends ItemFilter
{

    /** {@inheritDoc} Accepts setters flagged with the special-name bit (0x800). */
    @Override
    public boolean matches( Object item )
    {
        MethodInfo mi = (MethodInfo) item;
        // Here getArity yields MethodInfo's attribute flags, not a parameter count. The item must
        // be a MethodInfo.
        int flags = mi.getArity();
        return ( ( flags & 0x800 ) != 0 && mi.isSetter );
    }

    /** Constructor. */
    public SpecialNameFilter( MemberBinding owner )
    {
    }

}
