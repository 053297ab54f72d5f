/*
 * Rewrites XML read from a stream into a new ByteBuffer2. apply walks the top-level nodes, and
 * writeNode writes each one recursively: it sorts attributes, drops namespace declarations an
 * ancestor already made, normalizes text and adds line breaks around processing instructions.
 * lastNodeType holds the type of the last node that wrote output and decides those breaks; apply
 * does not reset it.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.Utf8Flag;
import app.codec2.XmlWriter;

import java.util.ArrayList;
import java.util.Collections;

public final class XmlConverter extends Transform2
{
  /**
   * Starts at 7, a type writeNode has no case for, so a leading processing instruction gets no
   * newline before it.
   */
  public int lastNodeType = 7;
  /** Default namespace used if a namespace is not specified on the current element. */
  public String defaultNamespace;

  public XmlConverter()
  {
  }

  @Override
  public final void init(app.codec2.AttributeReader dom)
  {
  }

  @Override
  public final ByteBuffer2 apply(ByteStream2 input) throws Exception
  {
    ByteBuffer2 xml = new ByteBuffer2(0);
    // At position 0, nothing is read and the empty buffer is returned.
    if (input.getPosition() == 0)
      return xml;
    XmlWriter writer = new XmlWriter(
      xml, new Utf8Flag(Boolean.FALSE), false);
    AttributeReader xr = new AttributeReader(input);
    String path = xr.getName();
    while (xr.moveToNextChild(path, 31))
    {
      writeNode(xr, writer, null);
    }

    // Flushed so that the written output reaches xml before it is returned.
    writer.writer.flush();
    return xml;
  }

  public final boolean writeNode(AttributeReader xr, XmlWriter writer,
      ArrayList<XmlAttribute2> attrs)
  {
    int nodeType = xr.current.getEventType();
    boolean lastWriten = true;
    switch (nodeType)
    {
      case 1: // element
        // A newline separates an element from a processing instruction written just before it.
        if (lastNodeType == 3)
          writer.writeRaw("\n", false);
        writer.startElement(xr.getQualifiedName());
        String path = xr.getName();
        ArrayList<XmlAttribute2> xmlns =
            new ArrayList<XmlAttribute2>();
        ArrayList<XmlAttribute2> list =
            new ArrayList<XmlAttribute2>();
        XmlAttribute2 defns = null;
        // Declarations with a value go to xmlns, an empty one becomes defns (the last one wins),
        // and all other attributes go to list.
        while (xr.moveToNextAttribute(false))
        {
          XmlAttribute2 attr = new XmlAttribute2(xr);
          if (attr.isXmlns())
          {
            if (!StringUtils2.isNullOrEmpty(attr.value))
              xmlns.add(attr);
            else
              defns = attr;
          }
          else
            list.add(attr);
        }

        // ensure the default and current namespace are written on the first element
        String ns = defaultNamespace;
        // attrs is null for nodes reached from apply with no enclosing element. Only those
        // elements receive defaultNamespace, and only when no equal declaration is already
        // present.
        if (ns != null && attrs == null)
        {
          XmlAttribute2 defaultAttr = new XmlAttribute2("xmlns", ns);
          boolean found = false;
          for (XmlAttribute2 ax : xmlns)
          {
            found = defaultAttr.compareOrder(ax) == 0;
            if (found)
              break;
          }
          if (!found)
            xmlns.add(defaultAttr);
        }

        // Drop the namespaces already declared by an ancestor.
        if (attrs != null)
        {
          for (XmlAttribute2 ax : attrs)
          {
            // Walks backwards so that removing an entry does not skip the next one.
            for (int i = xmlns.size() - 1; i >= 0; i--)
            {
              XmlAttribute2 attr = xmlns.get(i);
              if (attr.compareOrder(ax) == 0)
                xmlns.remove(i);
            }
            // Stops early once every local declaration has been dropped.
            if (xmlns.size() == 0)
              break;
          }
        }

        // Keep an empty default namespace only if no other namespace is declared here.
        if (defns != null && xmlns.size() == 0)
        {
          xmlns.add(defns);
        }

        FormulaComparator comparer = new FormulaComparator();
        // Both lists use the same comparer, so the output order does not depend on the source
        // order, and declarations come before other attributes.
        Collections.sort(xmlns, comparer);
        writeAttributes(xmlns, writer);
        Collections.sort(list, comparer);
        writeAttributes(list, writer);

        if (attrs != null)
        {
          // After ByteUtil.addAll with attrs, xmlns is what the children receive as their ancestor
          // declarations.
          ByteUtil.addAll(xmlns, attrs);
        }

        while (xr.moveToNextChild(path, 31))
        {
          writeNode(xr, writer, xmlns);
        }
        writer.endElement(true);
        break;
      case 24:
      case 6:
        // With parseState 0, nothing is written and lastWriten is false, so lastNodeType keeps its
        // previous value.
        if (xr.current.xmlReader.parseState != 0)
        {
          if (lastNodeType == 3)
            writer.writeRaw("\n", false);
          lastWriten = writeText(writer, xr.getValue());
        }
        else
          lastWriten = false;
        break;
      case 9:
        String str = xr.getValue();
        // A non-null value is written raw, without escaping. Otherwise the children are written
        // with the same ancestor declarations, and any child that writes nothing makes the result
        // false.
        if (str != null)
        {
          writer.writeRaw(str, false);
        }
        else
        {
          String p = xr.getName();
          while (xr.moveToNextChild(p, 31))
          {
            if (!writeNode(xr, writer, attrs))
              lastWriten = false;
          }
        }
        break;
      case 12:
        // The value is escaped and then written raw, but only when it is non-empty.
        String cmt = escapeXml(xr.getValue());
        if (cmt.length() > 0)
        {
          if (lastNodeType == 3)
            writer.writeRaw("\n", false);
          writer.writeRaw(cmt, false);
        }
        else
          lastWriten = false;
        break;
      case 4:
        lastWriten = writeText(writer, xr.getValue());
        break;
      case 3: // processing instruction
        if (lastNodeType != 7)
          writer.writeRaw("\n", false);
        String text = escapeXml(xr.getValue());
        // Empty text gives a bare instruction; for example, the name "xml-stylesheet" yields
        // "<?xml-stylesheet?>".
        if (StringUtil.hasText(text))
          writer.writeProcessingInstruction(xr.getName(), text);
        else
        {
          writer.writeRaw(StringUtils2.format("<?{0}?>", xr.getName()), false);
        }
        break;
      default:
        break;
    }
    // Unhandled types leave lastWriten true, so they also become lastNodeType.
    if (lastWriten)
      lastNodeType = nodeType;
    return lastWriten;
  }

  /**
   * Escapes &, < and >. A CR before LF is dropped; a lone CR is kept. "a\r\nb<" becomes
   * "a\nb&lt;".
   */
  public static String escapeXml(String input)
  {
    final char CR = 0x000D;
    StringBuilder output = new StringBuilder();
    for (int i = 0; i < input.length(); i++)
    {
      char ch = input.charAt(i);
      switch (ch)
      {
        case '&':
          output.append("&amp;");
          break;
        case '<':
          output.append("&lt;");
          break;
        case '>':
          output.append("&gt;");
          break;
        case CR:
          // a CR followed by LF is dropped
          if ((i + 1) == input.length() || input.charAt(i + 1) != '\n')
            output.append(ch);
          break;
        default:
          output.append(ch);
          break;
      }
    }

    return output.toString();
  }

  public static boolean writeText(XmlWriter writer, String txt)
  {
    txt = txt.replace("\r\n", "\n");
    txt = writer.normalizeText(txt);
    writer.writeText(txt);
    // Returns true only when the normalized text is non-empty; writeText is still called for empty
    // text.
    return txt.length() > 0;
  }

  public static void writeAttributes(ArrayList<XmlAttribute2> list, XmlWriter writer)
  {
    // writeNode sorts each list before calling this.
    for (XmlAttribute2 xa : list)
    {
      writer.writeAttribute(xa.name, xa.value);
    }
  }
}
