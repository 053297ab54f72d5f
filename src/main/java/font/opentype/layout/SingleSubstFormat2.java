/*
 * Replaces a covered glyph with the replacement glyph ID stored at its coverage index. A glyph
 * outside the coverage returns false and leaves the cursor as it was.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.text.StringUtils;
import com.aspose.slides.internal.fonts.FontTableFormatException;

public class SingleSubstFormat2 implements BlockFilter {
    public CoverageTable lookup;

    public SingleSubstFormat2(CoverageTable lookup, Table table) {
        this.lookup = lookup;
    }

    @Override
    public final boolean accept(TextCursor cursor, int[] position) {
        TableRecord2 entry = cursor.entryAt(position[0]);

        int index = lookup.coverage.indexOf(entry.font);
        if (index == -1)
            return false;

        // A coverage index past the end of glyphIds means the table is malformed, so a
        // FontTableFormatException is thrown.
        if (index > lookup.glyphIds.size - 1)
            throw new FontTableFormatException(
                    StringUtils.format("Incorrect coverage index for lookup {0}", new Object[] { "Single substitution Format2" }));

        ResizableArray<TableRecord2> records = cursor.entries;
        TableRecord2 record = records.getAt(position[0]);

        // The mask keeps the low 16 bits, so a stored -1 becomes 65535.
        int replacement = 65535 & lookup.glyphIds.toArray(new Integer[0])[index];

        LookupSubtable newSubtable = new LookupSubtable(replacement);
        // The new record keeps the old record's offset, and only the glyph changes.
        records.setItem(position[0], new TableRecord2(newSubtable, record.offset));

        cursor.step(position);
        return true;
    }
}
