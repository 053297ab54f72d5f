/*
 * Reads and writes a style element with a style:family attribute and any number of property
 * children of eleven kinds. readContent converts the family name to an int through DrawingKinds2,
 * then parses each recognised child with its own class and appends it, tagged with its element
 * name, to childProperties in document order. writeContent writes the family name back through
 * DrawingKinds2.KINDS and then replays the list, using each entry's name to pick both the cast and
 * the local name. Unrecognised children are skipped and not kept.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.collections2.ResizableArray;
import xml.namespace.writer.XmlReader;

public class StyleFamilyProperties extends ElementBase {

  /**
   * Positions 0 to 10 are child element names and 11 is the family attribute; the read and write
   * switches rely on these positions, so the order must stay in step with them.
   */
  public static final AttributeNames FAMILY_KEYS = new AttributeNames("chart-properties", "graphic-properties", "table-cell-properties", "paragraph-properties", "text-properties", "section-properties",
    "ruby-properties", "table-properties", "table-column-properties", "table-row-properties", "drawing-page-properties", "style:family");

  /**
   * Index into the DrawingKinds2.KINDS names, set from the style:family attribute.
   */
  public int family;
  /**
   * Every recognised child in the order read, duplicates included; each entry pairs the element
   * name with the parsed object.
   */
  public ResizableArray<ChildEntry> childProperties;

  public StyleFamilyProperties() {
    this.initialize();
  }

  @Override
  public void setDefaults() {
    this.family = 0;
    this.childProperties = new ResizableArray<>();
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  public StyleFamilyProperties(XmlReader xmlReader) {
    // setDefaults must run before reading because it creates the childProperties list that each
    // recognised child is appended to; without it the append would hit a null list.
    this.setDefaults();
    this.readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader) {
    String elementName = xmlReader.getElementName();
    while (xmlReader.hasNextAttribute()) {
      {
        boolean handled = false;

        if (!"xmlns".equals(xmlReader.getAttributeName())) {
          String attrName = xmlReader.getAttributeLocalName();
          // First pass by local name; if nothing matched, the name from resolvePrefixedName is
          // tried against the same table.
          switch (FAMILY_KEYS.indexOf(attrName)) {

          case 11: {
            handled = true;
            String str = xmlReader.getValue();
            // Only position 11 is an attribute here; child element names found among attributes
            // match no case and are ignored.
            this.family = DrawingKinds2.kindOf(str);
          }
          }
          if (!handled) {
            String name = this.resolvePrefixedName(xmlReader);
            switch (FAMILY_KEYS.indexOf(name)) {

            case 11: {
              String str = xmlReader.getValue();
              this.family = DrawingKinds2.kindOf(str);
            }
            }
          }
        }
      }
    }
    xmlReader.moveToContent();
    if (!xmlReader.isEmptyElement()) {
      // after a skip the reader already stands on the next node
      boolean done = false;
      while ((done && !xmlReader.isAtEnd()) || xmlReader.hasNext()) {
        done = false;
        // 15: end element
        if ((xmlReader.getNodeType() == 15) && (StringUtils.equalsNullSafe(xmlReader.getElementName(), elementName))) {
          break;
        }
        // 1: element
        if ((xmlReader.getNodeType() == 1)) {
          {
            // each recognised case assigns both list and entry; unknown names leave through the default
            // case before the append
            ResizableArray<ChildEntry> list;
            ChildEntry entry;
            // A child named style:family (position 11) matches no case and is skipped along with
            // the unknown names.
            switch (FAMILY_KEYS.indexOf(xmlReader.getElementName())) {
            case 0: {
              {
                SeriesOptions value = new SeriesOptions(xmlReader);
                list = this.childProperties;
                entry = new ChildEntry("chart-properties", value);
              }
              break;
            }
            case 1: {
              {
                GraphicProperties value = new GraphicProperties(xmlReader);
                list = this.childProperties;
                entry = new ChildEntry("graphic-properties", value);
              }
              break;
            }
            case 2: {
              CellStyle value = new CellStyle(xmlReader);
              list = this.childProperties;
              entry = new ChildEntry("table-cell-properties", value);
              break;
            }
            case 3: {
              ParagraphProperties value = new ParagraphProperties(xmlReader);
              list = this.childProperties;
              entry = new ChildEntry("paragraph-properties", value);
              break;
            }
            case 4: {
              TextProperties2 value = new TextProperties2(xmlReader);
              list = this.childProperties;
              entry = new ChildEntry("text-properties", value);
              break;
            }
            case 5: {
              {
                PageLayoutElement value = new PageLayoutElement(xmlReader);
                list = this.childProperties;
                entry = new ChildEntry("section-properties", value);
              }
              break;
            }
            case 6: {
              {
                RubyProperties value = new RubyProperties(xmlReader);
                list = this.childProperties;
                entry = new ChildEntry("ruby-properties", value);
              }
              break;
            }
            case 7: {
              TableProperties3 value = new TableProperties3(xmlReader);
              list = this.childProperties;
              entry = new ChildEntry("table-properties", value);
              break;
            }
            case 8: {
              TableColumnStyle value = new TableColumnStyle(xmlReader);
              list = this.childProperties;
              entry = new ChildEntry("table-column-properties", value);
              break;
            }
            case 9: {
              {
                TableRowStyleElement value = new TableRowStyleElement(xmlReader);
                list = this.childProperties;
                entry = new ChildEntry("table-row-properties", value);
              }
              break;
            }
            case 10: {
              {
                DrawPageProps value = new DrawPageProps(xmlReader);
                list = this.childProperties;
                entry = new ChildEntry("drawing-page-properties", value);
              }
              break;
            }
            default:
              xmlReader.skip();
              done = true;
              // continue goes straight back to the loop test with done set, so the reader is not
              // moved past the node the skip left it on, and nothing is appended.
              continue;
            }
            // Appending rather than assigning keeps repeated children: two text-properties
            // elements give two entries.
            list.appendItem(entry);
          }
        }
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
    writer.startElement(prefix, localName, null);
    {
      String str;
      {
        int nameIndex = this.family;
        NameTable2 table = DrawingKinds2.KINDS;
        // Subtracting the table's base index maps the stored kind index to an array slot; with
        // base 1, family 2 reads names[1].
        str = table.names[nameIndex - table.baseIndex];
      }
      // style:family is written every time, even when no attribute was read.
      writer.writeAttribute("style:family", str);
    }
    ResizableArray.ListEnumerator<ChildEntry> enumerator = this.childProperties.iterator(); try {
      while (enumerator.hasNext()) {
        // Children go out in the list's order, so the output keeps document order among recognised
        // children.
        ChildEntry subItem = enumerator.next();
        {
          // Each entry's stored name selects the cast and is passed as the local name, all under
          // the style prefix.
          switch (FAMILY_KEYS.indexOf(subItem.name)) {
          case 0:
            ((SeriesOptions) subItem.value).writeContent("style", writer, subItem.name);
            break;
          case 1:
            ((GraphicProperties) subItem.value).writeContent("style", writer, subItem.name);
            break;
          case 2:
            ((CellStyle) subItem.value).writeContent("style", writer, subItem.name);
            break;
          case 3:
            ((ParagraphProperties) subItem.value).writeContent("style", writer, subItem.name);
            break;
          case 4:
            ((TextProperties2) subItem.value).writeContent("style", writer, subItem.name);
            break;
          case 5:
            ((PageLayoutElement) subItem.value).writeContent("style", writer, subItem.name);
            break;
          case 6:
            ((RubyProperties) subItem.value).writeContent("style", writer, subItem.name);
            break;
          case 7:
            ((TableProperties3) subItem.value).writeContent("style", writer, subItem.name);
            break;
          case 8:
            ((TableColumnStyle) subItem.value).writeContent("style", writer, subItem.name);
            break;
          case 9:
            ((TableRowStyleElement) subItem.value).writeContent("style", writer, subItem.name);
            break;
          case 10:
            ((DrawPageProps) subItem.value).writeContent("style", writer, subItem.name);
          }
        }
      }
    } finally {
      Callback.class.isInstance(enumerator);
    }
    writer.endElement(false);
  }

}
