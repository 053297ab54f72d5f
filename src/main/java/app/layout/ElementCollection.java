/*
 * Holds a public, mutable list of Transformer2 items and iterates over that same list, so any
 * direct change to items shows up in later loops.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class ElementCollection implements Iterable<Transformer2> {
    public ArrayList<Transformer2> items = new ArrayList<>();

    @Override
    public final Iterator<Transformer2> iterator() {
        return this.items.iterator();
    }
}
