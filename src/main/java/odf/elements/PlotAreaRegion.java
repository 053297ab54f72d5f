/*
 * Holds a plot-area element: an optional plot surface, a list of series and an optional extension
 * list, plus three callback objects set up by initHandlers. readContent sends each child by name
 * into the matching field, appending series in order and skipping unknown children, and reads no
 * attributes. writeContent emits the plot surface, then every series, then the extension list, so
 * input order is not kept. The reader constructor runs setDefaults and initHandlers before
 * reading, so the series list and callbacks exist first.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PlotAreaRegion extends ElementBase {

    public static final AttributeNames ATTRIBUTES;
    public PlotSurfaceElement plotSurface;
    public ResizableArray<SeriesData> series;
    public ExtensionList3 extLst;

    /**
     * Returns series as a SeriesData array built by toArray from an empty template; plotSurface
     * and extLst are left out.
     */
    public final SeriesData[] toSeriesArray() {
        return series.toArray(new SeriesData[0]);
    }

    /**
     * Set by initHandlers; plotSurfaceCallback and seriesCallback only answer getText, while
     * extLstCallback's visit stores the given list in extLst.
     */
    public PlotSurfaceElement.ElementHandler plotSurfaceCallback;
    public SeriesData.SeriesHolder seriesCallback;
    public ExtensionList3.ExtensionVisitor extLstCallback;

    public PlotAreaRegion(XmlReader reader) {
        setDefaults();
        // Handlers are created before reading, so they already exist on the parsed instance.
        initHandlers();
        readContent(reader);
    }

    @Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        if (plotSurface != null)
            plotSurface.writeContent("cx", writer, "plotSurface");
        // Each series is written as a cx:series child in list order; an empty list writes none.
        ResizableArray.ListEnumerator<SeriesData> e = series.iterator();
        try {
            while (e.hasNext()) {
                e.next().writeContent("cx", writer, "series");
            }
        } finally {
            Callback.class.isInstance(e);
        }
        if (this.extLst != null)
            this.extLst.writeContent("cx", writer, "extLst");
        writer.endElement(false);
    }

    public PlotAreaRegion() {
        super();
        initialize();
    }

    @Override
    public void setDefaults() {
        this.series = new ResizableArray<SeriesData>();
    }

    @Override public void readContent(XmlReader reader) {
        String nodeName = reader.getElementName();
        if (!reader.isEmptyElement()) {
            boolean openingTagConsumed = false;
            while ((openingTagConsumed && !reader.isAtElementEnd()) || reader.hasNextNode()) {
                // A type 15 node with this element's name ends the loop.
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), nodeName)) break;
                openingTagConsumed = false;
                NODE_SWITCH:
                {
                    switch (reader.getNodeType()) {
                    default: break NODE_SWITCH;
                    case 1: {
                        switch (ATTRIBUTES.indexOf(reader.getElementName())) {
                        case 0 /* plotSurface */: {
                            final PlotSurfaceElement it = new PlotSurfaceElement(reader);
                            // A later plotSurface or extLst child replaces an earlier one, whereas
                            // every series child is kept.
                            this.plotSurface = it;
                            continue;
                        }
                        case 1 /* series */: {
                            final SeriesData it = new SeriesData(reader);
                            this.series.appendItem(it);
                            continue;
                        }
                        case 2 /* extLst */: {
                            final ExtensionList3 it = new ExtensionList3(reader);
                            this.extLst = it;
                            continue;
                        }
                        default: {
                            reader.skipElement();
                            // Makes the next pass test isAtElementEnd rather than calling
                            // hasNextNode, so the current node is examined first.
                            openingTagConsumed = true;
                            continue;
                        }
                        }
                    }
                    }
                }
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        this.plotSurfaceCallback = new PlotSurfaceElement.ElementHandler() {
            // Overrides only getText, which returns a fixed string.
            @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaRegionElementData.AddPlotSurfaceInternal()"; }
        };
        this.seriesCallback = new SeriesData.SeriesHolder() {
            @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaRegionElementData.AddSeriesInternal()"; }
        };
        this.extLstCallback = new ExtensionList3.ExtensionVisitor() {
            // Assigns to the enclosing instance's extLst, replacing whatever was there.
            @Override public void visit(final ExtensionList3 value) { PlotAreaRegion.this.extLst = value; }
            @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaRegionElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)"; }
        };
    }

    static {
        ATTRIBUTES = new AttributeNames(
            "plotSurface",
            "series",
            "extLst");
    }
}
