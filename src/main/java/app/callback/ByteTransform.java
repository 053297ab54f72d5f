/*
 * Declares a callback taking a byte buffer plus source and target JpegColorSpace values.
 */
package app.callback;

import f.g.b.yf0.cache2.JpegColorSpace;

public interface ByteTransform {
	public void apply(byte[] inputBuffer, JpegColorSpace from, JpegColorSpace to);
}
