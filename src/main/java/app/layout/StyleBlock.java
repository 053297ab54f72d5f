/*
 * Collects CSS declarations into a named collection. Each setter wraps its input in a specific
 * value type and adds one declaration, or four for margins and however many the handler produces
 * for shorthands. getProperty reads a declaration's value back by name, getBlock takes a snapshot,
 * and iteration walks the declarations directly. Whether adding a name that is already present
 * replaces the old declaration is left to the collection's add.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.StringUtil;
import java.util.Iterator;

public final class StyleBlock implements Iterable<PositionedElement> {
   public NamedItemCollection declarations = new NamedItemCollection();

   /**
    * Wraps the value as literal text, unlike set and setQuotedProperty, which store a keyword
    * value.
    */
   public final void setStringProperty(String name, String value) {
      StringUtil.hasText(value);
      StyleDeclaration b = new StyleDeclaration(name, new LiteralText(value), (byte) 0);
      this.declarations.add(b);
   }

   /**
    * Plain set stores the value as a keyword value through setQuotedProperty.
    */
   public final void set(String name, String value) {
      setQuotedProperty(name, value);
   }

   public final StyleProperties getBlock() {
      return this.declarations.snapshot();
   }

   /** The declarations as the text of a style attribute, fonts resolved as the writer writes them. */
   public final String toCssText() {
      return getBlock().withResolvedFonts().describe();
   }

   /**
    * Each name is parsed as a color or keyword and collected into one list, giving a single
    * font-family declaration. An empty argument list adds nothing.
    */
   public final void setFontFamily(String... names) {
      if (names.length != 0) {
         ElementList2 l = new ElementList2();

         for(String n : names) {
            CssValue v = CssValueFactory.parseColorOrKeyword(n);
            ByteUtil.addItem(l.items, v);
            l.items.size();
         }

         ArgumentList p = new ArgumentList(l);
         StyleDeclaration d = new StyleDeclaration("font-family", p);
         this.declarations.add(d);
      }
   }

   /**
    * Returns the named declaration's origin sequence, or null when the name is absent; getValue is
    * an alias.
    */
   public final ObjectSequence getProperty(String property) {
      PositionedElement d = this.declarations.table.get(property);
      return d == null ? null : d.origin;
   }

   public final ObjectSequence getValue(String property) {
      return getProperty(property);
   }

   /**
    * Only text that passes hasText adds a declaration; the text is stored as a keyword inside a
    * DefaultLength.
    */
   public final void setTextDecoration(String value) {
      if (StringUtil.hasText(value)) {
         KeywordValue k = new KeywordValue(value);
         DefaultLength cv = new DefaultLength(k);
         StyleDeclaration d = new StyleDeclaration("text-decoration", cv);
         this.declarations.add(d);
      }
   }

   /**
    * The plain double is stored as a PercentLength, the same value type setPercentProperty uses.
    */
   public final void setDoubleProperty(String property, double value) {
      PercentLength p = new PercentLength(value);
      StyleDeclaration d = new StyleDeclaration(property, p, (byte) 0);
      this.declarations.add(d);
   }

   /**
    * All four sides use unit code 4 and become separate margin-top, margin-right, margin-bottom
    * and margin-left entries.
    */
   public final void setMargins(double top, double right, double bottom, double left) {
      CssLength cssTop = new CssLength(top, 4);
      CssLength cssRight = new CssLength(right, 4);
      CssLength cssBottom = new CssLength(bottom, 4);
      CssLength cssLeft = new CssLength(left, 4);
      this.setMarginValues(cssTop, cssRight, cssBottom, cssLeft);
   }

   public final int getCount() {
      return this.declarations.table.getCount();
   }

   public final void setPointProperty(String name, double value) {
      NumberValue2 v = new NumberValue2(value);
      StyleDeclaration d = new StyleDeclaration(name, v, (byte) 0);
      this.declarations.add(d);
   }

   /**
    * Builds a border handler from the current format context's stylesheet and expands width, style
    * and color into declarations through setShorthandValues.
    */
   public final void setBorderValues(CssValue borderWidth, CssValue style, CssValue color) {
      StyleProperty handler = new BorderProperty(FormatContext.getInstance().stylesheet);
      this.setShorthandValues(handler, borderWidth, style, color);
   }

   @Override
   public final Iterator<PositionedElement> iterator() {
      return this.declarations.iterator();
   }

   public final void setTextDecorationList(ElementList2 lines) {
      DefaultLength cv = new DefaultLength(lines);
      StyleDeclaration d = new StyleDeclaration("text-decoration", cv);
      this.declarations.add(d);
   }

   public final void setColorProperty(String propertyName, Color2 color) {
      ColorValue e = new ColorValue(color);
      StyleDeclaration d = new StyleDeclaration(propertyName, e, (byte) 0);
      this.declarations.add(d);
   }

   public final void setMarginValues(CssValue top, CssValue right, CssValue bottom, CssValue left) {
      WordCalculations.queueEntry("margin-top", top, (byte) 0, this.declarations);
      WordCalculations.queueEntry("margin-right", right, (byte) 0, this.declarations);
      WordCalculations.queueEntry("margin-bottom", bottom, (byte) 0, this.declarations);
      WordCalculations.queueEntry("margin-left", left, (byte) 0, this.declarations);
   }

   /**
    * v1 always starts the list, while v2 and v3 are appended only when non-null; e.g. (w, null, c)
    * passes the list [w, c] to the handler, and every declaration it returns is added.
    */
   public final void setShorthandValues(StyleProperty handler, CssValue v1, CssValue v2, CssValue v3) {
      CssValue[] values = new CssValue[]{v1};
      ElementList2 l = new ElementList2();
      ByteUtil.addAllItems(l.items, values);
      if (v2 != null) {
         ByteUtil.addItem(l.items, v2);
         l.items.size();
      }

      if (v3 != null) {
         ByteUtil.addItem(l.items, v3);
         l.items.size();
      }

      StyleProperties b = handler.toRule(l, false);
      this.declarations.addAll(b);
   }

   /**
    * The unit code goes to CssLength unchanged; setLengthProperty and putLength both delegate
    * here.
    */
   public final void setMeasuredProperty(String propertyName, double value, int units) {
      CssLength cv = new CssLength(value, units);
      StyleDeclaration d = new StyleDeclaration(propertyName, cv, (byte) 0);
      this.declarations.add(d);
   }

   /** A percentage value, such as width: 50%. */
   public final void setPercentProperty(String propertyName, double percent) {
      this.declarations.add(new StyleDeclaration(propertyName, new PercentLength(percent), (byte) 0));
   }

   /** The length forms the HTML writers call. */
   public final void setLengthProperty(String propertyName, double value, int units) {
      setMeasuredProperty(propertyName, value, units);
   }

   public final void putLength(String propertyName, double value, int units) {
      setMeasuredProperty(propertyName, value, units);
   }

   public final void setFunctionProperty(String name, String functionUrl, ElementList2 idSequence) {
      StringUtil.hasText(functionUrl);
      idSequence.getCount();
      FunctionValue f = new FunctionValue(functionUrl, idSequence);
      StyleDeclaration d = new StyleDeclaration(name, f, (byte) 0);
      this.declarations.add(d);
   }

   /**
    * Stores the text as a UrlValue, while setQuotedProperty below stores its text as a
    * KeywordValue.
    */
   public final void setKeywordProperty(String property, String text) {
      StringUtil.hasText(text);
      UrlValue u = new UrlValue(text);
      StyleDeclaration d = new StyleDeclaration(property, u, (byte) 0);
      this.declarations.add(d);
   }

   /**
    * The key becomes the property name, and the text is wrapped as a keyword value.
    */
   public final void setQuotedProperty(String key, String text) {
      StringUtil.hasText(text);
      KeywordValue property = new KeywordValue(text);
      StyleDeclaration d = new StyleDeclaration(key, property, (byte) 0);
      this.declarations.add(d);
   }
}
