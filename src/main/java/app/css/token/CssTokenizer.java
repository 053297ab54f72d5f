package app.css.token;

import pdf.core.StringStream;
import pdf.core.TokenBase;

/**
 * Splits style sheet text into tokens (identifiers, functions, at-keywords, hashes, strings, url(...),
 * numbers, percentages, dimensions, whitespace, operators and single characters). Comments and the
 * HTML comment markers are skipped. Token texts are the source text as written (escapes and quotes kept).
 */
public class CssTokenizer {
	/** The text the tokens of a tokenizer come from. */
	public static class Source {
		public final StringStream input;

		public Source(StringStream input) {
			this.input = input;
		}

		public Source(Source other) {
			this(other.input);
		}
	}

	public final StringStream input;
	public final Source source;

	public CssTokenizer(StringStream input) {
		this.input = input;
		this.source = new Source(input);
	}

	public TokenBase nextToken() {
		while (true) {
			int start = input.position, line = input.line, column = input.column;
			int c = input.lookAhead(1);
			int type;
			if (c == -1) {
				type = TokenTypes.EOF;
			} else if (c == '/' && input.lookAhead(2) == '*') {
				input.consume();
				input.consume();
				while (input.lookAhead(1) != -1 && !(input.lookAhead(1) == '*' && input.lookAhead(2) == '/'))
					input.consume();
				input.consume();
				input.consume();
				continue;
			} else if (c == '<' && input.lookAhead(2) == '!' && input.lookAhead(3) == '-' && input.lookAhead(4) == '-') {
				consume(4);
				continue;
			} else if (c == '-' && input.lookAhead(2) == '-' && input.lookAhead(3) == '>') {
				consume(3);
				continue;
			} else if (isWhitespace(c)) {
				while (isWhitespace(input.lookAhead(1)))
					input.consume();
				type = TokenTypes.WS;
			} else if (c == '"' || c == '\'') {
				scanString(c);
				type = TokenTypes.STRING;
			} else if (startsNumber(1)) {
				scanNumber();
				if (input.lookAhead(1) == '%') {
					input.consume();
					type = TokenTypes.PERCENTAGE;
				} else if (startsIdentifier(1)) {
					scanName();
					type = TokenTypes.DIMENSION;
				} else {
					type = TokenTypes.NUMBER;
				}
			} else if (startsIdentifier(1)) {
				scanName();
				if (input.lookAhead(1) == '(') {
					input.consume();
					if (input.substring(start, input.position).equalsIgnoreCase("url(")) {
						scanUrlRest();
						type = TokenTypes.URI;
					} else {
						type = TokenTypes.FUNCTION;
					}
				} else {
					type = TokenTypes.IDENT;
				}
			} else if (c == '#' && (isNameChar(input.lookAhead(2)) || isEscape(2))) {
				input.consume();
				scanName();
				type = TokenTypes.HASH;
			} else if (c == '.' && startsIdentifier(2)) {
				input.consume();
				scanName();
				type = TokenTypes.CLASS;
			} else if (c == '@' && startsIdentifier(2)) {
				input.consume();
				scanName();
				type = TokenTypes.AT_KEYWORD;
			} else if (input.lookAhead(2) == '=' && (c == '~' || c == '|' || c == '^' || c == '$' || c == '*')) {
				consume(2);
				type = c == '~' ? TokenTypes.INCLUDES : c == '|' ? TokenTypes.DASHMATCH : c == '^' ? TokenTypes.PREFIXMATCH
						: c == '$' ? TokenTypes.SUFFIXMATCH : TokenTypes.SUBSTRINGMATCH;
			} else {
				input.consume();
				type = singleCharType(c);
			}
			return makeToken(type, start, line, column);
		}
	}

	private TokenBase makeToken(int type, int start, int line, int column) {
		CssIdentifier token = new CssIdentifier(type, source, start, input.position);
		token.setName(type == TokenTypes.EOF ? "<EOF>" : input.substring(start, input.position));
		token.setLevel(line);
		token.setOffset(column);
		token.setLength(input.position - start);
		return token;
	}

	private static int singleCharType(int c) {
		switch (c) {
			case ':': return TokenTypes.COLON;
			case ';': return TokenTypes.SEMICOLON;
			case '{': return TokenTypes.LBRACE;
			case '}': return TokenTypes.RBRACE;
			case '(': return TokenTypes.LPAREN;
			case ')': return TokenTypes.RPAREN;
			case '[': return TokenTypes.LBRACKET;
			case ']': return TokenTypes.RBRACKET;
			case ',': return TokenTypes.COMMA;
			case '>': return TokenTypes.GREATER;
			case '+': return TokenTypes.PLUS;
			case '~': return TokenTypes.TILDE;
			case '*': return TokenTypes.STAR;
			case '/': return TokenTypes.SLASH;
			case '-': return TokenTypes.MINUS;
			case '=': return TokenTypes.EQUALS;
			case '|': return TokenTypes.PIPE;
			case '!': return TokenTypes.EXCLAMATION;
			default: return TokenTypes.DELIM;
		}
	}

	private void consume(int count) {
		for (int i = 0; i < count; i++)
			input.consume();
	}

	private static boolean isWhitespace(int c) {
		return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f';
	}

	private static boolean isNameStart(int c) {
		return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == '_' || c >= 0x80;
	}

	private static boolean isNameChar(int c) {
		return isNameStart(c) || c >= '0' && c <= '9' || c == '-';
	}

	private static boolean isDigit(int c) {
		return c >= '0' && c <= '9';
	}

	/** A backslash at offset i that starts an escape (not followed by a line break or the end). */
	private boolean isEscape(int i) {
		int next = input.lookAhead(i + 1);
		return input.lookAhead(i) == '\\' && next != '\n' && next != '\r' && next != '\f' && next != -1;
	}

	private boolean startsIdentifier(int i) {
		int c = input.lookAhead(i);
		if (c == '-') {
			int next = input.lookAhead(i + 1);
			return isNameStart(next) || next == '-' || isEscape(i + 1);
		}
		return isNameStart(c) || isEscape(i);
	}

	private boolean startsNumber(int i) {
		int c = input.lookAhead(i);
		if (c == '+' || c == '-') {
			c = input.lookAhead(++i);
		}
		return isDigit(c) || c == '.' && isDigit(input.lookAhead(i + 1));
	}

	private void scanName() {
		while (true) {
			int c = input.lookAhead(1);
			if (isNameChar(c)) {
				input.consume();
			} else if (isEscape(1)) {
				input.consume();
				if (isHexDigit(input.lookAhead(1))) {
					for (int n = 0; n < 6 && isHexDigit(input.lookAhead(1)); n++)
						input.consume();
					if (isWhitespace(input.lookAhead(1)))
						input.consume();
				} else {
					input.consume();
				}
			} else {
				return;
			}
		}
	}

	private static boolean isHexDigit(int c) {
		return isDigit(c) || c >= 'a' && c <= 'f' || c >= 'A' && c <= 'F';
	}

	private void scanNumber() {
		if (input.lookAhead(1) == '+' || input.lookAhead(1) == '-')
			input.consume();
		while (isDigit(input.lookAhead(1)))
			input.consume();
		if (input.lookAhead(1) == '.' && isDigit(input.lookAhead(2))) {
			input.consume();
			while (isDigit(input.lookAhead(1)))
				input.consume();
		}
	}

	/** A string up to its closing quote; an unclosed string ends before the line break. */
	private void scanString(int quote) {
		input.consume();
		while (true) {
			int c = input.lookAhead(1);
			if (c == -1 || c == '\n' || c == '\r' || c == '\f')
				return;
			input.consume();
			if (c == quote)
				return;
			if (c == '\\' && input.lookAhead(1) != -1)
				input.consume();
		}
	}

	/** The rest of url( ... ) after the parenthesis, quoted or not, up to and with the closing parenthesis. */
	private void scanUrlRest() {
		while (true) {
			int c = input.lookAhead(1);
			if (c == -1)
				return;
			if (c == '"' || c == '\'') {
				scanString(c);
				continue;
			}
			input.consume();
			if (c == ')')
				return;
			if (c == '\\' && input.lookAhead(1) != -1)
				input.consume();
		}
	}
}
