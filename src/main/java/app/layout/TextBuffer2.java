package app.layout;

import app.codec2.ChartXmlWriter;

public final class TextBuffer2
{
	/**
	 * Initializes a new instance of the <see cref="TextBuffer2"/> class.
	 */
	public TextBuffer2()
	{
		this.buffer = new StringBuilder();
	}

	/**
	 * Initializes a new instance of the <see cref="TextBuffer2"/> class.
	 */
	public TextBuffer2(String str)
	{
		this.buffer = new StringBuilder(str);
	}

	/**
	 * Removes all characters from the buffer.
	 */
	public final void clear()
	{
		this.buffer.setLength(0);
	}

	/**
	 * Gets a value indicating whether the buffer is empty.
	 */
	public final boolean isEmpty()
	{
		return this.buffer.length() == 0;
	}

	public final int leadingWhitespaceLength()
	{
		int i = 0;
		// Equals the buffer length when the buffer is all whitespace, and 0 when it is empty.
		for (; (i < this.buffer.length()) && CssUtil.isWhitespace(this.buffer.charAt(i)); i++)
		{
		}
		return i;
	}

	/**
	 * Returns all whitespace characters of the buffer.
	 */
	public final String getWhitespace()
	{
		StringBuilder sb = new StringBuilder();
		// Collects whitespace from the whole buffer, not only the start. For example, " a b" gives
		// two spaces.
		for (int i = 0; i < this.buffer.length(); ++i)
		{
			char c = this.buffer.charAt(i);
			if (CssUtil.isWhitespace(c))
			{
				sb.append(c);
			}
		}

		return sb.toString();
	}

	/**
	 * Returns the leading whitespace of the buffer without removing it.
	 */
	public final String takeLeadingWhitespace()
	{
		int leadingWhitespaceLen = leadingWhitespaceLength();

		if (leadingWhitespaceLen > 0)
		{
			String whitespace;

			char[] strBuffer = new char[leadingWhitespaceLen];

			this.buffer.getChars(0, 0 + strBuffer.length, strBuffer, 0);

			whitespace = new String(strBuffer);

			return whitespace;
		}
		else
		{
			return "";
		}
	}

	public final void removeNulls()
	{
		ChartXmlWriter.replaceAll(this.buffer, "\0", null);
	}

	/**
	 * Removes the leading whitespace from the buffer if it is present.
	 */
	public final void deleteLeadingWhitespace()
	{
		int leadingWhitespaceLen = leadingWhitespaceLength();
		if (leadingWhitespaceLen > 0)
		{
			// Leaves the buffer unchanged when it does not start with whitespace.
			this.buffer.delete(0, 0 + leadingWhitespaceLen);
		}
	}

	/**
	 * Gets a value indicating whether the buffer contains any non-whitespace characters.
	 */
	public final boolean hasNonWhitespace()
	{
		for (int i = 0; i < this.buffer.length(); ++i)
		{
			if (!CssUtil.isWhitespace(this.buffer.charAt(i)))
			{
				return true;
			}
		}

		// An empty buffer also returns false.
		return false;
	}

	public StringBuilder buffer;
}
