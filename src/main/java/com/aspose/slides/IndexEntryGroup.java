/*
 * Pairs a record container with an initially empty list of index entries. The container is either
 * created fresh or supplied by the caller, and getEntries returns the live list, so callers fill
 * it in place.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

class IndexEntryGroup {
    public IndexEntryGroup() {
        container = new com.aspose.slides.internal.container.RecordContainer();
    }

    public IndexEntryGroup(com.aspose.slides.internal.container.RecordContainer atom) {
        container = atom;
    }

    private final com.aspose.slides.internal.container.RecordContainer container;

    public final com.aspose.slides.internal.container.RecordContainer getContainer() {
        return container;
    }

    private final List<IndexEntry> entries = new List<IndexEntry>();

    public final List<IndexEntry> getEntries() {
        return entries;
    }
}
