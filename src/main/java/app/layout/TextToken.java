/*
 * Holds a token's type, text value and position. The type-only constructor gives an empty value at
 * position 0, and the other constructor rejects null text with a NullPointerException.
 */
package app.layout;

public final class TextToken {
	/*internal*/ public int type;
	/*internal*/ public String value;
	/*internal*/ public int position;
	/*internal*/ public boolean preserveSpace;
	/*internal*/ public ListNumbering2 style;

	public TextToken(int type)
	{
		this.type = type;
		this.value = "";
		this.position = 0;
	}
	public TextToken(String text, int position, int type)
	{
		if (text == null)
		{
			throw new NullPointerException("text");
		}

		this.type = type;
		this.value = text;
		this.position = position;
	}
}
