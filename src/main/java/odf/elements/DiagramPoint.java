/*
 * Holds the attributes of a diagram point as raw strings, plus an optional extension list. The
 * reader constructor runs setDefaults before readContent, so an attribute missing from the input
 * keeps its default text, and writeContent leaves out any attribute whose text still equals that
 * default. Values are stored and written as text without being parsed or checked.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;

public class DiagramPoint extends ElementBase {
  /**
   * Position 0 is the extLst child element and positions 1 to 6 are attributes, so the attribute
   * switches use cases 1 to 6 and the child loop uses only case 0.
   */
  public static final AttributeNames ATTRIBUTES =
    new AttributeNames(
      "extLst",
      "axis",
      "ptType",
      "hideLastTrans",
      "st",
      "cnt",
      "step");

  public String axis;
  public String ptType;
  public String hideLastTrans;
  public String st;
  public String cnt;
  public String step;
  public ExtensionList2 extList;

  public DiagramPoint(XmlReader reader) {
    setDefaults();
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

      // An attribute is first matched by the reader's name; only when that misses is the name from
      // resolvePrefixedName tried.
      int handler = ATTRIBUTES.indexOf(reader.getName());

      switch (handler) {
        case 1:
          axis = reader.getValue();
          handled = true;
          break;

        case 2:
          ptType = reader.getValue();
          handled = true;
          break;

        case 3:
          hideLastTrans = reader.getValue();
          handled = true;
          break;

        case 4:
          st = reader.getValue();
          handled = true;
          break;

        case 5:
          cnt = reader.getValue();
          handled = true;
          break;

        case 6:
          step = reader.getValue();
          handled = true;
          break;
      }

      if (handled) {
        continue;
      }

      String qName = resolvePrefixedName(reader);
      handler = ATTRIBUTES.indexOf(qName);

      switch (handler) {
        case 1:
          axis = reader.getValue();
          break;

        case 2:
          ptType = reader.getValue();
          break;

        case 3:
          hideLastTrans = reader.getValue();
          break;

        case 4:
          st = reader.getValue();
          break;

        case 5:
          cnt = reader.getValue();
          break;

        case 6:
          step = reader.getValue();
          break;
      }
    }

    reader.moveToElement();

    if (reader.isEmptyElement()) {
      return;
    }

    // After a skip the reader already stands on the next node, so it is only read again when nothing was skipped.
    for (boolean unknownSkipped = false; (unknownSkipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !app.text.StringUtils.equalsNullSafe(reader.getLocalName(), tag)); ) {
      unknownSkipped = false;

      if (reader.getNodeType() != 1) {
        continue;
      }

      // Children are matched by local name; an attribute name used as a child element falls to
      // default and is skipped.
      int handler = ATTRIBUTES.indexOf(reader.getLocalName());

      switch (handler) {
        case 0:
          // A later extLst child replaces an earlier one.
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
  public void writeContent(String prefix, OoxmlRelationshipWriter result, String name) {
    result.writeStartElement(prefix, name, null);

    // Each attribute is written only when its text differs from the default set in setDefaults;
    // for example st of "2" is written while st of "1" is dropped, since its absence reads back as
    // "1".
    if (!("none".equals(axis))) {
      result.writeAttribute("axis", axis);
    }

    if (!("all".equals(ptType))) {
      result.writeAttribute("ptType", ptType);
    }

    if (!("true".equals(hideLastTrans))) {
      result.writeAttribute("hideLastTrans", hideLastTrans);
    }

    if (!("1".equals(st))) {
      result.writeAttribute("st", st);
    }

    if (!("0".equals(cnt))) {
      result.writeAttribute("cnt", cnt);
    }

    if (!("1".equals(step))) {
      result.writeAttribute("step", step);
    }

    if (extList != null) {
      extList.writeContent("dgm", result, "extLst");
    }

    result.writeEndElement(false);
  }

  public DiagramPoint() {
    initialize();
  }

  @Override
  public void setDefaults() {
    // These are the same strings writeContent compares against, so changing a default here needs
    // the matching comparison changed too.
    axis = "none";
    ptType = "all";
    hideLastTrans = "true";
    st = "1";
    cnt = "0";
    step = "1";
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
