/*
 * Holds a document reference and a map from integer keys to lists of IndexedChild entries, which
 * starts empty.
 */
package app.layout;

import java.util.ArrayList;
import java.util.HashMap;

public final class ChildIndex
{
    public Document context;
    public HashMap<Integer, ArrayList<IndexedChild>> childrenByKey;

    public ChildIndex(Document document)
    {
        this.context = document;
        this.childrenByKey = new HashMap<Integer, ArrayList<IndexedChild>>();
    }
}
