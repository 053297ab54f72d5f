/*
 * Lays out the tick labels of a horizontal category axis and the tick marks around them. onLayout
 * resets the automatic label skip, builds the labels, picks a skip and rotation through
 * measureLabels, sizes the strip and records how far its end labels overhang the available width.
 * Label choice runs either through tryLayoutLabels, which steps the rotation 0, 45, 90 and back to
 * 0 with a larger skip, or through layoutWithFallback, which keeps the set rotation and raises the
 * skip; both retry recursively and cut too-tall rotated labels to an ellipsis. onResize then
 * places every skip-th label at its tick position and stacks the multi-level category groups built
 * by layoutSeries row by row with separator ticks. The axis's label skip and rotation angle are
 * shared state changed throughout, and onResize relies on the labels and skip that onLayout leaves
 * behind.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import app.text.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import app.text.StringUtils;

import java.util.Iterator;

class AxisLabelLayout2 extends AxisTickLayoutBase {
	/**
	 * When true, onResize moves each even-indexed label down by its own height, so alternate
	 * labels sit on two rows.
	 */
	protected boolean staggered = false;
	/**
	 * Reserved height recorded by onLayout before the label strip's own height is added to it.
	 */
	float axisHeight = 0f;
	/**
	 * Set once labels were cut to an ellipsis; onLayout clears it at the start and then takes the
	 * height of "..." off the strip height.
	 */
	private boolean labelsTrimmed;

	AxisLabelLayout2(AxisContext context) {
		super(context);
	}

	/**
	 * Acts only under automatic skip and with less than one unit of width per label: a probe "x"
	 * gives one character's width, and the skip grows by 10 until each shown label gets at least
	 * that much. For example, width 50, about 200 labels and character width 5: skip 1 gives 0.25,
	 * skip 11 gives 50/18 = 2.8, skip 21 gives 50/9 = 5.6 and stops. The label count divided by
	 * the skip is an integer division.
	 */
	private void shrinkToFit(FloatSize available) {
		if (!getAxis().isAutoLabelSkip()) {
			return;
		}

		// Less than one unit of width per label
		if (getWidth2() / elements.size() < 1)
		{
			AxisLabelFormatter probe = addElement("x");
			float charWidth = probe.measureSize(available).getWidth();

			// Increase skip
			while (getWidth2() / (elements.size() / getAxis().getLabelSkip()) < charWidth)
			{
				getAxis().setLabelSkip(getAxis().getLabelSkip() + 10);
			}

			// The probe exists only for measuring and is removed so it is never laid out.
			removeElement(probe);
		}
	}

	/**
	 * Chooses a rotation by recursion on the axis's shared angle and skip: unrotated labels that
	 * overflow their slot move to 45 degrees, too-wide labels at 45 move to 90, and at any other
	 * angle labels wider than 1.4 slots fall back to 0 with the skip raised by one, when the skip
	 * is automatic. Each retry recomputes the slot, since it depends on the skip.
	 */
	private FloatSize tryLayoutLabels(FloatSize available) {
		FloatSize slot = computeLayout(available);
		FloatSize fullSize = new FloatSize(getAxis().getPlotContext().getWidth(), getAxis().getPlotContext().getHeight());
		FloatSize result = new FloatSize();
		int rotation = getAxis().getRotationAngle();
		int nextRotation = 45;
		FloatSize measured;

		if (rotation != 0) {
			if (getAxis().getRotationAngle() == 45)
			{
				int axisGroup = getAxis().getAxisGroup();
				nextRotation = 90;
				// When the axis's own group (primary for 0, secondary for 1) has no plot items,
				// the widest label is scaled by 0.92 before the test, which gives it slightly more
				// room at 45 degrees.
				if (axisGroup == 0 && getAxis().getPlotContext().getPrimaryItems().size() == 0
						|| getAxis().getAxisGroup() == 1 && getAxis().getPlotContext().getSecondaryItems().size() == 0
						? getAxis().getMaxLabelWidth().getValue() * 0.92 > slot.getWidth()
						: getAxis().getMaxLabelWidth().getValue() > slot.getWidth())
				{
					getAxis().setRotationAngle(nextRotation);
					return tryLayoutLabels(available);
				}

				measured = measureLabel(fullSize);
			}
			else
			{
				// Any other nonzero angle lands here, 90 included; without automatic skip the
				// labels are measured as they are.
				if (getAxis().getMaxLabelWidth().getValue() > slot.getWidth() * 1.4f && getAxis().isAutoLabelSkip())
				{
					getAxis().setRotationAngle(0);
					getAxis().setLabelSkip(getAxis().getLabelSkip() + 1);
					return tryLayoutLabels(available);
				}

				measured = measureLabel(fullSize);
			}
		}
		else
		{
			if (!fitsWithin(slot))
			{
				getAxis().setRotationAngle(nextRotation);
				return tryLayoutLabels(available);
			}

			// Unrotated labels that fit are measured at the width chosen by fitLabelToWidth, based
			// on the widest value.
			measured = fitLabelToWidth(available, slot, measureMaxValue(fullSize));
		}

		measured.copyTo(result);
		// Rotated labels may exceed the slot height by up to half the label spacing; beyond that
		// each label is truncated and the size measured again.
		if (getAxis().getRotationAngle() != 0 && result.getHeight() > slot.getHeight() + getLabelSpacing() / 2f)
		{
			Iterator<AxisLabelFormatter> enumerator = elements.iterator();
			try {
				while (enumerator.hasNext()) {
					AxisLabelFormatter label = enumerator.next();
					truncateLabel(label, slot);
				}
			} finally {
				if (ObjectConverter.isInstanceOf(enumerator, IDisposable.class)) {
					((IDisposable)enumerator).dispose();
				}
			}

			labelsTrimmed = true;
			measureLabel(fullSize).copyTo(result);
		}

		return result;
	}

	/**
	 * Tests whether two rotated labels one shown step apart overlap, using geometry only: the
	 * unrotated label size places the first and last label centres inside the step's ends, they
	 * are rotated about those ends by minus the absolute angle, then back about the step's middle.
	 */
	private boolean isLayoutNonOverlapping(float spacing) {
		FloatSize fullSize = new FloatSize(getAxis().getPlotContext().getWidth(), getAxis().getPlotContext().getHeight());
		// The step runs from x 500 to 500 plus skip times spacing; for example skip 2 and spacing
		// 30 give 500 to 560 with the middle at 530.
		FloatPoint start = new FloatPoint(500f, 500f);
		FloatPoint end = new FloatPoint(getAxis().getLabelSkip() * spacing + 500f, 500f);
		FloatPoint middle = new FloatPoint(spacing * getAxis().getLabelSkip() / 2f + 500f, 500f);
		double angle = -MathHelper.abs(getAxis().getRotationAngle()) * Math.PI / 180.0;
		int rotation = getAxis().getRotationAngle();
		// The angle is set to 0 only for this measurement and restored at once, so the axis keeps
		// its rotation.
		getAxis().setRotationAngle(0);
		FloatSize labelSize = measureLabel(fullSize).copy();
		getAxis().setRotationAngle(rotation);
		// The height is reduced by 20% so labels that touch slightly still count as not
		// overlapping.
		labelSize = new FloatSize(labelSize.getWidth(), labelSize.getHeight() - (labelSize.getHeight() * 0.2f));
		FloatPoint firstCenter = new FloatPoint(start.getX() + labelSize.getWidth() / 2f, start.getY() + labelSize.getHeight() / 2f);
		FloatPoint lastCenter = new FloatPoint(end.getX() - labelSize.getWidth() / 2f, end.getY() - labelSize.getHeight() / 2f);
		rotatePoint(start.copy(), firstCenter.copy(), angle).copyTo(firstCenter);
		rotatePoint(end.copy(), lastCenter.copy(), angle).copyTo(lastCenter);
		rotatePoint(middle.copy(), firstCenter.copy(), -angle).copyTo(firstCenter);
		rotatePoint(middle.copy(), lastCenter.copy(), -angle).copyTo(lastCenter);
		// After rotating back, a first centre with a greater y than the last one means the labels
		// overlap.
		if (firstCenter.getY() > lastCenter.getY())
		{
			return false;
		}
		return true;
	}

	private boolean usesDataTable() {
		if (getAxis().getPlotContext().getChart().hasDataTable()) {
			return true;
		}

		return false;
	}

	/**
	 * Builds one label group per category level, each label spanning as many ticks as its category
	 * index value. Nothing happens without category levels, and earlier groups are cleared first.
	 */
	private void layoutSeries(FloatSize available) {
		if (getAxis().getPlotContext().getCategoryLevels() == null) {
			return;
		}

		getPointGroups().clear();
		for (int i = 0; i < getAxis().getPlotContext().getCategoryLevels().length; i++) {
			List<AxisLabelFormatter> group = new List<AxisLabelFormatter>();

			getPointGroups().addItem(group);

			float maxHeight = 0;
			for (int j = 0; j < getAxis().getPlotContext().getCategoryLevels()[i].size(); j++) {
				AxisLabelFormatter label = new AxisLabelFormatter(((CategoryGroup) getAxis().getPlotContext().getCategoryLevels()[i]
						.get_Item(j)).getValue(), this);

				label.setMaxWidth(0);
				label.setCategoryIndex(LabelUtil.getCategoryIndex(((CategoryGroup) getAxis().getPlotContext().getCategoryLevels()[i]
						.get_Item(j))));
				addChild(label);

				group.addItem(label);
				// The measuring width is the larger of the wrapped text width and the span of
				// ticks the label covers; for example, 3 ticks at spacing 20 give at least 60.
				FloatSize size = label.measureSize(new FloatSize(MathHelper.max(label.measureWrapped(available).getWidth(),
						getTickSpacing() * label.getCategoryIndex()), available.getHeight())).copy();
				if (size.getHeight() > maxHeight) {
					maxHeight = size.getHeight();
				}

				label.update(new FloatSize(size.getWidth(), size.getHeight()));
			}

			// Reversed plot order reverses each group so positionSeriesLabels walks the categories
			// left to right as drawn.
			if (getAxis().getSourceAxis().isPlotOrderReversed()) {
				group.reverse();
			}

			// Runs once per level, each time setting the height to the reserved height plus that
			// level's tallest label and the spacing.
			setHeight(getReservedHeight() + maxHeight + getLabelSpacing());
		}
	}

	/**
	 * Places the multi-level groups built by layoutSeries, one row per level, with a separator
	 * tick after each group.
	 */
	private void positionSeriesLabels(FloatSize available) {
		if (getPointGroups().size() == 0) {
			return;
		}

		float tickSpacing = getTickSpacing();
		// Unless the major tick mark type is 2, size+1 ticks are added, one at each category
		// boundary including both ends.
		if (getAxis().getSourceAxis().getMajorTickMark() != 2) {
			FloatSize labelsSize = measureLabels(available).copy();
			for (int i = 0; i <= elements.size(); i++) {
				AxisLayoutHandler tick = new AxisLayoutHandler(this);

				addChild(tick);
				tick.update(new FloatSize(1, (labelsSize.getHeight() + getLabelSpacing())));

				tick.setOffsetX(i * tickSpacing);
				tick.setOffsetY(0);
			}
		}

		// With label location 3 rows stack downward from 0; otherwise they stack upward from the
		// reserved height.
		float rootOffsetY = (getLabelLocationOffset() == 3 ? 0 : getReservedHeight());
		AxisLayoutHandler rootTick = new AxisLayoutHandler(this);
		addChild(rootTick);
		rootTick.update(new FloatSize(1, getReservedHeight()));

		rootTick.setOffsetX(0);
		rootTick.setOffsetY(getLabelLocationOffset() == 3 ? rootOffsetY : 0);

		Iterator<List<AxisLabelFormatter>> enumerator = getPointGroups().iterator();
		try {
			while (enumerator.hasNext()) {
				List<AxisLabelFormatter> group = enumerator.next();
				float maxHeight = 0;

				for (int j = 0; j < group.size(); j++) {
					maxHeight = MathHelper.max(group.get_Item(j).getHeight2(), maxHeight);
				}

				// Groups are laid end to end: at spacing 20, indexes 3 then 2 give centres 30 and
				// 80 and separators at 60 and 100.
				float groupEnd = 0;
				for (int j = 0; j < group.size(); j++) {
					AxisLabelFormatter label = group.get_Item(j);
					float groupWidth = label.getCategoryIndex() * tickSpacing;
					float center = groupWidth / 2f + groupEnd;
					groupEnd += groupWidth;

					AxisLayoutHandler separator = new AxisLayoutHandler(this);
					addChild(separator);
					separator.update(new FloatSize(1, (getLabelLocationOffset() == 3 ? (getReservedHeight() - rootOffsetY) : rootOffsetY)));

					separator.setOffsetX(groupEnd);
					separator.setOffsetY(getLabelLocationOffset() == 3 ? rootOffsetY : 0);

					label.setOffsetX(center - label.getWidth2() / 2f);
					// In the upward case a label sits above the running line, so its top is the
					// line minus the row's tallest label.
					label.setOffsetY(getLabelLocationOffset() == 3 ? rootOffsetY : (rootOffsetY - maxHeight));
				}

				// The running line moves by the row height plus spacing before the next level.
				if (getLabelLocationOffset() == 3) {
					rootOffsetY = rootOffsetY + maxHeight + getLabelSpacing();
				} else {
					rootOffsetY = rootOffsetY - maxHeight - getLabelSpacing();
				}
			}
		} finally {
			if (ObjectConverter.isInstanceOf(enumerator, IDisposable.class)) {
				((IDisposable)enumerator).dispose();
			}
		}
	}

	@Override
	protected FloatSize computeLayout(FloatSize available) {
		// Counts shown labels with text, stepping by the skip; for example 10 labels and skip 3
		// test indices 0, 3, 6 and 9, and with all non-empty a width of 400 gives slots of 100. A
		// count of 0 makes the float division give an infinite slot width.
		int count = 0;
		for (int i = 0; i < elements.size(); i += getAxis().getLabelSkip()) {
			if (!StringUtils.isNullOrEmpty(elements.get_Item(i).getDisplayText())) {
				count++;
			}
		}

		float width = available.getWidth();
		float slotWidth = width / count;
		float height = available.getHeight() - getLabelSpacing();

		return new FloatSize(slotWidth, height);
	}

	/**
	 * Cross-between axes give each category a full slot, others space the ticks between the ends;
	 * width 300 with 4 labels gives 75 or 100.
	 */
	final float getTickSpacing() {
		return getAxis().isCrossBetween() ? getWidth2() / elements.size()
				: getWidth2() / (elements.size() - 1);
	}

	@Override
    float valueToPosition(double value) {
		float result = 0;
		if (getAxis().getSourceAxis().isPlotOrderReversed()) {
			result = (float) ((((double) getSpanCount() - (double) value) / (double) (getSpanCount() - 1)) * getWidth2());
		} else {
			result = (float) ((((double) value - (double) 1) / (double) (getSpanCount() - (double) 1)) * getWidth2());
		}

		return result;
	}

	/**
	 * Picks the width used to measure unrotated labels, with the slot height as the height limit.
	 */
	protected final FloatSize fitLabelToWidth(FloatSize available, FloatSize slot, float maxWidth) {
		FloatSize result = new FloatSize();

		float perLabel = available.getWidth() / elements.size();
		// With skip 1, the per-label width is below the slot only when some labels are empty,
		// since the slot divides by non-empty labels only; then labels are measured at the larger
		// of that width and the widest value.
		FloatSize measured = (perLabel < slot.getWidth() && getAxis().getLabelSkip() == 1
				? perLabel < maxWidth ? measureLabel(new FloatSize(maxWidth, slot.getHeight()))
				: measureLabel(new FloatSize(perLabel, slot.getHeight()))
				: measureLabel(slot));

		measured.copyTo(result);

		return result;
	}

	/**
	 * Shortens a label until its height, measured on a temporary child at full plot size, fits the
	 * bounds; labels that already fit are left untouched.
	 */
	protected final void truncateLabel(AxisLabelFormatter label, FloatSize bounds) {
		FloatSize fullSize = new FloatSize(getAxis().getPlotContext().getWidth(), getAxis().getPlotContext().getHeight());
		String text = label.getDisplayText();

		AxisLabelFormatter probe = new AxisLabelFormatter(text, this);

		addChild(probe);

		FloatSize size = probe.measureSize(fullSize).copy();
		removeChild(probe);

		if (size.getHeight() <= bounds.getHeight()) {
			return;
		}

		// Cut at the last space or hyphen, else drop the last character, until the text fits
		while (size.getHeight() > bounds.getHeight() && text.length() > 1) {
			String[] parts = StringUtils.split(text, ' ', '-');
			// For example "North East-Region" cuts at the later hyphen to "North East", then at
			// the space to "North", then drops one character at a time.
			int cut = (parts.length > 1 ? (StringUtils.lastIndexOf(text, ' ') > StringUtil
					.lastIndexOf(text, '-') ? StringUtils.lastIndexOf(text, ' ')
					: StringUtils.lastIndexOf(text, '-')) : text.length() - 1);

			text = StringUtils.substring(text, 0, cut);

			AxisLabelFormatter shortened = new AxisLabelFormatter(StringUtils.concat(text, '…'), this);
			addChild(shortened);

			shortened.measureSize(fullSize).copyTo(size);
			removeChild(shortened);
		}

		// Linked labels are the ones onResize raises by the ellipsis height at right-angle
		// rotations.
		label.setLinked(true);
		label.setData(StringUtils.concat(text, '…'));
	}

	@Override
	protected void onLayout(FloatSize available) {

		// Automatic skip restarts at 1 on each layout so a skip raised for an earlier, narrower
		// size is not kept.
		if (getAxis().isAutoLabelSkip())
		{
			getAxis().setLabelSkip(1);
		}

		clearChildren();
		labelsTrimmed = false;
		// With no width or height the children stay cleared and no labels are built.
		if (available.getWidth() == 0 || available.getHeight() == 0) {
			return;
		}

		setHeight(0);
		setWidth(0);
		buildCategories(available);
		updateAlignment();
		// A chart with a data table hides this strip for the primary axis group.
		if (usesDataTable() && getAxis().getAxisGroup() == 0) {
			setVisible(false);
		}

		setWidth(available.getWidth());

		// Only the first series' chart type decides whether multi-level categories are laid out.
		if (!ChartTypeCharacterizer.excludesMultiLevelCategories(seriesList.get_Item(0).getSeries()
				.getType())) {
			layoutSeries(available);
		}

		FloatSize labelsSize = measureLabels(new FloatSize(available.getWidth(), available.getHeight())).copy();

		hideOverlappingLabels();
		axisHeight = getReservedHeight();
		// Trimmed labels take away the height of "..." from the label height plus spacing.
		setHeight(getReservedHeight()
				+ (labelsTrimmed ? (labelsSize.getHeight() + getLabelSpacing() - measureText("...").getHeight()) : (labelsSize.getHeight() + getLabelSpacing())));

		setLabelSize(labelsSize.copy());
		setBounds2(available);
	}

	protected FloatSize measureLabels(FloatSize available) {
		// Hidden axes and tick label position 3 reserve no space.
		if (getAxis().getSourceAxis().isVisible() && getAxis().getSourceAxis().getTickLabelPosition() != 3) {
			boolean autoRotate = getAxis().isAutoRotate();
			shrinkToFit(available);

			if (autoRotate) {
				return tryLayoutLabels(available);
			} else {
				return layoutWithFallback(available);
			}
		} else {
			return new FloatSize(0.0f, 0.0f);
		}
	}

	@Override
	protected void onResize(FloatSize available) {
		for (int i = 0; i < elements.size(); i += getAxis().getLabelSkip()) {
			AxisLabelFormatter label = elements.get_Item(i);

			// Labels sit on ticks, or mid-category on cross-between axes; at spacing 20, label 2
			// sits at 40 or 50.
			float position = (getAxis().isCrossBetween() ? ((getTickSpacing() * (float) i) + (getTickSpacing() / 2f))
					: ((getTickSpacing() * (float) i)));
			float offsetX;

			if (getAxis().getRotationAngle() != 0
					&& getAxis().getRotationAngle() % 90 != 0) {
				// The tick is at the label's start or end depending on the angle's sign combined
				// with reversed plot order, shifted by the rotated-label offset.
				label.setOffsetX(((getAxis().getRotationAngle() < 0) ? !getParentAxis()
						.getAxis().getSourceAxis().isPlotOrderReversed()
						: getParentAxis().getAxis().getSourceAxis()
						.isPlotOrderReversed()) ? (position - getRotatedLabelShift())
						: (position - label.getWidth2() + getRotatedLabelShift()));

				int horizontalAlignment = getAxis().getSourceAxis().getTickLabelAlignment().getValue();
				if (horizontalAlignment == 1) {
					offsetX = label.getOffsetX() - (getTickSpacing() / 2f) + label.getWidth2() / 2f;
					label.setOffsetX(offsetX);
				} else if (horizontalAlignment == 2) {
					offsetX = label.getOffsetX() + (getTickSpacing() / 2f) - label.getWidth2() / 2f;
					label.setOffsetX(offsetX);
				}
			} else {

				int horizontalAlignment = getAxis().getSourceAxis().getTickLabelAlignment().getValue();
				// For example, position 50, spacing 20 and label width 30 give 40 for alignment 1,
				// 30 for alignment 2 and 35 when centred.
				if (horizontalAlignment == 1) {
					offsetX = position - getTickSpacing() / 2f;
				} else if (horizontalAlignment == 2) {
					offsetX = position + getTickSpacing() / 2f - label.getWidth2();
				} else {
					offsetX = position - label.getWidth2() / 2f;
				}

				label.setOffsetX(offsetX);
			}

			float ellipsisHeight = measureText("...").getHeight();
			float labelOffset;
			// At right-angle rotations, 0 included, truncated labels move up by the ellipsis
			// height taken off the strip in onLayout.
			if (label.isLinked() && getAxis().getRotationAngle() % 90 == 0)
			{
				labelOffset = getLabelSpacing() - ellipsisHeight;
			}
			else
			{
				labelOffset = getLabelSpacing();
			}

			if (staggered) {
				if (i % 2 == 0) {
					labelOffset = labelOffset + label.getHeight2();
				}
			}
			else {
				// Label location 3 mirrors the offset from the bottom of the reserved height.
				if (getLabelLocationOffset() == 3)
				{
					labelOffset = getReservedHeight() - labelOffset - label.getHeight2();
				}
			}

			// Y
			label.setOffsetY(labelOffset);
		}

		positionSeriesLabels(available);

		// Every child is marked valid after placement, including the ticks added by
		// positionSeriesLabels.
		ChartLayoutElement[] children = getChildren();
		for (ChartLayoutElement child : children) {
			child.markValid();
		}
	}

	@Override
    protected void setBounds2(FloatSize available) {
		offsetX2 = 0;
		offsetY2 = 0;

		if (!isVisible2()) {
			return;
		}

		float spacing = getTickSpacing();
		float halfSpacing = spacing / 2;
		float firstPosition = Float.NaN;
		float lastPosition = Float.NaN;
		AxisLabelFormatter firstLabel = null;
		AxisLabelFormatter lastLabel = null;

		// Only the label widths depend on which labels are found; the positions are always the
		// axis ends, or half a slot inside them on cross-between axes.
		for (int i = 0; i < elements.size(); i++) {
			if (elements.get_Item(i).isVisible2()
					&& !StringUtils.isNullOrEmpty(elements.get_Item(i).getDisplayText())) {
				firstLabel = elements.get_Item(i);
				if (getAxis().isCrossBetween()) {
					firstPosition = spacing / 2;
				} else {
					firstPosition = 0;
				}

				break;
			}
		}

		for (int i = elements.size() - 1; i >= 0; i--) {
			if (elements.get_Item(i).isVisible2()
					&& !StringUtils.isNullOrEmpty(elements.get_Item(i).getDisplayText())) {
				lastLabel = elements.get_Item(i);
				if (getAxis().isCrossBetween()) {
					lastPosition = available.getWidth() - halfSpacing;
				} else {
					lastPosition = available.getWidth();
				}

				break;
			}
		}

		if (firstLabel == null || lastLabel == null) {
			return;
		}

		float leftEdge = Float.NaN;
		float rightEdge = Float.NaN;
		if (getAxis().getRotationAngle() == 0) {
			leftEdge = firstPosition - firstLabel.getWidth2() / 2f;
			rightEdge = lastPosition + lastLabel.getWidth2() / 2f;
		} else if (getAxis().getRotationAngle() % 90 == 0) {
			// Right angles other than 0 never report overhang.
			leftEdge = 0;
			rightEdge = 0;
		} else {
			float fontSize = getAxis().getFont().getSize();
			// At 45 degrees with a 12 point font the extra shift is 6.
			float rotationShift = MathHelper.absFloat((float) getAxis().getRotationAngle() / 90f * fontSize);

			if (getAxis().getRotationAngle() > 0) {
				leftEdge = (firstPosition + getRotatedLabelShift() - firstLabel.getWidth2());
				rightEdge = lastPosition + getRotatedLabelShift() + rotationShift;

				leftEdge += rotationShift;
			} else if (getAxis().getRotationAngle() < 0) {
				leftEdge = (firstPosition + getRotatedLabelShift() * -1f - rotationShift);
				rightEdge = (lastPosition - getRotatedLabelShift() + lastLabel.getWidth2() - rotationShift);

			}
		}

		// For example, an unrotated first label 40 wide at position 0 reaches -20, giving offsetX2
		// = 20.
		if (leftEdge < 0) {
			offsetX2 = leftEdge * -1f;
		}
		if (rightEdge > available.getWidth()) {
			offsetY2 = rightEdge - available.getWidth();
		}
	}

	/**
	 * Keeps the axis's rotation and raises the automatic skip through recursion, which stops once
	 * labels fit or the skip reaches the label count. Vertical text types are treated like rotated
	 * text.
	 */
	protected final FloatSize layoutWithFallback(FloatSize available) {
		FloatSize slot = this.computeLayout(available);
		FloatSize fullSize = new FloatSize(this.getAxis().getPlotContext().getWidth(), this.getAxis().getPlotContext().getHeight());
		int rotationAngle = this.getAxis().getRotationAngle();
		byte verticalType = ObjectConverter.asType(this.getAxis().getSourceAxis().getTextFormat().getTextBlockFormat(),
				TextFrameFormat.class).getVerticalTypeCode();
		// Vertical text types lay the labels out as if rotated
		boolean isVertical;
		// Type 2 adds 270 degrees; types 1, 3, 4 and 5 count as vertical without changing the
		// angle.
		if (verticalType == 2) {
			rotationAngle += 270;
			isVertical = true;
		} else {
			isVertical = verticalType == 1 || verticalType == 3 || verticalType == 4 || verticalType == 5;
		}

		if (rotationAngle == 0 && !isVertical) {
			if (this.getAxis().getLabelSkip() >= this.elements.size()) {
				return this.measureLabel(slot);
			}
			float maxWidth = this.measureMaxValue(fullSize);
			if (maxWidth > slot.getWidth()) {
				if (this.getAxis().isAutoLabelSkip()) {
					// For example, a width of 300, a widest label of 70 and 20 labels give
					// floor(4.29) = 4 fitting labels, so the skip is 5.
					double fittingCount = MathHelper.max(1, MathHelper.floor(this.getWidth2() / maxWidth));
					this.getAxis().setLabelSkip(ObjectConverter.toInt32(MathHelper.ceiling(this.elements.size() / fittingCount), 14));
					return this.layoutWithFallback(available);
				}
				return this.measureLabel(fullSize);
			}
			return this.fitLabelToWidth(available, slot, maxWidth);
		}
		// At angles that are not right angles, the skip grows one at a time until
		// isLayoutNonOverlapping passes at the tick spacing.
		if (rotationAngle % 90 != 0 && !isVertical) {
			FloatSize measured = this.measureLabel(fullSize).copy();
			if (this.getAxis().getLabelSkip() >= this.elements.size()) {
				return measured;
			}
			if (this.getAxis().isAutoLabelSkip() && !this.isLayoutNonOverlapping(this.getTickSpacing())) {
				this.getAxis().setLabelSkip(this.getAxis().getLabelSkip() + 1);
				return this.layoutWithFallback(available);
			}
			return measured;
		}
		if (this.getAxis().getLabelSkip() >= this.elements.size()) {
			return this.measureLabel(slot);
		}
		FloatSize measured = this.measureLabel(fullSize).copy();
		if (measured.getWidth() > slot.getWidth()) {
			if (this.getAxis().isAutoLabelSkip() && !isVertical) {
				// For example, width 400, a measured width of 80 and 20 labels give 5 labels per
				// width and a skip of 4.
				float labelPerc = this.getWidth2() / measured.getWidth();
				this.getAxis().setLabelSkip(ObjectConverter.toInt32(MathHelper.round(this.elements.size() / labelPerc), 14));
				return this.layoutWithFallback(available);
			}
			return measured;
		}
		// The axis's own angle is tested here, so type 2 text alone does not truncate; too-tall
		// rotated labels are cut and the layout is marked trimmed.
		if (this.getAxis().getRotationAngle() != 0 && this.measureLabel(fullSize).getHeight() > slot.getHeight()) {
			Iterator enumerator = this.elements.iterator();
			try {
				while (enumerator.hasNext()) {
					AxisLabelFormatter current = (AxisLabelFormatter) enumerator.next();
					this.truncateLabel(current, slot);
				}
			} finally {
				if (ObjectConverter.isInstanceOf(enumerator, IDisposable.class)) {
					((IDisposable) enumerator).dispose();
				}
			}
			this.labelsTrimmed = true;
			return this.measureLabel(fullSize);
		}
		return this.measureLabel(slot);
	}


	@Override
	public FloatSize getLabelAnchor() {
		return getMeasuredSize();
	}

	@Override
	protected void updateLabel() {
		refresh();
	}



}
