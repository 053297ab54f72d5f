/*
 * Models a number text style made of string and coded attributes, optional text properties, an
 * ordered list of text and text-content children, and a list of map conditions. The reading
 * constructor fills in defaults, then readContent parses attributes by local or prefixed name and
 * dispatches each child by its position in propertyNames. writeContent emits the attributes,
 * declaring extra namespace prefixes where needed, then the text properties, the text entries in
 * stored order and finally every map. Because maps are written after all text entries, their order
 * relative to text children is not kept across a read and write.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberTextStyle extends ElementBase {
  /**
   * The default transliteration style; writeContent omits the attribute whenever the stored code
   * equals it.
   */
  public static final int shortStyleCode = LengthTypeUtil.parse("short");
  /**
   * Indexes 0 to 3 are child element names and 4 to 12 are attribute names; both attribute
   * switches and the child dispatch rely on these positions.
   */
  public static final AttributeNames propertyNames = new AttributeNames(
      "text-properties", "text-content", "text", "map", "style:name",
      "number:language", "number:country", "number:title", "style:volatile",
      "number:transliteration-format", "number:transliteration-language",
      "number:transliteration-country", "number:transliteration-style");
  public String styleName;
  public String language;
  public String country;
  public String title;
  /**
   * Three states: -1 means not set, 1 writes "true" and any other value writes "false".
   */
  public byte volatileState;
  public String transliterationFormat;
  public String transliterationLanguage;
  public String transliterationCountry;
  public int transliterationStyle;
  public TextProperties2 textProperties;
  public ResizableArray<StyleEntry> textContents;
  public ResizableArray<TableCellCondition> maps;

  /**
   * setDefaults must run first, because readContent appends to textContents and maps, and those
   * lists are created there.
   */
  public NumberTextStyle(XmlReader xmlReader) {
    setDefaults();
    readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader) {
    String nodeName = xmlReader.getElementName();

    while (xmlReader.moveToNextAttribute()) {
      if ("xmlns".equals(xmlReader.getAttributeName())) {
        continue;
      }
      boolean flag = false;

      // A hit on the local name sets flag, so the prefixed-name switch runs only when the local
      // name matched none of indexes 4 to 12. Names at 0 to 3 are element names and are ignored as
      // attributes, and the last occurrence of a repeated attribute wins.
      switch (propertyNames.indexOf(xmlReader.getAttributeLocalName())) {
        case 4:
          styleName = xmlReader.getAttributeValue();
          flag = true;
          break;
        case 5:
          language = xmlReader.getAttributeValue();
          flag = true;
          break;
        case 6:
          country = xmlReader.getAttributeValue();
          flag = true;
          break;
        case 7:
          title = xmlReader.getAttributeValue();
          flag = true;
          break;
        case 8:
          volatileState = parseBoolean(xmlReader.getAttributeValue());
          flag = true;
          break;
        case 9:
          transliterationFormat = xmlReader.getAttributeValue();
          flag = true;
          break;
        case 10:
          transliterationLanguage = xmlReader.getAttributeValue();
          flag = true;
          break;
        case 11:
          transliterationCountry = xmlReader.getAttributeValue();
          flag = true;
          break;
        case 12:
          transliterationStyle = LengthTypeUtil.parse(xmlReader.getAttributeValue());
          flag = true;
          break;
        default:
          break;
      }
      if (!flag) {
        String attributeName = resolvePrefixedName(xmlReader);

        switch (propertyNames.indexOf(attributeName)) {
          case 4:
            styleName = xmlReader.getAttributeValue();
            continue;
          case 5:
            language = xmlReader.getAttributeValue();
            continue;
          case 6:
            country = xmlReader.getAttributeValue();
            continue;
          case 7:
            title = xmlReader.getAttributeValue();
            continue;
          case 8:
            volatileState = parseBoolean(xmlReader.getAttributeValue());
            continue;
          case 9:
            transliterationFormat = xmlReader.getAttributeValue();
            continue;
          case 10:
            transliterationLanguage = xmlReader.getAttributeValue();
            continue;
          case 11:
            transliterationCountry = xmlReader.getAttributeValue();
            continue;
          case 12:
            transliterationStyle = LengthTypeUtil.parse(xmlReader.getAttributeValue());
            continue;
          default:
            continue;
        }
      }
    }
    xmlReader.moveToContent();
    if (xmlReader.isEmptyElement()) {
      return;
    }

    label67:
    while (true) {
      boolean flag = false;

      // After a skipped element the reader already stands on the next node.
      while ((flag && !xmlReader.isEof() || xmlReader.readNext())
          && (xmlReader.getNodeType() != 15
              || !StringUtils.equalsNullSafe(xmlReader.getElementName(), nodeName))) {
        if (xmlReader.getNodeType() != 1) {
          continue label67;
        }

        // Dispatch by position: 0 replaces textProperties, 1 and 2 both append to textContents so
        // their mutual order is kept, 3 appends to maps, and any other child is skipped.
        int index = propertyNames.indexOf(xmlReader.getElementName());
        if (index != 0) {
          if (index != 1) {
            if (index == 2) {
              // An empty text element has no inner node and keeps "".
              if (!xmlReader.isEmptyElement())
                xmlReader.readNext();
              // For a non-empty text element the reader has moved onto its inner node, and the
              // value read there is stored as a String entry named "text".
              textContents.add(new StyleEntry("text",
                  xmlReader.getAttributeValue()));
            } else if (index != 3) {
              xmlReader.skipElement();
              flag = true;
              continue;
            } else {
              TableCellCondition tableCellCondition3 =
                  new TableCellCondition(xmlReader);
              maps.add(tableCellCondition3);
            }
          } else {
            EmptyElement2 ignoredElementParser =
                new EmptyElement2(xmlReader);
            textContents.add(new StyleEntry("text-content",
                ignoredElementParser));
          }
        } else {
          textProperties = new TextProperties2(xmlReader);
        }
        continue label67;
      }

      return;
    }
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter relationshipWriter,
      String nodeName) {
    relationshipWriter.startElement(ns, nodeName, null);
    // style:name is written even when no such attribute was read, unlike the optional attributes
    // below.
    relationshipWriter.writeAttribute("style:name", styleName);

    // Before each text-namespace attribute, the odftext prefix is declared if strictToTransitional
    // returns null for the text namespace; the same check is repeated for every such attribute.
    if (language != null) {
      if (relationshipWriter
          .strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
        relationshipWriter.writeMappedAttribute("xmlns", "odftext", null,
            "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }

      relationshipWriter.writeAttribute("number:language", language);
    }

    if (country != null) {
      if (relationshipWriter
          .strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
        relationshipWriter.writeMappedAttribute("xmlns", "odftext", null,
            "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }

      relationshipWriter.writeAttribute("number:country", country);
    }

    // The title attribute is paired with the xs prefix for the XML Schema namespace rather than
    // the text namespace.
    if (title != null) {
      if (relationshipWriter.strictToTransitional(
          "http://www.w3.org/2001/XMLSchema") == null) {
        relationshipWriter.writeMappedAttribute("xmlns", "xs", null,
            "http://www.w3.org/2001/XMLSchema");
      }

      relationshipWriter.writeAttribute("number:title", title);
    }

    byte volatileState = this.volatileState;
    if (volatileState != -1) {
      relationshipWriter.writeAttribute("style:volatile", volatileState == 1 ? "true" : "false");
    }

    // The default format "1" is left out; any other value, including one read from the file, is
    // written.
    if (!"1".equals(transliterationFormat)) {
      if (relationshipWriter
          .strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
        relationshipWriter.writeMappedAttribute("xmlns", "odftext", null,
            "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }

      relationshipWriter.writeAttribute("number:transliteration-format", transliterationFormat);
    }

    if (transliterationLanguage != null) {
      if (relationshipWriter
          .strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
        relationshipWriter.writeMappedAttribute("xmlns", "odftext", null,
            "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }

      relationshipWriter.writeAttribute("number:transliteration-language", transliterationLanguage);
    }

    if (transliterationCountry != null) {
      if (relationshipWriter
          .strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) {
        relationshipWriter.writeMappedAttribute("xmlns", "odftext", null,
            "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }

      relationshipWriter.writeAttribute("number:transliteration-country", transliterationCountry);
    }

    int transliterationStyle = this.transliterationStyle;
    // Example: when no number:transliteration-style attribute was read, the field keeps
    // shortStyleCode from setDefaults and nothing is written.
    if (transliterationStyle != shortStyleCode) {
      relationshipWriter.writeAttribute("number:transliteration-style",
          LengthTypeUtil.toName(transliterationStyle));
    }

    TextProperties2 textProperties = this.textProperties;
    if (textProperties != null) {
      textProperties.writeContent("style", relationshipWriter, "text-properties");
    }

    // Text entries are written under the number prefix in their stored order.
    ResizableArray.ListEnumerator<StyleEntry> it4 = textContents.iterator();
    try {
      while (it4.hasNext()) {
        StyleEntry textContent = it4.next();

        label47:
        {
          // Name and value type go together: "text" holds a String and "text-content" an
          // EmptyElement2. Any other name is skipped.
          int index = propertyNames.indexOf(textContent.name);
          if (index != 1) {
            if (index != 2) {
              break label47;
            }
            writeStringElement("number", relationshipWriter, "text",
                (String) textContent.value, false);
          } else {
            EmptyElement2 ignoredElementParser2 =
                (EmptyElement2) textContent.value;
            String tagName2 = textContent.name;
            if (ignoredElementParser2 == null) {
              throw null;
            }

            // A text-content entry is written back as an empty element named after the entry,
            // without content.
            relationshipWriter.startElement("number", tagName2, null);
            relationshipWriter.endElement(false);
          }
        }
      }
    } finally {
      Callback.class.isInstance(it4);
    }
    // Maps come last, under the style prefix, in the order they were read.
    ResizableArray.ListEnumerator<TableCellCondition> it5 = maps.iterator();
    try {
      while (it5.hasNext()) {
        TableCellCondition map = it5.next();

        map.writeContent("style", relationshipWriter, "map");
      }
    } finally {
      Callback.class.isInstance(it5);
    }
    relationshipWriter.endElement(false);
  }

  public NumberTextStyle() {
    initialize();
  }

  @Override
  public void setDefaults() {
    // These defaults are exactly the values writeContent leaves out, so a fresh object writes only
    // style:name and its children.
    volatileState = -1;
    transliterationFormat = "1";
    transliterationStyle = shortStyleCode;
    textContents = new ResizableArray<>();
    maps = new ResizableArray<>();
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
