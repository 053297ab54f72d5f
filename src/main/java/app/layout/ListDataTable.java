/*
 * Holds a list of NameRecord entries, empty at construction.
 */
package app.layout;

import java.util.ArrayList;

public final class ListDataTable {
    public ArrayList<NameRecord> entries;

    public ListDataTable() {
        this.entries = new ArrayList<>();
    }
}
