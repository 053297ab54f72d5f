/*
 * Lays out the tick labels of one chart axis and works out where they sit against a crossing
 * (parent) axis. Labels are AxisLabelFormatter children that are kept both in elements and in the
 * node tree. measureText and measureChar add a temporary label, measure it in a 500 by 500 box and
 * remove it again. updateAlignment, isEffectivelyVisible and getEffectiveLayerIndex set an
 * alignment state from 0 to 3 from the tick label position, the parent's cross type and the
 * parent's plot order. These methods read the parent set by setParentAxis, and some of them write
 * that parent's crossingValue. Subclasses supply the ticks, the value-to-position mapping, the
 * axis length, the angle and label measuring.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import app.drawing3.IntPoint;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import com.aspose.slides.ms.System.MathHelper;

/**
 * The base class for all axis elements.
 * 
 */
abstract class AxisElementBase extends ChartNode {

	/**
	 * Holds the labels made by addElement, and each one is also a child node. Add and remove them
	 * only through addElement and removeElement so the list and the tree stay in step.
	 */
	List<AxisLabelFormatter> elements;
	/**
	 * getLabelLocation and isEffectivelyVisible read item 0 once a parent axis is set, so the list
	 * must then hold at least one series.
	 */
	List<ChartSeriesElement> seriesList;
	/**
	 * Stores measured sizes keyed by exact label text. measureText fills it, and this class never
	 * removes an entry.
	 */
	private Dictionary<String, FloatSize> textCache;
	private AxisContext axis;
	float offsetX2;
	float offsetY2;
	/**
	 * Child axes write this value on their parent in isEffectivelyVisible and
	 * getEffectiveLayerIndex. getEffectiveLayerIndex then reads it back as the crossing point to
	 * clamp.
	 */
	protected double crossingValue;
	/**
	 * Stays null until setParentAxis is called. getEffectiveLayerIndex, and the None and Left
	 * cases of updateAlignment, need it to be set.
	 */
	private AxisElementBase parentAxis;
	/**
	 * Takes values 0 to 3. Radial layouts use 1 and 2 and the others use 0 and 3, and a reversed
	 * parent plot order swaps within each pair.
	 */
	private int alignmentState;

	protected AxisElementBase(AxisContext axis) {
		this.offsetX2 = 0;
		this.offsetY2 = 0;
		this.crossingValue = 0;
		this.elements = new List<AxisLabelFormatter>();
		this.seriesList = new List<ChartSeriesElement>();
		this.textCache = new Dictionary<String, FloatSize>();
		// The axis is stored before the check below, because that check reads it through getAxis.
		this.axis = axis;
		// Hides the element when the tick label position equals 3 or when the axis model is not
		// visible.
		if (this.getAxis().getModel().getTickLabelPosition() == 3 || !this.getAxis().getModel().isVisible()) {
			this.setVisible(false);
		}
	}

	/**
	 * Named tick label positions that updateAlignment switches on. The private constructor keeps
	 * the class from being instantiated.
	 */
	public static final class TickLabelsPositionEnum extends EnumBase {
		private TickLabelsPositionEnum() {
		}

		public static final int None = 0;
		public static final int Left = 1;
		public static final int Right = 2;
		public static final int Bottom = 3;
		public static final int Top = 4;
		public static final int NextTo = 5;

		static {
			// Registers each name together with its integer value in EnumBase.
			EnumBase.register(new EnumBase.PlainEnumInfo(TickLabelsPositionEnum.class, Integer.class) {
				{
					addValue("None", 0);
					addValue("Left", 1);
					addValue("Right", 2);
					addValue("Bottom", 3);
					addValue("Top", 4);
					addValue("NextTo", 5);
				}
			});
		}
	}

	/**
	 * Example: Left on a non-radial axis gives 0, and a parent with reversed plot order turns this
	 * into 3. Top and NextTo match no case, so they leave the previous state in place.
	 */
	protected final void updateAlignment() {
		switch (this.getAxis().getModel().getTickLabelPosition()) {
		case TickLabelsPositionEnum.None:
			this.alignmentState = this.isRadialAxis() ? 2 : 3;
			if (this.getParentAxis().getAxis().getModel().isPlotOrderReversed()) {
				this.alignmentState = this.isRadialAxis() ? 1 : 0;
			}
			break;
		case TickLabelsPositionEnum.Left:
			this.alignmentState = this.isRadialAxis() ? 1 : 0;
			if (this.getParentAxis().getAxis().getModel().isPlotOrderReversed()) {
				this.alignmentState = this.isRadialAxis() ? 2 : 3;
			}
			break;
		case TickLabelsPositionEnum.Right:
			// Only the Right case checks for a missing parent, and without one it falls back to 1.
			if (this.getParentAxis() == null) {
				this.alignmentState = 1;
			} else {
				this.alignmentState = this.isRadialAxis() ? 1 : 0;
				// When the parent's cross type is 1, a non-reversed parent moves the labels to 2
				// (radial) or 3. A reversed parent keeps 1 or 0.
				if (this.getParentAxis().getAxis().getModel().getCrossType() == 1) {
					this.alignmentState = !this.getParentAxis().getAxis().getModel().isPlotOrderReversed()
							? this.isRadialAxis() ? 2 : 3
							: this.isRadialAxis() ? 1 : 0;
				}
			}
			// Only this case calls updateLabel after setting the state.
			this.updateLabel();
			break;
		case TickLabelsPositionEnum.Bottom:
			this.alignmentState = this.isRadialAxis() ? 1 : 0;
			break;
		}
	}

	protected final FloatSize getLabelLocation() {
		// A hidden axis reserves no width but keeps its height.
		if (!this.isVisible2()) {
			return new FloatSize(0, this.getHeight2());
		} else if (this.getParentAxis() == null) {
			return new FloatSize(this.getWidth2(), this.getHeight2());
		} else if (this.seriesList.get_Item(0).getSeries().getType() == 77) {
			return new FloatSize(this.getWidth2(), this.getHeight2());
		} else if (this.getAxis().getModel().getTickLabelPosition() == 2) {
			float parWidth = this.getParentAxis().getWidth2();
			float parHeight = this.getParentAxis().getAxisLength();
			float width;
			if (this.getParentAxis().getAxis().getModel().isPlotOrderReversed()) {
				if (this.getAxis().getModel().getPosition() == 2) {
					// Example: parent width 100, axis length 80 and label width 30 give 110, so
					// the width becomes the 10 that overhangs. A sum of 100 or less gives 0.
					width = parHeight + this.getWidth2();
					return width <= parWidth ? new FloatSize(0, this.getHeight2())
							: new FloatSize(width - parWidth, this.getHeight2());
				}
			} else {
				if (this.getAxis().getModel().getPosition() == 1) {
					// Example: axis length 20 and label width 30 give -10, so the overhang of 10
					// becomes the width. With room to spare the width is 0.
					width = parHeight - this.getWidth2();
					return width >= 0 ? new FloatSize(0, this.getHeight2())
							: new FloatSize(-width, this.getHeight2());
				}
				if (parWidth - parHeight - this.getWidth2() < 0) {
					return new FloatSize(this.getWidth2(), this.getHeight2());
				}
			}
		}
		return new FloatSize(this.getWidth2(), this.getHeight2());
	}

	/**
	 * Changes alignmentState, or resets the parent's crossingValue, based on the parent's cross
	 * type. Without a parent it does nothing.
	 */
	protected final void isEffectivelyVisible() {
		if (this.getParentAxis() != null) {
			if (this.seriesList.get_Item(0).getSeries().getType() == 77) {
				this.alignmentState = 2;
			} else if (this.getParentAxis().getAxis().getModel().getCrossType() == 0) {
				this.getParentAxis().crossingValue = 0;
			} else if (this.getParentAxis().getAxis().getModel().getCrossType() == 2) {
				double crossval = this.getParentAxis().getAxis().getCrossesAt();
				// When the parent's stored crossing value is at or below its crossesAt value,
				// labels go to 1, or to 2 if the parent's plot order is reversed.
				if (this.getParentAxis().crossingValue <= crossval) {
					if (!this.getParentAxis().getAxis().getModel().isPlotOrderReversed()) {
						this.alignmentState = 1;
					} else {
						this.alignmentState = 2;
					}
				}
			}
		}
	}

	/**
	 * Needs a parent axis. For parent cross type 0 or 2, labels move to 0 (or 3 when reversed)
	 * only when the crossing point clamps to the first category.
	 */
	protected final void getEffectiveLayerIndex() {
		int isZeroCrossed = 0;
		if (this.getParentAxis().getAxis().getModel().getCrossType() == 0) {
			isZeroCrossed = 1;
			// A value-axis parent crosses at 0, and any other parent takes its crossesAt value.
			if (ObjectConverter.isInstance(this.getParentAxis(), ValueAxisBase.class)) {
				this.getParentAxis().crossingValue = 0;
			} else {
				this.getParentAxis().crossingValue = this.getParentAxis().getAxis().getCrossesAt();
			}
		}
		if (this.getParentAxis().getAxis().getModel().getCrossType() == 2 || isZeroCrossed != 0) {
			int categoryCount = 0;
			int Max = 0;
			categoryCount = ChartContext.getCategoryCount(this.seriesList);
			// Adds one category when the parent axis is between categories or the chart has a data
			// table. Max is never less than 2.
			if (this.getParentAxis().getAxis().isBetweenCategories()
					|| this.getParentAxis().getAxis().getOwner().getChart().hasDataTable()) {
				categoryCount++;
			}
			Max = categoryCount > 1 ? categoryCount : 2;
			double crossingPointValue = this.getParentAxis().crossingValue;
			crossingPointValue = this.getParentAxis().getAxis().getModel().getCrossType() == 1
					? (double) Max
					: crossingPointValue;
			// Clamps the crossing point into 1..Max. Example: 3 categories between ticks give Max
			// 4, and a crossing value of 0 clamps to 1, which sets 0 for a non-reversed parent.
			crossingPointValue = crossingPointValue > (double) Max
					? (double) Max
					: (crossingPointValue < 1 ? 1 : crossingPointValue);
			if (!this.getParentAxis().getAxis().getModel().isPlotOrderReversed()) {
				if (crossingPointValue == 1) {
					this.alignmentState = 0;
				}
			} else {
				if (crossingPointValue == 1) {
					this.alignmentState = 3;
				}
			}
		}
	}

	/**
	 * Returns zero when hidden. Otherwise the base gap is the font size over 4 (over 2.8 for
	 * radial layouts), and it grows with the label offset.
	 */
	final float getLabelSpacing() {
		if (!this.isVisible2()) {
			return 0;
		}

		float scaleFactor = 4;
		if (this.isRadialAxis()) {
			scaleFactor = 140 / 50f;
		}

		float sz = (this.getAxis().getFont().getSize() / scaleFactor);
		// The masked offset is divided as an integer, so only whole hundreds count. Example: font
		// size 12 gives 3, and an offset of 150 adds 1 × 3 for a total of 6.
		return sz + ((this.getAxis().getModel().getLabelOffset() & 0xffff) / 100) * sz;
	}

	/**
	 * Example: a rotation of 45 at font size 12 gives 45/90 × 6 = 3. A rotation of -90 gives 6,
	 * since the absolute value is taken.
	 */
	protected final float getLabelHeight() {
		return MathUtils
				.abs((this.getAxis().getRotation() / 90.0F) * ((float) (this.getAxis().getFont().getSize()) / 2));
	}

	public final int getAlignment() {
		return this.alignmentState;
	}

	public abstract List<Float> getTickPositions();

	abstract float valueToPosition(double value);

	final AxisContext getAxis() {
		return this.axis;
	}

	protected final AxisLabelFormatter addElement(Object data) {
		AxisLabelFormatter elem = new AxisLabelFormatter(data, this);
		this.elements.addItem(elem);
		this.addChild(elem);
		return elem;
	}

	/**
	 * This rotates point about o by d radians. The result is rounded to whole units through IntPoint.
	 */
	protected final FloatPoint rotatePoint(FloatPoint o, FloatPoint point, double d) {
		// Rotates the offset from o and then shifts it back by o. Example: point (1,0) about the
		// origin by π/2 gives (0,1).
		float f = (float) ((point.getX() - o.getX())
				* MathHelper.cos(d)
				- (point.getY() - o.getY())
						* MathHelper.sin(d)
				+ o.getX());
		float f1 = (float) ((point.getX() - o.getX())
				* MathHelper.sin(d)
				+ (point.getY() - o.getY())
						* MathHelper.cos(d)
				+ o.getY());
		return IntPoint.toPointF(
				new IntPoint(ObjectConverter.toInt32(f, 13),
						ObjectConverter.toInt32(f1, 13)));
	}

	/**
	 * Measures a character unrotated by setting rotation to 0 and then restoring it. The temporary
	 * label is removed, so elements ends as it began.
	 */
	final FloatSize measureChar(char chValue) {
		int nr = this.getAxis().getRotation();
		this.getAxis().setRotation(0);
		AxisLabelFormatter elem = this.addElement(chValue);
		FloatSize measured = elem
				.measureSize(new FloatSize(500, 500));
		FloatSize sz = measured.copy();
		this.removeElement(elem);
		this.getAxis().setRotation(nr);
		return sz;
	}

	/**
	 * Unlike measureChar, this keeps the current rotation and stores the result. A repeated text
	 * returns the stored size without measuring again.
	 */
	protected final FloatSize measureText(String text) {
		if (this.textCache.containsKey(text)) {
			return this.textCache.get_Item(text);
		}
		AxisLabelFormatter formatter = this.addElement(text);
		FloatSize size = formatter
				.measureSize(new FloatSize(500, 500)).copy();
		this.removeElement(formatter);
		this.textCache.addItem(text, size.copy());
		return size;
	}

	final void setParentAxis(AxisElementBase value) {
		this.parentAxis = value;
	}

	protected final void removeElement(AxisLabelFormatter formatter) {
		this.elements.removeItem(formatter);
		this.removeChild(formatter);
	}

	protected final void layoutElements(FloatSize ts) {
		// Only every getLabelStep()-th label is updated. With step 2, labels 0, 2 and 4 are laid
		// out and the rest are skipped.
		for (int i = 0; i < this.elements.size(); i += this.getAxis().getLabelStep()) {
			// Rotations that are not a multiple of 90, and labels of two characters or fewer on a
			// TickAxisLayout, get a 1000 by 1000 box instead of ts. For example, 45 takes the
			// large box while 180 uses ts.
			if ((this.getAxis().getRotation() != 0 && this.getAxis().getRotation() % 90 != 0)
					|| (ObjectConverter.isInstance(this, TickAxisLayout.class)
							&& this.elements.get_Item(i).getText().length() <= 2)) {
				this.elements.get_Item(i).update(new FloatSize(1000, 1000));
			} else {
				this.elements.get_Item(i).update(new FloatSize(ts.getWidth(), ts.getHeight()));
			}
		}
	}

	final AxisElementBase getParentAxis() {
		return this.parentAxis;
	}

	public abstract List<Float> getMajorTicks();

	final int getPosition2() {
		return this.axis.getModel().getPosition();
	}

	/**
	 * The inherited setter does nothing here. Subclasses receive sizes through setBounds2.
	 */
	@Override
	protected void setBounds(FloatSize value) {
	}

	public abstract float getAxisLength();

	protected abstract void setBounds2(FloatSize value);

	/**
	 * Decides whether getLabelSpacing divides the font size by 2.8 instead of 4, and whether the
	 * 1/2 alignment pair is used instead of 0/3.
	 */
	final boolean isRadialAxis() {
		return ObjectConverter.isInstance(this, StackedBarLayout.class)
				|| ObjectConverter.isInstance(this, BarAxisLayout.class)
				|| ObjectConverter.isInstance(this, AxisTickLayout2.class)
				|| ObjectConverter.isInstance(this, ValueAxisLayout.class);
	}

	public abstract double getAngle();

	protected abstract FloatSize measureLabel(FloatSize value);

	public abstract FloatSize getLabelAnchor();

	protected abstract void updateLabel();

	/**
	 * Vertical counterpart of getLabelLocation. A hidden axis keeps its width but no height. At
	 * position 2 with a parent, the height becomes how far the labels overhang the parent's axis
	 * length.
	 */
	protected final FloatSize getLabelLocationOffset() {
		if (!this.isVisible2()) {
			return new FloatSize(this.getWidth2(), 0);
		} else if (this.getAxis().getModel().getTickLabelPosition() == 2 && this.getParentAxis() != null) {
			float parWidth = this.getParentAxis().getHeight2();
			float parHeight = this.getParentAxis().getAxisLength();
			float width;
			if (!this.getParentAxis().getAxis().getModel().isPlotOrderReversed()) {
				if (this.getAxis().getModel().getPosition() == 0) {
					// Example: parent height 100, axis length 90 and label height 20 give 10. The
					// result is 0 when the labels fit.
					width = parHeight + this.getHeight2() - parWidth;
					return width > 0
							? new FloatSize(this.getWidth2(), width)
							: new FloatSize(this.getWidth2(), 0);
				} else {
					width = parHeight - this.getHeight2();
					return width < 0
							? new FloatSize(this.getWidth2(), width
									* (-1))
							: new FloatSize(this.getWidth2(), 0);
				}
			} else if (this.getAxis().getModel().getPosition() == 3) {
				// A reversed parent is adjusted only at position 3. Example: axis length 15 and
				// label height 20 give a height of 5.
				width = parHeight - this.getHeight2();
				return width < 0
						? new FloatSize(this.getWidth2(), -width)
						: new FloatSize(this.getWidth2(), 0);
			}
		}
		return new FloatSize(this.getWidth2(), this.getHeight2());
	}
}
