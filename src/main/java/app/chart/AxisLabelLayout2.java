/*
 * Lays out the text runs of a cell or label and draws them as positioned TextLabel nodes in a
 * TiledNode. breakLines fills this.lines with ValueCalculator lines built from the widget's runs,
 * and render then walks those lines and their RunBox items to emit labels. render reads and
 * updates shared layout state: contentWidth grows when a fill run is repeated, expanded is set
 * when the content is widened to the full width, and gap carries leftover width from a fill run to
 * the runs drawn after it. trimTrailingLabels drops blank trailing runs, and buildVerticalLabel
 * wraps a single wide character in a rotated node.
 */
package app.chart;

import android.graphics.Matrix;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.FontManager;
import f.g.a.mc.draw.FontMeasure;
import f.g.a.mc.draw.TextLabel;
import f.g.a.mc.draw.TiledNode;
import app.helpers.Calculations;
import app.chart.StringUtil;
import app.layout.model.FloatPoint;
import drawing.brush.Matrix2;

import java.util.ArrayList;
import java.util.Iterator;

public class AxisLabelLayout2 extends CellTextLayout {
   @Override
   public void render(TiledNode target) throws Exception {
      // The whole-line decoration needs at least one line and a widget with both a cell and a
      // parent that has a font; the per-run loop below runs either way.
      if (this.lines.size() != 0 && this.widget.cellRef != null && this.widget.parentRef != null && this.widget.parentRef.getFont() != null) {
         Style font = this.widget.parentRef.getFont();
         // Underline kinds 3 and 4 are drawn once, as a single empty-text label across the last
         // line; the loop below resets these kinds to 0 on each run label, so they are not drawn
         // twice.
         if (font.getUnderline() == 3 || font.getUnderline() == 4) {
            Color2 color = Color2.fromArgbInt(font.getColor().argb);
            // The scaled size is floored at 0.1, so the font measure never gets a zero or negative
            // size.
            float size = Math.max(0.1F, FontSizes.scaled(font.getSize(), this.scale));
            if (font.isSubscript() || font.isSuperscript()) {
               size *= Units.scriptScale;
            }

            FontMeasure measure = FontMeasure.forFont(font.getName(), size, font.getStyle());
            // The decoration sits on the last line, since its origin y is that line's leftInset
            // minus its baseline.
            TextMeasurer3 lastLine = (TextMeasurer3)Calculations.getFromSizeMinus(this.lines, 1);
            float startX = 1.0F;
            if (this.alignment == 8) {
               startX = 2.0F;
            }

            float endPadding = 1.0F;
            // The loop never draws fontSize 4 runs, so a leading one moves the decoration start
            // right by its width; for example, startX 1 plus a width of 12 gives 13.
            if (lastLine.items.size() > 0) {
               RunBox first = (RunBox)lastLine.items.get(0);
               if (first.run.fontSize == 4) {
                  startX += first.width;
               }
            }

            // The trailing check needs at least two items, so a lone fontSize 4 box is not counted
            // at both ends.
            if (lastLine.items.size() > 1) {
               RunBox last = (RunBox)Calculations.getFromSizeMinus(lastLine.items, 1);
               if (last.run.fontSize == 4) {
                  endPadding += last.width;
               }
            }

            TextLabel label = new TextLabel(measure, color, new FloatPoint(startX, lastLine.leftInset - lastLine.baseline), "", font.isSuperscript(), font.isSubscript());
            float right;
            // A spanning widget that is not a barrier takes its right edge from the row height in
            // points times factors[0]. Otherwise the pixel width is converted to points; for
            // example, 200 px at 96 dpi gives 150 pt.
            if (this.widget.getSpan() != 1 && !this.widget.isBarrier()) {
               right = (float)(RowMetrics.getRowHeightPt(this.widget.cellRef.sheet, this.widget.row) * this.factors[0]);
            } else {
               right = this.width / Units.dpi * 72.0F;
            }

            // anchorX marks where the decoration ends, pulled in from the right edge by
            // endPadding.
            label.anchorX = right - endPadding;
            label.kind = font.getUnderline();
            target.add(label);
         }
      }

      // gap persists across boxes and lines. Once a fill run sets it, every later non-fill label
      // on the default left-to-right path in this call is shifted right by it.
      float gap = 0.0F;
      // rotated holds the node from buildVerticalLabel until that node is added in place of the
      // plain label.
      TiledNode rotated = null;

      for(int lineIndex = 0; lineIndex < this.lines.size(); ++lineIndex) {
         TextMeasurer3 line = (TextMeasurer3)this.lines.get(lineIndex);
         // x is the running pen position for the default alignment path; it starts at the line's
         // bottomInset and advances by each box's width.
         float x = line.bottomInset;
         int column = 0;
         Iterator iterator = line.items.iterator();

         while(iterator.hasNext()) {
            RunBox box = (RunBox)iterator.next();
            if (box == null) {
               continue;
            }

            float pointSize = FontSizes.scaled(box.run.font.getSize(), this.scale);
            if (box.run.font.isSubscript() || box.run.font.isSuperscript()) {
               pointSize *= Units.scriptScale;
            }

            // A fontSize 1 run is a fill run: its text is repeated to take up the width left on
            // the line. For example, available 100 and contentWidth 40 give remaining 58; with a
            // fill width of 5, count is 11, the box width is 55 and contentWidth becomes 95.
            if (box.run.fontSize == 1) {
               float available = this.width / Units.dpi * 72.0F;
               // A single-space fill run is emptied and adds no width, but the gap and widening
               // below still apply.
               if (" ".equals(box.run.text)) {
                  box.run.text = "";
               } else {
                  float remaining = available - 2.0F - this.contentWidth;
                  String fill = box.run.text;
                  box.run.text = "";
                  if (remaining > 0.0F) {
                     float fillWidth = ((FontManager) RenderContextHolder.defaultPainter())
                        .getFontInfo(box.run.font.getName(), box.run.font.getStyle(), false)
                        .measureWidth(fill, pointSize);
                     // A zero-width fill text gives count 0, so there is never a division by zero.
                     // The cast truncates, so the repeats never exceed remaining.
                     int count = fillWidth > 0.0F ? (int)(remaining / fillWidth) : 0;

                     // repeat the fill text as often as it fits into the remaining width
                     for(int repeat = 0; repeat < count; ++repeat) {
                        StringBuilder builder = new StringBuilder();
                        box.run.text = Calculations.appendTwoStringsBuilder(builder, box.run.text, fill);
                     }

                     box.width = fillWidth * (float)count;
                     this.contentWidth += box.width;
                  }
               }

               // Continuing the example, gap is 100 - 2 - 95 = 3; a negative result is clamped to
               // 0, so later runs never shift left.
               gap = available - 2.0F - this.contentWidth;
               if (gap < 0.0F) {
                  gap = 0.0F;
               }

               // Raising contentWidth to the full width also moves every right-to-left origin,
               // since those are measured back from contentWidth.
               if (this.contentWidth < available) {
                  this.expanded = true;
                  this.contentWidth = available;
               }
            }

            Color2 color = Color2.fromArgbInt(box.run.font.getColor().argb);
            int style = box.run.font.getStyle();
            // The carriage return replacement is written back into the run, so it persists for
            // later renders.
            box.run.text = box.run.text.replace('\r', ' ');
            String text = box.run.text;
            // Empty runs are still emitted when they carry an underline kind; column advances only
            // for runs that pass this test.
            if (text.length() != 0 || box.run.font.getUnderline() != 0) {
               FontMeasure measure = FontMeasure.forFont(box.run.font.getName(), pointSize, style);
               TextLabel label;
               // Right-to-left mirrors the box from contentWidth, and this branch never builds a
               // rotated node. For example, contentWidth 100, bottomInset 2, offset 10, width 20,
               // column 1 and spacingX 3 put the label at 100 - 32 - 3 = 65.
               if (this.widget.rightToLeft) {
                  label = new TextLabel(
                     measure,
                     color,
                     new FloatPoint(this.contentWidth - (line.bottomInset + box.offset + box.width) - (float)column * line.spacingX, line.leftInset - line.baseline),
                     text,
                     box.run.font.isSuperscript(),
                     box.run.font.isSubscript()
                  );
               } else {
                  float start = line.bottomInset + box.offset;
                  // Alignments 3 and 6 place each box at its precomputed offset plus the column
                  // spacing. Every other alignment places boxes end to end from the running x,
                  // with non-fill runs shifted by gap.
                  if (this.alignment != 3 && this.alignment != 6) {
                     label = new TextLabel(
                        measure,
                        color,
                        new FloatPoint(box.run.fontSize == 1 ? x : x + gap, line.leftInset - line.baseline),
                        text,
                        box.run.font.isSuperscript(),
                        box.run.font.isSubscript()
                     );
                     rotated = this.buildVerticalLabel(line, box, label);
                     x += box.width;
                     // anchorX records where the box ends after x has advanced, including the gap.
                     label.anchorX = x + gap;
                  } else {
                     label = new TextLabel(
                        measure,
                        color,
                        new FloatPoint(start + (float)column * line.spacingX, line.leftInset - line.baseline),
                        text,
                        box.run.font.isSuperscript(),
                        box.run.font.isSubscript()
                     );
                     rotated = this.buildVerticalLabel(line, box, label);
                  }
               }

               int kind = box.run.font.getUnderline();
               if (kind == 3 || kind == 4) {
                  kind = 0;
               }

               label.kind = kind;
               // fontSize 4 runs are measured and counted in column but never added to the target.
               if (box.run.fontSize != 4) {
                  // A rotated node already holds the label, so only the node is added, and rotated
                  // is cleared for the next box.
                  if (rotated != null) {
                     target.add(rotated);
                     rotated = null;
                  } else {
                     target.add(label);
                  }
               }

               ++column;
            }
         }
      }
   }

   @Override
   public void breakLines(double[] ratios) throws Exception {
      // Each pass builds one line from the widget's remaining runs. The loop ends only when
      // widget.children is empty, so every compute call has to consume at least one child.
      while(this.widget.children.size() > 0) {
         // first is true only while no line has been built yet.
         boolean first = this.lines.size() == 0;
         boolean[] options = this.options;
         float width = this.width;
         float dimRatio = this.widget.dimRatio;
         float available = Calculations.subtractQuotientProduct(dimRatio, Units.dpi, 72.0F, width);
         float height = this.height;
         float scale = this.scale;
         ValueCalculator calculator = new ValueCalculator(first, options, available, height, this.widget, scale, ratios);
         // The margins are set before compute, so the line is measured with them.
         calculator.left = this.leftMargin;
         calculator.right = this.rightMargin;
         calculator.compute();
         ByteUtil.append(this.lines, calculator);
      }
   }

   @Override
   public void trimTrailingLabels(ConstraintWidget widget) {
      ArrayList runs = widget.children;
      TableStyleElement parent = widget.parentRef;
      if (parent != null && parent.trimsTrailingRuns()) {
         // Walks from the last run down to index 1, so the first run is never removed, and returns
         // at the first run that may not be removed.
         for(int index = runs.size() - 1; index > 0; --index) {
            RichTextRun run = (RichTextRun)runs.get(index);
            // A run may be removed if it is a fontSize 8 run whose non-null text trims to empty,
            // or a fontSize 4 run while the parent alignment is 8 and the widget is not resolved.
            // A fontSize 8 run with null text ends the walk.
            if ((run.fontSize != 8 || run.text == null || StringUtil.trim(run.text).length() != 0)
               && (run.fontSize != 4 || widget.parentRef.getAlignment() != 8 || widget.resolved)) {
               return;
            }

            // The walk also ends when the previous run has fontSize 16. For example, in [A, B, C]
            // where B and C are blank fontSize 8 runs and A is not fontSize 16, C and then B are
            // removed, leaving [A].
            if (((RichTextRun)runs.get(index - 1)).fontSize == 16) {
               return;
            }

            runs.remove(index);
         }
      }
   }

   public final TiledNode buildVerticalLabel(TextMeasurer3 line, RunBox box, TextLabel label) {
      TiledNode node = null;
      String text = label.text;
      // Only a single wide character under parent rotation 255 gets a node; otherwise null is
      // returned and the caller adds the plain label.
      if (this.widget.parentRef != null && this.widget.parentRef.rotation == 255 && text.length() == 1 && TextFlow.isWideChar(text.charAt(0))) {
         float x = label.origin.x;
         // y is leftInset minus half of rightInset and half of the box width; the box width is
         // used along y because the character is turned.
         float y = line.leftInset - line.rightInset / 2.0F - box.width / 2.0F;
         // Alignments 1 and 8 shift the x taken from the label origin; any other alignment keeps
         // it.
         if (this.alignment == 1) {
            x = Calculations.subtractQuotient(line.rightInset, line.topInset, 2.0F, x);
         } else if (this.alignment == 8) {
            x -= label.getSize().y - line.topInset;
         }

         node = new TiledNode();
         // the single character is drawn turned by 90 degrees around the new origin
         Matrix matrix = (node.transform = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, x, y)).matrix.matrix;
         matrix.preRotate(90.0F, 0.0F, 0.0F);
         // Resetting the origin makes the node transform alone place the label; the label now
         // belongs to this node and must not also be added on its own.
         label.origin = new FloatPoint(0.0F, -line.baseline);
         node.add(label);
      }

      return node;
   }

   public AxisLabelLayout2(ConstraintWidget widget, float width, float height, float scale, double[] ratios) {
      super(widget, width, height, scale, ratios);
   }
}
