/*
 * Holds the state of one chart label: a TextBox built from the plot, payload and mode, plus flags,
 * numeric settings, a formula, separator text and a list of formatted element texts. The flags and
 * the formula decide whether refresh also refreshes the TextBox and whether requiresEvaluation
 * reports work. requiresEvaluation also inspects the series reached through the TextBox payload.
 * setFormatText turns a separator string into formatCode and text, which getSeparator later reads
 * back. Release goes through releaseResources, which runs its body at most once.
 */
package app.chart;

import app.chart.StringUtil;
import app.text.Disposable;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.registry.AttributeNames;

/**
 * Style state for one label. Several setters ignore their argument; the rest only store
 * it.
 */
public class LabelStyle implements Disposable{
    public FloatPoint anchorPoint;
    public Bounds initialBounds;
    /**
     * The order of these entries matters, because setFormatText maps the index found here to a
     * format code.
     */
    public static final AttributeNames SEPARATORS = new AttributeNames(", ", ". ", "; ", " ", "\n");
	public Chart listener;
	public double angle;
	public boolean pending;
	public boolean visible = true;
	public NamedValueList styleSet;
	public String numberFormat = "";
	public NameList elementList = new NameList();
	public String text = "";
	public Bounds lowerBound;
	public Bounds midBound;
	public Bounds upperBound;
	public FloatPoint anchor = FloatPoint.zero();
	public FloatPoint offset = FloatPoint.zero();
	public FloatPoint origin = FloatPoint.zero();
	public double zoom = 0.0;
	public boolean disposed = false;
	public TextBox core;
	public boolean selected;
	public boolean flagged;
	public boolean checked;
	public boolean wrapped;
	public boolean linked;
	public boolean autoFit;
	public int rowHeight;
	public int formatCode;
	public int level;
	public int gap;
	public int span;
	public String formula;
	
	/**
	 * Every flag starts false and every number starts at zero, except gap and span, which start at
	 * 1; the formula starts null.
	 */
	public LabelStyle(final PlotContext plot, final Object payload, final int mode) {
        core = new TextBox(plot, payload, mode);
        selected = false;
        flagged = false;
        checked = false;
        wrapped = false;
        linked = false;
        autoFit = false;
        rowHeight = 0;
        formatCode = 0;
        level = 0;
        gap = 1;
        span = 1;
        formula = null;
        elementList = new NameList();

	
	}

	/**
	 * Any non-empty formula, or any of the five flags autoFit, flagged, wrapped, selected or
	 * linked, counts as a value; checked alone does not.
	 */
	public boolean hasValue() {
		if (formula != null && formula.length() > 0)
			return true;
		
		if (autoFit || flagged || wrapped || selected || linked)
			return true;
		
		return false;
	}

	public void setColumnIndex(final int columnIndex) {
	}

	public void setPosition(final int position) {
	}

	public void setSelected(boolean flag) {
		this.selected = flag;
	}
	
	public void setSpan(int i) {
		this.span = i;

	}
	
	public void setLinked(boolean b) {
		this.linked = b;
	}
	
	public void setGap(int i) {
		this.gap = i;
	}
	
	public void setLevel(int i) {
		this.level = i;
	}
	
	public void setNumberFormat(final String numberFormat) {
		this.numberFormat = numberFormat;

	}

	/**
	 * The TextBox is refreshed only when hasValue holds, but the element list formats are
	 * refreshed whenever the list exists.
	 */
	public void refresh() throws Exception {
		if (hasValue())
			core.refresh();
		
		if (elementList != null)
			elementList.refreshFormats();
	}

	public void applyStyle(final Style style) {
	}

	public void setListener(final Chart chart) {
		listener = chart;
	}
	
	public void setRowHeight(final int height) {
		rowHeight = height;
	}
	
	public void setFlagged(final boolean flag) {
		flagged = flag;
	}
	
	public void setChecked(final boolean checked) {
		this.checked = checked;
	}
	
	public void setWrapped(final boolean wrapped) {
		this.wrapped = wrapped;
	}

	public void setAutoFit(final boolean autoFit) {
		this.autoFit = autoFit;
	}
	
	public void setHidden(final boolean hidden) {

	}

	public void setAutoText(final boolean autoText) {

	}
	
	public void setVisible(final boolean flag) {
		visible = flag;
	}
	
	public void setTextRotation(final int rotation) {

	}
	
	public void setLocked(final boolean locked) {

	}
	
	/**
	 * Creates the set on first use, so callers never receive null.
	 */
	public NamedValueList getStyleSet() {
		return (styleSet == null) ? (styleSet = new NamedValueList()) : styleSet;
	}
	public void setFormula(final String formulaText) {
		formula = formulaText;
	}

	public TextBox getTextElement() {
		return core;
	}

	public NameList getElementList() {
		return elementList;
	}
		
	/**
	 * For null or empty input only formatCode is reset to 0, and the old text is kept.
	 */
	public void setFormatText(final String formatText) {
		int separatorIndex = 0;
		if (formatText == null || "".equals(formatText)) {
			formatCode = 0;
		}
		else {
            // Indexes 0 to 4 map to codes 2, 4, 3, 1 and 5; any other result gives 6.
            separatorIndex = SEPARATORS.indexOf(formatText);
            switch (separatorIndex) {
                case 0: {
                    formatCode = 2;
                    break;
                }
                case 1: {
                    formatCode = 4;
                    break;
                }
                case 2: {
                    formatCode = 3;
                    break;
                }
                case 3: {
                    formatCode = 1;
                    break;
                }
                case 4: {
                    formatCode = 5;
                    break;
                }
                default: {
                    formatCode = 6;
                    break;
                }
            }
            // Stored text is capped at 255 characters; a 300-character string keeps its first 255.
            this.text = ((formatText.length() > 255) ? formatText.substring(0, 255) : formatText);
		}
	}
	
	@Override
	public void dispose() {
		releaseResources(true);
	}
	
	/**
	 * Unlike hasValue, this counts wrapped only for a shape-type series and autoFit only for a
	 * pair-type series, and checked never counts.
	 */
	public boolean requiresEvaluation() {
		if (!StringUtil.isEmpty(this.formula))
			return true;
		
		if (this.selected)
			return true;
		
		if (this.flagged)
			return true;
		
		if (this.linked)
			return true;
		
		Series series = null; 
		// The node is the payload itself or the series of a DataPoint2's point list. Any other
		// payload leaves it null.
		if (this.core.payload instanceof Series)
			series = (Series) this.core.payload;
		else if (this.core.payload instanceof DataPoint2)
			series = ((DataPoint2)this.core.payload).sheet.series;
		if (series != null && series.isShapeType() && this.wrapped)
			return true;
		
		return series != null && series.isPairType() && this.autoFit;
	}

	/**
	 * The disposed flag makes later calls do nothing. With disposing false, as in finalize, the
	 * TextBox and element texts are left untouched.
	 */
	public void releaseResources(final boolean disposing) {
		if (!disposed) {
			if (disposing) {
				if (core != null)
					core.disposeResources(true);
				
				if (elementList != null) {
					for (int i = 0; i < elementList.getCount(); ++i) {
						final FormattedText formattedText = elementList.getAt(i);
						if (formattedText != null)
							formattedText.markDirty(true);
					}
				}
			}
			disposed = true;
		}
	}
	
	@Override
	public void finalize() throws Exception {
		releaseResources(false);
	}

	/**
	 * Returns 0 when the TextBox has no model, and otherwise its measured width converted by
	 * MathUtil2.toInt.
	 */
	public int computeExtent() {
		return (this.core.getModel() == null) ? 0 : MathUtil2.toInt(this.core.measureWidth());
	}
	
	/**
	 * Returns a fixed 27 when there is no series or the series is ready, and 0 when there is no
	 * model. Otherwise it scales the measured width and keeps a floor of 3.
	 */
	public int computeSpacing() {
		Series series = null; 
		if (this.core.payload instanceof Series)
			series = (Series) this.core.payload;
		else if (this.core.payload instanceof DataPoint2)
			series = ((DataPoint2)this.core.payload).sheet.series;
		if (series == null || series.isReady()) {
			return 27;
		}
		if (this.core.getModel() == null)
			return 0;
		// Fonts of size 6 or less use the larger factor; for example, width 20 at size 10 gives
		// 9.3 before conversion.
		final float factor = (this.core.getModel().getSize() <= 6.0f) ? 0.6f : 0.465f;
		final int spacing = MathUtil2.toInt(this.core.measureWidth() * factor);
		return (spacing >= 3) ? spacing : 3;
	}
	
	/**
	 * rowHeight is reported only when the TextBox has both autoX and autoY set; otherwise the
	 * result is 9.
	 */
	public int getStatus() {
		if (this.core.autoX && this.core.autoY)
			return this.rowHeight;
		return 9;
	}
	/** 默认的分隔符 */
	public String getSeparator() {
		// The default applies when no code was set or the stored text is empty. Then font size 35
		// or 44 with flagged and wrapped set, and selected and linked clear, yields a line break;
		// any other case yields ", ".
		if (this.formatCode == 0 || this.text == null || "".equals(this.text)) {
			final int fontSize = this.core.getFontSize();
			if ((fontSize == 35 || fontSize == 44) && this.flagged && this.wrapped && !this.selected && !this.linked) {
				return "\n";	// 标签换行
			}
			return ", ";
		}
		return this.text;
	}

   /**
    * The check requires a position above 0, so a pattern that starts with "E+" is returned
    * unchanged. "0.00E+00" becomes "0.00E00", and upper case is handled first.
    */
   public String normalizeExponent() {
        if (numberFormat.indexOf("E+") > 0) return StringUtil.replace(numberFormat, "E+", "E");

        if (numberFormat.indexOf("e+") > 0) return StringUtil.replace(numberFormat, "e+", "e");

        return numberFormat;
    }
   /**
    * Holds for angles strictly between -270 and -90 degrees, expressed in radians.
    */
   public boolean isInLowerHalf() {
       return angle > -1.5 * 3.14159265358979323846D && angle < -1 / 2D * 3.14159265358979323846D;
   }
   /**
    * 按角度返回所在的方向扇区（1-8）
    */
   public int getDirectionSector() {
       // Converts radians to degrees, so -π/2 gives -90 and falls in sector 4, and 0 falls in
       // sector 2. Degrees from -292.5 to -247.5, at or above 67.5, or below -360 all fall through
       // to 8.
       final double degrees = angle * 180.0 / 3.14159265358979323846D;
       return ((degrees < -292.5 && degrees >= -337.5) || (degrees < 67.5 && degrees >= 22.5)) ? 1 :
           ((degrees < -337.5 && degrees >= -360.0) || (degrees < 22.5 && degrees >= -22.5)) ? 2 :
           (degrees < -22.5 && degrees >= -67.5) ? 3 : (degrees < -67.5 && degrees >= -112.5) ? 4 :
           (degrees < -112.5 && degrees >= -157.5) ? 5 : (degrees < -157.5 && degrees >= -202.5) ? 6 :
           (degrees < -202.5 && degrees >= -247.5) ? 7 : 8;
   }
}
