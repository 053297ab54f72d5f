package app.layout;

public class ItemCollection extends NodeList4<ContentNode2>
{
    ///<summary>
    /// Initializes a new instance of <see cref="ItemCollection" />.
    ///</summary>
    public ItemCollection(ParentNode owner)
    {
        super(owner, 7, false);
    }

    ///<summary>
    /// Returns the item at the specified index.
    ///</summary>
    @Override
    public Node2 getNodeAt(int index)
    {
        // The cast cannot fail for items of this collection, which holds only ContentNode2.
        return (ContentNode2) super.getNodeAt(index);
    }

    ///<summary>
    /// Gets a strongly typed array containing the items in this collection.
    ///</summary>
    @Override
    public Node2[] toArray2()
    {
        // The array's runtime type is ContentNode2[], so callers may cast it to that type.
        return (ContentNode2[]) toList().toArray(new ContentNode2[0]);
    }

    public ContentNode2 getItem(int index)
    {
        return (ContentNode2) super.getNodeAt(index);
    }

    public ContentNode2 getAt(int index)
    {
        return getItem(index);
    }
}
