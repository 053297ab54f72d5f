/*
 * Holds an append-only byte sequence in fixed byte arrays of 84,000 bytes each (80 * 1050), so
 * growing adds an array instead of copying old ones. The append methods derive the write position
 * from totalLength, which in turn reads the lastChunk and lastOffset markers they advance.
 */
package app.media.chunks;

import app.collections.Enumerator;
import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotImplementedException;

import java.util.Iterator;

public class ChunkedByteList implements IndexedItemList
{
	@Override
	public void copyTo(Object[] array, int arrayIndex)
	{
		throw new NotImplementedException();
	}

	@Override
	public int indexOfItem(Object item)
	{
		throw new NotImplementedException();
	}

	public final ResizableArray<byte[]> chunks = new ResizableArray<byte[]>();
	public final int chunkSize;
	/**
	 * Together these mark the position just past the last written byte; totalLength pairs
	 * lastOffset with the chunk count, so the offset is measured inside the final chunk.
	 */
	public int lastChunk;
	public int lastOffset;

	public ChunkedByteList(byte[] firstChunk)
	{
		chunkSize = 80 * 1050;
		// One empty chunk exists before any copy, so chunks is never empty; a null firstChunk
		// leaves the list at length zero.
		addChunk();
		if (firstChunk != null)
		{
			appendBytes(firstChunk, 0, firstChunk.length);
		}
	}

	public final void appendByte(Byte value)
	{
	int chunkIndex = (int)(totalLength() / chunkSize);
	int offset = (int)(totalLength() % chunkSize);
		if (offset > chunkSize - 1)
		{
			++chunkIndex;
			offset = 0;
			if (chunkIndex == this.chunks.size)
			{
				addChunk();
			}
		}
		byte[] chunk = this.chunks.getAt(chunkIndex);
		chunk[offset++] = value;
		if (chunkIndex == this.chunks.size - 1 && (chunkIndex > lastChunk || chunkIndex == lastChunk && offset > lastOffset))
		{
			lastOffset = offset;
			lastChunk = chunkIndex;
		}
	}

	public final void appendBytes(byte[] value, int index, int length)
	{
	int chunkIndex = (int)(totalLength() / chunkSize);
	int offset = (int)(totalLength() % chunkSize);
		// When the final chunk is exactly full, as appendByte leaves it after writing its last
		// slot, a fresh chunk is added before copying.
		if (chunkIndex == chunks.size)
		{
			addChunk();
		}
		int[] rOffset = new int[]{offset};
		int[] rChunkIndex = new int[]{chunkIndex};

		do
		{
		// Each pass copies what fits in the current chunk. Example: at length 83,990, appending 25
		// bytes copies 10, fills chunk 0, adds chunk 1, copies the other 15 and ends at chunk 1
		// offset 15, giving length 84,015.
		int lengthFitToChunk = ValueConverter.minInt(length, chunkSize - rOffset[0]);
			ValueConverter.copyArrayElements(SystemArray.wrap(value), index, SystemArray.wrap(chunks.getAt(rChunkIndex[0])), rOffset[0], lengthFitToChunk);
			index += lengthFitToChunk;
			length -= lengthFitToChunk;
			if (rOffset[0] + lengthFitToChunk == chunkSize)
			{
				rChunkIndex[0]++;
				rOffset[0] = 0;
				if (rChunkIndex[0] == chunks.size)
				{
					addChunk();
				}
			}
			else
			{
				rOffset[0] += lengthFitToChunk;
			}
		} while (length > 0);

		chunkIndex = rChunkIndex[0];
		offset = rOffset[0];
		// The end marker moves only forward, and only when writing ended in the final chunk.
		if (chunkIndex == chunks.size - 1 && (chunkIndex > lastChunk || chunkIndex == lastChunk && offset > lastOffset))
		{
			lastOffset = offset;
			lastChunk = chunkIndex;
		}
	}

	public final void addChunk()
	{
		chunks.appendItem(new byte[chunkSize]);
	}

	public final long totalLength()
	{
		if (chunks.size == 0)
		{
			return 0;
		}
		return chunkSize * (chunks.size - 1) + lastOffset;
	}

	@Override
	public final void clear()
	{
		throw new NotImplementedException();
	}

	@Override
	public Object getAt(int index)
	{
	int chunkIndex = index / chunkSize;
		// The index is not checked against totalLength, so a position past the end but inside an
		// allocated chunk reads as zero.
		return chunks.getAt(chunkIndex)[index - chunkIndex * chunkSize];
	}

	@Override
	public void setAt(int index, Object value)
	{
		throw new NotImplementedException();
	}

	@Override
	public final int size()
	{
		return (int)totalLength();
	}

	@Override
	public void appendItem(Object item)
	{
		// Items must be Byte; any other type fails the cast.
		appendByte((Byte)item);
	}

	@Override
	public final void removeAt(int index)
	{
		throw new NotImplementedException();
	}

	@Override
	public boolean removeItem(Object item)
	{
		throw new NotImplementedException();
	}

	@Override
	public boolean containsItem(Object item)
	{
		throw new NotImplementedException();
	}

	@Override
	public final ObjectIterator<Byte> objectIterator()
	{
		throw new NotImplementedException();
	}

	@Override
	public Iterator iterator()
	{
		throw new NotImplementedException();
	}

	@Override
	public Enumerator enumerator()
	{
		throw new NotImplementedException();
	}

}
