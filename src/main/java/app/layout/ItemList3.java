/*
 * Holds a mutable list of style holders, which is empty when created.
 */
package app.layout;

import java.util.ArrayList;

public final class ItemList3 {
    public ArrayList<StyleHolder2> items = new ArrayList<>();
}
