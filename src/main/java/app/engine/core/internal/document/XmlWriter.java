/*
 * Writes XML elements, attributes and text to a byte stream through an XmlTextWriter over a
 * buffered encoding writer. Characters that XML 1.0 does not allow are removed from every text and
 * attribute value first. The constructors set the encoding, CR LF line ends and optional tab
 * indenting. Callers then use startElement, writeAttribute, writeText, writeLabeled and endLine,
 * and finish with flushAll. Each sanitizing call reuses one TextBuilder, so calls on one instance
 * must not overlap.
 */
package app.engine.core.internal.document;

import java.util.stream.IntStream;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.io2.BufferedEncodingWriter;
import app.engine.core.internal.io.Stream;
import app.io2.TextWriter;
import app.engine.core.internal.util.Strings;
import app.engine.core.system.runtime.CodePointUtils;
import app.text.StringUtils;
import app.engine.core.system.runtime.xml.XmlTextWriter;

public class XmlWriter
{
	public final XmlTextWriter writer;
	public final TextBuilder buffer;

	/**
	 * Writes UTF-8.
	 */
	public XmlWriter(Stream stream, boolean indented)
	{
		this(stream, CodePageEncoding.getUtf8(), indented);
	}

	public XmlWriter(Stream stream, CodePageEncoding encoding, boolean indented)
	{
		// UTF-7 without a preamble of its own gets the byte order mark written first
		if (encoding.codePage == 65000 && encoding.getPreamble().length == 0)
		{
			// Written straight to the stream before the buffered writer exists, so the mark comes
			// before all text.
			byte[] preamble = Encodings.UTF7_BOM;
			stream.write(preamble, 0, preamble.length);
		}
		TextWriter output = new BufferedEncodingWriter(stream, encoding, 1024);
		// Lines end with CR LF on every platform.
		output.newLine = StringUtils.toCharArray("\r\n");
		this.writer = new XmlTextWriter(output);
		// Scratch space for sanitizeText, cleared at the start of each call that needs it.
		this.buffer = new TextBuilder(2048);
		this.writer.setIndented(false);
		if (indented)
		{
			// Indenting stays off unless indented is true. In that case the level is set to one,
			// line mode to 1 and the indent character to tab, and indentString is rebuilt from
			// indentCount so that it holds tabs.
			this.writer.setIndentLevel(1);
			this.writer.setLineMode(1);
			this.writer.indentChar = '\t';
			this.writer.indentString = StringUtils.repeatChar('\t', this.writer.indentCount);
		}
	}

	/**
	 * Drops characters that are not allowed in XML, or replaces each of them
	 * with a space when replaceWithWhitespace is set.
	 */
	public final String sanitizeText(String value, boolean replaceWithWhitespace)
	{
		// First pass: if every code point is valid, or hasContent is false, value is returned
		// unchanged and the buffer is left alone.
		boolean needReplacement = Strings.hasContent(value) && ! IntStream.range(0, value.length()).map(i -> CodePointUtils.isHighSurrogate(value.charAt(i)) && i + 1 < value.length() ? CodePointUtils.toCodePoint(value.charAt(i), value.charAt(i + 1)) : ((int) (value.charAt(i)))).allMatch(XmlWriter::isValidXmlChar);
		if (! needReplacement)
			return value;
		buffer.setLength(0);
		for (int i = 0; i < value.length(); i++)
		{
			// A high surrogate followed by another char is read as one code point together with
			// its partner. A high surrogate at the end is checked alone, fails isValidXmlChar and
			// is dropped.
			boolean isHighSurrogate = CodePointUtils.isHighSurrogate(value.charAt(i)) && i + 1 < value.length();
			int ch = isHighSurrogate ? CodePointUtils.toCodePoint(value.charAt(i), value.charAt(i + 1)) : ((int) (value.charAt(i)));
			if (! isValidXmlChar(ch))
			{
				if (replaceWithWhitespace)
				{
					buffer.appendString(" ");
				}
				continue;
			}

			// For a surrogate pair both chars are copied, and i moves past the low surrogate.
			buffer.append(value.charAt(i));
			if (isHighSurrogate)
				buffer.append(value.charAt(++i));
		}
		return buffer.toString();
	}

	/**
	 * Matches the XML 1.0 Char production: tab, LF, CR, 0x20 to 0xD7FF, 0xE000 to 0xFFFD and
	 * 0x10000 to 0x10FFFF.
	 */
	public static boolean isValidXmlChar(int ch)
	{
		return ch == 9 || ch == 10 || ch == 13 || (ch >= 32 && ch <= '\uD7FF') || (ch >= '\uE000' && ch <= '\uFFFD') || ch >= 65536 && ch <= 1114111;
	}

	/**
	 * Opens an element named name with no namespace, writes the sanitized value as its text, then
	 * calls endLine.
	 */
	public final void writeLabeled(String name, String value)
	{
		this.writer.startElementNs(null, name, null);
		this.writer.writeString(sanitizeText(value, false));
		this.endLine();
	}

	public final void writeIfPresent(String name, String value)
	{
		// A value for which hasContent is false writes no element at all.
		if (Strings.hasContent(value))
		{
			writeLabeled(name, value);
		}
	}

	public final void startElement(String name)
	{
		this.writer.startElementNs(null, name, null);
	}

	public final void writeAttribute(String name, String value)
	{
		this.writer.writeAttributeNs("", name, null, sanitizeText(value, false));
	}

	public final void writeText(String value)
	{
		this.writer.writeString(sanitizeText(value, false));
	}

	public final void endLine()
	{
		this.writer.writeEndLine(false);
	}

	/**
	 * Call last: it ends the current line, closes the document and flushes the buffered output to
	 * the stream.
	 */
	public final void flushAll()
	{
		this.writer.writeEndLine(false);
		this.writer.endDocument();
		this.writer.output.flush();
	}
}
