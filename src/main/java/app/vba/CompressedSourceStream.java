/*
 * Reads a block of size minus 2 bytes into data. When the stream is compressed, it also parses
 * that whole block into chunk groups. On write, a compressed stream emits its chunk groups and
 * ignores data; an uncompressed stream emits data unchanged. So changes to data take effect only
 * on the uncompressed path.
 */
package app.vba;

import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.text.Callback;

public class CompressedSourceStream extends RecordCodec
{
	public final boolean compressed;
	public final long size;
	public ResizableArray<CompressedChunkGroup> chunks = new ResizableArray<CompressedChunkGroup>();
	public byte[] data;

	public CompressedSourceStream(long size, boolean compressed)
	{
		this.size = size;
		this.compressed = compressed;
	}

	@Override
	public void read(BinaryReader reader)
	{
		// Example: a size of 50 reads 48 bytes.
		int sz = (int)this.size - 2;
		this.data = reader.readBytes(sz);
		if (this.compressed)
		{
			ByteStream memory = new MemoryStream(this.data);
			try
			{
				BinaryReader memoryReader = new BinaryReader(memory);
				try
				{
					// Each group consumes one flag byte plus up to eight tokens and stops at the
					// block's end, so this loop ends exactly at the end of the block.
					while (memoryReader.baseStream.position() != memoryReader.baseStream.length())
					{
						CompressedChunkGroup chunkGroup = new CompressedChunkGroup();
						chunkGroup.read(memoryReader);
						chunks.appendItem(chunkGroup);
					}
				}
				finally
				{
					memoryReader.close();
				}
			}
			finally
			{
				memory.close();
			}
		}
	}

	@Override
	public void write(BinaryWriter writer)
	{
		if (this.compressed)
		{
			{
				ResizableArray.ListEnumerator<CompressedChunkGroup> tmpEnum = chunks.iterator();
				try
				{
					while(tmpEnum.hasNext())
					{
						CompressedChunkGroup chunk = tmpEnum.next();
						chunk.write(writer);
					}

				}
				finally
				{
					// The enumerator is disposed only when this type check succeeds.
					if (ObjectConverter.isIteratorOf(tmpEnum, Callback.class))
					{
						tmpEnum.dispose();
					}
				}
			}
		}
		else
		{
			writer.writeBytes(data);
		}
	}
}
