/*
 * Lays out a string into lines inside a frame, all from the constructor. It normalizes the text
 * and takes metrics from the fallback font when there is one, else from the main font. It builds a
 * paint factory, with one paint if a single font is used or a per-character paint attribute
 * otherwise. It then fills a shared TextLine state and picks one of four line breakers. The loop
 * then asks the breaker for each line's end, turns the queued runs into a TextRun or MultiRun, and
 * appends it to lines. After that, nextLine hands lines out. getOffset, fits, resolveLineSpacing
 * and getTotalHeight all read state.runCount, the number of lines emitted so far.
 */
package app.text.layout3;

import android.text.TextPaint;

import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.drawing3.Graphics;
import app.render2.DrawingHelpers;
import app.drawing3.StringFormat;
import f.g.b.yf0.fallback.FontFallback;
import app.shared.core.drawing.geometry.RectangleD;
import app.graphics.brush.AffineMatrix;
import app.helpers.Calculations;
import app.image.tiff.cache.CachedReaderHolder;
import app.core.graphics.drawing.linebreak.BaseLineBreaker;
import app.core.graphics.drawing.linebreak.CharLineBreaker;
import app.core.graphics.drawing.linebreak.FixedWidthBreaker;
import app.core.graphics.drawing.linebreak.GreedyWordBreaker;
import app.core.graphics.drawing.linebreak.WordLineBreaker;
import render.api.RenderHost;
import app.render.canvas.DefaultPen;
import f.g.b.yf0.render2.DefaultResolution;
import app.text.PlatformPaths;
import text.layout.GlyphRun;
import text.layout.TextMeasurer;
import app.text.layout4.InlineBox;
import app.text.layout4.MultiRun;
import app.text.layout4.TextRun;
import app.text.layout5.LayoutFactory;
import app.text.layout5.LayoutMarker;
import f.g.b.yf0.textlayout.AttributedTextFactory;
import f.g.b.yf0.textlayout.PaintSettings;
import f.g.b.yf0.textlayout.TextPaintAttribute;
import f.g.b.yf0.textlayout.TextPaintFactory;
import f.g.b.yf0.textlayout.TextStyler;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentNullException;

import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class TextLayoutEngine {
   /**
    * Rotation by a quarter turn (π/2 radians); defaultOffset returns it for vertical frames.
    */
   public static final AffineMatrix quarterTurn = new AffineMatrix(RectangleD.fromRotation(1.5707964F));

   /**
    * Set once in the static block below and copied into every TextLine as its lineBreak.
    */
   public static String defaultLineBreak;

   public final Graphics context;

   public final String text;

   public final app.drawing3.Font font;

   public final app.drawing3.Font fallbackFont;

   public final LayoutMarker styleSource;

   public final StringFormat frame;

   /**
    * True when the constructor got a null format. In that case a default StringFormat(0, 0) is
    * used, the indent is 0 and tab stops come from DrawingHelpers.
    */
   public final boolean hasFixedFrame;

   public final float frameWidth;

   public final float frameHeight;

   /**
    * Filled in order by the constructor loop and read back through nextLine, with lineIndex as the
    * cursor.
    */
   public List<GlyphMetrics> lines = new ArrayList();

   /**
    * ascent, descent, leading and lineHeight all come from the fallback font when one is given,
    * otherwise from font.
    */
   public float ascent;

   public float descent;

   public float leading;

   public float lineHeight;

   /**
    * Only nextLine moves it forward, and nothing resets it, so lines can be walked once.
    */
   public int lineIndex = 0;

   public LayoutFactory paint;

   /**
    * Stays null, like paint, when the text is empty, because both are only built for non-empty
    * text.
    */
   public TextMeasurer glyphMetrics;

   /**
    * Shared with the chosen breaker, which gets the same object. runCount grows by one per emitted
    * line and is read by the height methods.
    */
   public TextLine state;

   public BaseLineBreaker engine;

   public TextLayoutEngine(Graphics g, String text, app.drawing3.Font font, app.drawing3.Font fallbackFont, LayoutMarker paint, StringFormat frame, float width, float height) {
      if (font == null) {
         throw new ArgumentNullException("Value of 'font' cannot be null");
      } else {
         this.context = g;
         this.text = text != null ? text.replaceAll("\uffff", "\ufffe") : "";
         this.font = font;
         this.fallbackFont = fallbackFont;
         this.styleSource = paint;
         this.hasFixedFrame = frame == null;
         this.frame = frame != null ? frame : new StringFormat(0, 0);
         this.frameWidth = width;
         this.frameHeight = height;
         // Vertical metrics come from the fallback font whenever it is non-null, even if
         // hasFallbackFont is false because the names match.
         app.drawing3.Font metric = this.fallbackFont != null ? this.fallbackFont : this.font;
         this.ascent = FontFallback.getAscentWidth(metric);
         this.descent = FontFallback.getDescentWidth(metric);
         FontFamily ff = metric.family;
         int style = metric.getStyle();
         int descass = ff.getEmHeight(style);
         int descasc = ff.getCellDescent(style);
         int sp = ff.getLineSpacing(style);
         // Leading is the em height minus cell descent minus line spacing, all in family design
         // units, converted by FontFallback.measureWidth for this font.
         this.leading = FontFallback.measureWidth(ff, metric, descass - descasc - sp);
         this.lineHeight = FontFallback.measureWidth(ff, metric, ff.getEmHeight(metric.getStyle()));
         if (this.text.length() > 0) {
            // A fallback with the same name as the main font counts as none, so AttributedText
            // then does no run splitting.
            app.drawing3.Font fontRef = this.hasFallbackFont() ? this.fallbackFont : null;
            AttributedText attributedText = new AttributedText(this.text, this.font, fontRef);
            DefaultPen pens = (DefaultPen)RenderHost.getGraphics().pens;
            if (pens == null) {
               throw new NullPointerException();
            }

            TextStyler styler = new TextStyler(this.text, attributedText, (PaintSettings)this.styleSource);
            AttributedString attributed = styler.fontSource.buildAttributedString();
            HashSet<app.drawing3.Font> fontSource = (HashSet)styler.collectFonts(attributed);
            LayoutFactory painter;
            // A single font means one TextPaint serves the whole text.
            if (fontSource.size() == 1) {
               TextPaint textPaint = styler.createPaint(fontSource.iterator().next(), styler.defaults);
               painter = new TextPaintFactory(styler.fontFamily, textPaint, null);
            } else {
               PaintSettings settings = styler.defaults;
               // Caches one paint per distinct font, so each font's paint is created only once
               // however many characters use it.
               HashMap<app.drawing3.Font, TextPaint> paints = new HashMap<>();
               AttributedCharacterIterator iterator = attributed.getIterator();
               char ch = iterator.first();
               int index = 0;
               // every character carries the paint of its font, one paint per font
               while (ch != '\uffff') {
                  app.drawing3.Font runFont = (app.drawing3.Font)iterator.getAttribute(TextAttribute.FONT);
                  TextPaint textPaint = paints.get(runFont);
                  if (textPaint == null) {
                     textPaint = styler.createPaint(runFont, settings);
                     paints.put(runFont, textPaint);
                  }

                  // Each attribute covers exactly one character, [index, index + 1), so index must
                  // advance together with the iterator.
                  attributed.addAttribute(TextPaintAttribute.TEXT_PAINT_KEY, textPaint, index, index + 1);
                  ch = iterator.next();
                  ++index;
               }

               painter = new AttributedTextFactory(styler.fontFamily, attributed, null);
            }

            this.paint = painter;
            this.glyphMetrics = new GlyphRun(this.text, this.font, fontRef);
         }

         TextLine state = new TextLine();
         state.text = this.text;
         state.font = this.font;
         state.paragraph = this.frame;
         // The width a line may fill: frameHeight for vertical frames, frameWidth otherwise.
         state.width = this.frame.isVertical() ? this.frameHeight : this.frameWidth;
         if (this.hasFixedFrame) {
            state.indent = 0.0F;
            state.tabStops = DrawingHelpers.defaultTabStops(this.context, this.font);
         } else {
            float[] indentRef = new float[]{0.0F};
            StringFormat format = this.frame;
            float[] tabStops;
            // Copies the format's stops into a new array and takes firstTabOffset as the indent. A
            // format with no stops gives an empty array and indent 0.
            if (format.tabStops != null) {
               indentRef[0] = format.firstTabOffset;
               tabStops = new float[format.tabStops.length];

               for(int i = 0; i < format.tabStops.length; ++i) {
                  tabStops[i] = format.tabStops[i];
               }
            } else {
               indentRef[0] = 0.0F;
               tabStops = new float[0];
            }

            state.tabStops = tabStops;
            state.indent = indentRef[0];
         }

         boolean usesTabs;
         // Tabs count only when the text has a tab and the stops are more than a lone zero.
         // Example: {0} or {} gives false, {12} or {0, 36} gives true.
         if (this.text.contains("\t")) {
            float[] stops = state.tabStops;
            usesTabs = stops.length > 1 || stops.length == 1 && stops[0] != 0.0F;
         } else {
            usesTabs = false;
         }

         state.wrapped = usesTabs;
         state.lineBreak = defaultLineBreak;
         state.start = 0;
         state.end = 0;
         this.state = state;
         boolean wrapped = state.wrapped;
         boolean noWrap = this.frame.isNoWrap();
         // wrapped and noWrap give WordLineBreaker, wrapped alone gives GreedyWordBreaker, noWrap
         // alone gives CharLineBreaker, and neither gives FixedWidthBreaker.
         this.engine = wrapped ? (noWrap ? new WordLineBreaker(this, this.state) : new GreedyWordBreaker(this, this.state)) : (noWrap ? new CharLineBreaker(this, this.state) : new FixedWidthBreaker(this, this.state));

         while(true) {
            InlineBox run = null;
            // Layout stops when the text is used up, the width is negative or fits(false) reports
            // that the lines so far no longer fit across the frame.
            if (this.state != null && this.state.end < this.state.text.length() && !(this.state.width < 0.0F) && this.fits(false)) {
               state = this.state;
               // Each line starts where the previous one ended. applyLimit must move state.end
               // forward, or no run is made and the constructor returns.
               state.start = state.end;
               this.engine.applyLimit();
               state = this.state;
               if (state.end > state.start) {
                  state.segment = state.text.substring(state.start, state.end);
                  state = this.state;
                  // The offset of this line across the frame. Example: with lineHeight 12, the
                  // third line (runCount 2) gets 24.
                  float lineSpacing = this.lineHeight * (float)state.runCount;
                  // If the breaker queued no runs, run stays null and the loop ends here, even if
                  // text remains.
                  if (!state.runs.isEmpty()) {
                     if (state.runs.size() == 1) {
                        run = this.createRun(state.runs.poll(), lineSpacing);
                     } else {
                        MultiRun multiRun = new MultiRun(this, state.start, state.end, this.state.segment);

                        // The runs are iterated, not polled, so the queue is cleared afterwards.
                        // measuredWidth keeps the largest ascent plus spacing over the parts.
                        for (TextLine.Run r : state.runs) {
                           TextRun part = this.createRun(r, lineSpacing);
                           float spacing = r.spacing;
                           multiRun.lines.add(part);
                           multiRun.measuredWidth = Math.max(multiRun.measuredWidth, part.getAscent() + spacing);
                        }

                        state.runs.clear();
                        run = multiRun;
                     }

                     // Counted once per emitted line, however many runs the line holds.
                     ++state.runCount;
                  }
               }
            }

            if (run == null) {
               return;
            }

            this.lines.add(run);
         }
      }
   }

   /**
    * Returns 0 for typographic formats, else one sixth of the pixel size from
    * DefaultResolution.toPixels. A null context passes 1 as the dpi. Example: if toPixels returns
    * 12, the result is 2.
    */
   public static float computeScale(Graphics context, StringFormat format, app.drawing3.Font font) {
      if (format.genericTypographic) {
         return 0.0F;
      } else {
         float fontSize = font.size;
         int dpi = context == null ? 1 : context.getTextContrast();
         return (float)DefaultResolution.toPixels(font.unit, dpi, fontSize) / 1.0F * 0.16666667F;
      }
   }

   /**
    * Returns null for line alignment 0. Otherwise it returns a translation by the free space
    * across the lines: half of it for alignment 1, all of it for other alignments. The shift goes
    * along x in vertical frames and along y otherwise. Example: available 100 and total height 40
    * with alignment 1 give a shift of 30. Content that fills or overflows a positive space gives
    * null. An infinite space counts as 0, which yields a negative shift.
    */
   public AffineMatrix getOffset() {
      this.frame.checkNotDisposed();
      if (this.frame.lineAlignment == 0) {
         return null;
      } else {
         float available = this.getAvailableWidth();
         if (ValueConverter.isFloatPositiveInfinity(available)) {
            available = 0.0F;
         }

         float offset = available - this.getTotalHeight();
         float offset_x = 0.0F;
         float offset_y = 0.0F;
         if (available > 0.0F && offset <= 0.0F) {
            return null;
         } else {
            this.frame.checkNotDisposed();
            if (this.frame.lineAlignment == 1) {
               offset /= 2.0F;
            } else if (this.frame.isVertical() && this.frame.isRightToLeft()) {
               return null;
            }

            if (this.frame.isVertical()) {
               offset_x = offset;
            } else {
               offset_y = offset;
            }

            return new AffineMatrix(RectangleD.fromTranslation(offset_x, offset_y));
         }
      }
   }

   /**
    * For typographic formats, one line measures lineHeight minus leading, unless the frame is
    * vertical or right-to-left or a distinct fallback font is used. Several lines measure runCount
    * times lineHeight, and runCount 0 gives 0. Other formats use getTotalHeight.
    */
   public float resolveLineSpacing() {
      float computedHeight;
      if (this.frame.genericTypographic) {
         if (this.state.runCount == 1) {
            computedHeight = !this.frame.isVertical() && !this.frame.isRightToLeft() && !this.hasFallbackFont() ? this.lineHeight - this.leading : this.lineHeight;
         } else {
            computedHeight = (float)this.state.runCount * this.lineHeight;
         }
      } else {
         computedHeight = this.getTotalHeight();
      }

      return computedHeight;
   }

   /**
    * A space that is zero or negative, or at least about 2^31, means no limit, so it always fits.
    * Otherwise runCount is raised by the extra lines only while the height is measured. The
    * finally block restores it even if measuring throws. Example: runCount 2 with atEnd false and
    * non-inclusive flags measures 2 lines and needs height < available.
    */
   public boolean fits(boolean atEnd) {
      float availableWidth = this.getAvailableWidth();
      if (!(availableWidth <= 0.0F) && !(availableWidth >= 2.1474836E09F)) {
         StringFormat paragraph = this.state.paragraph;
         paragraph.checkNotDisposed();
         // with flags 0x2000 and 4 set, a line may fill the space exactly
         boolean inclusive;
         if ((paragraph.formatFlags & 0x2000) != 0 && this.state.paragraph.isNoClip()) {
            StringFormat current = this.state.paragraph;
            current.checkNotDisposed();
            inclusive = (current.formatFlags & 4) != 0;
         } else {
            inclusive = false;
         }

         int newLines = inclusive ? 1 : 0;
         if (atEnd) {
            ++newLines;
         }

         float height;
         try {
            this.state.runCount += newLines;
            if (this.state.runCount == 0) {
               height = 0.0F;
            } else {
               height = this.resolveLineSpacing();
            }
         } finally {
            this.state.runCount -= newLines;
         }

         boolean fit;
         if (inclusive) {
            fit = height <= availableWidth;
         } else {
            fit = height < availableWidth;
         }

         return fit;
      } else {
         return true;
      }
   }

   /**
    * Returns adj unchanged for typographic formats. Otherwise it scales by 1.11 before any line,
    * on the first line of a vertical or right-to-left frame, or when leading is 0, and by 1.08 in
    * other cases. Example: 10 becomes 11.1 or 10.8.
    */
   public float adjustLeading(float adj) {
      if (this.frame.genericTypographic) {
         return adj;
      } else if (this.state.runCount == 0) {
         return adj * 1.11F;
      } else if (this.state.runCount == 1 && (this.frame.isVertical() || this.frame.isRightToLeft())) {
         return adj * 1.11F;
      } else {
         return this.leading == 0.0F ? adj * 1.11F : adj * 1.08F;
      }
   }

   /**
    * Measures the frame across the lines: frameWidth when vertical, frameHeight otherwise.
    */
   public float getAvailableWidth() {
      float available = this.frame.isVertical() ? this.frameWidth : this.frameHeight;
      boolean typographic = this.frame.genericTypographic;
      return available;
   }

   /**
    * Gives 0 for typographic formats, else 0.03 of lineHeight for at most one line and 0.003 for
    * more. Example: lineHeight 20 with one line gives 0.6.
    */
   public final float computeBaselineOffset(float lineHeight) {
      boolean multipleRuns = this.state.runCount > 1;
      float alignmentDelta = this.frame.genericTypographic ? 0.0F : (multipleRuns ? 0.003F : 0.03F);
      return alignmentDelta * lineHeight;
   }

   public AffineMatrix defaultOffset() {
      return this.frame.isVertical() ? quarterTurn : AffineMatrix.IDENTITY;
   }

   /**
    * Returns the current line and then advances; after the last line it returns null.
    */
   public GlyphMetrics nextLine() {
      return this.lineIndex < this.lines.size() ? this.lines.get(this.lineIndex++) : null;
   }

   /**
    * Depends on glyphMetrics, which is null for empty text.
    */
   public float measureRange(int start, int end) {
      return this.glyphMetrics.rangeWidth(start, end);
   }

   /**
    * advance is the line offset across the frame computed by the constructor loop. The painter is
    * wrapped for just this run's character range.
    */
   public final TextRun createRun(TextLine.Run tr, float advance) {
      String segment = this.text.substring(tr.startIndex, tr.endIndex);
      return new TextRun(this, new CachedReaderHolder(this.paint, tr.startIndex, tr.endIndex), this.glyphMetrics, tr.spacing, advance, tr.startIndex, tr.endIndex, segment);
   }

   /**
    * A fallback with the same name as the main font is treated as absent.
    */
   public final boolean hasFallbackFont() {
      return this.fallbackFont != null && !this.font.name.equals(this.fallbackFont.name);
   }

   /**
    * The first line uses adjustLeading(lineHeight); each further line adds lineHeight, and one
    * leading is added once. Example: lineHeight 10, leading 2 and runCount 3 in a non-typographic
    * format give 10.8 + 20 + 2 = 32.8.
    */
   public final float getTotalHeight() {
      float total = this.adjustLeading(this.lineHeight);
      return this.state.runCount <= 1 ? total : total + ((float)(this.state.runCount - 1) * this.lineHeight + this.leading);
   }

   static {
      // Uses PlatformPaths.platformName unless it is null or empty, or charFromOffset(line, -1)
      // yields '\n'; in those cases "\n" is used.
      String line = PlatformPaths.platformName;
      defaultLineBreak = line != null && line.length() != 0 && Calculations.charFromOffset(line, -1) != '\n' ? line : "\n";
   }
}
