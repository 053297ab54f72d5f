package app.layout;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Orders the shapes a reader collected by their z-order (attribute 4154, as setOrder stores it);
 * shapes with the same z-order keep the order they were read in.
 */
public final class ElementSorter {
    private ElementSorter() {
    }

    public static void sort(ArrayList<ShapeNode> shapes) {
        shapes.sort(Comparator.comparingInt(ShapeNode::getOrder));
    }
}
