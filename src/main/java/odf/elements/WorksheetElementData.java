/*
 * Holds the parsed children of a worksheet root element and writes them back out as SpreadsheetML.
 * The reading constructor first creates the list fields, then builds the binder objects, then
 * walks the element's children. It sends each child, by the child's position in ELEMENT_NAMES, to
 * the reading constructor of the matching type and stores the result in a field. Children it does
 * not know are skipped. writeContent emits the non-null fields in that same fixed order. Because
 * writeContent writes sheetData without a null check, sheetData must be set before any write.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class WorksheetElementData extends ElementBase {
    /**
     * The position of each name is its case label in the switch in readContent: sheetPr is 0, cols
     * is 4, conditionalFormatting is 16 and extLst is 37, 38 names in all. Inserting or reordering
     * a name shifts every later index, so this list and the switch must change together.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames(
            "sheetPr", "dimension", "sheetViews", "sheetFormatPr", "cols", "sheetData",
            "sheetCalcPr", "sheetProtection", "protectedRanges", "scenarios", "autoFilter", "sortState",
            "dataConsolidate", "customSheetViews", "mergeCells", "phoneticPr", "conditionalFormatting", "dataValidations",
            "hyperlinks", "printOptions", "pageMargins", "pageSetup", "headerFooter", "rowBreaks",
            "colBreaks", "customProperties", "cellWatches", "ignoredErrors", "smartTags", "drawing",
            "legacyDrawing", "legacyDrawingHF", "picture", "oleObjects", "controls", "webPublishItems",
            "tableParts", "extLst"
    );

    public SheetPr sheetPr;

    /**
     * Only its ref value is written back, inline in writeContent, not through the element's own
     * writer.
     */
    public ReferenceElement dimension;

    public SheetViewsElement sheetViews;

    public SheetFormatProperties sheetFormatPr;

    /**
     * One ColumnList for each cols element read, in document order. setDefaults creates the list,
     * and readContent appends to it, so setDefaults must run before reading.
     */
    public ResizableArray<ColumnList> cols;

    /**
     * writeContent writes this field without a null check, so it must be non-null before writing.
     * initDefaults supplies an empty RowContainer.
     */
    public RowContainer sheetData;

    public CalcOnLoadElement sheetCalcPr;

    public SheetProtection sheetProtection;

    public ProtectedRangeList protectedRanges;

    public ScenarioElement scenarios;

    public AutoFilter autoFilter;

    public SortState sortState;

    public ChartDataSettings dataConsolidate;

    public CustomSheetViews customSheetViews;

    public MergeCells mergeCells;

    public FontDescriptor phoneticPr;

    /**
     * One entry for each conditionalFormatting element, in document order. Like cols, setDefaults
     * creates it and readContent appends to it.
     */
    public ResizableArray<ConditionalFormatting> conditionalFormatting;

    public DataValidationElement dataValidations;

    public HyperlinkContainer hyperlinks;

    public PrintOptions printOptions;

    public PageMargins pageMargins;

    public PageSetup pageSetup;

    public HeaderFooterProperties headerFooter;

    public RowBreaks rowBreaks;

    /**
     * Holds column breaks with the same RowBreaks type as rowBreaks. Only the field and the
     * element name written in writeContent tell the two apart.
     */
    public RowBreaks colBreaks;

    public CustomProperties customProperties;

    public CellWatchList cellWatches;

    public IgnoredErrorsParser ignoredErrors;

    public SmartTagList smartTags;

    public RelationshipIdElement drawing;

    public RelationReference legacyDrawing;

    public RelationReference legacyDrawingHF;

    public RelationIdRef picture;

    public OleObjectList oleObjects;

    public ControlList controls;

    public WebPublishItemList webPublishItems;

    public TableParts tableParts;

    public ExtensionListElement extLst;

    /**
     * The binder fields are filled by initHandlers, one for each child element. readContent
     * assigns the child fields directly and does not call these binders.
     */
    public SheetPr.ElementParser sheetPrBinder;

    public ReferenceElement.ReferenceBase dimensionBinder;

    public SheetViewsElement.MemberBase sheetViewsBinder;

    public SheetFormatProperties.SheetFormatBase sheetFormatPrBinder;

    public ColumnList.ColumnListBase colsBinder;

    public CalcOnLoadElement.ParserBase sheetCalcPrBinder;

    public SheetProtection.SheetProtectionBase sheetProtectionBinder;

    public ProtectedRangeList.ProtectedRangeVisitor protectedRangesBinder;

    public ScenarioElement.ScenarioBase scenariosBinder;

    public AutoFilter.AutoFilterBase autoFilterBinder;

    public SortState.SortStateApplier sortStateBinder;

    public ChartDataSettings.ChartDataSettingsBase dataConsolidateBinder;

    public CustomSheetViews.Base customSheetViewsBinder;

    public MergeCells.MergeCellsBase mergeCellsBinder;

    public FontDescriptor.Handler2 phoneticPrBinder;

    public ConditionalFormatting.MemberInfo conditionalFormattingBinder;

    public DataValidationElement.ValidationBase dataValidationsBinder;

    public HyperlinkContainer.Base hyperlinksBinder;

    public PrintOptions.PrintOptionsHandler printOptionsBinder;

    public PageMargins.MarginsVisitor pageMarginsBinder;

    public PageSetup.PageSetupHandler pageSetupBinder;

    public HeaderFooterProperties.PropertiesApplier headerFooterBinder;

    public RowBreaks.RowBreaksBase rowBreaksBinder;

    public RowBreaks.RowBreaksBase colBreaksBinder;

    public CustomProperties.CustomPropertiesBase customPropertiesBinder;

    public CellWatchList.CellWatchListBase cellWatchesBinder;

    public IgnoredErrorsParser.IgnoredErrorsBase ignoredErrorsBinder;

    public SmartTagList.SmartTagBase smartTagsBinder;

    public RelationshipIdElement.RelationshipBase drawingBinder;

    public RelationReference.RelationHandler legacyDrawingBinder;

    public RelationReference.RelationHandler legacyDrawingHFBinder;

    public RelationIdRef.RelationIdRefBase pictureBinder;

    public OleObjectList.OleObjectListBase oleObjectsBinder;

    public ControlList.ControlListBase controlsBinder;

    public WebPublishItemList.WebPublishItemListBase webPublishItemsBinder;

    public TableParts.TablePartsBase tablePartsBinder;

    public ExtensionListElement.ExtensionListener extLstBinder;

	
    /**
     * The order of the three calls matters. The cols and conditionalFormatting cases in
     * readContent append to lists that setDefaults creates, so reading first would fail on a null
     * list. initHandlers runs before reading so the binders are in place when it returns.
     */
    public WorksheetElementData(XmlReader xmlReader) {
        setDefaults();
        initHandlers();
        readContent(xmlReader);
    }

	
    public WorksheetElementData() {
        super();
        initialize();
    }

	
    /**
     * Creates only the two lists for repeatable children. Every single-valued child field stays
     * null until it is read or assigned. sheetData is not created here; initDefaults does that.
     */
    @Override
    public void setDefaults() {
        cols = new ResizableArray<>();
        conditionalFormatting = new ResizableArray<>();
    }

	
    @Override
    public void readContent(XmlReader xmlReader) {
    	
        // The name is saved before any child is read, because the child constructors move the
        // reader. The loop needs this name to recognise the node that closes this element.
        String parentElementName = xmlReader.getLocalName();
        // An empty element has no children to read, so the fields keep whatever setDefaults gave
        // them.
        if (xmlReader.isEmptyElement()) return;
        // Only the default branch sets this flag, right after skipElement. When it is set, the
        // next loop test does not call read() unless the reader is at its end, so the node that
        // skipElement stopped on is still examined.
        boolean emptyRead = false;
        // After skipping an unknown element the reader already stands on the next node.
        while ((emptyRead && !xmlReader.isAtEnd()) || xmlReader.read()) {
            // The loop stops only on a node of type 15 whose local name equals the saved parent
            // name. equalsNullSafe handles a null name on either side.
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), parentElementName))
                break;
            // The flag is cleared on each pass, so the skip shortcut applies to one loop test
            // only.
            emptyRead = false;
            // Only nodes of type 1 are dispatched to the switch. Any other node type is passed
            // over and the loop reads on.
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // Maps the child's local name to its index in ELEMENT_NAMES. For example, a child
            // named mergeCells has index 14 and becomes a new MergeCells. Single-valued cases
            // overwrite their field, so if a child appears twice the later one is kept. Cases 4
            // and 16 append instead and keep every occurrence.
            switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0:
                    sheetPr = new SheetPr(xmlReader);
                    break;
                case 1:
                    dimension = new ReferenceElement(xmlReader);
                    break;
                case 2:
                    sheetViews = new SheetViewsElement(xmlReader);
                    break;
                case 3:
                    sheetFormatPr = new SheetFormatProperties(xmlReader);
                    break;
                case 4:
                    // Each cols element becomes its own ColumnList entry, and separate cols
                    // elements are not merged.
                    cols.appendItem(new ColumnList(xmlReader));
                    break;
                case 5:
                    sheetData = new RowContainer(xmlReader);
                    break;
                case 6:
                    sheetCalcPr = new CalcOnLoadElement(xmlReader);
                    break;
                case 7:
                    sheetProtection = new SheetProtection(xmlReader);
                    break;
                case 8:
                    protectedRanges = new ProtectedRangeList(xmlReader);
                    break;
                case 9:
                    scenarios = new ScenarioElement(xmlReader);
                    break;
                case 10:
                    autoFilter = new AutoFilter(xmlReader);
                    break;
                case 11:
                    sortState = new SortState(xmlReader);
                    break;
                case 12:
                    dataConsolidate = new ChartDataSettings(xmlReader);
                    break;
                case 13:
                    customSheetViews = new CustomSheetViews(xmlReader);
                    break;
                case 14:
                    mergeCells = new MergeCells(xmlReader);
                    break;
                case 15:
                    phoneticPr = new FontDescriptor(xmlReader);
                    break;
                case 16:
                    conditionalFormatting.appendItem(new ConditionalFormatting(xmlReader));
                    break;
                case 17:
                    dataValidations = new DataValidationElement(xmlReader);
                    break;
                case 18:
                    hyperlinks = new HyperlinkContainer(xmlReader);
                    break;
                case 19:
                    printOptions = new PrintOptions(xmlReader);
                    break;
                case 20:
                    pageMargins = new PageMargins(xmlReader);
                    break;
                case 21:
                    pageSetup = new PageSetup(xmlReader);
                    break;
                case 22:
                    headerFooter = new HeaderFooterProperties(xmlReader);
                    break;
                case 23:
                    rowBreaks = new RowBreaks(xmlReader);
                    break;
                case 24:
                    // colBreaks is parsed with the same constructor type as rowBreaks at case 23.
                    colBreaks = new RowBreaks(xmlReader);
                    break;
                case 25:
                    customProperties = new CustomProperties(xmlReader);
                    break;
                case 26:
                    cellWatches = new CellWatchList(xmlReader);
                    break;
                case 27:
                    ignoredErrors = new IgnoredErrorsParser(xmlReader);
                    break;
                case 28:
                    smartTags = new SmartTagList(xmlReader);
                    break;
                case 29:
                    drawing = new RelationshipIdElement(xmlReader);
                    break;
                case 30:
                    legacyDrawing = new RelationReference(xmlReader);
                    break;
                case 31:
                    legacyDrawingHF = new RelationReference(xmlReader);
                    break;
                case 32:
                    picture = new RelationIdRef(xmlReader);
                    break;
                case 33:
                    oleObjects = new OleObjectList(xmlReader);
                    break;
                case 34:
                    controls = new ControlList(xmlReader);
                    break;
                case 35:
                    webPublishItems = new WebPublishItemList(xmlReader);
                    break;
                case 36:
                    tableParts = new TableParts(xmlReader);
                    break;
                case 37:
                    extLst = new ExtensionListElement(xmlReader);
                    break;
                default:
                    // A child with no matching case is skipped whole, subtree included. Setting
                    // the flag keeps the next loop test from reading past the node where the skip
                    // ended.
                    xmlReader.skipElement();
                    emptyRead = true;
                    break;
            }
        }
    }

	
    @Override
    public void initDefaults() {
        // Gives sheetData an empty container, so that writeContent, which calls it without a null
        // check, has something to write.
        sheetData = new RowContainer();
    }

	
    @Override
    public void initHandlers() {
        // Each binder's getText returns a fixed descriptive string. Twelve binders also override a
        // method that stores its argument into a field of this instance: autoFilter, sortState,
        // phoneticPr, printOptions, pageMargins, pageSetup, headerFooter, the two page-break
        // binders, the two legacy drawing binders and extLst. The rest supply only getText.
        sheetPrBinder = new SheetPr.ElementParser() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetSheetPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetPrElementData)";
            }
        };

        dimensionBinder = new ReferenceElement.ReferenceBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetDimensionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetDimensionElementData)";
            }
        };

        sheetViewsBinder = new SheetViewsElement.MemberBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetSheetViewsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetViewsElementData)";
            }
        };

        sheetFormatPrBinder = new SheetFormatProperties.SheetFormatBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetSheetFormatPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetFormatPrElementData)";
            }
        };

        colsBinder = new ColumnList.ColumnListBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.AppendColsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ColsElementData)";
            }
        };

        sheetCalcPrBinder = new CalcOnLoadElement.ParserBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetSheetCalcPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetCalcPrElementData)";
            }
        };

        sheetProtectionBinder = new SheetProtection.SheetProtectionBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetSheetProtectionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetProtectionElementData)";
            }
        };

        protectedRangesBinder = new ProtectedRangeList.ProtectedRangeVisitor() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetProtectedRangesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ProtectedRangesElementData)";
            }
        };

        scenariosBinder = new ScenarioElement.ScenarioBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetScenariosInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ScenariosElementData)";
            }
        };

        // apply replaces any autoFilter already held, including one set by readContent.
        autoFilterBinder = new AutoFilter.AutoFilterBase() {
            @Override
            public void apply(AutoFilter value) {
                autoFilter = value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetAutoFilterInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_AutoFilterElementData)";
            }
        };

        sortStateBinder = new SortState.SortStateApplier() {
            @Override
            public void apply(SortState value) {
                sortState = value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetSortStateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SortStateElementData)";
            }
        };

        dataConsolidateBinder = new ChartDataSettings.ChartDataSettingsBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetDataConsolidateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DataConsolidateElementData)";
            }
        };

        customSheetViewsBinder = new CustomSheetViews.Base() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetCustomSheetViewsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomSheetViewsElementData)";
            }
        };

        mergeCellsBinder = new MergeCells.MergeCellsBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetMergeCellsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_MergeCellsElementData)";
            }
        };

        // The phonetic properties are held as a FontDescriptor, and apply replaces the current
        // phoneticPr value.
        phoneticPrBinder = new FontDescriptor.Handler2() {
            @Override
            public void apply(FontDescriptor value) {
                phoneticPr = value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetPhoneticPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PhoneticPrElementData)";
            }
        };

        conditionalFormattingBinder = new ConditionalFormatting.MemberInfo() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.AppendConditionalFormattingInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ConditionalFormattingElementData)";
            }
        };

        dataValidationsBinder = new DataValidationElement.ValidationBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetDataValidationsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DataValidationsElementData)";
            }
        };

        hyperlinksBinder = new HyperlinkContainer.Base() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetHyperlinksInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_HyperlinksElementData)";
            }
        };

        printOptionsBinder = new PrintOptions.PrintOptionsHandler() {
            @Override
            public void apply(PrintOptions value) {
                printOptions = value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetPrintOptionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PrintOptionsElementData)";
            }
        };

        // This binder uses visit rather than apply, but the effect is the same: the value replaces
        // pageMargins.
        pageMarginsBinder = new PageMargins.MarginsVisitor() {
            @Override
            public void visit(PageMargins value) {
                pageMargins = value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetPageMarginsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PageMarginsElementData)";
            }
        };

        pageSetupBinder = new PageSetup.PageSetupHandler() {
            @Override
            public void apply(PageSetup value) {
                pageSetup = value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetPageSetupInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PageSetupElementData)";
            }
        };

        headerFooterBinder = new HeaderFooterProperties.PropertiesApplier() {
            @Override
            public void applyTo(HeaderFooterProperties value) {
                headerFooter = value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetHeaderFooterInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_HeaderFooterElementData)";
            }
        };

        // rowBreaksBinder and colBreaksBinder are built from the same base type; only the field
        // written by applyTo differs. Mixing up the two assignments would swap row and column
        // breaks.
        rowBreaksBinder = new RowBreaks.RowBreaksBase() {
            @Override
            public void applyTo(RowBreaks value) {
                rowBreaks = value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetRowBreaksInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PageBreakElementData)";
            }
        };

        colBreaksBinder = new RowBreaks.RowBreaksBase() {
            @Override
            public void applyTo(RowBreaks value) {
                colBreaks = value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetColBreaksInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PageBreakElementData)";
            }
        };

        customPropertiesBinder = new CustomProperties.CustomPropertiesBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetCustomPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomPropertiesElementData)";
            }
        };

        cellWatchesBinder = new CellWatchList.CellWatchListBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetCellWatchesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellWatchesElementData)";
            }
        };

        ignoredErrorsBinder = new IgnoredErrorsParser.IgnoredErrorsBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetIgnoredErrorsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_IgnoredErrorsElementData)";
            }
        };

        smartTagsBinder = new SmartTagList.SmartTagBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetSmartTagsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SmartTagsElementData)";
            }
        };

        drawingBinder = new RelationshipIdElement.RelationshipBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetDrawingInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DrawingElementData)";
            }
        };

        // legacyDrawingBinder and legacyDrawingHFBinder share the RelationHandler type. Each
        // binder's handle writes only its own field.
        legacyDrawingBinder = new RelationReference.RelationHandler() {
            @Override
            public void handle(RelationReference value) {
                legacyDrawing = value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetLegacyDrawingInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_LegacyDrawingElementData)";
            }
        };

        legacyDrawingHFBinder = new RelationReference.RelationHandler() {
            @Override
            public void handle(RelationReference value) {
                legacyDrawingHF = value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetLegacyDrawingHFInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_LegacyDrawingElementData)";
            }
        };

        pictureBinder = new RelationIdRef.RelationIdRefBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetPictureInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetBackgroundPictureElementData)";
            }
        };

        oleObjectsBinder = new OleObjectList.OleObjectListBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetOleObjectsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_OleObjectsElementData)";
            }
        };

        controlsBinder = new ControlList.ControlListBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetControlsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ControlsElementData)";
            }
        };

        webPublishItemsBinder = new WebPublishItemList.WebPublishItemListBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetWebPublishItemsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WebPublishItemsElementData)";
            }
        };

        tablePartsBinder = new TableParts.TablePartsBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.AddTablePartsInternal()";
            }
        };

        // The extension list goes through setExtensions, which replaces extLst as a whole rather
        // than merging entries.
        extLstBinder = new ExtensionListElement.ExtensionListener() {
            @Override
            public void setExtensions(ExtensionListElement value) {
                extLst = value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorksheetElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
            }
        };
    }

	
    /**
     * The start element always uses prefix ssml and the SpreadsheetML main namespace, with the
     * element name supplied by the caller. Every child is written with prefix ssml and a fixed
     * child name, whatever branch is passed. sheetData must be non-null before this is called.
     */
    @Override
    public void writeContent(String branch, OoxmlRelationshipWriter xmlWriter, String elementName) {
        xmlWriter.startElement("ssml", elementName, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        // The r prefix for the relationships namespace is declared on this element only when the
        // writer finds no prefix already mapped to that namespace. This avoids a second
        // declaration when an enclosing element has already made one.
        if (xmlWriter.findPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            xmlWriter.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        // Children are written in ELEMENT_NAMES order, and null fields are omitted. The output
        // order is therefore fixed, whatever order the input had.
        if (sheetPr != null)
            sheetPr.writeContent("ssml", xmlWriter, "sheetPr");
        // dimension is written here as an element with only its ref attribute, rather than through
        // the element's own writeContent.
        if (dimension != null) {
            xmlWriter.startElement("ssml", "dimension", null);
            xmlWriter.writeAttribute("ref", dimension.ref);
            xmlWriter.endElement(false);
        }

        if (sheetViews != null)
            sheetViews.writeContent("ssml", xmlWriter, "sheetViews");
        if (sheetFormatPr != null)
            sheetFormatPr.writeContent("ssml", xmlWriter, "sheetFormatPr");
        // Every stored cols entry is written as its own cols element, in list order. An empty list
        // writes nothing.
        for (ColumnList columns : cols)
            columns.writeContent("ssml", xmlWriter, "cols");

        // This call is not guarded, so a null sheetData fails here. It can be set by initDefaults
        // or by reading a sheetData child.
        sheetData.writeContent("ssml", xmlWriter, "sheetData");

        if (sheetCalcPr != null)
            sheetCalcPr.writeContent("ssml", xmlWriter, "sheetCalcPr");

        if (sheetProtection != null)
            sheetProtection.writeContent("ssml", xmlWriter, "sheetProtection");

        if (protectedRanges != null)
            protectedRanges.writeContent("ssml", xmlWriter, "protectedRanges");

        if (scenarios != null)
            scenarios.writeContent("ssml", xmlWriter, "scenarios");

        if (autoFilter != null)
            autoFilter.writeContent("ssml", xmlWriter, "autoFilter");

        if (sortState != null)
            sortState.writeContent("ssml", xmlWriter, "sortState");

        if (dataConsolidate != null)
            dataConsolidate.writeContent("ssml", xmlWriter, "dataConsolidate");

        if (customSheetViews != null)
            customSheetViews.writeContent("ssml", xmlWriter, "customSheetViews");

        if (mergeCells != null)
            mergeCells.writeContent("ssml", xmlWriter, "mergeCells");

        if (phoneticPr != null)
            phoneticPr.writeContent("ssml", xmlWriter, "phoneticPr");

        // Each entry becomes a separate conditionalFormatting element, in list order. An empty
        // list writes none.
        for (ConditionalFormatting item : conditionalFormatting)
            item.writeContent("ssml", xmlWriter, "conditionalFormatting");

        if (dataValidations != null)
            dataValidations.writeContent("ssml", xmlWriter, "dataValidations");

        if (hyperlinks != null)
            hyperlinks.writeContent("ssml", xmlWriter, "hyperlinks");

        if (printOptions != null)
            printOptions.writeContent("ssml", xmlWriter, "printOptions");

        if (pageMargins != null)
            pageMargins.writeContent("ssml", xmlWriter, "pageMargins");

        if (pageSetup != null)
            pageSetup.writeContent("ssml", xmlWriter, "pageSetup");

        if (headerFooter != null)
            headerFooter.writeContent("ssml", xmlWriter, "headerFooter");

        if (rowBreaks != null)
            rowBreaks.writeContent("ssml", xmlWriter, "rowBreaks");

        // Written under the name colBreaks, although the value is stored as a RowBreaks object.
        if (colBreaks != null)
            colBreaks.writeContent("ssml", xmlWriter, "colBreaks");

        if (customProperties != null)
            customProperties.writeContent("ssml", xmlWriter, "customProperties");

        if (cellWatches != null)
            cellWatches.writeContent("ssml", xmlWriter, "cellWatches");

        if (ignoredErrors != null)
            ignoredErrors.writeContent("ssml", xmlWriter, "ignoredErrors");

        if (smartTags != null)
            smartTags.writeContent("ssml", xmlWriter, "smartTags");

        if (drawing != null)
            drawing.writeContent("ssml", xmlWriter, "drawing");

        if (legacyDrawing != null)
            legacyDrawing.writeContent("ssml", xmlWriter, "legacyDrawing");

        if (legacyDrawingHF != null)
            legacyDrawingHF.writeContent("ssml", xmlWriter, "legacyDrawingHF");

        if (picture != null)
            picture.writeContent("ssml", xmlWriter, "picture");

        if (oleObjects != null)
            oleObjects.writeContent("ssml", xmlWriter, "oleObjects");

        if (controls != null)
            controls.writeContent("ssml", xmlWriter, "controls");

        if (webPublishItems != null)
            webPublishItems.writeContent("ssml", xmlWriter, "webPublishItems");

        if (tableParts != null)
            tableParts.writeContent("ssml", xmlWriter, "tableParts");

        if (extLst != null)
            extLst.writeContent("ssml", xmlWriter, "extLst");

        // Closes the element opened at the start of the method. It must come after every child has
        // been written.
        xmlWriter.endElement(false);
    }
}
