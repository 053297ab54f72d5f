/*
 * Bidi text whose source bytes are decoded from a hex string.
 */
package app.codec2;

public final class StringBidiText extends BidiText
{
	public StringBidiText(String hexString)
	{
		super(new BidiText.Source(Hex.decodeHex(hexString)));
	}
}
