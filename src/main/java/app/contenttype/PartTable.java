/*
 * Gives each package part a stable index in a growing ContentSlots array, matched by its
 * normalized part name.
 */
package app.contenttype;

import app.io2.Path2;
import app.text.StringUtils;

public class PartTable {
    public ContentSlots[] entries = new ContentSlots[0];
    
    public final int getOrAddIndex(PackagePart part) {
        String name = Path2.normalize(part.partName);
        int i = 0;

        while (i < this.entries.length) {
            if (StringUtils.equalsNullSafe(this.entries[i].partName, name)) {
                return i;
            }

            ++i;
        }

        // With no match the array grows by one and earlier indexes keep their places, so with two
        // entries the new part gets index 2.
        ContentSlots[] newEntries = new ContentSlots[this.entries.length + 1];

        i = 0;

        while (i < this.entries.length) {
            newEntries[i] = this.entries[i];
            ++i;
        }

        i = this.entries.length;
        newEntries[i] = new ContentSlots(name, part.partName);
        entries = newEntries;
        return i;
    }
}
