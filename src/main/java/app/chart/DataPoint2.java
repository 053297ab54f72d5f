/*
 * Holds the value and formatting of one chart data point. The constructor creates four helper
 * objects from the context: fill, font, border and label; the border and the label also get this
 * point as their owner. The Options setters only write public fields. Some fields come back
 * through getters with other names: setOpacity writes angle, which getRatio returns, and setMargin
 * writes numericValue, which getPadding returns. getAlpha and getIndex read through sheet, so that
 * field must be assigned before either is called.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import java.util.ArrayList;

public class DataPoint2 implements Options
{
    public Bounds labelBounds;
	public int width;
	public int height;
	public float baseValue;
	public String labelText;
	public double numericValue;
	public float spacing;
	public Object value;
	public String caption;
	public String fontName;
	public boolean readOnly;
	public boolean compact;
	public boolean borderVisible;
	public boolean autoSize;
	public boolean visible;
	public boolean underline;
	public boolean bold;
	public boolean evaluated;
	public boolean italic;
	public boolean strikethrough;
	public boolean autoFormat;
	public ArrayList tags;
	public ArrayList notes;
	public ArrayList extras;
	public float boxWidth;
	public float boxHeight;
	public float boxDepth;
	public double angle;
	public PlotContext context;
	public LabelLine fill;
	public Cell6 font;
	public Anchor border;
	public LabelStyle label;
	public DataPointList sheet;
	public Bounds bounds;
	public boolean hasDefault;
	public double scale;
	public boolean useDefaultSpacing;
	public double weight2;
	public Object errorValue;
	public boolean disposed;

	    /**
	     * Runs its body only once, because disposed guards it. With disposing true it releases the
	     * label, fill and border that the constructor created. With false, the finalize path, it
	     * only sets the flag. The null checks are there because the fields are public and can be
	     * cleared from outside.
	     */
	    public void dispose(boolean disposing)
	    {
	        if (!disposed)
	        {
	            if (disposing)
	            {
	            	if(label != null) {
	            		label.releaseResources(true);
	            	}
	            	if(fill != null) {
	            		fill.dispose();
	            	}
	            	if(border != null) {
	            		border.dispose();
	            	}	
	            }
	            disposed = true;
	        }
	    }
	
	/**
	 * True only when the point has been evaluated and errorValue (set through setRawValue) reads
	 * as "#N/A" through ByteUtil.toText. A point that has an error value but is not yet evaluated
	 * reports false.
	 */
	public boolean isError() {	
		if(evaluated) {
			if(errorValue != null)
			if("#N/A".equals(ByteUtil.toText(errorValue))) {
				return true;
			}
		}
		return false;
	}
	/**
	 * A value stored by setDefaultValue wins; otherwise numericValue is boxed. For example, with
	 * value null and numericValue 2.5 this returns a Double of 2.5.
	 */
	public Object getValue() {	
		return value != null ? value :  numericValue; 
	}
	
	/**
	 * This class does not override equals, so indexOf matches by identity. It returns -1 when the
	 * point is not in sheet.items and throws when sheet is null.
	 */
	public int getIndex() {
		return this.sheet.items.indexOf(this);
	}
	
	/**
	 * sheet is not set here. Because useDefaultSpacing starts true, getAlpha reads the series'
	 * scale factor until setSpacing is called.
	 */
	public DataPoint2(PlotContext context) {
		width = 6;
		height = 6;
		baseValue = 0;
		hasDefault = false;
		useDefaultSpacing = true;
		spacing = 0;
		bold = false;
		strikethrough = false;
		bounds = Bounds.empty();
		tags = new ArrayList();
		notes = new ArrayList();
		extras = new ArrayList();
		
		this.context = context;
		fill = new LabelLine(context);
		font = new Cell6(context);
		border = new Anchor(context, this);
		label = new LabelStyle(context, this, 12);
		
	}

	public LabelStyle getLabelView() {
	
		return this.label;
	}

	@Override
	public void setBold(boolean value) {
		this.bold = value;
		
	}

	@Override
	public void setItalic(boolean value) {
		this.italic = value;
		
	}

	/**
	 * The stored value is what isError tests.
	 */
	@Override
	public void setRawValue(Object value) {
		this.errorValue = value;
	}

	@Override
	public void setUnderline(boolean value) {
		this.underline = value;		
	}

	@Override
	public void setStrikethrough(boolean value) {
		this.strikethrough = value;
		
	}

	@Override
	public void setFontName(String value) {
		this.fontName = value;
		
	}

	@Override
	public void setScale(double value) {
		scale = value;		
	}

	@Override
	public void setVisible(boolean value) {
		this.visible = value;
	}

	@Override
	public boolean isLocked() {
		return visible;
	}

	@Override
	public void setReadOnly(boolean value) {
		readOnly = value;
	}

	@Override
	public void dispose() {
		this.dispose(true);		
	}

	@Override
	public void setWidth(int value) {
		this.width = value; 
	}
	
	@Override
	public boolean isHidden() {
		return compact;
	}
	
	@Override
	public void setHeight(int value) {
		this.height = value;
	}

	@Override
	public int getCount() {
		return width;
	}

	@Override
	public boolean isSelected() {
		
		return autoSize;
	}

	/**
	 * hasDefault stays true afterwards, even if null is passed, so isActive keeps reporting true
	 * while getValue falls back to numericValue.
	 */
	@Override
	public void setDefaultValue(Object value) {
		 this.value = value; 
		 hasDefault = true;
	}

	/**
	 * Uses the series' getScaleFactor until setSpacing is called, and that path needs sheet to be
	 * set.
	 */
	@Override
	public float getAlpha() {		
		return useDefaultSpacing ? sheet.series.getScaleFactor() : spacing;
	}

	@Override
	public double getRatio() {
		return angle;
	}

	@Override
	public void setCompact(boolean value) {
		compact = value;		
	}

	@Override
	public void setAutoSize(boolean autoSize) {
		this.autoSize = autoSize;		
	}

	@Override
	public double getPadding() {		
		return this.numericValue;
	}

	/** The point's label, as getLabelView. */
	public LabelStyle getSeparator() {
		return this.label;
	}

	public double getNumericValue() {
		return this.numericValue;
	}

	public LabelLine getFill() {	
		return this.fill;
	}
	
	public Cell6 getFont() {	
		return this.font;
	}
	
	@Override
	public boolean isDirty() {	
		return this.italic;
	}

	@Override
	public void setLabel(String value) {
		this.labelText = value;		
	}

	
	public LabelStyle getLabel() {
		return this.label;
	}

	@Override
	public void setOpacity(double value) {
		this.angle = value;		
	}

	@Override
	public void finalize() throws Exception {
		dispose(false);
		
	}

	@Override
	public void setMargin(double value) {
		this.numericValue = value;		
	}

	@Override
	public Anchor getBorder() {
		return this.border;
	}

	/** The marker, as getBorder hands it out. */
	@Override
	public Anchor getPalette() {
		return this.border;
	}

	public FillOwner getFillLayout() {
		return this.fill;
	}

	@Override
	public void setBorderVisible(boolean value) {
		borderVisible = value;
	}

	@Override
	public boolean isReady() {
		return this.evaluated;
	}

	public void setEvaluated(boolean value) {
		this.evaluated = value;		
	}

	@Override
	public void setCaption(String value) {
		this.caption = value;
		
	}

	@Override
	public RecordCursor getLayout() {	
		return this.font;
	}

	/** The point's line, as getLayout hands it out. */
	@Override
	public Cell6 getStyle() {
		return this.font;
	}

	/** Stored in autoFormat, which no other setter writes. */
	@Override
	public void setEnabled(boolean value) {
		this.autoFormat = value;
	}

	@Override
	public String getText() {
		return this.labelText;
	}

	@Override
	public boolean isActive() {
		return hasDefault;
	}

	@Override
	public void setSpacing(float value) {
		// From now on getAlpha returns spacing. No setter turns useDefaultSpacing back on.
		this.spacing = value;
		this.useDefaultSpacing = false;
		
	}

	
	
}
