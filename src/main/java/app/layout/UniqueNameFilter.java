package app.layout;

import app.codec2.StringUtils2;

///<summary>
/// Accepts the current node only if no earlier matched node has the same name;
/// an earlier node with the same name is removed from the matches instead.
///</summary>
public final class UniqueNameFilter extends NodeCollector
{
    ///<summary>
    /// Initializes a new instance of the UniqueNameFilter class.
    ///</summary>
    public UniqueNameFilter(ElementRange ownerRange)
    {
        // Hands kinds 9 and 10 to NodeCollector.
        super(ownerRange, new int[] { 9, 10 });
    }

    @Override
    public final boolean accept()
    {
        Named currentNode = (Named) current();
        for (Node2 p : matches)
        {
            Named earlier = (Named) p;
            if (StringUtils2.equalsNullSafe(earlier.getName(), currentNode.getName()))
            {
                // Returns right after the removal, so the loop never continues over the changed
                // list. The earlier node and the current node both end up unmatched.
                matches.remove(p);
                return false;
            }
        }
        return true;
    }
}
