/*
 * Holds one optional element for each part of a worksheet's XML as public fields: sheet
 * properties, views, columns, protection, filters, merges, formatting, page setup, breaks,
 * relationships and extensions. Every field starts null except pendingChanges, which the
 * constructor sets to an empty list of package relationships.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.contenttype.PackageRelationship;
import odf.elements.AutoFilter;
import odf.elements.CellWatchList;
import odf.elements.ColumnList;
import odf.elements.ConditionalFormatting;
import odf.elements.ControlList;
import odf.elements.CustomProperties;
import odf.elements.CustomSheetViews;
import odf.elements.ChartDataSettings;
import odf.elements.DataValidationElement;
import odf.elements.HeaderFooterProperties;
import odf.elements.HyperlinkContainer;
import odf.elements.IgnoredErrorsParser;
import odf.elements.MergeCells;
import odf.elements.OleObjectList;
import odf.elements.RowBreaks;
import odf.elements.PageMargins;
import odf.elements.PageSetup;
import odf.elements.FontDescriptor;
import odf.elements.PrintOptions;
import odf.elements.ProtectedRangeList;
import odf.elements.ReferenceElement;
import odf.elements.RelationReference;
import odf.elements.RelationshipIdElement;
import odf.elements.ScenarioElement;
import odf.elements.CalcOnLoadElement;
import odf.elements.ExtensionListElement;
import odf.elements.RelationIdRef;
import odf.elements.SheetFormatProperties;
import odf.elements.SheetPr;
import odf.elements.SheetProtection;
import odf.elements.SheetViewsElement;
import odf.elements.SmartTagList;
import odf.elements.SortState;
import odf.elements.TableParts;
import odf.elements.WebPublishItemList;

public class StyleDefaults extends AbstractNode
{
    public IgnoredErrorsParser ignoredErrors;
    public SmartTagList smartTags;
    public RelationshipIdElement drawing;
    public RelationReference legacyDrawing;
    public RelationReference legacyDrawingHeaderFooter;
    public RelationIdRef picture;
    public OleObjectList oleObjects;
    public ControlList controls;
    public WebPublishItemList webPublishItems;
    public TableParts tableParts;
    public SheetPr sheetPr;
    public ReferenceElement dimension;
    public SheetViewsElement sheetViews;
    public SheetFormatProperties sheetFormatPr;
    /**
     * An array field with no length fixed here; it stays null until something assigns it.
     */
    public ColumnList[] columns;
    public CalcOnLoadElement sheetCalcPr;
    public SheetProtection sheetProtection;
    public ProtectedRangeList protectedRanges;
    public ScenarioElement scenarios;
    public AutoFilter autoFilter;
    public SortState sortState;
    public ChartDataSettings dataConsolidation;
    public CustomSheetViews customSheetViews;
    public MergeCells mergeCells;
    public FontDescriptor phoneticPr;
    /**
     * Like columns, an array that stays null until assigned.
     */
    public ConditionalFormatting[] conditionalFormattings;
    public DataValidationElement dataValidations;
    public HyperlinkContainer hyperlinks;
    public PrintOptions printOptions;
    public PageMargins pageMargins;
    public PageSetup pageSetup;
    public HeaderFooterProperties headerFooter;
    /**
     * Row breaks and column breaks share the RowBreaks type and differ only by the field that
     * holds them.
     */
    public RowBreaks rowBreaks;
    public RowBreaks columnBreaks;
    public CustomProperties customProperties;
    public CellWatchList cellWatches;
    public ExtensionListElement extensionList;
    public ResizableArray<PackageRelationship> pendingChanges;
    
    public StyleDefaults()
    {
        // The only field given a value up front, so callers can add relationships to it without a
        // null check.
        this.pendingChanges = new ResizableArray<PackageRelationship>();
    }
}
