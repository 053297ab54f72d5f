package app.layout;

import java.util.ArrayList;

/**
 * Holds a mutable list of BufferedElement entries, which starts empty.
 */
public class EntryList {
    public ArrayList<BufferedElement> entries;

    public EntryList() {
        this.entries = new ArrayList<BufferedElement>();
    }
}
