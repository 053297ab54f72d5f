/*
 * Converts a document style's paragraph and run formatting into CSS rules and collects them in
 * cells. buildChildren derives the selectors for a style from its heading tag or from the class
 * names held in context. applyStyle turns the two attribute sets into one StyleBlock, pairs it
 * with those selectors and appends the pair. Fonts go through renderer, colours through
 * tableContext, and fileName in settings prefixes every class name built here. context is not set
 * by the constructor and has to be assigned before lookupString or buildChildren run; hasContext
 * reports whether it is.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.StringUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class ElementBuilder {
   /**
    * Rules produced by applyStyle, one StyleDeclarations for each call that wrote at least one
    * property, in call order.
    */
   public ArrayList<StyleDeclarations> cells;
   /**
    * Style id registry supplying class names by style index; left null by the constructor.
    */
   public StyleIdRegistry context;
   public Document resources;
   public FontResolver3 renderer;
   public SaveOptions3 settings;
   public ArrayList<StylePair> borders;
   public ArrayList<ValueHolder2> images;
   public ColorResolver2 tableContext;
   /**
    * Paragraph keys that applyStyle reads as end indent, start indent, space before and space
    * after, in the form copyAttributes takes.
    */
   public static int[] ROW_SPACING_NARROW = {1150, 1160, 1200, 1220};
   /**
    * Only the space-before and space-after keys from the list above.
    */
   public static int[] ROW_SPACING_TWIPS = {1200, 1220};
   public static int[] CELL_MARGINS = {190, 60};

   public ElementBuilder(Document resources, SaveOptions3 settings, ColorResolver2 tableContext) {
      this.resources = resources;
      this.settings = settings;
      // Built from the same document and settings; applyStyle asks it for the font-family list of
      // a run's font.
      this.renderer = new FontResolver3(this.resources, this.settings);
      this.tableContext = tableContext;
      this.cells = new ArrayList<>();
      this.borders = new ArrayList<>();
      this.images = new ArrayList<>();
   }

   /**
    * Copies the source value for each key, in keys order, into target; keys absent from source are
    * skipped and leave target unchanged, so an empty keys array copies nothing.
    */
   public static void copyAttributes(int[] keys, AttributeSet4 source, AttributeSet4 target) {
      int count = keys.length;

      for(int i = 0; i < count; ++i) {
         int key = keys[i];
         int index = source.indexOf(key);
         if (index >= 0) {
            target.addAttribute(key, source.valueAt(index));
         }
      }

   }

   /**
    * Style type 2 gives a span element combined with the class, so the rule matches only spans
    * carrying that class; every other type gives a bare class selector.
    */
   public static AbstractTableFilter createNode(String name, int styleType) {
      if (styleType == 2) {
         TextRun4 span = Key.forElement("span");
         ClassSelector selector = new ClassSelector(name);
         return new PairedSelector(span, selector);
      } else {
         return Key.forClass(name);
      }
   }

   /**
    * Reads the name stored for index in the registry, so context must be set first.
    */
   public final String lookupString(int index) {
      return this.context.idsByIndex.get(index);
   }

   /**
    * When fileName is non-empty the name is combined with it through Calculations; otherwise text
    * comes back unchanged.
    */
   public final String prefixText(String text) {
      return StringUtil.isNotEmpty(this.settings.fileName) ? Calculations.appendTwoStringsBuilder(new StringBuilder(), this.settings.fileName, text) : text;
   }

   /**
    * The first selector comes from the heading tag: a nonzero style whose tag is p uses its
    * registered class name instead, while style 0 and heading styles keep an element selector.
    * Extra class names registered for the same style index follow in order, so the array is never
    * empty.
    */
   public final AbstractTableFilter[] buildChildren(Style style) {
      ArrayList list = new ArrayList<>();
      String tag = HtmlExporter.headingTag(style.styleId);
      if (style.styleId != 0 && "p".equals(tag)) {
         tag = this.context.getStyleId(style.styleId);
         list.add(createNode(this.prefixText(tag), style.styleType));
      } else {
         list.add(Key.forElement(tag));
      }

      list.size();
      StyleIdRegistry registry = this.context;
      int styleId = style.styleId;
      String[] names = registry.listIdsByIndex.get(styleId);
      if (names != null) {
         int count = names.length;

         for(int i = 0; i < count; ++i) {
            String name = names[i];
            list.add(createNode(this.prefixText(name), style.styleType));
            list.size();
         }
      }

      return (AbstractTableFilter[])list.toArray(new AbstractTableFilter[0]);
   }

   public final boolean applyStyle(AbstractTableFilter[] selectors, ParaProps paragraph, ChartDefaults2 run, boolean writeDefaults) throws Exception {
      boolean hasParagraph;
      // A paragraph set whose only key is 1000 counts as empty, so on its own it never yields a
      // rule.
      if (paragraph != null && paragraph.getCount() > 0 && (paragraph.getCount() != 1 || paragraph.keyAt(0) != 1000)) {
         hasParagraph = true;
      } else {
         hasParagraph = false;
      }

      boolean hasRun;
      if (run != null && run.getCount() > 0) {
         hasRun = true;
      } else {
         hasRun = false;
      }

      // Nothing to write: cells is left untouched and false tells the caller no rule exists.
      if (!hasParagraph && !hasRun) {
         return false;
      } else {
         StyleBlock block;
         if (hasParagraph) {
            block = new StyleBlock();
            MarginStyle2 margins = new MarginStyle2();
            // Read once before the loop because it changes both the default alignment and how the
            // indents are mapped onto sides.
            boolean rightToLeft = (Boolean)paragraph.getValueOrDefault(1560);
            int count = paragraph.getCount();
            int indentMode = 0;
            boolean hasStartIndent = false;
            boolean hasEndIndent = false;
            boolean hasFirstLineIndent = false;

            for(int i = 0; i < count; ++i) {
               int key = paragraph.keyAt(i);
               Object value = paragraph.get(key);
               String breakValue = "auto";
               switch(key) {
               case 1020: {
                  int alignment = (Integer)value;
                  // Alignment 0 in a right-to-left paragraph is emitted as 2; a resulting 0 is
                  // written only with writeDefaults.
                  if (alignment == 0 && rightToLeft) {
                     alignment = 2;
                  }

                  if (alignment != 0 || writeDefaults) {
                     block.setQuotedProperty("text-align", CssUtil.paragraphAlignName(alignment));
                  }
                  break;
               }
               // For both page-break flags a true value always writes avoid, and a false one
               // writes auto only when defaults are requested.
               case 1040: {
                  boolean flag = (Boolean)value;
                  if (flag || writeDefaults) {
                     block.setQuotedProperty("page-break-inside", flag ? "avoid" : "auto");
                  }
                  break;
               }
               case 1050: {
                  boolean flag = (Boolean)value;
                  if (flag || writeDefaults) {
                     block.setQuotedProperty("page-break-after", flag ? "avoid" : "auto");
                  }
                  break;
               }
               case 1060: {
                  boolean flag = (Boolean)value;
                  // A true flag writes always; false falls back to the auto set at the top of this
                  // iteration, and only under writeDefaults.
                  if (flag || writeDefaults) {
                     if (flag) {
                        breakValue = "always";
                     }

                     block.setQuotedProperty("page-break-before", breakValue);
                  }
                  break;
               }
               case 1120:
                  indentMode = (Integer)value;
                  break;
               // Indent keys only record presence here; their values are read after the loop with
               // defaults, so the order of keys in the set does not matter.
               case 1150:
                  hasEndIndent = true;
                  break;
               case 1160:
                  hasStartIndent = true;
                  break;
               case 1170:
                  hasFirstLineIndent = true;
                  break;
               case 1200:
                  // Spacing is stored in twips; 240 twips becomes 12.0 points.
                  margins.setTop(((Integer)value).intValue() / 20.0D);
                  break;
               case 1220:
                  margins.setBottom(((Integer)value).intValue() / 20.0D);
                  break;
               case 1350: {
                  // Keys 1350 to 1380 each pass a different side index to BorderCss; a border that
                  // reports isNone writes nothing.
                  LineAttributes border = (LineAttributes)value;
                  if (!border.isNone()) {
                     BorderCss.putBorder(block, border, 3, true, false);
                  }
                  break;
               }
               case 1360: {
                  LineAttributes border = (LineAttributes)value;
                  if (!border.isNone()) {
                     BorderCss.putBorder(block, border, 1, true, false);
                  }
                  break;
               }
               case 1370: {
                  LineAttributes border = (LineAttributes)value;
                  if (!border.isNone()) {
                     BorderCss.putBorder(block, border, 0, true, false);
                  }
                  break;
               }
               case 1380: {
                  LineAttributes border = (LineAttributes)value;
                  if (!border.isNone()) {
                     BorderCss.putBorder(block, border, 2, true, false);
                  }
                  break;
               }
               case 1460: {
                  InheritableStyle shading = (InheritableStyle)value;
                  if (!shading.isEmpty()) {
                     app.codec2.UnplacedHelpers.putBackgroundColor(shading, block);
                  }
                  break;
               }
               case 1470: {
                  boolean flag = (Boolean)value;
                  // A false flag writes 0 widows and orphans; a true flag writes 2 only with
                  // writeDefaults.
                  if (!flag || writeDefaults) {
                     double lines = flag ? 2 : 0;
                     block.setPointProperty("widows", lines);
                     block.setPointProperty("orphans", lines);
                  }
                  break;
               }
               case 1480: {
                  String mode = WritingModes.toCss((Integer)value);
                  if (!"lr-tb".equals(mode) || writeDefaults) {
                     block.setQuotedProperty("writing-mode", mode);
                  }
                  break;
               }
               // height picks the spacing rule and width holds the amount: rule 0 writes width
               // twips as a length unless it is zero, rule 1 always writes it, and rule 2 treats
               // width as a multiple of 240 twips, so 360 gives 1.5 and then 150 percent.
               case 1650: {
                  IntSize spacing = (IntSize)value;
                  double lineHeight;
                  switch(spacing.height) {
                  case 0:
                     lineHeight = spacing.width / 20.0D;
                     if (lineHeight != 0.0D) {
                        block.putLength("line-height", lineHeight, 4);
                     }
                     break;
                  case 1:
                     block.putLength("line-height", spacing.width / 20.0D, 4);
                     break;
                  case 2:
                     lineHeight = spacing.width / 240.0D;
                     if (lineHeight != 1.0D || writeDefaults) {
                        double percent = MathUtil.round(lineHeight * 100.0D);
                        // A multiple that rounds to exactly 100 percent is written as the keyword
                        // normal.
                        if (percent == 100.0D) {
                           block.setQuotedProperty("line-height", "normal");
                        } else {
                           block.setPercentProperty("line-height", percent);
                        }
                     }
                     break;
                  default:
                     // Any other rule aborts the whole call, so no rule for these selectors is
                     // added.
                     throw new IllegalStateException("Unknown line spacing rule.");
                  }
                  break;
               }
               default:
                  break;
               }
            }

            // indents are stored in twips
            double startIndent = ((Integer)paragraph.getValueOrDefault(1160)).intValue() / 20.0D;
            int endIndentTwips = (Integer)paragraph.getValueOrDefault(1150);
            int firstLineTwips = (Integer)paragraph.getValueOrDefault(1170);
            double endIndent = endIndentTwips / 20.0D;
            double firstLineIndent = firstLineTwips / 20.0D;
            // A nonzero indentMode marks each nonzero indent as present even without its own key;
            // for example 720 twips of start indent becomes a 36.0 left value.
            if (indentMode != 0) {
               if (startIndent != 0.0D) {
                  hasStartIndent = true;
               }

               if (endIndent != 0.0D) {
                  hasEndIndent = true;
               }

               if (firstLineIndent != 0.0D) {
                  hasFirstLineIndent = true;
               }
            }

            // text-indent needs a present first-line indent and is skipped at zero unless defaults
            // are requested.
            if (hasFirstLineIndent && (firstLineIndent != 0.0D || writeDefaults)) {
               block.putLength("text-indent", firstLineIndent, 4);
            }

            margins.setLeft(startIndent);
            margins.hasLeft = hasStartIndent;
            margins.setRight(endIndent);
            margins.hasRight = hasEndIndent;
            // The indents fill left and right, the spacing keys fill top and bottom, and rotated
            // maps them using rightToLeft; when all four sides report present, setMargins writes
            // them together, otherwise writeTo writes the sides one by one.
            SideProperties sides = margins.rotated(0, rightToLeft);
            if (sides.hasTop && sides.hasRight && sides.hasBottom && sides.hasLeft) {
               block.setMargins(sides.topValue, sides.rightValue, sides.bottomValue, sides.leftValue);
            } else {
               sides.writeTo(block);
            }
         } else {
            // Without paragraph properties the run properties start from an empty block.
            block = new StyleBlock();
         }

         if (hasRun) {
            FontResolver3 fonts = this.renderer;
            ColorResolver2 colors = this.tableContext;
            // Theme data lets FontReference.getName turn the font value into a family name.
            DocumentState documentState = this.resources.themeData;
            int count = run.getCount();
            Color2 color = null;
            String fontName = null;
            Color2 highlight = null;
            InheritableStyle shading = null;
            int verticalPosition = 0;
            int bold = 0;
            int boldScript = 0;
            int boldEastAsian = 0;
            int boldOther = 0;
            int strike = 0;
            int doubleStrike = 0;
            int italic = 0;
            int underline = 0;
            boolean hasFontSize = false;
            double fontSize = 0.0D;
            double position = 0.0D;
            boolean hasVerticalPosition = false;
            boolean hasUnderline = false;
            boolean hasPosition = false;

            for(int i = 0; i < count; ++i) {
               int key = run.keyAt(i);
               Object value = run.valueAt(i);
               // Reset on each key; only the capitals and hidden cases change it.
               String keyword = "none";
               switch(key) {
               case 20:
                  highlight = (Color2)value;
                  break;
               case 60:
                  // resolveToggle returns 0 when nothing should be written; any other result is
                  // tested with isOn to choose the on or off keyword.
                  bold = ChartXmlWriter2.resolveToggle(value, run, key, writeDefaults);
                  break;
               case 70:
                  italic = ChartXmlWriter2.resolveToggle(value, run, key, writeDefaults);
                  if (italic != 0) {
                     block.setQuotedProperty("font-style", ChartXmlWriter.isOn(italic) ? "italic" : "normal");
                  }
                  break;
               case 80:
                  strike = ChartXmlWriter2.resolveToggle(value, run, key, writeDefaults);
                  break;
               case 90:
                  boldScript = ChartXmlWriter2.resolveToggle(value, run, key, writeDefaults);
                  break;
               case 110: {
                  int smallCaps = ChartXmlWriter2.resolveToggle(value, run, key, writeDefaults);
                  if (smallCaps != 0) {
                     block.setQuotedProperty("font-variant", ChartXmlWriter.isOn(smallCaps) ? "small-caps" : "normal");
                  }
                  break;
               }
               case 120: {
                  int capitals = ChartXmlWriter2.resolveToggle(value, run, key, writeDefaults);
                  if (capitals != 0) {
                     if (ChartXmlWriter.isOn(capitals)) {
                        keyword = "uppercase";
                     }

                     block.setQuotedProperty("text-transform", keyword);
                  }
                  break;
               }
               case 130: {
                  // Hidden text writes display none when on and display inline when explicitly
                  // off.
                  int hidden = ChartXmlWriter2.resolveToggle(value, run, key, writeDefaults);
                  if (hidden != 0) {
                     if (!ChartXmlWriter.isOn(hidden)) {
                        keyword = "inline";
                     }

                     block.setQuotedProperty("display", keyword);
                  }
                  break;
               }
               case 140:
                  underline = (Integer)value;
                  hasUnderline = true;
                  break;
               case 150: {
                  // Twips to points, written even at zero when defaults are requested.
                  double letterSpacing = ((Integer)value).intValue() / 20.0D;
                  if (letterSpacing != 0.0D || writeDefaults) {
                     block.putLength("letter-spacing", letterSpacing, 4);
                  }
                  break;
               }
               case 160:
                  color = (Color2)value;
                  break;
               case 170:
                  boldEastAsian = ChartXmlWriter2.resolveToggle(value, run, key, writeDefaults);
                  break;
               case 180:
                  boldOther = ChartXmlWriter2.resolveToggle(value, run, key, writeDefaults);
                  break;
               case 190:
                  // Half-points, so 24 becomes 12.0.
                  fontSize = ((Integer)value).intValue() / 2.0D;
                  hasFontSize = true;
                  break;
               case 200:
                  // Half-points, so 6 raises text by 3.0.
                  position = ((Integer)value).intValue() / 2.0D;
                  hasPosition = true;
                  break;
               case 210:
                  // Values 1 and 2 become super and sub further down.
                  verticalPosition = (Integer)value;
                  hasVerticalPosition = true;
                  break;
               case 230:
                  fontName = FontReference.getName(value, documentState);
                  break;
               case 300:
                  doubleStrike = ChartXmlWriter2.resolveToggle(value, run, key, writeDefaults);
                  break;
               case 360: {
                  LineAttributes border = (LineAttributes)value;
                  if (!border.isNone()) {
                     BorderCss.putTextBorder(border, block);
                  }
                  break;
               }
               case 370:
                  shading = (InheritableStyle)value;
                  break;
               default:
                  break;
               }
            }

            // superscript and subscript text is drawn at two thirds of the font size
            boolean reduced;
            // The two-thirds reduction applies only when this run sets a size; the vertical
            // position then comes from this run, or from the default for key 210 when the run
            // lacks one, so a 24 half-point superscript gets font-size 8.0.
            if (hasFontSize) {
               if (verticalPosition != 0) {
                  reduced = true;
               } else {
                  reduced = false;
               }

               if (!hasVerticalPosition) {
                  if (((Integer)run.getWithDefault(210)).intValue() != 0) {
                     reduced = true;
                  } else {
                     reduced = false;
                  }
               }
            } else {
               reduced = false;
            }

            if (hasFontSize || reduced) {
               if (!hasFontSize) {
                  fontSize = ((Integer)run.getWithDefault(190)).intValue() / 2.0D;
               }

               block.putLength("font-size", reduced ? fontSize * 0.6666666666666666D : fontSize, 4);
            }

            // Any of the four bold toggles being on writes bold and sets bold to 2 for the family
            // lookup below; all of them resolved off writes normal.
            if (bold != 0 || boldScript != 0 || boldEastAsian != 0 || boldOther != 0) {
               String weight;
               if (!ChartXmlWriter.isOn(bold) && !ChartXmlWriter.isOn(boldScript) && !ChartXmlWriter.isOn(boldEastAsian) && !ChartXmlWriter.isOn(boldOther)) {
                  weight = "normal";
               } else {
                  weight = "bold";
                  bold = 2;
               }

               block.setQuotedProperty("font-weight", weight);
            }

            if (fontName != null) {
               // Style bits for the family lookup are 1 for bold and 2 for italic, so bold italic
               // asks for 3.
               int fontStyle = ChartXmlWriter.isOn(bold) ? 1 : 0;
               block.setFontFamily(fonts.resolveFamilies(fontName, ChartXmlWriter.isOn(italic) ? fontStyle | 2 : fontStyle));
            }

            boolean hasStrike;
            if (strike == 0 && doubleStrike == 0) {
               hasStrike = false;
            } else {
               hasStrike = true;
            }

            // A strike that is on gives line-through and any nonzero underline value gives
            // underline; with neither, normal is written only under writeDefaults, and otherwise
            // no decoration is set.
            if (hasUnderline || hasStrike) {
               ElementList2 decorations = new ElementList2();
               if (hasStrike && (ChartXmlWriter.isOn(strike) || ChartXmlWriter.isOn(doubleStrike))) {
                  decorations.addItem(CssValue.LINE_THROUGH);
               }

               if (underline != 0) {
                  decorations.addItem(CssValue.UNDERLINE);
               }

               if (decorations.getCount() == 0 && writeDefaults) {
                  decorations.addItem(CssValue.NORMAL);
               }

               if (decorations.getCount() != 0) {
                  block.setTextDecorationList(decorations);
               }
            }

            // An explicit position in points wins over the super or sub keyword, so the keyword is
            // ignored when both keys are present.
            if (hasPosition) {
               if (position != 0.0D || writeDefaults) {
                  block.putLength("vertical-align", position, 4);
               }
            } else if (hasVerticalPosition) {
               if (verticalPosition == 2) {
                  block.setQuotedProperty("vertical-align", "sub");
               } else if (verticalPosition == 1) {
                  block.setQuotedProperty("vertical-align", "super");
               } else if (writeDefaults) {
                  block.setQuotedProperty("vertical-align", "baseline");
               }
            }

            if (color != null) {
               // The colour is resolved against tableContext before comparing, and the default
               // foreground is left out unless defaults are requested.
               Color2 resolved = colors.resolveAgainstDefault(color);
               if (!Color2.areEqual(resolved, Color2.DEFAULT_FOREGROUND) || writeDefaults) {
                  block.setColorProperty("color", resolved);
               }
            }

            // Highlight takes precedence; shading fills the background only when there is no
            // non-empty highlight.
            if (highlight != null && !highlight.isEmpty()) {
               if (!Color2.areEqual(highlight, Color2.DEFAULT_BACKGROUND) || writeDefaults) {
                  block.setColorProperty("background-color", highlight);
               }
            } else if (shading != null && !shading.isEmpty()) {
               app.codec2.UnplacedHelpers.putBackgroundColor(shading, block);
            }
         }

         // font sizes relative to a 12pt base
         if (this.settings.relativeFontSizes) {
            // Reads back whatever font-size this call wrote, including a reduced one.
            ObjectSequence fontSizeValue = block.getValue("font-size");
            if (fontSizeValue != null) {
               fontSizeValue.update();
               int kind = fontSizeValue.first().kind;
               double size = ((CssLength)fontSizeValue.first()).getNumber();
               // A size of 18 becomes 1.5 in unit 7, while a size within rounding of 12 is removed
               // from the block.
               if (!MathUtil2.nearlyEquals(size, 12.0D)) {
                  block.putLength("font-size", size / 12.0D, 7);
               } else {
                  block.declarations.remove("font-size");
               }
            }
         }

         // All-default properties without writeDefaults leave the block empty; then no rule is
         // recorded and false is returned.
         if (block.getCount() == 0) {
            return false;
         } else {
            ByteUtil.addItem(this.cells, new StyleDeclarations(selectors, block));
            return true;
         }
      }
   }

   /**
    * True once a registry has been assigned to context.
    */
   public final boolean hasContext() {
      return this.context != null;
   }
}
