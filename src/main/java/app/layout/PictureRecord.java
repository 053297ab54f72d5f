package app.layout;

final public class PictureRecord extends Box
{
	public PictureRecord()
	{
		super(0xF007, 2);
	}

	public int blipType;
	public int objectType;
	public byte[] uid;

	public int size;
	public int ref;

	public int cropLeft;
	public int cropTop;
	public int cropRight;
	public int cropBottom;
	public int nameLength;
	public int blipFlags;

	public boolean hasBlip;
	public PictureBlock blipRecord;

	@Override
	public final void readData(app.codec2.BinaryReader2 rd) throws Exception
	{
		// End of this record's body: the reader's position at entry plus the header's declared
		// length. The nested loop reads until it reaches that point.
		int dataEnd = (int) (rd.source.getPosition() + this.header.length);

		this.blipType = rd.readByte() & 0xFF;
		this.objectType = rd.readByte() & 0xFF;
		this.uid = rd.readBytes(16);

		// Signed 16-bit read; writeHeader casts back to short, so the round trip keeps the bits.
		this.size = rd.readShort();

		this.ref = rd.readInt();
		this.cropLeft = rd.readInt();
		this.cropTop = rd.readInt();
		// The last four fields are single bytes in this order; writeHeader must match it exactly.
		this.cropRight = rd.readByte() & 0xFF;
		this.nameLength = rd.readByte() & 0xFF;
		this.cropBottom = rd.readByte() & 0xFF;
		this.blipFlags = rd.readByte() & 0xFF;

		// check if we have a name...
		if (this.nameLength > 0)
		{
			throw new IllegalStateException("Found a BLIP with a name and this is not yet supported.");
		}

		// read format specific data
		while (rd.source.getPosition() < dataEnd)
		{
			this.hasBlip = true;

			// Every nested record is consumed; only the last PictureBlock among them is kept.
			Box p = DocumentSupport.readRecord(rd, this.source);

			PictureBlock br = (PictureBlock) ((p instanceof PictureBlock) ? p : null);
			if (br != null)
			{
				this.blipRecord = br;
			}
		}
	}

	@Override
	public final void writeData(StreamWriter2 writer) throws Exception
	{
		// Offset saved before the header so the header can be rewritten in place.
		int boxStart = (int)writer.stream.sink.getLength();
		writeHeader(writer);

		if (hasBlip)
		{
			// The header is written first with the old ref, then rewritten with the computed one.
			// The position is restored so later writes append.
			this.ref = blipRecord.writeBox(writer);

			// rewrite the header with the new ref value
			int currentPos = (int)writer.stream.sink.getLength();
			writer.stream.sink.setPosition(boxStart);
			writeHeader(writer);
			writer.stream.sink.setPosition(currentPos);
		}

	}

	/** Writes the blip record on its own (a delayed blip) and keeps its size in ref. */
	public final void writeBlip(StreamWriter2 writer) throws Exception
	{
		this.ref = blipRecord.writeBox(writer);
	}

	/**
	 * Field order mirrors readData; changing one requires changing the other.
	 */
	public final void writeHeader(StreamWriter2 writer) throws Exception
	{
		writer.writeByte((byte)this.blipType);
		writer.writeByte((byte)this.objectType);

		writer.writeBytes(this.uid);

		writer.stream.writeShort((short)this.size);
		writer.stream.writeInt(this.ref);
		writer.stream.writeInt(this.cropLeft);
		writer.stream.writeInt(this.cropTop);
		writer.writeByte((byte)this.cropRight);

		writer.writeByte((byte)this.nameLength);
		writer.writeByte((byte)this.cropBottom);
		writer.writeByte((byte)this.blipFlags);
	}
}
