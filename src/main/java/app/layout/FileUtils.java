package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ItemList;
import app.codec2.NameMatcher;
import app.codec2.NumberFormats;
import app.codec2.RegexGroups;
import app.codec2.StringUtils2;
import java.util.ArrayList;

public final class FileUtils {
    public CommentStore store;
    public ArrayList<Node2> nodes = new ArrayList<>();
    public DocumentSaver saver;

    public FileUtils(DocumentSaver saver, CommentStore store) {
        this.store = store;
        this.saver = saver;
    }

    /**
     * run must carry a Bounds3 under attribute 885, as parseFieldCode stores it. The array is
     * filled exactly once per slot: with 2 fill runs and 1 stroke run the capacity is 9, the fill
     * runs take 2 and 3, "),"  takes 4, the stroke run 5, ")" 6, the ContentNode 7 and the
     * ReversedSymbol 8.
     */
    public static Node2[] buildFieldRuns(TextSpan2 run) {
        Bounds3 fields = (Bounds3) run.properties.get(885);
        Document2 document = run.getDocument();
        // field start, instruction, base runs, separator, ruby runs, closing run, separator and field end
        int capacity = 6 + fields.fillStyle.getCount() + fields.strokeStyle.getCount();

        Node2[] result = new Node2[capacity];

        // Attribute 190 carries the model's width onto every structural node, and each node gets
        // its own copy3() result.
        ChartDefaults2 attributes = new ChartDefaults2();
        attributes.setAttribute(190, fields.width);
        result[0] = new TextLine(document, (ChartDefaults2) attributes.copy3(), 49);
        String instruction = StringUtils2.format("EQ \\* jc{0} \\* \"Font:{1}\" \\* hps{2} \\o\\ad(\\s\\up {3}(", new Object[]{fields.left, run.getCursor().getFontName(), fields.top, Integer.valueOf(fields.height / 2)});
        result[1] = new TextSpan2(document, instruction, (ChartDefaults2) attributes.copy3());
        int index = 2;
        for (NamedStyle style : fields.fillStyle) {
             result[index++] = new TextSpan2(document, style.name, (ChartDefaults2) style.properties.copy3());
        }
        result[index++] = new TextSpan2(document, "),", (ChartDefaults2) attributes.copy3());
        for (NamedStyle style2 : fields.strokeStyle) {
             result[index++] = new TextSpan2(document, style2.name, (ChartDefaults2) style2.properties.copy3());
        }
        result[index++] = new TextSpan2(document, ")", (ChartDefaults2) attributes.copy3());
        result[index++] = new ContentNode(document, (ChartDefaults2) attributes.copy3(), 49);
        result[index] = new ReversedSymbol(document, (ChartDefaults2) attributes.copy3(), 49, true);
        return result;
    }
    public static void parseFieldCode(DocRange range) throws Exception {
        FieldInstruction2 fieldView = FieldFactory.create(range.startNode, range.separatorNode, range.endNode);
        String instruction = fieldView.getInstructionText();
        ItemList matches = NameMatcher.findAll(instruction, "EQ\\s*\\\\\\*\\s*jc([0-5]{1})\\s*\\\\\\*\\s*\\x22Font\\:(.*)\\x22\\s\\\\\\*\\shps([0-9]+)\\s*\\\\o\\s*(\\\\a[ldr]{1})?\\(\\\\s\\\\up\\s*([0-9]+)\\((.*)\\),\\s*(.*)\\)");
        if (matches.getCount() != 1) {
            return;
        }
        RegexGroups groups = matches.getEntry(0).getGroups();
        Document2 document = range.startNode.getDocument();
        Bounds3 fieldModel = new Bounds3();
        fieldModel.left = NumberFormats.parseIntTrimmed(groups.group(1).text);
        fieldModel.top = NumberFormats.parseIntTrimmed(groups.group(3).text);
        int height = NumberFormats.parseIntTrimmed(groups.group(5).text);
        fieldModel.height = height * 2;
        // Width and flags come from properties resolved on the field start node, not from the
        // instruction text.
        fieldModel.width = (Integer) ListUtil.resolveProperty(range.startNode, 190);
        fieldModel.flags = (Integer) ListUtil.resolveProperty(range.startNode, 390);
        ElementRange contentRange = fieldView.getRange(0);
        // Only the length of each group's text matters to addSegmentsForRange; the group's level
        // value is passed as the starting character offset it counts through the field's range.
        String fillStyleName = groups.group(6).text;
        int fillStyleIndex = groups.group(6).level;
        addSegmentsForRange(fillStyleName, fillStyleIndex, contentRange, fieldModel.fillStyle);
        String strokeStyleName = groups.group(7).text;
        int strokeStyleIndex = groups.group(7).level;
        addSegmentsForRange(strokeStyleName, strokeStyleIndex, contentRange, fieldModel.strokeStyle);
        TextSpan2 tr = new TextSpan2(document, "", (ChartDefaults2) range.startNode.properties.copy3());
        tr.properties.setAttribute(885, fieldModel);
        // The carrier run is inserted while the start node is still attached, because the start
        // node is the reference point; the next call removes the field from start to end.
        range.startNode.getParentNode().insertChild(tr, range.startNode, false);
        RangeRemover.removeRangeBetween(range.startNode, true, range.endNode, true, 0);
    }

    public static void writeFieldResult(Document2 document, Bounds3 fieldModel, FormattedNode resultParaP, boolean stackedText) {
        NamedStyle style;
        String text;
        ChartDefaults2 attributesNode;
        // Stacked text writes the fill runs with top as the line limit; otherwise the stroke runs
        // are written with width as the limit. Each list's first run supplies the properties for
        // the whole output.
        if (stackedText) {
            style = fieldModel.fillStyle.first();
            attributesNode = (ChartDefaults2) style.properties.copy3();
            attributesNode.setLineLimit(fieldModel.top);
            text = fieldModel.fillStyle.getText();
        } else {
            style = fieldModel.strokeStyle.first();
            attributesNode = (ChartDefaults2) style.properties.copy3();
            attributesNode.setLineLimit(fieldModel.width);
            text = fieldModel.strokeStyle.getText();
        }
        int type = fieldModel.left;
        if (type == 1 || type == 2) {
            int fillTextLen = fieldModel.fillStyle.getText().length();
            int strokeTextLen = fieldModel.strokeStyle.getText().length();
            int rotate = 0;
            // When both texts have the same length, each character becomes its own run, and in
            // stacked mode every character after the first first adds a view mode to the parent
            // node's shape properties.
            if (fillTextLen == strokeTextLen) {
                int i = 0;
                while (i < text.length()) {
                    if (i > 0 && stackedText) {
                        applyTextDirection((VmlShapeProperties) ((FormattedNode) resultParaP.getParentNode()).visitor, fieldModel.left);
                    }
                    int next = i + 1;
                    appendText(text.substring(i, next), document, attributesNode, resultParaP);
                    i = next;
                }
            } else {
                // The two extents are compared, and the per-character share of the difference,
                // times 5 for jc 1 or 4 for jc 2, goes into attribute 150. It is set only when the
                // side being written is the shorter one. Example: stroke of 3 chars at width 20
                // gives 60, fill of 2 chars at top 10 gives 20, so diff is 40; stacked, ls = 40 /
                // 2 = 20 and jc 1 gives 100.
                int charWidth2 = fieldModel.strokeStyle.getText().length() * fieldModel.width;
                int charHeight1 = fieldModel.fillStyle.getText().length() * fieldModel.top;
                double diff = charWidth2 - charHeight1;
                int charWidth1 = fieldModel.left == 1 ? 5 : 4;
                int list = stackedText ? fieldModel.fillStyle.getText().length() : fieldModel.strokeStyle.getText().length();
                int ls = Math.abs((int) diff) / list;
                int rotOffset = charWidth1 * ls;
                if ((diff > 0.0d && stackedText) || (diff < 0.0d && !stackedText)) {
                    rotate = rotOffset;
                }
                attributesNode.setAttribute(150, rotate);
                appendText(text, document, attributesNode, resultParaP);
            }
        } else {
            appendText(text, document, attributesNode, resultParaP);
        }
    }

    public static void applyTextDirection(VmlShapeProperties shapeProperties, int alignmentMode) {
        ViewMode sViewSetting = new ViewMode();
        int n = 3;
        // Mode 3 maps to 1, modes 4 and 5 keep 3, and every other mode maps to 2. writeFieldResult
        // only calls this with 1 or 2, so it always adds 2.
        switch (alignmentMode) {
            case 3: {
                n = 1;
                break;
            }
            case 4:
            case 5: {
                break;
            }
            default: {
                n = 2;
            }
        }
        sViewSetting.setMode(n);
        shapeProperties.propertyList.add(sViewSetting, 1);
    }

    public static void addSegmentsForRange(String segmentText, int segmentsIndex, ElementRange lineRange, TextRunList segments) {
        int consumed = 0;
        int remaining = segmentText.length();
        // Walks the range once per output segment and takes the segment text from the runs
        // themselves. segmentText only supplies the number of characters, so an empty text returns
        // without touching the range.
        while (remaining > 0) {
            int targetIndex = segmentsIndex + consumed;
            TextSpan2 firstTR = null;
            if (lineRange == null) {
                throw null;
            }
            NodeIterator rangeI = new NodeIterator(lineRange);
            int currentPos = 0;
            while (rangeI.hasNext()) {
                Node2 next = rangeI.nextNode();
                // A node only qualifies if it is a type 21 run whose end passes the target. Other
                // nodes still add their length to the running position.
                if (next.getTextLength() + currentPos > targetIndex && next.getNodeType() == 21) {
                    firstTR = (TextSpan2) next;
                    break;
                }
                currentPos += next.getTextLength();
            }
            // Falls back to the range's end node when no run was found, provided that node is a
            // TextSpan2.
            if (firstTR == null) {
                Class<TextSpan2> cls = TextSpan2.class;
                Node2 endNode = lineRange.end.node;
                firstTR = cls.isInstance(endNode) ? (TextSpan2) endNode : null;
            }
            rangeI = new NodeIterator(lineRange);
            int startIndex = 0;
            while (true) {
                if (!rangeI.hasNext()) {
                    // run not found in the range: count from its start
                    startIndex = 0;
                    break;
                }
                Node2 next = rangeI.nextNode();
                if (next == firstTR) break;
                startIndex += next.getTextLength();
            }
            // Example: runs "xyzab" and "cdef" with a 4-character segment at 3. The first pass
            // takes "ab" at offset 3 (consumed 2); the second reaches target 5 in "cdef" at offset
            // 0 and takes "cd".
            int offset = targetIndex - startIndex;
            NamedStyle segment = new NamedStyle();
            int length = Math.min(firstTR.text.length() - offset, remaining);
            segment.name = firstTR.text.substring(offset, offset + length);
            segment.properties = (ChartDefaults2) firstTR.properties.copy3();
            ByteUtil.append(segments.runs, segment);
            consumed += length;
            remaining -= length;
        }
    }

    /**
     * Each call adds a new kind-8 wrapper at the end of the paragraph, so per-character writes
     * create one wrapper per character.
     */
    public static void appendText(String text, Document2 document, ChartDefaults2 properties, FormattedNode parentPara) {
        TextSpan2 newTr = new TextSpan2(document, text, properties);
        ParentNode r = new FormattedNode(document, new ObjectKindRule(8));
        parentPara.insertChild(r, parentPara.lastChild, true);
        r.insertChild(newTr, r.lastChild, true);
    }

}
