/*
 * A line format whose settings live in a LayeredDictionary under integer keys 0 to 10, with
 * defaultFactory as the fallback provider. getProp reads only the local values map, while
 * getRawProp goes through lookup; equals, hashCode and copy work on local values. buildStroke
 * turns the format into a pen and takes unset values from an effective list-level format. The
 * ViewportState members map their generic names onto these keys. Changing width or visibility can
 * shift four crop attributes of a picture parent through scaleStops.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ByteSource;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.MathUtil2;

public class ShapeStyle2 extends ItemHolder implements ViewportState
{
	/**
	 * Compound stop positions chosen by preset index in buildStroke: 0 uses stopsHalf, 1
	 * stopsThirds, 2 stopsWeighted, 3 stopsQuarters and 4 stopsSixths.
	 */
	public static float[] stopsThirds = new float[]{0f, 0.33333334f, 0.6666667f, 1f};
	public static float[] stopsHalf = new float[]{0f, 1f};
	public static float[] stopsWeighted = new float[]{0f, 0.6f, 0.8f, 1f};
	public static float[] stopsQuarters = new float[]{0f, 0.2f, 0.4f, 1f};
	public static float[] stopsSixths = new float[]{0f, 0.16666667f, 0.33333334f, 0.6666667f, 0.8333333f, 1f};


	/**
	 * The smallest width buildStroke allows unless allowTinyLine is set.
	 */
	public static double defaultMinWidth = FontUtils.toEmu(0.14);
	public static TreeNode defaultFactory = new CopyableWrapper(DefaultTable.DEFAULTS);
	public Flag2 props;

	public ShapeStyle2()
	{
		this.props = new LayeredDictionary();
		((LayeredDictionary)this.props).parentProvider = ShapeStyle2.defaultFactory;
	}

	@Override
	public final int getWidth()
	{
		return this.getOutline().thickness;
	}

	public final void setAlignment(int value)
	{
		this.setProp(3, value);
	}

	public final FillStyleBase getDrawing()
	{
		return (FillStyleBase)this.getRawProp(9);
	}

	@Override
	public final int getHeight()
	{
		// Only a dash of kind 1 is a DashStyle carrying an index. Any other kind reports 0.
		if (this.getDash().getKind() == 1)
		{
			return ((DashStyle)this.getDash()).dashIndex;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Writes to the local dictionary, so this key no longer falls back to defaults.
	 */
	public final void setProp(int key, Object value)
	{
		((LayeredDictionary)this.props).put(key, value);
	}

	public final void setLineCap(int value)
	{
		this.setProp(6, value);
	}

	public final void setPresetIndex(int value)
	{
		this.setProp(2, value);
	}

	public final boolean hasProp(int key)
	{
		return ((LayeredDictionary)this.props).containsKey(key);
	}

	public final Object getProp(int key)
	{
		// Reads the local values map directly, without lookup, so a value only present in the
		// fallback gives null here.
		return ((LayeredDictionary)this.props).values.get(key);
	}

	public final Object getProperty(int key)
	{
		return this.getProp(key);
	}

	public final int getPropertyCount()
	{
		return ((LayeredDictionary)this.props).size();
	}

	public final double getMiterLimit()
	{
		// The miter limit is stored as the secondary value under key 1.
		return this.getSecondaryValue();
	}

	public final Object getRawProp(int key)
	{
		return ((LayeredDictionary)this.props).lookup(key);
	}

	public final int getAlignment()
	{
		return (int) getRawProp(3);
	}

	public final void applyTo(FillTransform target)
	{
		if (this.getDrawing() != null)
		{
			// Does nothing when no drawing resolves.
			this.getDrawing().onAttach(target);
		}
	}

	public final void setSecondaryValue(double value)
	{
		this.setProp(1, value);
	}

	public final void setPrimaryValue(double value)
	{
		this.setProp(0, value);
	}

	/** The pen of the line, under the name the text decoration code uses (see buildStroke). */
	public final ByteSource buildFill(ElementState context, boolean allowTinyLine) throws Exception
	{
		return this.buildStroke(context, allowTinyLine);
	}

	public final ByteSource buildStroke(ElementState context, boolean allowTinyLine) throws Exception
	{
		// This format is layered over the effective list-level format: this dictionary's fallback
		// is pointed at a wrapper of effFormat's properties, so keys missing here read from it.
		// The new fallback stays in place after the call returns.
		ShapeStyle2 effFormat = context.style.getListLevel(context);
		effFormat.getDrawing().parent = this.getDrawing().parent;
		Flag2 originalProps = this.props;
		CopyableWrapper wrapper = new CopyableWrapper(effFormat.props);
		((LayeredDictionary)originalProps).parentProvider = wrapper;
		FillStyleBase brush = this.getDrawing();
		// Fallback order is this format's drawing, then effFormat's drawing, then an empty
		// ContourlessWrap.
		if (brush == null)
		{
			brush = effFormat.getDrawing();
		}
		if (brush == null)
		{
			brush = new ContourlessWrap();
		}
		GraphicsObject brush2 = brush.createRenderObject(context);
		// A clipped render object means nothing is drawn, and the caller gets null instead of a
		// pen.
		if (brush2.isClipped())
		{
			return null;
		}
		else
		{
			double width;
			if (!this.hasProp(0))
			{
				width = effFormat.getPrimaryValue();
			}
			else
			{
				width = this.getPrimaryValue();
			}
			// Example: a width of 0 with allowTinyLine false is raised to defaultMinWidth.
			if (!allowTinyLine && width < defaultMinWidth)
			{
				width = defaultMinWidth;
			}
			ByteSource pen = new ByteSource(brush2, (float)width);
			switch (this.getPresetIndex())
			{
				case 1:
					pen.setCompoundArray(stopsThirds);
					break;
				case 0:
					pen.setCompoundArray(stopsHalf);
					break;
				case 2:
					pen.setCompoundArray(stopsWeighted);
					break;
				case 4:
					pen.setCompoundArray(stopsSixths);
					break;
				case 3:
					pen.setCompoundArray(stopsQuarters);
					break;
				default:
					throw new IllegalArgumentException();
			}

			// Alignment 0 sets all three caps to 2, alignment 1 sets end and start caps to 1 and
			// the dash cap to 0, and alignment 2 sets all three to 0. Other values throw.
			switch (this.getAlignment())
			{
				case 0:
					pen.endCap = 2;
					pen.startCap = 2;
					pen.dashCap = 2;
					break;
				case 1:
					pen.endCap = 1;
					pen.startCap = 1;
					pen.dashCap = 0;
					break;
				case 2:
					pen.endCap = 0;
					pen.startCap = 0;
					pen.dashCap = 0;
					break;
				default:
					throw new IllegalArgumentException();
			}

			// The weight follows the same alignment: 0 gives 2, 1 gives 0 and 2 gives 1.
			int noDblOut = 0;
			switch (this.getAlignment())
			{
				case 0:
					noDblOut = 2;
					break;
				case 1:
					break;
				case 2:
					noDblOut = 1;
					break;
				default:
					throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: type");
			}

			pen.lineInfo.weight = noDblOut;
			// Key 4 is read as a boolean and becomes pen alignment 1 or 0.
			pen.alignment = (boolean) this.getRawProp(4) ? 1 : 0;
			this.getDash().apply(pen);
			// The scale is the width divided by 12700, so a width of 25400 gives 2.0.
			pen.lineInfo.scale = (float)(width / (double)12700);
			if (this.getOutline() != null)
			{
				pen.lineInfo.outerBorder = this.getOutline().toBorderStyle();
			}
			if (this.getEndArrow() != null)
			{
				pen.lineInfo.innerBorder = this.getEndArrow().toBorderStyle();
			}
			return pen;
		}
	}

	@Override
	public final byte[] readBytes() throws Exception
	{
		return this.getDrawing().getBytes();
	}

	/**
	 * Returns the dictionary's entry count, the same as getPropertyCount.
	 */
	public final int getPresetIndexValue()
	{
		return ((LayeredDictionary)this.props).size();
	}

	@Override
	public final Color2 getBox()
	{
		return this.getDrawing().getBounds();
	}

	@Override
	public final void setBox(Color2 value)
	{
		// When no fill is set locally, a fresh fill class is picked from the resolved drawing's
		// kind. It takes that drawing's parent and is stored under key 9, so setBounds below acts
		// on it.
		if (this.getProp(9) == null)
		{
			FillStyleBase newFill;
			switch (this.getDrawing().getKind())
			{
				case 0:
					newFill = new ImageShape();
					break;
				case 1:
					newFill = new ExtendedContext();
					break;
				case 4:
					newFill = new TextStyle6();
					break;
				case 5:
				default:
					newFill = new ModelNode();
					break;
			}

			// scaleStops runs from 0 to the current width over 12700, which adjusts a picture
			// parent's crop attributes.
			this.scaleStops(0.0, this.getPrimaryValue() / (double)12700);
			newFill.parent = this.getDrawing().parent;
			this.setProp(9, newFill);
		}
		this.getDrawing().setBounds(value);
	}

	public final CellContainer getOutline()
	{
		return (CellContainer)this.getRawProp(7);
	}

	@Override
	public final double getScaleX()
	{
		return this.getPrimaryValue() / (double)12700;
	}

	public final int getLineCap()
	{
		return (int) getRawProp(6);
	}

	@Override
	public final double getScaleY()
	{
		return this.getDrawing().getScale();
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == this)
		{
			return true;
		}
		boolean result = true;
		// Values that isEquivalent rejects never compare equal. The rest are compared on local
		// values for keys 0 to 10, with two nulls counting as equal.
		if (!ChartXmlWriter.isEquivalent(this, o))
		{
			return false;
		}
		else
		{
			ShapeStyle2 other = (ShapeStyle2)o;
			int[] keys = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
			for (int key : keys)
			{
				result &= ChartXmlWriter.equalsOrBothNull(this.getProp(key), other.getProp(key));
				if (!result)
				{
					break;
				}
			}
			return result;
		}
	}

	@Override
	public final boolean isVisible()
	{
		// Visible unless the drawing has kind 3. No drawing at all counts as visible.
		return this.getDrawing() == null || this.getDrawing().getKind() != 3;
	}

	public final Command getDash()
	{
		return (Command)this.getRawProp(5);
	}

	@Override
	public final Color2 getOrigin()
	{
		return this.getDrawing().getFormatBounds();
	}

	@Override
	public int hashCode()
	{
		// XOR of local value hashes over the same keys equals uses. Null entries add nothing, so
		// equal formats hash alike.
		int result = 0;
		int[] keys = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
		for (int key : keys)
		{
			Object value = this.getProp(key);
			if (value != null)
			{
				result = result ^ value.hashCode();
			}
		}
		return result;
	}

	@Override
	public final void setVisible(boolean value)
	{
		// The current drawing's parent is kept so it can move onto whichever drawing is in effect
		// after the change.
		ShapeNode oldParent = null;
		if (this.getDrawing() != null)
		{
			oldParent = this.getDrawing().parent;
		}
		if (value)
		{
			// Showing acts only on a kind-3 drawing: the local key-9 fill is removed so the
			// resolved drawing takes its place, and that drawing gets the old parent.
			if (this.getDrawing() == null || this.getDrawing().getKind() != 3)
			{
				return;
			}
			((LayeredDictionary)this.props).values.remove(9);
			if (this.getDrawing() != null)
			{
				this.getDrawing().parent = oldParent;
			}
		}
		else
		{
			if (this.getDrawing() != null && this.getDrawing().getKind() != 3)
			{
				this.scaleStops(this.getPrimaryValue() / (double)12700, 0.0);
			}
			this.setProp(9, new ContourlessWrap());
			this.getDrawing().parent = oldParent;
		}
	}

	public final int getPresetIndex()
	{
		return (int) getRawProp(2);
	}

	@Override
	public final void setZoom(double value)
	{
		// Negative values throw. scaleStops runs from the old width to value before the new width
		// overwrites key 0, so it must come first.
		if (value < 0.0)
		{
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
		}
		if (this.isVisible())
		{
			this.scaleStops(this.getPrimaryValue() / (double)12700, value);
		}
		this.setPrimaryValue(FontUtils.toEmu(value));
	}

	@Override
	public final int getLeft()
	{
		return this.getOutline().lineStyle;
	}

	@Override
	public final int getTop()
	{
		return this.getPresetIndex();
	}

	@Override
	public final int getRight()
	{
		// Kind 0 reports 2 for a tile fill and 3 otherwise. Kind 4 reports 1 and every other kind
		// reports 0.
		switch (this.getDrawing().getKind())
		{
			case 0:
				return ((ImageShape)this.getDrawing()).getFill() instanceof TileFill ? 2 : 3;
			case 4:
				return 1;
			default:
				return 0;
		}
	}

	public final double getSecondaryValue()
	{
		return (double) getRawProp(1);
	}

	public final double getPrimaryValue()
	{
		return (double) getRawProp(0);
	}

	@Override
	public final void setLeft(int value)
	{
		this.setLineCap(value);
	}

	public final ShapeStyle2 copy()
	{
		ShapeStyle2 result = new ShapeStyle2();
		if (this.props != null)
		{
			// The dictionary is copied first. Keys 9, 5, 7 and 8 then get fresh objects, so the
			// copy shares none of them with this style. Key 10 is set from its own value without a
			// copy here.
			result.props = ((LayeredDictionary)this.props).duplicate();
		}
		if (this.hasProp(9))
		{
			result.setProp(9, this.getDrawing().copy());
		}
		if (this.hasProp(5))
		{
			result.setProp(5, this.getDash().copyOf());
		}
		if (this.hasProp(7))
		{
			CellContainer outerBorder = this.getOutline();
			// Only thickness, lineCap and lineStyle carry over to the new outline.
			CellContainer newOutline = new CellContainer();
			newOutline.thickness = outerBorder.thickness;
			newOutline.lineCap = outerBorder.lineCap;
			newOutline.lineStyle = outerBorder.lineStyle;
			result.setProp(7, newOutline);
		}
		if (this.hasProp(8))
		{
			PlaceholderNode innerBorder = this.getEndArrow();
			PlaceholderNode newEndArrow = new PlaceholderNode();
			newEndArrow.thickness = innerBorder.thickness;
			newEndArrow.lineCap = innerBorder.lineCap;
			newEndArrow.lineStyle = innerBorder.lineStyle;
			result.setProp(8, newEndArrow);
		}
		if (this.hasProp(10))
		{
			result.setProp(10, this.getProp(10));
		}
		return result;
	}

	@Override
	public final void setTop(int value)
	{
		this.setPresetIndex(value);
	}

	/**
	 * Shifts attributes 4143 to 4146 of the drawing's parent by the change in SizeTable sizes
	 * between the old and new scale. This runs only when the parent is a picture, the scales
	 * differ, and the drawing is either held under local key 9 or is the defaults table's own
	 * key-9 entry.
	 */
	public final void scaleStops(double oldScale, double newScale)
	{
		if (this.getDrawing() != null && this.getDrawing().parent != null)
		{
			ContourlessWrap nullStyle = (ContourlessWrap)DefaultTable.DEFAULTS.getOwn(9);
			boolean rescaleStops = this.getProp(9) == null && !RuntimeHelpers.isSameRef(this.getDrawing(), nullStyle);
			if (!rescaleStops || !this.getDrawing().parent.isPicture())
			{
				ShapeNode gradCpy = this.getDrawing().parent;
				if (gradCpy != null && !MathUtil2.areEqual(oldScale, newScale) && gradCpy.isPicture())
				{
					gradCpy.isPicture();
					int[] newSizes = SizeTable.computeSizes(newScale);
					int[] oldSizes = SizeTable.computeSizes(oldScale);

					// shift the four attributes 4143..4146 by the size change, never below zero
					for (int cropAttr = 4143; cropAttr <= 4146; ++cropAttr)
					{
						int oldVal = (int) gradCpy.getAttribute(cropAttr);
						int sizeIdx = cropAttr - 4143;
						// Example: old size 4, new size 1 and old value 2 give -1. Since the new
						// size is positive, the result becomes 1. A negative result with new size
						// 0 becomes 0.
						int newVal = newSizes[sizeIdx] - oldSizes[sizeIdx] + oldVal;
						if (newVal < 0 && newSizes[sizeIdx] > 0)
						{
							newVal = newSizes[sizeIdx];
						}
						if (newVal < 0)
						{
							newVal = 0;
						}
						Integer finalValue = newVal;
						gradCpy.attributes.set(cropAttr, finalValue);
					}
				}
			}
		}
	}

	@Override
	public final int getBottom()
	{
		return this.getEndArrow().lineStyle;
	}

	@Override
	public final void setBottom(int value)
	{
		if (this.getProp(5) != null && this.getDash().getKind() == 1)
		{
			((DashStyle)this.getDash()).dashIndex = value;
		}
		// Either way, a new DashStyle with this index becomes the local key-5 value.
		DashStyle newDash = new DashStyle();
		newDash.dashIndex = value;
		this.setProp(5, newDash);
	}

	@Override
	public final int getRow()
	{
		return this.getLineCap();
	}

	@Override
	public final int getColumn()
	{
		return this.getEndArrow().lineCap;
	}

	@Override
	public final int getDepth()
	{
		return this.getEndArrow().thickness;
	}

	@Override
	public final int getIndex()
	{
		return this.getOutline().lineCap;
	}

	@Override
	public final int getCount()
	{
		return this.getAlignment();
	}

	public final PlaceholderNode getEndArrow()
	{
		return (PlaceholderNode)this.getRawProp(8);
	}

	/**
	 * Captures the property bag of the format that the shape's list settings point to. A count of
	 * n selects run properties n-1 from the document metadata, while a count of 0 or missing
	 * metadata uses a fresh ShapeStyle2. The source is applied to the list properties' parent
	 * before its dictionary is taken, and the snapshot shares that dictionary by reference.
	 * getParent returns a clone holding a duplicate of it.
	 */
	public static final class ShapeStyleSnapshot implements TreeNode, Cloneable
	{
		public Flag2 props;

		public ShapeStyleSnapshot(DrawingShape rnd)
		{
			Shape s = (Shape)rnd.container;
			int propIdx = s.getFont().getListProps().count;
			ShapeStyle2 sourceFormat = null;
			DocumentState ra = rnd.getDocument().getMetadata();
			if (propIdx != 0 && ra != null)
			{
				--propIdx;
				sourceFormat = ra.getRunProperties(propIdx);
			}
			else
			{
				sourceFormat = new ShapeStyle2();
			}
			sourceFormat.applyTo(s.getFont().getListProps().parent);
			this.props = sourceFormat.props;
		}

		@Override
		public final TreeNode getParent()
		{
			ShapeStyleSnapshot wr;
			try
			{
				wr = (ShapeStyleSnapshot)this.clone();
			}
			catch (CloneNotSupportedException e)
			{
				throw new IllegalStateException(e);
			}
			if (this.props != null)
			{
				wr.props = ((LayeredDictionary)this.props).duplicate();
			}
			return wr;
		}

		@Override
		public final Flag2 getPropertyBag()
		{
			return this.props;
		}
	}
}
