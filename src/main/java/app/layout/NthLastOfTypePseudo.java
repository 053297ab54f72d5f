/*
 * The :nth-last-of-type selector: a node matches when the count of later siblings with the same
 * name and type name satisfies the stored formula.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class NthLastOfTypePseudo extends DefaultPageSize
{
    public NthFormula index;

    public NthLastOfTypePseudo(NthFormula index)
    {
        this.index = index;
    }

    @Override
    public final String getName()
    {
        return "nth-last-of-type(" + index.format() + ")";
    }

    @Override
    public final String toSelectorString(boolean acceptsParameters)
    {
        return ":nth-last-of-type(" + index.format() + ")";
    }

    @Override
    public final boolean matches(Descriptor node, int position)
    {
        Descriptor parent = node.getParent();
        // A node without a parent has no siblings to count and does not match.
        if (parent == null)
            return false;
        
        Descriptor[] siblings = parent.getChildren();
        int index = 0;
        
        // Walks the siblings from the last one, counting same-name, same-type nodes until node is
        // reached. With siblings p, div, p(node), p, the count is 1, and the last node of its type
        // gets 0.
        for (int i = 0; i < siblings.length; i++)
        {
            Descriptor current = siblings[siblings.length - i - 1];
            if (current == node)
            {
                return this.index.matches(index);
            }
            if (StringUtils2.equalsNullSafe(current.getName(), node.getName()) &&
                StringUtils2.equalsNullSafe(current.getTypeName(), node.getTypeName()))
            {
                index++;
            }
        }
        
        return false;
    }   
}
