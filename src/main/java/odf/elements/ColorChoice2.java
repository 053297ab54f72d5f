/*
 * Reads and writes a colour-choice element: an idx attribute, an optional mods attribute, at most
 * one colour child and an optional styleClr child. readContent walks the attributes first, then
 * the child elements up to the matching end tag, building each recognised child from the same
 * reader. writeContent replays these fields in a fixed order (idx, mods, colour child, styleClr),
 * picking each colour child's class again from the name stored beside it.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorChoice2 extends ElementBase {

  /**
   * One table serves both child element names (positions 0 to 6) and attribute names (7 for idx, 8
   * for mods), so the attribute and element switches share its numbering; inserting or reordering
   * names shifts every case below.
   */
  public static final AttributeNames COLOR_KEYS = new AttributeNames("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "styleClr", "idx", "mods");

  public byte index;
  public String modifiers;
  public ColorTransform styleChild;
  /**
   * Holds the last colour child read, wrapped with its element name; a later colour child replaces
   * an earlier one.
   */
  public ChildEntry colorChild;

  public ColorChoice2() {
    this.initialize();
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

  public ColorChoice2(XmlReader xmlReader) {
    this.readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader) {
    String elementName = xmlReader.getElementName();
    while (xmlReader.hasNextAttribute()) {
      {
        boolean handled = false;

        if (!"xmlns".equals(xmlReader.getAttributeName())) {
          // Each attribute is first matched by its local name; only if that finds nothing is the
          // name from resolvePrefixedName tried, with the same two cases.
          String attrName = xmlReader.getAttributeLocalName();
          switch (COLOR_KEYS.indexOf(attrName)) {
          case 7: {
            handled = true;
            String str = xmlReader.getValue();
            this.index = SpacingEnum.parse(str);
            break;
          }
          case 8: {
            handled = true;
            this.modifiers = xmlReader.getValue();
          }
          }
          if (!handled) {
            String name = this.resolvePrefixedName(xmlReader);
            switch (COLOR_KEYS.indexOf(name)) {
            case 7: {
              String str = xmlReader.getValue();
              this.index = SpacingEnum.parse(str);
              break;
            }
            case 8:
              this.modifiers = xmlReader.getValue();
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
          // Names at table positions 7 and 8 (idx, mods) have no case here and are skipped like
          // any unknown child; text nodes have no branch and are passed over.
          switch (COLOR_KEYS.indexOf(xmlReader.getElementName())) {
          case 0: {
            ColorElement2 t = new ColorElement2(xmlReader);
            this.colorChild = new ChildEntry("scrgbClr", t);
            break;
          }
          case 1: {
            SRgbColorElement t = new SRgbColorElement(xmlReader);
            this.colorChild = new ChildEntry("srgbClr", t);
            break;
          }
          case 2: {
            ColorTransformsElement t = new ColorTransformsElement(xmlReader);
            this.colorChild = new ChildEntry("hslClr", t);
            break;
          }
          case 3: {
            SystemColorElement t = new SystemColorElement(xmlReader);
            this.colorChild = new ChildEntry("sysClr", t);
            break;
          }
          case 4: {
            SchemeColorElement t = new SchemeColorElement(xmlReader);
            this.colorChild = new ChildEntry("schemeClr", t);
            break;
          }
          case 5: {
            ColorTransforms t = new ColorTransforms(xmlReader);
            this.colorChild = new ChildEntry("prstClr", t);
            break;
          }
          case 6:
            // styleClr is kept apart from the colour child, so one of each can be held at the same
            // time.
            this.styleChild = new ColorTransform(xmlReader);
            break;
          default:
            xmlReader.skip();
            done = true;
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
        byte bval = this.index;
        // Masking with 255 turns the signed byte into 0 to 255 before the name lookup; a stored
        // byte of -1, for example, looks up position 255.
        str = SpacingEnum.values.nameAt(bval & 255);
      }
      // idx is written every time, even when no idx attribute was read.
      writer.writeAttribute("idx", str);
    }
    if (this.modifiers != null) {
      {
        writer.writeAttribute("mods", this.modifiers);
      }
    }
    if (this.colorChild != null) {
      {
        // The stored name both selects the cast and becomes the child's local name, written under
        // prefix a.
        switch (COLOR_KEYS.indexOf(this.colorChild.name)) {
        case 0:
          ((ColorElement2) this.colorChild.value).writeContent("a", writer, this.colorChild.name);
          break;
        case 1:
          ((SRgbColorElement) this.colorChild.value).writeContent("a", writer, this.colorChild.name);
          break;
        case 2:
          ((ColorTransformsElement) this.colorChild.value).writeContent("a", writer, this.colorChild.name);
          break;
        case 3:
          ((SystemColorElement) this.colorChild.value).writeContent("a", writer, this.colorChild.name);
          break;
        case 4:
          ((SchemeColorElement) this.colorChild.value).writeContent("a", writer, this.colorChild.name);
          break;
        case 5:
          ((ColorTransforms) this.colorChild.value).writeContent("a", writer, this.colorChild.name);
        }
      }
    }
    if (this.styleChild != null) {
      {
        // The styleClr child goes out after the colour child, under prefix cs rather than a.
        this.styleChild.writeContent("cs", writer, "styleClr");
      }
    }
    writer.endElement(false);
  }

}
