/*
 * Contract for a cipher that init sets up with a direction and key parameters, which is then fed
 * through update and processBytes.
 */
package app.codec2;

import com.aspose.words.internal.zzZ5W;

public interface StreamingCipher
{
	public void init(boolean forEncryption, KeyParameters params) throws IllegalArgumentException;
	public BlockCipher getParameters();
	public void returnByte(byte v);
	public int processBytes(byte[] out, int outOff) throws IllegalStateException, zzZ5W;
	public void update(byte[] in, int inOff, int len);
}
