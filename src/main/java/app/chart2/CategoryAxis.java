/*
 * Lays out the category labels of a vertical category axis, where `height` is the axis length and
 * `width` grows to fit the labels. `measure` records the height, lays out ticks and sizes the
 * labels through `computeLabelLayout`. It then builds one column of cells for each group level.
 * `computeLabelLayout` makes labels fit by shortening their texts or by raising
 * `renderer.tickInterval`, and calls itself again after each change. `arrange` places every
 * `tickInterval`-th label, then the group cells and connector lines, using the size that `measure`
 * left.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class CategoryAxis extends AxisTickLayout {
  /**
   * With no owner the height is split into one slot per item, so labels sit mid-slot; otherwise
   * into item count minus one gaps, so labels sit on ticks. Example: height 100 and 5 items gives
   * 20 or 25.
   */
  public final float getSlotSize() {
    return renderer.hasNoOwner()
        ? this.height / items.size
        : this.height / (items.size - 1);
  }

  /**
   * Maps a 1-based category value to a distance along the height, reversed unless the owner is
   * smoothed. Example with 5 ticks and height 100: value 1 gives 100 unsmoothed and 0 smoothed.
   */
  @Override
  public float getScaled(double value) {
    return !renderer.owner.smoothed
        ? (float) ((getMaxTickCount() - value) / (getMaxTickCount() - 1) * this.height)
        : (float) ((value - 1) / (getMaxTickCount() - 1) * this.height);
  }

  public final FloatSize computeLabelLayout(Size2F size) {
    ThreeDFormat2 owner;

    // A hidden owner, or render mode 3, takes no room.
    if ((owner = renderer.owner).visible
        && owner.renderMode != 3) {
      int count = 0;

      // Counts only the labels that will be shown and have text.
      for (int index = 0; index < items.size; index += renderer.tickInterval) {
        if (!StringUtils.isNullOrEmpty(items.getAt(index).getDisplayText())) {
          ++count;
        }
      }

      float w, h;

      // By default a label may use 51% of the width minus spacing; the full width is allowed when
      // the gridlines style is not dirty.
      w = size.width * 0.51f - computeSpacing();
      h = size.height;

      if (!ObjectConverter.castOrNull(renderer.context.chart.gridlines, StyleWrapper.class).dirty) {
        w = size.width - computeSpacing();
      }

      // The height is shared among the shown labels, for example 200 over 4 labels gives 50.
      if (count > 0) {
        h = size.height / count;
      }


      Size2F testSize = new Size2F(w, h);
      FloatSize iterSize = measureLabels(testSize).copy();

      // Fitting applies only to inverted axes with a zero `lineWidth`; all other axes just measure
      // at full size.
      if (!renderer.inverted) {
        return measureLabels(size);
      } else if (renderer.lineWidth != 0) {
        return measureLabels(size);
      }


      // Labels overflow: first try shortened texts, then a wider tick interval.
      if (iterSize.height - 2f > testSize.height) {
        boolean changed = false;

        ResizableArray.ListEnumerator<FormattedCell> iterator = items.iterator();
        try {
          while (iterator.hasNext()) {
            FormattedCell label = iterator.next();
            String newText = label.measureText(testSize);
            // A label is rewritten only when this `indexOf` check between its shortened text and
            // its current text finds no match.
            if (StringUtils.indexOf(newText, label.getDisplayText()) != -1) continue;
            label.value = newText;
            label.skipFormat = true;
            changed = true;
          }
        } finally {
          ObjectConverter.disposeIfInstance(iterator, Callback.class);
        }


        // After texts change, the layout is measured again from the start.
        if (changed)
          return computeLabelLayout(size);

        // Counts the shown labels by rounding up, for example 7 items at interval 3 gives 2
        // remainder 1, so 3 labels.
        int[] remainderRef = new int[]{0};
        int totalLabels = ValueConverter.divideWithRemainder(items.size, renderer.tickInterval, remainderRef);
        if (remainderRef[0] > 0)
          ++totalLabels;

        if (totalLabels > 1) {
          int newTickInt = renderer.tickInterval + 1;
          // The interval is stored only while incrementing it stays positive.
          if (newTickInt > 0) {
            renderer.tickInterval = newTickInt;
          }
          return computeLabelLayout(size);
        }
        return iterSize;
      }

      return iterSize;
    } else {
      return new FloatSize(0f, 0f);
    }
  }

  @Override
  public void measure(Size2F size) {

    // Inverted axes restart from every label, so `computeLabelLayout` can widen the interval again
    // from 1.
    if (renderer.inverted) {
      renderer.tickInterval = 1;
    }

    clearChildren();

    // At height 1 or less the axis keeps no children and its previous size.
    if (size.height <= 1f) {
      return;
    }

    this.height = size.height;

    // Ticks and layout are prepared before labels are measured, and `updateItems` runs on the
    // measured labels.
    layoutTicks(size);
    prepareLayout();
    FloatSize cellBounds = computeLabelLayout(size).copy();

    updateItems();

    this.width = computeSpacing() + cellBounds.width;

    super.setExtent(cellBounds.copy());

    offsetX = offsetY = 0f;

    // Group levels are built only when the first child line's series type is outside codes 74 to
    // 80.
    if (!CssValues.isCode74To80(childLines.getAt(0).series.type)) {
      levels.clear();

      if (renderer.getGroupLevels() != null) {
        for (int gIdx = 0; gIdx < renderer.getGroupLevels().length; ++gIdx) {
          ResizableArray<FormattedCell> levelCells = new ResizableArray<>();
          levels.appendItem(levelCells);

          float maxLabelWidth = 0f;

          // Each cell of a level gets an equal share of the height as its measuring hint.
          Size2F levelHint = new Size2F(size.width, size.height / renderer.getGroupLevels()[gIdx].size);

          for (int cIdx = 0; cIdx < renderer.getGroupLevels()[gIdx].size; ++cIdx) {
            FormattedCell cell = new FormattedCell(renderer.getGroupLevels()[gIdx].getAt(cIdx).value, this);
            cell.fixedWidth = 90f;
            // arrange multiplies this by the slot height, so it is the number of category
            // slots the group spans.
            cell.dateStyleIndex = SpanHelper.computeSpan(
                renderer.getGroupLevels()[gIdx].getAt(cIdx));

            addChild(cell);
            levelCells.appendItem(cell);

            app.drawing3.FloatSize sz = cell.measureText(cell.getDisplayText(), levelHint.width, levelHint.height).copy();

            app.drawing3.FloatSize measured = cell
                .measureText(cell.getDisplayText(), levelHint.width, levelHint.height);

            if (measured.width > maxLabelWidth) {
              maxLabelWidth = sz.width;
            }

            cell.setSize(new Size2F(sz.width, sz.height));
          }

          // Unsmoothed axes list groups in reverse, matching the reversed direction of
          // `getScaled`.
          if (!renderer.owner.smoothed) {
            levelCells.reverse();
          }

          // Each level adds its widest cell plus spacing to the axis width.
          this.width = computeSpacing() + this.width + maxLabelWidth;
        }
      }
    }
  }

  @Override
  public void arrange(Size2F size) {

    float labelTargetX, labelTargetY;

    float halfLabelH = renderer.getScaledSize().getSize() / 2;

    for (int idx = 0; idx < items.size; idx += renderer.tickInterval) {
      FormattedCell label = items.getAt(idx);
      labelTargetX = computeSpacing();

      // Mid-slot with no owner, on the tick otherwise. Example: slot 20 and index 2 gives 50 or
      // 40.
      labelTargetY = renderer.hasNoOwner()
          ? (getSlotSize() * idx) + getSlotSize() / 2
          : idx * getSlotSize();

      // When `lineWidth` is non-zero and not a multiple of 90, the offset is half the renderer's
      // scaled size. It is added when `lineWidth` is positive and subtracted, plus the label
      // height, when negative. Otherwise the offset is half the label height.
      if (renderer.lineWidth != 0 && renderer.lineWidth % 90 != 0) {
        labelTargetY = renderer.lineWidth > 0
            ? labelTargetY + halfLabelH
            : labelTargetY - halfLabelH + label.height;
      } else {
        labelTargetY = labelTargetY + label.height / 2f;
      }

      // Y is measured from the bottom, so index 0 sits lowest.
      label.y = this.height - labelTargetY;
      // In phase 1 labels are right-aligned against the axis width minus spacing.
      label.x = this.phase == 1
          ? this.width - computeSpacing() - label.width
          : labelTargetX;

    }


    if (levels.size != 0) {

      float groupSlotHeight = height / items.size;
      // In phase 1 (labels left of the axis) the levels grow rightward from 0, otherwise
      // leftward from the axis width.
      float levelButtom = this.phase == 1
          ? 0f
          : this.width;

      AxisElement baseLine = new ConnectorLine(this);
      addChild(baseLine);

      baseLine.measure(new Size2F(this.width, 1f));
      baseLine.y = 0f;
      baseLine.x = this.phase == 1 ? levelButtom : 0f;

      ResizableArray.ListEnumerator<ResizableArray<FormattedCell>> iterator = levels.iterator();
      try {
        while (iterator.hasNext()) {
          ResizableArray<FormattedCell> levelCells = iterator.next();
          float maxLabelWidth = 0f;

          for (int diff = 0; diff < levelCells.size; ++diff) {
            maxLabelWidth = ValueConverter.maxFloat(levelCells.getAt(diff).width, maxLabelWidth);
          }

          float lastTargetY = 0f;

          // Groups stack upward from 0, each spanning its slot count times `groupSlotHeight`.
          // Example: slot 10 with spans 2 and 3 gives 0 to 20 centred at 10, then 20 to 50 centred
          // at 35.
          for (int groupIdx = 0; groupIdx < levelCells.size; ++groupIdx) {
            FormattedCell cell = levelCells.getAt(groupIdx);
            float fillSize = groupSlotHeight * cell.dateStyleIndex;
            float groupLabelCY = fillSize / 2f + lastTargetY;
            lastTargetY = lastTargetY + fillSize;

            baseLine = new ConnectorLine(this);
            addChild(baseLine);
            baseLine.measure(new Size2F(
                this.phase == 1
                    ? this.width - levelButtom
                    : levelButtom, 1f));

            // A connector line marks the bottom edge of every group.
            baseLine.y = lastTargetY;
            baseLine.x = this.phase == 1 ? levelButtom : 0f;
            cell.y = groupLabelCY - cell.height / 2f;
            // Cells are right-aligned within the level column, whose width is the widest cell.
            cell.x = this.phase == 1
                ? levelButtom + maxLabelWidth - cell.width
                : levelButtom - cell.width;
          }

          // Each level moves the column edge by its widest cell plus spacing.
          levelButtom = this.phase == 1
              ? levelButtom + maxLabelWidth + computeSpacing()
              : levelButtom - maxLabelWidth - computeSpacing();
        }
      } finally {
        ObjectConverter.disposeIfInstance(iterator, Callback.class);
      }
    }

    toArray();
  }


  public CategoryAxis(ElementRenderer renderer) {
    super(renderer);
  }

  @Override
  public FloatSize getBounds() {
    return computePosition();
  }

  @Override
  public void updateLayout() {
    refreshPhase();
  }
}
