/*
 * Matches the leading bytes of a buffer against a table of signatures and, on the first match,
 * reports two names from the entries table. With no match or null data, detected is false and both
 * names are null.
 */
package app.media.chunks;

public class EncodingDetector
{

	public final byte[] data;
	public final boolean detected;
	public final String encodingName;
	public final String codePageName;

	public static final String[] entries =
	{
		"", "", "", "", "", "",
		"", "", "", ""
	};

	public static final int[][] signatures = {};

	public static int maxSignatureLength = 0;

	/** 
	 Определяет предполагаемую кодировку.
	 
	 @param data Данные.
	*/
	public EncodingDetector(byte[] data)
	{
		this.data = data;

	int signatureIndex = -1;

	if (data != null)
	{
		// longest signature is computed once and cached
		if (EncodingDetector.maxSignatureLength == 0)
		{
			for (int[] sig : signatures)
			{
				if (sig.length > EncodingDetector.maxSignatureLength)
				{
					EncodingDetector.maxSignatureLength = sig.length;
				}
			}
		}

		// Only buffers strictly longer than the longest signature are checked, which keeps data[j]
		// in range for every signature.
		if (data.length > EncodingDetector.maxSignatureLength)
		{
			for (int signaturesIndex = 0; signaturesIndex < signatures.length; signaturesIndex++)
			{
				int[] sig = signatures[signaturesIndex];
				boolean differs = false;

				for (int j = 0; j < sig.length; j++)
				{
					// Each signature value keeps the expected byte in its low 8 bits and, above
					// them, a mask of bits to ignore; both sides clear those bits before
					// comparing.
					if (((sig[j] & 0xff) & ~(sig[j] >> 8)) != ((data[j] & 0xff) & (byte)~(sig[j] >> 8)))
					{
						differs = true;
						break;
					}
				}
				if (!differs)
				{
					signatureIndex = signaturesIndex;
					break;
				}
			}
		}
	}

		if (signatureIndex >= 0)
		{
			this.detected = true;
			// Entries come in pairs, so signature i maps to slots 2i and 2i+1.
			this.encodingName = EncodingDetector.entries[signatureIndex * 2];
			this.codePageName = EncodingDetector.entries[signatureIndex * 2 + 1];
		}
		else
		{
			this.detected = false;
			this.encodingName = null;
			this.codePageName = null;
		}
	}
}
