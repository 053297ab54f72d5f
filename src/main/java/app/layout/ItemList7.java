package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rule sets of a CSS block (an @media or @page rule), in source order. Iterating goes straight
 * over the live items list.
 */
public final class ItemList7 implements Iterable<ParserState> {
    public ArrayList<ParserState> items = new ArrayList<ParserState>();

    @Override
    public final Iterator<ParserState> iterator() {
        return items.iterator();
    }
}
