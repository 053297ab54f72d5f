/*
 * Reads and writes a spreadsheet workbook element with nineteen known child kinds, matched by
 * their position in elementNames. Each child is parsed by its own class into a field, except
 * "fileRecoveryPr", which may repeat and is appended to a list. The other fields keep only the
 * last occurrence. initHandlers builds eighteen handler objects, one for each child kind except
 * sheets. writeContent emits the element in a fixed child order under the "ssml" prefix with the
 * SpreadsheetML main namespace.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class Workbook extends ElementBase {
    public AppProperties fileVersion;
    public FileSharing fileSharing;
    public PresentationProperties workbookPr;
    public WorkbookProtection workbookProtection;
    public WorkbookViewsElement bookViews;
    public SheetList sheets;
    public FunctionGroupsElement functionGroups;
    public ExternalReferenceElement externalReferences;
    public DefinedNames definedNames;
    public CalcPr calcPr;
    public ReferenceElement2 oleSize;
    public CustomWorkbookViews customWorkbookViews;
    public PivotCacheList pivotCaches;
    public EmbedShowElement smartTagPr;
    public SmartTagGroupElement smartTagTypes;
    public WebSettings2 webPublishing;
    /**
     * The only repeatable child; entries are kept in document order and written back in that
     * order.
     */
    public ResizableArray<RecoveryOptions> fileRecoveryPrs;
    public WebPublishParser webPublishObjects;
    public ExtensionListElement extLst;
    public AppProperties.AppPropertiesBase fileVersionFactory;
    public FileSharing.FileSharingBase fileSharingFactory;
    public PresentationProperties.ElementParser workbookPrFactory;
    public WorkbookProtection.WorkbookProtectionBase workbookProtectionFactory;
    public WorkbookViewsElement.WorkbookViewBase bookViewsFactory;
    public FunctionGroupsElement.FunctionGroupBase functionGroupsFactory;
    public ExternalReferenceElement.ExternalReferenceElementBase externalReferencesFactory;
    public DefinedNames.DefinedNamesBase definedNamesFactory;
    public CalcPr.CalcPrBase calcPrFactory;
    public ReferenceElement2.ReferenceElementBase oleSizeFactory;
    public CustomWorkbookViews.CustomWorkbookViewsBase customWorkbookViewsFactory;
    public PivotCacheList.PivotCacheListBase pivotCachesFactory;
    public EmbedShowElement.ShowBase smartTagPrFactory;
    public SmartTagGroupElement.SmartTagBase smartTagTypesFactory;
    public WebSettings2.ParserBase webPublishingFactory;
    public RecoveryOptions.Handler2 fileRecoveryPrFactory;
    public WebPublishParser.WebPublishParserBase webPublishObjectsFactory;
    public ExtensionListElement.ExtensionListener extLstFactory;

    /**
     * A name's position here selects its case in readContent, so reordering the list would change
     * which class parses which element.
     */
    public static final AttributeNames elementNames = new AttributeNames("fileVersion", "fileSharing", "workbookPr", "workbookProtection", "bookViews", "sheets", "functionGroups", "externalReferences", "definedNames", "calcPr", "oleSize", "customWorkbookViews", "pivotCaches", "smartTagPr", "smartTagTypes", "webPublishing", "fileRecoveryPr", "webPublishObjects", "extLst");

    public Workbook() {
        initialize();
    }

    public Workbook(XmlReader reader) {
        // setDefaults creates fileRecoveryPrs before reading appends to it; initDefaults is not
        // called, so sheets stays null unless a "sheets" child is read.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
        fileRecoveryPrs = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
        // sheets is the one child that writeContent emits without a null check, so it needs a
        // value before writing.
        sheets = new SheetList();
    }

    @Override
    public void readContent(XmlReader reader) {
        String context = reader.getLocalName();

        // There is no attribute loop, so the workbook's own attributes are not kept; a
        // self-closing element yields a workbook with only the empty recovery list.
        if (reader.isEmptyElement()) {
            return;
        }

        // after skip(), read() is only called again at the end of input
        boolean handled = false;
        // Stops at the node of type 15 whose local name matches this element's, or at end of
        // input; only type 1 nodes are dispatched.
        while ((handled && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), context))) {
            handled = false;
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Matching uses the local name only, so any namespace prefix is ignored; each known
            // child constructor consumes its subtree and leaves handled false, so read() advances
            // from there.
            switch (elementNames.indexOf(reader.getLocalName())) {
            case 0:
                fileVersion = new AppProperties(reader);
                break;
            case 1:
                fileSharing = new FileSharing(reader);
                break;
            case 2:
                workbookPr = new PresentationProperties(reader);
                break;
            case 3:
                workbookProtection = new WorkbookProtection(reader);
                break;
            case 4:
                bookViews = new WorkbookViewsElement(reader);
                break;
            case 5:
                sheets = new SheetList(reader);
                break;
            case 6:
                functionGroups = new FunctionGroupsElement(reader);
                break;
            case 7:
                externalReferences = new ExternalReferenceElement(reader);
                break;
            case 8:
                definedNames = new DefinedNames(reader);
                break;
            case 9:
                calcPr = new CalcPr(reader);
                break;
            case 10:
                oleSize = new ReferenceElement2(reader);
                break;
            case 11:
                customWorkbookViews = new CustomWorkbookViews(reader);
                break;
            case 12:
                pivotCaches = new PivotCacheList(reader);
                break;
            case 13:
                smartTagPr = new EmbedShowElement(reader);
                break;
            case 14:
                smartTagTypes = new SmartTagGroupElement(reader);
                break;
            case 15:
                webPublishing = new WebSettings2(reader);
                break;
            case 16:
                // Appended rather than assigned: three fileRecoveryPr children in the input give a
                // three-item list.
                RecoveryOptions fileRecoveryPr = new RecoveryOptions(reader);
                fileRecoveryPrs.appendItem(fileRecoveryPr);
                break;
            case 17:
                webPublishObjects = new WebPublishParser(reader);
                break;
            case 18:
                extLst = new ExtensionListElement(reader);
                break;
            default:
                // Names outside the table are skipped whole, and handled keeps the loop from
                // reading past the node skip() leaves current.
                reader.skip();
                handled = true;
            }
        }
    }

    @Override
    public void initHandlers() {
        // Every handler built here except extLstFactory overrides only getText, returning a fixed
        // descriptive string, and stores nothing into the workbook.
        fileVersionFactory = new AppProperties.AppPropertiesBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetFileVersionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_FileVersionElementData)";
            }
        };
        fileSharingFactory = new FileSharing.FileSharingBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetFileSharingInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_FileSharingElementData)";
            }
        };
        workbookPrFactory = new PresentationProperties.ElementParser() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetWorkbookPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookPrElementData)";
            }
        };
        workbookProtectionFactory = new WorkbookProtection.WorkbookProtectionBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetWorkbookProtectionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookProtectionElementData)";
            }
        };
        bookViewsFactory = new WorkbookViewsElement.WorkbookViewBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetBookViewsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_BookViewsElementData)";
            }
        };
        functionGroupsFactory = new FunctionGroupsElement.FunctionGroupBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetFunctionGroupsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_FunctionGroupsElementData)";
            }
        };
        externalReferencesFactory = new ExternalReferenceElement.ExternalReferenceElementBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetExternalReferencesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExternalReferencesElementData)";
            }
        };
        definedNamesFactory = new DefinedNames.DefinedNamesBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetDefinedNamesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DefinedNamesElementData)";
            }
        };
        calcPrFactory = new CalcPr.CalcPrBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetCalcPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CalcPrElementData)";
            }
        };
        oleSizeFactory = new ReferenceElement2.ReferenceElementBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetOleSizeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_OleSizeElementData)";
            }
        };
        customWorkbookViewsFactory = new CustomWorkbookViews.CustomWorkbookViewsBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetCustomWorkbookViewsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CustomWorkbookViewsElementData)";
            }
        };
        pivotCachesFactory = new PivotCacheList.PivotCacheListBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetPivotCachesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PivotCachesElementData)";
            }
        };
        smartTagPrFactory = new EmbedShowElement.ShowBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetSmartTagPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SmartTagPrElementData)";
            }
        };
        smartTagTypesFactory = new SmartTagGroupElement.SmartTagBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetSmartTagTypesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SmartTagTypesElementData)";
            }
        };
        webPublishingFactory = new WebSettings2.ParserBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetWebPublishingInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WebPublishingElementData)";
            }
        };
        // Like the others, it only reports text; it does not append to fileRecoveryPrs.
        fileRecoveryPrFactory = new RecoveryOptions.Handler2() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.AppendFileRecoveryPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_FileRecoveryPrElementData)";
            }
        };
        webPublishObjectsFactory = new WebPublishParser.WebPublishParserBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetWebPublishObjectsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WebPublishObjectsElementData)";
            }
        };
        // This is the only handler with a side effect: setExtensions replaces extLst with the list
        // it is given, null included.
        extLstFactory = new ExtensionListElement.ExtensionListener() {
            @Override
            public void setExtensions(ExtensionListElement extLst) {
                Workbook.this.extLst = extLst;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_WorkbookElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
            }
        };
    }

    @Override
    public void writeContent(String context, OoxmlRelationshipWriter writer, String s) {
        // The context argument is not used; the element is always written with prefix "ssml" and
        // the SpreadsheetML main namespace URI.
        writer.writeStartElement("ssml", s, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        // The xmlns:r declaration for the relationships namespace is written only when
        // lookupPrefix returns null for that namespace.
        String namespaceURI = writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (namespaceURI == null) {
            writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        if (fileVersion != null) {
            fileVersion.writeContent("ssml", writer, "fileVersion");
        }

        if (fileSharing != null) {
            fileSharing.writeContent("ssml", writer, "fileSharing");
        }

        if (workbookPr != null) {
            workbookPr.writeContent("ssml", writer, "workbookPr");
        }

        if (workbookProtection != null) {
            workbookProtection.writeContent("ssml", writer, "workbookProtection");
        }

        if (bookViews != null) {
            bookViews.writeContent("ssml", writer, "bookViews");
        }

        // Written unconditionally, between bookViews and functionGroups, so sheets must be
        // non-null at this point.
        sheets.writeContent("ssml", writer, "sheets");
        if (functionGroups != null) {
            functionGroups.writeContent("ssml", writer, "functionGroups");
        }

        if (externalReferences != null) {
            externalReferences.writeContent("ssml", writer, "externalReferences");
        }

        if (definedNames != null) {
            definedNames.writeContent("ssml", writer, "definedNames");
        }

        if (calcPr != null) {
            calcPr.writeContent("ssml", writer, "calcPr");
        }

        if (oleSize != null) {
            // oleSize is not delegated to its own writeContent: an empty "oleSize" element is
            // written here, carrying only a "ref" attribute taken from oleSize.reference.
            writer.writeStartElement("ssml", "oleSize", null);
            writer.writeAttribute("ref", oleSize.reference);
            writer.writeEndElement(false);
        }

        if (customWorkbookViews != null) {
            customWorkbookViews.writeContent("ssml", writer, "customWorkbookViews");
        }

        if (pivotCaches != null) {
            pivotCaches.writeContent("ssml", writer, "pivotCaches");
        }

        if (smartTagPr != null) {
            smartTagPr.writeContent("ssml", writer, "smartTagPr");
        }

        if (smartTagTypes != null) {
            smartTagTypes.writeContent("ssml", writer, "smartTagTypes");
        }

        if (webPublishing != null) {
            webPublishing.writeContent("ssml", writer, "webPublishing");
        }

        // Each recovery entry is written as its own "fileRecoveryPr" element in list order; an
        // empty list writes nothing.
        ResizableArray.ListEnumerator<RecoveryOptions> iterator = fileRecoveryPrs.iterator();
        try {
            while (iterator.hasNext()) {
                RecoveryOptions fileRecoveryPr = iterator.next();
                fileRecoveryPr.writeContent("ssml", writer, "fileRecoveryPr");
            }
        } finally {
            Callback.class.isInstance(iterator);
        }

        if (webPublishObjects != null) {
            webPublishObjects.writeContent("ssml", writer, "webPublishObjects");
        }

        // extLst is the last child before the closing tag, written only when present.
        if (extLst != null) {
            extLst.writeContent("ssml", writer, "extLst");
        }

        writer.writeEndElement(false);
    }
}
