/*
 * Loads a layout table header in three stages: after skipping a Fixed version it reads three
 * 16-bit offsets relative to the table start, loads a ScriptList and a GlyphComponents from the
 * first two, and hands the third to the subclass's readEntries.
 */
package font.opentype.layout;

import com.aspose.slides.internal.fonts.GlyphDuplicateException;
import com.aspose.slides.internal.fonts.FontTableException;

public abstract class CompositeTable extends LazyFontTable2
{
	public ScriptList headerTable;
	public GlyphComponents dataTable;

	@Override
	public void readHeader(FontDataReader reader)
	{
		reader.seek(this.offset & 0xffffffffL);

		try
		{
			reader.readFixed();
			int headerOffset = reader.readUInt16();
			int defOffset = reader.readUInt16();
			int dataOffset = reader.readUInt16();

			ScriptList header = new ScriptList((this.offset & 0xffffffffL) + (headerOffset & 0xffff) & 0xffffffffL);
			Table2.load(header, reader);
			this.headerTable = header;

			GlyphComponents components = new GlyphComponents((this.offset & 0xffffffffL) + (defOffset & 0xffff) & 0xffffffffL);
			Table2.load(components, reader);
			this.dataTable = components;

			// Each field is assigned only after its load succeeds, so a failure in a later stage
			// leaves the earlier fields set.
			this.readEntries(dataOffset, reader);
		}
		catch (GlyphDuplicateException | FontTableException ignored)
		{
			// Parse failures leave the remaining parts unread.
		}
	}

	/**
	 * The offset arrives as read; the implementation shown masks it to 16 bits and adds it to this
	 * table's offset.
	 */
	public abstract void readEntries(int offset, FontDataReader reader);

	public CompositeTable(GlyphContext map, long tag, long parent, long initialPosition)
	{
		super(map, tag, parent, initialPosition);

	}
};
