/*
 * Stores a fixed-count array of unsigned integer elements in a byte buffer inherited from
 * ByteDataAtom. The buffer starts with a 6-byte header: the element count at offset 0, an
 * allocation count at offset 2 and the element size at offset 4, each as an unsigned 16-bit value.
 * Element i starts at byte 6 + i * stride. getElementStride turns the size code 0xFFF0 into 4 and
 * otherwise uses the size itself. The first constructor builds the header, readData rebuilds the
 * buffer from a stream, and setElement and getElement move single values of up to 8 bytes in and
 * out.
 */
package ppt.records;

import app.media.chunks.ArrayHelper;
import app.office.util.CodecUtils;
import app.io2.BinaryReader;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class IndexedArrayRecord extends ByteDataAtom
{
	/**
	 * After readData both fields mirror header offsets 0 and 4, and the element methods read these
	 * fields rather than the header bytes.
	 */
	public int elementCount;
	public int elementSize;

	/**
	 * The buffer size is count * stride + 6. For 3 elements of size code 0xFFF0 that is 3 * 4 + 6
	 * = 18 bytes.
	 */
	public IndexedArrayRecord(int recordType, int eleCount2, int eleSize)
	{
		super(recordType, (eleCount2 & 0xFFFF) * ( ((eleSize & 0xFFFF) == 0xFFF0 ? 4 : eleSize) & 0xFFFF) + 6);
		this.elementCount = eleCount2;
		this.elementSize = eleSize;

		// The allocation count starts at 4 and doubles until it reaches the element count. For 5
		// elements it goes 4, then 8, and stops there; for 0 to 4 elements it stays 4.
		int numElementsToAllocate = 4;
		final int eleCount =  eleCount2 & 0xFFFF;
		while ((numElementsToAllocate & 0xFFFF) < eleCount)
		{
			numElementsToAllocate = (numElementsToAllocate & 0xFFFF) * 2 & 0xFFFF;
		}
		// The header is written once the buffer exists; the element area after it stays zeroed.
		CodecUtils.writeUnsignedShort(this.data, 0, eleCount & 0xFFFF);
		CodecUtils.writeUnsignedShort(this.data, 2, ArrayHelper.toUnsigned16(numElementsToAllocate) & 0xFFFF);
		CodecUtils.writeUnsignedShort(this.data, 4, ArrayHelper.toUnsigned16(eleSize) & 0xFFFF);
		
	}

	
	@Override
	public void readData(BinaryReader reader)
	{
		// An empty buffer, as the second constructor makes for dataSize 0, means nothing is read
		// and the stream is left untouched.
		if (this.data.length == 0)
		{
			return;
		}
		// The header is read first because its count and size decide how many element bytes
		// follow.
		reader.readBytes(this.data, 0, 6);
		this.elementCount = CodecUtils.readUnsignedShort(this.data, 0) & 0xFFFF;
		this.elementSize = CodecUtils.readUnsignedShort(this.data, 4) & 0xFFFF;
 
		// For a count of 3 and a size of 2, the new buffer is 3 * 2 + 6 = 12 bytes.
		final int dataSize = (this.elementCount & 0xFFFF) * ((this.getElementStride() & 0xFFFF)) + 6;
		byte[] tmp = this.data;
		this.setData(new byte[dataSize]);
		// Copying the old bytes keeps the header just read. The copy length is the shorter of the
		// two buffers, so neither bound is overrun.
		System.arraycopy(tmp, 0, this.data, 0, (tmp.length < this.data.length ? tmp.length : this.data.length));
		
		final int len = (this.elementCount & 0xFFFF) * (0xFFFF & this.getElementStride());
		// Element bytes land after the header and fill the rest of the resized buffer.
		reader.readBytes(this.data, 6, len);
	}

	/**
	 * Bounds-checks index against the count. The value is written by writeLittleEndian into an
	 * 8-byte scratch buffer, and only the first stride of those bytes is copied into the slot.
	 * Index 2 with stride 4 lands at byte 6 + 8 = 14.
	 */
	public final void setElement(int index, long value)
	{
		if (index < 0 || index >= (this.elementCount & 0xFFFF))
		{
			throw new ArgumentOutOfRangeException("index");
		}
		final int size = (this.elementSize & 0xFFFF);
		// Sizes 1 to 8 and the code 0xFFF0 are accepted. Anything else, including 0, throws before
		// the buffer is touched.
		if (((size < 1) || (size > 8)) && (this.elementSize != 0xFFF0))
		{
			
			throw new InvalidOperationException(StringUtils.format("Size of element is {0}, but should be between 1 and 8 or 0xFFF0.", this.elementSize));
		}
		final int stride = this.getElementStride();
		byte[] buf = new byte[] {
			0, 0, 0, 0, 0, 0, 0, 0
		};
		CodecUtils.writeLittleEndian(buf, 0, value, 8);
		System.arraycopy(buf, 0, this.data, 6 + index * (stride & 0xFFFF), stride & 0xFFFF);
	}

	/**
	 * Returns a fresh copy of one slot's raw stride bytes. It does no index or size check of its
	 * own.
	 */
	public final byte[] getElementBytes(int index)
	{
		int stride = this.getElementStride() & 0xFFFF;
		byte[] buf = new byte[stride];
		System.arraycopy(this.data, 6 + index * stride, buf, 0, stride);
		return buf;
	}

	/**
	 * Applies the same index and size checks as setElement. It copies the slot's stride bytes into
	 * the start of a zeroed 8-byte buffer, so bytes past the stride stay zero, then converts those
	 * 8 bytes into the returned long.
	 */
	public final long getElement(int index)
	{
		if (index < 0 || index >= (this.elementCount & 0xFFFF))
		{
			throw new ArgumentOutOfRangeException("index");
		}
		if (((this.elementSize & 0xFFFF) < 1 || (this.elementSize & 0xFFFF) > 8) && this.elementSize != 0xFFF0)
		{
			
			throw new InvalidOperationException(StringUtils.format("Size of element is {0}, but should be between 1 and 8 or 0xFFF0.", this.elementSize));
		}
		int stride = this.getElementStride();
		final byte[] buffer = new byte[] {
			0, 0, 0, 0, 0, 0, 0, 0
		};
		System.arraycopy(this.data, 6 + index * (0xFFFF & stride), buffer, 0, 0xFFFF & stride);
		return ObjectConverter.toUInt64(ValueConverter.readLongAt(buffer, 0), 11);
	}



	/**
	 * Only the size code 0xFFF0, compared on its low 16 bits, means 4-byte elements; any other
	 * value is used directly as the byte width.
	 */
	public final int getElementStride()
	{
		final int s = this.elementSize;
		return (0xFFFF & s) == 0xFFF0 ? 4 : s;
	}

	
	/**
	 * Reserves dataSize bytes plus the 6-byte header, but keeps a size of 0 as 0 so that readData
	 * sees an empty buffer. The count and size fields stay 0 until readData runs.
	 */
	public IndexedArrayRecord(int recordType, int dataSize)
	{
		super(recordType, dataSize != 0 ? dataSize + 6 : dataSize);
	}

	/**
	 * After readData this is the header's count as an unsigned 16-bit number.
	 */
	public final int getCount()
	{
		return this.elementCount;
	}
}
