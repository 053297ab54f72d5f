/*
 * Forwards each visit to every Visitor4 in visitors, in list order; an exception from one skips
 * the rest.
 */
package app.layout;

import java.util.ArrayList;

public final class CompositeVisitor implements Visitor4
{
    @Override
    public final void visit(ElementRange range) throws Exception
    {
        for (Visitor4 visitor : visitors)
        {
            visitor.visit(range);
        }
    }

    public ArrayList<Visitor4> visitors = new ArrayList<Visitor4>();
}
