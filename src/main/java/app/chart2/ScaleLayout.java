/*
 * Lays out the category labels of a date axis in two passes. measure stores the width and loads
 * the labels. It then rotates the labels or widens the step until they fit, records the label
 * height, and stores in offsetX and offsetY how far the first and last labels spill past the left
 * and right edges. arrange then places each label at getScaled of its value, which splits the
 * width into computeStepCount units. Both passes share width and the renderer's lineWidth, which
 * the code treats as a label angle in degrees, so measure must run before arrange.
 */
package app.chart2;

import app.drawing3.FloatSize;
import app.helpers.Calculations;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class ScaleLayout extends DateAxisBase {
   public ScaleLayout(ElementRenderer renderer) {
      super(renderer);
   }

   // Position of a value along the axis, mirrored when the axis is inverted.
   @Override
   public float getScaled(double value) {
      // MathUtil.unitsBetween measures the value against maxIndex in units of segmentCount, and
      // dividing by stepCount turns that into a fraction of the width.
      int maxIndex = ObjectConverter.toInt32(this.renderer.maxValue, 14);
      int stepCount = this.computeStepCount(this.renderer.owner.segmentCount);
      // When owner.smoothed is set, the distance is taken from the far edge: width 300, stepCount
      // 10 and 3 units give 300 - 90 = 210 instead of 90.
      if (this.renderer.owner.smoothed) {
         return this.width - (float)MathUtil.unitsBetween(this.renderer.owner.segmentCount, ObjectConverter.toInt32(value, 14), maxIndex) / stepCount * this.width;
      }

      return (float)MathUtil.unitsBetween(this.renderer.owner.segmentCount, ObjectConverter.toInt32(value, 14), maxIndex) / stepCount * this.width;
   }

   @Override
   public FloatSize getBounds() {
      return this.computeShift();
   }

   @Override
   public void measure(Size2F size) {
      // Width is stored before the zero check, so getScaled and unitSize see the new width even
      // when the rest of the pass is skipped.
      this.width = size.width;
      this.clearChildren();
      // A zero width or height skips all measuring, so the overflows offsetX and offsetY keep
      // the values from the previous pass.
      if (size.width != 0.0F && size.height != 0.0F) {
         this.loadCategories();
         this.clearLayout();
         // Fitting runs only for a visible owner whose renderMode is not 3. renderer.visible then
         // chooses between rotating the labels and widening the step.
         if (this.renderer.owner.visible && this.renderer.owner.renderMode != 3) {
            if (this.renderer.visible) {
               this.adjustZoomLevel(size, this.renderer.owner.segmentCount);
            } else {
               this.adjustPageCount(size, this.renderer.owner.segmentCount);
            }
         }

         this.layoutLabels(size);
         // Each label is measured against one slot: a width of 300 with 6 items gives 50 per
         // label.
         FloatSize bounds = this.measureBounds(new Size2F(size.width / this.items.size, size.height)).copy();
         // The height includes the spacing, and arrange uses it to align labels to the far
         // edge when mode is not 0.
         this.height = bounds.height + this.computeSpacing();
         this.setContentSize(bounds.copy());
         // Both offsets are cleared first, so a pass without checkEdgeOverflow, or with labels
         // inside the edges, keeps no overflow from an earlier pass.
         this.offsetX = this.offsetY = 0.0F;
         if (this.checkEdgeOverflow) {
            float unit = this.unitSize();
            // Only the first and last labels can cross an edge, and reading them needs at least
            // one item.
            FormattedCell first = this.items.getAt(0);
            FormattedCell last = this.items.getAt(this.items.size - 1);
            float firstPosition;
            float lastPosition;
            // Top-level owners centre labels in their unit by adding half a unit, the same as
            // arrange does.
            if (this.renderer.owner.isTopLevel()) {
               firstPosition = this.getScaled((Integer)first.displayValue) + unit / 2.0F;
            } else {
               firstPosition = this.getScaled((Integer)first.displayValue);
            }

            if (this.renderer.owner.isTopLevel()) {
               lastPosition = this.getScaled((Integer)last.displayValue) + unit / 2.0F;
            } else {
               lastPosition = this.getScaled((Integer)last.displayValue);
            }

            float start;
            float end;
            float shiftedEnd;
            // Unrotated labels are centred on their positions: a first label at 10 that is 40 wide
            // starts at -10, which gives offsetX 10.
            if (this.renderer.lineWidth == 0) {
               start = firstPosition - first.width / 2.0F;
               end = lastPosition + last.width / 2.0F;
            } else if (this.renderer.lineWidth % 90 == 0) {
               start = 0.0F;
               end = 0.0F;
            } else {
               float fontSize = this.renderer.getScaledSize().getSize();
               // The slant grows with the angle: 45 degrees at font size 12 gives 6.
               float slant = ValueConverter.absFloat(this.renderer.lineWidth / 90.0F * fontSize);
               // Positive angles hang each label to the left of its position, so the first label's
               // width counts toward the start. Negative angles extend to the right, so the last
               // label's width counts toward the end.
               if (this.renderer.lineWidth > 0) {
                  float shiftedStart = firstPosition + this.computeOffset() - first.width;
                  shiftedEnd = lastPosition + this.computeOffset() + slant;
                  start = shiftedStart + slant;
                  end = shiftedEnd;
               } else {
                  float shiftedStart = firstPosition + this.computeOffset() * -1.0F - slant;
                  shiftedEnd = lastPosition - this.computeOffset() + last.width - slant;
                  start = shiftedStart;
                  end = shiftedEnd;
               }
            }

            if (start < 0.0F) {
               this.offsetX = start * -1.0F;
            }

            if (end > size.width) {
               this.offsetY = end - size.width;
            }

            Chart chart = (Chart)this.renderer.owner.getFormat2();
            chart.updateChartType();
            boolean mirrorOverflow = false;
            switch (chart.chartType) {
               case 47:
               case 48:
               case 49:
               case 50:
               case 51:
               case 52:
                  mirrorOverflow = true;
                  break;
               default:
                  break;
            }

            // For chart types 47 to 52 with unrotated labels and an automatically placed plot
            // area (StyleWrapper.dirty, as LinearAxisLayout reads it), both sides reserve the
            // leading margin.
            if (mirrorOverflow && this.renderer.lineWidth == 0 && ObjectConverter.castOrNull(this.renderer.context.chart.gridlines, StyleWrapper.class).dirty) {
               this.offsetY = this.offsetX;
            }
         }
      }

   }

   /**
    * Widens the step through applyStepMode and a recursive call while labels and gridlines are
    * both visible and a label does not fit. The other visibility cases adjust the renderer once.
    */
   public final void adjustPageCount(Size2F size, int step) {
      Size2F contextSize = new Size2F(this.renderer.context.getWidth(), this.renderer.context.getHeight());
      int maxIndex = ObjectConverter.toInt32(this.renderer.maxValue, 14);
      float rangeEnd = this.getScaled(MathUtil.offsetToRange(this.renderer.owner.segmentCount, this.renderer.markerSize, ObjectConverter.toInt32(this.renderer.threshold, 14), maxIndex));
      // available is the scaled distance from maxIndex to the point MathUtil.offsetToRange gives
      // from markerSize and threshold.
      float available = rangeEnd - this.getScaled(maxIndex);
      float itemSize = this.measureItemSize(contextSize);
      if (this.renderer.labelVisible && this.renderer.gridVisible) {
         // applyStepMode updates the step through the array
         if (this.renderer.lineWidth != 0 && this.renderer.lineWidth % 180 != 0 || !(itemSize > 0.85F * available)) {
            if (this.renderer.lineWidth % 90 == 0 && itemSize > available) {
               int[] stepHolder = {step};
               this.applyStepMode(stepHolder);
               step = stepHolder[0];
            } else {
               if (!(0.847 * itemSize > available)) {
                  return;
               }

               int[] stepHolder = {step};
               this.applyStepMode(stepHolder);
               step = stepHolder[0];
            }
         } else {
            int[] stepHolder = {step};
            this.applyStepMode(stepHolder);
            step = stepHolder[0];
         }

         // Recurses with the widened step to test the fit again.
         this.adjustPageCount(size, step);
      } else if (!this.renderer.labelVisible && this.renderer.gridVisible) {
         // Hidden labels with gridlines take their initial value from decodeRatioValue of
         // threshold, with a zero result replaced by 1, and markerStyle takes markerSize.
         this.renderer.setInitialValue(Calculations.decodeRatioValue(this.renderer.threshold, 2.0, 14) == 0 ? 1.0 : Calculations.decodeRatioValue(this.renderer.threshold, 2.0, 14));
         this.renderer.markerStyle = this.renderer.markerSize;
      } else if (this.renderer.labelVisible && !this.renderer.gridVisible && itemSize > available) {
         int stepTotal = this.computeStepCount(this.renderer.owner.stepCount);
         // Math.max keeps perPage at least 1 when a label is wider than the whole axis, so the
         // divisions below never divide by zero.
         int perPage = Math.max(1, ObjectConverter.toInt32(size.width / itemSize, 13));
         int remainder = stepTotal % perPage;
         int intervals = stepTotal / perPage;
         if (remainder != 0) {
            ++intervals;
         }

         this.setIntervalFromDays(intervals);
         this.renderer.gridVisible = false;
      }

   }

   // Rotates the labels until they fit, then picks the units for the rotated layout.
   public final void adjustZoomLevel(Size2F size, int step) {
      // The slot is one label's share of the width: 600 wide with 12 labels gives 50.
      double labelCount = this.countLabels();
      float slotWidth = (float)(size.width / labelCount);
      float slotHeight = size.height - this.computeSpacing();
      Size2F slot = new Size2F(slotWidth, slotHeight);
      float availableWidth = slot.width;
      Size2F contextSize = new Size2F(this.renderer.context.getWidth(), this.renderer.context.getHeight());
      float labelSize = this.measureItemSize(contextSize);
      // At other angles, a multiple of 90 falls back to 0 degrees with a larger step or new units,
      // and any other angle turns to 90 when 0.847 times the label size exceeds the slot. At 0 or
      // 180 degrees the labels turn to 45 when 1.2 times the size exceeds it. Each change recurses
      // to test again.
      if (this.renderer.lineWidth != 0 && this.renderer.lineWidth % 180 != 0) {
         if (this.renderer.lineWidth % 90 == 0) {
            // Vertical labels keep their layout while the font size stays within 1.14 times the
            // slot width.
            if (!(this.renderer.fontStyle.getSize() > availableWidth * 1.14F)) {
               return;
            }

            // A base time unit the file sets (shadowEnabled off, as AxisSerializer reads baseTimeUnit)
            // keeps the units: only the step grows. An automatic one lets the units change.
            if (this.renderer.owner.autoSize && !this.renderer.owner.shadowEnabled) {
               int[] stepHolder = {step};
               this.applyStepMode(stepHolder);
               step = stepHolder[0];
            } else if (this.renderer.owner.autoSize && this.renderer.owner.shadowEnabled) {
               // pages is the label count divided by labels per width, rounded up: 40 labels with
               // 10 fitting across 400 gives 4.
               int labelTotal = this.countLabels();
               int perPage = Math.max(1, ObjectConverter.toInt32(size.width / labelSize, 13));
               int remainder = labelTotal % perPage;
               int pages = labelTotal / perPage;
               if (remainder != 0) {
                  ++pages;
               }

               // For segmentCount 0, the count picks markerSize and threshold by bands of up to 2,
               // 7, 30 and 360, and beyond. In several branches renderer.offset acts as a floor
               // for the threshold. A markerStyle above the segment count keeps its own unit, with
               // threshold set to offset.
               if (this.renderer.owner.segmentCount == 0) {
                  if (pages <= 2) {
                     if (this.renderer.markerStyle <= this.renderer.owner.segmentCount) {
                        this.renderer.markerSize = this.renderer.owner.segmentCount;
                        this.renderer.setThreshold(pages);
                        if (this.renderer.threshold < this.renderer.offset) {
                           this.renderer.setThreshold(this.renderer.offset);
                        }
                     } else {
                        this.renderer.markerSize = this.renderer.markerStyle;
                        this.renderer.setThreshold(this.renderer.offset);
                     }
                  } else if (pages > 2 && pages <= 7) {
                     if (this.renderer.markerStyle <= this.renderer.owner.segmentCount) {
                        this.renderer.markerSize = this.renderer.owner.segmentCount;
                        this.renderer.setThreshold(7.0);
                        if (this.renderer.threshold < this.renderer.offset) {
                           this.renderer.setThreshold(this.renderer.offset);
                        }
                     } else {
                        this.renderer.markerSize = this.renderer.markerStyle;
                        this.renderer.setThreshold(this.renderer.offset);
                     }
                  } else if (pages > 7 && pages <= 30) {
                     if (this.renderer.markerStyle == 2) {
                        this.renderer.markerSize = this.renderer.markerStyle;
                        this.renderer.setThreshold(this.renderer.offset);
                     } else {
                        this.renderer.markerSize = 1;
                        this.renderer.setThreshold(1.0);
                        if (this.renderer.threshold < this.renderer.offset && this.renderer.markerStyle == 1) {
                           this.renderer.setThreshold(this.renderer.offset);
                        }
                     }
                  } else if (pages > 30 && pages <= 360) {
                     if (this.renderer.markerStyle == 2) {
                        this.renderer.markerSize = this.renderer.markerStyle;
                        this.renderer.setThreshold(this.renderer.offset);
                     } else {
                        this.renderer.markerSize = 1;
                        // Example: pages 45 gives 45 / 30 rounded up, 2, which is kept. Pages 100
                        // gives 4, and when the threshold then exceeds 2, markerSize becomes 2
                        // with threshold 1.
                        int monthRemainder = pages % 30;
                        int months = pages / 30;
                        if (monthRemainder != 0) {
                           ++months;
                        }

                        this.renderer.setThreshold(months);
                        if (this.renderer.threshold > 2.0) {
                           this.renderer.markerSize = 2;
                           this.renderer.setThreshold(1.0);
                        }

                        if (this.renderer.threshold < this.renderer.offset && this.renderer.markerStyle == 1) {
                           this.renderer.setThreshold(this.renderer.offset);
                        }
                     }
                  } else {
                     // Beyond 360, the threshold is pages divided by 360, rounded up, with
                     // markerSize 2, so 400 gives 2.
                     int yearRemainder = pages % 360;
                     int years = pages / 360;
                     if (yearRemainder != 0) {
                        ++years;
                     }

                     this.renderer.setThreshold(years);
                     this.renderer.markerSize = 2;
                     if (this.renderer.threshold < this.renderer.offset && this.renderer.markerStyle == 2) {
                        this.renderer.setThreshold(this.renderer.offset);
                     }
                  }
               } else if (this.renderer.owner.segmentCount == 1) {
                  // For segmentCount 1, fewer than 12 keeps markerSize 1 only when markerStyle is
                  // 1. From 12 up, the count is divided by 12, rounded up (30 gives 3), with
                  // markerSize 2.
                  if (pages < 12) {
                     if (this.renderer.markerStyle == 1) {
                        if (this.renderer.offset <= (double)pages) {
                           this.renderer.setThreshold((double)pages);
                        } else {
                           this.renderer.setThreshold(this.renderer.offset);
                        }

                        this.renderer.markerSize = 1;
                     } else {
                        this.renderer.setThreshold(this.renderer.offset);
                        this.renderer.markerSize = 2;
                     }
                  } else {
                     int yearRemainder = pages % 12;
                     int years = pages / 12;
                     if (yearRemainder != 0) {
                        ++years;
                     }

                     if (this.renderer.markerStyle == 1) {
                        this.renderer.setThreshold((double)years);
                     } else if (this.renderer.offset <= (double)years) {
                        this.renderer.setThreshold((double)years);
                     } else {
                        this.renderer.setThreshold(this.renderer.offset);
                     }

                     this.renderer.markerSize = 2;
                  }
               } else {
                  // Any other segmentCount uses pages directly, floored at offset, with markerSize
                  // 2.
                  if (this.renderer.offset <= (double)pages) {
                     this.renderer.setThreshold((double)pages);
                  } else {
                     this.renderer.setThreshold(this.renderer.offset);
                  }

                  this.renderer.markerSize = 2;
               }

               this.renderer.labelVisible = true;
            } else {
               // Without autoSize, vertical labels that are too large are left as they are.
               return;
            }

            // The labels go back to unrotated, so the recursive call retests the fit with the new
            // step or units and may rotate them again.
            this.renderer.lineWidth = 0;
         } else {
            if (!(0.847 * labelSize > availableWidth)) {
               return;
            }

            this.renderer.lineWidth = 90;
         }
      } else {
         if (!(1.2 * labelSize > availableWidth)) {
            return;
         }

         this.renderer.lineWidth = 45;
      }

      this.adjustZoomLevel(size, step);
   }

   public final float measureItemSize(Size2F size) {
      float itemSize;
      // Vertical labels reserve 1.3 times their measured width. Slanted labels use
      // Calculations.divideBySinRatio on the absolute angle and font size, passing π and 180.
      if (this.renderer.lineWidth != 0 && this.renderer.lineWidth % 180 != 0) {
         if (this.renderer.lineWidth % 90 == 0) {
            itemSize = 1.3F * this.measureLabel(size).width;
         } else {
            double fontSize = this.renderer.fontStyle.getSize();
            itemSize = (float)Calculations.divideBySinRatio(ValueConverter.absInt(this.renderer.lineWidth), 3.141592653589793, 180.0, fontSize);
         }
      } else {
         // For unrotated labels, a temporary cell for maxValue is measured, then removed from both
         // items and the children so it never shows as a label.
         FormattedCell cell = this.createChild(this.renderer.maxValue);
         itemSize = cell.measureWords(size).width;
         this.items.removeItem(cell);
         this.removeChild(cell);
      }

      return itemSize;
   }

   public final float unitSize() {
      int stepCount = this.computeStepCount(this.renderer.owner.segmentCount);
      // Float division: width 300 and 12 steps give 25.
      return this.width / stepCount;
   }

   @Override
   public void arrange(Size2F size) {
      float unit = this.unitSize();

      for(int index = 0; index < this.items.size; ++index) {
         FormattedCell cell = this.items.getAt(index);
         float position;
         if (this.renderer.owner.isTopLevel()) {
            // With unit 25, a value scaled to 50 sits at 62.5.
            position = this.getScaled((Integer)cell.displayValue) + unit / 2.0F;
         } else {
            position = this.getScaled((Integer)cell.displayValue);
         }

         float start;
         float halfWidth;
         // Slanted labels are anchored at one end: they either end at the position (x = position -
         // width + offset) or start at position - offset. Negative angles use the first form when
         // smoothed, and positive angles use it when not smoothed.
         if (this.renderer.lineWidth != 0 && this.renderer.lineWidth % 90 != 0) {
            if (this.renderer.lineWidth < 0) {
               if (this.parent.owner.format.smoothed) {
                  start = position - cell.width;
                  cell.x = start + this.computeOffset();
               } else {
                  cell.x = position - this.computeOffset();
               }
            } else if (!this.parent.owner.format.smoothed) {
               start = position - cell.width;
               cell.x = start + this.computeOffset();
            } else {
               cell.x = position - this.computeOffset();
            }
         } else {
            // Unrotated and vertical labels are centred, so position 100 and width 40 give x 80.
            halfWidth = cell.width / 2.0F;
            cell.x = position - halfWidth;
         }

         // Mode 0 places labels one spacing from the near edge. Any other mode aligns them to
         // height - spacing - cell.height.
         cell.y = this.phase == 0 ? this.computeSpacing() : this.height - this.computeSpacing() - cell.height;
      }

      AxisElement[] elements = this.toArray();

      // A null element from toArray raises NullPointerException.
      for (AxisElement element : elements) {
         if (element == null) {
            throw new NullPointerException();
         }
      }

   }

   @Override
   public void updateLayout() {
      // Layout updates only call adjustPhase, and arrange reads phase to choose the vertical
      // alignment.
      this.adjustPhase();
   }
}
