/*
 * Reads a number format element, putting five "number:" attributes into typed fields and each
 * "embedded-text" child into a PositionElement list. Writing emits each attribute only when it
 * differs from the value setDefaults assigns, and first declares a namespace when the writer
 * returns no prefix for it. The children follow in read order. NUMBER_ATTRIBUTES holds the child
 * name at position 0 and the attribute names at positions 1 to 5, matching the switch cases.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class NumberFormatElement2 extends ElementBase {
  /**
   * Null means absent, and the attribute is written only when this is set.
   */
  public String decimalReplacement;
  /**
   * Defaults to 1.0, and a value of exactly 1.0 is treated as absent on write.
   */
  public double displayFactor;
  /**
   * Zero doubles as "not set", so decimal-places="0" read from a file is not written back.
   */
  public int decimalPlaces;
  public int minIntegerDigits;
  /**
   * Written only when true, so the output value is always "true".
   */
  public boolean grouping;
  public ResizableArray<PositionElement> children;

  public static final AttributeNames NUMBER_ATTRIBUTES;

  /**
   * setDefaults must come before readContent because it creates the children list that the child
   * loop appends to.
   */
  public NumberFormatElement2(XmlReader reader) {
    this.setDefaults();
    this.readContent(reader);
  }

  public NumberFormatElement2() {
    this.initialize();
  }

  @Override
  public void setDefaults() {
    this.displayFactor = 1.0;
    this.decimalPlaces = 0;
    this.minIntegerDigits = 0;
    this.grouping = false;
    this.children = new ResizableArray();
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.elementName();
    boolean skipped = false;

    while(reader.nextAttribute()) {
      if (!"xmlns".equals(reader.attributePrefix())) {
        boolean matched = true;
        // The raw name is tried first against prefixed names such as "number:decimal-places". A
        // name that does not match falls through to the resolved-name lookup below.
        switch (NUMBER_ATTRIBUTES.indexOf(reader.attributeName())) {
          case 1:
            this.decimalReplacement = reader.attributeValue();
            break;

          case 2:
            this.displayFactor = parseDouble(reader.attributeValue());
            break;

          case 3:
            // For example, "2" sets two decimal places, which formatInt later writes back as "2".
            this.decimalPlaces = XmlValues.parseInt(reader.attributeValue());
            break;

          case 4:
            this.minIntegerDigits = XmlValues.parseInt(reader.attributeValue());
            break;

          case 5:
            this.grouping = XmlValues.parseBoolean(reader.attributeValue());
            break;

          default:
            matched = false;
        }

        // Unknown under its raw name: retry with the resolved attribute name
        if (!matched) {
          switch (NUMBER_ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
            case 1:
              this.decimalReplacement = reader.attributeValue();
              break;

            case 2:
              this.displayFactor = parseDouble(reader.attributeValue());
              break;

            case 3:
              this.decimalPlaces = XmlValues.parseInt(reader.attributeValue());
              break;

            case 4:
              this.minIntegerDigits = XmlValues.parseInt(reader.attributeValue());
              break;

            case 5:
              this.grouping = XmlValues.parseBoolean(reader.attributeValue());
              break;

            default:
              break;
          }
        }
      }
    }

    reader.finishStartTag();
    if (!reader.isEmptyElement())
      do {
        // After a skip, the next node is only fetched when isEndOfElement() holds
        if (!skipped || reader.isEndOfElement()) {
          if (!reader.hasMoreNodes())
            break;
        }

        if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.elementName(), elementName))
          break;

        skipped = false;
        if (reader.nodeType() == 1)
          if (NUMBER_ATTRIBUTES.indexOf(reader.elementName()) == 0) {
            PositionElement child = new PositionElement(reader);
            this.children.appendItem(child);
          } else {
            reader.skip();
            skipped = true;
          }
      } while (true);

  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
    writer.startElement(prefix, localName, (String)null);
    if (this.decimalReplacement != null) {
      // When the writer returns no prefix for the XML Schema namespace, that namespace is declared
      // as "xs" before the attribute is written.
      String xsPrefix = writer.strictToTransitional("http://www.w3.org/2001/XMLSchema");
      if (xsPrefix == null) {
        writer.writeMappedAttribute("xmlns", "xs", (String)null, "http://www.w3.org/2001/XMLSchema");
      }

      writer.writeAttribute("number:decimal-replacement", this.decimalReplacement);
    }

    if (this.displayFactor != 1.0D) {
      // Each of the next four attributes repeats this check for the OpenDocument text namespace,
      // declaring it as "odftext" when no prefix is returned.
      String textPrefix = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      if (textPrefix == null) {
        writer.writeMappedAttribute("xmlns", "odftext", (String)null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }

      // For example, display-factor "1000" parses to 1000.0, which differs from 1.0 and is written
      // through formatDouble.
      writer.writeAttribute("number:display-factor", XmlValues.formatDouble(this.displayFactor));
    }

    if (this.decimalPlaces != 0) {
      String textPrefix = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      if (textPrefix == null) {
        writer.writeMappedAttribute("xmlns", "odftext", (String)null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }

      writer.writeAttribute("number:decimal-places", XmlValues.formatInt(this.decimalPlaces));
    }

    if (this.minIntegerDigits != 0) {
      String textPrefix = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      if (textPrefix == null) {
        writer.writeMappedAttribute("xmlns", "odftext", (String)null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }

      writer.writeAttribute("number:min-integer-digits", XmlValues.formatInt(this.minIntegerDigits));
    }

    if (this.grouping) {
      String textPrefix = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      if (textPrefix == null) {
        writer.writeMappedAttribute("xmlns", "odftext", (String)null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
      }

      writer.writeAttribute("number:grouping", this.grouping ? "true" : "false");
    }

    ResizableArray.ListEnumerator enumerator = this.children.iterator();

    try {
      while(enumerator.hasNext()) {
        PositionElement child = (PositionElement)enumerator.next();
        // Each child is written as "number:embedded-text", whatever prefix it was read with.
        child.writeContent("number", writer, "embedded-text");
      }
    } finally {
      Callback.class.isInstance(enumerator);
    }

    writer.endElement(false);
  }

  static {
    NUMBER_ATTRIBUTES = new AttributeNames(new String[]{"embedded-text", "number:decimal-replacement", "number:display-factor", "number:decimal-places", "number:min-integer-digits", "number:grouping"});
  }
}
