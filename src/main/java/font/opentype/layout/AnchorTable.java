/*
 * Reads an anchor record at a stored offset: a format number, then signed x and y coordinates,
 * then for the richer formats extra device-table offsets that are resolved relative to the
 * record's own start.
 */
package font.opentype.layout;

import com.aspose.slides.internal.fonts.FontTableFormatException;
import app.text.StringUtils;

public class AnchorTable extends Table2
{
	public AnchorTable(long tag)
	{
		super(tag);
	}

	public int format;
	public short xCoordinate;
	public short yCoordinate;
	public DeviceDeltaTable anchorPoint;

	@Override
	public void readBody(FontDataReader reader)
	{
		reader.seek(this.offset & 0xffffffffL);
		this.format = reader.readUInt16() & 0xffff;

		// After the 0xffff mask the value is never negative, so only formats above 3 are rejected
		// here.
		if ((this.format < 0) || this.format > 3)
			throw new FontTableFormatException(StringUtils.format("incorrect format number = {0} for Anchor Table", Integer.valueOf(this.format)));

		this.xCoordinate = reader.readInt16();
		this.yCoordinate = reader.readInt16();

		// Format 1 stops after the two coordinates.
		if (this.format == 1)
			return;
		else if (this.format == 2)
			reader.readUInt16();
		else
		{
			// The remaining formats read two 16-bit offsets, each added to this table's offset; a
			// zero offset means no device table, so anchorPoint stays null.
			int anchorStart = reader.readUInt16() & 0xffff;
			int refStart = reader.readUInt16() & 0xffff;

			this.anchorPoint = (anchorStart == 0) ? null : Table2.load(
					new DeviceDeltaTable((this.offset & 0xffffffffL) + anchorStart & 0xffffffffL), reader);

			if (refStart != 0)
			{
				DeviceDeltaTable reference = Table2.load(
						new DeviceDeltaTable((this.offset & 0xffffffffL) + refStart & 0xffffffffL), reader);
			}
		}
	}
};
