/*
 * Abstract base for sheet-like elements. Subclasses must supply the nine abstract accessors, while
 * every other accessor here returns null unless a subclass overrides it. Callers therefore have to
 * treat a null result as meaning the subclass does not back that value; this includes the
 * array-returning methods, which give null rather than an empty array.
 */
package odf.elements;

import app.text.MemberInfoBase;

public abstract class SheetBase extends ElementBase
{

    /**
     * Abstract factory type; its create returns a SheetBase, and each implementation decides the
     * concrete class.
     */
    public abstract static class SheetBaseFactory extends MemberInfoBase
    {
        public abstract SheetBase create();
    }

    /**
     * The nine abstract accessors that follow have no default, so every concrete subclass must
     * implement them.
     */
    public abstract ChainedNode.ParentSetter getFillSpec();

    public abstract LongValueAttr getAlignmentSpec();

    public abstract TextDataElement getNumberFormat();

    public abstract LongValueAttr getAlignment();

    public abstract ShapeProperties2 getTable();

    public abstract ChainedNode.ParentBuilder getFillBuilderRef();

    public abstract ChainedNode getFill();

    public abstract TextDataElement.TextBase getNumberFormatBuilder();

    public abstract ShapeProperties2.PropsFactory getTableBuilder();
    
    /**
     * The optional accessors start here: each one returns null in this class, so a subclass
     * overrides only the ones it backs.
     */
    public BoolValue2 getBorderStyle()
    {
        return null;
    }
    
    public DataSourceElement getFontRef()
    {
        return null;
    }
    
    public DataLabels getProtection()
    {
        return null;
    }
    
    public AxisDataSource getFillOptions()
    {
        return null;
    }
    
    public AxisDataSource.Factory getFillOptionsBuilder()
    {
        return null;
    }
    
    /**
     * Returns null, not an empty array, so callers must check for null before iterating; the other
     * array accessors behave the same way.
     */
    public TrendlineElement[] getFillsArray()
    {
        return null;
    }
    
    public LongValueAttr getAlignmentOptionsRef()
    {
        return null;
    }
    
    public DataSourceElement getFontOptions()
    {
        return null;
    }
    
    public DataSourceElement.DataSourceFactory getFontBuilderRef()
    {
        return null;
    }
    
    public BoolValue2.ValueCreator getBorderBuilder()
    {
        return null;
    }
    
    public DataLabels.DataLabelsBuilder getProtectionBuilder()
    {
        return null;
    }
    
    public DataSourceElement.DataSourceFactory getFontSpec()
    {
        return null;
    }
    
    public DataSourceElement.DataSourceFactory getFontBuilder()
    {
        return null;
    }
    
    public FormulaElement getAlignmentOptions()
    {
        return null;
    }
    
    public DataPointElement2[] getStyleArray()
    {
        return null;
    }
    
    public DataSourceElement getFont()
    {
        return null;
    }
    
    public MarkerElement getColorSpec()
    {
        return null;
    }
    
    public MarkerElement.MarkerElementFactory getColorBuilder()
    {
        return null;
    }
    
    public AxisDataSource getFillStyle()
    {
        return null;
    }
    
    public AxisDataSource.Factory getFillStyleBuilder()
    {
        return null;
    }
    
    public BoolValue2.ValueCreator getBorderRef()
    {
        return null;
    }
    
    public ErrBars getRow()
    {
        return null;
    }
    
    public ErrBars.ErrBarsFactory getRowBuilder()
    {
        return null;
    }
    
    public BoolValue2 getBorder()
    {
        return null;
    }
    
    public TrendlineElement.TrendlineFactory getFillsBuilder()
    {
        return null;
    }
    
    public DataPointElement2.DataPointFactory getDataPointBuilder()
    {
        return null;
    }
    
    public FormulaElement.FormulaApplier getBorderOptions()
    {
        return null;
    }
    
    public BoolValue2 getBorderOptionsRef()
    {
        return null;
    }
    
    public ErrBars[] getSpans()
    {
        return null;
    }
}
