/*
 * Models a named set of color lists. Reading stores the name attribute and each recognised child
 * list, and writing emits them again in a fixed order under the dgm prefix. The reader constructor
 * goes straight to readContent, so a list whose element is missing stays null and is left out of
 * the output; the name attribute is written on every call.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;

public class ColorSchemeList extends ElementBase {
  /**
   * One table serves both passes: positions 0 to 6 are child element names and position 7 is the
   * name attribute, matching the case numbers below.
   */
  public static final AttributeNames CHILD_ELEMENTS =
    new AttributeNames(
      "fillClrLst",
      "linClrLst",
      "effectClrLst",
      "txLinClrLst",
      "txFillClrLst",
      "txEffectClrLst",
      "extLst",
      "name");

  public String name;
  public ColorChoice fillColorList;
  public ColorChoice linColorList;
  public ColorChoice effectColorList;
  public ColorChoice txLinColorList;
  public ColorChoice txFillColorList;
  public ColorChoice txEffectColorList;
  public ExtensionList2 extList;

  public ColorSchemeList(XmlReader reader) {
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader) {
    String tag = reader.getLocalName();

    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }

      boolean handled = false;

      // An attribute is matched first by the reader's name and, on a miss, by the
      // resolvePrefixedName form; only position 7 is taken and all other attributes are ignored.
      int handler = CHILD_ELEMENTS.indexOf(reader.getName());

      switch (handler) {
        case 7:
          name = reader.getValue();
          handled = true;
          break;
      }

      if (handled) {
        continue;
      }

      String qName = resolvePrefixedName(reader);
      handler = CHILD_ELEMENTS.indexOf(qName);

      switch (handler) {
        case 7:
          name = reader.getValue();
          break;
      }
    }

    reader.moveToElement();

    // A self-closing element has no children, so reading ends after the attributes.
    if (reader.isEmptyElement()) {
      return;
    }

    // After a skip the reader already stands on the next node, so it is only read again when nothing was skipped.
    for (boolean unknownSkipped = false; (unknownSkipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !app.text.StringUtils.equalsNullSafe(reader.getLocalName(), tag)); ) {
      // Cleared on each pass, so after a child that was read normally the loop condition calls
      // read again.
      unknownSkipped = false;

      if (reader.getNodeType() != 1) {
        continue;
      }

      // Children are matched by local name only, so a prefix on a child element does not change
      // which field it fills.
      int handler = CHILD_ELEMENTS.indexOf(reader.getLocalName());

      switch (handler) {
        case 0:
          // Each list is built by its own constructor from the current reader position; a second
          // element with the same name replaces the first.
          fillColorList = new ColorChoice(reader);
          break;

        case 1:
          linColorList = new ColorChoice(reader);
          break;

        case 2:
          effectColorList = new ColorChoice(reader);
          break;

        case 3:
          txLinColorList = new ColorChoice(reader);
          break;

        case 4:
          txFillColorList = new ColorChoice(reader);
          break;

        case 5:
          txEffectColorList = new ColorChoice(reader);
          break;

        case 6:
          extList = new ExtensionList2(reader);
          break;

        default:
          reader.skip();
          unknownSkipped = true;
          break;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter baseWriter, String tag) {
    baseWriter.writeStartElement(prefix, tag, null);

    baseWriter.writeAttribute("name", name);

    // Lists are written in the fixed order of CHILD_ELEMENTS, not the order they were read in,
    // each under its own element name.
    if (fillColorList != null) {
      fillColorList.writeContent("dgm", baseWriter, "fillClrLst");
    }

    if (linColorList != null) {
      linColorList.writeContent("dgm", baseWriter, "linClrLst");
    }

    if (effectColorList != null) {
      effectColorList.writeContent("dgm", baseWriter, "effectClrLst");
    }

    if (txLinColorList != null) {
      txLinColorList.writeContent("dgm", baseWriter, "txLinClrLst");
    }

    if (txFillColorList != null) {
      txFillColorList.writeContent("dgm", baseWriter, "txFillClrLst");
    }

    if (txEffectColorList != null) {
      txEffectColorList.writeContent("dgm", baseWriter, "txEffectClrLst");
    }

    if (extList != null) {
      extList.writeContent("dgm", baseWriter, "extLst");
    }

    baseWriter.writeEndElement(false);
  }

  public ColorSchemeList() {
    initialize();
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
