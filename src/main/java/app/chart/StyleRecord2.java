/*
 * Style record that copies its strings, flag bits and key/value entries from another record, and
 * exposes bits 1, 2 and 256 of flags as boolean properties. The entry list is created on first use
 * with this record as its owner.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class StyleRecord2 extends CellStyle2 {

    public String reference;
    public String styleId;
    public String parentStyleId;
    /**
     * Bit 1 is enabled, bit 2 is visible and bit 256 is extended; each setter changes only its own
     * bit.
     */
    public short flags = 0;
    public ItemList17 entryList;
    public String styleName;
    /** The connection's name, description and title strings (record 0x0105). */
    public String name;
    public String description;
    public String title;
    /** The web query string the connection record carries when its flag 4 is set. */
    public String caption;
    /** The string of the 0x0804 record that follows the connection record when its bit 2 is set. */
    public String formulaText;

    public StyleRecord2(ExternalLinkCollection owner) {
        super(owner);
    }

    @Override
    public void copyFrom(CellStyle2 cellStyle2) {
        super.copyFrom(cellStyle2);
        // The argument must be a StyleRecord2, since it is cast without a check.
        StyleRecord2 source = (StyleRecord2) cellStyle2;
        this.reference = source.reference;
        this.name = source.name;
        this.description = source.description;
        this.title = source.title;
        this.caption = source.caption;
        this.formulaText = source.formulaText;
        this.styleName = source.styleName;
        this.styleId = source.styleId;
        this.parentStyleId = source.parentStyleId;
        this.flags = source.flags;
        // Entries are appended, not replaced, so a target that already has entries keeps them;
        // each copy is a new SharedEntry that refers to the same key and value objects.
        if (source.entryList != null) {
            ItemList17 entries = getEntries();
            ItemList17 sourceEntries = source.entryList;
            for (int i = 0; i < sourceEntries.getCount(); i++) {
                SharedEntry ListItem = new SharedEntry();
                SharedEntry sourceItem = sourceEntries.itemAt(i);
                ListItem.key = (sourceItem.key);
                ListItem.value = (sourceItem.value);
                ByteUtil.addItem(entries.items, ListItem);
                entries.getCount();
            }
        }
    }

    public ItemList17 getEntries() {
        if (this.entryList == null) {
            this.entryList = new ItemList17(this);
        }
        return this.entryList;
    }

    public boolean isExtended() {
        return (this.flags & 256) != 0;
    }

    public boolean isEnabled() {
        return (this.flags & 1) != 0;
    }

    public boolean isVisible2() {
        return (this.flags & 2) != 0;
    }

    public void setExtended(boolean enabled) {
        // Clearing uses the complement mask, e.g. -257 clears only bit 256, and the cast back to
        // short keeps the low 16 bits.
        this.flags = (short) (enabled ? this.flags | 256 : this.flags & -257);
    }

    public void setEnabled(boolean enabled) {
        this.flags = (short) (enabled ? this.flags | 1 : this.flags & -2);
    }

    public void setVisible(boolean enabled) {
        this.flags = (short) (enabled ? this.flags | 2 : this.flags & -3);
    }
}
