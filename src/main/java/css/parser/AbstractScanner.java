/*
 * Reads the input one character at a time through a TextReader and copies each kept character into
 * a growable buffer, so a token's text can later be sliced out by offsets. Subclasses implement
 * scanToken to consume one token and scanTokenType to give a count that nextToken subtracts from
 * the write position to set the token end. The constructor reads the first character ahead, so
 * lastChar always holds the next unconsumed character.
 */
package css.parser;

import app.io2.TextReader;
import app.text.Callback;
import app.text.StringUtils;

public abstract class AbstractScanner implements Callback
{
	public int tokenStart;
	public int tokenEnd;
	public int tokenType;
	public char[] buffer;
	public boolean skipWhitespace;
	public TextReader reader;
	public int lastChar;
	public int writePos;
	public String input;

	public abstract void scanToken();

	public abstract int scanTokenType();

	@Override
	public final void dispose()
	{
		// Nulling the reader after disposing it makes a second call do nothing.
		if (reader != null)
		{
			reader.dispose(true);
			reader = null;
		}
	}

	public AbstractScanner(String input, boolean skipWhitespace)
	{
		this.buffer = new char[128];
		this.input = input;
		this.skipWhitespace = skipWhitespace;
		reader = new TextReader(input);
		// Prime the lookahead so the first nextToken finds its first character already at writePos
		// - 1.
		lastChar = advance();
	}

	public final String getText()
	{
		return StringUtils.fromCharRange(buffer, tokenStart, tokenEnd - tokenStart);
	}

	public final int advance()
	{
		lastChar = reader.read();
		// Spaces (code 32) read here are never written to the buffer, so buffer offsets count only
		// kept characters.
		if (skipWhitespace)
		{
			if (lastChar == 32)
			{
				do
				{
					lastChar = reader.read();
				}
				while (lastChar == 32);
			}
		}
		// end of input
		if (lastChar == -1)
			return lastChar;

		// Capacity doubles when full, e.g. 128 to 256, keeping earlier token offsets valid.
		if (writePos == buffer.length)
		{
			char[] dst = new char[buffer.length + buffer.length];
			System.arraycopy(buffer, 0, dst, 0, buffer.length);
			buffer = dst;
		}
		buffer[writePos++] = (char)lastChar;
		return lastChar;
	}

	public final int nextToken()
	{
		// The lookahead character was already stored at writePos - 1, so the token starts there.
		tokenStart = writePos - 1;
		scanToken();
		// With writePos 10 and a result of 1, tokenEnd is 9, leaving out the last character read
		// past the token.
		tokenEnd = writePos - scanTokenType();
		return tokenType;
	}

}
