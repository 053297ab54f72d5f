/*
 * Holds a public, mutable list of XmlNamespace items and iterates over that same list, so any
 * direct change to items shows up in later loops.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class NodeCollection implements Iterable<XmlNamespace> {
    public ArrayList<XmlNamespace> items = new ArrayList<>();

    @Override
    public final Iterator<XmlNamespace> iterator() {
        return this.items.iterator();
    }
}
