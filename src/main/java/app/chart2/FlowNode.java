/*
 * Base for axis label layouts: it keeps the label cells, picks a phase code from its renderer's
 * format and its parent axis, and measures label text through a size cache. It also works out how
 * far the label block must move to stay inside the parent. Subclasses supply extent, bounds,
 * paddings, offsets, ratio and scaling. Text sizes stay cached until clearLayout empties the
 * cache.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.IntPoint;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

/**
 * Основной функционал для позиционирования ячеек текста согласно требуемым параметрам
 */
public abstract class FlowNode extends AxisElement
{
	/**
	 * createChild appends here and also adds the cell as a child element, so each removal path
	 * undoes both; items, ticks and labels are bound to this list at construction.
	 */
	public ResizableArray<FormattedCell> children = new ResizableArray<>();
	/** The labels, the same list as children, under the name the axis layouts read it by. */
	public final ResizableArray<FormattedCell> items = children;
	/** The labels again, as the value axes read them: one cell per tick value. */
	public final ResizableArray<FormattedCell> ticks = children;
	/** The labels again, under the name the radar axis reads them by. */
	public final ResizableArray<FormattedCell> labels = children;

	@Override
	public void place(Size2F availableSize)
	{
	}

	/**
	 * refreshPhase and computePosition read element 0's series type, so this list must not be
	 * empty on those paths.
	 */
	public ResizableArray<SeriesBuilder> childLines = new ResizableArray<>();
	public FlowNode parent;
	public ElementRenderer owner;
	/** The same renderer as owner, under the name the axis layouts read it by. */
	public ElementRenderer renderer;
	/** The same renderer again, as the bar axis layout reads it. */
	public ElementRenderer axis;
	/** The same renderer again: the axis scaling (log transform, orientation) the bar layouts read. */
	public ElementRenderer scaling;
	public float offsetX = 0.0f;
	public float offsetY = 0.0f;

	public int phase;
	/** When set, measuring records how far the first and last labels reach past the axis ends (offsetX, offsetY). */
	public boolean checkEdgeOverflow = true;
	/** The size of the label block found by the last measure. */
	public FloatSize contentSize = new FloatSize();

	public double progress = 0.0;
	public LookupMap<String, FloatSize> textCache = new LookupMap<>();

	/**
	 * A render mode of 3 or an invisible format hides the node, which sends computeShift,
	 * computePosition and computeSpacing down their hidden branches.
	 */
	public FlowNode(ElementRenderer r)
	{
		owner = r;
		renderer = r;
		axis = r;
		scaling = r;
		if (r.format.renderMode == 3 || !r.format.visible)
			visible = false;
	}

	/**
	 * Modes 1 and 0 choose between the pairs 1/0 and 2/3 by the parent's smoothed flag, in
	 * opposite ways: mode 1 with a smoothed parent gives 2/3, and mode 0 with one gives 1/0.
	 * Special types take the first value of a pair, so a CategoryAxis in mode 0 under an
	 * unsmoothed parent gets 2. Only mode 2 relayouts afterwards.
	 */
	public final void updatePhase()
	{
		switch (owner.format.renderMode)
		{
		case 1:
			phase = hasSpecialType() ? 1 : 0;
			if (parent.owner.format.smoothed)
			{
				phase = hasSpecialType() ? 2 : 3;
			}

			break;
		case 2:
			if (parent == null)
			{
				phase = 1;
			}
			else
			{
				phase = hasSpecialType() ? 1 : 0;
				if (parent.owner.format.materialType == 1)
				{
					if (!parent.owner.format.smoothed)
					{
						phase = hasSpecialType() ? 2 : 3;
					}
					else
					{
						phase = hasSpecialType() ? 1 : 0;
					}
				}
			}

			updateLayout();
			break;
		case 3:
			phase = hasSpecialType() ? 1 : 0;
			break;
		case 0:
			phase = hasSpecialType() ? 2 : 3;
			if (!parent.owner.format.smoothed)
			{
				break;
			}
			phase = hasSpecialType() ? 1 : 0;
			break;
		default:
			break;
		}

	}

	public abstract float getExtent();

	public abstract void updateLayout();

	/**
	 * Cross type 0 only resets parent.progress to 0. Cross type 2 sets phase 1, or 2 for a
	 * smoothed parent, when parent.progress is at most the parent owner's maxValue. Any other
	 * cross type changes nothing.
	 */
	public final void refreshPhase()
	{
		if (parent == null)
		{
			return;
		}

		// series type 77 always takes phase 2
		if (childLines.getAt(0).series.type == 77)
		{
			phase = 2;
			return;
		}
		int crossType = parent.owner.format.materialType;
		if (crossType == 0)
		{
			parent.progress = 0.0;
			return;
		}
		if (crossType != 2)
		{
			return;
		}
		if (!(parent.progress <= parent.owner.maxValue))
		{
			return;
		}

		if (!parent.owner.format.smoothed)
		{
			phase = 1;
		}
		else
		{
			phase = 2;
		}

	}

	/**
	 * Cross type 0 first overwrites parent.progress and then carries on like type 2. The cross
	 * value is clamped into [1, maxLevel], where maxLevel is at least 2. If it ends at 1, the
	 * phase becomes 3 when smoothed and 0 otherwise; any other value keeps the phase. Example:
	 * progress 0.4 clamps to 1, giving 0 under an unsmoothed parent.
	 */
	public final void adjustPhase()
	{
		boolean crossReset = false;
		if (parent.owner.format.materialType == 0)
		{
			parent.progress = ObjectConverter.isInstanceOfType(parent, AxisScaleBase.class) ? 0.0 : parent.owner.maxValue;
			crossReset = true;
		}
		if (parent.owner.format.materialType != 2 && !crossReset)
		{
			return;
		}
		int levelCount = ChartContext.maxItemLevel(childLines);
		if (parent.owner.hasNoOwner() || parent.owner.context.chart.hasLegend)
		{
			++levelCount;
		}

		int maxLevel = Math.max(levelCount, 2);
		double crossValue = parent.progress;
		if (parent.owner.format.materialType == 1)
		{
			crossValue = maxLevel;
		}
		if (crossValue > maxLevel)
		{
			crossValue = maxLevel;
		}
		else
		{
			if (crossValue < 1.0)
			{
				crossValue = 1.0;
			}
		}

		if (parent.owner.format.smoothed)
		{
			if (crossValue == 1.0)
			{
				phase = 3;
				return;
			}
		}
		else
		{
			if (crossValue == 1.0)
			{
				phase = 0;
			}
		}
	}

	/**
	 * Returns this node's width with a vertical shift. In render mode 2, an unsmoothed parent
	 * shifts bevel type 0 by how far extent plus height passes its height, and other bevels by how
	 * far height exceeds extent. A smoothed parent applies the second rule to bevel type 3 only.
	 * Extent 10, height 14 and parent height 20 give 4 either way. Other visible cases return the
	 * full height.
	 */
	public final FloatSize computeShift()
	{
		if (!visible)
		{
			return new FloatSize(width, 0.0f);
		}
		if (owner.format.renderMode == 2)
		{
			float parentHeight = parent.height;
			float extent = parent.getExtent();
			if (!parent.owner.format.smoothed)
			{
				if (owner.format.bevelType == 0)
				{
					float overflow = extent + height - parentHeight;
					if (overflow > 0.0f)
					{
						return new FloatSize(width, overflow);
					}
					return new FloatSize(width, 0.0f);
				}
				float shift = extent - height;
				if (shift < 0.0f)
				{
					return new FloatSize(width, shift * -1f);
				}
				return new FloatSize(width, 0.0f);
			}
			if (owner.format.bevelType == 3)
			{
				float shift = extent - height;
				if (shift < 0.0f)
				{
					return new FloatSize(width, -shift);
				}
				return new FloatSize(width, 0.0f);
			}
		}

		return new FloatSize(width, height);
	}

	/**
	 * Returns a horizontal shift with this node's height. In render mode 2, a smoothed parent
	 * shifts bevel type 2 by how far extent plus width passes its width, and an unsmoothed one
	 * shifts bevel type 1 by how far width exceeds extent. Both give 0 when nothing overflows;
	 * extent 30, width 25 and parent width 50 give 5. Hidden nodes give 0, and the remaining cases
	 * the full width.
	 */
	public final FloatSize computePosition()
	{
		if (!visible)
		{
			return new FloatSize(0.0f, height);
		}
		if (parent == null)
		{
			return new FloatSize(width, height);
		}
		if (childLines.getAt(0).series.type == 77)
		{
			return new FloatSize(width, height);
		}
		if (owner.format.renderMode == 2)
		{
			float scaledWidth = parent.width;
			float extent = parent.getExtent();
			if (parent.owner.format.smoothed)
			{
				if (owner.format.bevelType == 2)
				{
					if (extent + width <= scaledWidth)
					{
						return new FloatSize(0.0f, height);
					}
					return new FloatSize(extent + width - scaledWidth, height);
				}
			}
			else
			{
				if (owner.format.bevelType == 1)
				{
					if (extent - width >= 0.0f)
					{
						return new FloatSize(0.0f, height);
					}
					return new FloatSize(-(extent - width), height);
				}
				if (scaledWidth - extent - width < 0.0f)
				{
					return new FloatSize(width, height);
				}
			}
		}

		return new FloatSize(width, height);
	}

	public final boolean hasSpecialType()
	{
		return ObjectConverter.isInstanceOfType(this, CategoryAxis.class) || ObjectConverter.isInstanceOfType(this, LinearAxisLayout.class) || ObjectConverter.isInstanceOfType(this, BarAxisLayout.class) || ObjectConverter.isInstanceOfType(this, LinearAxisRenderer.class);
	}

	public final float computeOffset()
	{
		return ValueConverter.absFloat(owner.lineWidth / 90.0f * (owner.getScaledSize().getSize() / 2));
	}

	public abstract FloatSize getBounds();

	public final void setContentSize(FloatSize size)
	{
		contentSize = size;
	}

	public final void setExtent(FloatSize size)
	{
		setContentSize(size);
	}

	/** Starts a measuring pass: the text sizes cached by the previous pass are dropped. */
	public final void clearLayout()
	{
		textCache.clear();
	}

	public final void prepareLayout()
	{
		clearLayout();
	}

	/**
	 * On a miss, a temporary cell is measured within a fixed 500 by 500 limit. It is removed again
	 * from children and the element tree before its size is cached, so measuring leaves the label
	 * list unchanged.
	 */
	public final FloatSize layoutText(String text)
	{
		if (textCache.containsKey(text))
		{
			return textCache.get(text);
		}

		FormattedCell formattedCell = createChild(text);
		Size2F limit = new Size2F(500.0F, 500.0F);
		FloatSize size = formattedCell.measure(formattedCell.getDisplayText(), limit.width, limit.height).copy();
		children.removeItem(formattedCell);
		removeChild(formattedCell);
		textCache.put(text, size.copy());
		return size;
	}

	public final FormattedCell createChild(Object content)
	{
		FormattedCell formattedCell = new FormattedCell(content, this);
		children.appendItem(formattedCell);
		addChild(formattedCell);
		return formattedCell;
	}

	/** Adds a tick label for value at the end of the ticks. */
	public final FormattedCell addTick(Object value)
	{
		return createChild(value);
	}

	public final FormattedCell addValue(Object value)
	{
		return createChild(value);
	}

	public final void removeTick(FormattedCell tick)
	{
		children.removeItem(tick);
		removeChild(tick);
	}

	public abstract ResizableArray<Float> getPaddings();

	/**
	 * Rotates point around center by angle (radians) and rounds the result to 13 digits.
	 */
	public final FloatPoint rotatePoint(FloatPoint center, FloatPoint point, double angle)
	{
		// Rotation about center: (1, 0) around (0, 0) by π/2 gives about (0, 1) before the
		// conversion.
		float x = (float) ((point.getX() - center.getX()) * Math.cos(angle) - (point.getY() - center.getY()) * Math.sin(angle) + center.getX());
		float y = (float) ((point.getX() - center.getX()) * Math.sin(angle) + (point.getY() - center.getY()) * Math.cos(angle) + center.getY());
		return IntPoint.toFloatPoint(new IntPoint(ObjectConverter.toInt32(Float.valueOf(x), 13), ObjectConverter.toInt32(Float.valueOf(y), 13)));
	}

	/**
	 * Sizes every tickInterval-th label from 0, so interval 2 over five labels sizes 0, 2 and 4;
	 * the interval must be positive. Labels get the available size when lineWidth is 0 or a
	 * multiple of 90. The exception is ScaleLayout labels of at most two characters, which get
	 * 1000 by 1000, as do all labels when lineWidth is neither.
	 */
	public final void arrangeChildren(FloatSize availableSize)
	{
		for (int i = 0; i < children.size; i += owner.tickInterval)
		{
			Size2F s;
			if (owner.lineWidth == 0 || owner.lineWidth % 90 == 0)
			{
				if (!ObjectConverter.isInstanceOfType(this, ScaleLayout.class) || children.getAt(i).getDisplayText().length() > 2)
				{
					s = new Size2F(availableSize.width, availableSize.height);
				}
				else
				{
					s = new Size2F(1000f, 1000f);
				}
			}
			else
			{
				s = new Size2F(1000f, 1000f);
			}

			children.getAt(i).computeSize(s);
		}
	}

	public final void detachChild(FormattedCell formattedCell)
	{
		children.removeItem(formattedCell);
		removeChild(formattedCell);
	}

	/**
	 * The alpha percentage is divided as an int, so only whole hundreds count. A scaled size of 28
	 * on a special type gives base 10; alpha 150 then gives 10 + 10 = 20, and alpha 99 gives 10.
	 */
	public final float computeSpacing()
	{
		if (!visible)
		{
			return 0.0f;
		}
		float divisor = hasSpecialType() ? 2.8f : 4.0f;
		float baseSpacing = owner.getScaledSize().getSize() / divisor;
		return (owner.format.alpha & '\uffff') / 100 * baseSpacing + baseSpacing;
	}

	public final int getAlignment()
	{
		return owner.format.bevelType;
	}

	public abstract ResizableArray<Float> getOffsets();

	public abstract double getRatio();

	public abstract float getScaled(double value);

	public final float toPosition(double value)
	{
		return getScaled(value);
	}

	public final float valueToPosition(double value)
	{
		return getScaled(value);
	}
}
