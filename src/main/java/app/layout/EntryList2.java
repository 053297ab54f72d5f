package app.layout;

import java.util.ArrayList;

/** A list of entries. */
public final class EntryList2 {
    /**
     * Starts empty, so callers can add items without creating the list.
     */
    public ArrayList<PackageItem> items = new ArrayList<>();
}
