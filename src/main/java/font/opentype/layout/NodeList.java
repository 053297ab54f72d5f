/*
 * Hashtable whose nodeAt returns the item at i cast to ByteRange.
 */
package font.opentype.layout;

import app.collections.ObjectHashtable;

public class NodeList extends ObjectHashtable
{
    public final ByteRange nodeAt(int i)
    {
        return (ByteRange) super.getItem(i);
    }
}
