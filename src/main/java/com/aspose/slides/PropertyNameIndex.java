/*
 * Builds a lookup from each name to its group's entry array, so all names of one group map to the
 * same array object. getNameIndex returns the map held in the field itself, so changes made
 * through it affect later lookups.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;

class PropertyNameIndex {
    private final Dictionary<String, PropertyEntry[]> nameIndex;

    public PropertyNameIndex(PropertyEntryGroup[] items) {
        this.nameIndex = new Dictionary();
        PropertyEntryGroup[] groups = items;
        int groupCount = groups.length;

        for (int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
            PropertyEntryGroup item = groups[groupIndex];
            String[] names = item.getNames();
            int nameCount = names.length;

            for (int i = 0; i < nameCount; ++i) {
                String name = names[i];
                this.nameIndex.set_Item(name, item.getEntries());
            }
        }

    }

    public Dictionary<String, PropertyEntry[]> getNameIndex() {
        return this.nameIndex;
    }
}
