/*
 * Holds a connector shape's four children (non-visual properties, shape properties, an optional
 * style and an optional extension list), reads them from XML and writes them back in a fixed
 * order. The reader constructor installs the two setter handlers first. It then walks the child
 * elements and builds each known child from the same reader. writeContent always emits the two
 * required children and emits the optional ones only when present, all under the p prefix. The
 * overridden getters expose these fields and handlers under the AbstractShapeBase accessor names.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class ConnectorElement2 extends AbstractShapeBase {
    public ConnectorShapeElement nvCxnSpPr;
    public ShapeProperties2 spPr;
    public StyleRefElement style;
    public ExtListModify extLst;
    public StyleRefElement.Creator styleSetter;
    public ChainedNode.ParentSetter extLstSetter;

    /**
     * The list order fixes the case labels in readContent: 0 nvCxnSpPr, 1 spPr, 2 style, 3 extLst.
     * Reordering it would send children to the wrong constructors.
     */
    public static final AttributeNames childKeys = new AttributeNames("nvCxnSpPr", "spPr", "style", "extLst");

    public ConnectorElement2() {
        initialize();
    }

    /**
     * initDefaults is not called here, so any child missing from the XML leaves its field null.
     */
    public ConnectorElement2(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
        // The caller's namespace is used only for this outer element; every child is written with
        // the p prefix.
        writer.startElement(namespace, name, null);
        // nvCxnSpPr and spPr are dereferenced without a null check, so both must be set before
        // writing. initDefaults or a read that found both children provides that.
        this.nvCxnSpPr.writeContent("p", writer, "nvCxnSpPr");
        this.spPr.writeContent("p", writer, "spPr");
        if (this.style != null) {
            this.style.writeContent("p", writer, "style");
        }
        if (this.extLst != null) {
            this.extLst.writeContent("p", writer, "extLst");
        }
        writer.endElement(false);
    }

    @Override
    public void setDefaults() {}

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        if (reader.isEmptyElement()) {
            return;
        }

        // Flag i is 1 only right after skipCurrent, and then the loop tests isAtEnd. In every
        // other pass hasNextChild is asked for the next node, and the loop ends when neither
        // yields one.
        int i = 0;
        do {
            // after a skip the reader already stands on the next node
            if (!((i != 0 && !reader.isAtEnd()) || reader.hasNextChild())) {
                break;
            }
            if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                break;
            }
            i = 0;

            if (reader.getNodeType() == 1) {
                // A repeated child name replaces the earlier value, so the last occurrence wins.
                // Names not in childKeys fall to the default branch and are skipped.
                int j = childKeys.indexOf(reader.getLocalName());
                switch (j)
                {
                case 0:
                    this.nvCxnSpPr = new ConnectorShapeElement(reader);
                break;
                case 1:
                    this.spPr = new ShapeProperties2(reader);
                break;
                case 2:
                    this.style = new StyleRefElement(reader);
                break;
                case 3:
                    this.extLst = new ExtListModify(reader);
                break;
                default:
                    reader.skipCurrent();
                    i = 1;
                }
            }
        } while (true);
    }

    @Override
    public void initDefaults() {
        this.nvCxnSpPr = new ConnectorShapeElement();
        this.spPr = new ShapeProperties2();
    }

    @Override
    public void initHandlers() {
        this.styleSetter = new StyleRefElement.Creator() {
            @Override
            public StyleRefElement create() {
                // A second create call throws instead of replacing the stored style, so at most
                // one style is ever attached this way.
                if (ConnectorElement2.this.style != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <style> element can be added.");
                }
                StyleRefElement localStyleRefElement = new StyleRefElement();
                ConnectorElement2.this.style = localStyleRefElement;
                return localStyleRefElement;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ConnectorElementData.AddStyleInternal()";
            }
        };
        // Casts its argument to ExtListModify, so passing any other ChainedNode subtype throws
        // ClassCastException.
        this.extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode arg0) {
                ConnectorElement2.this.extLst = ((ExtListModify)arg0);
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ConnectorElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    @Override
    public StyleRefElement.Creator getFillFormat() {
        return this.styleSetter;
    }

    @Override
    public ChainedNode getShapeFill() { return this.extLst; }

    @Override
    public ChainedNode.ParentSetter getShapeFillBuilder() {
        return this.extLstSetter;
    }

    @Override
    public ShapeBase getBackground() {
        return this.nvCxnSpPr;
    }

    @Override
    public ShapeProperties2 getGeometry() {
        return this.spPr;
    }

    @Override
    public StyleRefElement getPathList() {
        return this.style;
    }
}
