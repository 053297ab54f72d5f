/*
 * Holds one series item's values and format: a raw and a default value, an amount, label text, and
 * lazily built style, marker, shape and cache objects. Many Options setters store into a field
 * named differently from the setter and are read back through a different getter; for example,
 * setItalic writes visible, which isDirty returns. A change to one side of such a pair must keep
 * the other side in step. initStyle and initTickStyle derive defaults once from the type code of
 * the owning data set's element. release disposes the owned shape and cache once.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import java.util.ArrayList;
import java.util.List;

public class SeriesPoint implements Options {
	public ChartContext4 owner;
	public String text;
	public double amount;
	public double threshold;
	public Object value;
	public boolean visible;
	public String name;
	public String label;
	public Annotation4 shape;
	public SeriesStyle style;
	public double maxValue;
	public ShapeFormat cache;
	public int align = 6;
	public Object initialValue;
	public float topInset = 0.0F;
	public int rotation = 6;
	public DrawableShape tickStyle;
	public float manualHeight = 0.0F;

	public boolean hidden = false;
	public boolean selected = false;
	public boolean italic = false;
	public boolean bold = false;
	public boolean underline = false;
	public boolean locked = false;
	public boolean valueSet = false;
	public boolean quoted;
	public boolean autoHeight = true;
	public float leftInset;
	public float rightInset;
	public float topInset2;
	public boolean printed;
	public Bounds bounds = Bounds.empty();
	public ArrayList listeners;
	public ArrayList children;
	public ArrayList links;
	public DataSet sheet;
	public boolean dirty;
	public boolean released = false;

	/**
	 * Creates the style on first use, unlike getStyle, which returns null until initStyle has run.
	 */
	public SeriesStyle getStyle3() {
		initStyle();
		return this.style;
	}

	public Annotation4 getShape() {
		if (this.shape == null) {
			this.shape = new Annotation4(owner, this, 12);
		}
		return this.shape;
	}

	public ShapeFormat getCache() {
		if (this.cache == null) {
			this.cache = new ShapeFormat(this.owner, this, 7);
		}
		return this.cache;
	}

	/**
	 * Same lazy creation as getCache; both return the one shared instance.
	 */
	public ShapeFormat ensureCache() {
		if (this.cache == null) {
			this.cache = new ShapeFormat(this.owner, this, 7);
		}
		return this.cache;
	}

	/**
	 * Same lazy creation as getShape; both return the one shared instance.
	 */
	public Annotation4 ensureShape() {
		if (this.shape == null) {
			this.shape = new Annotation4(owner, this, 12);
		}
		return this.shape;
	}

	@Override
	public void setFontName(String name) {
		this.label = name;
	}

	/**
	 * Stored in visible, which isDirty returns.
	 */
	@Override
	public void setItalic(boolean italic) {
		this.visible = italic;
	}

	@Override
	public void setRawValue(Object value) {
		this.initialValue = value;
	}

	/**
	 * Stored in bold, which isHidden returns.
	 */
	@Override
	public void setCompact(boolean compact) {
		this.bold = compact;
	}

	/**
	 * Turns autoHeight off so getAlpha returns this value instead of the element's default
	 * opacity.
	 */
	@Override
	public void setSpacing(float height) {
		this.manualHeight = height;
		this.autoHeight = false;
	}

	/**
	 * Stored in italic, which isSelected returns.
	 */
	@Override
	public void setAutoSize(boolean autoSize) {
		this.italic = autoSize;
	}

	/**
	 * Stored in align, which getCount returns.
	 */
	@Override
	public void setWidth(int width) {
		this.align = width;
	}

	@Override
	public void setBorderVisible(boolean visible) {
		this.hidden = visible;
	}

	@Override
	public void setUnderline(boolean underline) {
		this.quoted = underline;
	}

	/**
	 * Stored in locked, which isLocked returns.
	 */
	@Override
	public void setVisible(boolean visible) {
		this.locked = visible;
	}

	/**
	 * Read back by isReady.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public void setCaption(String text) {
		this.name = text;
	}

	@Override
	public void setLabel(String text) {
		// getText returns it (as a data point's label text).
		this.text = text;
	}

	public void setThreshold(double threshold) {
		this.threshold = threshold;
	}

	/** Stored in threshold, as setThreshold stores it. */
	@Override
	public void setScale(double scale) {
		setThreshold(scale);
	}

	/** Stored in dirty, which no other setter writes. */
	@Override
	public void setBold(boolean bold) {
		this.dirty = bold;
	}

	@Override
	public void setStrikethrough(boolean strip) {
	}

	/**
	 * Stored in rotation, which isNotAvailable tests for 2.
	 */
	@Override
	public void setHeight(int height) {
		this.rotation = height;
	}

	@Override
	public void setReadOnly(boolean readonly) {
		this.printed = readonly;
	}

	@Override
	public double getRatio() {
		return maxValue;
	}

	/**
	 * Stored in maxValue, which getRatio returns and isBelowLimit compares.
	 */
	@Override
	public void setOpacity(double scale) {
		this.maxValue = scale;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.underline = enabled;
	}

	@Override
	public DrawableShape getPalette() {
		initTickStyle();
		return this.tickStyle;
	}

	/** The marker, as getPalette hands it out. */
	@Override
	public DrawableShape getBorder() {
		return getPalette();
	}

	public void setLeftInset(float leftInset) {
		this.leftInset = leftInset;
	}

	public void setRightInset(float rightInset) {
		this.rightInset = rightInset;
	}

	@Override
	public boolean isLocked() {
		return this.locked;
	}

	@Override
	public boolean isSelected() {
		return this.italic;
	}

	@Override
	public boolean isReady() {
		return this.selected;
	}

	@Override
	public int getCount() {
		return align;
	}

	@Override
	public boolean isHidden() {
		return bold;
	}

	@Override
	public boolean isDirty() {
		return visible;
	}

	@Override
	public double getPadding() {
		return amount;
	}

	public double getAmount() {
		return amount;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public RecordCursor getLayout() {
		initStyle();
		return style;
	}

	/**
	 * Created on first request, as in getLinks and getListeners, so these getters never return
	 * null.
	 */
	public List getChildren() {
		if (children == null) {
			this.children = new ArrayList();
		}
		return children;
	}

	@Override
	public boolean isActive() {
		return valueSet;
	}

	public void setBounds(Bounds bounds) {
		this.bounds = bounds;
	}

	/**
	 * Stored in amount, which getPadding and getAmount return and getValueOrDefault falls back to.
	 */
	@Override
	public void setMargin(double margin) {
		this.amount = margin;
	}

	public List getLinks() {
		if (links == null) {
			this.links = new ArrayList();
		}
		return links;
	}

	/**
	 * Also sets valueSet, so isActive becomes true even for a null value.
	 */
	@Override
	public void setDefaultValue(Object value) {
		this.value = value;
		this.valueSet = true;
	}

	public ArrayList getListeners() {
		if (this.listeners == null) {
			this.listeners = new ArrayList();
		}
		return this.listeners;
	}

	/**
	 * True only when setHeight stored 2 and the raw value from setRawValue reads as the text #N/A.
	 * A null raw value gives false.
	 */
	public boolean isNotAvailable() {
		if (this.rotation == 2 && (this.initialValue != null) && ("#N/A".equals(ByteUtil.toText(this.initialValue)))) {
			return true;
		}
		return false;
	}

	public boolean isBelowLimit() {

		// Requires sheet and sheet.element; the value is compared with the crossing value of the
		// series' value axis (minLimit, as AxisModel.setScaled stores it): the secondary one for a
		// series on the secondary axes, else the primary one.
		double newValue = this.sheet.element.getAxisGroup() != 1 ? this.owner.portE.minLimit : this.owner.portD.minLimit;
		// maxValue is what setOpacity stored. For example, 2.0 against a crossing value of 5.0
		// gives true, and equal values give false.
		return this.maxValue < newValue;
	}

	/**
	 * Gives the position in the sheet's item list by equals, or -1 when absent; sheet must be set.
	 */
	public int indexInBook() {
		return this.sheet.items.indexOf(this);
	}

	/**
	 * Falls back to amount when no value is set, so a null value with amount 4.5 gives 4.5 boxed
	 * as a Double.
	 */
	public Object getValueOrDefault() {
		return this.value == null ? Double.valueOf(this.amount) : this.value;
	}

	/**
	 * Runs once. A style created before sheet and sheet.element are set keeps its defaults.
	 */
	public final void initStyle() {
		if (this.style == null) {
			this.style = new SeriesStyle(owner, 9);
			if ((this.sheet != null) && (this.sheet.element != null)) {
				switch (this.sheet.element.typeCode) {
				case 62:
				case 64:
					this.style.getProps().width = 3.0D;
					break;
				case 37:
				case 38:
				case 39:
					this.style.getProps().width = 3.0D;
					break;
				case 60:
					this.style.setLevel(0);
					break;
				case 57:
					this.style.getProps().width = 3.0D;
				}

				// Only codes listed in this switch reach the fill and dash settings below; any
				// other code, including 60, returns first. For example, code 75 gets white colour,
				// fill mode 2 and dash type 1 but keeps its default width.
				switch (this.sheet.element.typeCode) {
				case 57:
				case 58:
					this.style.getProps().width = 3.0D;
					break;
				case 75:
				case 79:
					this.style.applyColor(Color2.white());
					break;
				case 37:
				case 38:
				case 39:
				case 40:
				case 41:
				case 42:
				case 61:
				case 62:
				case 63:
				case 64:
					this.style.getProps().width = 3.0D;
					break;
				default:
					return;
				}

				this.style.getProps().fillMode = 2;
				this.style.getProps().dashType = 1;
			}
		}
	}

	/**
	 * The released flag makes this run once. With recursive false, as called from finalize, the
	 * owned shape and cache are not disposed.
	 */
	public void release(boolean recursive) {
		if (this.released) {
			return;
		}
		if (recursive) {
			if (this.shape != null) {
				this.shape.dispose(true);
			}
			if (this.cache != null) {
				this.cache.dispose();
			}
		}
		this.released = true;
	}

	public void close() {
		release(true);
	}

	/** Disposable's name for close. */
	@Override
	public void dispose() {
		release(true);
	}

	@Override
	public float getAlpha() {
		// autoHeight is true by default; sheet.element must then be non-null.
		return autoHeight ? sheet.element.getOpacityOrDefault() : manualHeight;
	}

	public final void initTickStyle() {
		// Runs once. Codes 37 to 39, 57, 62 and 64 get shape type 1; other codes, and a tick style
		// built before sheet.element is set, keep the default.
		if (tickStyle == null) {
			tickStyle = new DrawableShape(owner, this);
			if ((this.sheet != null) && (this.sheet.element != null)) {
				switch (this.sheet.element.typeCode) {
				case 62:
				case 64:
					this.tickStyle.shapeType = 1;
					break;
				case 37:
				case 38:
				case 39:
					this.tickStyle.shapeType = 1;
					break;
				case 57:
					this.tickStyle.shapeType = 1;
				}
			}
		}

	}

	@Override
	public void finalize() throws Exception {
		release(false);
	}

	public SeriesPoint(ChartContext4 chart) {
		// sheet stays null until assigned. isBelowLimit and indexInBook need it, and so does
		// getAlpha while autoHeight is set.
		this.owner = chart;
	}

	public SeriesStyle getStyle() {
	    return style;
	}
}
