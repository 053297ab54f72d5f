/*
 * Reads one flag byte, then up to eight tokens; the flag's bits, lowest first, choose a literal
 * byte (bit clear) or a two-byte copy token (bit set). write emits the flag byte, then each
 * token's own write, in list order.
 */
package app.vba;

import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.registry.ObjectConverter;
import app.text.Callback;

public class CompressedChunkGroup extends RecordCodec
{
	public byte flags;
	public final ResizableArray<CompressedToken> tokens = new ResizableArray<CompressedToken>();

	public CompressedChunkGroup()
	{
	}

	@Override
	public void read(BinaryReader reader)
	{
		flags = reader.readByte();
		// The loop stops early at end of stream, so the last group may hold fewer than eight
		// tokens.
		for (int i = 0; i < 8; i++)
		{
			if (reader.baseStream.position() == reader.baseStream.length())
			{
				break;
			}
			// Example: flags 0x05 (binary 101) reads a copy token at i=0, a literal at i=1, a copy
			// at i=2, then literals for the remaining bits.
			boolean isLiteral = (((((flags & 255)) >> i) & 1)) == 0;
			CompressedToken token;
			if (isLiteral)
			{
				token = new ByteRecord();
				((ByteRecord)token).value = reader.readByte();
			}
			else
			{
				token = new CompressedCopyToken();
				((CompressedCopyToken)token).read(reader);
			}
			this.tokens.appendItem(token);
		}
	}

	@Override
	public void write(BinaryWriter writer)
	{
		writer.writeByte(flags);
		{
			ResizableArray.ListEnumerator<CompressedToken> tmpEnum = this.tokens.iterator();
			try
			{
				while (tmpEnum.hasNext())
				{
					CompressedToken token = tmpEnum.next();
					token.write(writer);
				}
			}
			finally
			{
				ObjectConverter.isIteratorOf(tmpEnum, Callback.class);
			}
		}
	}
}
