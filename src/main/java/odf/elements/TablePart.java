package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/// <summary>Represents the CT_TableElement complex type.</summary>
public class TablePart extends ElementBase
{
    /// <summary>Represents the autoFilter element.</summary>
    public AutoFilter autoFilter;
    /// <summary>Handler that assigns the autoFilter element.</summary>
    public AutoFilter.AutoFilterBase autoFilterSetter;
    /// <summary>Represents the sortState element.</summary>
    public SortState sortState;
    /// <summary>Handler that assigns the sortState element.</summary>
    public SortState.SortStateApplier sortStateSetter;
    /**
     * Represents the tableColumns element. writeContent writes it without a null check, so it must
     * be set before writing.
     */
    public TableColumnList2 tableColumns;
    /// <summary>Represents the tableStyleInfo element.</summary>
    public TableStyleOptions tableStyleInfo;
    /// <summary>Handler for the tableStyleInfo element.</summary>
    public TableStyleOptions.TableContext tableStyleInfoSetter;
    /// <summary>Represents the extLst element.</summary>
    public ExtensionListElement extLst;
    /// <summary>Handler that assigns the extLst element.</summary>
    public ExtensionListElement.ExtensionListener extLstSetter;
    /// <summary>Element identifier
    /// The name of this attribute is not including a namespace prefix.</summary>
    public long tableId;
    /// <summary>Defines the name of the table object.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public String tableName;
    /// <summary>Defines the table name used in formulas.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public String displayName;
    /// <summary>Specifies the table description/comment.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public String comment;
    /// <summary>Defines the reference range of the table.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public String ref;
    /// <summary>Defines the type of the table.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public int tableType;
    /// <summary>Specifies the row count of header row that appears in this table.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public long headerRowCount;
    /// <summary>Specifies the insert row functionality shall be shown for this table.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public boolean insertRow;
    /// <summary>Specifies the row shifts when inserting cells.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public boolean insertRowShift;
    /// <summary>Specifies the count of totals row that appears in this table.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public long totalsRowCount;
    /// <summary>Specifies that the totals row should be displayed for this table.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public boolean totalsRowShown;
    /// <summary>Specifies that this table is already published.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public boolean published;
    /// <summary>Defines the table header row format.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public long headerRowDxfId;
    /// <summary>Defines the table data format.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public long dataDxfId;
    /// <summary>Defines the table total row format.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public long totalsRowDxfId;
    /// <summary>Specifies the formatting of the headerRow border.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public long headerRowBorderDxfId;
    /// <summary>Specifies formatting information for the table border.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public long tableBorderDxfId;
    /// <summary>Specifies the formatting of the totalsRow border.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public long totalsRowBorderDxfId;
    /// <summary>Defines the named cell style that will be used
    /// for the header row of this table.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public String headerRowCellStyle;
    /// <summary>Defines the named cell style that will be used
    /// for the data contained in the body of this table.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public String dataCellStyle;
    /// <summary>Defines the named cell style that will be used
    /// for the totals row of this table.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public String totalsRowCellStyle;
    /// <summary>Defines the connectionId value of the table.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public long connectionId;

    /// <summary>Initializes a new instance of the CT_TableElementData class.</summary>
    public TablePart()
    {
        initialize();
    }

    /// <summary>Initializes a new instance of the CT_TableElementData class using XML data.</summary>
    public TablePart(XmlReader metaInfo)
    {
        // Defaults are applied before reading so that any attribute missing from the XML keeps its
        // default and is left out again on write. initDefaults is not called on this path, so
        // tableColumns is set only when a tableColumns child is read.
        setDefaults();
        initHandlers();
        readContent(metaInfo);
    }

    /// <summary>Reads the contents from an XML stream.</summary>
    @Override
    public void readContent(XmlReader metaInfo)
    {
        // Local name of this element, kept to recognise its own end tag once the attributes and
        // children have been walked.
        String _nodeName_ = metaInfo.getLocalName();
        while (metaInfo.moveToNextAttribute()) {
            // Namespace declarations are not table attributes and are passed over.
            if ("xmlns".equals(metaInfo.getPrefix())) {

                continue;
            }
            boolean read = false;
            // Cases are indices into ATTRIBUTES. Entries 0 to 4 are child element names and 5 to
            // 26 are attributes, so reordering ATTRIBUTES shifts every case here and in the child
            // loop.
            switch (ATTRIBUTES.indexOf(metaInfo.getName())) {
            case 5:
                // Masked to the unsigned 32-bit range 0 to 4294967295, like every unsigned 32-bit
                // attribute below.
                tableId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                read = true;
                break;
            case 6:
                tableName = metaInfo.getValue();
                read = true;
                break;
            case 7:
                displayName = metaInfo.getValue();
                read = true;
                break;
            case 8:
                comment = metaInfo.getValue();
                read = true;
                break;
            case 9:
                ref = metaInfo.getValue();
                read = true;
                break;
            case 10:
                // Stored as the lookup's integer code. writeContent turns it back into a name
                // through QueryTableTypeLookup.sheetNames.
                tableType = QueryTableTypeLookup.lookupRoot(metaInfo.getValue());
                read = true;
                break;
            case 11:
                headerRowCount = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                read = true;
                break;
            case 12:
                insertRow = XmlValues.parseBoolean(metaInfo.getValue());
                read = true;
                break;
            case 13:
                insertRowShift = XmlValues.parseBoolean(metaInfo.getValue());
                read = true;
                break;
            case 14:
                totalsRowCount = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                read = true;
                break;
            case 15:
                totalsRowShown = XmlValues.parseBoolean(metaInfo.getValue());
                read = true;
                break;
            case 16:
                published = XmlValues.parseBoolean(metaInfo.getValue());
                read = true;
                break;
            case 17:
                // A 32-bit -1 becomes 4294967295 after masking, which is the same value
                // setDefaults uses for an unset format id.
                headerRowDxfId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                read = true;
                break;
            case 18:
                dataDxfId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                read = true;
                break;
            case 19:
                totalsRowDxfId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                read = true;
                break;
            case 20:
                headerRowBorderDxfId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                read = true;
                break;
            case 21:
                tableBorderDxfId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                read = true;
                break;
            case 22:
                totalsRowBorderDxfId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                read = true;
                break;
            case 23:
                headerRowCellStyle = metaInfo.getValue();
                read = true;
                break;
            case 24:
                dataCellStyle = metaInfo.getValue();
                read = true;
                break;
            case 25:
                totalsRowCellStyle = metaInfo.getValue();
                read = true;
                break;
            case 26:
                connectionId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                read = true;
                break;
            default:
                break;
            }

            // Second attempt with the name returned by resolvePrefixedName, for attributes whose
            // raw name matched no entry. Its cases must mirror the first switch.
            if (!read) {
                String key = resolvePrefixedName(metaInfo);
                switch (ATTRIBUTES.indexOf(key)) {
                case 5:
                    tableId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                    break;
                case 6:
                    tableName = metaInfo.getValue();
                    break;
                case 7:
                    displayName = metaInfo.getValue();
                    break;
                case 8:
                    comment = metaInfo.getValue();
                    break;
                case 9:
                    ref = metaInfo.getValue();
                    break;
                case 10:
                    tableType = QueryTableTypeLookup.lookupRoot(metaInfo.getValue());
                    break;
                case 11:
                    headerRowCount = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                    break;
                case 12:
                    insertRow = XmlValues.parseBoolean(metaInfo.getValue());
                    break;
                case 13:
                    insertRowShift = XmlValues.parseBoolean(metaInfo.getValue());
                    break;
                case 14:
                    totalsRowCount = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                    break;
                case 15:
                    totalsRowShown = XmlValues.parseBoolean(metaInfo.getValue());
                    break;
                case 16:
                    published = XmlValues.parseBoolean(metaInfo.getValue());
                    break;
                case 17:
                    headerRowDxfId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                    break;
                case 18:
                    dataDxfId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                    break;
                case 19:
                    totalsRowDxfId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                    break;
                case 20:
                    headerRowBorderDxfId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                    break;
                case 21:
                    tableBorderDxfId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                    break;
                case 22:
                    totalsRowBorderDxfId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                    break;
                case 23:
                    headerRowCellStyle = metaInfo.getValue();
                    break;
                case 24:
                    dataCellStyle = metaInfo.getValue();
                    break;
                case 25:
                    totalsRowCellStyle = metaInfo.getValue();
                    break;
                case 26:
                    connectionId = (XmlValues.parseUInt32(metaInfo.getValue()) & 0xFFFFFFFFL);
                    break;
                }
            }
        }

        // The attribute walk leaves the reader on an attribute. It must return to the element
        // before asking whether it is empty or reading children.
        metaInfo.moveToElement();
        // An empty element has no children and no end tag, so reading on would consume the
        // following sibling.
        if (metaInfo.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so it is not read again.
        // Node type 15 is an end element, 1 is an element.
        boolean skipped = false;
        // The loop ends at the end tag carrying this element's local name, or when no further node
        // can be read.
        while ((skipped && !metaInfo.isEof() || metaInfo.read())
                && (metaInfo.getNodeType() != 15 || !StringUtils.equalsNullSafe(metaInfo.getLocalName(), _nodeName_))) {
            skipped = false;
            if (metaInfo.getNodeType() != 1) {
                continue;
            }
            // Each known child builds itself from the reader and consumes its own subtree. A
            // repeated child replaces the earlier one.
            switch (ATTRIBUTES.indexOf(metaInfo.getLocalName())) {
            case 0:
                autoFilter = new AutoFilter(metaInfo);
                break;
            case 1:
                sortState = new SortState(metaInfo);
                break;
            case 2:
                tableColumns = new TableColumnList2(metaInfo);
                break;
            case 3:
                tableStyleInfo = new TableStyleOptions(metaInfo);
                break;
            case 4:
                extLst = new ExtensionListElement(metaInfo);
                break;
            default:
                metaInfo.skip();
                skipped = true;
                break;
            }
        }
    }

    /// <summary>Writes the contents to the specified XmlWriter stream.</summary>
    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter pWriter, String tagName)
    {
        // The namespaceUri argument is not used here. The element is always written with the ssml
        // prefix bound to the SpreadsheetML main namespace.
        pWriter.writeStartElement("ssml", tagName, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        // id, displayName and ref are always written. The other attributes appear only when set or
        // when they differ from their defaults.
        pWriter.writeAttribute("id", XmlValues.formatUInt32(tableId));
        if (tableName != null) {
            String value = tableName;
            pWriter.writeAttribute("name", value);
        }

        pWriter.writeAttribute("displayName", displayName);
        if (comment != null) {
            String value = comment;
            pWriter.writeAttribute("comment", value);
        }

        pWriter.writeAttribute("ref", ref);
        // Omitted for the default type. The stored code becomes an array index by subtracting the
        // table's baseIndex; for example, a code equal to baseIndex + 2 writes names[2].
        if (tableType != DEFAULT_TABLE_TYPE) {
            NameTable2 nameTable = QueryTableTypeLookup.sheetNames;
            pWriter.writeAttribute("tableType", nameTable.names[tableType - nameTable.baseIndex]);
        }

        // Each default check must match setDefaults: headerRowCount 1, totalsRowCount 0,
        // totalsRowShown true, and 0xFFFFFFFF for the dxf ids and connectionId. Values equal to
        // their default are left out.
        if ((headerRowCount & 0xFFFFFFFFL) != 1L) {
            pWriter.writeAttribute("headerRowCount", XmlValues.formatUInt32(headerRowCount));
        }

        // insertRow, insertRowShift and published are written only when true.
        if (insertRow) {
            pWriter.writeAttribute("insertRow", insertRow ? "1" : "0");
        }

        if (insertRowShift) {
            pWriter.writeAttribute("insertRowShift", insertRowShift ? "1" : "0");
        }

        if ((totalsRowCount & 0xFFFFFFFFL) != 0x0L) {
            pWriter.writeAttribute("totalsRowCount", XmlValues.formatUInt32(totalsRowCount));
        }

        // Only the non-default false is written, so this always emits "0".
        if (!totalsRowShown) {
            pWriter.writeAttribute("totalsRowShown", totalsRowShown ? "1" : "0");
        }

        if (published) {
            pWriter.writeAttribute("published", !published ? "0" : "1");
        }

        // 0xFFFFFFFF marks an unset format id. The comparison is made after masking, so any long
        // whose low 32 bits are all set counts as unset.
        if ((headerRowDxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            pWriter.writeAttribute("headerRowDxfId", XmlValues.formatUInt32(headerRowDxfId));
        }

        if ((dataDxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            pWriter.writeAttribute("dataDxfId", XmlValues.formatUInt32(dataDxfId));
        }

        if ((totalsRowDxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            pWriter.writeAttribute("totalsRowDxfId", XmlValues.formatUInt32(totalsRowDxfId));
        }

        if ((headerRowBorderDxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            pWriter.writeAttribute("headerRowBorderDxfId", XmlValues.formatUInt32(headerRowBorderDxfId));
        }

        if ((tableBorderDxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            pWriter.writeAttribute("tableBorderDxfId", XmlValues.formatUInt32(tableBorderDxfId));
        }

        if ((totalsRowBorderDxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            pWriter.writeAttribute("totalsRowBorderDxfId", XmlValues.formatUInt32(totalsRowBorderDxfId));
        }

        if (headerRowCellStyle != null) {
            String value = headerRowCellStyle;
            pWriter.writeAttribute("headerRowCellStyle", value);
        }

        if (dataCellStyle != null) {
            String value = dataCellStyle;
            pWriter.writeAttribute("dataCellStyle", value);
        }

        if (totalsRowCellStyle != null) {
            String value = totalsRowCellStyle;
            pWriter.writeAttribute("totalsRowCellStyle", value);
        }

        if ((connectionId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            pWriter.writeAttribute("connectionId", XmlValues.formatUInt32(connectionId));
        }

        // Children follow in the fixed order autoFilter, sortState, tableColumns, tableStyleInfo,
        // extLst. Optional ones are skipped when null.
        if (autoFilter != null) {
            autoFilter.writeContent("ssml", pWriter, "autoFilter");
        }

        if (sortState != null) {
            sortState.writeContent("ssml", pWriter, "sortState");
        }

        tableColumns.writeContent("ssml", pWriter, "tableColumns");
        if (tableStyleInfo != null) {
            tableStyleInfo.writeContent("ssml", pWriter, "tableStyleInfo");
        }

        if (extLst != null) {
            extLst.writeContent("ssml", pWriter, "extLst");
        }

        pWriter.writeEndElement(false);
    }

    /// <summary>Sets default values of the object.</summary>
    @Override
    public void setDefaults()
    {
        // These are exactly the values writeContent leaves out, so change both places together.
        headerRowCount = 1L;
        totalsRowCount = 0L;
        tableType = DEFAULT_TABLE_TYPE;
        insertRow = false;
        insertRowShift = false;
        totalsRowShown = true;
        published = false;
        headerRowDxfId = 0xFFFFFFFFL;
        dataDxfId = 0xFFFFFFFFL;
        totalsRowDxfId = 0xFFFFFFFFL;
        headerRowBorderDxfId = 0xFFFFFFFFL;
        tableBorderDxfId = 0xFFFFFFFFL;
        totalsRowBorderDxfId = 0xFFFFFFFFL;
        connectionId = 0xFFFFFFFFL;
    }

    /// <summary>Initializes default values of the object.</summary>
    @Override
    public void initDefaults()
    {
        // Gives a table created without XML an empty column list, which writeContent requires.
        tableColumns = new TableColumnList2();
    }

    /// <summary>Initializes object listeners.</summary>
    @Override
    public void initHandlers()
    {
        // Each setter stores the element it receives into the matching field. getSignature returns
        // a fixed identifying string.
        autoFilterSetter = new AutoFilter.AutoFilterBase()
        {
            @Override
            public void apply(AutoFilter auto_filter)
            {
                autoFilter = auto_filter;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableElementData.SetAutoFilterInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_AutoFilterElementData)";
            }
        };
        sortStateSetter = new SortState.SortStateApplier()
        {
            @Override
            public void apply(SortState sort_state)
            {
                sortState = sort_state;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableElementData.SetSortStateInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SortStateElementData)";
            }
        };
        tableStyleInfoSetter = new TableStyleOptions.TableContext()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableElementData.SetTableStyleInfoInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableStyleInfoElementData)";
            }
        };
        extLstSetter = new ExtensionListElement.ExtensionListener()
        {
            @Override
            public void setExtensions(ExtensionListElement ext_list)
            {
                extLst = ext_list;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
            }
        };
    }

    /// <summary>Default table type.</summary>
    public static final int DEFAULT_TABLE_TYPE = QueryTableTypeLookup.lookupRoot("worksheet");
    /// <summary>Provides the attribute names collection.</summary>
    public static final AttributeNames ATTRIBUTES = new AttributeNames("autoFilter", "sortState", "tableColumns", "tableStyleInfo", "extLst", "id", "name", "displayName", "comment", "ref", "tableType", "headerRowCount", "insertRow", "insertRowShift", "totalsRowCount", "totalsRowShown", "published", "headerRowDxfId", "dataDxfId", "totalsRowDxfId", "headerRowBorderDxfId", "tableBorderDxfId", "totalsRowBorderDxfId", "headerRowCellStyle", "dataCellStyle", "totalsRowCellStyle", "connectionId");
}
