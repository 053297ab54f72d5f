/*
 * A BitmapCodec whose encodeRows always throws UnsupportedOperationException, whatever arguments
 * it gets.
 */
package app.codec2;

public final class UnsupportedDecoder2 extends BitmapCodec
{
	@Override
	public final int encodeRows(byte data[], int x1, int y1, int x2, int[] xValues, int y2) throws Exception
	{
		throw new UnsupportedOperationException();
	}
}
