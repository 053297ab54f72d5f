/*
 * Stores a font id with two enumerated settings, type and alignment, each kept as an int code
 * parsed from its attribute text, and writes them back. setDefaults runs before readContent so
 * that absent type or alignment attributes keep the codes for fullwidthKatakana and left.
 * writeContent leaves out either setting while it equals that default but emits fontId on every
 * call. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FontDescriptor extends ElementBase {

  /**
   * Computed once at class load by parsing the default name, so setDefaults and the comparison in
   * writeContent use the same code.
   */
  public static final int DEFAULT_TYPE = KanaConversionType.parseValue("fullwidthKatakana");
  public static final int DEFAULT_ALIGNMENT = AlignmentCodec.parseAlignment("left");
  public static final AttributeNames
      ATTRIBUTES = new AttributeNames("fontId", "type", "alignment");

  /**
   * Unsigned 32-bit id held in a long; it has no unset marker, so an id never read is written with
   * value 0.
   */
  public long fontId;
  public int type;
  public int alignment;

  public FontDescriptor(XmlReader reader) {
    setDefaults();
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.getLocalName();
    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }
      boolean handled = false;
      switch (ATTRIBUTES.indexOf(reader.getQualifiedName())) {
        case 0 /* fontId */:
          // Widened then masked to 32 bits, so a parsed -1 is stored as 4294967295.
          this.fontId = (XmlValues.parseInt(reader.getValue())) & 4294967295L;
          handled = true;
          break;
        case 1 /* type */:
          this.type = KanaConversionType.parseValue(reader.getValue());
          handled = true;
          break;
        case 2 /* alignment */:
          this.alignment = AlignmentCodec.parseAlignment(reader.getValue());
          handled = true;
      }
      if (handled) {
        continue;
      }
      // Reached only when the qualified name matched nothing; the name from resolvePrefixedName is
      // tried with the same assignments.
      switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
        case 0 /* fontId */:
          this.fontId = (XmlValues.parseInt(reader.getValue())) & 4294967295L;
          break;
        case 1 /* type */:
          this.type = KanaConversionType.parseValue(reader.getValue());
          break;
        case 2 /* alignment */:
          this.alignment = AlignmentCodec.parseAlignment(reader.getValue());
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
              || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName));
          skipped = true) {
        if (reader.getNodeType() != 1) {
          continue outer;
        }
        ATTRIBUTES.indexOf(reader.getLocalName());
        reader.skip();
      }

      return;
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
    writer.startElement(prefix, elementName, null);
    writer.writeAttribute("fontId", XmlValues.formatLong(this.fontId));
    if (this.type != DEFAULT_TYPE) {
      NameTable2 types = KanaConversionType.VALUES;
      // Codes are offset by the table's baseIndex, so the code equal to baseIndex maps to
      // names[0]; with baseIndex 1, a code of 3 writes names[2].
      writer.writeAttribute("type", types.names[this.type - types.baseIndex]);
    }

    if (this.alignment != DEFAULT_ALIGNMENT) {
      NameTable2 alignments = AlignmentCodec.alignmentNames;
      writer.writeAttribute("alignment", alignments.names[this.alignment - alignments.baseIndex]);
    }

    writer.endElement(false);
  }

  @Override
  public void setDefaults() {
    this.type = DEFAULT_TYPE;
    this.alignment = DEFAULT_ALIGNMENT;
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  /**
   * Subclasses supply apply, which receives the descriptor to act on.
   */
  public abstract static class Handler2 extends MemberInfoBase {

    public abstract void apply(FontDescriptor descriptor);
  }
}
