package f.g.a.mc.draw;

import java.util.ArrayList;

/**
 * The destinations the viewer is sent to (the open action): each with its name (null for none),
 * the page it was given for, its target (an explicit or a named destination) and the view mode.
 */
public class DestinationList {
    public FillType owner;
    public ArrayList<Item> items = new ArrayList<Item>();

    public DestinationList(FillType owner) {
        this.owner = owner;
    }

    public void add(String name, int pageNumber, Object target, int viewMode) {
        Item item = new Item();
        item.name = name;
        item.pageNumber = pageNumber;
        item.target = target;
        item.viewMode = viewMode;
        this.items.add(item);
        // An explicit destination is an object of the file: it goes into the lookup (keyed by
        // itself, so no link name meets it) and is written with the other destinations.
        if (target instanceof Destination) {
            this.owner.store.lookup.put(target, target);
        }
    }

    public static class Item {
        public String name;
        public int pageNumber;
        public Object target;
        public int viewMode;
    }
}
