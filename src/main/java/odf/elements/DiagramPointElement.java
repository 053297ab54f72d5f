/*
 * Holds the attributes of one diagram element and an optional extLst child. Reading fills the
 * fields from the attributes, each matched by its written name and then by the name from
 * resolvePrefixedName. It then scans the children, keeps only extLst and skips the others. Writing
 * emits the fields again, but leaves out type, parTransId, sibTransId and presId while they still
 * hold their defaults. So the output omits them both when the input left them out and when it
 * spelled out the default values.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Diagram element with model, source and destination attributes and an optional extLst child.
 */
public class DiagramPointElement extends ElementBase {
  /**
   * Index of "parOf" in RelationshipTypeNames; writeContent leaves out the type attribute while
   * type equals it.
   */
  public static final int DEFAULT_TYPE = RelationshipTypeNames.indexOf("parOf");

  public static final AttributeNames ATTRIBUTES = new AttributeNames(
          "extLst", "modelId", "type", "srcId", "destId", "srcOrd",
          "destOrd", "parTransId", "sibTransId", "presId"
  );

  public abstract static class PointHandler extends MemberInfoBase {
  }

  public String modelId;
  /**
   * Holds an index into RelationshipTypeNames, not the name; writeContent restores the name
   * through names[type - baseIndex].
   */
  public int type;
  public String srcId;
  public String destId;
  /**
   * Held as long so that an unsigned 32-bit value fits: parseInt yields an int, and masking with
   * 0xFFFFFFFFL turns -1 into 4294967295.
   */
  public long srcOrd;
  public long destOrd;
  public String parTransId;
  public String sibTransId;
  public String presId;
  public ExtensionList2 extLst;

  public DiagramPointElement() {
    initialize();
  }

  /**
   * setDefaults runs first so that attributes missing from the input keep their defaults;
   * initHandlers is not called on this path.
   */
  public DiagramPointElement(XmlReader reader) {
    setDefaults();
    readContent(reader);
  }

  @Override
  public void setDefaults() {
    // These defaults are the exact values writeContent tests against, so fields left unchanged are
    // not written.
    type = DEFAULT_TYPE;
    parTransId = "0";
    sibTransId = "0";
    presId = "";
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.getLocalName();

    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }

      boolean parsed = true;
      // Index 0 is the extLst child name, so no attribute case handles it and an attribute of that
      // name is ignored.
      switch (ATTRIBUTES.indexOf(reader.getName())) {
        case 1: // modelId
          modelId = reader.getValue();
          break;
        case 2: // type
          type = RelationshipTypeNames.indexOf(reader.getValue());
          break;
        case 3: // srcId
          srcId = reader.getValue();
          break;
        case 4: // destId
          destId = reader.getValue();
          break;
        case 5: // srcOrd
          srcOrd = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
          break;
        case 6: // destOrd
          destOrd = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
          break;
        case 7: // parTransId
          parTransId = reader.getValue();
          break;
        case 8:    // sibTransId
          sibTransId = reader.getValue();
          break;
        case 9:    // presId
          presId = reader.getValue();
          break;
        default:
          parsed = false;
      }

      if (!parsed) {
        // Same cases as above, tried under the name from resolvePrefixedName when the written name
        // matched nothing.
        switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
          case 1: // modelId
            modelId = reader.getValue();
            break;
          case 2: // type
            type = RelationshipTypeNames.indexOf(reader.getValue());
            break;
          case 3: // srcId
            srcId = reader.getValue();
            break;
          case 4: // destId
            destId = reader.getValue();
            break;
          case 5: // srcOrd
            srcOrd = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
            break;
          case 6: // destOrd
            destOrd = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
            break;
          case 7: // parTransId
            parTransId = reader.getValue();
            break;
          case 8:    // sibTransId
            sibTransId = reader.getValue();
            break;
          case 9:    // presId
            presId = reader.getValue();
            break;
          default:
        }
      }
    }

    reader.moveToElement();
    if (reader.isEmptyElement()) {
      return;
    }

    // Set after a child was skipped; the reader then already stands on the next node.
    boolean skipped = false;

    // After a skip the reader already stands on the next node, so read runs only when nothing was
    // skipped or the input has ended.
    while ((skipped && !reader.isEof() || reader.read()) &&
            (reader.getNodeType() != 15 ||
                    !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
      skipped = false;
      if (reader.getNodeType() == 1) {
        // The ExtensionList2 constructor parses the extLst child. skipped stays false, so the loop
        // then calls read to move on from where that constructor stopped. A second extLst replaces
        // the first.
        if (ATTRIBUTES.indexOf(reader.getLocalName()) == 0) {
          extLst = new ExtensionList2(reader);
        } else {
          reader.skip();
          skipped = true;
        }
      }
    }
  }

  @Override
  public void writeContent(String name, OoxmlRelationshipWriter writer,
                           String childName) {
    writer.writeStartElement(name, childName, null);
    writer.writeAttribute("modelId", modelId);

    final int type_ = type;
    // The index is turned back into a name by offsetting with the table's baseIndex: with a
    // baseIndex of 1, type 3 writes names[2].
    if (type_ != DEFAULT_TYPE) {
      NameTable2 typeNames = RelationshipTypeNames.VALUES;
      writer.writeAttribute("type",
              typeNames.names[type_ - typeNames.baseIndex]);
    }

    writer.writeAttribute("srcId", srcId);
    writer.writeAttribute("destId", destId);
    // srcOrd and destOrd are always written, as formatted longs, even when they are zero.
    writer.writeAttribute("srcOrd", XmlValues.formatLong(srcOrd));
    writer.writeAttribute("destOrd", XmlValues.formatLong(destOrd));

    if (!"0".equals(parTransId)) {
      writer.writeAttribute("parTransId", parTransId);
    }

    if (!"0".equals(sibTransId)) {
      writer.writeAttribute("sibTransId", sibTransId);
    }

    if (!"".equals(presId)) {
      writer.writeAttribute("presId", presId);
    }

    ExtensionList2 extLst_ = extLst;
    if (extLst_ != null) {
      // The extension list is written under the "dgm" prefix, after every attribute.
      extLst_.writeContent("dgm", writer, "extLst");
    }

    writer.writeEndElement(false);
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
