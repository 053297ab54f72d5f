/*
 * List of formatted text entries. getAt and getEntry return null for an index past the end, and
 * get forwards to getEntry. refreshFormats passes each entry's alignment through toGrayscale, and
 * addName builds a FormattedText, appends it and returns it.
 */
package app.chart;

import app.layout.model.Font;
import f.g.a.mc.draw.ByteUtil;

public class NameList extends ItemList
{
    public NameList() {
        super();
    }

    public FormattedText getAt(final int index) {
        return (index >= this.items.size()) ? null : ((FormattedText)this.items.get(index));
    }

    public OfficeNamespaces getEntry(final int index) {
        return (index >= this.items.size()) ? null : ((OfficeNamespaces)this.items.get(index));
    }

    @Override
    public Object get(final int index) {
        return this.getEntry(index);
    }

    public void refreshFormats() {
        for (final FormattedText bv : (Iterable<FormattedText>) this.items) {
            bv.alignment = SpreadsheetFunctions.toGrayscale(bv.alignment);
        }
    }

    /**
     * The new entry is returned as an OfficeNamespaces, the same type that getEntry reads back.
     */
    public OfficeNamespaces addName(final String name, final Font font, final Color2 color, final FlagSet2 linker, final int colIndex) {
        final FormattedText entry = new FormattedText(name, font, color, linker, colIndex);
        ByteUtil.appendItem(this.items, entry);
        return entry;
    }
}
