/*
 * Reads a chart-style element into one field per known child, plus its optional numeric id
 * attribute, and writes the same content back as a cs-prefixed element in the chart style
 * namespace. The reader constructor runs setDefaults first. readContent then walks the attributes
 * and then the child elements, building a ShapeStyleRef for most children, a BulletSymbol for
 * dataPointMarkerLayout and an ExtensionList2 for extLst. writeContent emits the children in the
 * fixed order of ELEMENT_NAMES, whatever order they were read in. Most children are written
 * without a null check, so they must be set, by reading or by initDefaults, before an instance is
 * written.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ChartSpace extends ElementBase
{
    /**
     * One table serves both attributes and child elements. Indexes 0 to 31 are child names matched
     * in the element loop, and index 32, id, is matched only in the attribute loop, so a child
     * element called id falls to the default case and is skipped. Reordering this array shifts
     * every case number in readContent.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames(new String[] { "axisTitle", "categoryAxis", "chartArea", "dataLabel", "dataLabelCallout", "dataPoint", "dataPoint3D", "dataPointLine", "dataPointMarker", "dataPointMarkerLayout", "dataPointWireframe", "dataTable", "downBar", "dropLine", "errorBar", "floor", "gridlineMajor", "gridlineMinor", "hiLoLine", "leaderLine", "legend", "plotArea", "plotArea3D", "seriesAxis", "seriesLine", "title", "trendline", "trendlineLabel", "upBar", "valueAxis", "wall", "extLst", "id" });
    /**
     * The element and all its children always use the cs prefix; the nsPrefix argument is not
     * consulted, and only name comes from the caller.
     */
    @Override
    public void writeContent(
        String nsPrefix,
        OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement("cs", name, "http://schemas.microsoft.com/office/drawing/2012/chartStyle");

        // The a and r namespace declarations are added only when the writer has no prefix bound
        // for those URIs yet, so a declaration already in scope is not repeated.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeQualifiedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        // All ones in the low 32 bits is the sentinel setDefaults stores for a missing id, so the
        // attribute is left out in that case. An id read as 4294967295 equals the sentinel and is
        // likewise not written back, while 0 or 7 are written.
        if ((id & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("id", XmlValues
                        .formatUInt32(id));
            // These children are written without a null check. Each is non-null after
            // initDefaults, which allocates exactly the fields written unguarded here, or after
            // readContent met the matching child.
            axisTitle.writeContent("cs", writer, "axisTitle");

            categoryAxis.writeContent("cs", writer, "categoryAxis");

            chartArea.writeContent("cs", writer, "chartArea");

            dataLabel.writeContent("cs", writer, "dataLabel");

        // dataLabelCallout, dataPointMarkerLayout and extLst are the fields initDefaults leaves
        // null. They are the only children left out of the output when absent.
        if (dataLabelCallout != null)
            dataLabelCallout.writeContent("cs", writer, "dataLabelCallout");

            dataPoint.writeContent("cs", writer, "dataPoint");

            dataPoint3D.writeContent("cs", writer, "dataPoint3D");

            dataPointLine.writeContent("cs", writer, "dataPointLine");

            dataPointMarker.writeContent("cs", writer, "dataPointMarker");

        if (dataPointMarkerLayout != null)
            dataPointMarkerLayout.writeContent("cs", writer, "dataPointMarkerLayout");

            dataPointWireframe.writeContent("cs", writer, "dataPointWireframe");

            dataTable.writeContent("cs", writer, "dataTable");

            downBar.writeContent("cs", writer, "downBar");

            dropLine.writeContent("cs", writer, "dropLine");

            errorBar.writeContent("cs", writer, "errorBar");

            floor.writeContent("cs", writer, "floor");

            gridlineMajor.writeContent("cs", writer, "gridlineMajor");

            gridlineMinor.writeContent("cs", writer, "gridlineMinor");

            hiLoLine.writeContent("cs", writer, "hiLoLine");

            leaderLine.writeContent("cs", writer, "leaderLine");

            legend.writeContent("cs", writer, "legend");

            plotArea.writeContent("cs", writer, "plotArea");

            plotArea3D.writeContent("cs", writer, "plotArea3D");

            seriesAxis.writeContent("cs", writer, "seriesAxis");

            seriesLine.writeContent("cs", writer, "seriesLine");

            title.writeContent("cs", writer, "title");

            trendline.writeContent("cs", writer, "trendline");

            trendlineLabel.writeContent("cs", writer, "trendlineLabel");

            upBar.writeContent("cs", writer, "upBar");

            valueAxis.writeContent("cs", writer, "valueAxis");

            wall.writeContent("cs", writer, "wall");

        if (extLst != null)
            extLst.writeContent("cs", writer, "extLst");

        writer.writeEndElement(false);
    }
    /**
     * Each field holds the child element of the same name. A later duplicate child in the input
     * replaces the earlier one, and a child missing from the input leaves the field null unless
     * initDefaults filled it.
     */
    public ShapeStyleRef axisTitle;
    public ShapeStyleRef categoryAxis;
    public ShapeStyleRef chartArea;
    public ShapeStyleRef dataLabel;
    public ShapeStyleRef dataLabelCallout;
    public ShapeStyleRef dataPoint;
    public ShapeStyleRef dataPoint3D;
    public ShapeStyleRef dataPointLine;
    public ShapeStyleRef dataPointMarker;
    /**
     * Unlike its neighbours, this child is read and written as a BulletSymbol rather than a
     * ShapeStyleRef.
     */
    public BulletSymbol dataPointMarkerLayout;
    public ShapeStyleRef dataPointWireframe;
    public ShapeStyleRef dataTable;
    public ShapeStyleRef downBar;
    public ShapeStyleRef dropLine;
    public ShapeStyleRef errorBar;
    public ShapeStyleRef floor;
    public ShapeStyleRef gridlineMajor;
    public ShapeStyleRef gridlineMinor;
    public ShapeStyleRef hiLoLine;
    public ShapeStyleRef leaderLine;
    public ShapeStyleRef legend;
    public ShapeStyleRef plotArea;
    public ShapeStyleRef plotArea3D;
    public ShapeStyleRef seriesAxis;
    public ShapeStyleRef seriesLine;
    public ShapeStyleRef title;
    public ShapeStyleRef trendline;
    public ShapeStyleRef trendlineLabel;
    public ShapeStyleRef upBar;
    public ShapeStyleRef valueAxis;
    public ShapeStyleRef wall;

    /**
     * setDefaults must run before readContent so that id keeps its sentinel when the attribute is
     * absent. initDefaults is not called here, so children missing from the input stay null.
     */
    public ChartSpace(XmlReader reader)
    {
        setDefaults();
        initHandlers();
        readContent(reader);
    }
    public ExtensionList2 extLst;
    /**
     * Holds an unsigned 32-bit value in a long; 0xFFFFFFFFL means there was no id attribute.
     */
    public long id;
    /**
     * Expects the reader on the start element. Attributes are consumed first, then moveToElement
     * returns to the element so isEmptyElement reports on it, and then children are read until the
     * matching end tag.
     */
    @Override
    public void readContent(
        XmlReader reader)
    {
        String endElement = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            boolean skipAttr = false;
            // Declarations with the xmlns prefix carry no data and are passed over before any name
            // lookup.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // The raw name is tried first. The second lookup uses the name returned by
            // resolvePrefixedName and runs only when the first did not match, and skipAttr keeps
            // the value from being parsed twice.
            switch (ELEMENT_NAMES.indexOf(reader.getName()))
            {
                case 32: //id
                    {
                        // The mask keeps only the low 32 bits of what toUInt32 returns. If that
                        // result is an int of -1, for example, it becomes 4294967295, the same
                        // value as the missing-id sentinel.
                        id = XmlValues
                              .toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                        skipAttr = true;
                        break;
                    }
            }
            if (!skipAttr)
            switch (ELEMENT_NAMES.indexOf(resolvePrefixedName(reader)))
            {
                case 32: //id
                    {
                        id = XmlValues
                              .toUInt32(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    }
            }
        }
        reader.moveToElement();
        // A self-closed element has no children, so the element loop is skipped and only the
        // attributes are kept.
        if (reader.isEmptyElement())
        {
            return;
        }
        // When set, the loop condition checks isEOF instead of calling read, and the loop ends if
        // a skip consumed the rest of the input.
        boolean skipElement = false;

        // after a skipped element the reader already stands on the next node
        while ((skipElement && !reader.isEOF()) || reader.read())
        {
            // node type 15: end element, 1: element
            if (reader.getNodeType() == 15 && StringUtils
                    .equalsNullSafe(reader.getLocalName(), endElement))
            {
                // Only an end tag whose local name equals the starting element's ends the loop.
                // End tags with other names fall through to the non-element branch below.
                break;
            }
            // Text, whitespace and other non-element nodes carry nothing for this element and are
            // ignored.
            if (reader.getNodeType() != 1)
            {
                skipElement = false;
                continue;
            }

            // Each recognised child is handed to its type's reader constructor while the reader
            // stands on the child's start tag. The new object replaces any earlier value of that
            // field.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {
                case 0: //axisTitle
                {
                    {
                            axisTitle = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 1: //categoryAxis
                {
                    {
                            categoryAxis = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 2: //chartArea
                {
                    {
                            chartArea = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 3: //dataLabel
                {
                    {
                            dataLabel = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 4: //dataLabelCallout
                {
                    {
                            dataLabelCallout = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 5: //dataPoint
                {
                    {
                            dataPoint = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 6: //dataPoint3D
                {
                    {
                            dataPoint3D = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 7: //dataPointLine
                {
                    {
                            dataPointLine = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 8: //dataPointMarker
                {
                    {
                            dataPointMarker = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 9: //dataPointMarkerLayout
                {
                    {
                            dataPointMarkerLayout = new BulletSymbol(reader);
                    }
                    break;
                 }
                case 10: //dataPointWireframe
                {
                    {
                            dataPointWireframe = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 11: //dataTable
                {
                    {
                            dataTable = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 12: //downBar
                {
                    {
                            downBar = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 13: //dropLine
                {
                    {
                            dropLine = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 14: //errorBar
                {
                    {
                            errorBar = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 15: //floor
                {
                    {
                            floor = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 16: //gridlineMajor
                {
                    {
                            gridlineMajor = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 17: //gridlineMinor
                {
                    {
                            gridlineMinor = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 18: //hiLoLine
                {
                    {
                            hiLoLine = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 19: //leaderLine
                {
                    {
                            leaderLine = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 20: //legend
                {
                    {
                            legend = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 21: //plotArea
                {
                    {
                            plotArea = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 22: //plotArea3D
                {
                    {
                            plotArea3D = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 23: //seriesAxis
                {
                    {
                            seriesAxis = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 24: //seriesLine
                {
                    {
                            seriesLine = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 25: //title
                {
                    {
                            title = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 26: //trendline
                {
                    {
                            trendline = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 27: //trendlineLabel
                {
                    {
                            trendlineLabel = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 28: //upBar
                {
                    {
                            upBar = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 29: //valueAxis
                {
                    {
                            valueAxis = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 30: //wall
                {
                    {
                            wall = new ShapeStyleRef(reader);
                    }
                    break;
                 }
                case 31: //extLst
                {
                    {
                            extLst = new ExtensionList2(reader);
                    }
                    break;
                 }
                // An unknown child, including one named id, is skipped whole. skipElement is then
                // set so the next pass does not read past the node that skip left the reader on.
                default:
                {
                    reader.skip();
                    skipElement = true;
                    continue;
                }
            }
            // Cleared after a handled child so that the next pass calls read to move on.
            skipElement = false;
        }
    }
    @Override
    public void setDefaults()
    {
        // writeContent tests for this value and leaves the id attribute out when it finds it.
        id = 0xFFFFFFFFL;
    }
    /**
     * Allocates an empty ShapeStyleRef for every child except dataLabelCallout,
     * dataPointMarkerLayout and extLst, the same set writeContent writes without null checks. Any
     * earlier value of those fields is replaced.
     */
    @Override
    public void initDefaults()
    {
            axisTitle = new ShapeStyleRef();

            categoryAxis = new ShapeStyleRef();

            chartArea = new ShapeStyleRef();

            dataLabel = new ShapeStyleRef();

            dataPoint = new ShapeStyleRef();

            dataPoint3D = new ShapeStyleRef();

            dataPointLine = new ShapeStyleRef();

            dataPointMarker = new ShapeStyleRef();

            dataPointWireframe = new ShapeStyleRef();

            dataTable = new ShapeStyleRef();

            downBar = new ShapeStyleRef();

            dropLine = new ShapeStyleRef();

            errorBar = new ShapeStyleRef();

            floor = new ShapeStyleRef();

            gridlineMajor = new ShapeStyleRef();

            gridlineMinor = new ShapeStyleRef();

            hiLoLine = new ShapeStyleRef();

            leaderLine = new ShapeStyleRef();

            legend = new ShapeStyleRef();

            plotArea = new ShapeStyleRef();

            plotArea3D = new ShapeStyleRef();

            seriesAxis = new ShapeStyleRef();

            seriesLine = new ShapeStyleRef();

            title = new ShapeStyleRef();

            trendline = new ShapeStyleRef();

            trendlineLabel = new ShapeStyleRef();

            upBar = new ShapeStyleRef();

            valueAxis = new ShapeStyleRef();

            wall = new ShapeStyleRef();

    }
    /**
     * No handlers are registered for this element, though the reader constructor still calls this
     * before reading.
     */
    @Override
    public void initHandlers()
    {
    }

}
