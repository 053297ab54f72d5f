/*
 * Lays out a chart axis's category labels. measure picks a tick step, a label angle and any
 * truncation so the labels fit. It can also stack rows of grouped labels next to them, and it
 * records how far the first and last labels run past the axis ends. arrange then places every
 * shown label and group cell and adds separator lines. The renderer is shared state: the layout
 * methods change its tickInterval (only every tickInterval-th item is placed) and lineWidth (the
 * label angle in degrees) in place and call themselves again after each change. measure must run
 * before arrange, which relies on the width, height, levels and truncated cells it leaves.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.helpers.Calculations;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;

public class LabelPlacer extends AxisTickLayout {
   /**
    * Set when truncateLabel has shortened the labels; measure then takes one ellipsis line height
    * off the label band, and it is reset at the start of every measure.
    */
   public boolean truncated;
   /**
    * When true, arrange moves each even-index label down by its own height, so neighbouring labels
    * alternate between two rows; phase 3 mirroring is skipped then.
    */
   public boolean staggered;
   /**
    * Height of the stacked group-label rows alone, copied from height in measure before the label
    * band is added.
    */
   public float groupRowsHeight;

   public LabelPlacer(ElementRenderer renderer) {
      super(renderer);
      this.staggered = false;
      this.groupRowsHeight = 0.0F;
   }

   /**
    * Maps a category position, counted from 1 to getMaxTickCount, to an x offset along width.
    * Smoothed owners run right to left: with 5 ticks and width 100, value 1 gives 100 and 5 gives
    * 0, while otherwise 1 gives 0 and 5 gives 100.
    */
   @Override
   public float getScaled(double value) {
      float scaled;
      if(this.renderer.owner.smoothed) {
         scaled = (float)((this.getMaxTickCount() - value) / (this.getMaxTickCount() - 1) * this.width);
      } else {
         double first = 1;
         scaled = (float)((value - first) / (this.getMaxTickCount() - first) * this.width);
      }

      return scaled;
   }

   /**
    * Acts only on an inverted renderer with less than one unit of width per item. It measures a
    * throwaway label "x" and raises tickInterval in steps of 10 until each shown label's share of
    * width reaches the probe width. items.size / tickInterval is integer division: width 200, 1000
    * items and a probe 8 wide give 0.2, 2.2, 4.3 and 6.3 for steps 1 to 31, and step 41 gives 200
    * / 24 ≈ 8.3, which ends the loop.
    */
   public final void fitStep(Size2F available) {
      if(this.renderer.inverted && this.width / this.items.size < 1.0F) {
         FormattedCell probe = this.createChild("x");
         float probeWidth = probe.measure(probe.getDisplayText(), available.width, available.height).width;

         // widen the tick step until one label fits into its slot
         while(this.width / (this.items.size / this.renderer.tickInterval) < probeWidth) {
            int step = this.renderer.tickInterval + 10;
            // The step > 0 test keeps an int overflow from storing a negative interval.
            if(step > 0) {
               this.renderer.tickInterval = step;
            }
         }

         // The probe is taken out of both the item list and the children so it is never laid out
         // as a label.
         this.items.removeItem(probe);
         this.removeChild(probe);
      }

   }

   /**
    * Counts the labels that will be shown (every tickInterval-th item with non-empty text) and
    * splits the width among them; the height is what remains after one spacing. Example: 10 items,
    * interval 2, all non-empty gives 5 labels, so width 500 yields slots 100 wide. With no such
    * label the float division gives an infinite width.
    */
   public Size2F computeSlotSize(Size2F available) {
      int labelCount = 0;

      for(int index = 0; index < this.items.size; index += this.renderer.tickInterval) {
         FormattedCell cell = this.items.getAt(index);
         if(!StringUtils.isNullOrEmpty(cell.getDisplayText())) {
            labelCount++;
         }
      }

      float width = available.width / labelCount;
      float height = available.height - this.computeSpacing();
      return new Size2F(width, height);
   }

   /**
    * Tries the angles 0, 45 and 90 in turn. Whenever the labels do not fit the current angle, it
    * writes the next angle into renderer.lineWidth and calls itself again, so the returned size
    * belongs to the final angle. At 0 the size comes from layoutFallback, at any other angle from
    * measureLabels at the full context size.
    */
   public final FloatSize layoutPlacement(Size2F available) {
      Size2F slot = this.computeSlotSize(available);
      Size2F maxSize = new Size2F(this.renderer.context.getWidth(), this.renderer.context.getHeight());
      FloatSize result = new FloatSize();
      ElementRenderer renderer = this.renderer;
      int angle = renderer.lineWidth;
      boolean allFit = false;
      FloatSize measured;
      // Horizontal labels fit only if every shown label's word width is within the slot width; one
      // wider label sends the layout to 45 degrees.
      if(angle == 0) {
         Size2F probeSize = new Size2F(this.renderer.context.getWidth(), this.renderer.context.getHeight());

         for(int index = 0; ; index += this.renderer.tickInterval) {
            if(index >= this.items.size) {
               allFit = true;
               break;
            }

            if(this.items.getAt(index).measureWords(probeSize).width > slot.width) {
               break;
            }
         }

         if(!allFit) {
            this.renderer.lineWidth = 45;
            return this.layoutPlacement(available);
         }

         measured = this.layoutFallback(available, slot, this.measureMaxHeight(maxSize));
      } else {
         checkAngle: {
            // The 45 degree limit is 0.92 of the font size when seriesIndex is 0 with no
            // lowerItems, or 1 with no upperItems; otherwise the full font size must fit the slot
            // width. Example: font 10 and slot 9.5 stay at 45 in the first case (9.2) but move to
            // 90 in the other.
            if(angle == 45) {
               if(renderer.seriesIndex != 0 || renderer.context.lowerItems.size != 0) {
                  if(this.renderer.seriesIndex != 1 || this.renderer.context.upperItems.size != 0) {
                     if(this.renderer.fontStyle.getSize() > slot.width) {
                        this.renderer.lineWidth = 90;
                        return this.layoutPlacement(available);
                     }

                     break checkAngle;
                  }
               }

               if(this.renderer.fontStyle.getSize() * 0.92 > slot.width) {
                  this.renderer.lineWidth = 90;
                  return this.layoutPlacement(available);
               }
            } else if(renderer.fontStyle.getSize() > slot.width * 1.4F) {
               if(this.renderer.inverted) {
                  this.renderer.lineWidth = 0;
                  int step = this.renderer.tickInterval + 1;
                  if(step > 0) {
                     this.renderer.tickInterval = step;
                  }

                  return this.layoutPlacement(available);
               }
            }
         }

         measured = this.measureLabels(maxSize);
      }

      result.width = measured.width;
      result.height = measured.height;
      // Horizontal labels are never truncated here; rotated ones are when their height exceeds the
      // slot height plus half a spacing, after which all are measured again.
      if(this.renderer.lineWidth != 0) {
         if(result.height > this.computeSpacing() / 2.0F + slot.height) {
            ResizableArray.Enumerator<FormattedCell> labels = this.items.iterator();
            try {
               while(labels.hasNext()) {
                  this.truncateLabel(labels.next(), slot);
               }
            } finally {
               // The enumerator is disposed only when it implements Callback.
               if(Callback.class.isInstance(labels)) {
                  labels.dispose();
               }
            }

            this.truncated = true;
            FloatSize remeasured = this.measureLabels(maxSize);
            result.width = remeasured.width;
            result.height = remeasured.height;
         }
      }

      return result;
   }

   /**
    * Without an owner, labels sit in the middle of their slots, so width is split into items.size
    * parts. With an owner they sit on tick marks from edge to edge, so width is split into
    * items.size - 1 gaps. Example: width 400 with 5 items gives 80 or 100.
    */
   public final float getSlotWidth() {
      float length;
      int count;
      if(this.renderer.hasNoOwner()) {
         length = this.width;
         count = this.items.size;
      } else {
         length = this.width;
         count = this.items.size - 1;
      }

      return length / count;
   }

   /**
    * With interval 1 and a per-item share narrower than the slot (some labels empty), labels are
    * measured at the larger of that share and maxLabelWidth. Otherwise they are measured in the
    * slot. Example: width 600, 12 items, 10 non-empty: slot 60, share 50, and a widest label of 55
    * is measured at 55.
    */
   public final FloatSize layoutFallback(Size2F available, Size2F slot, float maxLabelWidth) {
      FloatSize result = new FloatSize();
      float perItem = available.width / this.items.size;
      FloatSize measured;
      if(perItem < slot.width && this.renderer.tickInterval == 1) {
         if(perItem < maxLabelWidth) {
            measured = this.measureLabels(new Size2F(maxLabelWidth, slot.height));
         } else {
            measured = this.measureLabels(new Size2F(perItem, slot.height));
         }
      } else {
         measured = this.measureLabels(slot);
      }

      result.width = measured.width;
      result.height = measured.height;
      return result;
   }

   /**
    * Shortens one label in place until its measured height fits the slot height, measuring each
    * candidate through a temporary child that is removed again. A label that already fits is left
    * untouched. Otherwise the final text gets an ellipsis and skipFormat is set, which arrange
    * checks when choosing y.
    */
   public final void truncateLabel(FormattedCell cell, Size2F slot) {
      Size2F maxSize = new Size2F(this.renderer.context.getWidth(), this.renderer.context.getHeight());
      String text = cell.getDisplayText();
      FormattedCell probe = new FormattedCell(text, this);
      this.addChild(probe);
      FloatSize size = probe.measure(probe.getDisplayText(), maxSize.width, maxSize.height).copy();
      this.removeChild(probe);
      if(size.height <= slot.height) {
         return;
      }

      // cut at the last word break (or the last character) until the label with an ellipsis fits
      while(size.height > slot.height && text.length() > 1) {
         int cut;
         // Each round drops the last word: it cuts at whichever of the last space or last hyphen
         // comes later, and the separator goes too; text with no separator loses one character.
         // Example: "North-East region" becomes "North-East…", then "North…", then "Nort…". The
         // loop also stops at one character even if still too tall.
         if(StringUtils.splitChars(text, ' ', '-').length <= 1) {
            cut = text.length() - 1;
         } else if(StringUtils.lastIndexOfChar(text, ' ') > StringUtils.lastIndexOfChar(text, '-')) {
            cut = StringUtils.lastIndexOfChar(text, ' ');
         } else {
            cut = StringUtils.lastIndexOfChar(text, '-');
         }

         text = StringUtils.substring(text, 0, cut);
         FormattedCell shortened = new FormattedCell(StringUtils.concat(text, '\u2026'), this);
         this.addChild(shortened);
         FloatSize shortenedSize = shortened.measure(shortened.getDisplayText(), maxSize.width, maxSize.height);
         size.width = shortenedSize.width;
         size.height = shortenedSize.height;
         this.removeChild(shortened);
      }

      cell.skipFormat = true;
      cell.value = StringUtils.concat(text, '\u2026');
   }

   /**
    * Returns a zero size when the owner is hidden or in render mode 3. Otherwise fitStep may first
    * enlarge the tick step; a visible renderer then uses layoutPlacement and any other uses
    * layoutRotated.
    */
   public FloatSize layoutIfVisible(Size2F available) {
      ElementRenderer renderer = this.renderer;
      ThreeDFormat2 owner = renderer.owner;
      if(owner.visible && owner.renderMode != 3) {
         boolean visible = renderer.visible;
         this.fitStep(available);
         if(visible) {
            return this.layoutPlacement(available);
         }

         return this.layoutRotated(available);
      }

      return new FloatSize(0.0F, 0.0F);
   }

   /**
    * An inverted renderer restarts from tickInterval 1 so the layout methods choose a fresh step.
    * A zero width or height returns right after the children are cleared and truncated is reset.
    * height ends as the group rows plus one spacing and the label band. offsetX and offsetY
    * receive the overflow past the left and the right ends.
    */
   @Override
   public void measure(Size2F available) {
      ElementRenderer renderer = this.renderer;
      AxisElement last = null;
      if(renderer.inverted) {
         renderer.tickInterval = 1;
      }

      this.clearChildren();
      int index = 0;
      this.truncated = false;
      if(available.width != 0.0F && available.height != 0.0F) {
         this.height = 0.0F;
         this.width = 0.0F;
         this.layoutTicks(available);
         this.clearLayout();
         ElementRenderer current = this.renderer;
         // With the data table shown (hasLegend) the lead axis labels do not check the overflow at the ends.
         if(current.context.chart.hasLegend && current.seriesIndex == 0) {
            this.checkEdgeOverflow = false;
         }

         // width must be set before the group rows are built, because getSlotWidth divides it
         // among the items.
         this.width = available.width;
         // Group rows are built only when the header list for this axis (seriesHeaders for
         // seriesIndex 0, seriesHeadersAlt otherwise) has entries and group levels exist. Each
         // level becomes one row of cells whose span in slots comes from SpanHelper and is kept in
         // dateStyleIndex; height grows by the tallest cell plus one spacing.
         if((this.renderer.seriesIndex == 0 ? this.renderer.context.seriesHeaders : this.renderer.context.seriesHeadersAlt).size > 0 && this.renderer.getGroupLevels() != null) {
            this.levels.clear();

            for(int level = 0; level < this.renderer.getGroupLevels().length; level++) {
               ResizableArray<FormattedCell> row = new ResizableArray<>();
               this.levels.appendItem(row);
               float rowHeight = 0.0F;

               for(int position = 0; ; position++) {
                  ResizableArray<TextGroup>[] groupLevels = this.renderer.getGroupLevels();
                  if(position >= groupLevels[level].size) {
                     break;
                  }

                  FormattedCell cell = new FormattedCell(groupLevels[level].getAt(position).value, this);
                  cell.fixedWidth = 0.0F;
                  cell.dateStyleIndex = SpanHelper.computeSpan(this.renderer.getGroupLevels()[level].getAt(position));
                  this.addChild(cell);
                  row.add(cell);
                  // A cell is measured at least as wide as the slots it spans, e.g. span 3 with
                  // slot width 40 allows 120 even if its words need less.
                  Size2F bounds = new Size2F(Calculations.maxFloat(cell.measureWords(available).width, this.getSlotWidth() * cell.dateStyleIndex), available.height);
                  FloatSize size = cell.measure(cell.getDisplayText(), bounds.width, bounds.height).copy();
                  float height = size.height;
                  if(height > rowHeight) {
                     rowHeight = height;
                  }

                  cell.setSize(new Size2F(size.width, size.height));
               }

               // Reversed to match the right-to-left order getScaled uses for smoothed owners.
               if(this.renderer.owner.smoothed) {
                  row.reverse();
               }

               float rowBottom = this.height + rowHeight;
               this.height = this.computeSpacing() + rowBottom;
            }
         }

         // height holds only the group rows here; layoutIfVisible also sets truncated and may
         // change tickInterval and lineWidth.
         FloatSize labelsSize = this.layoutIfVisible(new Size2F(available.width, available.height)).copy();
         this.updateItems();
         float groupsHeight = this.groupRowsHeight = this.height;
         float labelsHeight;
         // A truncated band is shortened by the height of one "..." line.
         if(this.truncated) {
            labelsHeight = this.computeSpacing() + labelsSize.height - this.layoutText("...").height;
         } else {
            labelsHeight = this.computeSpacing() + labelsSize.height;
         }

         this.height = groupsHeight + labelsHeight;
         this.setContentSize(labelsSize.copy());
         this.offsetX = 0.0F;
         this.offsetY = 0.0F;
         if(this.checkEdgeOverflow) {
            float slotWidth = this.getSlotWidth();
            float lastCenter = Float.NaN;
            AxisElement first;
            float firstCenter;

            // first and last visible labels decide how far the axis overflows its bounds
            while(true) {
               if(index >= this.items.size) {
                  first = null;
                  firstCenter = Float.NaN;
                  break;
               }

               if(!this.items.getAt(index).visible || StringUtils.isNullOrEmpty(this.items.getAt(index).getDisplayText())) {
                  index++;
                  continue;
               }

               first = (FormattedCell)this.items.getAt(index);
               // Without an owner the first label is centred half a slot in and the last half a
               // slot before the end; with one they sit on the axis ends.
               if(this.renderer.hasNoOwner()) {
                  firstCenter = slotWidth / 2.0F;
               } else {
                  firstCenter = 0.0F;
               }
               break;
            }

            int position = this.items.size;

            while(--position >= 0) {
               if(!this.items.getAt(position).visible || StringUtils.isNullOrEmpty(this.items.getAt(position).getDisplayText())) {
                  continue;
               }

               last = (FormattedCell)this.items.getAt(position);
               if(this.renderer.hasNoOwner()) {
                  lastCenter = available.width - slotWidth / 2.0F;
               } else {
                  lastCenter = available.width;
               }
               break;
            }

            // At 0 degrees labels reach half their width beyond their centres, and multiples of 90
            // count as no overflow. Other angles use the label width, computeOffset and a shift
            // proportional to the angle, e.g. 45 degrees at size 12 gives 6. Example at 0: slot
            // 50, no owner, first label 80 wide gives left = 25 − 40 = −15, so offsetX is 15.
            if(first != null && last != null) {
               int angle = this.renderer.lineWidth;
               float left;
               float right;
               if(angle == 0) {
                  left = firstCenter - first.width / 2.0F;
                  right = last.width / 2.0F + lastCenter;
               } else if(angle % 90 == 0) {
                  right = 0.0F;
                  left = 0.0F;
               } else {
                  float lineHeight = this.renderer.getScaledSize().getSize();
                  float shift = Calculations.absFloat(this.renderer.lineWidth / 90.0F * lineHeight);
                  if(this.renderer.lineWidth > 0) {
                     float start = this.computeOffset() + firstCenter - first.width;
                     right = this.computeOffset() + lastCenter + shift;
                     left = start + shift;
                  } else {
                     left = this.computeOffset() * -1.0F + firstCenter - shift;
                     right = lastCenter - this.computeOffset() + last.width - shift;
                  }
               }

               if(left < 0.0F) {
                  this.offsetX = left * -1.0F;
               }

               // A right edge past the width is stored in offsetY, e.g. 515 against 500 gives 15.
               float width = available.width;
               if(right > width) {
                  this.offsetY = right - width;
               }
            }
         }
      }
   }

   @Override
   public FloatSize getBounds() {
      return this.computeShift();
   }

   /**
    * Used by layoutIfVisible when renderer.visible is false. Margin levels 1, 3, 4 and 5 mark the
    * labels vertical; level 2 does too and adds 270 to the local angle only. Inverted renderers
    * may raise tickInterval and call the method again.
    */
   public final FloatSize layoutRotated(Size2F available) {
      Size2F slot = this.computeSlotSize(available);
      Size2F maxSize = new Size2F(this.renderer.context.getWidth(), this.renderer.context.getHeight());
      ElementRenderer renderer = this.renderer;
      int angle = renderer.lineWidth;
      byte orientation = renderer.owner.getRenderer().paragraphs.resolveMarginLevel();
      boolean vertical;
      if(orientation != 1) {
         if(orientation != 2) {
            vertical = orientation == 3 || orientation == 4 || orientation == 5;
         } else {
            angle += 270;
            vertical = true;
         }
      } else {
         vertical = true;
      }

      if(angle == 0 && !vertical) {
         // A step covering all items leaves at most one shown label, measured in the slot
         // directly.
         if(this.renderer.tickInterval >= this.items.size) {
            return this.measureLabels(slot);
         }

         float maxLabelWidth = this.measureMaxHeight(maxSize);
         if(maxLabelWidth > slot.width) {
            if(this.renderer.inverted) {
               // The step is how many items fall to each of the widest labels that fit across
               // width, capped at 14, and the layout is retried only if the step grows. Example:
               // width 600 and widest 70 give 8 fitting; 50 items give ceil(6.25) = 7.
               double fitting = Math.floor(this.width / maxLabelWidth);
               ElementRenderer current = this.renderer;
               int step = ValueConverter.min(Calculations.ceilToInt(this.items.size / fitting), 14);
               if(step > current.tickInterval) {
                  current.tickInterval = step;
                  return this.layoutRotated(available);
               }
            }

            return this.measureLabels(maxSize);
         }

         return this.layoutFallback(available, slot, maxLabelWidth);
      }

      // Slanted labels are measured at the full context size; that size is returned unless an
      // inverted renderer finds neighbouring labels overlapping.
      if(angle % 90 != 0 && !vertical) {
         FloatSize size = this.measureLabels(maxSize).copy();
         ElementRenderer current = this.renderer;
         if(current.tickInterval >= this.items.size) {
            return size;
         }

         if(current.inverted) {
            // rotate two neighbouring label boxes and check whether they overlap
            float slotWidth = this.getSlotWidth();
            Size2F probeSize = new Size2F(this.renderer.context.getWidth(), this.renderer.context.getHeight());
            FloatPoint origin = new FloatPoint(500.0F, 500.0F);
            float nextX = this.renderer.tickInterval * slotWidth + 500.0F;
            FloatPoint next = new FloatPoint(nextX, 500.0F);
            float middleX = slotWidth * this.renderer.tickInterval / 2.0F + 500.0F;
            FloatPoint middle = new FloatPoint(middleX, 500.0F);
            double radians = -Calculations.absInt(this.renderer.lineWidth) * 3.141592653589793 / 180.0;
            ElementRenderer flatRenderer = this.renderer;
            // lineWidth is 0 only for this measurement, so the box is the unrotated label; the
            // angle is restored right after.
            int savedAngle = flatRenderer.lineWidth;
            flatRenderer.lineWidth = 0;
            FloatSize flat = this.measureLabels(probeSize).copy();
            this.renderer.lineWidth = savedAngle;
            float flatHeight = flat.height;
            // The box keeps the full width but 80% of the height, e.g. 20 becomes 16.
            FloatSize box = new FloatSize(flat.width, flatHeight - 0.2F * flatHeight);
            float originX = origin.getX();
            float firstX = box.width / 2.0F + originX;
            float originY = origin.getY();
            float firstY = box.height / 2.0F + originY;
            // The first corner is the first anchor plus half the box; the second is the next
            // anchor minus half the box.
            FloatPoint firstCorner = new FloatPoint(firstX, firstY);
            float secondX = next.getX() - box.width / 2.0F;
            float secondY = next.getY() - box.height / 2.0F;
            FloatPoint secondCorner = new FloatPoint(secondX, secondY);
            // Each corner is passed to rotatePoint with its own anchor and the negative angle,
            // then with the midpoint and the positive angle.
            FloatPoint rotated = this.rotatePoint(origin.copy(), firstCorner.copy(), radians);
            firstCorner.setX(rotated.getX());
            firstCorner.setY(rotated.getY());
            rotated = this.rotatePoint(next.copy(), secondCorner.copy(), radians);
            secondCorner.setX(rotated.getX());
            secondCorner.setY(rotated.getY());
            FloatPoint pivot = middle.copy();
            FloatPoint firstCopy = firstCorner.copy();
            double back = -radians;
            rotated = this.rotatePoint(pivot, firstCopy, back);
            firstCorner.setX(rotated.getX());
            firstCorner.setY(rotated.getY());
            rotated = this.rotatePoint(middle.copy(), secondCorner.copy(), back);
            secondCorner.setX(rotated.getX());
            secondCorner.setY(rotated.getY());
            // A first corner with a larger y than the second counts as an overlap: the step grows
            // by one and the layout is tried again.
            if(firstCorner.getY() > secondCorner.getY()) {
               ElementRenderer stepRenderer = this.renderer;
               int step = stepRenderer.tickInterval + 1;
               if(step > 0) {
                  stepRenderer.tickInterval = step;
               }

               return this.layoutRotated(available);
            }
         }

         return size;
      }

      // The remaining case covers vertical labels and angles at multiples of 90.
      if(this.renderer.tickInterval >= this.items.size) {
         return this.measureLabels(slot);
      }

      // A result wider than the slot leads, for an inverted renderer without vertical labels, to
      // the same capped step rule as above; otherwise it is returned as is.
      FloatSize size = this.measureLabels(maxSize).copy();
      float width = size.width;
      if(width > slot.width) {
         ElementRenderer current = this.renderer;
         if(current.inverted && !vertical) {
            float fitting = this.width / width;
            int step = ValueConverter.min(Calculations.ceilToInt(this.items.size / fitting), 14);
            if(step > current.tickInterval) {
               current.tickInterval = step;
               return this.layoutRotated(available);
            }
         }

         return size;
      }

      // Rotated labels taller than the slot are truncated and measured again; truncated is set so
      // measure and arrange allow for the ellipsis.
      if(this.renderer.lineWidth != 0 && this.measureLabels(maxSize).height > slot.height) {
         ResizableArray.Enumerator<FormattedCell> labels = this.items.iterator();
         try {
            while(labels.hasNext()) {
               this.truncateLabel(labels.next(), slot);
            }
         } finally {
            if(Callback.class.isInstance(labels)) {
               labels.dispose();
            }
         }

         this.truncated = true;
         return this.measureLabels(maxSize);
      }

      return this.measureLabels(slot);
   }

   /**
    * Places each shown label around its tick centre. When group rows exist it also places their
    * cells row by row and adds ConnectorLine children as separators.
    */
   @Override
   public void arrange(Size2F available) {
      for(int index = 0; index < this.items.size; index += this.renderer.tickInterval) {
         FormattedCell cell = this.items.getAt(index);
         // Example with slot width 100 and index 2: the centre is 250 without an owner and 200
         // with one.
         float center;
         if(this.renderer.hasNoOwner()) {
            float start = this.getSlotWidth() * index;
            center = this.getSlotWidth() / 2.0F + start;
         } else {
            center = index * this.getSlotWidth();
         }

         int angle = this.renderer.lineWidth;
         // Slanted labels hang from the tick: depending on the angle's sign and whether the
         // owner's owner is smoothed, a label starts computeOffset left of the centre or ends
         // computeOffset right of it. Alignment 1 then moves it left, and alignment 2 right, by
         // half a slot minus half the label width.
         if(angle != 0 && angle % 90 != 0) {
            if(angle < 0 ? !this.parent.owner.owner.smoothed : this.parent.owner.owner.smoothed) {
               cell.x = center - this.computeOffset();
            } else {
               float start = center - cell.width;
               cell.x = this.computeOffset() + start;
            }

            int alignment = this.renderer.owner.style.penIndex;
            if(alignment != 1) {
               if(alignment == 2) {
                  float x = cell.x;
                  cell.x = this.getSlotWidth() / 2.0F + x - cell.width / 2.0F;
               }
            } else {
               float start = cell.x - this.getSlotWidth() / 2.0F;
               cell.x = cell.width / 2.0F + start;
            }
         } else {
            // Alignment 1 puts the label's left edge at the slot's left edge, alignment 2 its right
            // edge at the slot's right edge, and any other value centres it on the tick.
            int alignment = this.renderer.owner.style.penIndex;
            if(alignment != 1) {
               if(alignment == 2) {
                  cell.x = this.getSlotWidth() / 2.0F + center - cell.width;
               } else {
                  cell.x = center - cell.width / 2.0F;
               }
            } else {
               cell.x = center - this.getSlotWidth() / 2.0F;
            }
         }

         // Labels cut by truncateLabel at a multiple of 90 degrees start one "..." line height
         // earlier (smaller y).
         float ellipsisHeight = this.layoutText("...").height;
         float y;
         if(cell.skipFormat && this.renderer.lineWidth % 90 == 0) {
            y = this.computeSpacing() - ellipsisHeight;
         } else {
            y = this.computeSpacing();
         }

         // Staggering wins over phase 3; phase 3 alone mirrors the offset from the far side, y =
         // height − y − label height.
         if(this.staggered) {
            if(index % 2 == 0) {
               y += cell.height;
            }
         } else if(this.phase == 3) {
            y = this.height - y - cell.height;
         }

         cell.y = y;
      }

      // Unless depthLevel is 2, items.size + 1 separator lines go at the slot boundaries; their
      // height is one spacing plus the label band, which is found by running layoutIfVisible
      // again.
      if(this.levels.size != 0) {
         float slotWidth = this.getSlotWidth();
         if(this.renderer.owner.depthLevel != 2) {
            FloatSize labelsSize = this.layoutIfVisible(available).copy();

            for(int position = 0; position <= this.items.size; ++position) {
               AxisElement line = new ConnectorLine(this);
               this.addChild(line);
               Object emptySize = Size2F.EMPTY;
               float height = labelsSize.height;
               float lineHeight = this.computeSpacing() + height;
               line.setSize(new Size2F(1.0F, lineHeight));
               line.x = position * slotWidth;
               line.y = 0.0F;
            }
         }

         // In phase 3 group rows are stacked from 0 with rowTop growing; otherwise from height
         // with rowTop shrinking. Each step moves rowTop by the row height plus one spacing.
         float rowTop;
         if(this.phase == 3) {
            rowTop = 0.0F;
         } else {
            rowTop = this.height;
         }

         // A border line at x 0 spans the full height.
         AxisElement border = new ConnectorLine(this);
         this.addChild(border);
         Object emptySize = Size2F.EMPTY;
         float totalSize = this.height;
         border.setSize(new Size2F(1.0F, totalSize));
         border.x = 0.0F;
         border.y = this.phase == 3 ? rowTop : 0.0F;
         ResizableArray.Enumerator<ResizableArray<FormattedCell>> rows = this.levels.iterator();
         try {
            while(rows.hasNext()) {
               ResizableArray<FormattedCell> row = rows.next();
               float rowHeight = 0.0F;

               for(int position = 0; position < row.size; ++position) {
                  rowHeight = Calculations.maxFloat(row.getAt(position).height, rowHeight);
               }

               float offset = 0.0F;

               // Cells of a row are laid end to end by span, each centred in its span with a
               // separator at its right end. Example: slot 40 with spans 3 and 2 gives centres 60
               // and 160 and lines at 120 and 200.
               for(int position = 0; position < row.size; ++position) {
                  FormattedCell cell = row.getAt(position);
                  float span = cell.dateStyleIndex * slotWidth;
                  float center = span / 2.0F + offset;
                  offset += span;
                  AxisElement line = new ConnectorLine(this);
                  this.addChild(line);
                  // Each separator runs from rowTop to height in phase 3, otherwise from 0 to
                  // rowTop.
                  float lineHeight = this.phase == 3 ? this.height - rowTop : rowTop;
                  line.setSize(new Size2F(1.0F, lineHeight));
                  line.x = offset;
                  line.y = this.phase == 3 ? rowTop : 0.0F;
                  cell.x = center - cell.width / 2.0F;
                  cell.y = this.phase == 3 ? rowTop : rowTop - rowHeight;
               }

               if(this.phase == 3) {
                  rowTop = rowTop + rowHeight + this.computeSpacing();
                  continue;
               }

               rowTop = rowTop - rowHeight - this.computeSpacing();
            }
         } finally {
            ObjectConverter.disposeIfInstance(rows, Callback.class);
         }
      }

      // Every child from toArray must be non-null; a null one raises NullPointerException.
      AxisElement[] elements = this.toArray();

      for(AxisElement element : elements) {
         if(element == null) {
            throw new NullPointerException();
         }
      }

   }

   @Override
   public void updateLayout() {
      this.adjustPhase();
   }
}
