/*
 * Models an element with an optional text:start-value attribute, an optional text:number string
 * and an ordered mix of paragraph, heading, nested list and soft-page-break children. Each child
 * is kept as a StyleEntry that pairs its tag name with its element object, and the name later
 * picks the cast used when writing. CHILD_KEYS serves as one lookup for both the child tags
 * (indices 0 to 4) and the attribute (index 5). itemFactory offers a second way to add children,
 * appending to the same items list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextListElement extends ElementBase
{
  public abstract static class TextListFactory extends MemberInfoBase
  {
  }

  /**
   * Index order matters: readContent, writeContent and itemFactory all switch on these positions.
   */
  public static final AttributeNames CHILD_KEYS = new AttributeNames("number", "p", "h", "list", "soft-page-break", "text:start-value");

  public String number;

  /**
   * Children in document order; each entry's name decides the type its value is cast to on write.
   */
  public ResizableArray<StyleEntry> items;

  /**
   * Unsigned 32-bit value kept in a long; 4294967295 marks it as unset and suppresses the
   * attribute on write.
   */
  public long startValue;

  public StyleEntry.StyleFactory itemFactory;

  public TextListElement()
  {
    initialize();
  }

  public TextListElement(XmlReader xmlReader)
  {
    // setDefaults must run first because readContent and itemFactory append to items, which it
    // creates.
    setDefaults();
    initHandlers();
    readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader)
  {
    String nodeName = xmlReader.getLocalName();
    for (;;) {
      if (!xmlReader.moveToNextAttribute()) {
        break;
      }
      if ("xmlns".equals(xmlReader.getAttributePrefix())) {
        continue;
      }
      boolean knownName = false;
      switch (CHILD_KEYS.indexOf(xmlReader.getAttributeLocalName()))
      {
        case 5: // start-value
          knownName = true;
          // The mask keeps the low 32 bits as a non-negative long, so an int result of -1 becomes
          // 4294967295.
          startValue = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xffffffffL;
          break;
        default:
          break;
      }
      // fall back to the prefixed attribute name
      if (!knownName) {
        switch (CHILD_KEYS.indexOf(resolvePrefixedName(xmlReader)))
        {
          case 5: // start-value
            startValue = XmlValues.parseUnsignedInt(xmlReader.getValue()) & 0xffffffffL;
            break;
          default:
            break;
        }
      }
    }
    xmlReader.moveToElement();
    if (!xmlReader.isEmptyElement()) {
      boolean skipped = false;
      for (;;) {
        // after a skip the reader already stands on the next node
        if ((!skipped || xmlReader.isDone()) && !xmlReader.readNext()) {
          break;
        }
        // 15: end element
        if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)) {
          break;
        }
        skipped = false;
        switch (xmlReader.getNodeType())
        {
          case 1: // element
            switch (CHILD_KEYS.indexOf(xmlReader.getLocalName()))
            {
              case 0: // text:number
                // readString gives the first piece, then pieces are appended until an end-element
                // node (15); a repeated text:number replaces the earlier one.
                number = xmlReader.readString();
                if (!xmlReader.isEmptyElement()) {
                  while (xmlReader.getNodeType() != 15) {
                    xmlReader.readNext();
                    number = StringUtils.concatNonNull(number, xmlReader.readString());
                  }
                }
                break;
              case 1: // text:p
                // Each child reads its own subtree from the reader, and the tag name stored with
                // it lets writeContent pick the right cast later.
                items.appendItem(new StyleEntry("p", new MixedContentElement2(xmlReader)));
                break;
              case 2: // text:h
                items.appendItem(new StyleEntry("h", new ListItem(xmlReader)));
                break;
              case 3: // text:list
                items.appendItem(new StyleEntry("list", new ListElement(xmlReader)));
                break;
              case 4: // text:soft-page-break
                items.appendItem(new StyleEntry("soft-page-break", new EmptyElement7(xmlReader)));
                break;
              default:
                // Unknown children are skipped whole, so they are neither stored nor written back.
                xmlReader.skip();
                skipped = true;
                break;
            }
            break;
          default:
            break;
        }
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String outerTag)
  {
    xmlWriter.startElement(prefix, outerTag, null);
    // For example, a parsed start-value of 3 writes "3", while the sentinel 4294967295 writes
    // nothing.
    if ((startValue & 0xffffffffL) != 4294967295L) {
      xmlWriter.writeAttribute("text:start-value", XmlValues.formatUnsignedInt(startValue));
    }
    if (number != null) {
      writeStringElement("text", xmlWriter, "number", number, false);
    }
    ResizableArray.ListEnumerator<StyleEntry> tmpItems = items.iterator();
    try {
      while (tmpItems.hasNext()) {
        StyleEntry itm = tmpItems.next();
        // Entries whose name is not one of the four child tags match no case and are dropped from
        // the output.
        switch (CHILD_KEYS.indexOf(itm.name))
        {
          case 1: // text:p
            ((MixedContentElement2) itm.value).writeContent("text", xmlWriter, itm.name);
            break;
          case 2: // text:h
            ((ListItem) itm.value).writeContent("text", xmlWriter, itm.name);
            break;
          case 3: // text:list
            ((ListElement) itm.value).writeContent("text", xmlWriter, itm.name);
            break;
          case 4: // text:soft-page-break
            ((EmptyElement7) itm.value).writeContent("text", xmlWriter, itm.name);
            break;
          default:
            break;
        }
      }
    } finally {
      Callback.class.isInstance(tmpItems);
    }
    xmlWriter.endElement(false);
  }

  @Override
  public void setDefaults()
  {
    startValue = 4294967295L;
    items = new ResizableArray<StyleEntry>();
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
    itemFactory = new StyleEntry.StyleFactory() {
      @Override
      public StyleEntry create(String elementName)
      {
        // Builds an empty child of the type matching elementName and appends it, so the caller can
        // fill it afterwards; "number", the start-value key and unknown names throw.
        StyleEntry res = null;
        switch (CHILD_KEYS.indexOf(elementName))
        {
          case 1: // text:p
            res = new StyleEntry("p", new MixedContentElement2());
            break;
          case 2: // text:h
            res = new StyleEntry("h", new ListItem());
            break;
          case 3: // text:list
            res = new StyleEntry("list", new ListElement());
            break;
          case 4: // text:soft-page-break
            res = new StyleEntry("soft-page-break", new EmptyElement7());
            break;
          default:
            throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
        }
        items.appendItem(res);
        return res;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListItemElementData.AddTextElementsInternal(System.String)";
      }
    };
  }

  /**
   * Copies the current children into a new array in list order.
   */
  public final StyleEntry[] toItemArray()
  {
    return items.toArray(new StyleEntry[0]);
  }
}
