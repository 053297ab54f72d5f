/*
 * HtmlEncodingDetector reads HTML text through a character reader to find a declared charset.
 * setCharsetFromName resolves a name and records it only when it is not one of the Unicode
 * encodings that isUnicodeEncoding tests for. Names that throw IllegalArgumentException are
 * ignored. readAttributeValue reads a single attribute value, quoted or bare, into a shared
 * buffer. isDone turns true once attemptCount reaches 3.
 */
package app.layout;

import app.codec2.CharStreamReader;
import app.codec2.TextCodec;
import app.codec2.NameMatcher;
import app.codec2.NameTable;
import app.codec2.StringUtil;

public final class HtmlEncodingDetector {
	/**
	 * Group 1 captures the text after an optional leading quote, up to the next quote, semicolon
	 * or space.
	 */
	public static NameMatcher quotedValuePattern = new NameMatcher("^['\"]?([^'\"; ]*)",
			66);

	/**
	 * Group 1 captures the value after charset=, up to a quote, semicolon or space.
	 */
	public static NameMatcher charsetPattern = new NameMatcher("charset=([^'\"; ]*)",
			66);

	public static final NameTable knownTags = new NameTable("?xml", "!doctype", "html", "head",
			"title", "meta", "script", "/head", "body", "!--", "style", "", "table", "tr", "td", "h1",
			"h2", "h3", "h4", "h5", "h6", "div", "p", "img", "ol", "ul");

	public CharStreamReader reader;
	public boolean charsetFound;
	public TextCodec charset;
	public int attemptCount;
	public StringBuilder buffer = new StringBuilder();

	public HtmlEncodingDetector(CharStreamReader textReader) {
		reader = textReader;
	}

	/**
	 * Returns true for big-endian UTF-16, UTF-16, code page 12001, UTF-32 and UTF-7, and false for
	 * every other encoding.
	 */
	public static boolean isUnicodeEncoding(TextCodec encoding) {
		if (!encoding.equals(TextCodec.getBigEndianUnicode())
				&& !encoding.equals(TextCodec.getUnicode())
				&& !encoding.equals(TextCodec.forCodePage(12001))) {
			// The UTF-32 instance is created lazily.
			if (TextCodec.utf32 == null)
				TextCodec.utf32 = TextCodec.getUtf32(false);
			if (!encoding.equals(TextCodec.utf32)
					&& !encoding.equals(TextCodec.getUtf7()))
				return false;
		}
		return true;
	}

	public final void setCharsetFromName(String name) {
		try {
			TextCodec encoding = TextCodec.forName(name);
			if (isUnicodeEncoding(encoding))
				return;
			charset = encoding;
			charsetFound = true;
		} catch (IllegalArgumentException ignored) {
		}
	}

	public final boolean isDone() {
		return attemptCount >= 3;
	}

	public final String readAttributeValue() throws Exception {
		while (reader.hasMoreChars()) {
			char ch = reader.nextChar();
			if (StringUtil.isWhitespace(ch))
				continue;
			// A quoted value runs to the matching quote or to the end of input. An empty quoted
			// value returns the word empty rather than an empty string.
			if ((ch == '\'') || (ch == '"')) {
				buffer.setLength(0);
				while (reader.hasMoreChars()) {
					char i = reader.nextChar();
					if (i == ch)
						break;
					buffer.append(i);
				}
				return buffer.length() > 0 ? buffer.toString() : "empty";
			}
			// The first character of a bare value is pushed back so the loop reads it again. For
			// input utf-8>, the result is utf-8 and the > is left unread.
			reader.unread();
			buffer.setLength(0);
			while (reader.hasMoreChars()) {
				char i = reader.nextChar();
				if (StringUtil.isWhitespace(i)) {
					break;
				}
				// These delimiters are pushed back so the caller can still see them. Whitespace,
				// in contrast, is consumed.
				if ((i == '/') || (i == '>') || (i == '=')) {
					reader.unread();
					break;
				}
				buffer.append(i);
			}
			return buffer.toString();
		}
		// Reached only when end of input comes before any non-whitespace character.
		return "";
	}
}
