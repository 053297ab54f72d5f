/*
 * Keeps path items in order in a linked list and can build a copy of the path running backwards.
 */
package app.path;

import java.util.Iterator;
import java.util.LinkedList;

public class PathItemList {
    public LinkedList<PathItem> items;

    public PathItemList() {
        items = new LinkedList<PathItem>();
    }

    /**
     * Each segment is rebuilt to end where the previous segment ended, and the result starts with
     * a move to the last end point. Example: move(0,0), line(10,0), quad(15,5 to 20,0) gives
     * move(20,0), quad(15,5 to 10,0), line(0,0). Cubic control points swap order. Close items are
     * skipped. An empty list gives just move(0,0).
     */
    public PathItemList reverse() {
        // rebuilds the path back to front; each segment ends at the previous end point
        PathItemList result = new PathItemList();
        float endX = 0.0F;
        float endY = 0.0F;
        for (PathItem item : this.items) {
            float[] coords = item.coords;
            PathItem newItem;
            switch (item.type) {
                case PathItem.CUBIC_TO:
                    newItem = PathItem.cubicItem(coords[2], coords[3], coords[0], coords[1], endX, endY);
                    result.items.addFirst(newItem);
                    endX = coords[4];
                    endY = coords[5];
                    break;
                case PathItem.LINE_TO:
                    newItem = PathItem.lineItem(endX, endY);
                    result.items.addFirst(newItem);
                    endX = coords[0];
                    endY = coords[1];
                    break;
                case PathItem.QUADRATIC_TO:
                    newItem = PathItem.quadItem(coords[0], coords[1], endX, endY);
                    result.items.addFirst(newItem);
                    endX = coords[2];
                    endY = coords[3];
                    break;
                case PathItem.MOVE_TO:
                    endX = coords[0];
                    endY = coords[1];
                    break;
                default:
                    continue;
            }
        }

        PathItem newItem = PathItem.moveItem(endX, endY);
        result.items.addFirst(newItem);
        return result;
    }

    /**
     * Both iterators run over the live list, so changing items during iteration affects them.
     */
    public Iterator<PathItem> iterator() {
        return items.iterator();
    }

    public Iterator<PathItem> reverseIterator() {
        return items.descendingIterator();
    }
}
