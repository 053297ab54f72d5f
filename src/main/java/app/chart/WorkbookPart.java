/*
 * Holds the shared state for writing one workbook: sheet and style lists, lookup maps, content
 * types, document properties, per-row arrays and a formula compiler created on first use. The
 * constructor reads the row limit, protection presence and auto-fit from the options. writePart
 * compiles drawing formulas through the one shared compiler, and dispose drops references once
 * writing is done.
 */
package app.chart;

import app.text.Disposable;
import app.chart.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;

public class WorkbookPart implements Disposable
{
    public Workbook workbook;
    public ArrayList sheets;
    public ArrayList sheetList;
    public ArrayList styleList;

    public int[] columnWidths;
    public boolean[] hiddenRows;
    public String workbookPath = "xl/workbook.xml";
    public HashMap sheetMap;
    public ArrayList contentTypes = new ArrayList();
    public FormulaParser3 writer;
    public HashMap cellStyles;

    public boolean useSharedStrings = true;
    public boolean autoFit = true;

    public boolean hasOptions;
    public CellStyle options;
    public int maxRows;

    public HashMap sharedIdMap = new HashMap();
    public HashMap sharedIdMap2 = new HashMap();
    public HashMap formatMap;
    public ArrayList drawingList = new ArrayList();
    public HashMap nameIndex;
    public ArrayList pendingRels;
    public String title;
    public String subject;
    public String category;
    public String application;
    public String company;

    public WorkbookPart(Workbook workbook, CellStyle options)
    {
        this.workbook = workbook;
        this.sheetList = new ArrayList();
        this.sheetMap = new HashMap();
        this.formatMap = new HashMap();
        this.options = options;

        // Without options there is no row limit and no protection; with options, hasOptions is
        // true only when protection is set.
        if (options == null)
        {
            this.maxRows = Integer.MAX_VALUE;
            this.hasOptions = false;
        }
        else
        {
            this.maxRows = options.conditions.value;
            this.hasOptions = options.protection != null;
            this.autoFit = options.visible;
        }
    }

    public void createWriter()
    {
        this.writer = new FormulaParser3(this.workbook, 1, false, this.workbook.compatLevel);
        this.writer.strictMode = false;
    }

    public byte[] writePart(DrawingObject drawing, String formula)
    {
        // An empty formula yields null and never creates the compiler.
        if (StringUtil.isEmpty(formula))
        {
            return null;
        }
        else
        {
            // The compiler is built on first use and then reused, so its sheet and value are reset
            // from the drawing on every call before compiling.
            if (this.writer == null)
            {
                this.createWriter();
            }

            MathNode parsed = this.writer;
            parsed.sheet = drawing.container.sheet;
            parsed.setNamedRef();
            parsed.value = drawing;
            return this.writer.compile(formula, true);
        }
    }

    @Override
    public void dispose()
    {
        this.cellStyles = null;
        this.options = null;
        this.contentTypes = null;
        this.formatMap = null;
        this.drawingList = null;
        this.sharedIdMap2 = null;
        this.hiddenRows = null;
        this.sheetMap = null;
        this.sheetList = null;
        this.styleList = null;
        this.workbook = null;
        this.columnWidths = null;
        this.sharedIdMap = null;
    }

    /**
     * Both arrays are sized per row. -1 marks a row with no stored value, and hiddenRows starts
     * all false.
     */
    public void allocateRows(int count)
    {
        this.columnWidths = new int[count];
        this.hiddenRows = new boolean[count];

        for (int i = 0; i < count; ++i)
        {
            this.columnWidths[i] = -1;
        }
    }

    public int getRowHeight(int index)
    {
        // Gives -1 before allocateRows, for indexes out of range, and for rows not yet set: after
        // allocateRows(3), index 5 and index 0 both give -1.
        return this.columnWidths != null && index >= 0 && index < this.columnWidths.length ? this.columnWidths[index] : -1;
    }
}
