package compression.lzw;

import f.g.b.yf0.cache2.CacheKey;

/// <summary>
/// LZW data decoder class.
/// </summary>
public abstract class LzwDecoderBase extends LzwCodeTable
{
	public LzwDecoderBase(int maxCodeSize, int resetCodeSize)
	{
		super(maxCodeSize, resetCodeSize);
	}

	public boolean firstCall = true;

	public LzwEntry[] table;

	public int entryCount;

	public int prevCode;
	// last compression code

	public int codeLimit;
	// maximum code value (size of the predefined table)

	public int pendingCode;
	// the code for the string which we are unable to output at this point

	public int pendingCount;
	// number of bytes in the pending string which still needs to be copied to the output


	public abstract CacheKey readCode();

	public CacheKey readEntryCode()
	{
		return readCode().duplicate();
	}


	/// <summary>
	/// Reads compression codes and writes the decoded bytes to the output buffer.
	/// The result holds the success flag, the number of bytes written and the error message, if any.
	/// </summary>
	/// <param name="outputBuffer">Destination buffer for decoded data.</param>
	/// <param name="outputSize">Number of bytes to decode.</param>
	public CacheKey decode(byte[] outputBuffer, int outputSize)
	{
		boolean ok = true;
		int outIdx = 0;
		String err = null;

		// The first call must read the clear code, which builds the string table; any other first
		// code except the end code is an error.
		if (firstCall)
		{
			CacheKey entryCode = readEntryCode().duplicate();
			if (!entryCode.visible) {
				ok = false;
				err = entryCode.label;
			} else if (entryCode.level == clearCode) {
				growCodeSize();

				// Codes are at most 12 bits, so the 4096 code values minus the reserved ones bound
				// the number of table entries.
				int maxEntryCount = 4096 - firstFreeCode;

				// ok, entryCode is read. string table is empty
				table = new LzwEntry[maxEntryCount];
				for (int isl = 0; isl < maxEntryCount; isl++)
					table[isl] = new LzwEntry();

				entryCount = 0;
				prevCode = -1;

				// Codes below codeLimit stand for single bytes. A prevCode of codeLimit or more
				// names table entry prevCode - codeLimit.
				codeLimit = 1 << codeBits;
			} else if (entryCode.level == endCode) {
				// return empty stream
				outputSize = 0;
			} else {
				err = "Failed to decode. The first compression code should be <CC>. Table is not ready.";
				ok = false;
			}

			firstCall = false;
		}
		else // not first call, try to finish copy pending pattern - if any
		{
			int outIndex = 0;

			// first, copy pending string if any
			if (pendingCount > 0)
			{
				int stringPosition = 0;

				// Pending bytes are the tail of the string at pendingCode. If more are pending
				// than fit, the last ones are skipped from the end of the chain, and
				// stringPosition counts them for the next call.
				LzwEntry stringTableEntry_M = table[pendingCode].copy();
				int stringTableIndex = pendingCode;

				while ((pendingCount > outputSize) &&
						stringTableIndex >= 0)
				{
					pendingCount--;

					stringTableIndex -= stringTableEntry_M.prefixOffset;
					stringPosition++;
					if (stringTableIndex < 0)
						break;
					table[stringTableIndex].copyTo(stringTableEntry_M);
				}

				// The bytes that fit are written backwards, ending at index 0, following the
				// prefix chain.
				outIndex = pendingCount - 1;

				while (outIndex >= 0)
				{
					outputBuffer[outIndex--] = stringTableEntry_M.byteValue;

					stringTableIndex -= stringTableEntry_M.prefixOffset;
					if (stringTableIndex < 0)
						break;
					table[stringTableIndex].copyTo(stringTableEntry_M);
				}
				outIndex = pendingCount;

				// The bytes skipped above stay pending for the next call.
				pendingCount = stringPosition;
			}
			outIdx = outIndex;
		}
		if (ok)
		{
			while (outIdx < outputSize)
			{
				// Widen the code size before reading once the table holds nextFreeCode entries.
				if (entryCount >= nextFreeCode)
				{
					growCodeSizeFromCurrent();
				}
				CacheKey code_M = readCode().duplicate();
				if (!code_M.visible) {
					err = code_M.label;
					ok = false;
					break; // ERROR!! Could not read next code
				}
				if (code_M.level == clearCode)
				{
					growCodeSize();
					prevCode = -1;
					entryCount = 0;
					continue;
				}
				else if (code_M.level == endCode)
				{
					break;
				}
				else if ((long) code_M.level < clearCode)
				{
					// string is just reference to the original symbol
					outputBuffer[outIdx] = (byte) code_M.level;
					int[] count = {entryCount};
					// Just after a clear, prevCode is -1 and addEntry adds nothing.
					addEntry((byte) code_M.level, table, count, prevCode, codeLimit);
					entryCount = count[0];
					prevCode = code_M.level;
					outIdx++;
					continue;
				}
				else
				{
					int patternId = code_M.level - firstFreeCode;

					if (patternId < entryCount)
					{
						int[] destIdx = {outIdx};
						byte firstByte = outputString(patternId, outputBuffer, destIdx, outputSize);
						outIdx = destIdx[0];
						int[] count = {entryCount};
						addEntry(firstByte, table, count, prevCode, codeLimit);
						entryCount = count[0];
					}
					else
					{
						// The code is not in the table yet, so it must be the previous string plus
						// that string's first byte.
						int previousCount = entryCount;
						int[] count = {entryCount};
						if (prevCode >= codeLimit)
						{
							LzwEntry prevEntry_M = table[prevCode - codeLimit].copy();
							addEntry(prevEntry_M.lastByte, table, count, prevCode, codeLimit);
						}
						else if (prevCode >= 0)
						{
							addEntry((byte) prevCode, table, count, prevCode, codeLimit);
						}
						else
						{
							err = "The first compressed code is incorrect. String table is not created yet.";
							ok = false;
							break;
						}
						entryCount = count[0];
						int[] destIdx = {outIdx};
						outputString(entryCount - 1, outputBuffer, destIdx, outputSize);
						outIdx = destIdx[0];
						// The string just output is the entry added at previousCount.
						patternId = previousCount;
					}
					// Table entries are stored as codeLimit + index, which keeps them apart from
					// single-byte codes.
					prevCode = codeLimit + patternId;
				}
			}
		}
		// In the result, visible is the success flag, level is the number of bytes written and
		// label is the error message or null.
		CacheKey Key = new CacheKey();
		Key.visible = ok;
		Key.level = outIdx;
		Key.label = err;

		return Key;
	}


	/**
	 * Appends prefix prevCode plus the byte code. entryCount is a one-element array so the new
	 * count reaches the caller. Nothing is added once the table is full or when prevCode is
	 * negative.
	 */
	public static void addEntry(byte code, LzwEntry[] stringTable, int[] entryCount, int prevCode, int codeLimit)
	{
		if (entryCount[0] < stringTable.length)
		{
			if (prevCode >= codeLimit)
			{
				int k = prevCode - codeLimit;
				LzwEntry prevEntry = stringTable[k].copy();
				LzwEntry newEntry = new LzwEntry();
				newEntry.byteValue = code;
				newEntry.length = prevEntry.length + 1;
				// This is the relative distance back to the prefix entry.
				newEntry.prefixOffset = entryCount[0] - k;
				newEntry.lastByte = prevEntry.lastByte;
				newEntry.copyTo(stringTable[entryCount[0]++]);
			}
			else if (prevCode >= 0)
			{
				LzwEntry newEntry = new LzwEntry();
				newEntry.byteValue = code;
				// For a single-byte prefix the offset reaches below zero, which ends chain walks.
				// For example, entry 5 with prevCode 65 gives offset 71, and 5 - 71 = -66.
				newEntry.prefixOffset = entryCount[0] + prevCode + 1;
				newEntry.length = 1;
				newEntry.lastByte = (byte) prevCode;
				newEntry.copyTo(stringTable[entryCount[0]++]);
			}
		}
	}

	/// <summary>
	/// Stores the requested string in the buffer
	/// </summary>
	/// <param name="code">The code of the requested string</param>
	/// <param name="dest">Destination buffer for the requested string</param>
	/// <param name="destIdx">Start index to place next portion of data; advanced past the written bytes.</param>
	/// <param name="bufEnd">End index of free buffer space</param>
	/// <returns>The first byte of the output string</returns>
	public final byte outputString(int code, byte[] dest, int[] destIdx, int bufEnd)
	{
		// The string is written back to front: the chain yields the bytes from last to first, and
		// the final lastByte is the first byte. For example, length 3 at destIdx 10 fills 10..13
		// and advances destIdx by 4.
		LzwEntry stringTableEntry = table[code].copy();

		// position of the last byte of the string
		int stringPosition = destIdx[0] + stringTableEntry.length;
		int increment = stringTableEntry.length + 1;

		// Bytes at or past bufEnd do not fit. Their count and code are kept so the next decode
		// call can write them.
		if (stringPosition >= bufEnd)
		{
			// set the pending number of bytes to be copied over to destination buffer
			pendingCount = stringPosition - bufEnd + 1;
			increment -= pendingCount;
			// store the code of the pending pattern
			pendingCode = code;

			// skip the bytes which do not fit into the buffer
			while (stringPosition >= bufEnd)
			{
				stringPosition--;
				code -= stringTableEntry.prefixOffset;
				if (code < 0)
					break;

				table[code].copyTo(stringTableEntry);
			}
		}
		else
		{
			pendingCount = 0;
			dest[stringPosition] = stringTableEntry.byteValue;
			stringPosition--;
			code -= stringTableEntry.prefixOffset;
		}
		while (code >= 0)
		{
			table[code].copyTo(stringTableEntry);

			dest[stringPosition] = stringTableEntry.byteValue;
			stringPosition--;
			code -= stringTableEntry.prefixOffset;
		}

		byte firstByte = dest[destIdx[0]] = stringTableEntry.lastByte;
		destIdx[0] += increment;
		return firstByte;
	}
}
