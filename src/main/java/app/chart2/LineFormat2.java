/*
 * Holds a line's formatting behind lazyRef: until a LineFormatImpl exists, every getter returns
 * the matching field of LineFormatImpl.EMPTY, and a setter first calls lazyRef.createIfDifferent
 * with an EMPTY value and the new one, writing only if data then exists. Each write marks the data
 * changed and calls fireChanged, which hands this format to every handler in listeners through
 * changeListener. The peer LineFillFormat holds the line's fill; initialize registers two handlers
 * with it so fill changes raise the same notification. getEffectiveFormat supplies the resolved
 * line, either shared from LineStyle2.EMPTY's lookup or kept privately, and many public methods
 * are other names for these.
 */
package app.chart2;

import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.ArgumentException;

public class LineFormat2 extends AbstractElement implements PaintFormat
{
	/**
	 * Created by initialize, not by the constructor, so it is null until initialize has run;
	 * getLineFormat, getFill and all of getFill's aliases return this same object.
	 */
	public LineFillFormat peer;
	/**
	 * Private cache for getEffectiveFormat, set only when the shared lookup finds nothing.
	 */
	public LineStyle2 effectiveData;
	/**
	 * The one handler fireChanged calls; it fans out to the registry's items.
	 */
	public ElementHandler changeListener;

	@Override
	public Object createContent()
	{
		// The new data gets the current peer, which is null if initialize has not run yet.
		return new LineFormatImpl(parent, peer);
	}

	@Override
	public void initialize()
	{
		// The peer's solid fill listeners get peerChangeHandler and its fill change listeners get
		// changeHandler; both end in fireChanged, so any fill change notifies this line's
		// listeners.
		this.peer = new LineFillFormat(this);
		this.peer.solidFillListeners.add(this.peerChangeHandler);
		this.peer.fillChangeListeners.add(this.changeHandler);
	}

	/**
	 * Static entry used by peerChangeHandler; same effect as calling fireChanged on lf.
	 */
	public static void notifyChanged(LineFormat2 lf)
	{
		lf.fireChanged();
	}
	/**
	 * Handlers run in the registry's iteration order within one fireChanged; an exception from one
	 * handler leaves the rest uncalled.
	 */
	public final ItemRegistry<ElementHandler> listeners = new ItemRegistry<ElementHandler>()
	{
		{
			// Dispatches a change to every registered handler
			LineFormat2.this.changeListener = new ElementHandler()
			{
				@Override
				public void handleElement(LineFormat2 lf)
				{
					for (ElementHandler el: items)
					{
						el.handleElement(lf);
					}
				}
			};
		}
	};

	public LineFormat2(ParentProvider dp)
	{
		super(dp);
	}

	public final void fireChanged()
	{
		// changeListener stays null until the listeners field initializer has run. With no
		// registered listener there is nobody to tell.
		ElementHandler cl = this.changeListener;
		if ((cl != null) && (!this.listeners.isEmpty()))
			cl.handleElement(this);
	}

	/**
	 * getText gives a fixed label for the action; execute goes through the static notifyChanged.
	 */
	public final Action peerChangeHandler = new Action()
	{
		@Override
		public String getText()
		{
			return "Aspose.Slides.LineFormat.OnLineFormatChanged()";
		}

		@Override
		public void execute()
		{
			LineFormat2.notifyChanged(LineFormat2.this);
		}
	};
	public final ActionTask changeHandler = new ActionTask()
	{
		@Override
		public void execute()
		{
			// changeHandler calls fireChanged directly, reaching the same end as
			// peerChangeHandler.
			LineFormat2.this.fireChanged(); }

		@Override
		public String getText() {
			return "Aspose.Slides.LineFormat.OnLineFormatChanged()";
		}
	};

	@Override
	public final ShapeFormat3 getFillFormat()
	{
		// Returns the resolved line from getEffectiveFormat, not the peer fill.
		return getEffectiveFormat();
	}

	@Override
	public final MutableStyle getLineFormat()
	{
		this.lazyRef.prepareAccess();
		return this.peer;
	}

	public final LineFillFormat getFill()
	{
		this.lazyRef.prepareAccess();
		return this.peer;
	}

	/** getFill: the line's fill, under the names callers read it by. */
	public final LineFillFormat getLineFillFormat()
	{
		return getFill();
	}

	public final LineFillFormat getFillData()
	{
		return getFill();
	}

	public final LineFillFormat getBorder()
	{
		return getFill();
	}

	public final LineFillFormat getCurrent()
	{
		return getFill();
	}

	public final LineFillFormat getLine()
	{
		return getFill();
	}

	/** isGradientFilled: true while the format has no data of its own. */
	public final boolean isEmpty()
	{
		return isGradientFilled();
	}

	/** mergeFrom, for another line format. */
	public final void assign(LineFormat2 source)
	{
		mergeFrom(source);
	}

	/** mergeFrom, as a format holder copies another holder's line format. */
	public final void copyFrom(PaintFormat source)
	{
		mergeFrom(source);
	}

	/** copyFrom, for effective line data. */
	public final void assign(LineStyle2 source)
	{
		copyFrom(source);
	}

	/** getEffectiveFormat: the line as drawn, under the name the renderers use. */
	public final LineStyle2 getStroke()
	{
		return getEffectiveFormat();
	}

	/**
	 * The two line-end values MathShape takes as topType (getIndentLevel) and bottomType
	 * (getOpacityLevel), under the names the axis renderer uses.
	 */
	public final byte getGeometryHandle()
	{
		return getIndentLevel();
	}

	public final byte getSideType()
	{
		return getOpacityLevel();
	}

	/** The line width (setRotationAngle stores it). */
	public final void setWidth(double value)
	{
		setRotationAngle(value);
	}

	public final LineFormatImpl getData()
	{
		// Only valid once lazyRef reports the data created; every getter and setter below checks
		// isCreated before calling this.
		return (LineFormatImpl)this.lazyRef.value;
	}

	/**
	 * A hit in LineStyle2.EMPTY.lookup is returned as is, without being stored or refreshed, so the next
	 * call looks it up again. Only a cache miss creates a private instance, which is kept and
	 * refreshed on every later call.
	 */
	public final LineStyle2 getEffectiveFormat()
	{
		if (this.effectiveData == null)
		{
			LineStyle2 ed = (LineStyle2)LineStyle2.EMPTY.lookup(this, new LineFormatEffectiveDataFactory(), 2);
			if (ed != null)
			{
				return ed;
			}

			this.effectiveData = new LineStyle2(this);
		}

		this.effectiveData.refresh();
		return this.effectiveData;
	}

	@Override
	public final byte getDashType()
	{
		// Getter pattern: read the field from the created data, or from LineFormatImpl.EMPTY when
		// none exists, so reading never creates data.
		return this.lazyRef.isCreated() ? getData().beginArrowLength : LineFormatImpl.EMPTY.beginArrowLength;
	}

	@Override
	public final void setDashType(byte value)
	{
		// Pattern shared by the setters below: createIfDifferent gets an EMPTY field and the new
		// value; if data still doesn't exist, nothing is written and no notification fires.
		// Otherwise the field is written even when it equals the current value, and markChanged
		// plus fireChanged run every time.
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.endArrowWidth, value);
		if (this.lazyRef.isCreated())
		{
			LineFormatImpl data = getData();
			data.endArrowWidth = value;
			data.markChanged();

			fireChanged();
		}
	}

	@Override
	public final float[] getDashPattern()
	{
		return this.lazyRef.isCreated() ? getData().dashPattern : LineFormatImpl.EMPTY.dashPattern;
	}

	@Override
	public final void setDashPattern(float[] value)
	{
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.dashPattern, value);
		if (this.lazyRef.isCreated())
		{
			LineFormatImpl data = getData();
			data.dashPattern= value;
			// Setting a pattern also overwrites dashStyle with 11, whatever it held before.
			data.dashStyle = 11;
			data.markChanged();

			fireChanged();
		}
	}

	@Override
	public final byte getEdgeStyle()
	{
		return this.lazyRef.isCreated() ? getData().capStyle : LineFormatImpl.EMPTY.capStyle;
	}

	@Override
	public final void setEdgeStyle(byte value)
	{
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.dashStyle, value);
		if (this.lazyRef.isCreated())
		{
			LineFormatImpl data = getData();
			data.dashStyle = value;
			data.markChanged();

			fireChanged();
		}
	}

	@Override
	public final float getOpacityValue()
	{
		return this.lazyRef.isCreated() ? getData().miterLimit : LineFormatImpl.EMPTY.miterLimit;
	}

	/** The same setting as setMiterLimit. */
	public final void setLineWidth(float value)
	{
		setMiterLimit(value);
	}

	@Override
	public final void setMiterLimit(float value)
	{
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.miterLimit, value);
		if (this.lazyRef.isCreated())
		{
			LineFormatImpl data = getData();
			data.miterLimit = value;
			data.markChanged();

			fireChanged();
		}
	}

	@Override
	public final byte getRedLevel()
	{
		return this.lazyRef.isCreated() ? getData().alignment : LineFormatImpl.EMPTY.alignment;
	}

	@Override
	public final void setRedLevel(byte value)
	{
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.capStyle, value);
		if (this.lazyRef.isCreated())
		{
			LineFormatImpl data = getData();
			data.capStyle = value;
			data.markChanged();

			fireChanged();
		}
	}

	@Override
	public final byte getGreenLevel()
	{
		return this.lazyRef.isCreated() ? getData().dashStyle : LineFormatImpl.EMPTY.dashStyle;
	}

	@Override
	public final void setGreenLevel(byte value)
	{
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.beginArrowWidth, value);

		if (this.lazyRef.isCreated())
		{
			LineFormatImpl data = getData();
			data.beginArrowWidth = value;
			data.markChanged();

			fireChanged();
		}
	}

	@Override
	public final byte getBlueLevel()
	{
		return this.lazyRef.isCreated() ? getData().beginArrowWidth : LineFormatImpl.EMPTY.beginArrowWidth;
	}

	@Override
	public final void setBlueLevel(byte value)
	{
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.alignment, value);

		if (this.lazyRef.isCreated())
		{
			LineFormatImpl data = getData();
			data.alignment = value;
			data.markChanged();

			fireChanged();
		}
	}

	@Override
	public final byte getAlphaLevel()
	{
		return this.lazyRef.isCreated() ? getData().beginArrowType : LineFormatImpl.EMPTY.beginArrowType;
	}

	@Override
	public final void setAlphaLevel(byte value)
	{
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.beginArrowLength, value);

		if (this.lazyRef.isCreated())
		{
			LineFormatImpl data = getData();
			data.beginArrowLength = value;
			data.markChanged();

			fireChanged();
		}
	}

	@Override
	public final byte getIndentLevel()
	{
		return this.lazyRef.isCreated() ? getData().endArrowType : LineFormatImpl.EMPTY.endArrowType;
	}

	@Override
	public final void setIndentLevel(byte value)
	{
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.compoundStyle, value);

		if (this.lazyRef.isCreated())
		{
			LineFormatImpl data = getData();
			data.compoundStyle = value;
			data.markChanged();

			fireChanged();
		}
	}

	@Override
	public final byte getThemeIndex()
	{
		return this.lazyRef.isCreated() ? getData().compoundStyle : LineFormatImpl.EMPTY.compoundStyle;
	}

	@Override
	public final void setThemeIndex(byte value)
	{
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.joinStyle, value);

		if (this.lazyRef.isCreated())
		{
			LineFormatImpl data = getData();
			data.joinStyle = value;
			data.markChanged();

			fireChanged();
		}
	}

	@Override
	public final byte getStyleIndex()
	{
		return this.lazyRef.isCreated() ? getData().joinStyle : LineFormatImpl.EMPTY.joinStyle;
	}

	@Override
	public final void setStyleIndex(byte value)
	{
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.endArrowType, value);

		if (this.lazyRef.isCreated())
		{
			LineFormatImpl data = getData();
			data.endArrowType = value;
			data.markChanged();

			fireChanged();
		}
	}

	@Override
	public final byte getPatternType()
	{
		return this.lazyRef.isCreated() ? getData().endArrowWidth : LineFormatImpl.EMPTY.endArrowWidth;
	}

	@Override
	public final void setPatternType(byte value)
	{
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.beginArrowType, value);

		if (this.lazyRef.isCreated())
		{
			LineFormatImpl data = getData();
			data.beginArrowType = value;
			data.markChanged();

			fireChanged();
		}
	}

	@Override
	public final double getWidth()
	{
		return this.lazyRef.isCreated() ? getData().width : LineFormatImpl.EMPTY.width;
	}

	@Override
	public final void setRotationAngle(double value)
	{
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.width, value);

		if (this.lazyRef.isCreated())
		{
			// The width goes through the data's own setRotationAngle rather than a direct field
			// write, and no markChanged is called here.
			getData().setRotationAngle(value);

			fireChanged();
		}
	}

	@Override
	public final byte getOpacityLevel()
	{
		return this.lazyRef.isCreated() ? getData().endArrowLength : LineFormatImpl.EMPTY.endArrowLength;
	}

	@Override
	public final void setOpacityLevel(byte value)
	{
		this.lazyRef.createIfDifferent(LineFormatImpl.EMPTY.endArrowLength, value);

		if (this.lazyRef.isCreated())
		{
			LineFormatImpl data = getData();
			data.endArrowLength = value;
			data.markChanged();

			fireChanged();
		}
	}

	@Override
	public final boolean isGradientFilled()
	{
		// A format with no data counts as gradient-filled, so a new format reports isEmpty as
		// true.
		return (!this.lazyRef.isCreated()) || (getData().isGradientFilled());
	}

	public final void mergeFrom(PaintFormat lf)
	{
		// Two formats without data leave this one untouched: no data is created and no
		// notification fires.
		if ((isGradientFilled()) && (lf.isGradientFilled()))
			return;
		this.lazyRef.ensureCreated();
		LineFormatImpl data = getData();
		// Copy and mark only on a real difference, but fireChanged below runs either way. Example:
		// merging an identical format into one that has data only fires the notification.
		if (!data.isSameFormat(lf))
		{
			data.copyFrom(lf);
			data.markChanged();
		}

		fireChanged();
	}

	@Override
	public final boolean isSameFormat(PaintFormat lc)
	{
		// Only another LineFormat2 can compare equal. Two formats without data are equal. When only
		// one side has data, that side's data does the comparison.
		LineFormat2 lf = ObjectConverter.castOrNull(lc, LineFormat2.class);
		if (lf == null)
			return false;
		if (this.lazyRef.isCreated())
			return getData().isSameFormat(lf);
		if (lf.lazyRef.isCreated())
		{
			return lf.getData().isSameFormat(this);
		}
		return true;
	}

	public final void copyFrom(ShapeFormat3 src)
	{
		// Unlike mergeFrom, this always creates data, overwrites every line field from the
		// source's getters, then always marks and notifies.
		this.lazyRef.ensureCreated();
		LineFormatImpl data = getData();
		data.dashStyle = src.getDashStyle();
		data.width = src.getWidth();
		data.compoundStyle = src.getLineStyle();
		data.capStyle = src.getCapStyle();
		data.alignment = src.getAlignment();
		data.joinStyle = src.getJoinStyle();
		data.miterLimit = src.getMiterLimit();
		data.beginArrowType = src.getBeginArrowheadStyle();
		data.beginArrowLength = src.getBeginArrowheadLength();
		data.beginArrowWidth = src.getBeginArrowheadWidth();
		data.endArrowType = src.getEndArrowheadStyle();
		data.endArrowLength = src.getEndArrowheadLength();
		data.endArrowWidth = src.getEndArrowheadWidth();
		data.dashPattern = src.getDashArray();

		// A fill type of -1 leaves the line fill untouched
		if (((ValueSelector)src.getFill()).kind != -1)
		{
			// The fill lives on data.state, a LineFillFormat of its own; its data is created
			// before writing.
			LineFillFormat fill = data.state;
			Marker10 srcFill = src.getFill();
			fill.lazyRef.ensureCreated();
			FillFormat3 fillData = fill.getData();
			// The source fill is the line style's ValueSelector (kind, brush, gradient text state,
			// pattern shape state, enabled = rotate with shape), as ValueSelector.load reads a
			// LineFillFormat the other way.
			ValueSelector srcData = (ValueSelector)srcFill;
			// fillType is assigned before the branch is chosen, so when a kind throws
			// ArgumentException the fill type and every line field above are already overwritten.
			// Kind 0 copies nothing but the type; kinds 1, 2 and 3 copy the brush source, text
			// state or shape state.
			switch (fillData.fillType = srcData.kind)
			{
				case -1:
				case 4:
				case 5:
					throw new ArgumentException();
				case 0:
					break;
				case 1:
					fillData.gradientFormat.assignColor(srcData.getBrush().getSource());
					break;
				case 2:
					fillData.pictureFormat.assign(srcData.getText());
					break;
				case 3:
					fillData.patternFormat.applyState(srcData.getShape());
					break;
				default:
					throw new ArgumentException();
			}
			// enabled true stores 1 and false stores 0; bumpVersion and the fill's notifyChanged
			// then publish the new fill.
			fillData.patternType = srcData.enabled ? (byte)1 : (byte)0;
			fillData.bumpVersion();
			fill.notifyChanged();
		}

		// Reached whether or not the fill was copied.
		data.markChanged();

		fireChanged();
	}

	public final void mergeWithoutNotify(PaintFormat lf)
	{
		// Same early return as mergeFrom, but the copy is unconditional and neither markChanged
		// nor fireChanged runs, so listeners hear nothing.
		if ((isGradientFilled()) && (lf.isGradientFilled()))
			return;
		this.lazyRef.ensureCreated();
		LineFormatImpl data = getData();
		data.copyFrom(lf);
	}

	/**
	 * The line's position in the theme line style list that holds it (a format scheme's
	 * VersionedCollection); -1 for any other line, such as a shape's own.
	 */
	public final int getThemeStyleIndex() {
		return parent instanceof VersionedCollection ? ((VersionedCollection) parent).items.indexOf(this) : -1;
	}
}
