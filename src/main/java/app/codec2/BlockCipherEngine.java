/*
 * Contract for a block cipher: init sets the direction and key parameters, then processBlock
 * transforms an input range.
 */
package app.codec2;

import com.aspose.words.internal.zzZ5W;

public interface BlockCipherEngine
{
	public void init(boolean encrypting, KeyParameters params);
	public int getBlockSize();
	public byte[] processBlock(byte[] inBuf, int inOff, int len)
		 throws zzZ5W;
	public int getOutputSize();
}
