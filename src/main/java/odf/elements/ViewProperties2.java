/*
 * Maps a view-settings element with three boolean attributes, snapToGrid, snapToObjects and
 * showGuides. It also holds a cViewPr child as a ScaleElement2 and an optional guideLst child as a
 * GuideList. readContent reads the attributes, then the children by name, skipping any others.
 * writeContent writes each flag only when it differs from its default, then cViewPr, then guideLst
 * when present. setDefaults sets only the flags, while initDefaults supplies an empty
 * ScaleElement2.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ViewProperties2 extends ElementBase {
    public ScaleElement2 viewProperties;


    /**
     * Indexes 0 and 1 name child elements and 2 to 4 name attributes. The switches depend on this
     * order.
     */
    public static final AttributeNames childNames = new AttributeNames
    (
        "cViewPr",
        "guideLst",
        "snapToGrid",
        "snapToObjects",
        "showGuides"
    );

    public boolean snapToGrid;
    public boolean snapToObjects;
    public boolean showGuides;



    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter w, String name)
    {
        w.writeStartElement(ns, name, null);
        // snapToGrid defaults to true, so it is written only when false, and then always as "0".
        // The other two flags default to false and are only ever written as "1".
        if (!snapToGrid)
            w.writeAttribute("snapToGrid", (snapToGrid ? "1" : "0"));
        if (snapToObjects)
            w.writeAttribute("snapToObjects", (snapToObjects ? "1" : "0"));
        if (showGuides)
            w.writeAttribute("showGuides", (showGuides ? "1" : "0"));
        // cViewPr is always written, so viewProperties must already be set, either by initDefaults
        // or by a cViewPr child during reading.
        viewProperties.writeContent("p", w, "cViewPr");
        if (guideList != null)
            guideList.writeContent("p", w, "guideLst");
        w.writeEndElement(false);
    }

    public ViewProperties2(XmlReader r) {
        // setDefaults runs first, so flags missing from the input keep snapToGrid true and the
        // other two false.
        setDefaults();
        readContent(r);
    }

    public GuideList guideList;

public ViewProperties2() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // For example, an element with no attributes reads back with snapToGrid true. Writing it
        // then adds no snapToGrid attribute.
        snapToGrid = true;
        snapToObjects = false;
        showGuides = false;
    }

    @Override
    public void readContent(XmlReader r) {
        {
            boolean hasChildren = true;
            String parentName = r.getLocalName();
            while (r.moveToNextAttribute())
            {
                if ("xmlns".equals(r.getPrefix()))
                    continue;
                boolean done = false;
                switch (childNames.indexOf(r.getLocalName()))
                {
                    case 2:
                        snapToGrid = XmlValues.parseBoolean(r.getAttributeValue());
                        done = true;
                        break;
                    case 3:
                        snapToObjects = XmlValues.parseBoolean(r.getAttributeValue());
                        done = true;
                        break;
                    case 4:
                        showGuides = XmlValues.parseBoolean(r.getAttributeValue());
                        done = true;
                        break;
                }
                // A local name outside indexes 2 to 4 is looked up again through
                // resolvePrefixedName. Child names that appear as attributes fall through both
                // switches.
                if (!done)
                switch (childNames.indexOf(resolvePrefixedName(r)))
                {
                    case 2:
                        snapToGrid = XmlValues.parseBoolean(r.getAttributeValue());
                        break;
                    case 3:
                        snapToObjects = XmlValues.parseBoolean(r.getAttributeValue());
                        break;
                    case 4:
                        showGuides = XmlValues.parseBoolean(r.getAttributeValue());
                        break;
                }
            }
            r.moveToElement();
            if (r.isEmptyElement())
                hasChildren = false;
            if (!hasChildren)
                return;
            // skip leaves the reader on the next node already. The flag makes the next pass test
            // isEof instead of reading, so no sibling is lost.
            boolean skipped = false;
            // node type 15 is an end element, 1 an element
            while (((skipped && !r.isEof()) || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), parentName))) {
                skipped = false;
                if (r.getNodeType() != 1)
                    continue;
                switch (childNames.indexOf(r.getLocalName())) {
                    case 0:
                        // A later cViewPr or guideLst child replaces the object built from an
                        // earlier one.
                        viewProperties = new ScaleElement2(r);
                        break;
                    case 1:
                        guideList = new GuideList(r);
                        break;
                    default:
                        r.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    @Override
    public void initDefaults() {
        viewProperties = new ScaleElement2();
    }

    @Override
    public void initHandlers() {
        
    }
}
