/*
 * Keeps a lazily created ShapeFormat state behind lazyRef and exposes its fields through property
 * getters and setters. With no state, getters fall back to ShapeFormat.DEFAULT, or to -1 or 0 for
 * order and child count. Setters first pass the default and the new value to lazyRef.prepareSet,
 * and most write only when the value differs, marking the state changed. Bulk operations move
 * whole property sets between nodes. mergeStyles fills unset fields, restoreSnapshot and
 * restoreSnapshotFrom read a ShapeLayoutNode, copyStyleFrom copies non-default values, and
 * cloneWithOverrides pushes this node's set values into a new child. The forwarding members at the
 * end expose the same fields under paragraph-property names.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.collections2.SortedDictionary;
import app.collections2.ObjectIterator;

/**
 * The public fields are the sub-objects created in initialize, plus the holder and the state of
 * the getCachedNode lookup.
 */
public class LayoutNode3 extends AbstractElement implements Marker12, ColorDescriptor, Markable
{
	/**
	 * Returned by both getStyle and getFillFormat, so the two getters hand out the same object.
	 */
	public TextPortion3 style;
	public ShapeNode2 layoutBox;
	public TabStopCollection childList;
	public FlipOptions rules;
	public ObservableFlag spacing;
	public ShapeLayoutNode paintInfo;
	/**
	 * Every constructor assigns a new empty anonymous Holder.
	 */
	public Holder holder;
	/**
	 * Set to true on the first call to getCachedNode, even when that lookup leaves cache null, so
	 * later calls return cache without resolving again.
	 */
	public boolean attached;
	public TableCell cache;

	/**
	 * Gives each sub-object this node as its owner; createContent passes these same instances into
	 * the ShapeFormat it builds.
	 */
	@Override
	public void initialize()
	{
		style = new TextPortion3(this);
		layoutBox = new ShapeNode2(this);
		childList = new TabStopCollection(this);
		rules = new FlipOptions(this);
		spacing = new ObservableFlag(this);
	}

	@Override
	public final TextHolder getColorModel()
	{
		// ensureLoaded runs before layoutBox is returned, matching getFrame, which returns the
		// same object.
		lazyRef.ensureLoaded();
		return layoutBox;
	}

	@Override
	public final short getSchemeIndex()
	{
		// Reads through whichever record applies without calling ensureValue, so querying never
		// creates state.
		return (lazyRef.hasValue() ? getState() : ShapeFormat.DEFAULT).getSchemeIndex();
	}

	@Override
	public final void setLumMod(float value)
	{
		// prepareSet receives the default together with the new value before the state check; an
		// equal value then skips markChanged, so writing an unchanged opacity does not flag a
		// change.
		lazyRef.prepareSet(ShapeFormat.DEFAULT.opacity, value);

		if (lazyRef.hasValue())
		{
			ShapeFormat s = getState();

			if (s.opacity != value)
			{
				s.opacity = value;
				s.markChanged();
			}
		}
	}

	@Override
	public final float getLumOff()
	{
		// Returns the offset field; getIndent forwards here, and setBlueMod writes the same field.
		if (lazyRef.hasValue())
		{
			return getState().offset;
		}

		return ShapeFormat.DEFAULT.offset;
	}

	@Override
	public final void setAlphaFlag(byte value)
	{
		// Writes arrowStart, the field that getBlueFlag and getLatinLineBreak read.
		lazyRef.prepareSet(ShapeFormat.DEFAULT.arrowStart, value);

		if (lazyRef.hasValue())
		{
			ShapeFormat s = getState();

			if (s.arrowStart != value)
			{
				s.arrowStart = value;
				s.markChanged();
			}
		}
	}

	@Override
	public final float getHueMod()
	{
		// Returns thickness, which setHueOff writes; scaleLayout rescales it only when it is
		// negative.
		if (lazyRef.hasValue())
		{
			return getState().thickness;
		}

		return ShapeFormat.DEFAULT.thickness;
	}

	@Override
	public final void setTint(int value)
	{
		// Change detection is left to ShapeFormat.setTint, which receives the index value without
		// a comparison here.
		lazyRef.prepareSet(ShapeFormat.DEFAULT.index, value);

		if (lazyRef.hasValue())
		{
			getState().setTint(value);
		}
	}

	@Override
	public Object createContent()
	{
		// parent here is the inherited field, not an argument; the sub-objects from initialize are
		// handed to the new ShapeFormat.
		return new ShapeFormat(parent, style, layoutBox, childList, rules, spacing);
	}

	/**
	 * A member found through PLACEHOLDER.lookup is returned at once, without being cached and
	 * without refresh. Only when the lookup yields null does the node build its own
	 * ShapeLayoutNode, once. That instance is then refreshed on every call.
	 */
	public final ShapeLayoutNode getPaintInfo()
	{
		if (paintInfo == null)
		{
			ShapeLayoutNode member = (ShapeLayoutNode) ShapeLayoutNode.PLACEHOLDER.lookup(this, new ParagraphEffectiveFactory(), 1);

			if (member != null)
			{
				return member;
			}

			paintInfo = new ShapeLayoutNode(this);
		}

		paintInfo.refresh();
		return paintInfo;
	}

	public final short getOrder()
	{
		// Without state this yields -1 rather than a DEFAULT field, and setOrder uses -1 as its
		// prepareSet default to match.
		if (lazyRef.hasValue())
		{
			return getState().level;
		}

		return (short) -1;
	}

	public final boolean isVisible()
	{
		// isEffective is asked of DEFAULT when no state exists, so the result never forces state
		// creation.
		return (lazyRef.hasValue() ? getState() : ShapeFormat.DEFAULT).isEffective();
	}

	public final FlipOptions getRules()
	{
		lazyRef.ensureLoaded();
		return rules;
	}

	/**
	 * Multiplies the frame, margins, rotation, offset, inset and every tab weight by ratio.
	 * Thickness and spacing are scaled only when negative. For example, with ratio 0.5 a left
	 * margin of 20 becomes 10, a thickness of 12 stays 12 and a thickness of -12 becomes -6.
	 */
	public final void scaleLayout(float ratio)
	{
		getFrame().scale(ratio);
		// Each line pairs a getter with the setter of the same field: getAlpha and setInverse
		// share miterLimit, getSatMod and setGamma share rotation, and getLumOff and setBlueMod
		// share offset.
		setInverse(getAlpha() * ratio);
		setGamma(getSatMod() * ratio);
		setBlueMod(getLumOff() * ratio);

		if (getHueMod() < 0F)
		{
			setHueOff(getHueMod() * ratio);
		}

		if (getBlueOff() < 0F)
		{
			setRedOff(getBlueOff() * ratio);
		}

		// getRedMod and setSatOff both address the inset field.
		setSatOff(getRedMod() * ratio);
		// getTransform loads the node and returns childList; the cast lets the iterator give
		// Weighted entries whose weights are scaled in place.
		ObjectIterator<Weighted> it = ((TabStopCollection) getTransform()).objectIterator();

		try
		{
			while (it.hasNext())
			{
				Weighted lp = it.next();
				lp.setWeight(lp.getWeight() * ratio);
			}
		}
		finally
		{
			// The iterator is disposed only when it implements Disposable, and the finally block
			// runs even if setWeight throws partway through the loop.
			if (Disposable.class.isInstance(it))
				((Disposable) it).dispose();
		}
	}

	@Override
	public final float getSatMod()
	{
		// Returns rotation, which setGamma writes and getMarginRight forwards to.
		if (lazyRef.hasValue())
		{
			return getState().rotation;
		}

		return ShapeFormat.DEFAULT.rotation;
	}

	public final void attachTo(ColorDescriptor value)
	{
		// When neither this node nor an AbstractElement source has state, copying would change
		// nothing, so the method returns without creating state.
		if (!lazyRef.hasValue() && ObjectConverter.isInstanceOfType(value, AbstractElement.class))
		{
			AbstractElement base = (AbstractElement) value;

			if (!base.lazyRef.hasValue())
			{
				return;
			}
		}

		// Any source that is not an AbstractElement skips the early return and always creates
		// state here before ShapeFormat.copyFrom receives the whole descriptor.
		lazyRef.ensureValue();
		getState().copyFrom(value);
	}

	// Fills each unset property from source; where only fallback has a value, a default is used.
	public final void mergeStyles(ColorDescriptor source, ColorDescriptor fallback)
	{
		// ensureValue creates state up front, so merging into an empty node leaves it with a state
		// record even when nothing is filled.
		lazyRef.ensureValue();
		ShapeFormat s = getState();
		TextPortion3 fr = s.fill;
		// Both descriptors must expose fill formats that are TextPortion3, and both must be
		// LayoutNode3 instances, because of the casts below; anything else fails with
		// ClassCastException.
		ShapeProperties sourceProps = source.getFillFormat();
		ShapeProperties fallbackProps = fallback.getFillFormat();
		fr.lazyRef.ensureValue();
		BulletFormat font = fr.currentRun();

		// -1 marks an unset byte or short field. For example, if this type is -1 and source has 3,
		// the result is 3. If source is -1 and fallback has 2, the result is the fixed 0, not 2.
		// If both are -1, the field stays -1.
		if (font.type == -1)
		{
			if (sourceProps.getType() != -1)
			{
				font.type = sourceProps.getType();
			}
			else if (fallbackProps.getType() != -1)
			{
				font.type = 0;
			}
		}

		if (font.size == -1)
		{
			if (sourceProps.getEffectFlags() != -1)
			{
				font.size = sourceProps.getEffectFlags();
			}
			else if (fallbackProps.getEffectFlags() != -1)
			{
				font.size = 0;
			}
		}

		if (font.style == -1)
		{
			if (sourceProps.getFlipState() != -1)
			{
				font.style = sourceProps.getFlipState();
			}
			else if (fallbackProps.getFlipState() != -1)
			{
				font.style = 0;
			}
		}

		if (font.charHolder.fontSize == -1)
		{
			if (((TextPortion3) sourceProps).getSpacingFormat().fontSize != -1)
			{
				font.charHolder.setFontSize(((TextPortion3) sourceProps).getSpacingFormat().fontSize);
			}
			else if (((TextPortion3) fallbackProps).getSpacingFormat().fontSize != -1)
			{
				// Here, as in the font-name branch below, fallback only triggers the write, and
				// the value written is a fixed constant rather than fallback's own.
				font.charHolder.setFontSize((short) 8224);
			}
		}

		// A font name counts as unset when it is null or empty, so an empty string in this node is
		// replaced as well.
		if (StringUtils.isNullOrEmpty(font.charHolder.fontName))
		{
			if (!StringUtils.isNullOrEmpty(((TextPortion3) sourceProps).getSpacingFormat().fontName))
			{
				font.charHolder.setFontName(((TextPortion3) sourceProps).getSpacingFormat().fontName);
			}
			else if (!StringUtils.isNullOrEmpty(((TextPortion3) fallbackProps).getSpacingFormat().fontName))
			{
				font.charHolder.setFontName(StringUtils.repeatChar((char) 8224, 1));
			}
		}

		if (font.getLineStyle() == null)
		{
			if (sourceProps.getLineStyle() != null)
			{
				LanguageTag lineStyle = (LanguageTag) sourceProps.getLineStyle();
				font.setLineFormat(lineStyle);
			}
			else if (fallbackProps.getLineStyle() != null)
			{
				// When only fallback has a line style, LanguageTag.ROOT is applied instead of
				// fallback's tag.
				LanguageTag lineStyle = LanguageTag.ROOT;
				font.setLineFormat(lineStyle);
			}
		}

		// NaN marks an unset float. If source's height is NaN but fallback's is 12, height becomes
		// 100.
		if (ValueConverter.isFloatNaN(font.height))
		{
			if (!ValueConverter.isFloatNaN(sourceProps.getHeight()))
			{
				font.height = sourceProps.getHeight();
			}
			else if (!ValueConverter.isFloatNaN(fallbackProps.getHeight()))
			{
				font.height = 100F;
			}
		}

		// A colour index of -1 means unset. Source's whole fill format is assigned, while a
		// fallback-only match sets index 7.
		if (font.sizeProvider.getColorIndex() == -1)
		{
			if (sourceProps.getFillFormat().getColorIndex() != -1)
			{
				font.sizeProvider.assignColor(sourceProps.getFillFormat());
			}
			else if (fallbackProps.getFillFormat().getColorIndex() != -1)
			{
				font.sizeProvider.setColorIndex(7);
			}
		}

		if (font.spacing == -1)
		{
			if (sourceProps.getNameIndex() != -1)
			{
				font.spacing = sourceProps.getNameIndex();
			}
			else if (fallbackProps.getNameIndex() != -1)
			{
				font.spacing = 1;
			}
		}

		if (font.fill.getStyle() == null)
		{
			if (((PictureFormat) ((TextPortion3) sourceProps).getTextFrame()).getStyle() != null)
			{
				font.fill.assignFrom(((TextPortion3) sourceProps).getTextFrame());
			}
			else if (((PictureFormat) ((TextPortion3) fallbackProps).getTextFrame()).getStyle() != null)
			{
				font.fill = null;
			}
		}

		if (s.level == -1)
		{
			if (((LayoutNode3) source).getOrder() != -1)
			{
				s.level = ((LayoutNode3) source).getOrder();
			}
			else if (((LayoutNode3) fallback).getOrder() != -1)
			{
				s.level = -1;
			}
		}

		if (s.index == -1)
		{
			if (source.getIntensity() != -1)
			{
				s.index = source.getIntensity();
			}
			else if (fallback.getIntensity() != -1)
			{
				s.index = 0;
			}
		}

		// This and the following float fields follow the same rule: source's value if it is not
		// NaN, otherwise the listed fixed value when fallback is set. Inset gets 72, opacity gets
		// 100 and the others get 0.
		if (ValueConverter.isFloatNaN(s.opacity))
		{
			if (!ValueConverter.isFloatNaN(source.getGreenOff()))
			{
				s.opacity = source.getGreenOff();
			}
			else if (!ValueConverter.isFloatNaN(fallback.getGreenOff()))
			{
				s.opacity = 100F;
			}
		}

		if (ValueConverter.isFloatNaN(s.thickness))
		{
			if (!ValueConverter.isFloatNaN(source.getHueMod()))
			{
				s.thickness = source.getHueMod();
			}
			else if (!ValueConverter.isFloatNaN(fallback.getHueMod()))
			{
				s.thickness = 0F;
			}
		}

		if (ValueConverter.isFloatNaN(s.spacing))
		{
			if (!ValueConverter.isFloatNaN(source.getBlueOff()))
			{
				s.spacing = source.getBlueOff();
			}
			else if (!ValueConverter.isFloatNaN(fallback.getBlueOff()))
			{
				s.spacing = 0F;
			}
		}

		if (s.lineCap == -1)
		{
			if (source.getGreenMod() != -1)
			{
				s.lineCap = source.getGreenMod();
			}
			else if (fallback.getGreenMod() != -1)
			{
				s.lineCap = 1;
			}
		}

		if (s.lineJoin == -1)
		{
			if (source.getPresetIndex() != -1)
			{
				s.lineJoin = source.getPresetIndex();
			}
			else if (fallback.getPresetIndex() != -1)
			{
				s.lineJoin = 0;
			}
		}

		if (s.arrowStart == -1)
		{
			if (source.getBlueFlag() != -1)
			{
				s.arrowStart = source.getBlueFlag();
			}
			else if (fallback.getBlueFlag() != -1)
			{
				s.arrowStart = -1;
			}
		}

		if (s.arrowEnd == -1)
		{
			if (source.getGreenFlag() != -1)
			{
				s.arrowEnd = source.getGreenFlag();
			}
			else if (fallback.getGreenFlag() != -1)
			{
				s.arrowEnd = 0;
			}
		}

		if (ValueConverter.isFloatNaN(s.miterLimit))
		{
			if (!ValueConverter.isFloatNaN(source.getAlpha()))
			{
				s.miterLimit = source.getAlpha();
			}
			else if (!ValueConverter.isFloatNaN(fallback.getAlpha()))
			{
				s.miterLimit = 0F;
			}
		}

		if (ValueConverter.isFloatNaN(s.rotation))
		{
			if (!ValueConverter.isFloatNaN(source.getSatMod()))
			{
				s.rotation = source.getSatMod();
			}
			else if (!ValueConverter.isFloatNaN(fallback.getSatMod()))
			{
				s.rotation = 0F;
			}
		}

		if (ValueConverter.isFloatNaN(s.offset))
		{
			if (!ValueConverter.isFloatNaN(source.getLumOff()))
			{
				s.offset = source.getLumOff();
			}
			else if (!ValueConverter.isFloatNaN(fallback.getLumOff()))
			{
				s.offset = 0F;
			}
		}

		if (ValueConverter.isFloatNaN(s.inset))
		{
			if (!ValueConverter.isFloatNaN(source.getRedMod()))
			{
				s.inset = source.getRedMod();
			}
			else if (!ValueConverter.isFloatNaN(fallback.getRedMod()))
			{
				s.inset = 72F;
			}
		}

		// Tab stops are copied only into an empty list, and only from source; fallback is never
		// consulted. Each copy is a new LazyValueProperty holding the source entry's weight and
		// rank, so the two lists share no entries.
		if (s.children.size() == 0)
		{
			if (((LayoutNode3) source).getChildCount() != 0)
			{
				for (int i = 0; i < ((LayoutNode3) source).getChildCount(); i++)
				{
					s.children.addTab(new LazyValueProperty(source.getTransform().getAt(i).getWeight(), source.getTransform().getAt(i).getRank()));
				}
			}
		}

		if (s.zOrder == -1)
		{
			if (source.getMode() != -1)
			{
				s.zOrder = source.getMode();
			}
			else if (fallback.getMode() != -1)
			{
				s.zOrder = 0;
			}
		}

		ShapeNode2 ln = s.lineFormat;
		TextHolder sourceModel = source.getColorModel();
		TextHolder fallbackModel = fallback.getColorModel();
		ln.lazyRef.ensureValue();
		// The line format delegates its own blank filling to fillBlanks, passing both colour
		// models.
		ln.getTarget().fillBlanks(sourceModel, fallbackModel);
	}

	/**
	 * marker must be a ShapeLayoutNode because of the cast. Unlike mergeStyles, there is no
	 * fallback: each unset field takes the snapshot's value directly.
	 */
	public final void restoreSnapshot(Marker marker)
	{
		lazyRef.ensureValue();
		ShapeFormat s = getState();
		TextPortion3 fr = s.fill;
		ShapeLayoutNode node = (ShapeLayoutNode) marker;
		TextRunProperties run = node.style;
		fr.lazyRef.ensureValue();
		// Font size and style bytes, fill, line cap and join, arrow fields and tab stops are not
		// touched here. This method also never calls markChanged.
		BulletFormat font = fr.currentRun();

		if (font.type == -1)
		{
			font.type = run.type;
		}

		if (font.charHolder.fontSize == -1)
		{
			font.charHolder.setFontSize(run.charCode);
		}

		if (StringUtils.isNullOrEmpty(font.charHolder.fontName))
		{
			font.charHolder.setFontName(run.fontName);
		}

		if (font.getLineStyle() == null)
		{
			font.setLineFormat(run.resolvedFont);
		}

		if (ValueConverter.isFloatNaN(font.height))
		{
			font.height = run.height;
		}

		if (font.sizeProvider.getColorIndex() == -1)
		{
			// The colour comes from the run format's resolved RGB rather than from a colour index.
			font.sizeProvider.setColorRgb(run.getFormat().getResolvedTransform());
		}

		if (font.spacing == -1)
		{
			font.spacing = run.spacing;
		}

		if (font.flags == -1)
		{
			font.flags = run.flags;
		}

		if (s.level == -1)
		{
			s.level = node.getLevel2();
		}

		if (s.index == -1)
		{
			s.index = node.getDepth();
		}

		if (ValueConverter.isFloatNaN(s.opacity))
		{
			s.opacity = node.getWidth();
		}

		if (ValueConverter.isFloatNaN(s.thickness))
		{
			s.thickness = node.getHeight();
		}

		if (ValueConverter.isFloatNaN(s.spacing))
		{
			s.spacing = node.getOffsetX();
		}

		if (ValueConverter.isFloatNaN(s.miterLimit))
		{
			s.miterLimit = node.getMarginLeft();
		}

		if (ValueConverter.isFloatNaN(s.rotation))
		{
			s.rotation = node.getMarginRight();
		}

		if (ValueConverter.isFloatNaN(s.offset))
		{
			s.offset = node.getMarginTop();
		}

		if (ValueConverter.isFloatNaN(s.inset))
		{
			s.inset = node.getMarginBottom();
		}

		if (s.zOrder == -1)
		{
			s.zOrder = node.spacing.value.intValue();
		}

		s.lineFormat.syncFrom(node.bindings);
	}

	/**
	 * Overwrites every field unconditionally, whether or not it is already set. Booleans become 1
	 * or 0, so bold true gives style 1 and italic false gives size 0.
	 */
	public final void restoreSnapshotFrom(ShapeLayoutNode node)
	{
		lazyRef.ensureValue();
		ShapeFormat s = getState();
		TextPortion3 fr = s.fill;
		TextRunProperties run = node.style;
		fr.lazyRef.ensureValue();
		BulletFormat font = fr.currentRun();
		font.sizeProvider.setColorRgb(run.getFormat().getResolvedTransform());
		font.fill.assignFrom(run.tabs);
		font.style = run.bold ? (byte) 1 : (byte) 0;
		font.size = run.italic ? (byte) 1 : (byte) 0;
		font.charHolder.setFontSize(run.charCode);
		font.charHolder.setFontName(run.fontName);
		font.setLineFormat(run.resolvedFont);
		font.height = run.height;
		font.type = run.type;
		font.spacing = run.spacing;
		font.flags = run.flags;
		// The font run is marked changed separately from the state, which is marked only once at
		// the end of the method.
		font.markChanged();
		s.level = node.level.value.shortValue();
		s.index = node.depth.value.intValue();
		s.opacity = node.width.value.floatValue();
		s.thickness = node.height.value.floatValue();
		s.spacing = node.offsetX.value.floatValue();
		s.lineCap = node.borderStyle.value.byteValue();
		s.lineJoin = node.fillMode.value.byteValue();
		s.arrowStart = node.lineStyle.value.byteValue();
		s.arrowEnd = node.alignType.value.byteValue();
		s.miterLimit = node.marginLeft.value.floatValue();
		s.rotation = node.marginRight.value.floatValue();
		s.offset = node.marginTop.value.floatValue();
		s.inset = node.marginBottom.value.floatValue();
		// The list is cleared first so old tabs cannot survive. It is then rebuilt with the weight
		// and rank of each tabStops value, in the order the values collection returns them.
		s.children.clear();

		for (int i = 0; i < node.tabStops.count; i++)
		{
			ScalarValue2 tabStop = (ScalarValue2) ((SortedDictionary.ValueCollection) node.tabStops.getValues()).getAt(i);
			s.children.addTab(new LazyValueProperty(tabStop.value, tabStop.rank));
		}

		s.zOrder = node.spacing.value.intValue();
		s.lineFormat.copyFrom(node.bindings);
		s.markChanged();
	}

	public final void setOrder(short value)
	{
		// The new level is written without comparison or markChanged, unlike the other setters.
		lazyRef.prepareSet(-1, value);

		if (lazyRef.hasValue())
		{
			getState().level = value;
		}
	}

	public final ObservableFlag getSpacing()
	{
		lazyRef.ensureLoaded();
		return spacing;
	}

	/**
	 * Only a cast of lazyRef.value; every caller in this class checks hasValue or calls
	 * ensureValue first.
	 */
	public final ShapeFormat getState()
	{
		return (ShapeFormat) lazyRef.value;
	}

	@Override
	public final byte getPresetIndex()
	{
		if (lazyRef.hasValue())
		{
			return getState().lineJoin;
		}

		return ShapeFormat.DEFAULT.lineJoin;
	}

	/**
	 * Returns true when every compared property matches value and false at the first difference.
	 * Two nodes that both lack state count as matching without further checks. value must be both
	 * an AbstractElement and a LayoutNode3.
	 */
	public final boolean isDirtyAgainst(ColorDescriptor value)
	{
		if (!lazyRef.hasValue() && !((AbstractElement) value).lazyRef.hasValue())
		{
			return true;
		}

		// After the early return, comparing forces state creation on this node.
		lazyRef.ensureValue();
		ShapeFormat s = getState();
		TextPortion3 fr = s.fill;
		ShapeProperties props = value.getFillFormat();
		boolean sameFill;

		// Font-run fields are compared only when either side has fill state; otherwise the fills
		// count as equal.
		if (fr.lazyRef.hasValue() || ((AbstractElement) props).lazyRef.hasValue())
		{
			fr.lazyRef.ensureValue();
			BulletFormat font = fr.currentRun();
			// Floats are compared with ArrayHelper.equalsFloat. Line style and size provider match
			// when both are null or when equals holds.
			sameFill = font.type == props.getType() && font.size == props.getEffectFlags() && font.style == props.getFlipState() && font.charHolder.fontSize == ((TextPortion3) props).getSpacingFormat().fontSize && StringUtils.equalsNullSafe(font.charHolder.fontName, ((TextPortion3) props).getSpacingFormat().fontName) && (font.getLineStyle() != null && font.getLineStyle().equals(props.getLineStyle()) || font.getLineStyle() == null && props.getLineStyle() == null) && ArrayHelper.equalsFloat(font.height, props.getHeight()) && (font.sizeProvider != null && font.sizeProvider.equals(props.getFillFormat()) || font.sizeProvider == null && props.getFillFormat() == null) && font.spacing == props.getNameIndex() && font.flags == props.getHatchStyle();
		}
		else
		{
			sameFill = true;
		}

		if (!sameFill || s.level != ((LayoutNode3) value).getOrder() || s.index != value.getIntensity() || !ArrayHelper.equalsFloat(s.opacity, value.getGreenOff()) || !ArrayHelper.equalsFloat(s.thickness, value.getHueMod()) || !ArrayHelper.equalsFloat(s.spacing, value.getBlueOff()) || s.lineCap != value.getGreenMod() || s.lineJoin != value.getPresetIndex() || s.arrowStart != value.getBlueFlag() || s.arrowEnd != value.getGreenFlag() || !ArrayHelper.equalsFloat(s.miterLimit, value.getAlpha()) || !ArrayHelper.equalsFloat(s.rotation, value.getSatMod()) || !ArrayHelper.equalsFloat(s.offset, value.getLumOff()) || !ArrayHelper.equalsFloat(s.inset, value.getRedMod()) || !s.children.equals(value.getTransform()) || s.zOrder != value.getMode() || !s.lineFormat.equals(value.getColorModel()))
		{
			return false;
		}

		return true;
	}

	@Override
	public final Transformer getTransform()
	{
		lazyRef.ensureLoaded();
		return childList;
	}

	@Override
	public final void setShade(int value)
	{
		// zOrder is read back by getMode and getFontAlignment.
		lazyRef.prepareSet(ShapeFormat.DEFAULT.zOrder, value);

		if (lazyRef.hasValue())
		{
			ShapeFormat s = getState();

			if (s.zOrder != value)
			{
				s.zOrder = value;
				s.markChanged();
			}
		}
	}

	public final int getChildCount()
	{
		if (lazyRef.hasValue())
		{
			// Without state the count is 0, which also stops the tab loop in mergeStyles.
			return getState().children.size();
		}

		return 0;
	}

	/**
	 * Copies only the source values that differ from DEFAULT, so a default in source never
	 * overwrites a value already set here. For example, a source opacity equal to DEFAULT.opacity
	 * leaves this node's opacity unchanged.
	 */
	public final void copyStyleFrom(ColorDescriptor source)
	{
		if (!lazyRef.hasValue() && ObjectConverter.isInstanceOfType(source, AbstractElement.class))
		{
			AbstractElement item = (AbstractElement) source;

			if (!item.lazyRef.hasValue())
			{
				return;
			}
		}

		lazyRef.ensureValue();
		ShapeFormat s = getState();
		TextPortion3 fr = s.fill;
		ShapeProperties props = source.getFillFormat();

		// The font run is touched only when either side has fill state. Line style and text frame
		// are compared with DEFAULT by reference, not by equals.
		if (fr.lazyRef.hasValue() || ((AbstractElement) props).lazyRef.hasValue())
		{
			fr.lazyRef.ensureValue();
			BulletFormat font = fr.currentRun();

			if (font == null)
				throw null;

			if (props.getType() != BulletFormat.DEFAULT.type)
			{
				font.type = props.getType();
			}

			if (props.getLineStyle() != BulletFormat.DEFAULT.getLineStyle())
			{
				font.setLineFormat(props.getLineStyle());
			}

			if (!ArrayHelper.equalsNullable(props.getFillFormat(), BulletFormat.DEFAULT.sizeProvider))
			{
				font.sizeProvider.assignColor(props.getFillFormat());
			}

			if (!ArrayHelper.equalsFloat(props.getHeight(), BulletFormat.DEFAULT.height))
			{
				font.height = props.getHeight();
			}

			if (!ArrayHelper.equalsFloat(props.getFlipState(), BulletFormat.DEFAULT.style))
			{
				font.style = props.getFlipState();
			}

			if (!ArrayHelper.equalsFloat(props.getEffectFlags(), BulletFormat.DEFAULT.size))
			{
				font.size = props.getEffectFlags();
			}

			if (!ArrayHelper.equalsFloat(props.getNameIndex(), BulletFormat.DEFAULT.spacing))
			{
				font.spacing = props.getNameIndex();
			}

			if (!ArrayHelper.equalsFloat(props.getHatchStyle(), BulletFormat.DEFAULT.flags))
			{
				font.flags = props.getHatchStyle();
			}

			if (((TextPortion3) props).getTextFrame() != BulletFormat.DEFAULT.fill)
			{
				font.fill.assignFrom(((TextPortion3) props).getTextFrame());
			}

			if (!ArrayHelper.equalsFloat(((TextPortion3) props).getSpacingFormat().fontSize, BulletFormat.DEFAULT.charHolder.fontSize))
			{
				font.charHolder.setFontSize(((TextPortion3) props).getSpacingFormat().fontSize);
			}

			if (!ArrayHelper.equalsNullable(((TextPortion3) props).getSpacingFormat().fontName, BulletFormat.DEFAULT.charHolder.fontName))
			{
				font.charHolder.setFontName(((TextPortion3) props).getSpacingFormat().fontName);
			}

			// The font run is marked changed here, before the line format and the state fields are
			// copied.
			font.markChanged();
		}

		// The colour model is attached whatever the comparisons below decide.
		s.lineFormat.attachChildNode(source.getColorModel());

		// getOrder returns -1 for a source without state, and that value is compared with
		// DEFAULT.level.
		if (((LayoutNode3) source).getOrder() != ShapeFormat.DEFAULT.level)
		{
			s.level = ((LayoutNode3) source).getOrder();
		}

		if (source.getIntensity() != ShapeFormat.DEFAULT.index)
		{
			s.index = source.getIntensity();
		}

		if (source.getMode() != ShapeFormat.DEFAULT.zOrder)
		{
			s.zOrder = source.getMode();
		}

		if (!ArrayHelper.equalsFloat(source.getGreenOff(), ShapeFormat.DEFAULT.opacity))
		{
			s.opacity = source.getGreenOff();
		}

		if (!ArrayHelper.equalsFloat(source.getHueMod(), ShapeFormat.DEFAULT.thickness))
		{
			s.thickness = source.getHueMod();
		}

		if (!ArrayHelper.equalsFloat(source.getBlueOff(), ShapeFormat.DEFAULT.spacing))
		{
			s.spacing = source.getBlueOff();
		}

		if (source.getGreenMod() != ShapeFormat.DEFAULT.lineCap)
		{
			s.lineCap = source.getGreenMod();
		}

		if (source.getPresetIndex() != ShapeFormat.DEFAULT.lineJoin)
		{
			s.lineJoin = source.getPresetIndex();
		}

		if (source.getBlueFlag() != ShapeFormat.DEFAULT.arrowStart)
		{
			s.arrowStart = source.getBlueFlag();
		}

		if (source.getGreenFlag() != ShapeFormat.DEFAULT.arrowEnd)
		{
			s.arrowEnd = source.getGreenFlag();
		}

		if (!ArrayHelper.equalsFloat(source.getAlpha(), ShapeFormat.DEFAULT.miterLimit))
		{
			s.miterLimit = source.getAlpha();
		}

		if (!ArrayHelper.equalsFloat(source.getSatMod(), ShapeFormat.DEFAULT.rotation))
		{
			s.rotation = source.getSatMod();
		}

		if (!ArrayHelper.equalsFloat(source.getLumOff(), ShapeFormat.DEFAULT.offset))
		{
			s.offset = source.getLumOff();
		}

		if (!ArrayHelper.equalsFloat(source.getRedMod(), ShapeFormat.DEFAULT.inset))
		{
			s.inset = source.getRedMod();
		}

		// An empty source list leaves this node's tab stops as they were instead of clearing them.
		if (((TabStopCollection) source.getTransform()).size() != 0)
		{
			s.children.copyFrom((TabStopCollection) source.getTransform());
		}

		// The spacing and rules of source are reached through getSpacing and getRules, which load
		// source first.
		if (((LayoutNode3) source).getSpacing().value != ShapeFormat.DEFAULT.textFormat.value)
		{
			s.textFormat.value = ((LayoutNode3) source).getSpacing().value;
		}

		if (((LayoutNode3) source).getSpacing().enabled != ShapeFormat.DEFAULT.textFormat.enabled)
		{
			s.textFormat.enabled = ((LayoutNode3) source).getSpacing().enabled;
		}

		if (((LayoutNode3) source).getRules().flipX != ShapeFormat.DEFAULT.fontFormat.flipX)
		{
			s.fontFormat.setFlipX(((LayoutNode3) source).getRules().flipX);
		}

		if (((LayoutNode3) source).getRules().flipY != ShapeFormat.DEFAULT.fontFormat.flipY)
		{
			s.fontFormat.setFlipY(((LayoutNode3) source).getRules().flipY);
		}

		// One markChanged call covers all the state fields written above.
		s.markChanged();
	}

	public final TextPortion3 getStyle()
	{
		lazyRef.ensureLoaded();
		return style;
	}

	@Override
	public final ShapeProperties getFillFormat()
	{
		lazyRef.ensureLoaded();
		return style;
	}

	public final Marker getMarker()
	{
		return getPaintInfo();
	}

	public final TableCell getCachedNode()
	{
		if (!attached)
		{
			// A one-element array serves as an out-parameter for MathUtil.resolve, seeded with the
			// current cache; the resolved value is then copied back into cache.
			TableCell[] found = { cache };
			MathUtil.resolve(TableCell.class, parent, found);
			cache = found[0];
			attached = true;
		}

		return cache;
	}

	@Override
	public final void setSchemeFlag(byte value)
	{
		// Writes arrowEnd, which getGreenFlag and getHangingPunctuation read.
		lazyRef.prepareSet(ShapeFormat.DEFAULT.arrowEnd, value);

		if (lazyRef.hasValue())
		{
			ShapeFormat s = getState();

			if (s.arrowEnd != value)
			{
				s.arrowEnd = value;
				s.markChanged();
			}
		}
	}

	public final ShapeNode2 getFrame()
	{
		lazyRef.ensureLoaded();
		return layoutBox;
	}

	/**
	 * The parameter named style hides the field, and it becomes the source of the new child, with
	 * this node as its parent. Each value set in this node's state is then pushed into the child
	 * through the child's own setters, so their prepareSet and change checks apply.
	 */
	public final LayoutNode3 cloneWithOverrides(ColorDescriptor style)
	{
		LayoutNode3 child = new LayoutNode3(style, this);
		lazyRef.ensureValue();
		ShapeFormat s = getState();
		TextPortion3 fr = s.fill;
		// The child's fill format receives only the font-run fields that are set here; unset ones
		// keep what the child got from style.
		ShapeProperties props = child.getFillFormat();

		if (fr.lazyRef.hasValue() || ((AbstractElement) props).lazyRef.hasValue())
		{
			fr.lazyRef.ensureValue();
			BulletFormat font = fr.currentRun();

			if (font.type != -1)
			{
				((TextPortion3) props).setEffect(font.type);
			}

			if (font.size != -1)
			{
				((TextPortion3) props).setUnderline(font.size);
			}

			if (font.style != -1)
			{
				((TextPortion3) props).setFillColor(font.style);
			}

			if (font.charHolder.fontSize != -1)
			{
				((TextPortion3) props).getSpacingFormat().setFontSize(font.charHolder.fontSize);
			}

			if (!StringUtils.isNullOrEmpty(font.charHolder.fontName))
			{
				((TextPortion3) props).getSpacingFormat().setFontName(font.charHolder.fontName);
			}

			if (font.getLineStyle() != null)
			{
				Labeled lineStyle = font.getLineStyle();
				((TextPortion3) props).setLineFormat(lineStyle);
			}

			if (!ValueConverter.isFloatNaN(font.height))
			{
				float h = font.height;
				((TextPortion3) props).setOpacity(h);
			}

			if (font.sizeProvider.getColorIndex() != -1)
			{
				((ColorFormat3) ((TextPortion3) props).getFillFormat()).assignColor(font.sizeProvider);
			}

			if (font.spacing != -1)
			{
				short rotation = font.spacing;
				((TextPortion3) props).setRotation(rotation);
			}

			if (font.flags != -1)
			{
				byte flags = font.flags;
				((TextPortion3) props).setShadow(flags);
			}

			if (font.fill.getStyle() != null)
			{
				// This local hides the inherited parent field. ensureLoaded runs before
				// paragraphRef is assigned the font's fill.
				TextPortion3 parent = (TextPortion3) props;
				parent.lazyRef.ensureLoaded();
				parent.paragraphRef.assignFrom(font.fill);
			}
		}

		if (s.level != -1)
		{
			child.setOrder(s.level);
		}

		if (s.index != -1)
		{
			child.setTint(s.index);
		}

		if (!ValueConverter.isFloatNaN(s.opacity))
		{
			child.setLumMod(s.opacity);
		}

		if (!ValueConverter.isFloatNaN(s.thickness))
		{
			child.setHueOff(s.thickness);
		}

		if (!ValueConverter.isFloatNaN(s.spacing))
		{
			child.setRedOff(s.spacing);
		}

		if (s.lineCap != -1)
		{
			byte lineCap = s.lineCap;
			child.setInvertFlag(lineCap);
		}

		if (s.lineJoin != -1)
		{
			byte lineJoin = s.lineJoin;
			child.setAlphaModFlag(lineJoin);
		}

		if (s.arrowStart != -1)
		{
			byte arrowStart = s.arrowStart;
			child.setAlphaFlag(arrowStart);
		}

		if (s.arrowEnd != -1)
		{
			byte arrowEnd = s.arrowEnd;
			child.setSchemeFlag(arrowEnd);
		}

		if (!ValueConverter.isFloatNaN(s.miterLimit))
		{
			child.setInverse(s.miterLimit);
		}

		if (!ValueConverter.isFloatNaN(s.rotation))
		{
			child.setGamma(s.rotation);
		}

		if (!ValueConverter.isFloatNaN(s.offset))
		{
			child.setBlueMod(s.offset);
		}

		if (!ValueConverter.isFloatNaN(s.inset))
		{
			child.setSatOff(s.inset);
		}

		// Tab stops are appended to the child's list rather than replacing it, so tabs the child
		// took from style remain ahead of them.
		for (int i = 0; i < s.children.size(); i++)
		{
			Transformer transform = child.getTransform();
			LazyValueProperty tab = new LazyValueProperty(s.children.getAt(i).getWeight(), s.children.getAt(i).getRank());
			((TabStopCollection) transform).addTab(tab);
		}

		if (s.zOrder != -1)
		{
			int zOrder = s.zOrder;
			child.setShade(zOrder);
		}

		ShapeNode2 ln = s.lineFormat;
		TextHolder model = child.getColorModel();

		// The line format is copied only when either side has line-format state.
		if (ln.lazyRef.hasValue() || ((AbstractElement) model).lazyRef.hasValue())
		{
			ln.lazyRef.ensureValue();
			ln.getTarget().copyTo(model);
		}

		return child;
	}

	@Override
	public final float getAlpha()
	{
		if (lazyRef.hasValue())
		{
			return getState().miterLimit;
		}

		return ShapeFormat.DEFAULT.miterLimit;
	}

	/**
	 * Drops the whole state but keeps the paragraph level. The level is read before
	 * setValue(null), because the value is gone afterwards, and it is then passed back through
	 * setOrder.
	 */
	public final void detach()
	{
		if (!lazyRef.hasValue())
		{
			return;
		}

		short order = getOrder();
		lazyRef.setValue(null);
		setOrder(order);
	}

	@Override
	public final void setHueOff(float value)
	{
		lazyRef.prepareSet(ShapeFormat.DEFAULT.thickness, value);

		if (lazyRef.hasValue())
		{
			ShapeFormat s = getState();

			// thickness is the field that getHueMod, getHueOff and getSpaceBefore read.
			if (s.thickness != value)
			{
				s.thickness = value;
				s.markChanged();
			}
		}
	}

	/**
	 * Without state, the version is derived from the change stamp of the cached TableCell's model,
	 * plus one within 32 unsigned bits. No cell gives 1, a stamp of 5 gives 6, and 0xFFFFFFFF
	 * wraps to 0. With state, ShapeFormat reports its own version.
	 */
	@Override
	public long getVersion()
	{
		if (!lazyRef.hasValue())
		{
			return ((getCachedNode() != null ? getCachedNode().textFrame.model.getChangeStamp() : 0L) & 0xFFFFFFFFL) + 1L & 0xFFFFFFFFL;
		}

		return getState().getVersion();
	}

	@Override
	public final void setGamma(float value)
	{
		// rotation is scaled by scaleLayout and read by getSatMod and getMarginRight.
		lazyRef.prepareSet(ShapeFormat.DEFAULT.rotation, value);

		if (lazyRef.hasValue())
		{
			ShapeFormat s = getState();

			if (s.rotation != value)
			{
				s.rotation = value;
				s.markChanged();
			}
		}
	}

	@Override
	public final int getIntensity()
	{
		if (lazyRef.hasValue())
		{
			// index is the field that setTint and setAlignment write.
			return getState().index;
		}

		return ShapeFormat.DEFAULT.index;
	}

	@Override
	public final float getRedMod()
	{
		if (lazyRef.hasValue())
		{
			// inset is the field that mergeStyles falls back to 72 for.
			return getState().inset;
		}

		return ShapeFormat.DEFAULT.inset;
	}

	@Override
	public final byte getBlueFlag()
	{
		if (lazyRef.hasValue())
		{
			return getState().arrowStart;
		}

		return ShapeFormat.DEFAULT.arrowStart;
	}

	@Override
	public final byte getGreenFlag()
	{
		if (lazyRef.hasValue())
		{
			return getState().arrowEnd;
		}

		return ShapeFormat.DEFAULT.arrowEnd;
	}

	@Override
	public final void setAlphaModFlag(byte value)
	{
		lazyRef.prepareSet(ShapeFormat.DEFAULT.lineJoin, value);

		if (lazyRef.hasValue())
		{
			ShapeFormat s = getState();

			if (s.lineJoin != value)
			{
				s.lineJoin = value;
				s.markChanged();
			}
		}
	}

	@Override
	public final void setRedOff(float value)
	{
		// spacing is scaled by scaleLayout only when negative.
		lazyRef.prepareSet(ShapeFormat.DEFAULT.spacing, value);

		if (lazyRef.hasValue())
		{
			ShapeFormat s = getState();

			if (s.spacing != value)
			{
				s.spacing = value;
				s.markChanged();
			}
		}
	}

	@Override
	public final void setBlueMod(float value)
	{
		lazyRef.prepareSet(ShapeFormat.DEFAULT.offset, value);

		if (lazyRef.hasValue())
		{
			ShapeFormat s = getState();

			if (s.offset != value)
			{
				s.offset = value;
				s.markChanged();
			}
		}
	}

	@Override
	public final float getBlueOff()
	{
		if (lazyRef.hasValue())
		{
			return getState().spacing;
		}

		return ShapeFormat.DEFAULT.spacing;
	}

	@Override
	public final byte getGreenMod()
	{
		if (lazyRef.hasValue())
		{
			return getState().lineCap;
		}

		return ShapeFormat.DEFAULT.lineCap;
	}

	@Override
	public final int getMode()
	{
		if (lazyRef.hasValue())
		{
			return getState().zOrder;
		}

		return ShapeFormat.DEFAULT.zOrder;
	}

	/**
	 * Unlike the other constructors, this one creates state eagerly. It stores a ShapeFormat built
	 * from source directly in lazyRef.value rather than through createContent, and ensureLoaded is
	 * called before the sub-object fields are read.
	 */
	public LayoutNode3(ColorDescriptor source, ParentProvider parent)
	{
		super(parent);
		holder = new Holder()
		{
		};
		lazyRef.ensureLoaded();
		lazyRef.value = new ShapeFormat(source, parent, style, layoutBox, childList, rules, spacing);
	}

	/**
	 * Has no parent and no state; getters return defaults until a setter or ensureValue creates
	 * the state.
	 */
	public LayoutNode3()
	{
		super(null);
		holder = new Holder()
		{
		};
	}

	public LayoutNode3(ParentProvider parent)
	{
		super(parent);
		holder = new Holder()
		{
		};
	}

	@Override
	public final void setAngle(short value)
	{
		// The default passed to prepareSet is computed through DEFAULT.getSchemeIndex rather than
		// read from a field.
		lazyRef.prepareSet(ShapeFormat.DEFAULT.getSchemeIndex(), value);

		if (lazyRef.hasValue())
		{
			getState().setAngle(value);
		}
	}

	@Override
	public final void setInvertFlag(byte value)
	{
		// lineCap is read back by getGreenMod and getEastAsianLineBreak.
		lazyRef.prepareSet(ShapeFormat.DEFAULT.lineCap, value);

		if (lazyRef.hasValue())
		{
			ShapeFormat s = getState();

			if (s.lineCap != value)
			{
				s.lineCap = value;
				s.markChanged();
			}
		}
	}

	@Override
	public final float getGreenOff()
	{
		if (lazyRef.hasValue())
		{
			return getState().opacity;
		}

		return ShapeFormat.DEFAULT.opacity;
	}

	@Override
	public final void setInverse(float value)
	{
		// miterLimit is read by getAlpha and getMarginLeft.
		lazyRef.prepareSet(ShapeFormat.DEFAULT.miterLimit, value);

		if (lazyRef.hasValue())
		{
			ShapeFormat s = getState();

			if (s.miterLimit != value)
			{
				s.miterLimit = value;
				s.markChanged();
			}
		}
	}

	@Override
	public final void setSatOff(float value)
	{
		lazyRef.prepareSet(ShapeFormat.DEFAULT.inset, value);

		if (lazyRef.hasValue())
		{
			ShapeFormat s = getState();

			if (s.inset != value)
			{
				s.inset = value;
				s.markChanged();
			}
		}
	}

	/**
	 * Has no members; each constructor creates a new anonymous instance of it.
	 */
	public static abstract class Holder extends MemberInfoBase
	{
	}
	// The paragraph-properties names callers use; each reads or writes the same state field as
	// the member it forwards to (see TextStyleUtil.applyTextProperties/saveTextProperties).
	public final int getAlignment() { return getIntensity(); }
	public final void setAlignment(int value) { setTint(value); }
	public final int getFontAlignment() { return getMode(); }
	public final void setFontAlignment(int value) { setShade(value); }
	/**
	 * These three have no setter here; setLumMod, setHueOff and setRedOff write opacity, thickness
	 * and spacing.
	 */
	public final float getSpaceWithin() { return getGreenOff(); }
	public final float getSpaceBefore() { return getHueMod(); }
	public final float getSpaceAfter() { return getBlueOff(); }
	public final byte getEastAsianLineBreak() { return getGreenMod(); }
	public final void setEastAsianLineBreak(byte value) { setInvertFlag(value); }
	public final byte getRightToLeft() { return getPresetIndex(); }
	public final void setRightToLeft(byte value) { setAlphaModFlag(value); }
	public final byte getLatinLineBreak() { return getBlueFlag(); }
	public final void setLatinLineBreak(byte value) { setAlphaFlag(value); }
	public final byte getHangingPunctuation() { return getGreenFlag(); }
	public final void setHangingPunctuation(byte value) { setSchemeFlag(value); }
	public final float getMarginLeft() { return getAlpha(); }
	public final void setMarginLeft(float value) { setInverse(value); }
	public final float getMarginRight() { return getSatMod(); }
	public final void setMarginRight(float value) { setGamma(value); }
	public final float getIndent() { return getLumOff(); }
	public final void setIndent(float value) { setBlueMod(value); }
	public final float getDefaultTabSize() { return getRedMod(); }
	public final void setDefaultTabSize(float value) { setSatOff(value); }
	public final Transformer getTabs() { return getTransform(); }
	public final int getTabCount() { return getChildCount(); }
	/**
	 * getDepth, getLevel and getLevelValue all read getSchemeIndex, and setDepth and setLevel go
	 * through setAngle. The level field behind getOrder and setOrder is a different one.
	 */
	public final short getDepth() { return getSchemeIndex(); }
	public final void setDepth(short value) { setAngle(value); }
	public final short getLevel() { return getSchemeIndex(); }
	public final short getLevelValue() { return getSchemeIndex(); }
	public final void setLevel(short value) { setAngle(value); }
	public final ShapeProperties getProperties() { return getFillFormat(); }
	public final ShapeProperties getBulletFormat() { return getFillFormat(); }
	public final ShapeNode2 getRunFormat() { return getFrame(); }
	public final ShapeNode2 getPortionFormat() { return getFrame(); }
	/**
	 * isSameAs returns isDirtyAgainst's result, which is true when the two nodes match.
	 */
	public final void mergeValues(ColorDescriptor source, ColorDescriptor fallback) { mergeStyles(source, fallback); }
	public final void scale(float ratio) { scaleLayout(ratio); }
	public final boolean isSameAs(ColorDescriptor value) { return isDirtyAgainst(value); }
	/**
	 * copyFrom and setFrom both reach copyStyleFrom, which skips default values, not attachTo.
	 */
	public final void copyFrom(ColorDescriptor source) { copyStyleFrom(source); }
	public final void setFrom(ColorDescriptor source) { copyStyleFrom(source); }
	// The getters that pair with setRedOff, setHueOff, setAlphaFlag and getSchemeIndex.
	@Override
	public final float getRedOff() { return getBlueOff(); }
	@Override
	public final float getHueOff() { return getHueMod(); }
	@Override
	public final byte getAlphaFlag() { return getBlueFlag(); }
	/**
	 * Forwards to setAngle, which writes through ShapeFormat.setAngle.
	 */
	@Override
	public final void setSchemeIndex(short index) { setAngle(index); }
	/**
	 * Goes through getMarker to getPaintInfo, so each call may refresh the node's own
	 * ShapeLayoutNode.
	 */
	@Override
	public final Marker getColorEffect() { return getMarker(); }
}
