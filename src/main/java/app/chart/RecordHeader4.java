package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * @description Represents an abstract record base.
 */
public abstract class RecordHeader4
{
	// / <summary>
	// / Gets or sets the identifier of this record type.
	// / </summary>
	public short recordType; // Record type

	// / <summary>
	// / Gets or sets the data buffer of the data for this record.
	// / </summary>
	public byte[] data;

	// / <summary>
	// / Gets or sets the length of the data.
	// / </summary>
	public short dataLength;

	/**
	 * @description Writes the record into the specified stream.
	 * @param vh
	 *            The specified stream writer.
	 * @throws Exception
	 *             If an error occurs while writing into the stream.
	 */
	public void writeTo(DataStreamWriter vh) throws Exception
	{
		// Layout is 2 bytes of record type, then 2 bytes of dataLength, then the data. dataLength
		// is written as stored, not recomputed here. With 3 data bytes, 7 bytes are written.
		byte[] memory;

		// Null or empty data writes only the 4-byte header.
		if (this.data == null || this.data.length == 0)
		{
			// len = recordType's size(2) + dataLength's size(2) = 4
			memory = new byte[4];

			// Copy the RecordType data.
			byte[] buffer = ByteUtil.shortToBytes(this.recordType);
			System.arraycopy(buffer, 0, memory, 0, 2);

			buffer = ByteUtil.shortToBytes(this.dataLength);
			System.arraycopy(buffer, 0, memory, 2, 2);
		}
		else
		{
			// len = recordType's size(2) + dataLength's size(2) + data's length
			memory = new byte[4 + this.data.length];

			// Copy the RecordType data.
			byte[] buffer = ByteUtil.shortToBytes(this.recordType);
			System.arraycopy(buffer, 0, memory, 0, 2);

			buffer = ByteUtil.shortToBytes(this.dataLength);
			System.arraycopy(buffer, 0, memory, 2, 2);

			// Copy the data.
			System.arraycopy(this.data, 0, memory, 4, this.data.length);
		}

		// Write the record into the stream.
		vh.stream.write(memory, 0, memory.length);
	}

	/**
	 * @description Sets the data.
	 * @param value
	 *            A byte array.
	 */
	public void setData(byte[] value)
	{
		this.data = value;
		// The length is narrowed to short, so data longer than 32767 bytes wraps and no longer
		// equals data.length. Null data stores length 0.
		this.dataLength = value != null ? (short) value.length : (short) 0;
	}
}
