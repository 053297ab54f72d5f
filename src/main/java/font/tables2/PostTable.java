package font.tables2;

import app.collections2.ResizableArray;
import app.util2.TableReader;
import app.util2.TableWriter;

/**
 * The 'post' table: its fixed header and, in version 2.0, a name index per glyph with the names
 * that are not among the 258 standard Macintosh names.
 */
public class PostTable extends SerializableTable
{
	public long version;
	public long italicAngle;
	public int underlinePosition;
	public int underlineThickness;
	public long isFixedPitch;
	public long[] memoryUsage = new long[4];
	public int[] nameIndices = new int[0];
	public ResizableArray<byte[]> names = new ResizableArray<byte[]>();

	public PostTable(TableReader reader)
	{
		version = reader.readUInt32();
		italicAngle = reader.readUInt32();
		underlinePosition = reader.readUInt16();
		underlineThickness = reader.readUInt16();
		isFixedPitch = reader.readUInt32();
		for (int i = 0; i < memoryUsage.length; i++)
		{
			memoryUsage[i] = reader.readUInt32();
		}
		if (version != 0x20000L)
		{
			return;
		}
		nameIndices = new int[reader.readUInt16()];
		int customNames = 0;
		for (int i = 0; i < nameIndices.length; i++)
		{
			nameIndices[i] = reader.readUInt16();
			customNames = Math.max(customNames, nameIndices[i] - 257);
		}
		// Each custom name is a length byte followed by that many bytes.
		for (int i = 0; i < customNames; i++)
		{
			names.appendItem(reader.readBytes(reader.readUInt8()));
		}
	}

	/** Keeps the names of the glyphs the map takes (old index to new index), in their new order. */
	public final void writeSubset(IntMap oldToNewGlyphIndexes)
	{
		if (version != 0x20000L)
		{
			return;
		}
		IntMap newToOld = GlyphTableParser.copyIdMap(oldToNewGlyphIndexes);
		int[] indices = new int[newToOld.count];
		ResizableArray<byte[]> kept = new ResizableArray<byte[]>();
		for (int i = 0; i < newToOld.count; i++)
		{
			int oldId = newToOld.valueAt(i);
			int index = oldId < nameIndices.length ? nameIndices[oldId] : 0;
			if (index >= 258)
			{
				kept.appendItem(names.getAt(index - 258));
				index = 257 + kept.size;
			}
			indices[i] = index;
		}
		nameIndices = indices;
		names = kept;
	}

	@Override
	public void writeTo(TableWriter writer)
	{
		writer.writeUInt32(version);
		writer.writeUInt32(italicAngle);
		writer.writeUInt16(underlinePosition);
		writer.writeUInt16(underlineThickness);
		writer.writeUInt32(isFixedPitch);
		for (long value : memoryUsage)
		{
			writer.writeUInt32(value);
		}
		if (version != 0x20000L)
		{
			return;
		}
		writer.writeUInt16(nameIndices.length);
		for (int index : nameIndices)
		{
			writer.writeUInt16(index);
		}
		for (int i = 0; i < names.size; i++)
		{
			byte[] name = names.getAt(i);
			writer.writeByte((byte) name.length);
			writer.getStream().write(name, 0, name.length);
		}
	}
}
