/*
 * Maps the drawing, presentation and 3D attributes of one element onto string fields plus an
 * unsigned z-index, ignores any child elements, and writes back only the attributes that carry a
 * value. Strings use null for unset; zIndex uses 4294967295, placed by both the reader constructor
 * and setDefaults, so an element read without draw:z-index is written without one. Attribute
 * lookup tries the qualified name first and falls back to the name from resolvePrefixedName.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawAttributes extends ElementBase {

  public static final AttributeNames
      ATTRIBUTES = new AttributeNames("dr3d:min-edge", "dr3d:max-edge", "draw:z-index",
      "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name",
      "presentation:class-names", "dr3d:transform");

  public String minEdge;
  public String maxEdge;
  public String id;
  public String layer;
  public String styleName;
  public String classNames;
  public String presentationStyle;
  public String presentationClassNames;
  public String transform;
  /**
   * A long so the parsed int can be kept as an unsigned 32-bit value; 4294967295 marks no z-index.
   */
  public long zIndex;

  public DrawAttributes(XmlReader reader) {
    // Set here directly, matching setDefaults, so the marker is in place before readContent can
    // overwrite it.
    this.zIndex = 4294967295L;
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader) {
    // Captured before attribute traversal; the end-tag check below compares getName of each end
    // tag against this value.
    String elementName = reader.getName();
    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }
      boolean handled = false;
      switch (ATTRIBUTES.indexOf(reader.getQualifiedName())) {
        case 0 /* dr3d:min-edge */:
          this.minEdge = reader.getValue();
          handled = true;
          break;
        case 1 /* dr3d:max-edge */:
          this.maxEdge = reader.getValue();
          handled = true;
          break;
        case 2 /* draw:z-index */:
          // The int is widened to long and masked to its low 32 bits, so "5" gives 5 while "-1"
          // gives 4294967295, which equals the unset marker and is then not written.
          this.zIndex = (XmlValues.parseInt(reader.getValue())) & 4294967295L;
          handled = true;
          break;
        case 3 /* draw:id */:
          this.id = reader.getValue();
          handled = true;
          break;
        case 4 /* draw:layer */:
          this.layer = reader.getValue();
          handled = true;
          break;
        case 5 /* draw:style-name */:
          this.styleName = reader.getValue();
          handled = true;
          break;
        case 6 /* draw:class-names */:
          this.classNames = reader.getValue();
          handled = true;
          break;
        case 7 /* presentation:style-name */:
          this.presentationStyle = reader.getValue();
          handled = true;
          break;
        case 8 /* presentation:class-names */:
          this.presentationClassNames = reader.getValue();
          handled = true;
          break;
        case 9 /* dr3d:transform */:
          this.transform = reader.getValue();
          handled = true;
      }
      if (handled) {
        continue;
      }
      // Reached only when the qualified name matched nothing; the same assignments are repeated
      // for the name resolvePrefixedName returns.
      switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
        case 0 /* dr3d:min-edge */:
          this.minEdge = reader.getValue();
          break;
        case 1 /* dr3d:max-edge */:
          this.maxEdge = reader.getValue();
          break;
        case 2 /* draw:z-index */:
          this.zIndex = (XmlValues.parseInt(reader.getValue())) & 4294967295L;
          break;
        case 3 /* draw:id */:
          this.id = reader.getValue();
          break;
        case 4 /* draw:layer */:
          this.layer = reader.getValue();
          break;
        case 5 /* draw:style-name */:
          this.styleName = reader.getValue();
          break;
        case 6 /* draw:class-names */:
          this.classNames = reader.getValue();
          break;
        case 7 /* presentation:style-name */:
          this.presentationStyle = reader.getValue();
          break;
        case 8 /* presentation:class-names */:
          this.presentationClassNames = reader.getValue();
          break;
        case 9 /* dr3d:transform */:
          this.transform = reader.getValue();
        default:
          break;
      }
    }
    reader.moveToElement();
    if (reader.isEmptyElement()) {
      return;
    }

    outer:
    while (true) {
      // node type 1: start tag, 15: end tag
      for (boolean skipped = false;
          (skipped && !reader.isEof() || reader.read())
              && (reader.getNodeType() != 15
              || !StringUtils.equalsNullSafe(reader.getName(), elementName));
          skipped = true) {
        if (reader.getNodeType() != 1) {
          continue outer;
        }
        // Child elements are skipped whatever their name.
        ATTRIBUTES.indexOf(reader.getName());
        reader.skip();
      }

      return;
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
    writer.startElement(prefix, elementName, null);
    // Attributes are emitted in this fixed field order, not in the order they appeared in the
    // source.
    if (this.minEdge != null) {
      writer.writeAttribute("dr3d:min-edge", this.minEdge);
    }

    if (this.maxEdge != null) {
      writer.writeAttribute("dr3d:max-edge", this.maxEdge);
    }

    // Only a z-index other than 4294967295 is emitted; a parsed 5, for example, writes
    // draw:z-index as 5.
    if (((this.zIndex) & 4294967295L) != 4294967295L) {
      writer.writeAttribute("draw:z-index", XmlValues.formatLong(this.zIndex));
    }

    if (this.id != null) {
      writer.writeAttribute("draw:id", this.id);
    }

    if (this.layer != null) {
      writer.writeAttribute("draw:layer", this.layer);
    }

    if (this.styleName != null) {
      writer.writeAttribute("draw:style-name", this.styleName);
    }

    if (this.classNames != null) {
      writer.writeAttribute("draw:class-names", this.classNames);
    }

    if (this.presentationStyle != null) {
      writer.writeAttribute("presentation:style-name", this.presentationStyle);
    }

    if (this.presentationClassNames != null) {
      writer.writeAttribute("presentation:class-names", this.presentationClassNames);
    }

    if (this.transform != null) {
      writer.writeAttribute("dr3d:transform", this.transform);
    }

    writer.endElement(false);
  }

  @Override
  public void setDefaults() {
    this.zIndex = 4294967295L;
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  public DrawAttributes() {
    initialize();
  }
}
