/*
 * Reads and writes a text container whose children mix one-off declaration sections, an ordered
 * run of body blocks, and three page region parts, plus a display attribute. readContent maps each
 * child's local name through ELEMENT_NAMES. Declarations and regions go to single fields, where a
 * later duplicate replaces the earlier one. Headings, paragraphs, lists, tables, sections, indexes
 * and change marks are appended to blocks in document order together with their element name.
 * writeContent always emits declarations first, then blocks in stored order, then regions, so any
 * interleaving of these groups in the input is not kept.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextContainerParser extends ElementBase
{
	// Fields
  public TrackedChanges trackedChanges;
  public VariableDeclList variableDecls;
  public SequenceDecls sequenceDecls;
  public TextFieldList userFieldDecls;
  public DdeConnectionDeclarations ddeDecls;
  public Hyperlink4 indexAutoMark;
  public ResizableArray<StyleEntry> blocks;
  public ParagraphList regionLeft;
  public ParagraphList regionCenter;
  public ParagraphList regionRight;
  public boolean showDisplay;
  /**
   * Indexes 0 to 5 are declaration children, 6 to 21 block children, 22 to 24 regions, and 25 the
   * style:display attribute. Attributes, child elements and writeContent all use this one table,
   * so changing its order shifts every switch in the class.
   */
  public static final AttributeNames ELEMENT_NAMES = new AttributeNames("tracked-changes", "variable-decls", "sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "h", "p", "list", "table", "section", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "index-title", "change", "change-start", "change-end", "region-left", "region-center", "region-right", "style:display");

  @Override
  public void setDefaults()
  {
    // showDisplay starts true, and blocks must exist before readContent appends to it. The reader
    // constructor runs this first for that reason.
    showDisplay = true;
    blocks = new ResizableArray<StyleEntry>();
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }

  // Constructors
  public TextContainerParser(XmlReader reader)
  {
    setDefaults();

    readContent(reader);
  }

  // Methods
  @Override
  public void readContent(XmlReader reader)
  {
    String start = reader.getLocalName();

    while (reader.moveToNextAttribute())
    {
      if ("xmlns".equals(reader.getPrefix())) continue;
      boolean processed = false;

      // The attribute is matched by its full prefixed name first. For example,
      // style:display="false" reaches case 25 and toBoolean's result becomes showDisplay.
      switch (ELEMENT_NAMES.indexOf(reader.getName()))
      {
        case 25:
        {
          String value = reader.getValue();
          showDisplay = XmlValues.toBoolean(value);
          processed = true;
        }
        break;
      }

      // If the raw name did not match, the lookup is retried with the name resolvePrefixedName
      // builds.
      if (!processed)
      {
        switch (ELEMENT_NAMES.indexOf(resolvePrefixedName(reader)))
        {
          case 25:
          {
            String value = reader.getValue();
            showDisplay = XmlValues.toBoolean(value);
          }
          break;
        }
      }
    }

    reader.moveToElement();

    // An empty element keeps the defaults: showDisplay as read, blocks empty.
    if (reader.isEmptyElement()) return;

    // after skip() the reader already stands on the next node, so it is not read again
    boolean movedToNext = false;

    while ((movedToNext && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), start)))
    {
      movedToNext = false;
      if (reader.getNodeType() != 1)
      {
        continue;
      }

      // Children are matched by local name only, so their prefix is not checked here.
      switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
      {
        case 0:
          trackedChanges = new TrackedChanges(reader);
          break;
        case 1:
          variableDecls = new VariableDeclList(reader);
          break;
        case 2:
          sequenceDecls = new SequenceDecls(reader);
          break;
        case 3:
          userFieldDecls = new TextFieldList(reader);
          break;
        case 4:
          ddeDecls = new DdeConnectionDeclarations(reader);
          break;
        case 5:
          indexAutoMark = new Hyperlink4(reader);
          break;
        case 6:
        {
          ListItem value = new ListItem(reader);
          // writeContent picks its cast from the stored name, not from the value, so each name
          // must stay paired with the type created in its case here. For example, "h" must always
          // hold a ListItem.
          blocks.appendItem(new StyleEntry("h", value));
        }
        break;
        case 7:
        {
          MixedContentElement2 value = new MixedContentElement2(reader);
          blocks.appendItem(new StyleEntry("p", value));
        }
        break;
        case 8:
        {
          ListElement value = new ListElement(reader);
          blocks.appendItem(new StyleEntry("list", value));
        }
        break;
        case 9:
        {
          Table value = new Table(reader);
          blocks.appendItem(new StyleEntry("table", value));
        }
        break;
        case 10:
        {
          TextSectionElement value = new TextSectionElement(reader);
          blocks.appendItem(new StyleEntry("section", value));
        }
        break;
        case 11:
        {
          TableOfContentElement value = new TableOfContentElement(reader);
          blocks.appendItem(new StyleEntry("table-of-content", value));
        }
        break;
        case 12:
        {
          IllustrationIndex value = new IllustrationIndex(reader);
          blocks.appendItem(new StyleEntry("illustration-index", value));
        }
        break;
        case 13:
        {
          TableIndex value = new TableIndex(reader);
          blocks.appendItem(new StyleEntry("table-index", value));
        }
        break;
        case 14:
        {
          ObjectIndex value = new ObjectIndex(reader);
          blocks.appendItem(new StyleEntry("object-index", value));
        }
        break;
        case 15:
        {
          TextIndexElement value = new TextIndexElement(reader);
          blocks.appendItem(new StyleEntry("user-index", value));
        }
        break;
        case 16:
        {
          AlphabeticalIndex value = new AlphabeticalIndex(reader);
          blocks.appendItem(new StyleEntry("alphabetical-index", value));
        }
        break;
        case 17:
        {
          IndexSourceElement value = new IndexSourceElement(reader);
          blocks.appendItem(new StyleEntry("bibliography", value));
        }
        break;
        case 18:
        {
          IndexTitle value = new IndexTitle(reader);
          blocks.appendItem(new StyleEntry("index-title", value));
        }
        break;
        case 19:
        {
          // change, change-start and change-end all hold a ChangeIdAttr. Only the stored name
          // tells them apart when writing.
          ChangeIdAttr value = new ChangeIdAttr(reader);
          blocks.appendItem(new StyleEntry("change", value));
        }
        break;
        case 20:
        {
          ChangeIdAttr value = new ChangeIdAttr(reader);
          blocks.appendItem(new StyleEntry("change-start", value));
        }
        break;
        case 21:
        {
          ChangeIdAttr value = new ChangeIdAttr(reader);
          blocks.appendItem(new StyleEntry("change-end", value));
        }
        break;
        case 22:
          // Each region field keeps only its last occurrence, and regions are not added to blocks.
          regionLeft = new ParagraphList(reader);
          break;
        case 23:
          regionCenter = new ParagraphList(reader);
          break;
        case 24:
          regionRight = new ParagraphList(reader);
          break;
        default:
          // An unknown child is skipped whole and not stored, so it is absent from a later
          // writeContent.
          reader.skip();
          movedToNext = true;
          break;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(prefix, name, null);

    // The attribute is written only when showDisplay is false, and then always as "false". The
    // default true is left unwritten.
    if (!showDisplay) writer.writeAttribute("style:display", showDisplay ? "true" : "false");
    if (trackedChanges != null)
    {
      trackedChanges.writeContent("text", writer, "tracked-changes");
    }
    if (variableDecls != null)
    {
      variableDecls.writeContent("text", writer, "variable-decls");
    }
    if (sequenceDecls != null)
    {
      sequenceDecls.writeContent("text", writer, "sequence-decls");
    }
    if (userFieldDecls != null)
    {
      userFieldDecls.writeContent("text", writer, "user-field-decls");
    }
    if (ddeDecls != null)
    {
      ddeDecls.writeContent("text", writer, "dde-connection-decls");
    }
    if (indexAutoMark != null)
    {
      indexAutoMark.writeContent("text", writer, "alphabetical-index-auto-mark-file");
    }

    ResizableArray.ListEnumerator<StyleEntry> enumerator = blocks.iterator();
    try
    {
      while (enumerator.hasNext())
      {
        StyleEntry entry = enumerator.next();
        // Entries built by readContent always carry a name with index 6 to 21. An entry with any
        // other name writes nothing.
        switch (ELEMENT_NAMES.indexOf(entry.name))
        {
          case 6:
            ((ListItem)entry.value).writeContent("text", writer, entry.name);
            break;
          case 7:
            ((MixedContentElement2)entry.value).writeContent("text", writer, entry.name);
            break;
          case 8:
            ((ListElement)entry.value).writeContent("text", writer, entry.name);
            break;
          // Tables are written with the "table" prefix, while every other block uses "text".
          case 9:
            ((Table)entry.value).writeContent("table", writer, entry.name);
            break;
          case 10:
            ((TextSectionElement)entry.value).writeContent("text", writer, entry.name);
            break;
          case 11:
            ((TableOfContentElement)entry.value).writeContent("text", writer, entry.name);
            break;
          case 12:
            ((IllustrationIndex)entry.value).writeContent("text", writer, entry.name);
            break;
          case 13:
            ((TableIndex)entry.value).writeContent("text", writer, entry.name);
            break;
          case 14:
            ((ObjectIndex)entry.value).writeContent("text", writer, entry.name);
            break;
          case 15:
            ((TextIndexElement)entry.value).writeContent("text", writer, entry.name);
            break;
          case 16:
            ((AlphabeticalIndex)entry.value).writeContent("text", writer, entry.name);
            break;
          case 17:
            ((IndexSourceElement)entry.value).writeContent("text", writer, entry.name);
            break;
          case 18:
            ((IndexTitle)entry.value).writeContent("text", writer, entry.name);
            break;
          case 19:
            ((ChangeIdAttr)entry.value).writeContent("text", writer, entry.name);
            break;
          case 20:
            ((ChangeIdAttr)entry.value).writeContent("text", writer, entry.name);
            break;
          case 21:
            ((ChangeIdAttr)entry.value).writeContent("text", writer, entry.name);
            break;
        }
      }
    }
    finally
    {
      Callback.class.isInstance(enumerator);
    }

    // Regions are written with the "style" prefix and always come after all blocks, whatever their
    // position in the input.
    if (regionLeft != null)
    {
      regionLeft.writeContent("style", writer, "region-left");
    }
    if (regionCenter != null)
    {
      regionCenter.writeContent("style", writer, "region-center");
    }
    if (regionRight != null)
    {
      regionRight.writeContent("style", writer, "region-right");
    }

    writer.writeEndElement(false);
  }
}
