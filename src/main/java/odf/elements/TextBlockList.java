/*
 * Reads and writes a text container that holds an optional number text and an ordered mix of p, h,
 * list and soft-page-break children. Each kept child is wrapped in a StyleEntry together with its
 * element name. writeContent switches on that name to pick the cast, and writes the children back
 * in their original order under the text prefix. The number text is stored apart and written
 * before the other children. setDefaults creates the child list and must run before reading.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextBlockList extends ElementBase
{
  public static final AttributeNames childNames =
    new AttributeNames("number", "p", "h", "list", "soft-page-break");

  /**
   * Entries pair a child name with its parsed element; the name decides the cast on output.
   */
  public ResizableArray<StyleEntry> children;
  /**
   * Text of the number child; a repeated number child replaces it.
   */
  public String text;

  public TextBlockList(XmlReader reader)
  {
    setDefaults();
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String elemName = reader.getLocalName();
    
    // Do nothing if it's an empty element.
    if (reader.isEmptyElement())
    {
      return;
    }

    boolean done = false;
    boolean skipping = false;
    for(;;)
    {
      // After a skipped element the reader already stands on the next node.
      if ((!skipping || reader.isDone()) && !reader.moveNext())
      {
        break;
      }
      skipping = false;

      if ((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
      {
        done = true;
      }

      if (done)
      {
        break;
      }

      if (reader.getNodeType() != 1)
      {
        continue;
      }

      switch (childNames.indexOf(reader.getLocalName()))
      {
        case 0:
        {
          // readText takes the number's text; for a non-empty element the loop keeps moving and
          // appending readText results until it stands on a node of type 15.
          text = reader.readText();
          if (reader.isEmptyElement())
          {
            break;
          }
          while (reader.getNodeType() != 15)
          {
            reader.moveNext();
            text = StringUtils.concatNonNull(text, reader.readText());
          }

          break;
        }

        case 1:
        {
          StyleEntry value;

          // Each child is appended as it is met, so interleaved p, h, list and soft-page-break
          // children keep their sequence.
          value =
            new StyleEntry("p", new MixedContentElement2(reader));

          children.appendItem(value);
          break;
        }
        case 2:
        {
          StyleEntry value;

          value =
            new StyleEntry("h", new ListItem(reader));

          children.appendItem(value);
          break;
        }
        case 3:
        {
          StyleEntry value;

          value =
            new StyleEntry("list", new ListElement(reader));

          children.appendItem(value);
          break;
        }
        case 4:
        {
          StyleEntry value;

          value =
            new StyleEntry("soft-page-break", new EmptyElement7(reader));

          children.appendItem(value);
          break;
        }
        default:
        {
          reader.skipElement();
          skipping = true;
          break;
        }
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName)
  {
    out.startElement(prefix, localName, null);
    if (text != null)
    {
      // The number goes first, even if it came after other children in the source.
      writeStringElement("text", out, "number", text, false);
    }

    for(StyleEntry entry : children)
    {
      // Only indices 1 to 4 can occur here, since the number child is kept in text rather than as
      // an entry.
      switch (childNames.indexOf(entry.name))
      {
        case 1:
        {
          ((MixedContentElement2)entry.value).writeContent("text", out, entry.name);
          break;
        }

        case 2:
        {
          ((ListItem)entry.value).writeContent("text", out, entry.name);
          break;
        }

        case 3:
        {
          ((ListElement)entry.value).writeContent("text", out, entry.name);
          break;
        }

        case 4:
        {
          ((EmptyElement7)entry.value).writeContent("text", out, entry.name);
          break;
        }
      }
    }

    out.endElement(false);
  }

  public TextBlockList()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    children = new ResizableArray<StyleEntry>();
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }

  // ================= Properties =================

  public final StyleEntry[] getChildren()
  {
    // Returns the entries as an array in stored order.
    return children.toArray(new StyleEntry[0]);
  }
}
