/*
 * Holds a mutable list of ItemSlots records that starts empty.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class ItemList {
    public final List<ItemSlots> items = new ArrayList<>();
}
