package app.chart2;

import app.collections2.ResizableArray;
import odf.elements.AutoFilter;
import odf.elements.CellWatchList;
import odf.elements.ColumnList;
import odf.elements.ConditionalFormatting;
import odf.elements.ControlList;
import odf.elements.CustomProperties;
import odf.elements.CustomSheetViews;
import odf.elements.DataConsolidation;
import odf.elements.DataValidationElement;
import odf.elements.HeaderFooterProperties;
import odf.elements.HyperlinkContainer;
import odf.elements.IgnoredErrorsParser;
import odf.elements.MergeCells;
import odf.elements.OleObjectList;
import odf.elements.PageBreaks;
import odf.elements.PageMargins;
import odf.elements.PageSetup;
import odf.elements.PhoneticProperties;
import odf.elements.PrintOptions;
import odf.elements.ProtectedRangeList;
import odf.elements.ReferenceElement;
import odf.elements.RelationReference;
import odf.elements.RelationshipIdElement;
import odf.elements.ScenarioElement;
import odf.elements.SheetCalcProperties;
import odf.elements.SheetDimension;
import odf.elements.SheetFormatProperties;
import odf.elements.SheetPr;
import odf.elements.SheetProtection;
import odf.elements.SheetViewsElement;
import odf.elements.SmartTagList;
import odf.elements.SortState;
import odf.elements.TablePartList;
import odf.elements.WebPublishItemList;

/**
 * Holds the optional worksheet parts as public fields. Every field starts null except
 * pendingChanges, so readers must null-check any part before use.
 */
public class StyleDefaults extends AbstractNode
{
    public IgnoredErrorsParser ignoredErrors;
    public SmartTagList smartTags;
    public RelationshipIdElement drawing;
    public RelationReference legacyDrawing;
    public RelationReference legacyDrawingHeaderFooter;
    public ReferenceElement picture;
    public OleObjectList oleObjects;
    public ControlList controls;
    public WebPublishItemList webPublishItems;
    public TablePartList tableParts;
    public SheetPr sheetPr;
    public SheetDimension dimension;
    public SheetViewsElement sheetViews;
    public SheetFormatProperties sheetFormatPr;
    /**
     * Columns and conditional formattings are arrays, so a sheet can carry several of each; the
     * other parts hold at most one instance.
     */
    public ColumnList[] columns;
    public SheetCalcProperties sheetCalcPr;
    public SheetProtection sheetProtection;
    public ProtectedRangeList protectedRanges;
    public ScenarioElement scenarios;
    public AutoFilter autoFilter;
    public SortState sortState;
    public DataConsolidation dataConsolidation;
    public CustomSheetViews customSheetViews;
    public MergeCells mergeCells;
    public PhoneticProperties phoneticPr;
    public ConditionalFormatting[] conditionalFormattings;
    public DataValidationElement dataValidations;
    public HyperlinkContainer hyperlinks;
    public PrintOptions printOptions;
    public PageMargins pageMargins;
    public PageSetup pageSetup;
    public HeaderFooterProperties headerFooter;
    public PageBreaks rowBreaks;
    public PageBreaks columnBreaks;
    public CustomProperties customProperties;
    public CellWatchList cellWatches;
    public ResizableArray<SlideRecord> pendingChanges;
    
    public StyleDefaults()
    {
        // Created empty here so callers can append pending changes without checking for null
        // first.
        this.pendingChanges = new ResizableArray<SlideRecord>();
    }
}
