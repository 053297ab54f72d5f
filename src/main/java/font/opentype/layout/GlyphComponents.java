/*
 * Reads a count, then records pairing a 4-character tag with a 16-bit offset, and loads an
 * IndexListTable for each record at that offset relative to this table, labelled with its tag. All
 * records are read before any sub-table is loaded. This is needed because loading a sub-table
 * seeks the reader away from the record list.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.text.StringUtils;

public class GlyphComponents extends Table2 {
    public ResizableArray<IndexListTable> entries = new ResizableArray<IndexListTable>();

    public GlyphComponents(long offset) {
        super(offset);
    }

    public static class Component {
        public String tag;
        public int glyphIndex;

        public Component() {
            this.tag = StringUtils.EMPTY;
            this.glyphIndex = 0;
        }
    }

    @Override
    public void readBody(FontDataReader reader) {
        reader.seek(this.offset & 0xFFFFFFFFL);
        final int count = reader.readUInt16() & 0xFFFF;
        final ResizableArray<Component> components = new ResizableArray<Component>(count);
        for (int i = 0; i < count; ++i) {
            final Component component = new Component();
            component.tag = reader.readStringOfLength(4);
            // Stored unmasked, but masked with 0xFFFF when used as an offset, so it acts as
            // unsigned.
            component.glyphIndex = reader.readUInt16();
            components.appendItem(component);
        }
        // Capacity is preset to the record count, and entries keep the record order.
        this.entries.setCapacity(count);
        for (int i = 0; i < count; ++i) {
            this.entries.appendItem(Table2.load(new IndexListTable((this.offset & 0xFFFFFFFFL) + ((components.getAt(i)).glyphIndex & 0xFFFF) & 0xFFFFFFFFL, (components.getAt(i)).tag), reader));
        }
    }
}
