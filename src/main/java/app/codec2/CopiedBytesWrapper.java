/*
 * Pairs a KeyParameters with its own copy of a key byte array, so later changes to the caller's
 * array do not reach it.
 */
package app.codec2;

public final class CopiedBytesWrapper implements KeyParameters {
	public KeyParameters keyParameters;
	public byte[] keyBytes;

	public CopiedBytesWrapper(KeyParameters keyParameters, byte[] keyBytes){
		int length = keyBytes.length;
		byte[] copy = this.keyBytes = new byte[length];
		this.keyParameters = keyParameters;
		System.arraycopy(keyBytes, 0, copy, 0, length);
	}
	
}
