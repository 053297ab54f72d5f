/*
 * Reads and writes an index-source element. readContent first reads the scope, tab-stop, caption
 * and caption-format attributes, then parses the title-template and entry-template children it
 * recognises, keeping the last one of each kind. writeContent emits the same data back. Each
 * attribute name is matched first as the reader reports it and, if that fails, again through
 * resolvePrefixedName, so both forms fill the same fields. setDefaults seeds the values that
 * writeContent compares against, so attributes still at their defaults are left out of the output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.media.chunks.NameTable2;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AlphabeticalIndex2 extends ElementBase
{
  /**
   * Scope used when no text:index-scope attribute is read; writeContent omits the attribute while
   * scope still equals it.
   */
  public static final int defaultScope =
    SectionKind.fromName("document");

  /**
   * One list serves both lookups: indices 0 and 1 are child local names matched in the child loop,
   * and 2 to 6 are qualified attribute names matched in the attribute loop.
   */
  public static final AttributeNames attrNames =
    new AttributeNames("index-title-template", "table-index-entry-template", "text:index-scope", "text:relative-tab-stop-position", "text:use-caption", "text:caption-sequence-name", "text:caption-sequence-format");

  public SpanStyle titleTemplate;
  public IndexEntryElement2 entryTemplate;
  public int scope;
  public boolean relativeTabStop;
  public boolean useCaption;
  public String captionSequenceName;
  /**
   * Position from ParserLookup.indexOf; 0 counts as unset and suppresses the attribute on write.
   */
  public int captionSequenceFormat;

  public AlphabeticalIndex2(XmlReader reader)
  {
    // Defaults go in before reading, so any attribute missing from the document keeps its default.
    setDefaults();
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    // Kept so the child loop can recognise this element's own closing node by local name.
    String elemName = reader.getLocalName();
    while (reader.moveNextAttribute())
    {
      // Namespace declarations are passed over so they never reach the name lookup.
      if ("xmlns".equals(reader.getAttributeLocalName()))
      {
        continue;
      }

      boolean attrRead = false;
      switch (attrNames.indexOf(reader.getAttributeName()))
      {
        case 2:
        {
          scope = SectionKind.fromName(reader.getValue());
          attrRead = true;
          break;
        }

        case 3:
        {
          relativeTabStop = XmlValues.parseBoolean(reader.getValue());
          attrRead = true;
          break;
        }

        case 4:
        {
          useCaption = XmlValues.parseBoolean(reader.getValue());
          attrRead = true;
          break;
        }

        case 5:
        {
          captionSequenceName = reader.getValue();
          attrRead = true;
          break;
        }

        case 6:
        {
          captionSequenceFormat = ParserLookup.indexOf(reader.getValue());
          attrRead = true;
          break;
        }
      }

      // Fallback lookup: the reported name did not match, so the prefix is resolved and the name
      // is looked up again, with the same field assignments.
      if (!attrRead)
      {
        switch (attrNames.indexOf(resolvePrefixedName(reader)))
        {
          case 2:
          {
            scope = SectionKind.fromName(reader.getValue());
            break;
          }
          case 3:
          {
            relativeTabStop = XmlValues.parseBoolean(reader.getValue());
            break;
          }
          case 4:
          {
            useCaption = XmlValues.parseBoolean(reader.getValue());
            break;
          }
          case 5:
          {
            captionSequenceName = reader.getValue();
            break;
          }
          case 6:
          {
            captionSequenceFormat = ParserLookup.indexOf(reader.getValue());
            break;
          }
        }
      }
    }
    reader.finishAttributes();

    // Do nothing if it's an empty element.
    if (reader.isEmptyElement())
    {
      return;
    }

    boolean done = false;
    boolean skipping = false;
    // Walks child nodes until it meets a node of type 15 carrying this element's local name, or
    // until input ends; moveNext is not called right after skipElement unless the reader reports
    // isDone.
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

      if (reader.getNodeType() == 1)
      {
        // Children are matched by local name only, so any prefix is accepted; unknown children are
        // skipped whole.
        switch (attrNames.indexOf(reader.getLocalName()))
        {
          case 0:
          {
            titleTemplate = new SpanStyle(reader);
            break;
          }
          case 1:
          {
            entryTemplate = new IndexEntryElement2(reader);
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
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName)
  {
    out.startElement(prefix, localName, null);

    if (scope != defaultScope)
    {
      String scopeName = SectionKind.toName(scope);
      out.writeAttribute("text:index-scope", scopeName);
    }
    // relativeTabStop defaults to true, so the attribute is written only when false was read, and
    // it then always carries "false"; the same holds for useCaption below.
    if (!relativeTabStop)
    {
      out.writeAttribute("text:relative-tab-stop-position", relativeTabStop ? "true" : "false");
    }
    if (!useCaption)
    {
      out.writeAttribute("text:use-caption", !useCaption ? "false" : "true");
    }
    // captionSequenceName has no default, so it is written only when it was read or set.
    if (captionSequenceName != null)
    {
      out.writeAttribute("text:caption-sequence-name", captionSequenceName);
    }
    if (captionSequenceFormat != 0)
    {
      NameTable2 formats = ParserLookup.TYPES;
      // Subtracting the table's baseIndex turns the stored position into an index into its names
      // array.
      String formatName = formats.names[captionSequenceFormat - formats.baseIndex];
      out.writeAttribute("text:caption-sequence-format", formatName);
    }
    if (titleTemplate != null)
    {
      // Children are written under the text prefix with fixed names, whatever prefix this element
      // was given.
      titleTemplate.writeContent("text", out, "index-title-template");
    }
    if (entryTemplate != null)
    {
      entryTemplate.writeContent("text", out, "table-index-entry-template");
    }

    out.endElement(false);
  }

  /**
   * Builds an element without reading, going through initialize.
   */
  public AlphabeticalIndex2()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    scope = defaultScope;
    relativeTabStop = true;
    useCaption = true;
    captionSequenceFormat = 0;
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }
}
