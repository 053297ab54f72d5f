/*
 * Holds settings tied to a workbook and a format condition: fill and line attributes, size limits,
 * and two values of kinds 1 and 2 that are created lazily. The constructor sets the defaults (base
 * size 10, max size 90, enabled) and builds a processing context and stroke styles, both of which
 * receive this object. minAxis and maxAxis forward to the lazy getters. positiveColor forwards to
 * getColor, which resolves the fill attribute against the workbook.
 */
package app.chart;

public class DocumentSettings2
{
    public ProcessingContext context;
    public Workbook workbook;
    public CellValue3 labelValue;
    public CellValue3 titleValue;
    public StrokeStyles strokes;
    public int baseSize;
    public int maxSize;
    public Attribute fillAttr;
    public Attribute lineAttr;
    public int styleIndex;
    public int typeIndex;
    public int flagIndex;
    public boolean enabled;
    public FormatCondition model;

    public DocumentSettings2(Workbook workbook, FormatCondition model)
    {
        this.labelValue = null;
        this.titleValue = null;
        this.context = null;
        this.strokes = null;
        this.baseSize = 10;
        this.maxSize = 90;
        this.enabled = true;
        this.model = model;
        this.workbook = workbook;
        this.fillAttr = new Attribute(false);
        this.lineAttr = new Attribute(false);
        // The context and the strokes are built only after model and workbook are set, because
        // each receives this partly built object.
        this.context = new ProcessingContext(this);
        this.strokes = new StrokeStyles(this);
        this.context.cache = new Attribute(false);
        this.context.index = 0;
        // lineAttr is assigned a fresh attribute here, so the line type and value 2 and 0 are set
        // on this instance.
        this.lineAttr = new Attribute(false);
        this.lineAttr.setTypeAndValue(2, 0);
        this.styleIndex = 2;
        this.typeIndex = 1;
        this.flagIndex = 0;
    }

    public Color2 getColor()
    {
        return fillAttr.toRgb(workbook);        
    }

    public CellValue3 getTitleValue()
    {
        // Kind 1 is made on the first call and cached, so later calls return the same instance.
        if (titleValue == null)
            titleValue = new CellValue3(this.model, 1, null);
        return titleValue;
    }

    public CellValue3 getLabelValue()
    {
        if (labelValue == null)
            labelValue = new CellValue3(this.model, 2, null);
        return labelValue;
    }
    /** The minimum point (kind 2): getLabelValue. */
    public CellValue3 minAxis()
    {
        return getLabelValue();
    }

    /** The maximum point (kind 1): getTitleValue. */
    public CellValue3 maxAxis()
    {
        return getTitleValue();
    }

    public Color2 positiveColor()
    {
        return getColor();
    }
}
