/*
 * Makes a new Hashtable holding the same key-to-value pairs as the input, entry by entry.
 */
package app.codec2;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class RdnUtil {
    public static Hashtable copyHashtable(Hashtable in) {
        Hashtable out = new Hashtable();

        Enumeration items = in.keys();
        while (items.hasMoreElements()) {
            Object key = items.nextElement();
            out.put(key, in.get(key));
        }

        return out;
    }

}
