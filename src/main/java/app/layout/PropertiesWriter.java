package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringUtil;

/** Settings elements of the Word XML settings part that the settings writer hands on. */
public final class PropertiesWriter {
    private PropertiesWriter() {
    }

    /**
     * w:noLineBreaksAfter and w:noLineBreaksBefore with the characters the reader kept; both carry
     * the one language. Empty character lists write nothing. The DOCX settings writer and the
     * WordML (2003) document-properties writer both write them here.
     */
    public static void writeNoLineBreaks(DocumentSettings settings, XmlAttributeWriter writer, String language) {
        writeNoLineBreaks(writer, "w:noLineBreaksAfter", settings.noLineBreaksAfter, language);
        writeNoLineBreaks(writer, "w:noLineBreaksBefore", settings.noLineBreaksBefore, language);
    }

    private static void writeNoLineBreaks(XmlAttributeWriter writer, String name, String characters, String language) {
        if (StringUtil.isNotEmpty(characters)) {
            writer.startElement(name);
            writer.writeAttribute("w:lang", language);
            writer.writeAttribute("w:val", characters);
            writer.endElement(false);
        }
    }

    /**
     * w:rsids: the w:rsidRoot and every w:rsid the reader kept (DocumentPropertyReader.readRsids),
     * as eight hex digits. Nothing is written when the document has neither. The format is the
     * save format the settings part is written for (20 DOCX, 31 the docPr of a WordML document).
     */
    public static void writeRsids(DocumentSettings settings, XmlAttributeWriter writer, int format) {
        IntSet rsids = settings.fontOptions;
        if (settings.rsidRoot == 0 && rsids.values.count == 0) {
            return;
        }
        writer.startElement("w:rsids");
        if (settings.rsidRoot != 0) {
            writer.writeValue("w:rsidRoot", app.codec2.NumberFormats.formatHex8(settings.rsidRoot));
        }
        for (int i = 0; i < rsids.values.count; i++) {
            writer.writeValue("w:rsid", app.codec2.NumberFormats.formatHex8(rsids.valueAt(i)));
        }
        writer.endElement(false);
    }

    /**
     * w:frameset of webSettings, the inverse of FramesetParser.parseFrameset: size, splitter
     * (root only for the border kind, whose 2 raised is the default), layout, title, then the
     * nested framesets and frames in order. A frame's source becomes an external relationship of
     * the given type (frame) on the webSettings part, read back through its r:id.
     */
    public static void writeFrameset(Annotation2 frameset, DocxWriter writer, String frameRelType) throws Exception {
        writeFrameset(frameset, writer, true, frameRelType, true);
    }

    /**
     * The same w:frameset through any writer. Without dereference (WordML) a frame's source file
     * is written as w:val, as FramesetParser reads it then, instead of a relationship id.
     */
    public static void writeFrameset(Annotation2 frameset, XmlAttributeWriter writer, boolean dereference, String frameRelType) throws Exception {
        writeFrameset(frameset, writer, dereference, frameRelType, true);
    }

    private static void writeFrameset(Annotation2 frameset, XmlAttributeWriter writer, boolean dereference, String frameRelType, boolean root) throws Exception {
        writer.startElement("w:frameset");
        writeFrameSize(frameset, writer);
        boolean flat = frameset.priority == 1;
        boolean none = root && frameset.priority == 0;
        if (frameset.order != 0 || frameset.style != null || flat || none) {
            writer.startElement("w:framesetSplitbar");
            if (frameset.order != 0) {
                writer.writeIntVal("w:w", frameset.order);
            }
            if (frameset.style != null) {
                writer.writeValue("w:color", StyleValues.formatColor(frameset.style));
            }
            if (none) {
                writer.writeEmptyElement("w:noBorder");
            }
            if (flat) {
                writer.writeEmptyElement("w:flatBorders");
            }
            writer.endElement(false);
        }
        if (frameset.step == 0) {
            writer.writeValue("w:frameLayout", "rows");
        } else if (frameset.step == 1) {
            writer.writeValue("w:frameLayout", "cols");
        } else {
            writer.writeValue("w:frameLayout", "none");
        }
        if (frameset.alias != null) {
            writer.writeValue("w:title", frameset.alias);
        }
        for (Annotation2 child : frameset.counter.items) {
            if (child.hasEntries()) {
                writeFrameset(child, writer, dereference, frameRelType, false);
            } else {
                writeFrame(child, writer, dereference, frameRelType);
            }
        }
        writer.endElement(false);
    }

    private static void writeFrame(Annotation2 frame, XmlAttributeWriter writer, boolean dereference, String frameRelType) throws Exception {
        writer.startElement("w:frame");
        writeFrameSize(frame, writer);
        if (frame.getLabel() != null) {
            writer.writeValue("w:name", frame.getLabel());
        }
        if (frame.alias != null) {
            writer.writeValue("w:title", frame.alias);
        }
        if (StringUtil.isNotEmpty(frame.link)) {
            if (dereference) {
                String id = ((DocxWriter) writer).part.relationshipSet.add(frameRelType, frame.link, true);
                writer.writeEmptyElement("w:sourceFileName", "r:id", id);
            } else {
                writer.writeValue("w:sourceFileName", frame.link);
            }
        }
        if (frame.width != 0) {
            writer.writeIntVal("w:marW", frame.width);
        }
        if (frame.height != 0) {
            writer.writeIntVal("w:marH", frame.height);
        }
        if (frame.start == 1) {
            writer.writeValue("w:scrollbar", "on");
        } else if (frame.start == 2) {
            writer.writeValue("w:scrollbar", "off");
        }
        if (frame.locked) {
            writer.writeEmptyElement("w:noResizeAllowed");
        }
        if (frame.hidden) {
            writer.writeEmptyElement("w:linkedToFile");
        }
        writer.endElement(false);
    }

    /** FramesetParser.setFrameSizeSpec in reverse: level 2 adds "%", level 3 "*", 0 is unset. */
    private static void writeFrameSize(Annotation2 item, XmlAttributeWriter writer) {
        if (item.level == 0) {
            return;
        }
        String suffix = item.level == 2 ? "%" : item.level == 3 ? "*" : "";
        writer.writeValue("w:sz", item.scale + suffix);
    }

    /**
     * w:divs of webSettings, the inverse of DocumentPropertyReader.readDivs: the reader registers
     * every div in Document2.childList with kind = its parent's id (0 at the top), so the top
     * level is every div whose parent is not registered; the children of a div follow in
     * w:divsChild. Kind 1 of revision is blockQuote, 2 bodyDiv; margins are 1592-1595 (left,
     * right, top, bottom, twips) and the border sides 1350 top, 1360 left, 1370 bottom, 1380 right.
     * WordML writes the same w:divs after its styles.
     */
    public static void writeDivs(EntryRegistry divs, XmlAttributeWriter writer) throws Exception {
        if (divs == null || divs.entries.count == 0) {
            return;
        }
        writer.startElement("w:divs");
        for (int i = 0; i < divs.entries.count; i++) {
            PropertyHolder3 div = divs.entries.valueAt(i);
            if (div.kind == 0 || divs.getEntry(div.kind) == null) {
                writeDiv(divs, div, writer, 0);
            }
        }
        writer.endElement(false);
    }

    private static void writeDiv(EntryRegistry divs, PropertyHolder3 div, XmlAttributeWriter writer, int depth) throws Exception {
        writer.startElement("w:div");
        writer.writeAttribute("w:id", NumberFormats.toPlainString(div.key));
        if (div.revision == 1) {
            writer.writeEmptyElement("w:blockQuote");
        } else if (div.revision == 2) {
            writer.writeEmptyElement("w:bodyDiv");
        }
        ParaProps props = div.getOrCreateProps();
        writer.writeIntVal("w:marLeft", divMargin(props, 1592));
        writer.writeIntVal("w:marRight", divMargin(props, 1593));
        writer.writeIntVal("w:marTop", divMargin(props, 1594));
        writer.writeIntVal("w:marBottom", divMargin(props, 1595));
        writer.writeChildren("w:divBdr", "w:top", props.getOwnValue(1350), "w:left", props.getOwnValue(1360),
                "w:bottom", props.getOwnValue(1370), "w:right", props.getOwnValue(1380));
        // A div whose id is 0 cannot be told from the top level, so its children stay there.
        boolean hasChildren = false;
        if (div.key != 0 && depth < 64) {
            for (int i = 0; i < divs.entries.count; i++) {
                PropertyHolder3 child = divs.entries.valueAt(i);
                if (child != div && child.kind == div.key) {
                    if (!hasChildren) {
                        writer.startElement("w:divsChild");
                        hasChildren = true;
                    }
                    writeDiv(divs, child, writer, depth + 1);
                }
            }
        }
        if (hasChildren) {
            writer.endElement(false);
        }
        writer.endElement(false);
    }

    private static int divMargin(ParaProps props, int key) {
        Object value = props.getOwnValue(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    /**
     * w:shapeDefaults (body) or w:hdrShapeDefaults (headers and footers) with the connector rules,
     * the inverse of ShapeLayoutParser.parseShapeLayout: one o:r per connector that carries a
     * rule (attribute 4156, ShapeBounds4) and sits in the asked story, idref the connector's VML
     * id, then an o:proxy start and an o:proxy end naming the joined shapes (found by the
     * getStyleIndex ids resolveHyperlinks stored, else the idrefs read) with their connection
     * sites. The reader keeps a rule only when both ends are named, so half-joined connectors are
     * left out; nothing is written without rules.
     */
    public static void writeShapeDefaults(XmlAttributeWriter writer, Document document, boolean header) throws Exception {
        java.util.ArrayList<ShapeNode> connectors = new java.util.ArrayList<>();
        java.util.HashMap<Integer, ShapeNode> byId = new java.util.HashMap<>();
        ElementIterator iterator = new ElementIterator<>(new NodeList4<>(document, 18, true));
        while (iterator.hasNext()) {
            ShapeNode shape = (ShapeNode) iterator.next();
            byId.putIfAbsent(shape.getStyleIndex(), shape);
            if (shape.attributes.get(4156) instanceof ShapeBounds4
                    && (shape.findAncestorOfClass(AlignedCell.class) != null) == header) {
                connectors.add(shape);
            }
        }
        boolean started = false;
        int ruleNumber = 0;
        for (ShapeNode connector : connectors) {
            ShapeBounds4 rule = (ShapeBounds4) connector.attributes.get(4156);
            String startRef = proxyRef(byId.get(rule.startShapeId), rule.startId);
            String endRef = proxyRef(byId.get(rule.endShapeId), rule.endId);
            if (startRef == null || endRef == null) {
                continue;
            }
            if (!started) {
                writer.startElement(header ? "w:hdrShapeDefaults" : "w:shapeDefaults");
                writer.startElement("o:shapelayout");
                writer.writeAttributeValue("v:ext", "edit");
                writer.startElement("o:rules");
                writer.writeAttributeValue("v:ext", "edit");
                started = true;
            }
            ruleNumber++;
            writer.startElement("o:r");
            writer.writeAttributeValue("id", "V:Rule" + ruleNumber);
            writer.writeAttributeValue("type", "connector");
            writer.writeAttributeValue("idref", "#" + FormatUtil.nameOf(connector));
            writer.startElement("o:proxy");
            writer.writeAttributeValue("start", "");
            writer.writeAttributeValue("idref", startRef);
            writer.writeAttributeValue("connectloc", Integer.toString(rule.startLocation));
            writer.endElement(false);
            writer.startElement("o:proxy");
            writer.writeAttributeValue("end", "");
            writer.writeAttributeValue("idref", endRef);
            writer.writeAttributeValue("connectloc", Integer.toString(rule.endLocation));
            writer.endElement(false);
            writer.endElement(false);
        }
        if (started) {
            writer.endElement(false);
            writer.endElement(false);
            writer.endElement(false);
        }
    }

    private static String proxyRef(ShapeNode target, String readRef) {
        if (target != null) {
            return "#" + FormatUtil.nameOf(target);
        }
        return StringUtil.isNotEmpty(readRef) ? readRef : null;
    }
}
