/*
 * Reads and writes a chart series element: its attributes layoutId, hidden, ownerIdx, uniqueId and
 * formatIdx, and child elements such as tx, spPr, dataPt, dataLabels, axisId and extLst. The
 * reading constructor runs setDefaults before readContent, because readContent appends data points
 * and axis ids to lists that setDefaults creates. readContent hands each known child to the
 * matching element class, whose constructor reads it from the same reader, and writeContent emits
 * attributes and children in a fixed order, most children under the "cx" prefix. initHandlers sets
 * up factory objects that create or attach children in code; two of them refuse a second tx or
 * spPr.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SeriesData extends ElementBase
{
    /**
     * Indices 0 to 9 are child element names and 10 to 14 are attribute names; the switch cases in
     * readContent depend on this order, so new names must be appended rather than inserted.
     */
    public static final AttributeNames seriesNames = new AttributeNames(
            "tx", "spPr", "valueColors", "valueColorPositions", "dataPt",
            "dataLabels", "dataId", "layoutPr", "axisId", "extLst",
            "layoutId", "hidden", "ownerIdx", "uniqueId", "formatIdx");

    /**
     * Code from ChartTypeNames.VALUES; layoutId text the table does not contain becomes 0.
     */
    public int layoutId;
    public boolean hidden;
    /**
     * Unsigned 32-bit value kept in a long; 0xFFFFFFFF means unset and is not written.
     */
    public long ownerIdx;
    public String uniqueId;
    /**
     * Same unsigned encoding and unset value as ownerIdx.
     */
    public long formatIdx;
    public TextElement4 text;
    public ShapeProperties2 shapeProps;
    public ColorScaleElement valueColors;
    public CfvoGroup valueColorPositions;
    /**
     * Created in setDefaults; holds the dataPt children in document order.
     */
    public ResizableArray<ChartDataPoint> dataPoints;
    public DataLabelsParser dataLabels;
    public UnsignedValueElement dataId;
    public SeriesLayoutProperties layoutProps;
    /**
     * Created in setDefaults; one entry per non-empty axisId child, in document order.
     */
    public ResizableArray<Long> axisIds;
    public ExtensionList3 extensions;
    /**
     * Factory and setter objects built by initHandlers for adding children in code.
     */
    public TextElement4.ContentBuilder textFactory;
    public ShapeProperties2.PropsFactory shapePropsFactory;
    public ChartDataPoint.DataPointFactory dataPointFactory;
    public DataLabelsParser.DataLabelsBase dataLabelsFactory;
    public UnsignedValueElement.UnsignedValueBuilder dataIdSetter;
    public SeriesLayoutProperties.Handler layoutPropsSetter;
    public ExtensionList3.ExtensionVisitor extensionsSetter;

    /**
     * setDefaults comes first: it creates dataPoints and axisIds, which readContent appends to,
     * and puts the unset markers in ownerIdx and formatIdx before attributes overwrite them.
     */
    public SeriesData(XmlReader reader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Remembered so the end tag that closes this element can be recognised; compared with
        // getName, as child names are.
        String closeMarker = reader.getName();

        // Read attributes
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            String localName = reader.getLocalName();
            boolean processed = true;

            // Match the attribute by its local name first
            switch (this.seriesNames.indexOf(localName))
            {
                // Only indices 10 to 14 are attributes; a name from 0 to 9, such as tx, falls to
                // default like an unknown name.
                case 10:
                    String layoutIdStr = reader.getValue();
                    this.layoutId = ChartTypeNames.VALUES.containsName(layoutIdStr) ? ChartTypeNames.VALUES.indexOf(layoutIdStr) : 0;
                    break;
                case 11:
                    this.hidden = XmlValues.toBoolean(reader.getValue());
                    break;
                case 12:
                    // The mask keeps only the low 32 bits, so a result Java holds as a negative
                    // int is stored as its unsigned value, e.g. 4294967295 instead of -1.
                    this.ownerIdx = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 13:
                    this.uniqueId = reader.getValue();
                    break;
                case 14:
                    this.formatIdx = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                default:
                    processed = false;
                    break;
            }
            if (!processed)
            {
                // Retried with resolvePrefixedName when the local name matched nothing; a name
                // that still matches nothing is passed over by continue, which moves to the next
                // attribute.
                switch (this.seriesNames.indexOf(this.resolvePrefixedName(reader)))
                {
                    case 10:
                        String layoutIdStr = reader.getValue();
                        this.layoutId = ChartTypeNames.VALUES.containsName(layoutIdStr) ? ChartTypeNames.VALUES.indexOf(layoutIdStr) : 0;
                        break;
                    case 11:
                        this.hidden = XmlValues.toBoolean(reader.getValue());
                        break;
                    case 12:
                        this.ownerIdx = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 13:
                        this.uniqueId = reader.getValue();
                        break;
                    case 14:
                        this.formatIdx = XmlValues.toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    default:
                        continue;
                }
            }
        }
        // Back from the attributes to the element node, so isEmptyElement can report a
        // self-closing series with no children.
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }

        // Read child elements; after a skip the reader already stands on the next node
        boolean skipped = false;
        // After reader.skip() the loop tests isEof instead of calling read(), so the node where
        // the skip stopped is examined rather than stepped over.
        while ((skipped && !reader.isEof()) || reader.read())
        {
            // Stop at the end tag of this element
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), closeMarker))
            {
                return;
            }
            skipped = false;

            // Only start elements are processed
            if (reader.getNodeType() != 1)
            {
                continue;
            }

            // Process child elements based on their names
            switch (this.seriesNames.indexOf(reader.getName()))
            {
                case 0:  // tx
                    this.text = new TextElement4(reader);
                    break;
                case 1:  // spPr
                    this.shapeProps = new ShapeProperties2(reader);
                    break;
                case 2:  // valueColors
                    this.valueColors = new ColorScaleElement(reader);
                    break;
                case 3:  // valueColorPositions
                    this.valueColorPositions = new CfvoGroup(reader);
                    break;
                case 4:  // dataPt
                    // Several dataPt children are allowed and each is appended, whereas tx, spPr
                    // and the other single children replace any earlier one.
                    ChartDataPoint dataPoint = new ChartDataPoint(reader);
                    this.dataPoints.appendItem(dataPoint);
                    break;
                case 5:  // dataLabels
                    this.dataLabels = new DataLabelsParser(reader);
                    break;
                case 6:  // dataId
                    this.dataId = new UnsignedValueElement(reader);
                    break;
                case 7:  // layoutPr
                    this.layoutProps = new SeriesLayoutProperties(reader);
                    break;
                case 8:  // axisId
                    // axisId text is gathered piece by piece: readString gives the first piece,
                    // then the loop keeps reading and appending with concatNonNull until it
                    // reaches an end node, and the result is parsed as an unsigned 32-bit id; e.g.
                    // text "12" is stored as 12L.
                    String axisIdStr = reader.readString();
                    // An empty <axisId/> adds no entry.
                    if (!reader.isEmptyElement())
                    {
                        // Concatenate any inner text values
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            axisIdStr = StringUtils.concatNonNull(axisIdStr, reader.readString());
                        }
                        long axisId = XmlValues.toUInt32(axisIdStr) & 0xFFFFFFFFL;
                        this.axisIds.appendItem(axisId);
                    }
                    // continue leaves skipped false, so the next pass calls read() to move on from
                    // where the text loop stopped.
                    continue;
                case 9:  // extLst
                    this.extensions = new ExtensionList3(reader);
                    break;
                default:
                    // Unknown children, and names at indices 10 to 14 that appear as elements, are
                    // skipped whole.
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String parentName, OoxmlRelationshipWriter out, String elementName) {
        out.writeStartElement(parentName, elementName, null);

        // Write attributes
        String layoutIdStr = ChartTypeNames.VALUES.names[this.layoutId - ChartTypeNames.VALUES.baseIndex];
        // layoutId is always written, as the ChartTypeNames.VALUES name at layoutId minus
        // baseIndex.
        out.writeAttribute("layoutId", layoutIdStr);

        // hidden is written only when true, so it always comes out as "1".
        if (this.hidden)
        {
            out.writeAttribute("hidden", this.hidden ? "1" : "0");
        }

        // Leaves ownerIdx out while it holds the 0xFFFFFFFF marker that setDefaults puts there.
        if ((this.ownerIdx & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            out.writeAttribute("ownerIdx", XmlValues.uint32ToString(this.ownerIdx));
        }

        if (this.uniqueId != null)
        {
            out.writeAttribute("uniqueId", this.uniqueId);
        }

        if ((this.formatIdx & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            out.writeAttribute("formatIdx", XmlValues.uint32ToString(this.formatIdx));
        }

        // Write child elements
        if (this.text != null)
        {
            // Children follow one fixed order: tx, spPr, valueColors, valueColorPositions, the
            // dataPt list, dataLabels, dataId, layoutPr, the axisId list, extLst.
            this.text.writeContent("cx", out, "tx");
        }
        if (this.shapeProps != null)
        {
            this.shapeProps.writeContent("cx", out, "spPr");
        }
        if (this.valueColors != null)
        {
            this.valueColors.writeContent("cx", out, "valueColors");
        }
        if (this.valueColorPositions != null)
        {
            this.valueColorPositions.writeContent("cx", out, "valueColorPositions");
        }

        ResizableArray.ListEnumerator<ChartDataPoint> dataPointEnum = this.dataPoints.iterator();
        try
        {
            while (dataPointEnum.hasNext())
            {
                dataPointEnum.next().writeContent("cx", out, "dataPt");
            }
        }
        finally
        {
            Callback.class.isInstance(dataPointEnum);
        }

        if (this.dataLabels != null)
        {
            this.dataLabels.writeContent("cx", out, "dataLabels");
        }

        if (this.dataId != null)
        {
            // dataId is written here from its value as an unsigned 32-bit val attribute rather
            // than through the child's own writeContent.
            out.writeStartElement("cx", "dataId", null);
            out.writeAttribute("val", XmlValues.uint32ToString(this.dataId.value));
            out.writeEndElement(false);
        }

        if (this.layoutProps != null)
        {
            this.layoutProps.writeContent("cx", out, "layoutPr");
        }

        ResizableArray.ListEnumerator<Long> axisIdEnum = this.axisIds.iterator();
        try
        {
            while (axisIdEnum.hasNext())
            {
                long axisIdValue = axisIdEnum.next();
                // Unlike the other children, axisId elements take the caller's prefix parentName,
                // and val is formatted with formatInt64Invariant from the stored long.
                out.writeStartElement(parentName, "axisId", null);
                out.writeAttribute("val", ShapeRenderUtil.formatInt64Invariant(axisIdValue));
                out.writeEndElement(false);
            }
        }
        finally
        {
            Callback.class.isInstance(axisIdEnum);
        }

        if (this.extensions != null)
        {
            this.extensions.writeContent("cx", out, "extLst");
        }

        out.writeEndElement(false);
    }

    public SeriesData()
    {
        this.initialize();
    }

    public static abstract class SeriesHolder extends MemberInfoBase
    {
    }

    @Override
    public void setDefaults() {
        // Reset values: layoutId 0, hidden false, ownerIdx and formatIdx 0xFFFFFFFF as unset; the
        // lists are replaced by new empty ones, so earlier data points and axis ids are dropped.
        this.layoutId = 0;
        this.hidden = false;
        this.ownerIdx = 0xFFFFFFFFL;
        this.formatIdx = 0xFFFFFFFFL;
        this.dataPoints = new ResizableArray<>();
        this.axisIds = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // Each factory's getText returns a fixed identifying string.
        this.textFactory = new TextElement4.ContentBuilder() {
            @Override
            public TextElement4 build() {
                // At most one tx: a second build call throws instead of replacing the existing
                // text.
                if (SeriesData.this.text != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <tx> element can be added.");
                }
                SeriesData.this.text = new TextElement4();
                return SeriesData.this.text;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddTxInternal()";
            }
        };

        this.shapePropsFactory = new ShapeProperties2.PropsFactory() {
            @Override
            public ShapeProperties2 create() {
                // Same single-instance rule for spPr.
                if (SeriesData.this.shapeProps != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
                }
                SeriesData.this.shapeProps = new ShapeProperties2();
                return SeriesData.this.shapeProps;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddSpPrInternal()";
            }
        };

        this.dataPointFactory = new ChartDataPoint.DataPointFactory() {
            @Override
            public ChartDataPoint create() {
                // Unlike tx and spPr, any number of data points can be added; each goes to the end
                // of dataPoints.
                ChartDataPoint dataPoint = new ChartDataPoint();
                SeriesData.this.dataPoints.appendItem(dataPoint);
                return dataPoint;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddDataPtInternal()";
            }
        };

        this.dataLabelsFactory = new DataLabelsParser.DataLabelsBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddDataLabelsInternal()";
            }
        };

        this.dataIdSetter = new UnsignedValueElement.UnsignedValueBuilder() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.SetDataIdInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataIdElementData)";
            }
        };

        this.layoutPropsSetter = new SeriesLayoutProperties.Handler() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.SetLayoutPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesLayoutPropertiesElementData)";
            }
        };

        this.extensionsSetter = new ExtensionList3.ExtensionVisitor() {
            @Override
            public void visit(ExtensionList3 extensionList) {
                // Attaching an extension list replaces any list already held.
                SeriesData.this.extensions = extensionList;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }
}
