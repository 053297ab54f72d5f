/*
 * Reads a table whose body is a list of offsets relative to this table's start, and loads a
 * HintMapTable at each offset.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class CompositeGlyph extends Table2 {
    public ResizableArray<HintMapTable> components = new ResizableArray<HintMapTable>();

    public CompositeGlyph(long offset) {
        super(offset);
    }

    @Override
    public void readBody(FontDataReader reader) {
        reader.seek(this.offset & 0xFFFFFFFFL);
        final ResizableArray<Integer> offsets = CompositeGlyph.readIntList(reader);
        for (int i = 0; i < offsets.size; ++i) {
            // Each entry is taken as unsigned 16-bit and added to the table offset; for example, a
            // table at 100 with entry 8 loads a HintMapTable at 108.
            this.components.appendItem(Table2.load(new HintMapTable((this.offset & 0xFFFFFFFFL) + ((int) offsets.getAt(i) & 0xFFFF) & 0xFFFFFFFFL), reader));
        }
    }
}
