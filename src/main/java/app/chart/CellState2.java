/*
 * Keeps the formatting state of one data point, found by its index within a series, and builds
 * each part only when first needed. Some getters return null while the point has no properties of
 * its own, and others create the properties through ensureCalc and then the matching init call.
 * The three set*Refs methods each fill their own list with new FloatPoint objects built from the
 * given points. When the point has nothing of its own, the label text, hidden flag and row count
 * fall back to the series.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.FloatPoint;
import java.util.ArrayList;
import java.util.List;

public class CellState2
{
    public NodeProperties properties;
    public ShapeProperties style;

    public CellState2(ChartSeries i, int j)
    {
        functionBlocks = null;
        appliedResults = null;
        boundsList = null;
        series = i;
        index = j;
    }

    /**
     * Returns the same chart type id as getType. setState uses it to test the bar and scatter
     * families.
     */
    public int getSheetIndex()
    {
        return series.chartTypeInfo.typeId;
    }

    /** The chart type of the point's series. */
    public int getType()
    {
        return series.chartTypeInfo.typeId;
    }

    public boolean isCalcEmpty()
    {
        return nodeProps == null || nodeProps.isEmpty();
    }

    /**
     * A null or empty list returns early and leaves the current list as it is, so it cannot be
     * used to clear the refs. Any other list replaces the whole contents with new points built
     * from each x and y.
     */
    public void setFormulaRefs(List refs)
    {
        if(refs == null)
            return;
        if(refs.size() == 0)
            return;
        if(functionBlocks == null)
            functionBlocks = new ArrayList();
        else
            functionBlocks.clear();
        for(int i = 0; i < refs.size(); i++)
            ByteUtil.addItem(functionBlocks, new FloatPoint(((FloatPoint)refs.get(i)).x, ((FloatPoint)refs.get(i)).y));

    }

    /**
     * Works like setFormulaRefs, but fills appliedResults. Null or empty input keeps the old
     * entries.
     */
    public void setNamedRefs(List refs)
    {
        if(refs == null)
            return;
        if(refs.size() == 0)
            return;
        if(appliedResults == null)
            appliedResults = new ArrayList();
        else
            appliedResults.clear();
        for(int i = 0; i < refs.size(); i++)
            ByteUtil.addItem(appliedResults, new FloatPoint(((FloatPoint)refs.get(i)).x, ((FloatPoint)refs.get(i)).y));

    }

    /**
     * Works the same way for boundsList: it replaces the contents only when given at least one
     * point.
     */
    public void setRefs(List refs)
    {
        if(refs == null)
            return;
        if(refs.size() == 0)
            return;
        if(boundsList == null)
            boundsList = new ArrayList();
        else
            boundsList.clear();
        for(int i = 0; i < refs.size(); i++)
        {
            FloatPoint ref = (FloatPoint)refs.get(i);
            ByteUtil.addItem(boundsList, new FloatPoint(ref.x, ref.y));
        }

    }

    /**
     * Properties are created on first use. They are seeded from the series format when the series
     * has a format, else from the chart type's default format if there is one.
     */
    public NodeProperties ensureCalc()
    {
        // A non-null nodeProps is returned as it is, so the seeding from the series or the type
        // default runs once only. It does not pick up later changes to those formats.
        if(nodeProps == null)
        {
            nodeProps = new NodeProperties(this);
            SheetMapper i = new SheetMapper(0);
            if(series.format != null)
                nodeProps.copyFrom(series.getOrCreateFormat(), i);
            else
            if(series.chartTypeInfo.defaultFormat != null)
                nodeProps.copyFrom(series.chartTypeInfo.defaultFormat, i);
        }
        return nodeProps;
    }

    /**
     * Unlike getOutputB, this returns null instead of creating point properties. The ensureCalc
     * call here only returns the existing nodeProps.
     */
    public ShapeProps getLinkedInfo()
    {
        if(nodeProps == null)
            return null;
        else
            return ensureCalc().stroke;
    }

    public FillFormat getOutputC()
    {
        if(nodeProps == null)
            return null;
        else
            return ensureCalc().fill;
    }

    /**
     * Returns null both when the point has no properties and when its properties have no text yet.
     * getRange relies on this.
     */
    public ElementState getStyleRange()
    {
        if(nodeProps == null)
            return null;
        else
            return ensureCalc().text;
    }

    public ElementState getRange()
    {
        // Text is seeded from the series border format only when the point has no text yet and the
        // series has a fill. Text that already exists is never overwritten.
        if(getStyleRange() == null && series != null && series.getFill() != null)
        {
            ensureCalc().initText();
            ensureCalc().text.copyFrom(series.getBorderFormat(), null);
        }
        // Runs whether or not the seeding above happened, so the text is initialised even when the
        // series has no fill.
        ensureCalc().initText();
        return ensureCalc().text;
    }

    public FillFormat getOutputA()
    {
        ensureCalc().initFill();
        return ensureCalc().fill;
    }

    public ShapeProps getOutputB()
    {
        ensureCalc().initStroke();
        return ensureCalc().stroke;
    }

    /** The point's own fill and line formats, made on first use. */
    public FillFormat getFillFormat()
    {
        return getOutputA();
    }

    public ShapeProps getLineFormat()
    {
        ensureCalc().initStroke();
        return ensureCalc().stroke;
    }

    /** The point's text settings (its label text), made on first use. */
    public CellText getTextStyle()
    {
        return getViewState();
    }

    public CellText getViewState()
    {
        if(cellText == null)
        {
            cellText = new CellText(this, series.seriesCollection.chart);
            SheetMapper i = new SheetMapper(0);
            if(series.trendLines != null)
            {
                cellText.copyFrom(series.getTrendLines(), i);
                cellText.explicitFlags = false;
            }
        }
        return cellText;
    }

    /**
     * The point's own shadow level wins. Without one it falls back to the series font index, and
     * it returns 0 when there is no series.
     */
    public int getRowCount()
    {
        if(nodeProps != null && ensureCalc().shadow != null)
            return ensureCalc().getShadow().level;
        if(series != null)
            return series.getFontIndex();
        else
            return 0;
    }

    /**
     * Reads the flag without creating point properties. With none, it uses the series format's
     * flag, or false when the series has no format.
     */
    public boolean isHidden()
    {
        if(nodeProps == null)
        {
            if(series.format != null)
                return series.getOrCreateFormat().highlighted;
            else
                return false;
        } else
        {
            return ensureCalc().highlighted;
        }
    }

    public ShapeProperties getHandler()
    {
        // Created once from the owner of the series type's parent and the value 5. Later calls
        // return the same object.
        if(shapeProps == null)
            shapeProps = new ShapeProperties(series.chartTypeInfo.parent.owner, this, 5);
        return shapeProps;
    }

    /**
     * Calls for chart types outside the bar and scatter families change nothing. Otherwise the
     * shadow level is set and its host is hidden.
     */
    public void setState(int i)
    {
        if(ChartSeriesList.isBarFamily(getSheetIndex()) || ChartSeriesList.isScatterType(getSheetIndex()))
        {
            Setting ah = ensureCalc().getShadow();
            ah.level = i;
            ah.host.visible = false;
        }
    }

    /**
     * The point's position within its series, set once by the constructor.
     */
    public int index;
    public ChartSeries series;
    public NodeProperties nodeProps;
    public CellText cellText;
    /**
     * Null until the first setFormulaRefs call with a non-empty list.
     */
    public ArrayList functionBlocks;
    public ArrayList appliedResults;
    public ArrayList boundsList;
    public Object valueRef;
    public Object chartRef;
    public ShapeProperties shapeProps;
}
