/*
 * Translates the presentational attributes of an HTML table element into style declarations
 * appended to a collection. applyExtraProps starts from a fixed set of defaults. It then adds
 * declarations for align, rules, border, frame, cellpadding, cellspacing, hspace and vspace, calls
 * the height, width and background helpers, and handles bordercolor last. Because of this order,
 * one property such as border-top-style can be appended several times by different attributes. The
 * align, rules and frame values are lower-cased and looked up in one shared name table, and each
 * switch acts only on its own range of indices. When kind is 2, both methods also add inherit
 * declarations for font and text properties.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.NameTable;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class TableAttributes extends AlignedElementHandler {
   public static CssValue thinLength;
   public static CssValue borderColor;
   public static StyleProperties tableDefaults;
   public static final NameTable frameRuleNames;
   /**
    * Only the value 2 changes the output; every other value takes the same path.
    */
   public int kind;

   public TableAttributes(final int kind) {
      this.kind = kind;
   }

   @Override
   public final void applyStyleProps(final FlagSource element, final NamedItemCollection styles) {
      // For kind 2 only, the four font properties are set to inherit; any other kind adds nothing
      // here.
      if (this.kind == 2) {
         styles.add(new StyleDeclaration("font-weight", CssValue.INHERIT, (byte)0));
         styles.add(new StyleDeclaration("font-style", CssValue.INHERIT, (byte)0));
         styles.add(new StyleDeclaration("font-variant", CssValue.INHERIT, (byte)0));
         styles.add(new StyleDeclaration("font-size", CssValue.INHERIT, (byte)0));
      }

   }

   @Override
   public final void applyExtraProps(final FlagSource element, final NamedItemCollection styles) {
      // The defaults go in first, so every attribute-driven declaration lands after them in the
      // collection.
      styles.addAll(tableDefaults);
      // Only indices 0 to 2 act here, so an align value naming a rules or frame word, or any
      // unlisted value, adds nothing. center uses auto margins on both sides instead of a float.
      switch(frameRuleNames.indexOf(StringUtils2.toLowerInvariant(element.getAttributeOr("align", "")))) {
      case 0:
         styles.add(new StyleDeclaration("float", CssValue.FLOAT_NONE, (byte)0));
         break;
      case 1:
         styles.add(new StyleDeclaration("float", CssValue.FLOAT_LEFT, (byte)0));
         break;
      case 2:
         styles.add(new StyleDeclaration("margin-left", CssValue.AUTO, (byte)0));
         styles.add(new StyleDeclaration("margin-right", CssValue.AUTO, (byte)0));
      }

      // The rules values none, groups, rows, cols and all (indices 3 to 7) all give the same
      // result: outer border styles none, collapsed borders, and black border colours on every
      // side.
      switch(frameRuleNames.indexOf(StringUtils2.toLowerInvariant(element.getAttributeOr("rules", "")))) {
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
         styles.add(new StyleDeclaration("border-top-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-right-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-left-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-collapse", CssValue.COLLAPSE, (byte)0));
         final ColorValue ruleColor = new ColorValue(Color2.Black);
         styles.add(new StyleDeclaration("border-top-color", ruleColor, (byte)0));
         styles.add(new StyleDeclaration("border-right-color", ruleColor, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-color", ruleColor, (byte)0));
         styles.add(new StyleDeclaration("border-left-color", ruleColor, (byte)0));
         break;
      default:
         break;
      }

      final String border = element.getAttribute("border");
      // Solid outer borders need a border attribute that parses to a non-zero number. border="0"
      // skips this block but still reaches the width block below, so the widths are set while the
      // styles are not.
      if (border != null && CssUtil.parseInt(border) != 0) {
         styles.add(new StyleDeclaration("border-top-style", CssValue.BORDER_SOLID, (byte)0));
         styles.add(new StyleDeclaration("border-right-style", CssValue.BORDER_SOLID, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-style", CssValue.BORDER_SOLID, (byte)0));
         styles.add(new StyleDeclaration("border-left-style", CssValue.BORDER_SOLID, (byte)0));
      }

      if (border != null) {
         // A border value that parseInteger cannot turn into a value falls back to CssLength(1.0,
         // 6).
         CssValue borderWidth = CssValueFactory.parseInteger(border);
         if (borderWidth == null) {
            borderWidth = new CssLength(1.0D, 6);
         }

         styles.add(new StyleDeclaration("border-top-width", borderWidth, (byte)0));
         styles.add(new StyleDeclaration("border-right-width", borderWidth, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-width", borderWidth, (byte)0));
         WordCalculations.queueEntry("border-left-width", borderWidth, (byte)0, styles);
      }

      // frame picks per-side styles from indices 8 to 16. void clears all four sides, above and
      // below set top or bottom, hsides sets both, lhs and rhs set left or right, vsides sets
      // both, and box or border sets all four. These are appended after the border attribute's
      // solid styles.
      switch(frameRuleNames.indexOf(StringUtils2.toLowerInvariant(element.getAttributeOr("frame", "")))) {
      case 8:
         styles.add(new StyleDeclaration("border-top-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-right-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-left-style", CssValue.BORDER_NONE, (byte)0));
         break;
      case 9:
         styles.add(new StyleDeclaration("border-top-style", CssValue.BORDER_SOLID, (byte)0));
         styles.add(new StyleDeclaration("border-right-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-left-style", CssValue.BORDER_NONE, (byte)0));
         break;
      case 10:
         styles.add(new StyleDeclaration("border-top-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-right-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-style", CssValue.BORDER_SOLID, (byte)0));
         styles.add(new StyleDeclaration("border-left-style", CssValue.BORDER_NONE, (byte)0));
         break;
      case 11:
         styles.add(new StyleDeclaration("border-top-style", CssValue.BORDER_SOLID, (byte)0));
         styles.add(new StyleDeclaration("border-right-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-style", CssValue.BORDER_SOLID, (byte)0));
         styles.add(new StyleDeclaration("border-left-style", CssValue.BORDER_NONE, (byte)0));
         break;
      case 12:
         styles.add(new StyleDeclaration("border-top-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-right-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-left-style", CssValue.BORDER_SOLID, (byte)0));
         break;
      case 13:
         styles.add(new StyleDeclaration("border-top-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-right-style", CssValue.BORDER_SOLID, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-left-style", CssValue.BORDER_NONE, (byte)0));
         break;
      case 14:
         styles.add(new StyleDeclaration("border-top-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-right-style", CssValue.BORDER_SOLID, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-style", CssValue.BORDER_NONE, (byte)0));
         styles.add(new StyleDeclaration("border-left-style", CssValue.BORDER_SOLID, (byte)0));
         break;
      case 15:
      case 16:
         styles.add(new StyleDeclaration("border-top-style", CssValue.BORDER_SOLID, (byte)0));
         styles.add(new StyleDeclaration("border-right-style", CssValue.BORDER_SOLID, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-style", CssValue.BORDER_SOLID, (byte)0));
         styles.add(new StyleDeclaration("border-left-style", CssValue.BORDER_SOLID, (byte)0));
      }

      // Any recognised frame value, void included, also sets all four border colours to black.
      // This runs before bordercolor, so an explicit bordercolor is appended later.
      switch(frameRuleNames.indexOf(StringUtils2.toLowerInvariant(element.getAttributeOr("frame", "")))) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
         final ColorValue frameColor = new ColorValue(Color2.Black);
         styles.add(new StyleDeclaration("border-top-color", frameColor, (byte)0));
         styles.add(new StyleDeclaration("border-right-color", frameColor, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-color", frameColor, (byte)0));
         styles.add(new StyleDeclaration("border-left-color", frameColor, (byte)0));
         break;
      default:
         break;
      }

      // cellpadding and cellspacing go through parseInteger, while hspace and vspace use
      // parseNumber. Each block adds declarations only when its parse returns non-null.
      final CssValue cellPadding = CssValueFactory.parseInteger(element.getAttribute("cellpadding"));
      if (cellPadding != null) {
         styles.add(new StyleDeclaration("padding-top", cellPadding, (byte)0));
         styles.add(new StyleDeclaration("padding-right", cellPadding, (byte)0));
         styles.add(new StyleDeclaration("padding-bottom", cellPadding, (byte)0));
         WordCalculations.queueEntry("padding-left", cellPadding, (byte)0, styles);
      }

      final CssValue cellSpacing = CssValueFactory.parseInteger(element.getAttribute("cellspacing"));
      if (cellSpacing != null) {
         WordCalculations.queueEntry("border-spacing", cellSpacing, (byte)0, styles);
      }

      final CssValue hspace = CssValueFactory.parseNumber(element.getAttribute("hspace"));
      if (hspace != null) {
         styles.add(new StyleDeclaration("margin-left", hspace, (byte)0));
         WordCalculations.queueEntry("margin-right", hspace, (byte)0, styles);
      }

      final CssValue vspace = CssValueFactory.parseNumber(element.getAttribute("vspace"));
      if (vspace != null) {
         styles.add(new StyleDeclaration("margin-top", vspace, (byte)0));
         WordCalculations.queueEntry("margin-bottom", vspace, (byte)0, styles);
      }

      // Height, width and background colour are handled by shared helpers that receive the same
      // element and collection.
      setHeight(element, styles);
      setWidth(element, styles);
      ElementStyleMapper.applyBackgroundColor(element, styles);
      // bordercolor comes after the rules and frame colours in the collection, so all three can
      // add declarations for the same four colour properties.
      final CssValue borderColorValue = CssValueFactory.parseColor(element.getAttribute("bordercolor"));
      if (borderColorValue != null) {
         styles.add(new StyleDeclaration("border-top-color", borderColorValue, (byte)0));
         styles.add(new StyleDeclaration("border-right-color", borderColorValue, (byte)0));
         styles.add(new StyleDeclaration("border-bottom-color", borderColorValue, (byte)0));
         WordCalculations.queueEntry("border-left-color", borderColorValue, (byte)0, styles);
      }

      // kind 2 also makes line-height, white-space and text-align inherit, completing the set
      // started in applyStyleProps.
      if (this.kind == 2) {
         styles.add(new StyleDeclaration("line-height", CssValue.INHERIT, (byte)0));
         styles.add(new StyleDeclaration("white-space", CssValue.INHERIT, (byte)0));
         styles.add(new StyleDeclaration("text-align", CssValue.INHERIT, (byte)0));
      }
   }

   static {
      // thinLength and borderColor must be assigned before tableDefaults is built from them;
      // moving these lines would leave null values inside the defaults.
      thinLength = CssValueFactory.newLength(1.0D, 6);
      borderColor = new ColorValue(Color2.Gray);
      // The defaults are: padding of thinLength on all sides, display table, border-spacing
      // CssLength(2.0, 6), separate borders and gray border colours. No border style or width is
      // set here.
      tableDefaults = new StyleProperties(new StyleDeclaration[]{new StyleDeclaration("padding-top", thinLength, (byte)0), new StyleDeclaration("padding-right", thinLength, (byte)0), new StyleDeclaration("padding-bottom", thinLength, (byte)0), new StyleDeclaration("padding-left", thinLength, (byte)0), new StyleDeclaration("display", CssValue.TABLE, (byte)0), new StyleDeclaration("border-spacing", new CssLength(2.0D, 6), (byte)0), new StyleDeclaration("border-collapse", CssValue.SEPARATE, (byte)0), new StyleDeclaration("border-top-color", borderColor, (byte)0), new StyleDeclaration("border-right-color", borderColor, (byte)0), new StyleDeclaration("border-bottom-color", borderColor, (byte)0), new StyleDeclaration("border-left-color", borderColor, (byte)0)});
      // The index order in this table is what the switch cases above depend on: left 0, right 1,
      // center 2, none 3, groups 4, rows 5, cols 6, all 7, void 8, above 9, below 10, hsides 11,
      // lhs 12, rhs 13, vsides 14, box 15, border 16. Inserting or reordering a name shifts every
      // case after it.
      frameRuleNames = new NameTable("left", "right", "center", "none", "groups", "rows", "cols", "all", "void", "above", "below", "hsides", "lhs", "rhs", "vsides", "box", "border");
   }
}
