/*
 * Keeps an ordered list of fill entries, where each entry pairs an element name with its parsed
 * properties object, and reads and writes them as the children of one list element. readContent
 * walks the children of the element the reader stands on. It maps each local name through
 * FILL_TYPES to a properties type and appends the entries in document order. writeContent replays
 * that list in the same order under the "a" prefix. fillFactory applies the same name-to-type
 * mapping to build entries one at a time and also appends them to fills.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

///#CT_BackgroundFillStyleList
public class BackgroundFillStyleListParser extends ElementBase
{
	// Fields
  public ResizableArray<StyleEntry> fills;
  /**
   * Stays null until initHandlers runs, which both constructors trigger (the no-argument one
   * through initialize).
   */
  public StyleEntry.StyleFactory fillFactory;
  /**
   * The position of each name sets the case number used in readContent, writeContent and
   * fillFactory, so adding or reordering names means renumbering all three switches.
   */
  public static final AttributeNames FILL_TYPES = new AttributeNames("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");

  @Override
  public void setDefaults()
  {
    fills = new ResizableArray<StyleEntry>();
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
    fillFactory = new StyleEntry.StyleFactory()
    {
      @Override
      public StyleEntry create(String name)
      {
        StyleEntry entry;
        // noFill and grpFill both get a plain MainNamespaceElement. Any name outside the six
        // throws instead of returning null.
        switch (FILL_TYPES.indexOf(name))
        {
          case 0:
            entry = new StyleEntry("noFill", new MainNamespaceElement());
            break;
          case 1:
            entry = new StyleEntry("solidFill", new SolidColorFillProperties());
            break;
          case 2:
            entry = new StyleEntry("gradFill", new GradientFillProperties());
            break;
          case 3:
            entry = new StyleEntry("blipFill", new BlipFillProperties());
            break;
          case 4:
            entry = new StyleEntry("pattFill", new PatternFill2());
            break;
          case 5:
            entry = new StyleEntry("grpFill", new MainNamespaceElement());
            break;
          default:
            throw new Exception(StringUtils.concatStrings("Wrong element: ", name));
        }

        // The entry is stored in fills before it is returned, so whatever the caller then sets on
        // its value is the same object the list holds.
        fills.appendItem(entry);
        return entry;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BackgroundFillStyleListElementData.AddFillPropertiesInternal(System.String)";
      }
    };
  }

  // Constructors
  public BackgroundFillStyleListParser(XmlReader reader)
  {
    // fills must exist before readContent appends to it, so setDefaults has to run first.
    setDefaults();
    initHandlers();

    readContent(reader);
  }
  public BackgroundFillStyleListParser()
  {
    initialize();
  }

  // Methods
  @Override
  public void readContent(XmlReader reader)
  {
    String start = reader.getLocalName();

    // An empty element has no children, so fills keeps what it already held.
    if (reader.isEmptyElement()) return;

    // after skip() the reader already stands on the next node, so it is not read again
    boolean movedToNext = false;

    // Reads the next node unless the previous skip already moved onto it, checking that the input
    // is not finished. The loop stops at a node of type 15 whose local name matches the start
    // element. Nodes of any type other than 1 are passed over.
    while ((movedToNext && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), start)))
    {
      movedToNext = false;
      if (reader.getNodeType() != 1)
      {
        continue;
      }

      switch (FILL_TYPES.indexOf(reader.getLocalName()))
      {
        case 0:
        {
          MainNamespaceElement value = new MainNamespaceElement(reader);
          fills.appendItem(new StyleEntry("noFill", value));
        }
        break;
        case 1:
        {
          SolidColorFillProperties value = new SolidColorFillProperties(reader);
          fills.appendItem(new StyleEntry("solidFill", value));
        }
        break;
        case 2:
        {
          GradientFillProperties value = new GradientFillProperties(reader);
          fills.appendItem(new StyleEntry("gradFill", value));
        }
        break;
        case 3:
        {
          BlipFillProperties value = new BlipFillProperties(reader);
          fills.appendItem(new StyleEntry("blipFill", value));
        }
        break;
        case 4:
        {
          PatternFill2 value = new PatternFill2(reader);
          fills.appendItem(new StyleEntry("pattFill", value));
        }
        break;
        case 5:
        {
          MainNamespaceElement value = new MainNamespaceElement(reader);
          fills.appendItem(new StyleEntry("grpFill", value));
        }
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

    ResizableArray.ListEnumerator<StyleEntry> enumerator = fills.iterator();
    try
    {
      while (enumerator.hasNext())
      {
        StyleEntry entry = enumerator.next();
        // Entries built by readContent or fillFactory always carry one of the six names. An entry
        // with any other name writes nothing.
        switch (FILL_TYPES.indexOf(entry.name))
        {
          case 0:
            ((MainNamespaceElement)entry.value).writeContent("a", writer, entry.name);
            break;
          case 1:
            ((SolidColorFillProperties)entry.value).writeContent("a", writer, entry.name);
            break;
          case 2:
            ((GradientFillProperties)entry.value).writeContent("a", writer, entry.name);
            break;
          case 3:
            ((BlipFillProperties)entry.value).writeContent("a", writer, entry.name);
            break;
          case 4:
            ((PatternFill2)entry.value).writeContent("a", writer, entry.name);
            break;
          case 5:
            ((MainNamespaceElement)entry.value).writeContent("a", writer, entry.name);
            break;
        }
      }
    }
    finally
    {
      Callback.class.isInstance(enumerator);
    }

    writer.writeEndElement(false);
  }
}
