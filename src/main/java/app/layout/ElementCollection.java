package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterates the live list directly, so changing items during iteration fails fast.
 */
public final class ElementCollection implements Iterable<ElementPart> {
    public ArrayList<ElementPart> items = new ArrayList<>();

    @Override
    public final Iterator<ElementPart> iterator() {
        return this.items.iterator();
    }
}
