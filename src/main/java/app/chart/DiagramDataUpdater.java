/*
 * Rewrites the point list of a diagram data XML tree so that each point element matches the
 * in-memory diagram. update first makes sure the root carries an r namespace declaration. Then,
 * inside ptLst, it pairs each pt element with a diagram point by its modelId. For each matched
 * point it drops the old text and extension children and builds new ones: text through
 * TextBodyWriter and extension content through DgmNode, each written to a byte buffer and parsed
 * back into elements with parser. diagram and relationships come from the constructor; the caller
 * sets context and styleDef as public fields before calling update.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.codec2.ByteBuffer2;
import app.registry.AttributeNames;
import java.util.ArrayList;

public class DiagramDataUpdater {

    /**
     * Index positions matter to update: 0 ("ptLst") selects the point list, while 3 ("t") and 4
     * ("extLst") are taken out of each point and rebuilt. 5 ("prSet") is remembered but kept, and
     * every other name falls to the default branch and is kept unchanged.
     */
    public static final AttributeNames knownTags = new AttributeNames("ptLst","bg","whole","t","extLst","prSet");

    public DiagramData diagram = null;
    public ChunkHeader relationships = null;
    public SheetRenderer2 context = null;
    public StyleDefinition styleDef = null;

    /**
     * Parses the XML that update writes into byte buffers back into element trees, for both the
     * text body and the extension content.
     */
    public Resolver3 parser;

    public DiagramDataUpdater(DiagramData diagram, ChunkHeader relationships)
    {
        this.parser = new DefaultResolver();
        this.diagram = diagram;
        this.relationships = relationships;
    }


    /**
     * Rebuilt from the diagram's non-null points each time a ptLst is met, and shrunk as pt
     * elements claim their points, so afterwards it holds the points that no pt element matched.
     */
    public ArrayList activeNodes = null;
    public final void update(XmlElement2 rootElem) throws Exception
    {

        // The declaration is added only when the root has no attribute named "r". Its value is the
        // relationship namespace taken from relationships.
        if(rootElem.getExtension().findByName("r") == null) {
            ItemCollection4 attrs = rootElem.getExtension();
            String attrVal = relationships.namespaces.relationshipNamespace();
            TreeNode2 attr = new TextLabel(attrs.owner);
            attr.localName = "xmlns:r";
            attr.value = attrVal;
            ByteUtil.insert(attrs.items, attr);
        }


        for(TreeNode2 elemNode = rootElem.getFirstChild(); elemNode != null; elemNode = elemNode.getNextSibling())
        {
            int recIdx = knownTags.indexOf(elemNode.localName);
            // Only the ptLst child is processed; every other child of the root is left as it is.
            if(recIdx == 0)
            {
                XmlElement2 ptLstElem = (XmlElement2) elemNode;
                // ptLstElem: <dgm:ptLst> - list of all points
                activeNodes = new ArrayList();
                // Null slots in diagram.points are skipped, so findPtById can read anchor from
                // every entry.
                for (int i = 0; i < diagram.points.length; i++) {
                    if (diagram.points[i] != null)
                        activeNodes.add(diagram.points[i]);
                }

                for(TreeNode2 ptNode = ptLstElem.getFirstChild(); ptNode != null; ptNode = ptNode.getNextSibling())
                {
                    if("pt".equals(ptNode.localName))
                    {
                        // ptNode - <dgm:pt> - a point
                        XmlElement2 ptElem = (XmlElement2) ptNode;
                        DrawingRelationships pt;
                        TreeNode2 idAttr = ptElem.getExtension().findByName("modelId");
                        String ptId = idAttr == null ? null : idAttr.value;
                        // A pt with no modelId, or with one that no remaining point matches, gets
                        // null here and is left untouched.
                        pt = findPtById(activeNodes, ptId);
                        if (pt != null) {
                            String presAssocID = null;
                            // check presAssocID, if available, replace ptElem with the matching preset element
                            TreeNode2 prSet = ptElem.getFirstChild();
                            while (prSet != null) {
                                if (StringUtil.areEqual(prSet.localName, "prSet"))
                                    break;
                                prSet = prSet.getNextSibling();
                            }
                            if (prSet != null)
                                presAssocID = ((XmlElement2) prSet).getAttributeValue("presAssocID");

                            // From here on every edit applies to the element that
                            // PresetLookup.find returns from context.presetRoot, not to the pt
                            // element being iterated. This means context must be set before update
                            // whenever a point carries a presAssocID.
                            if (presAssocID != null)
                                ptElem = PresetLookup.find((XmlElement2) context.presetRoot, presAssocID);
                            // keep all children except the text body and the extension list
                            ArrayList mergedChildren = new ArrayList();
                            XmlElement2 t = null;
                            TreeNode2 extLst = null;
                            TreeNode2 cNode = ptElem.getFirstChild();
                            while (cNode != null) {
                                int elemIndex = knownTags.indexOf(cNode.localName);
                                switch (elemIndex) {
                                    case 3:
                                        t = (XmlElement2) cNode;
                                        break;
                                    case 4:
                                        extLst = (XmlElement2) cNode;
                                        break;
                                    // There is no break, so prSet is both remembered for the phldr
                                    // removal below and kept as a child.
                                    case 5:
                                        prSet = cNode;
                                    default:
                                        mergedChildren.add(cNode);
                                        break;
                                }
                                cNode = cNode.getNextSibling();
                            }

                            // The children are re-added without t and extLst, so the new text and
                            // extension elements appended afterwards always come after the kept
                            // children.
                            ptElem.clearChildren();
                            for (int i = 0; i < mergedChildren.size(); i++)
                                ptElem.appendChild((TreeNode2) mergedChildren.get(i));

                            DrawingObject shape = pt.anchor;
                            // A text element is built only when the shape has text and a text
                            // body; otherwise the point is left with no t child.
                            if(!BaseShapeWriter.hasNoText(shape) && shape.getTextBody() != null)
                            {
                                ByteBuffer2 origXml = new ByteBuffer2(0);
                                XmlElement2 textElem;
                                try {
                                    XmlWriter writer = new XmlWriter(origXml, TextCodec.defaultCodec());
                                    TextBodyWriter ser = new TextBodyWriter(writer, pt.anchor, "a", this.styleDef);
                                    String wrapPrefix = "dgm";
                                    // The body is written with the "a" prefix inside a dgm:t
                                    // wrapper. The flush and rewind to offset 0 let the parser
                                    // read the whole buffer from its start.
                                    ser.write(wrapPrefix + ":t");
                                    writer.output.flush();
                                    origXml.seek(0L, 0);
                                    textElem = (XmlElement2) new InputSource(origXml).parse(this.parser, false);
                                }
                                finally {
                                    // The buffer is closed even when writing or parsing throws,
                                    // and the exception still leaves update.
                                    origXml.close();
                                }
                                ptElem.appendChild(textElem);
                                // also remove existing placeholder, if required
                                if(prSet != null && !StringUtil.isNullOrEmpty(shape.getCommentText()))
                                {
                                    TreeNode2 attr;
                                    ItemCollection4 attrs = prSet.getExtension();
                                    for(int i = 0; i < attrs.getCount(); i++)
                                    {
                                        attr = attrs.getItem(i);
                                        if(StringUtil.areEqual(attr.localName, "phldr"))
                                        {
                                            attrs.items.remove(i);
                                            break;
                                        }
                                    }
                                }
                            }

                            // An existing extLst is emptied and reused. Since it was left out of
                            // the rebuilt children, appending it below moves it to the end;
                            // otherwise a new dgm:extLst is created.
                            if(extLst != null)
                                extLst.clearChildren();
                            else {
                                extLst = new XmlElement2(ptElem);
                                extLst.prefix = "dgm";
                                extLst.localName = "extLst";
                            }

                            // DgmNode writes the point's content inside one a:ext element carrying
                            // a fixed uri. The parsed result becomes the single child of the
                            // emptied or new extLst.
                            BaseShapeWriter ws = new DgmNode(pt);
                            ByteBuffer2 extLstData = new ByteBuffer2(0);
                            try {
                                XmlWriter writer = new XmlWriter(extLstData, TextCodec.defaultCodec());
                                writer.startElement(null, "a:ext");
                                writer.attribute("uri", "{E40237B7-FDA0-4F09-8148-C483321AD2D9}");
                                ws.writeContent(writer, "http://schemas.microsoft.com/office/drawing/2010/diagram",true);
                                writer.endElement();
                                writer.output.flush();
                                extLstData.seek(0L, 0);
                                extLst.appendChild(new InputSource(extLstData).parse(this.parser, false));
                            }
                            finally {
                                extLstData.close();
                            }
                            ptElem.appendChild(extLst);
                        }

                    }

                }
            }
        }


    }

    /**
     * Compares id with each point's anchor.name and removes the first match from nodes before
     * returning it. A second pt with the same modelId therefore gets null. A null id returns null
     * without scanning.
     */
    static DrawingRelationships findPtById(ArrayList nodes, String id) {
        if (id != null)
            for (int i = 0; i < nodes.size(); i++) {
                DrawingRelationships pt = (DrawingRelationships) nodes.get(i);
                if (StringUtil.areEqual(pt.anchor.name, id)) {
                    nodes.remove(i);
                    return pt;
                }
            }
        return null;
    }


}
