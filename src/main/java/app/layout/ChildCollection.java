package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

///<summary>
/// An ItemSupplier holding a collection of child ItemSupplier objects.
///</summary>
public final class ChildCollection implements ItemSupplier
{

    ///<summary>
    /// The child ItemSupplier objects.
    ///</summary>
    public ArrayList<ItemSupplier> children = new ArrayList<ItemSupplier>();

    ///<summary>
    /// Determines whether the collection contains a child whose concrete type
    /// matches that of the specified item.
    ///</summary>
    ///<returns>
    /// <c>true</c> if the collection contains a child of the same type as <paramref name="item" />;
    /// otherwise, <c>false</c>.
    ///</returns>
    ///<param name="item">
    /// The item whose type is compared against the collection's contents.
    ///</param>
    public final boolean containsType(ItemSupplier item)
    {
        // Matches the exact class only; a subclass of the item's class does not count.
        Class itemType = item.getClass();
        for (ItemSupplier child : children)
        {
            if (child.getClass() == itemType)
            {
                return true;
            }
        }
        return false;
    }

    ///<summary>
    /// Builds a CompositeVisitor holding the result of each child.
    ///</summary>
    ///<returns>
    /// A CompositeVisitor with one Visitor4 per child.
    ///</returns>
    @Override
    public final Visitor4 supply() throws Exception
    {
        // Children are called in list order. An exception from any child propagates, and no
        // composite is returned.
        CompositeVisitor composite = new CompositeVisitor();
        for (ItemSupplier child : children)
        {
            Visitor4 item = child.supply();
            ByteUtil.addItem(composite.visitors, item);
        }
        return composite;
    }

}
