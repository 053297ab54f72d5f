/*
 * Turns legacy HTML image attributes (type, align, hspace, vspace and border) into CSS
 * declarations. Each attribute is looked up lowercased, and a value that is missing or unknown
 * adds nothing for that attribute.
 */
package app.layout;

import app.helpers.Calculations;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class ImageAlignHandler extends AlignedElementHandler {
  /**
   * Positions in this table are the switch cases below, so the order must not change.
   */
  public static final NameTable alignValues = new NameTable(new String[] { "left", "right", "top", "baseline", "texttop", "center", "middle", "absmiddle", "abscenter", "bottom" });
  
  public int layoutMode;
  
  public ImageAlignHandler(int layoutMode) {
    this.layoutMode = layoutMode;
  }
  
  @Override
  public final void applyStyleProps(FlagSource attributes, NamedItemCollection declarations) {
    // type="hidden" adds display:none alongside whatever the other attributes produce.
    if ("hidden".equals(StringUtils2.toLowerCase(attributes.getAttribute("type", ""))))
      declarations.add(new StyleDeclaration("display", CssValue.NONE, (byte)0)); 
    // An unknown or empty align value gives -1 and falls to the default case.
    switch (alignValues.indexOf(StringUtils2.toLowerCase(attributes.getAttribute("align", "")))) {
      case 0:
        declarations.add(new StyleDeclaration("float", CssValue.LEFT, (byte)0));
        // In layout mode 2, a floated image also gets a margin of 3 in unit 6 on the side facing
        // the text.
        if (this.layoutMode == 2) {
          CssLength margin = new CssLength(3.0D, 6);
          declarations.add(new StyleDeclaration("margin-right", margin, (byte)0));
        } 
        break;
      case 1:
        declarations.add(new StyleDeclaration("float", CssValue.RIGHT, (byte)0));
        if (this.layoutMode == 2) {
          CssLength margin = new CssLength(3.0D, 6);
          declarations.add(new StyleDeclaration("margin-left", margin, (byte)0));
        } 
        break;
      case 2:
        declarations.add(new StyleDeclaration("vertical-align", CssValue.TOP, (byte)0));
        break;
      case 3:
        declarations.add(new StyleDeclaration("vertical-align", CssValue.BASELINE, (byte)0));
        break;
      case 4:
        declarations.add(new StyleDeclaration("vertical-align", CssValue.TEXT_TOP, (byte)0));
        break;
      // center, middle, absmiddle and abscenter all become vertical-align:middle.
      case 5:
      case 6:
      case 7:
      case 8:
        declarations.add(new StyleDeclaration("vertical-align", CssValue.MIDDLE, (byte)0));
        break;
      case 9:
        declarations.add(new StyleDeclaration("vertical-align", CssValue.BOTTOM, (byte)0));
        break;
      default:
        break;
    } 
    AlignedElementHandler.setHeight(attributes, declarations);
    AlignedElementHandler.setWidth(attributes, declarations);
    // hspace sets margin-left directly and queues margin-right through
    // WordCalculations.queueEntry; vspace is handled the same way with top and bottom.
    CssValue horizontalSpace = CssValueFactory.parseNumber(attributes.getAttributeValue("hspace"));
    if (horizontalSpace != null) {
      declarations.add(new StyleDeclaration("margin-left", horizontalSpace, (byte)0));
      WordCalculations.queueEntry("margin-right", horizontalSpace, (byte)0, declarations);
    } 
    CssValue verticalSpace = CssValueFactory.parseNumber(attributes.getAttributeValue("vspace"));
    if (verticalSpace != null) {
      declarations.add(new StyleDeclaration("margin-top", verticalSpace, (byte)0));
      WordCalculations.queueEntry("margin-bottom", verticalSpace, (byte)0, declarations);
    } 
    int border = CssUtil.parseInt(attributes.getAttributeValue("border"));
    // A border of 0 or less adds nothing; otherwise all four sides get that width in unit 6 and a
    // solid style.
    if (border > 0) {
      CssLength borderWidth = new CssLength(border, 6);
      declarations.add(new StyleDeclaration("border-top-width", borderWidth, (byte)0));
      declarations.add(new StyleDeclaration("border-right-width", borderWidth, (byte)0));
      declarations.add(new StyleDeclaration("border-bottom-width", borderWidth, (byte)0));
      declarations.add(new StyleDeclaration("border-left-width", borderWidth, (byte)0));
      declarations.add(new StyleDeclaration("border-top-style", CssValue.SOLID, (byte)0));
      declarations.add(new StyleDeclaration("border-right-style", CssValue.SOLID, (byte)0));
      declarations.add(new StyleDeclaration("border-bottom-style", CssValue.SOLID, (byte)0));
      declarations.add(new StyleDeclaration("border-left-style", CssValue.SOLID, (byte)0));
    } 
  }
}
