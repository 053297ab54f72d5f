package compression.lzw;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.callback.ChunkSink;
import app.util.refs.ArrayUtil;

/**
 * The dictionary is a trie in hashTable. Each node takes endCode2 ints: slot 0 holds its code and
 * slot c + 1 the distance to the child for byte c, with 0 meaning no child.
 */
public abstract class LzwEncoderBase extends LzwCodeTable
{
	public LzwEncoderBase(ChunkSink processor, int maxCodeBits, int resetCodePlusOne)
	{
		super(maxCodeBits, resetCodePlusOne);

		if (processor == null)
			throw new ArgumentNullException("bufferProcessor");

		bufferProcessor = processor;
	}

	public boolean started;
	public int nextCode = -1;

	public int endCode2;
	public int currentPrefix;
	public int nextFree;
	public int[] hashTable;
	public int initialCodes;

	public abstract void emitCode(int code);

	public final ChunkSink bufferProcessor;

	/// <summary>
	/// Compresses the input values and emits the compression codes. <para/>
	/// The method scans until the end of input buffer.
	/// </summary>
	/// <param name="inputData">The input data byte array.</param>
	/// <param name="inLen">Number of bytes to compress</param>
	public void encode(byte[] inputData, int inLen)
	{
		if (inputData == null)
			throw new ArgumentNullException("values");

		if (nextCode == -1)
			throw new IllegalArgumentException("LzwCompressorException:StartEncoding method was not called first.");

		if (inLen > 0)
		{
			// begin compression if not yet done
			int pos = 0;
			if (!started)
			{
				emitCode(clearCode);
				// The first byte's root node is the starting prefix.
				currentPrefix = (((int) inputData[pos]) & 0xFF) * endCode2;
				++pos;
				started = true;
			}

			// perform compression step by step
			while (pos < inLen)
			{
				int nextChar = (((int) inputData[pos]) & 0xFF);
				int index = currentPrefix + nextChar + 1;
				int entry = hashTable[index];

				if (entry != 0)
				{
					currentPrefix = index + entry;
				}
				else
				{
					// Stored as a relative distance. New nodes lie after index, so it is never 0.
					hashTable[index] = nextFree - index;
					hashTable[nextFree] = (firstFreeCode + nextCode++);

					// calc. the offset for the next table entry
					nextFree = endCode2 * (initialCodes + nextCode);

					// Emit the code of the longest match, then restart from the single byte that
					// failed to extend it.
					emitCode(hashTable[currentPrefix]);

					if (nextCode > nextFreeCode)
						growCodeSizeFromCurrent();

					// At the 12-bit limit, once the codes run out, emit a clear code and start a
					// new dictionary.
					if (currentCodeSize == 12 && nextCode == nextFreeCode)
					{
						emitCode(clearCode);
						growCodeSize();
						resetTable();
					}
					currentPrefix = nextChar * endCode2;
				}
				pos++;
			}
		}
	}

	/// <summary>
	/// Inits compression instance and resets the compression table.
	/// </summary>
	public void initializeTable()
	{
		setCodeSize(codeBits + 1);
		// For example, codeBits 8 gives 256 root codes and nodes of 257 ints, and new nodes start
		// at 256 * 257 = 65792.
		initialCodes = 1 << codeBits;
		endCode2 = initialCodes + 1;
		resetTable();
		nextFreeCode = mapCode((1 << currentCodeSize) - firstFreeCode);
		started = false;
	}

	/// <summary>
	/// Clears and recreates compression table (dictionary).
	/// </summary>
	private void resetTable()
	{
		if (hashTable == null)
			hashTable = new int[endCode2 * 4095];
		else
			ArrayUtil.clear(hashTable, 0, hashTable.length);

		for (int i = 0; i < initialCodes; i++) {
			hashTable[i * endCode2] = i;
		}

		nextCode = 0;
		nextFree = initialCodes * endCode2;
	}

}
