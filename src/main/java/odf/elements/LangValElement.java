/*
 * Carries two string attributes, lang and val. Reading matches each attribute by its written name
 * and then by the name from resolvePrefixedName, and reads past any child elements without keeping
 * them. Writing always emits val and emits lang only when it is not empty.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Element holding an optional "lang" and a "val" attribute.
 */
public class LangValElement extends ElementBase {
  public static final AttributeNames ATTRIBUTES = new AttributeNames("lang", "val");

  /**
   * No default is set, so this stays null when the input has no val attribute.
   */
  public String val;
  public String lang;

  public LangValElement() {
    initialize();
  }

  public LangValElement(XmlReader reader) {
    // The same default that setDefaults gives, set directly so that an element without a lang
    // attribute reads as "".
    lang = "";
    readContent(reader);
  }

  @Override
  public void setDefaults() {
    lang = "";
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.getLocalName();

    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }

      boolean parsed = true;
      switch (ATTRIBUTES.indexOf(reader.getName())) {
        case 0: // lang
          lang = reader.getValue();
          break;
        case 1: // val
          val = reader.getValue();
          break;
        default:
          parsed = false;
      }

      if (!parsed) {
        // Fallback lookup under the name from resolvePrefixedName, for an attribute whose written
        // name matched nothing.
        switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
          case 0: // lang
            lang = reader.getValue();
            break;
          case 1: // val
            val = reader.getValue();
            break;
          default:
        }
      }
    }

    reader.moveToElement();
    if (reader.isEmptyElement()) {
      return;
    }

    // Child elements are skipped; the reader then already stands on the next node.
    boolean skipped = false;
    // After a skip the reader already stands on the next node, so read runs only when nothing was
    // skipped or the input has ended.
    while ((skipped && !reader.isEof() || reader.read()) &&
            (reader.getNodeType() != 15 ||
                    !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
      skipped = false;
      if (reader.getNodeType() == 1) {
        // The lookup result is discarded; every child is skipped whatever its name.
        ATTRIBUTES.indexOf(reader.getLocalName());
        reader.skip();
        skipped = true;
      }
    }
  }

  @Override
  public void writeContent(String name, OoxmlRelationshipWriter writer,
                           String childName) {
    writer.writeStartElement(name, childName, null);

    // An empty lang is not written, so both lang="" and a missing lang read back as "".
    if (!"".equals(lang)) {
      writer.writeAttribute("lang", lang);
    }

    writer.writeAttribute("val", val);
    writer.writeEndElement(false);
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
