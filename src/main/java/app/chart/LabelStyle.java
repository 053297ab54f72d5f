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
	
	public LabelStyle(final PlotContext arg0, final Object arg2, final int arg3) {
        core = new TextBox(arg0, arg2, arg3);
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
	 * True for a non-empty formula or any of autoFit, flagged, wrapped, selected or linked. The
	 * checked and visible flags do not count.
	 */
	public boolean hasValue() {
		if (formula != null && formula.length() > 0)
			return true;
		
		if (autoFit || flagged || wrapped || selected || linked)
			return true;
		
		return false;
	}

	public void setColumnIndex(final int arg0) {
	}

	public void setPosition(final int arg0) {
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
	
	public void setNumberFormat(final String arg0) {
		this.numberFormat = arg0;

	}

	/**
	 * The core refreshes only when hasValue() holds, but element formats refresh either way.
	 */
	public void refresh() throws Exception {
		if (hasValue())
			core.refresh();
		
		if (elementList != null)
			elementList.refreshFormats();
	}

	public void applyStyle(final Style arg0) {
	}

	public void setListener(final Chart arg0) {
		listener = arg0;
	}
	
	public void setRowHeight(final int arg0) {
		rowHeight = arg0;
	}
	
	public void setFlagged(final boolean arg0) {
		flagged = arg0;
	}
	
	public void setChecked(final boolean arg0) {
		this.checked = arg0;
	}
	
	public void setWrapped(final boolean arg0) {
		this.wrapped = arg0;
	}

	public void setAutoFit(final boolean arg0) {
		this.autoFit = arg0;
	}
	
	public void setHidden(final boolean arg0) {

	}

	public void setAutoText(final boolean arg0) {

	}
	
	public void setVisible(final boolean arg0) {
		visible = arg0;
	}
	
	public void setTextRotation(final int arg0) {

	}
	
	public void setLocked(final boolean arg0) {

	}
	
	public NamedValueList getStyleSet() {
		// Created on first call, so this never returns null.
		return (styleSet == null) ? (styleSet = new NamedValueList()) : styleSet;
	}
	public void setFormula(final String arg0) {
		formula = arg0;
	}

	public TextBox getTextElement() {
		return core;
	}

	public NameList getElementList() {
		return elementList;
	}
		
	public void setFormatText(final String arg0) {
		// Null or empty input sets formatCode 0 and leaves text unchanged.
		int arg = 0;
		if (arg0 == null || "".equals(arg0)) {
			formatCode = 0;
		}
		else {
            arg = SEPARATORS.indexOf(arg0);
            // Index 0..4 map to codes 2, 4, 3, 1, 5. Any other index gives 6.
            switch (arg) {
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
            // Text is capped at 255 chars, so a 300-char input keeps its first 255.
            this.text = ((arg0.length() > 255) ? arg0.substring(0, 255) : arg0);
		}
	}
	
	@Override
	public void dispose() {
		// A full release also disposes the core and marks element texts dirty.
		releaseResources(true);
	}
	
	public boolean requiresEvaluation() {
		// A formula, selected, flagged or linked state alone forces evaluation. Wrapped and
		// autoFit count only with a matching node type.
		if (!StringUtil.isEmpty(this.formula))
			return true;
		
		if (this.selected)
			return true;
		
		if (this.flagged)
			return true;
		
		if (this.linked)
			return true;
		
		Series arg1 = null; 
		// The node is the payload itself or the series of a DataPoint2's point list. Any other
		// payload leaves it null.
		if (this.core.payload instanceof Series)
			arg1 = (Series) this.core.payload;
		else if (this.core.payload instanceof DataPoint2)
			arg1 = ((DataPoint2)this.core.payload).sheet.series;
		if (arg1 != null && arg1.isShapeType() && this.wrapped)
			return true;
		
		return arg1 != null && arg1.isPairType() && this.autoFit;
	}

	public void releaseResources(final boolean arg0) {
		// Only the first call acts. A later call, even with true, does nothing.
		if (!disposed) {
			if (arg0) {
				if (core != null)
					core.disposeResources(true);
				
				if (elementList != null) {
					for (int i = 0; i < elementList.getCount(); ++i) {
						final FormattedText arg2 = elementList.getAt(i);
						if (arg2 != null)
							arg2.markDirty(true);
					}
				}
			}
			disposed = true;
		}
	}
	
	@Override
	public void finalize() throws Exception {
		// Passes false, so only the disposed flag is set.
		releaseResources(false);
	}

	public int computeExtent() {
		return (this.core.getModel() == null) ? 0 : MathUtil2.toInt(this.core.measureWidth());
	}
	
	public int computeSpacing() {
		Series arg1 = null; 
		if (this.core.payload instanceof Series)
			arg1 = (Series) this.core.payload;
		else if (this.core.payload instanceof DataPoint2)
			arg1 = ((DataPoint2)this.core.payload).sheet.series;
		// With no node or a ready node, the spacing is a fixed 27.
		if (arg1 == null || arg1.isReady()) {
			return 27;
		}
		if (this.core.getModel() == null)
			return 0;
		// A model size of 6 or less uses 0.6, otherwise 0.465. For example, width 10 at size 5
		// gives 6, and width 200 at size 10 gives 93. The result never drops below 3.
		final float arg2 = (this.core.getModel().getSize() <= 6.0f) ? 0.6f : 0.465f;
		final int arg3 = MathUtil2.toInt(this.core.measureWidth() * arg2);
		return (arg3 >= 3) ? arg3 : 3;
	}
	
	public int getStatus() {
		// rowHeight applies only when both autoX and autoY are set, otherwise 9.
		if (this.core.autoX && this.core.autoY)
			return this.rowHeight;
		return 9;
	}
	/** 默认的分隔符 */
	public String getSeparator() {
		// The default is "\n" only for font size 35 or 44 with flagged and wrapped set and
		// selected and linked clear. Otherwise it is ", ".
		if (this.formatCode == 0 || this.text == null || "".equals(this.text)) {
			final int arg0 = this.core.getFontSize();
			if ((arg0 == 35 || arg0 == 44) && this.flagged && this.wrapped && !this.selected && !this.linked) {
				return "\n";	// 标签换行
			}
			return ", ";
		}
		return this.text;
	}

   public String normalizeExponent() {
        // An "E+" at index 0 is not matched. When "E+" is found, "e+" is not checked.
        if (numberFormat.indexOf("E+") > 0) return StringUtil.replace(numberFormat, "E+", "E");

        if (numberFormat.indexOf("e+") > 0) return StringUtil.replace(numberFormat, "e+", "e");

        return numberFormat;
    }
   public boolean isInLowerHalf() {
       // True for an angle strictly between -3π/2 and -π/2 radians.
       return angle > -1.5 * 3.14159265358979323846D && angle < -1 / 2D * 3.14159265358979323846D;
   }
   /**
    * 按角度返回所在的方向扇区（1-8）
    */
   public int getDirectionSector() {
       // Radians become degrees, e.g. -π/2 gives -90, which is sector 4. Sectors are 45° wide: 1
       // and 2 sit near 45° and 0°, and 3..7 step clockwise. Everything else, including 67.5° and
       // above or below -360°, is 8.
       final double arg0 = angle * 180.0 / 3.14159265358979323846D;
       return ((arg0 < -292.5 && arg0 >= -337.5) || (arg0 < 67.5 && arg0 >= 22.5)) ? 1 :
           ((arg0 < -337.5 && arg0 >= -360.0) || (arg0 < 22.5 && arg0 >= -22.5)) ? 2 :
           (arg0 < -22.5 && arg0 >= -67.5) ? 3 : (arg0 < -67.5 && arg0 >= -112.5) ? 4 :
           (arg0 < -112.5 && arg0 >= -157.5) ? 5 : (arg0 < -157.5 && arg0 >= -202.5) ? 6 :
           (arg0 < -202.5 && arg0 >= -247.5) ? 7 : 8;
   }
}
