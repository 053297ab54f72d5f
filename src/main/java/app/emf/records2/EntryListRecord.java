/*
 * Base record holding a growable list of escape records and an enabled switch.
 */
package app.emf.records2;

import app.collections2.ResizableArray;
import app.wmf.model.BaseRecord;

public class EntryListRecord extends BaseRecord {
    public boolean enabled;
    public ResizableArray<EmfEscapeRecord> entries;

    public EntryListRecord() {
        // WmfWriter skips any record whose flags equal 65535.
        this.flags = 65535;
        this.entries = new ResizableArray<>();
    }
}
