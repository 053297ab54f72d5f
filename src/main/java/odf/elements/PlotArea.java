/*
 * Reads a plot area element's children and writes them back in a fixed order under the cx prefix:
 * one plotAreaRegion, any number of axis entries, then optional spPr and extLst. Axes are kept in
 * a list created by setDefaults, and the reading constructor calls setDefaults and initHandlers
 * before readContent. initHandlers builds three callback objects tied to this instance. One
 * appends a new axis, and the other two store shape properties or an extension list into the
 * fields; each reports a fixed string through getText. The no-argument path goes through
 * initialize, and initDefaults supplies an empty region.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PlotArea extends ElementBase {
    /**
     * Index 0 is plotAreaRegion, 1 is axis, 2 is spPr and 3 is extLst; readContent dispatches
     * child elements by these positions.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames("plotAreaRegion", "axis", "spPr", "extLst");
    
    /**
     * Written without a null check, so it must be set before writeContent, either read from XML or
     * created by initDefaults.
     */
    public PlotAreaRegion region;
    
    public ResizableArray<AxisElementData> axes;
    
    public ShapeProperties2 shapeProperties;
    
    public ExtensionList3 extensionList;
    
    public AxisElementData.AxisFactory axisFactory;
    
    public ShapeProperties2.PropsVisitor shapePropertiesSetter;
    
    public ExtensionList3.ExtensionVisitor extensionListSetter;
    
    public PlotArea(XmlReader xmlReader) {
        super();
        setDefaults();
        initHandlers();
        readContent(xmlReader);
    }
    
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter ooxmlRelationshipWriter, String name) {
        ooxmlRelationshipWriter.startElement(prefix, name, null);
        region.writeContent("cx", ooxmlRelationshipWriter, "plotAreaRegion");

        // Axes are written in list order, which is the order they were read or added through
        // axisFactory.
        var listEnumerator = axes.enumerator();
        try {
            while (listEnumerator.hasNext()) {
                AxisElementData axisElementData = listEnumerator.next();
                axisElementData.writeContent("cx", ooxmlRelationshipWriter, "axis");
            }
        } finally {
            Callback.class.isInstance(listEnumerator);
        }
        // spPr and extLst are optional and are written only when present, always after every axis.
        if (shapeProperties != null) {
            shapeProperties.writeContent("cx", ooxmlRelationshipWriter, "spPr");
        }
        if (extensionList != null) {
            extensionList.writeContent("cx", ooxmlRelationshipWriter, "extLst");
        }
        ooxmlRelationshipWriter.endElement(false);
    }

    public PlotArea() {
        initialize();
    }
    
    @Override
    public void setDefaults() {
        axes = new ResizableArray<>();
    }
    
    @Override
    public void readContent(XmlReader xmlElementDataReader) {
        String str = xmlElementDataReader.getElementName();
        // No attributes are read. A self-closed element keeps only what setDefaults gave it, with
        // region still unset.
        if (xmlElementDataReader.isEmptyElement()) {
            return;
        }
        // set right after a skip: the reader then already stands on the next node unless it is done
        boolean bool = false;
        for (;;) {
            if ((!bool || xmlElementDataReader.isDone()) && !xmlElementDataReader.hasNext()) {
                break;
            }
            if (xmlElementDataReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlElementDataReader.getElementName(), str)) {
                break;
            }
            bool = false;
            if (xmlElementDataReader.getNodeType() == 1) {
                // A repeated plotAreaRegion, spPr or extLst child replaces the earlier one, while
                // every axis child is appended.
                switch (ATTRIBUTES.indexOf(xmlElementDataReader.getElementName())) {
                default:
                    xmlElementDataReader.skipElement();
                    bool = true;
                    continue;
                case 0:
                    region = new PlotAreaRegion(xmlElementDataReader);
                    continue;
                case 1:
                    AxisElementData axisElementData = new AxisElementData(xmlElementDataReader);
                    axes.appendItem(axisElementData);
                    continue;
                case 2:
                    shapeProperties = new ShapeProperties2(xmlElementDataReader);
                    continue;
                // Only case 3 breaks out of the switch to reach the extLst parse below; the other
                // cases continue the loop directly.
                case 3:
                    break;
                }
                extensionList = new ExtensionList3(xmlElementDataReader);
            }
        }
    }
    
    @Override
    public void initDefaults() {
        // Supplies a fresh region so that writeContent has one to write.
        region = new PlotAreaRegion();
    }
    
    @Override
    public void initHandlers() {
        // Each new axis is appended to axes before it is returned, so the caller fills an object
        // this instance already lists and writes.
        axisFactory = new AxisElementData.AxisFactory() {
            @Override
            public AxisElementData create() {
                AxisElementData axisElementDataNode = new AxisElementData();
                axes.appendItem(axisElementDataNode);
                return axisElementDataNode;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaElementData.AddAxisInternal()";
            }
        };
        // The setter callbacks overwrite the field directly, so a later call replaces an earlier
        // value.
        shapePropertiesSetter = new ShapeProperties2.PropsVisitor() {
            @Override
            public void apply(ShapeProperties2 shapePr) {
                shapeProperties = shapePr;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }
        };
        extensionListSetter = new ExtensionList3.ExtensionVisitor() {
            @Override
            public void visit(ExtensionList3 extLst) {
                extensionList = extLst;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }
    
    /**
     * Gathers the current axes into an array through toArray, in list order.
     */
    public final AxisElementData[] getAxes() {
        return axes.toArray(new AxisElementData[0]);
    }
}
