/*
 * Reads a mark glyph sets table: a format field that must be 1, a set count, and then that many
 * 32-bit offsets, each of which is loaded as a coverage table.
 */
package font.opentype.layout;

import com.aspose.slides.internal.fonts.FontTableFormatException;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public class MarkGlyphSetsTable extends Table2 {
    public int glyphSetCount;
    public ResizableArray<CoverageTable2> coverages = new ResizableArray<CoverageTable2>();

    public MarkGlyphSetsTable(long absoluteOffset, long length) {
        super(absoluteOffset, length);
    }

    @Override
    public void readBody(FontDataReader reader) {
        // The stored offset is treated as unsigned 32-bit before seeking.
        reader.seek(offset & 0xffffffffL);

        var format = reader.readUInt16() & 0xffff;
        if (format != 1)
            throw new FontTableFormatException(StringUtils.format("Incorrect format idenrifier = {0} for MarkGlyphSets table", Integer.valueOf(format)));

        glyphSetCount = reader.readUInt16() & 0xffff;

        var coverageOffsets = new ResizableArray<Long>();
        for (var i = 0; i < glyphSetCount; i++) {
            // Stored offsets are relative to this table, so a table at 0x100 with an entry of 0x10
            // gives a coverage at 0x110. All offsets are read while the reader is still inside the
            // offset array, before any coverage is loaded.
            coverageOffsets.appendItem((offset & 0xffffffffL) + ObjectConverter.toUInt64(reader.readUInt32(), 10));
        }

        for (var i = 0; i < glyphSetCount; i++) {
            var coverage = Table2.load(new CoverageTable2(coverageOffsets.getAt(i).longValue()), reader);
            this.coverages.appendItem(coverage);
        }
    }
}
