/*
 * Splits a source string into tokens. Each token records its reader position, line, column and
 * offset, a numeric kind in startOffset, and its text. The constructor encodes the text as UTF-8,
 * reads the first character and checks for a byte order mark. scanToken then skips whitespace and
 * ';' line comments, looks the first character up in charClasses and hands off to chained state
 * methods; each tests one expected character, appends it with appendChar and moves to the next
 * state. Characters arrive through nextChar, which keeps current, line, column and offset in step,
 * and nextToken replays nodes linked through parent before scanning new ones.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import app.io2.MemoryStream;
import app.media.chunks.NameTable2;
import app.encoding.CodePageEncoding;
import com.aspose.slides.exceptions.FormatException;
import app.text.StringUtils;

class SourceTokenizer
{
	/**
	 * Keys are character codes and values are scanToken's switch cases. Characters missing from
	 * the table use case 0 and become one-character tokens of kind 10.
	 */
	private static final Dictionary<Integer, Integer> charClasses = new Dictionary<Integer, Integer>(128);
	/**
	 * init replaces this reader with a Utf8CharReader wrapper when it finds a valid byte order
	 * mark.
	 */
	BufferedStreamReader reader;
	/**
	 * Holds the current token's characters. appendChar doubles the buffer when it is full, for
	 * example from 128 to 256 when the 129th character arrives.
	 */
	private char buffer[];
	/**
	 * Count of characters in buffer for the token being scanned; scanToken resets it to 0 at each
	 * token start.
	 */
	private int tokenLength;
	private TextNode firstToken;
	private TextNode token;
	private TextNode currentToken;

	/**
	 * Reader position of the character in current, captured by nextChar before the read. scanToken
	 * copies it into the new token's depth.
	 */
	private int tokenStart;
	private int line;
	private int column;
	private int offset;
	private int current;
	/**
	 * Number of '\n' characters nextChar will return before it reads from the reader again.
	 */
	private int pushbackCount;

	/**
	 * Maps the first character of a token to the scanner state that reads it;
	 * 65536 marks the end of input.
	*/
	static
	{
		for (int i = '0'; i <= '9'; i++)
		{
			charClasses.set_Item(i, 5);
		}

		for (int i = '-'; i <= '-'; i++)
		{
			charClasses.set_Item(i, 2);
		}

		// From these letters, the state chains match rotate (kind 2), scale (kind 3), skewX (kind
		// 4), skewY (kind 5) and translate (kind 6) one character at a time. Every other letter
		// falls to case 0.
		charClasses.set_Item((int) 'r', 7);
		charClasses.set_Item((int) 's', 31);
		charClasses.set_Item((int) 't', 19);
		// The characters '(', ')' and ',' map directly to kinds 7, 8 and 9.
		charClasses.set_Item((int) '(', 28);
		charClasses.set_Item((int) ')', 29);
		charClasses.set_Item((int) ',', 30);
		charClasses.set_Item(65536, -1);
	}

	private static final NameTable2 EMPTY = new NameTable2("");

	/**
	 * Create new SourceTokenizer with specified source text.
	 *
	 * @param text source text
	 */
	public SourceTokenizer(String text)
	{
		this.buffer = new char[128];
		// init reads the first character right away, so current is valid before the first
		// scanToken call.
		MemoryStream stream = new MemoryStream(CodePageEncoding.getUtf8().encodeString(text));
		this.reader = new BufferedStreamReader(stream, false);
		init();
	}

	/**
	 * Returns the next queued token, or scans a new one when none is queued.
	 *
	 * @return token
	 */
	public final TextNode nextToken()
	{
		// scanToken does not link its tokens into this chain. Only nodes already reachable through
		// firstToken.parent are replayed, and each call moves firstToken and currentToken one link
		// forward.
		if (firstToken.parent == null)
			return scanToken();
		else
		{
			TextNode trampoline = firstToken.parent;
			firstToken = trampoline;
			currentToken = trampoline;
			return trampoline;
		}
	}

	private void scanBoolean(int symbol, int start, TextNode token)
	{
		// The skew chain after "sk": 'e' leads to scanDefault, 'w' to scanExtends, and anything
		// else emits the partial text as kind 10.
		if (current == 'e')
		{
			appendChar();
			scanDefault(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void scanBreak(int symbol, int start, TextNode token)
	{
		if (current == 'l')
		{
			appendChar();
			scanCatch(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void advance()
	{
		// Rewinds to the token's recorded position and re-reads its first character. It then
		// overwrites line, column and offset with the values saved while that character was
		// current, and reads tokenLength more characters so current sits just past them.
		this.reader.seek(token.depth);
		nextChar();
		this.line = token.size;
		this.column = token.capacity;
		this.offset = token.endOffset;
		for (int i = 0; i < this.tokenLength; i++)
		{
			nextChar();
		}
	}

	private void scanIdentifierTail(int symbol, int start, TextNode token)
	{
		int position = this.tokenStart;
		boolean isLetter;
		if (this.current >= 65 && this.current <= 90)
		{
			isLetter = true;
		}
		else
		{
			isLetter = this.current >= 97;
			if (isLetter)
			{
				isLetter = this.current <= 122;
			}
		}
		if (isLetter)
		{
			appendChar();
			scanIdentifierEnd(1, position, token);
		}
		else
		{
			boolean isDigit;
			if (this.current >= 48 && this.current <= 57)
			{
				isDigit = true;
			}
			else
			{
				isDigit = false;
			}
			if (isDigit)
			{
				appendChar();
				scanIdentifierTail(1, position, token);
			}
			else
			{
				token.startOffset=1;
			}
		}
	}

	private void scanCase(int symbol, int start, TextNode token)
	{
		// The rotate chain after 'r': this method and scanChar, scanElse, scanGoto and scanLong
		// check 'o', 't', 'a', 't' and 'e' in turn. Only the final 'e' sets kind 2.
		if (current == 'o')
		{
			appendChar();
			scanChar(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void scanCatch(int symbol, int start, TextNode token)
	{
		if (current == 'e')
		{
			appendChar();
			scanClass(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void scanChar(int symbol, int start, TextNode token)
	{
		if (current == 't')
		{
			appendChar();
			scanElse(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void scanClass(int symbol, int start, TextNode token)
	{
		token.startOffset=3;
	}

	private void setConstToken(int symbol, int start, TextNode token)
	{
		token.startOffset = 4;
	}

	private void scanDefault(int symbol, int start, TextNode token)
	{
		if (current == 'w')
		{
			appendChar();
			scanExtends(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	/**
	 * Emits token without appending current character.
	*/
	private void emitToken(int symbol, int start, TextNode token)
	{

		// For any symbol other than 10, tokenLength becomes the distance from the token's recorded
		// position to start, and advance rewinds and re-reads that many characters. With 10 the
		// reader stays where the mismatch left it, so the mismatching character begins the next
		// token.
		if (symbol != 10)
		{
			tokenLength = start - token.depth;
			advance();
		}
		token.startOffset = symbol;
	}

	private void scanDouble(int symbol, int start, TextNode token)
	{
		if (current == 'a')
		{
			appendChar();
			scanImport(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void scanElse(int symbol, int start, TextNode token)
	{
		if (current == 'a')
		{
			appendChar();
			scanGoto(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void scanExtends(int symbol, int start, TextNode token)
	{
		// The last step of the skew chain: 'X' gives kind 4 and 'Y' gives kind 5, each appended to
		// the token. Anything else emits "skew" as kind 10.
		if (current == 'X')
		{
			appendChar();
			setConstToken(symbol, start, token);
		}
		else if (current == 'Y')
		{
			appendChar();
			setFinalToken(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void setFinalToken(int symbol, int start, TextNode token)
	{
		token.startOffset=5;
	}

	private void scanFloat(int symbol, int start, TextNode token)
	{
		// The translate chain after 't' checks 'r', 'a', 'n', 's', 'l', 'a', 't' and 'e' across
		// the following methods. A mismatch at any step emits the partial text as kind 10, for
		// example "tran" followed by a space.
		if (current == 'r')
		{
			appendChar();
			scanShort(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	/**
	 * Reads the next character, replaying pending line breaks first.
	*/
	private void nextChar()
	{
		int n = pushbackCount;
		// A replayed '\n' touches neither the reader nor the line, column and offset counters.
		if (n>0)
		{
			current = '\n';
			pushbackCount = n-1;
		}
		else
		{
			this.tokenStart=reader.getPosition();
			current=reader.readByte();
			column++;
			offset++;
			// A lone '\r' becomes '\n' and counts as a line break. In "\r\n" the '\r' is kept and
			// only the '\n' advances line, so the pair counts once.
			if (current == '\r' && reader.peek() != '\n')
				current = '\n';
			if (current == '\n')
			{
				line++;
				column = 0;
			}
		}
	}

	private void scanSignedNumber(int symbol, int start, TextNode token)
	{
		boolean canonicalResult;
		// Reached after a leading '-'. Further dashes are absorbed, a digit moves to scanNumber,
		// and anything else emits the dashes alone as kind 10.
		if (current >= '0')
		{
			canonicalResult = current <= '9';
		}
		else
		{
			canonicalResult = false;
		}

		if (canonicalResult)
		{
			appendChar();
			scanNumber(symbol, start, token);
		}
		else if (current == '-')
		{
			appendChar();
			scanSignedNumber(symbol, start, token);
		}
		else
			emitToken(symbol, start, token);
	}

	private void scanGoto(int symbol, int start, TextNode token)
	{
		if (current == 't')
		{
			appendChar();
			scanLong(symbol, start, token);
		}
		else
			emitToken(symbol, start, token);
	}

	private void init()
	{
		this.tokenStart = (-1);
		this.line = 1;
		this.column = 0;
		this.offset = (-1);
		this.pushbackCount = 0;
		nextChar();
		// A leading 0xEF must be followed by 0xBB and 0xBF, or a FormatException is thrown. After
		// a valid mark, the reset of column and offset gives the first real character column 1 and
		// offset 0, the same as input without a mark.
		if (current == 0xef)
		{
			nextChar();
			int b1 = current;
			nextChar();
			int b2 = current;
			if ((b1 != 0xbb) || (b2 != 0xbf))
			{
				throw new FormatException(StringUtils.format("illegal byte order mark: EF {0,2:X} {1,2:X}", b1, b2));
			}
			reader = new Utf8CharReader(reader);
			column=0;
			offset=-1;
			nextChar();
		}
		currentToken=firstToken=new TextNode();
	}

	private void scanIdentifierEnd(int symbol, int start, TextNode token)
	{
		int position = this.tokenStart;
		boolean isLetter;
		// Accepts ASCII letters, digits and '-' in any order and ends with kind 1 at the first
		// other character, so "12px" and "e-3" each become one token.
		if (this.current >= 65 && this.current <= 90)
		{
			isLetter = true;
		}
		else
		{
			isLetter = this.current >= 97;
			if (isLetter)
			{
				isLetter = this.current <= 122;
			}
		}
		if (isLetter)
		{
			appendChar();
			scanIdentifierEnd(1, position, token);
		}
		else
		{
			boolean isDigitOrDash;
			if (current >= '0' && current <= '9')
				isDigitOrDash = true;
			else
				isDigitOrDash = (current == '-');
			if (isDigitOrDash)
			{
				appendChar();
				scanIdentifierEnd(1, position, token);
			}
			else
			{
				token.startOffset=1;
			}
		}
	}

	private void scanImport(int symbol, int start, TextNode token)
	{
		if (current == 't')
		{
			appendChar();
			scanNative(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	/**
	 * Appends current character to the token and reads next character.
	*/
	private void appendChar()
	{
		int length = tokenLength;
		char[] buffer = this.buffer;
		if (length >= buffer.length)
		{
			char[] extendedBuffer = new char[buffer.length * 2];
			System.arraycopy(buffer, 0, extendedBuffer, 0, this.buffer.length);
			this.buffer = extendedBuffer;
		}
		int c = this.current;
		// At end of input nothing is appended and the reader does not advance. current stays
		// 65536, so later scans keep returning the end token.
		if (c != 65536)
		{
			this.buffer[tokenLength++] = (char)c;
			nextChar();
		}
	}

	private void scanNumber(int symbol, int start, TextNode token)
	{
		boolean canonicalResult;
		// Digits after a leading '-' stay here, and '.' moves to scanDecimal, which always ends
		// with kind 1. Any other character emits kind 10, so "-5" is kind 10 while "-5.2" is kind
		// 1.
		if (current >= '0')
		{
			canonicalResult = current <= '9';
		}
		else
		{
			canonicalResult = false;
		}

		if (canonicalResult)
		{
			appendChar();
			scanNumber(symbol, start, token);
		}
		else if (current == '.')
		{
			appendChar();
			scanDecimal(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void scanLong(int symbol, int start, TextNode token)
	{
		if (current == 'e')
		{
			appendChar();
			setThisToken(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void scanNative(int symbol, int start, TextNode token)
	{
		if (current == 'e')
		{
			appendChar();
			setPublicToken(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void scanDecimal(int symbol, int start, TextNode token)
	{
		// Entered after '.' has been appended, and every path ends with kind 1. For example,
		// "1.5e-3" appends '5' here, 'e' in scanIdentifierTail, and "-3" in scanIdentifierEnd.
		int position = this.tokenStart;
		boolean isLetter;
		if (this.current >= 65 && this.current <= 90)
		{
			isLetter = true;
		}
		else
		{
			isLetter = this.current >= 97;
			if (isLetter)
			{
				isLetter = this.current <= 122;
			}
		}
		if (isLetter)
		{
			appendChar();
			scanIdentifierEnd(1, position, token);
		}
		else
		{
			boolean isDigit;
			if (current >= '0' && current <= '9')
				isDigit = true;
			else
				isDigit = false;
			if (isDigit)
			{
				appendChar();
				scanIdentifierTail(1, position, token);
			}
			else
			{
				token.startOffset=1;
			}
		}
	}

	/**
	 * Reads the remainder of a line comment.
	*/
	private boolean skipLineComment()
	{
		int startLine = line;
		int c;
		nextChar();
		for (;;)
		{
			c = current;
			if (c == '\n')
			{
				// The '\n' that ends the comment has already advanced line, so exactly one
				// pushback is set. The nextChar below consumes it, leaving current as '\n' for
				// scanToken to skip as whitespace.
				pushbackCount = line - startLine;
				nextChar();
				return true;
			}
			if (c == 65536)
				return false;
			nextChar();
		}
	}

	private void setPublicToken(int symbol, int start, TextNode token)
	{
		token.startOffset=6;
	}

	private void setReturnToken(int symbol, int start, TextNode token)
	{
		token.startOffset=7;
	}

	private void scanShort(int symbol, int start, TextNode token)
	{
		if (current == 'a')
		{
			appendChar();
			scanSuper(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void setStaticToken(int symbol, int start, TextNode token)
	{
		token.startOffset=8;
	}

	private void scanSuper(int symbol, int start, TextNode token)
	{
		if (current == 'n')
		{
			appendChar();
			scanThrow(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void setSwitchToken(int symbol, int start, TextNode token)
	{
		token.startOffset=9;
	}

	private void setThisToken(int symbol, int start, TextNode token)
	{
		token.startOffset=2;
	}

	private void scanThrow(int symbol, int start, TextNode token)
	{
		if (current == 's')
		{
			appendChar();
			scanWhile(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void scanThrows(int symbol, int start, TextNode token)
	{
		// After 's', 'c' continues toward scale and 'k' toward skewX and skewY. Any other
		// character emits just "s" as kind 10.
		if (current == 'c')
		{
			appendChar();
			scanVoid(symbol, start, token);
		}
		else
		{
			if (current == 'k')
			{
				appendChar();
				scanBoolean(symbol, start, token);
			}
			else
			{
				emitToken(symbol, start, token);
			}
		}
	}

	/**
	 * Scans next token.
	*/
	private TextNode scanToken()
	{
		int start;
		int symbol;
		for (;;)
		{
			int c = current;
			if (c == ' '||c == '\t'||c == '\n'||c == '\r')
			{
				nextChar();
			}
			else if (c == ';'&&skipLineComment())
			{
				return scanToken();
			}
			else
			{
				// The position, column, line and offset are recorded from the first character
				// before appendChar consumes it, because emitToken and advance rewind to these
				// values.
				start=tokenStart;
				token=new TextNode();
				token.depth=tokenStart;
				token.capacity=column;
				token.size=line;
				token.endOffset=offset;
				int v = charClasses.containsKey(current) != false ? charClasses.get_Item(current) : 0;
				symbol=v;
				tokenLength=0;

				appendChar();
				switch(symbol)
				{
					case -1:
						// End of input gets kind 0 and empty text, because appendChar appends
						// nothing at 65536.
						token.startOffset=0;
						break;
					case 0:
						emitToken(10,start,token);
						break;
					case 1:
						scanIdentifierEnd(10, start, token);
						break;
					case 2:
						scanSignedNumber(10, start, token);
						break;
					case 3:
						scanNumber(10, start, token);
						break;
					case 4:
						scanDecimal(10, start, token);
						break;
					case 5:
						scanTry(10, start, token);
						break;
					case 6:
						scanIdentifierTail(10, start, token);
						break;
					case 7:
						scanCase(10, start, token);
						break;
					case 8:
						scanChar(10, start, token);
						break;
					case 9:
						scanElse(10, start, token);
						break;
					case 10:
						scanGoto(10, start, token);
						break;
					case 11:
						scanLong(10, start, token);
						break;
					case 12:
						setThisToken(10, start, token);
						break;
					case 13:
						scanVoid(10, start, token);
						break;
					case 14:
						scanBreak(10, start, token);
						break;
					case 15:
						scanCatch(10, start, token);
						break;
					case 16:
						scanClass(10, start, token);
						break;
					case 17:
						setConstToken(10, start, token);
						break;
					case 18:
						setFinalToken(10, start, token);
						break;
					case 19:
						scanFloat(10, start, token);
						break;
					case 20:
						scanShort(10, start, token);
						break;
					case 21:
						scanSuper(10, start, token);
						break;
					case 22:
						scanThrow(10, start, token);
						break;
					case 23:
						scanWhile(10, start, token);
						break;
					case 24:
						scanDouble(10, start, token);
						break;
					case 25:
						scanImport(10, start, token);
						break;
					case 26:
						scanNative(10, start, token);
						break;
					case 27:
						setPublicToken(10, start, token);
						break;
					case 28:
						setReturnToken(10, start, token);
						break;
					case 29:
						setStaticToken(10, start, token);
						break;
					case 30:
						setSwitchToken(10, start, token);
						break;
					case 31:
						scanThrows(10, start, token);
						break;
					case 32:
						scanBoolean(10, start, token);
						break;
					case 33:
						scanDefault(10, start, token);
						break;
					case 34:
						scanExtends(10, start, token);
						break;
					default:break;
				}
				// The text is taken from the first tokenLength buffer characters, and the same
				// buffer is reused for the next token.
				token.text=StringUtils.newString(buffer,0,tokenLength);
				return token;
			}
		}
	}

	/**
	 * Reads next token in float format.
	*/
	private void scanTry(int symbol, int start, TextNode token)
	{
		int position = this.tokenStart;
		boolean isLetter;
		// For a token starting with a digit, more digits loop here, '.' goes to scanDecimal and a
		// letter goes to scanIdentifierEnd. Every exit gives kind 1, so "12" and "1.5" are both
		// kind 1.
		if (this.current >= 65 && this.current <= 90)
		{
			isLetter = true;
		}
		else
		{
			isLetter = this.current >= 97;
			if (isLetter)
			{
				isLetter = this.current <= 122;
			}
		}
		if (isLetter)
		{
			appendChar();
			scanIdentifierEnd(1, position, token);
		}
		else
		{
			boolean isDigit;
			if (current >= '0' && current <= '9')
				isDigit = true;
			else
				isDigit = false;
			if (isDigit)
			{
				appendChar();
				scanTry(1, position, token);
			}
			else if (this.current == '.')
			{
				appendChar();
				scanDecimal(1, position, token);
			}
			else
			{
				token.startOffset=1;
			}
		}
	}

	private void scanVoid(int symbol, int start, TextNode token)
	{
		// The scale chain after "sc": this method, scanBreak and scanCatch check 'a', 'l' and 'e',
		// and scanClass sets kind 3.
		if (current == 'a')
		{
			appendChar();
			scanBreak(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}

	private void scanWhile(int symbol, int start, TextNode token)
	{
		if (current == 'l')
		{
			appendChar();
			scanDouble(symbol, start, token);
		}
		else
		{
			emitToken(symbol, start, token);
		}
	}
}
