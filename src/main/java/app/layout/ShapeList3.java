/*
 * Wraps a list of Transform2 items so it can be walked in list order.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShapeList3 implements Iterable<Transform2> {
    public ArrayList<Transform2> items = new ArrayList<>();

    @Override
    public final Iterator<Transform2> iterator() {
        return items.iterator();
    }
}
