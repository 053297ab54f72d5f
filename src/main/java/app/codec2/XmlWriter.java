/*
 * Writes XML through an XmlWriter2 and counts open elements, so that close and endDocument can end
 * them all. When constructed with indent, it also tracks a nesting level used for tab indentation.
 * Text and attribute values pass through stripInvalidChars, which drops code points outside the
 * XML character ranges. Block text from writeReader sets pendingNewline, so the next start or end
 * tag begins on a new indented line. Static helpers test name and XML characters and build
 * replacement names for invalid ones.
 */
package app.codec2;

import app.chart2.ByteUtil;
import com.aspose.words.internal.zz1E;

import java.util.Iterator;

/**
 * Writes XML data to a target stream.
 */
public class XmlWriter implements XmlSink
{
  /**
   * The underlying writer.
   */
  public XmlWriter2 writer;

  /**
   * A temporary buffer for stripping illegal characters.
   */
  public StringBuilder buffer;

  /**
   * The current element indentation level.
   */
  public int indentLevel;

  /**
   * Current opened elements count.
   */
  public int openElements;

  /**
   * A flag indicating whether a line break and indent are due before the next element.
   */
  public boolean pendingNewline;

  public XmlWriter(ByteStream2 stream, boolean indent) throws Exception
  {
    this(stream, TextCodec.getUtf8(), indent);
  }

  public XmlWriter(ByteStream2 stream, TextCodec encoding,
    boolean indent) throws Exception
  {
    final byte[] UTFBOM =
    { '+', '/', 'v', '8', '-' };

    // Write the bom to a UTF-7 (code page 65000) stream that has no preamble
    TextCodec.CodePageInfo enc = encoding.info;
    if (enc.codePage == 65000)
    {
      // The marker is written before the inner writer is created, and only when the encoding
      // brings no preamble of its own.
      if (encoding.getPreamble().length == 0)
        stream.write(UTFBOM, 0, UTFBOM.length);
    }

    writer = XmlUtil.createWriter(stream, encoding);
    buffer = new StringBuilder(2048);

    if (indent)
    {
      // isTopLevel tests for state 1, so indentLevel changes, writeReader's line breaks and
      // pendingNewline all follow this setting.
      this.writer.setState(1);

      XmlWriter2 writer_0 = writer;
      // Each property is changed, and updateIndent called, only when it differs from the current
      // value; the result is one tab per indent level.
      if (1 != writer_0.indentSize)
      {
        writer_0.indentSize = 1;
        writer_0.updateIndent();
      }
      if (Character.valueOf((char)9).charValue() != writer_0.indentChar)
      {
        writer_0.indentChar = Character.valueOf((char)9).charValue();
        writer_0.updateIndent();
      }

    }
  }

  public static boolean isNameChar(int cp, boolean ne)
  {

    // At the start of a name (ne true) only start characters pass. Later positions also accept
    // hyphen, period, digits 48 to 57 and the other listed code points, so "a1" is valid but "1a"
    // is not.
    if (ne)
    {
      return isNameStartChar(cp);
    }

    return isNameStartChar(cp) || cp == 45 || cp == 46 || cp >= 48 && cp <= 57
      || cp == 183 || cp >= 768 && cp <= 879 || cp >= 8255 && cp <= 8256;

  }

  public static boolean hasInvalidChars(String s)
  {
    // Input that StringUtil.isNotEmpty rejects reports false without being scanned.
    if (!StringUtil.isNotEmpty(s))
    {
      return false;
    }
    CharSource reader = new CharSource(s);
    while (reader.hasNext())
    {
      if (!isXmlChar(reader.nextCodePoint()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Maps each name that is not a valid XML name to a unique valid replacement.
   * Returns null when all names are valid.
   */
  public static StringDictionary<String> createValidNames(
    Collection2<String> names)
  {
    StringBuilder stringBuilder = new StringBuilder(1024);
    StringDictionary<String> stringDictionary = null;
    for (Iterator<String> iterator = names.iterator(); iterator
      .hasNext();)
    {
      String name = iterator.next();
      boolean flag = false;
      // flag becomes true only when every code point passes isNameChar; a name that isNotEmpty
      // rejects keeps it false and so gets a replacement.
      if (StringUtil.isNotEmpty(name))
      {
        flag = true;
        CharSource reader = new CharSource(name);
        boolean ne = true;
        while (reader.hasNext())
        {
          int cp = reader.nextCodePoint();
          if (!isNameChar(cp, ne))
          {
            flag = false;
            break;
          }
          ne = false;
        }
      }
      if (flag)
        continue;
      // The map is created on the first invalid name, so null is returned when every name is
      // valid.
      if (stringDictionary == null)
      {
        stringDictionary = new StringDictionary<String>(false);
      }
      stringBuilder.setLength(0);
      if (StringUtil.isNotEmpty(name))
      {
        String replacement = StringUtils2.repeat('_', 1);
        CharSource reader = new CharSource(name);
        boolean ne = true;
        while (reader.hasNext())
        {
          int cp = reader.nextCodePoint();
          // Each rejected code point becomes replacement; if replacement is "_", the name "1a b"
          // becomes "_a_b".
          stringBuilder.append(isNameChar(cp, ne)
            ? StreamUtil.fromCodePoint(cp)
            : replacement);
          ne = false;
        }
      }
      // Candidates are baseName, then baseName_1 through baseName_998, because num reaches 1000
      // before baseName_999 is checked. The first candidate that is neither an input name nor a
      // map key is stored; if all are taken, the name gets no entry.
      int num = 1;
      String baseName = stringBuilder.toString();
      for (String str = baseName; num < 1000; num++)
      {
        if (!names.contains(str) && !stringDictionary.containsKey(str))
        {
          stringDictionary.insert(name, str, true);
          break;
        }
        str = StringUtils2.format("{0}_{1}", baseName, num);
      }
    }
    return stringDictionary;
  }

  public static boolean isNameStartChar(int cp)
  {
    // Accepts ASCII letters, underscore and the listed higher ranges. The colon (58) falls in no
    // range here or in isNameChar, and digits pass only in isNameChar.
    return (cp >= 65 && cp <= 90) 
    	|| cp == 95 
    	|| (cp >= 97 && cp <= 122)
      || (cp >= 192 && cp <= 214) 
      || (cp >= 216 && cp <= 246)
      || (cp >= 248 && cp <= 767) 
      || (cp >= 880 && cp <= 893)
      || (cp >= 895 && cp <= 8191) 
      || (cp >= 8204 && cp <= 8205)
      || (cp >= 8304 && cp <= 8591) 
      || (cp >= 11264 && cp <= 12271)
      || (cp >= 12289 && cp <= 55295) 
      || (cp >= 63744 && cp <= 64975)
      || (cp >= 65008 && cp <= 65533) 
      || (cp >= 65536 && cp <= 983039);
  }

  public final String stripInvalidChars(String s)
  {
    // When nothing needs removing, the same string is returned without copying.
    if (!hasInvalidChars(s))
    {
      return s;
    }
    // The shared buffer is cleared first, so each call builds its result from scratch.
    buffer.setLength(0);
    CharSource reader = new CharSource(s);
    while (reader.hasNext())
    {
      int cp = reader.nextCodePoint();
      if (isXmlChar(cp))
      {
        buffer.append(StreamUtil.fromCodePoint(cp));
      }
    }
    return buffer.toString();
  }

  /**
   * afterEndElement, afterStartElement and beforeStartElement are non-final no-ops called by
   * endElement and startElement, so a subclass can hook element boundaries.
   */
  public void afterEndElement()
  {
  }

  public void afterStartElement(String tagName)
  {
  }

  public void beforeStartElement(String name)
  {
  }

  public void close()
  {
    // Open elements are ended one at a time before the inner writer is closed and flushed.
    while (openElements > 0)
    {
      endElement(false);
    }
    try
    {
      this.writer.writer.closeAll();
    }
    catch (zz1E ex)
    {
      // rethrow always throws
      XmlWriter2.rethrow(ex);
      throw null;
    }
    this.writer.flush();
  }

  /** Ends the part: closes every open element and the output. */
  public void finish()
  {
    close();
  }

  public final void closeCurrentElement()
  {
    endElement(false);
  }

  public final void closeElement()
  {
    endElement(false);
  }

  public final void endElement(boolean complete)
  {
    // The count floors at zero, but the end call below still reaches the inner writer.
    openElements = Math.max(openElements - 1, 0);
    afterEndElement();
    if (isTopLevel())
    {
      // The level drops before flushPendingNewline, so a pending line break indents the end tag at
      // its parent's depth.
      indentLevel = Math.max(indentLevel - 1, 0);
    }
    flushPendingNewline();
    try
    {
      if (complete)
      {
        this.writer.writer.writeFullEndElement();
      }
      else
      {
        this.writer.writer.closeElement();
      }
    }
    catch (zz1E ex)
    {
      XmlWriter2.rethrow(ex);
      throw null;
    }
  }

  public final void flushPendingNewline()
  {
    if (pendingNewline)
    {
      writer.writeRaw("\r\n");
      XmlWriter2 writer = this.writer;
      // The indent is indentChar repeated indentSize times indentLevel; at level 3 with the
      // constructor's settings it is three tabs.
      String indent = StringUtils2.repeat(writer.indentChar,
        writer.indentSize * indentLevel);
      writer.writeRaw(indent);
      pendingNewline = false;
    }
  }

  public final boolean isTopLevel()
  {
    return writer.state == 1;
  }

  /** Writes the XML declaration, then opens the root element. */
  public final void startRootElement(String name)
  {
    startDocument();
    startElement(name);
  }

  /** Closes every element still open. */
  public final void endDocument()
  {
    while (openElements > 0)
    {
      endElement(false);
    }
  }

  public final void startDocument()
  {
    writer.writeDeclaration(null);
  }

  public final void startElement(String name)
  {
    // A pending line break from block text is written before the hook and the tag.
    flushPendingNewline();
    beforeStartElement(name);
    try
    {
      this.writer.writer.startTag(name);
    }
    catch (zz1E ex)
    {
      XmlWriter2.rethrow(ex);
      throw null;
    }
    afterStartElement(name);
    // The counters change only after startTag succeeds; if it throws, they stay as they were.
    ++openElements;
    if (isTopLevel())
    {
      ++indentLevel;
    }
  }

  public void startStandaloneElement(String name)
  {
    // Passes "\"yes\"" to writeDeclaration, where startDocument passes null.
    writer.writeDeclaration("\"yes\"");
    startElement(name);
  }

  public final void writeAttributeUnlessEqual(String localName, String value,
    String defaultValue)
  {
    // No attribute is written when value equals defaultValue under StringUtils2.equalsNullSafe.
    if (StringUtils2.equalsNullSafe(value, defaultValue))
    {
      return;
    }
    writeAttributeValue(localName, value);
  }

  public void writeAttribute(String name, String value)
  {
    writeAttributeValue(name, value);
  }

  public final void writeRaw(String s, boolean strip)
  {
    writeContent(s, strip);
  }

  public final void writeAttributeValue(String name, String value)
  {
    String stripped = stripInvalidChars(value);
    try
    {
      // A null result from stripping is written as an empty value.
      this.writer.writer.writeAttribute(name, stripped == null ? "" : stripped);
    }
    catch (zz1E ex)
    {
      XmlWriter2.rethrow(ex);
      throw null;
    }
  }

  public final void writeBase64Lines(byte[] data, int length)
  {
    String str = ByteUtil.encodeBase64(data, 0, length);
    int i = 0;
    // Lines hold 76 characters, each followed by CRLF; with padded Base64, 100 bytes give 136
    // characters, written as lines of 76 and 60.
    for (; i < str.length(); i = i + 76)
    {
      int min = Math.min(76, str.length() - i);
      writeText(str.substring(i, i + min));
      this.writer.writeRaw("\r\n");
    }
  }

  public final void writeComment(String text)
  {
    try
    {
      this.writer.writer.writeComment(text);
    }
    catch (zz1E ex)
    {
      XmlWriter2.rethrow(ex);
      throw null;
    }
  }

  public final void writeContent(String s, boolean strip)
  {
    try
    {
      if (strip)
      {
        // With strip true, the text goes through writeReader line by line with indentation;
        // otherwise it is written raw.
        writeReader(new StringTextReader(s), true);
      }
      else
      {
        writer.writeRaw(s);
      }
    }
    catch (Exception ex)
    {
      throw new RuntimeException(ex);
    }
  }

  public final void writeElement(String tagName, String value)
  {
    startElement(tagName);
    writeText(value);
    endElement(false);
  }

  public final void writeElementIfNotEmpty(String tagName, String value)
  {
    // An empty value writes no element at all, while writeElement still writes the start and end
    // tags.
    if (!StringUtil.isNotEmpty(value))
    {
      return;
    }
    startElement(tagName);
    writeText(value);
    endElement(false);
  }

  public final void writeIntElement(String tagName, int value)
  {
    String text = NumberFormats.toPlainString(value);
    startElement(tagName);
    writeText(text);
    endElement(false);
  }

  public final void writeListElement(String name, DateTime date)
  {
    if (date.getYear() > 1)
    {
      String text = NumberFormats.formatIsoDateZone(date);
      startElement(name);
      writeText(text);
      endElement(false);
    }
  }

  public final void writeLines(String s)
  {
    // Line ends are normalized in three passes: "a\r\nb\rc" becomes "a\nb\rc", then
    // "a\nb_x000D_c", then "a\r\nb_x000D_c".
    s = s.replace("\r\n", "\n");
    s = s.replace("\r", "_x000D_");
    s = s.replace("\n", "\r\n");
    writeText(s);
  }

  public final void writeNamespacedAttribute(String attName,
    String attPrefix, String attValue)
  {
    // Only the name is checked; the value goes to the inner writer without stripInvalidChars.
    if (attName == null || attName.length() <= 0)
    {
      throw new IllegalArgumentException("The argument cannot be null or empty string.\r\nParameter name: name");
    }
    try
    {
      this.writer.writer.writeAttributeNs(attName, attValue, attPrefix, null);
    }
    catch (zz1E ex)
    {
      XmlWriter2.rethrow(ex);
      throw null;
    }
  }

  public final void writeProcessingInstruction(String target, String data)
  {
    try
    {
      this.writer.writer.writeProcessingInstruction(target, data);
    }
    catch (zz1E ex)
    {
      XmlWriter2.rethrow(ex);
      throw null;
    }
  }

  public final void writeReader(AbstractTask source, boolean strip)
    throws Exception
  {
    // A count of -1 writes nothing and leaves pendingNewline unchanged.
    if (source.getCount() == -1)
    {
      return;
    }
    if (strip)
    {
      XmlWriter2 writer = this.writer;
      String indent = StringUtils2.repeat(writer.indentChar,
        writer.indentSize * indentLevel);
      String line = source.getName();
      boolean added = false;
      while (line != null)
      {
        // Every line after the first starts with CRLF and the indent; the first line also does
        // when isTopLevel is true.
        if (added || isTopLevel())
        {
          this.writer.writeRaw("\r\n");
          this.writer.writeRaw(indent);
        }
        this.writer.writeRaw(line);
        line = source.getName();
        added = true;
      }
      // Sets a pending line break when indenting, so the next tag starts on its own line.
      pendingNewline = isTopLevel();
    }
    else
    {
      this.writer.writeRaw(source.getLabel());
    }
  }

  public final void writeString(String s)
  {
    writeContent(s, false);
  }

  public final void writeStandalone(boolean standalone)
  {
    writer.writeDeclaration(
      standalone ? "\"yes\"" : "\"no\"");
  }

  public final void writeStream(ByteStream2 stream) throws Exception
  {
    ByteBuffer2 buffer = stream instanceof ByteBuffer2 ? (ByteBuffer2)stream : null;
    if (buffer != null)
    {
      // The byte count is the stream's position, so for a ByteBuffer2 only the bytes before the
      // current position are encoded.
      writeBase64Lines(buffer.getBytes(), (int)stream.getPosition());
    }
    else
    {
      writeBase64Lines(StreamUtil.readAllBytes(stream),
        (int)stream.getPosition());
    }
  }

  public final void writeText(String text)
  {
    String stripped = stripInvalidChars(text);
    if (stripped != null && stripped.length() != 0)
    {
      try
      {
        this.writer.writer.writeString(stripped);
      }
      catch (zz1E ex)
      {
        XmlWriter2.rethrow(ex);
        throw null;
      }
    }
  }

  public static boolean isXmlChar(int cp)
  {
    // Tab, LF, CR and the listed ranges pass; other controls below 32, 55296 to 57343, 65534,
    // 65535 and anything above 1114111 fail.
    return cp == 9 || cp == 10 || cp == 13 || (cp >= 32 && cp <= 55295)
      || (cp >= 57344 && cp <= 65533) || (cp >= 65536 && cp <= 1114111);
  }

  public void writeStartElement(String name)
  {
    startElement(name);
  }

  public final void writeAttributeString(String name, String value)
  {
    writeAttribute(name, value);
  }

  /** Drops the characters that XML can't hold. */
  public final String normalizeText(String s)
  {
    return stripInvalidChars(s);
  }

  public static boolean isEmpty(String s)
  {
    return !StringUtil.hasText(s);
  }

  public final void startDocument(String rootName)
  {
    startRootElement(rootName);
  }
}
