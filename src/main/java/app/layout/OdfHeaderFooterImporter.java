/*
 * Reads the attributes and children of a header-footer-properties element into a ComputedStyle.
 * OdfDocumentImporter.readMargins takes the margin attributes first. min-height, height and
 * dynamic-spacing fill widthValue, heightValue and hasBorder. The other listed names only raise
 * unsupported warnings, and names not in the table raise unexpected warnings. The child elements
 * are then read through, and a background image is reported as unsupported.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;

/** Imports XML attributes of style {@code header-footer-properties} */
public final class OdfHeaderFooterImporter {

  /**
   * Indexes follow the array in the static block; for example, min-height is 0 and shadow is 19.
   */
  public static final NameTable attributeNames;

  public static void importHeaderFooter(OdfDocumentImporter ctx, ComputedStyle bbox) {
    LayoutSettings2 fontReferences = new LayoutSettings2();
    StreamReader context = ctx.xmlReader;
    while (context.moveToNextAttribute()) {
      // readMargins returns true when it has used the attribute, so margin attributes never reach
      // the switch.
      if (OdfDocumentImporter.readMargins(context, bbox.borderState)) continue;
      switch (OdfHeaderFooterImporter.attributeNames.indexOf(context.getLocalName())) {
        default: {
          ctx.warnUnexpected("style:header-footer-properties", context.getLocalName());
          break;
        }
        case 2: {
          // Only the exact string true sets the flag; any other value, including TRUE, clears it.
          bbox.hasBorder = "true".equals(context.getValue());
          break;
        }
        case 0: {
          // min-height is converted with toTwipsInt and stored in widthValue, not in a height
          // field.
          bbox.widthValue = LengthUnits.toTwipsInt(context.getValue());
          break;
        }
        case 1: {
          bbox.heightValue = LengthUnits.toTwipsInt(context.getValue());
          break;
        }
        case 3: 
        case 4: 
        case 5: 
        case 6: 
        case 7: 
        case 8: 
        case 9: 
        case 10: 
        case 11: 
        case 12: 
        case 13: 
        case 14: 
        case 15: 
        case 16: 
        case 17: 
        case 18: 
        case 19: {
          ctx.warnUnsupported(256, false, "style:header-footer-properties");
        }
      }
    }
    AttributeReader xmlReader = ctx.xmlReader;
    while (xmlReader.moveToNextChild("header-footer-properties", 0)) {
      if ("background-image".equals(xmlReader.getLocalName())) {
        ctx.warnUnsupported(1, true, "style:header-footer-properties");
        continue;
      }
      xmlReader.skip();
    }
    if (fontReferences.getCount() > 0) {
      bbox.fontRef = fontReferences;
    }
  }

  static {
    String[] stringArray = new String[]{"min-height", "height", "dynamic-spacing", "background-color", "border", "border-bottom", "border-left", "border-right", "border-top", "padding", "padding-bottom", "padding-left", "padding-right", "padding-top", "border-line-width", "border-line-width-bottom", "border-line-width-left", "border-line-width-right", "border-line-width-top", "shadow"};
    attributeNames = new NameTable(stringArray);
  }
}
