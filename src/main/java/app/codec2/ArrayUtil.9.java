package app.codec2;

import app.helpers.Calculations;
import app.layout.AbstractDocxWriter;
import app.layout.AlignmentEnum;
import app.layout.CachedBooleanBlock;
import app.layout.Canvas2;
import app.layout.CloneableFlags;
import app.layout.DmlShape;
import app.layout.DocumentState;
import app.layout.DocxWriter;
import app.layout.DrawingNamespaces;
import app.layout.ElementIterator;
import app.layout.ExtLstWriter;
import app.layout.FillTransform;
import app.layout.GroupShape2;
import app.layout.Label2;
import app.layout.MainDocumentPartWriter;
import app.layout.Namespaces;
import app.layout.NodeList4;
import app.layout.PropertyList2;
import app.layout.RelationshipTypes;
import app.layout.RtfDrawingWriter;
import app.layout.SectionCopy;
import app.layout.SeriesData;
import app.layout.SeriesList;
import app.layout.ShapeElement;
import app.layout.ShapeNode;
import app.layout.StyleProperties2;
import app.layout.StyleSnapshot2;
import app.layout.ViewState;
import app.layout.referenceholders.Ref;
import java.util.ArrayList;

/**
 * Writes DrawingML shapes, pictures, groups, canvases, charts, ink and graphic frames.
 */
public abstract class ArrayUtil {

    /**
     * Writes one drawing node by dispatching on the container's shape kind. Picture, ink and chart
     * branches close their element before returning. The shape, connector, canvas, group and
     * graphic-frame branches leave theirs open.
     */
    public static void writeDrawing(ShapeNode drawing, AbstractDocxWriter writer) throws Exception {
        boolean wordMode;
        // Frame information is written only for a root node, ahead of any graphic wrapper.
        if (drawing.isRoot()) {
            writeFrameInfo(drawing, writer);
        }
        // a:graphic and a:graphicData are opened here but not closed in this method. The
        // graphicData uri is chosen from the container's shape kind.
        if (RtfDrawingWriter.isGroupShapeChild(drawing)) {
            // open the graphic and graphicData wrappers
            DocxWriter output = writer.currentPart;
            // A count of 2 selects word mode. The branches below re-derive this flag from the
            // writer rather than passing it down.
            wordMode = writer.getCount() == 2;
            output.startElement("a:graphic");
            output.writeAttribute("xmlns:a", Namespaces.uriFor(6, wordMode));
            output.startElement("a:graphicData");
            output.writeAttribute("uri", DrawingNamespaces.getNamespace(drawing.container.getShapeKind(), wordMode));
        }
        switch (drawing.container.getShapeKind()) {
            case 0:
            case 1:
            case 8: {
                ShapeElement dmlNode = drawing.container;
                if ((dmlNode.getShapeKind() == 0) || (dmlNode.getShapeKind() == 8) || (dmlNode.getShapeKind() == 1)) {

                    DmlShape dml = (DmlShape) dmlNode;
                    boolean wordProcessing = writer.getCount() == 2;
                    String tag = null;
                    String prefix = null;
                    // The element name comes from the shape's own nodeType, not the container
                    // kind. Any type other than 0, 1 or 8 throws before anything is written.
                    switch (dml.nodeType) {
                        case 0:
                            tag = "a:sp";
                            prefix = "a";
                            break;
                        case 1:
                            tag = "a:cxnSp";
                            prefix = "a";
                            break;
                        case 8:
                            // A word processing shape uses the wp prefix in word mode and the wps
                            // prefix otherwise.
                            prefix = wordProcessing ? "wp" : "wps";
                            tag = StringFormatter.format("{0}:wsp", prefix);
                            break;
                        default:
                            throw new IllegalArgumentException("Unexpected Dml node type.");
                    }
                    DocxWriter output = writer.currentPart;
                    output.startElement(tag);
                    // The wps namespace is declared only outside word mode, since word mode uses
                    // the wp prefix.
                    if ((dml.nodeType == 8) && (!wordProcessing)) {
                        output.writeAttribute("xmlns:wps", DrawingNamespaces.getNamespace(8, false));
                    }

                    //Non visual properties
                    writeNonVisualGroup(prefix, dml, writer);
                    wordMode = writer.getCount() == 2;
                    // The prefix is reset for the shape properties. Shapes and connectors use "a",
                    // and word processing shapes follow the same wp/wps rule as the element name.
                    prefix = "pic";

                    switch (dml.nodeType) {
                        case 0:
                        case 1:
                            prefix = "a";
                            break;
                        case 2:
                            // pictures keep the pic prefix
                            break;
                        case 8:
                            prefix = wordMode ? "wp" : "wps";
                            break;
                        default:
                            throw new IllegalArgumentException("Unexpected Dml node type.");
                    }
                    RtfDrawingWriter.writeShapeProperties(prefix, dml, writer);

                    // Only container kind 0 writes a text body here. Connectors and word
                    // processing shapes do not.
                    if (drawing.container.getShapeKind() == 0) {
                        //write the text body of the shape
                        RtfDrawingWriter.writeTextShape((DmlShape) drawing.container, writer);
                    }

                    writeDmlNode(dml, writer);

                    // Own text content wins over a link. The txbx id is written only when
                    // pendingLeft is nonzero, and txbxContent is left open for the text that
                    // follows.
                    if (drawing.hasTextContent()) {
                        output.startElement(wordProcessing ? "wp:txbx" : "wps:txbx");
                        if (drawing.pendingLeft != 0) {
                            output.writeIntAttr("id", drawing.pendingLeft);
                        }
                        output.startElement(wordProcessing ? "wne:txbxContent" : "w:txbxContent");
                    } else if (drawing.pendingRight > 0) {
                        //linked text box
                        output.startElement(wordProcessing ? "wp:linkedTxbx" : "wps:linkedTxbx");
                        if (drawing.pendingRight != 0) {
                            output.writeIntAttr("id", drawing.pendingRight);
                        }
                        if (drawing.lastCode != 0) {
                            output.writeIntAttr("seq", drawing.lastCode);
                        }
                        output.endElement(false);
                    }
                } else {
                    throw new IllegalArgumentException("Unexpected Dml node type.");
                }
                break;
            }

            case 5:
            case 10: {
                ShapeElement canvasNode = drawing.container;
                int kindCode = canvasNode.getShapeKind();
                wordMode = writer.getCount() == 2;
                if (kindCode != 5 && kindCode != 10) {
                    throw new IllegalArgumentException("Unexpected canvas shape type.");
                }

                String canvasPrefix = "wp";
                if (!wordMode) {
                    canvasPrefix = "wpc";
                }
                String prefix = "a";
                String tag = wordMode ? "wp:wpc" : "wpc:wpc";
                // Kind 5 is a locked canvas written as lc:lockedCanvas, and its children use the
                // "a" prefix. Kind 10 is a word processing canvas, whose prefix follows word mode.
                if (kindCode == 5) {
                    tag = "lc:lockedCanvas";
                }
                else {
                    prefix = canvasPrefix;
                }

                Canvas2 canvas = (Canvas2) canvasNode;

                XmlWriter xw = writer.currentPart;
                xw.startElement(tag);
                if (kindCode == 5) {
                    xw.writeAttributeValue("xmlns:lc", DrawingNamespaces.getNamespace(5, wordMode));
                }

                if (kindCode == 10){
                    // No bg element is written when the background fill type is 6.
                    if (canvas.getBackgroundFill().getType() != 6){
                        xw = writer.currentPart;
                        xw.startElement(writer.getCount() == 2 ? "wp:bg" : "wpc:bg");
                        writeFill(canvas.getBackgroundFill(), writer, false);
                        xw.endElement(false);
                    }
                    // The whole element is written only when the canvas has line properties.
                    if (canvas.fill != null){
                        xw = writer.currentPart;
                        xw.startElement(writer.getCount() == 2 ? "wp:whole" : "wpc:whole");
                        writeLineProperties("a:ln", canvas.fill, writer);
                        xw.endElement(false);
                    }
                }

                writeNonVisualGroup(prefix, canvas, writer);
                // Group shape properties are written for the locked canvas only.
                if (kindCode != 10) {
                    RtfDrawingWriter.writeGroupShapeProperties(prefix, canvas, writer);
                }
                break;
            }
            case 2: {
                ShapeElement picNode = drawing.container;
                if (picNode.getShapeKind() == 2) {
                    String prfxname = "pic";
                    ShapeNode groupNode = drawing.findRootShape();
                    //a picture inside a locked canvas uses the a prefix
                    if ((groupNode != null) && (groupNode.container.getShapeKind() == 5)) {
                        prfxname = "a";
                    }
                    String name = StringFormatter.format("{0}:pic", prfxname);
                    CachedBooleanBlock pic = (CachedBooleanBlock) picNode;
                    DocxWriter output = writer.currentPart;
                    wordMode = writer.getCount() == 2;

                    output.startElement(name);
                    // xmlns:pic is declared even when the element uses the "a" prefix inside a
                    // locked canvas.
                    output.writeAttribute("xmlns:pic", DrawingNamespaces.getNamespace(2, wordMode));

                    writeNonVisualGroup(prfxname, pic, writer);

                    //image data
                    writeImageData(prfxname, pic.imageData, writer);

                    //shape properties
                    RtfDrawingWriter.writeShapeProperties(prfxname, pic, writer);

                    //extensions
                    ExtLstWriter.writeExtLst(pic.extensions, writer);

                    writeDmlNode(pic, writer);

                    output.endElement(false);
                } else {
                    throw new IllegalArgumentException("Unexpected Dml node type.") ;
                }
                break;
            }

            case 11: {
                DocxWriter outputInk;
                ViewState ink = (ViewState)drawing.container;

                 outputInk = writer.currentPart;
                 wordMode = writer.getCount() == 2;
                 String strRelId = "r:id";

                outputInk.startElement("w14:contentPart");
                outputInk.writeAttribute("bwMode", AlignmentEnum.toBwMode(ink.type));

                // The new part keeps the content type of the cached ink part.
                String contentType = ink.cache.contentType;
                //Copy the referenced ink part under a new name

                String newRelType = RelationshipTypes.lookup(19, writer.getCount() == 2);
                // Ink parts are numbered per relationship type, as ink/ink1.xml, ink/ink2.xml, and
                // so on.
                String name = StringFormatter.format("ink/ink{0}.xml", writer.nextNameIndex(newRelType));

                OpcPackageRelationships parts = writer.document.parts;
                PackagePart currentPart = writer.currentPart.part;
                String path = null;
                // The name is resolved against the current part's name. With no current part it is
                // used as given, and the relationship goes on the package root instead.
                if (currentPart != null) {
                    path = OpcPackageRelationships.resolveRelative(currentPart.partName, name);
                } else {
                    path = name;
                }
                PackagePart part = new PackagePart(path, contentType);
                parts.partSet.entries.put(part.partName, part);

                OpcPackageRelationshipsWithLookup partRelations = null;
                if (currentPart != null) {
                    partRelations = currentPart.relationshipSet;
                }
                else
                {
                    partRelations = parts.rootRelationships;
                }

                String strRid = partRelations.register(newRelType,part.partName,false);

                //Copy binary data
                PackagePart oldPart = ink.cache ;
                // The new part takes the same stream reference as the cached part rather than
                // re-reading it.
                part.stream = oldPart.stream;

                //Copy any additional parts from the ink part
                AbstractDocxWriter.mergeRenamedParts(oldPart, ink.entries, part, writer);

                // r:id can only be written after the relationship is registered, so the bwMode
                // attribute comes first and the namespace declarations follow.
                outputInk.writeAttribute(strRelId, strRid);
                outputInk.writeAttribute("xmlns:r", Namespaces.uriFor( 0 , wordMode) );
                outputInk.writeAttribute("xmlns:w14", Namespaces.uriFor( 20 , wordMode) );

                //Non visual properties
                writeNonVisualGroup("w14", ink, writer);

                writeTransform2D("w14:xfrm", ink.getTransform(), writer);

                //extensions
                ExtLstWriter.writeExtLstWithNamespace("w14", null, ink.extensions, writer);

                outputInk.endElement(false);
                break;
            }
            case 3:
            case 9: {
                ShapeElement groupNode = drawing.container;
                int kindCode = groupNode.getShapeKind();
                if ((kindCode == 3) || (kindCode == 9)) {
                    wordMode = writer.getCount() == 2;

                    //find the root shape node through the enclosing group nodes
                    ShapeNode rootNode = null;
                    ShapeNode parentNode =  drawing;
                    // Walk upward while the parent is a group-like node (types 18 or 17) to find
                    // the root shape. Stop at the first root, or when the parent is any other
                    // type. In that second case rootNode stays null. Every node reached here that
                    // is not a root must have a parent.
                    while (true) {
                        if (parentNode.isRoot()) {
                            rootNode = parentNode;
                            break;
                        } else if ((parentNode.getParentNode().getNodeType() == 18) || (parentNode.getParentNode().getNodeType() == 17)) {
                            parentNode = (ShapeNode) parentNode.getParentNode();
                        } else {
                            break;
                        }
                    }

                    int rootType;
                    if (rootNode != null) {
                        rootType = rootNode.container.getShapeKind();
                    } else {
                        // With no root found, the group's own kind decides the prefix rule below.
                        rootType = kindCode;
                    }

                    String strKind = "grpSp";
                    String prefix = "a";
                    // Any kind other than 3 here is 9, a word processing group named wgp.
                    if (kindCode != 3) {
                        //word processing group
                        strKind = "wgp";
                        prefix = wordMode ? "wp" : "wpg";
                    }

                    // A word processing canvas or group root forces the wp/wpg prefix even on a
                    // plain grpSp. For example, kind 3 under a kind 9 root outside word mode
                    // becomes "wpg:grpSp".
                    if ((rootType == 10) || (rootType == 9)) {
                        //root is a word processing canvas or group
                        prefix = wordMode ? "wp" : "wpg";
                    }

                    String str2 = StringFormatter.format("{0}:{1}", prefix, strKind);

                    GroupShape2 map2 = (GroupShape2) groupNode;
                    DocxWriter output = writer.currentPart;
                    output.startElement(str2);
                    // Only kind 9 declares xmlns:wpg here, whatever prefix was chosen above.
                    if (kindCode == 9) {
                        output.writeAttribute("xmlns:wpg", DrawingNamespaces.getNamespace(9, wordMode));
                    }

                    //Non visual properties
                    writeNonVisualGroup(prefix, map2, writer);

                    //group shape properties
                    RtfDrawingWriter.writeGroupShapeProperties(prefix, map2, writer);
                }
                else {
                    throw new IllegalArgumentException("Unexpected group shape type.");
                }
                break;
            }
            case 6:
            case 13: {
                DocxWriter output = writer.currentPart;
                wordMode = writer.getCount() == 2;
                int drawingKind = drawing.container.getShapeKind();
                // Kind 13 writes the cx chart element and a chartEx part. Kind 6 writes the c
                // form.
                boolean isJ = (drawingKind == 13);
                String prefix = isJ ? "cx" : "c";
                output.startElement(prefix+":chart");
                output.writeAttribute("xmlns:"+prefix, Namespaces.uriFor(isJ ? 28 : 9,wordMode));
                output.writeAttribute("xmlns:r", Namespaces.uriFor(0,wordMode));

                String contentRel = RelationshipTypes.lookup(isJ ? 53 : 21,wordMode);
                // Chart parts are numbered per relationship type: kind 13 gives chartEx1.xml,
                // chartEx2.xml, and other charts give chart1.xml, chart2.xml.
                String path = StringFormatter.format("/word/charts/{0}{1}.xml", isJ ? "chartEx" : "chart", writer.nextNameIndex(contentRel));

                Ref<String> rId = new Ref<>(null);
                String contentType = isJ
                        ? "application/vnd.ms-office.chartex+xml"
                        : "application/vnd.openxmlformats-officedocument.drawingml.chart+xml";
                DocxWriter output2 = writer.createPartWriter(writer.currentPart.part,path,contentType,contentRel,rId);
                // The relationship id is filled in by createPartWriter through the Ref, so the
                // part must be created before the r:id attribute can be written.
                output.writeAttribute("r:id",rId.value);

                //switch to the chart part
                writer.writerStack.push(writer.currentPart);
                writer.currentPart = output2;
                // Any other container type writes no chart content, but the part and the r:id
                // reference have still been created.
                Label2 chart = Label2.class.isInstance(drawing.container) ? (Label2) drawing.container : null;
                if (chart != null){
                    DocxWriter chartOutput = writer.currentPart;
                    wordMode = writer.getCount() == 2;
                    boolean isCompact = chart.compact;
                    chartOutput.startStandaloneElement(qualifyName("chartSpace", isCompact));
                    chartOutput.writeAttribute("xmlns:" + suffixFor(isCompact), Namespaces.uriFor(chart.compact ? 28 : 9, wordMode));
                    chartOutput.writeAttribute("xmlns:a", Namespaces.uriFor( 6 , wordMode));
                    chartOutput.writeAttribute("xmlns:r", Namespaces.uriFor( 0 , wordMode));

                    if (isCompact){
                        DocxWriter dataOutput = writer.currentPart;
                        dataOutput.startElement(qualifyName("chartData", isCompact));
                        writeExternalData(chart, writer);
                        for (SeriesList eval:chart.getExtra()){
                            DocxWriter seriesOutput = writer.currentPart;
                            seriesOutput.startElement(qualifyName("data", isCompact));
                            seriesOutput.writeIntAttr("id", eval.id);
                            for (SeriesData entry : eval.entries) {
                                writeDataEntry(entry.value, writer, true);
                            }
                            Calculations.writeConfigPair(suffixFor(isCompact), null, eval.items, writer, "data", isCompact, seriesOutput, false);
                        }
                        Calculations.writeConfigPair(suffixFor(isCompact), null, chart.getExtra().items, writer, "chartData", isCompact, dataOutput, false);
                    }else {
                        chartOutput.writeElementValues(qualifyName("date1904", isCompact), "val", chart.date1904);

                        chartOutput.writeElementValues(qualifyName("lang", isCompact), "val", chart.lang);

                        chartOutput.writeElementValues(qualifyName("roundedCorners", isCompact), "val", chart.roundedCorners);

                        isCompact = chart.compact;
                        // A non-negative minValue wraps the style in mc:AlternateContent: the
                        // c14:style choice holds minValue and the plain style fallback holds
                        // level. Otherwise a style element is written only when level is not 2.
                        if (chart.minValue >= 0) {
                            wordMode = chartOutput.mode == 2;

                            chartOutput.startElement("mc:AlternateContent");
                            chartOutput.writeAttribute("xmlns:mc", Namespaces.uriFor( 14 , wordMode));
                            chartOutput.startElement("mc:Choice");
                            chartOutput.writeAttribute("Requires", "c14");
                            chartOutput.writeAttribute("xmlns:c14", Namespaces.uriFor( 25 , wordMode));
                            // c14:style is closed only when writeAttributesValues returns true.
                            if (chartOutput.writeAttributesValues("c14:style", "val", chart.minValue)) {
                                chartOutput.endElement(false);
                            }
                            chartOutput.endElement(false);
                            chartOutput.startElement("mc:Fallback");
                            chartOutput.writeElementValues(qualifyName("style", isCompact), "val", chart.level);
                            chartOutput.endElement(false);
                            chartOutput.endElement(false);
                        }
                        else {
                            if (chart.level != 2) {
                                chartOutput.writeElementValues(qualifyName("style", isCompact), "val", chart.level);
                            }
                        }
                        writeColorMap(chart.binding,writer,isCompact);

                        if (chart.border != null) {
                            DocxWriter pivotOutput = writer.currentPart;
                            pivotOutput.writeElement(Calculations.configureTwoFlags("pivotSource", isCompact, pivotOutput, "name", isCompact), chart.border.count);

                            pivotOutput.writeElementValues(qualifyName("fmtId", isCompact), "val", chart.border.formatId);

                            Calculations.writeConfigPair(suffixFor(isCompact), null, chart.border.items, writer, "pivotSource", isCompact, pivotOutput, false);
                        }

                        if (chart.fill != null) {
                            CloneableFlags props = chart.fill;
                            // The protection element exists only if at least one flag is set. Each
                            // child is then written from its own flag, and the element opened with
                            // chartObject is closed at the end.
                            if (props.flagA || (props.flagB || props.flagC || props.flagD || props.flagE)) {
                                writeOptionalValue(Calculations.configureTwoFlags("protection", isCompact, chartOutput, "chartObject", isCompact), props.flagA, chartOutput);

                                writeOptionalValue(qualifyName("data", isCompact), props.flagB, chartOutput);

                                writeOptionalValue(qualifyName("formatting", isCompact), props.flagC, chartOutput);

                                writeOptionalValue(qualifyName("selection", isCompact), props.flagD, chartOutput);

                                writeOptionalValue(qualifyName("userInterface", isCompact), props.flagE, chartOutput);

                                qualifyName("protection", isCompact);
                                chartOutput.endElement(false);
                            }
                        }
                    }

                    writeChart(chart.parent, writer, isCompact);

                    writeShapeProperties(chart.getFormat(), writer, isCompact, null);

                    writeShadow(chart.getShadow2(), writer, isCompact);

                    // The color map goes after the shadow in the compact form, but before the
                    // pivot source in the standard form.
                    if (isCompact) {
                        writeColorMap(chart.binding, writer, isCompact);
                        if (chart.getItems().size() != 0) {
                            DocxWriter overridesOutput = writer.currentPart;
                            isCompact = chart.compact;

                            overridesOutput.startElement(qualifyName("fmtOvrs", isCompact));
                            for (StyleSnapshot2 format : chart.getItems()) {
                                DocxWriter overrideOutput = writer.currentPart;
                                overrideOutput.startElement(qualifyName("fmtOvr", isCompact));

                                overrideOutput.writeIntAttr("idx", format.lineCount);

                                if (format.layoutBox != null) {
                                    writeShapeProperties(format.layoutBox, writer, isCompact, null);
                                }
                                Calculations.writeConfigPair(suffixFor(isCompact), null, format.styleMap, writer, "fmtOvr", isCompact, overrideOutput, false);
                            }
                            qualifyName("fmtOvrs", isCompact);
                            overridesOutput.endElement(false);
                        }
                    }
                    else {
                        writeExternalData(chart, writer);
                    }

                    //Write drawing shapes for this chart
                    if (drawing.getChildNodes().getCount() != 0) {
                        //Custom part in the drawings folder
                        String name = RelationshipTypes.lookup(37,writer.getCount() == 2);
                        String text = StringFormatter.format("/word/drawings/drawing{0}.xml", writer.nextNameIndex(name));

                        Ref<String> toBeValid = new Ref<String>(null);
                        DocxWriter output1 = writer.createPartWriter(writer.currentPart.part, text, "application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml", name, toBeValid);
                        // The userShapes reference is written into the chart part before switching
                        // to the new drawing part.
                        String strRId = toBeValid.value;
                        writer.currentPart.writeElementValues(qualifyName("userShapes", isCompact),
                                "r:id", strRId);

                        writer.writerStack.push(writer.currentPart);
                        writer.currentPart = output1;

                        wordMode = writer.getCount() == 2;
                        output1.writer.write("\"yes\"");

                        output1.startElement("c:userShapes");
                        output1.writeAttribute("xmlns:c", Namespaces.uriFor(9, wordMode));
                        output1.writeAttribute("xmlns:a", Namespaces.uriFor( 6 , wordMode));

                        NodeList4 nodes = drawing.getChildNodes();
                        ElementIterator it4 = new ElementIterator<>(nodes);
                        while (it4.hasNext()) {
                            ShapeNode rtfDrawing = (ShapeNode) it4.next();
                            DocxWriter anchorOutput = writer.currentPart;

                            wordMode = writer.getCount() == 2;

                            // A sortIndex of 0 selects an absolute-size anchor; any other value
                            // selects a relative-size anchor. Both take a from point and a to
                            // point.
                            anchorOutput.startElement(rtfDrawing.sortIndex == 0 ? "cdr:absSizeAnchor" : "cdr:relSizeAnchor");
                            anchorOutput.writeAttribute("xmlns:cdr", Namespaces.uriFor(26, wordMode));
                            writePoint("cdr:from", rtfDrawing.cacheStamp, anchorOutput);
                            writePoint("cdr:to", rtfDrawing.cacheStampAlt,anchorOutput);
                            //Drawing shapes in shape element
                            writeShape(rtfDrawing, writer);
                            anchorOutput.endElement(false);
                        }
                        output1.close();
                        writer.popWriter();
                    }

                    // A chart theme is written only when the chart carries a document state.
                    if (chart.document != null) {
                        DocumentState theme = chart.document;

                        //Theme for the chart
                        MainDocumentPartWriter.writeTheme(theme, writer, true);
                    }

                    // A colors part is created only when the chart has a section copy. Its id and
                    // meth attributes come from the copy's label and title.
                    if (chart.section != null) {
                        SectionCopy style = chart.section;
                        String name = RelationshipTypes.lookup(51,writer.getCount() == 2);
                        String path1 = StringFormatter.format("chart/colors{0}.xml", writer.nextNameIndex(name));

                        Ref<String> string3 = new Ref<>(null);
                        DocxWriter output3 = writer.createPartWriter(writer.currentPart.part, path1, "application/vnd.ms-office.chartcolorstyle+xml", name, string3);
                        writer.writerStack.push(writer.currentPart);
                        writer.currentPart = output3;

                        output3.startElement("cs:colorStyle");
                        output3.writeAttribute("xmlns:cs", "http://schemas.microsoft.com/office/drawing/2012/chartStyle");
                        wordMode = writer.getCount() == 2;
                        output3.writeAttribute("xmlns:a", Namespaces.uriFor( 6 , wordMode));
                        output3.writeAttribute("meth", style.title);
                        output3.writeAttribute("id", style.label);

                        //Colors
                        if (style.columns != null) {
                            for (FillTransform color : style.columns) {
                                writeColor("a", color, writer);
                            }
                        }
                        //Variations
                        if (style.tabs != null) {
                            for (PropertyList2 variation : style.tabs) {
                                XmlWriter output4 = writer.currentPart;
                                output4.startElement("cs:variation");
                                // A null variation list is replaced with an empty one on the model
                                // itself, so writeExtensions never receives null and later reads
                                // see the list.
                                if (variation.children == null) {
                                    variation.children = new ArrayList<>();
                                }
                                writeExtensions("a", variation.children, writer);
                                output4.endElement(false);
                            }
                        }

                        ExtLstWriter.writeExtLstWithNamespace("cs", null, style.items, writer);
                        output3.endElement(false);

                        output3.writer.close();
                        writer.popWriter();
                    }

                    // A style part is created only when the chart has text style properties.
                    if (chart.textStyle != null) {
                        StyleProperties2 style = chart.textStyle;
                        String name = RelationshipTypes.lookup(50,writer.getCount() == 2);
                        String path1 = StringFormatter.format("chart/style{0}.xml", writer.nextNameIndex(name));

                        Ref<String> string4 = new Ref<>(null);
                        DocxWriter output5 = writer.createPartWriter(writer.currentPart.part, path1, "application/vnd.ms-office.chartstyle+xml", name, string4);
                        writer.writerStack.push(writer.currentPart);
                        writer.currentPart = output5;

                        output5.startElement("cs:chartStyle");
                        output5.writeAttribute("xmlns:cs", "http://schemas.microsoft.com/office/drawing/2012/chartStyle");
                        wordMode = writer.getCount() == 2;
                        output5.writeAttribute("xmlns:a", Namespaces.uriFor( 6 , wordMode));
                        output5.writeAttribute("id", style.name);

                        writeShapeStyle(style.getOrCreateLevel(0), "axisTitle", writer);

                        writeShapeStyle(style.getOrCreateLevel(1), "categoryAxis", writer);

                        // The name and level pairs run in ascending order from 2 (chartArea) to 8,
                        // ending with dataPointMarker. dataPointMarkerLayout must follow them and
                        // come before level 9.
                        writeShapeStyle(Calculations.writeThreeFields(Calculations.writeThreeFields( style.getOrCreateLevel(2),"chartArea", writer, style,3, "dataLabel",writer, 4,  "dataLabelCallout", writer,5),"dataPoint",writer, style,6,"dataPoint3D",writer,7,"dataPointLine",writer,8) ,"dataPointMarker",writer);
                        if (style.cache != null) {
                            //Data point marker layout
                            output5 = writer.currentPart;
                            output5.startElement(formatCsKey("dataPointMarkerLayout"));
                            // symbol is written only when it has text, and size only when it is
                            // positive. A zero size leaves the attribute out.
                            if (StringUtil.hasText(style.cache.symbol)) {
                                output5.writeAttribute("symbol", style.cache.symbol);
                            }
                            if (style.cache.size > 0) {
                                output5.writeIntAttr("size", style.cache.size);
                            }

                            formatCsKey("dataPointMarkerLayout");

                            output5.endElement(false);
                        }

                        writeShapeStyle(style.getOrCreateLevel(9), "dataPointWireframe", writer);

                        writeShapeStyle(style.getOrCreateLevel(10), "dataTable", writer);

                        // This chain continues from level 11 (downBar) up to 29, ending with wall,
                        // in the same ascending name order.
                        writeShapeStyle(Calculations.writeThreeFields(Calculations.writeThreeFields(Calculations.writeThreeFields(Calculations.writeThreeFields(Calculations.writeThreeFields(Calculations.writeThreeFields(style.getOrCreateLevel(11), "downBar", writer, style,12, "dropLine",writer,  13, "errorBar",writer, 14),"floor",writer,style,15,"gridlineMajor",writer,16,"gridlineMinor",writer,17) ,"hiLoLine",writer,style,18,"leaderLine",writer,19,"legend",writer, 20) ,"plotArea",writer, style,21,"plotArea3D",writer,22,"seriesAxis",writer,23),"seriesLine",writer,style,24,"title",writer,25,"trendline",writer,26 ),"trendlineLabel", writer,style,27,"upBar",writer,28,"valueAxis",writer,29),"wall",writer);

                        ExtLstWriter.writeExtLstWithNamespace("cs", null, style.levels, writer);

                        output5.endElement(false);
                        output5.writer.close();
                        writer.popWriter();
                    }
                    ExtLstWriter.writeExtLstWithNamespace(suffixFor(isCompact), null, chart.extensions, writer);
                    //close the chart part
                    chartOutput.close();
                }
                // This runs even when the container is not a Label2, matching the push above.
                // Otherwise c:chart would be closed on the chart part's writer.
                writer.popWriter();
                output.endElement(false);
                break;
            }
            case 7: // Diagram
                ShapeElement diagramNode = drawing.container;
                writeDiagram(diagramNode, writer);
                break;

            case 12: {
                ShapeElement gframeNode = drawing.container;
                String graphicFramePrefix = RtfDrawingWriter.getDrawingPrefix(writer, gframeNode);
                writer.currentPart.startElement(StringFormatter.format("{0}:graphicFrame", graphicFramePrefix));
                GroupShape2 map = (GroupShape2) gframeNode;
                writeNonVisualGroup(graphicFramePrefix, map, writer);
                // The transform is left out when the frame has an image fill.
                if (!map.hasImageFill()) {
                    //Transform
                    writeTransform2D(StringFormatter.format("{0}:xfrm", graphicFramePrefix), map.transform, writer);
                }
                break;
            }

            default:
                // Kinds 4 and any value above 13 are rejected before any output for this node.
                throw new IllegalArgumentException("Unexpected DrawingML type.");
        }
    }


}
