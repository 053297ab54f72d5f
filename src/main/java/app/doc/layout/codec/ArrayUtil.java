/*
 * Static helpers that write layout, drawing, diagram and math objects as XML into the writer's
 * current part, plus three standalone routines: a composite string formatter, a multiword add with
 * carry, and a builder for error messages that trail a node's ancestry. The XML writers read
 * `writer.currentPart` and wrap their output in startElement/endElement pairs, so each must run
 * while that part is the one meant to receive the markup. Nested helpers such as writeColor,
 * writeNonVisualGroup and the recursive writeShape write into the same part between those pairs,
 * so their output lands inside the element already open. writeContainer leaves its outer element
 * open for the caller to close.
 */
package app.doc.layout.codec;
import app.codec2.DateTime;
import app.codec2.PathNode;
import app.codec2.SampleModel;
import app.layout.PropertySet2;
import app.layout.StyleLevel;
import app.codec2.DoubleFormatter;
import app.codec2.StringFormatter;
import app.codec2.StringUtil;
import app.codec2.XmlWriter;

import app.helpers.Calculations;
import app.layout.WordCalculations;
import app.layout.AbstractDocxWriter;
import app.layout.AlignedCell;
import app.layout.AlignmentEnum;
import app.layout.AlignmentEnum2;
import app.layout.Alpha;
import app.layout.CachedBooleanBlock;
import app.layout.BookmarkNote;
import app.layout.CharacterNode;
import app.layout.Comment;
import app.layout.Countable;
import app.layout.CounterNode;
import app.layout.DefaultProperties3;
import app.layout.DmlShape;
import app.layout.DocxWriter;
import app.layout.DrawingShape;
import app.layout.ElementIterator;
import app.layout.Exportable;
import app.layout.FillStyleBase;
import app.layout.FillTransform;
import app.layout.FixedPoint;
import app.layout.ExtendedContext;
import app.layout.GridCell;
import app.layout.GroupShape2;
import app.layout.ImageShape;
import app.layout.LayoutPart;
import app.layout.ModelNode;
import app.layout.NamedField;
import app.layout.NamedNode;
import app.layout.Node2;
import app.layout.NodeList4;
import app.layout.NodeUtil;
import app.layout.PercentUtils;
import app.layout.PropertyBag3;
import app.layout.RenderSettings4;
import app.layout.ResourceHolder2;
import app.layout.RowMetrics;
import app.layout.RtfDrawingWriter;
import app.layout.ShapeElement;
import app.layout.ShapeNode;
import app.layout.ShapeSegmentList;
import app.layout.SlotHolder;
import app.layout.SortKey;
import app.layout.StateSnapshot;
import app.layout.TabStopInfo;
import app.layout.TextStyle6;
import app.layout.ViewMode;
import app.layout.VmlShapeProperties;
import app.layout.XmlAttributeWriter;
import java.util.ArrayList;

import static app.codec2.UnplacedHelpers.*;
import static app.layout.codec2.ArrayUtil.*;

/**
 * Every member shown is static, so the class is used through its methods and never instantiated
 * here.
 */
public abstract class ArrayUtil {

    // Expands placeholders of the form {index[,alignment][:format]}; "{{" and "}}" stand for literal braces.
    public static StringBuilder appendFormatted(StringBuilder sb, String fmt, Object... args) {
        // toCharArray returns a new array, so the in-place collapsing of doubled braces below
        // leaves fmt itself unchanged.
        char[] cf = fmt.toCharArray();
        int length = cf.length;
        int start = 0;
        // Each pass copies one literal run into sb and then parses at most one placeholder; start
        // marks where the next literal run begins.
        while (true) {
            // pos is the read cursor and dst the write cursor; a doubled brace reads two chars and
            // writes one, so dst never passes pos.
            int pos = start;
            int dst = pos;
            while (pos < length) {
                char c = cf[pos];
                pos++;
                // A lone '}' in literal text is an error, while "}}" is written as a single '}'.
                if (c == '}') {
                    if (pos >= length || cf[pos] != '}') {
                        throw new IllegalArgumentException(Calculations.concatStringInt("Invalid Format String at position: ", pos));
                    }
                    pos++;
                }
                // A lone '{' ends the literal run with pos left on the brace; "{{" is written as
                // one '{', so "a{{b" becomes "a{b".
                if (c == '{') {
                    if (pos >= length || cf[pos] != '{') {
                        pos--;
                        break;
                    }
                    pos++;
                }
                int next = dst + 1;
                cf[dst] = c;
                dst = next;
            }
            // Only the collapsed chars between start and dst are appended, which drops the second
            // brace of each escaped pair.
            if (dst > start) {
                sb.append(cf, start, dst - start);
            }
            // Reaching the end with no placeholder pending finishes the whole format.
            if (pos == length) {
                return sb;
            }
            // Steps past the '{'. A '{' that is the last char, or one followed by a non-digit,
            // falls through to the throw at the end of the loop.
            if (++pos != length) {
                char c = cf[pos];
                if (c >= '0' && c <= '9') {
                    int num = 0;
                    do {
                        // Builds the argument index from its decimal digits; reading stops at a
                        // non-digit or once the value reaches 1000000.
                        num = Calculations.accumulateDigit(num, 10, c, 48);
                        // A string that ends inside the index has no closing brace, so it is
                        // rejected.
                        if (++pos == length) {
                            throw new IllegalArgumentException(Calculations.concatStringInt("Invalid Format String at position: ", pos));
                        }
                        c = cf[pos];
                    } while (c >= '0' && c <= '9' && num < 1000000);
                    // Any index with no matching argument is rejected, so "{2}" with two arguments
                    // throws.
                    if (num >= args.length) {
                        throw new IllegalArgumentException(Calculations.concatStringInt("Invalid Format String at position: ", pos));
                    }
                    for (; pos < length; pos++) {
                        c = cf[pos];
                        if (c != ' ') {
                            break;
                        }
                    }
                    boolean left;
                    int align;
                    // An optional ",width" sets the field width; a '-' before the digits
                    // left-justifies and at least one digit is required.
                    if (c == ',') {
                        while (++pos < length && cf[pos] == ' ') {
                        }
                        if (pos == length) {
                            throw new IllegalArgumentException(Calculations.concatStringInt("Invalid Format String at position: ", pos));
                        }
                        c = cf[pos];
                        if (c == '-') {
                            if (++pos == length) {
                                throw new IllegalArgumentException(Calculations.concatStringInt("Invalid Format String at position: ", pos));
                            }
                            c = cf[pos];
                            left = true;
                        } else {
                            left = false;
                        }
                        if (c < '0' || c > '9') {
                            throw new IllegalArgumentException(Calculations.concatStringInt("Invalid Format String at position: ", pos));
                        }
                        align = 0;
                        do {
                            align = Calculations.productPlusSum(align, 10, c, -48);
                            if (++pos == length) {
                                throw new IllegalArgumentException(Calculations.concatStringInt("Invalid Format String at position: ", pos));
                            }
                            c = cf[pos];
                        } while (c >= '0' && c <= '9' && align < 1000000);
                    } else {
                        align = 0;
                        left = false;
                    }
                    // Spaces are allowed between the index or width and the ':' or closing brace.
                    for (; pos < length; pos++) {
                        c = cf[pos];
                        if (c != ' ') {
                            break;
                        }
                    }
                    Object arg = args[num];
                    int end;
                    String fmtString;
                    // Both labeled blocks leave fmtString and end set. A non-empty ":format"
                    // breaks out of formatDone; no ':' or an empty format such as "{0:}" runs
                    // through noFormat, so fmtString is null.
                    formatDone: {
                        noFormat: {
                            if (c == ':') {
                                pos++;
                                end = pos;
                                int fmtEnd = end;
                                // The format text is compacted in place like literal text, with
                                // fmtEnd as its write cursor, so "{0:a}}b}" yields the format
                                // "a}b".
                                while (end != length) {
                                    c = cf[end];
                                    end++;
                                    if (c == '{') {
                                        // A lone '{' inside a format section is an error.
                                        if (end >= length || cf[end] != '{') {
                                            throw new IllegalArgumentException(Calculations.concatStringInt("Invalid Format String at position: ", end));
                                        }
                                        end++;
                                    } else if (c == '}') {
                                        if (end >= length || cf[end] != '}') {
                                            // end is moved back onto the unescaped '}', so the
                                            // check below sees it and start resumes after it.
                                            end--;
                                            if (fmtEnd > pos) {
                                                fmtString = new String(cf, pos, fmtEnd - pos);
                                                break formatDone;
                                            }
                                            pos = end;
                                            break noFormat;
                                        }
                                        end++;
                                    }
                                    int next = fmtEnd + 1;
                                    cf[fmtEnd] = c;
                                    fmtEnd = next;
                                }
                                // Running off the end without a closing brace is an error.
                                throw new IllegalArgumentException(Calculations.concatStringInt("Invalid Format String at position: ", end));
                            }
                        }
                        fmtString = null;
                        end = pos;
                    }
                    // Anything left before the brace, as in "{0 x}", is rejected.
                    if (c != '}') {
                        throw new IllegalArgumentException(Calculations.concatStringInt("Invalid Format String at position: ", end));
                    }
                    start = end + 1;

                    String val;
                    // Strings and unmatched types ignore the format; Number, DirParser and
                    // DateTime values receive fmtString, which may be null.
                    if (arg == null) {
                        val = "";
                    } else if (arg instanceof String) {
                        val = arg.toString();
                    } else if (arg instanceof Number) {
                        val = DoubleFormatter.formatNumber(arg, fmtString);
                    } else if (arg instanceof DirParser) {
                        val = ((DirParser) arg).formatNamed(fmtString);
                    } else if (arg instanceof DateTime) {
                        val = ((DateTime) arg).toStringFormat(fmtString);
                    } else {
                        val = arg.toString();
                    }
                    // Null values and null formatting results both print as empty text.
                    if (val == null) {
                        val = "";
                    }
                    // Pads with spaces up to the width without truncating. "{0,5}" with "ab" gives
                    // "   ab" and "{0,-5}" gives "ab   "; a value at least as long as the width
                    // gets no padding.
                    int pad = align - val.length();
                    if (!left && pad > 0) {
                        app.codec2.ChartXmlWriter.appendRepeatedChar(sb, ' ', pad);
                    }
                    sb.append(val);
                    if (left && pad > 0) {
                        app.codec2.ChartXmlWriter.appendRepeatedChar(sb, ' ', pad);
                    }
                    // Goes back to copying the literal text that follows the placeholder.
                    continue;
                }
            }
            throw new IllegalArgumentException(Calculations.concatStringInt("Invalid Format String at position: ", pos));
        }
    }

    /**
     * Dispatches on the fill kind: 0 is an image fill, 1 gradient, 2 group fill, 3 no fill, 4
     * pattern and 5 solid. Kind 6 writes nothing and any other kind throws. avml switches the
     * gradient, no-fill and solid elements to the w14 prefix; the group, pattern and image fills
     * always use "a".
     */
    public static void writeFill(FillStyleBase fill, AbstractDocxWriter writer, boolean avml) throws Exception {
        // A null fill writes nothing at all.
        if (fill == null) {
            return;
        }
        String prefix = avml ? "w14" : "a";
        int z = fill.getKind();
        if (z != 0) {
            if (z == 1) {
                ExtendedContext gf = (ExtendedContext) fill;

                DocxWriter sw2 = writer.currentPart;
                sw2.startElement(!avml ? "a:gradFill" : "w14:gradFill");
                int alignVal = gf.spreadMode;
                String alignStr = AlignmentEnum.FLIP_VALUES.formatValue(alignVal, "");
                // The flip attribute is left out when its text form is "none"; rotWithShape is
                // always written, as "1" or "0".
                sw2.writeAttributeUnlessEqual("flip", alignStr, "none");
                sw2.writeAttributeValue("rotWithShape", gf.wrapFlag ? "1" : "0");
                ArrayList<SortKey> grad = gf.getStops();

                XmlWriter id = writer.currentPart;
                id.startElement(!avml ? "a:gsLst" : "w14:gsLst");
                // One gs element is written per stop, in list order.
                for (SortKey cf : grad) {
                    // In compat mode 2 each stop's weight is rounded and stored back into the stop
                    // object before it is written, so the fill itself changes.
                    boolean isCustom = writer.getCompatMode() == 2;

                    DocxWriter et = writer.currentPart;

                    et.startElement(!avml ? "a:gs" : "w14:gs");
                    if (isCustom) {
                        cf.weight = PercentUtils.roundValue(cf.weight);
                    }
                    String keyword = !avml ? "pos" : "w14:pos";
                    et.writeAttribute(keyword, PercentUtils.formatPercent(cf.weight, isCustom));
                    writeColor(prefix, cf.getBrush(), writer);
                    et.endElement(false);
                }
                id.endElement(false);
                // After the stop list, the shape output and the tileRect rectangle are written
                // inside gradFill, before it is closed.
                gf.getShape().applyStyle(sw2, avml);
                sw2.writeRect(gf.getRamp(), prefix, "tileRect", false);
                sw2.endElement(false);
            } else if (z == 2) {
                WordCalculations.configureStrings(writer.currentPart, "a:grpFill", null, false);
            } else if (z == 3) {
                WordCalculations.configureStrings(writer.currentPart, !avml ? "a:noFill" : "w14:noFill", null, false);
            } else if (z == 4) {
                TextStyle6 fill_patt = (TextStyle6) fill;

                DocxWriter sw3 = writer.currentPart;
                sw3.startElement("a:pattFill");
                int patternKind = fill_patt.how;
                String pattern = AlignmentEnum.PATTERN.formatValue(patternKind, "");
                sw3.writeAttribute("prst", pattern);
                sw3.startElement("a:fgClr");
                // The foreground colour comes from the secondary brush and the background colour
                // from the primary brush.
                writeColor("a", fill_patt.getSecondary(), writer);
                sw3.endElement(false);
                sw3.startElement("a:bgClr");
                writeColor("a", fill_patt.getPrimary(), writer);
                sw3.endElement(false);
                sw3.endElement(false);
            } else if (z == 5) {
                ModelNode solid = (ModelNode) fill;

                XmlWriter et2 = writer.currentPart;
                // The element name follows the prefix, giving "a:solidFill" or "w14:solidFill".
                String outer = StringFormatter.format("{0}:solidFill", prefix);
                // A placeholder colour model is replaced by FillTransform.EMPTY unless its kind is
                // 3, in which case the model is written as is.
                FillTransform c = solid.getModel().isPlaceholder() && solid.getModel().getKind() != 3 ? FillTransform.EMPTY : solid.getModel();

                et2.startElement(outer);
                writeColor(prefix, c, writer);
                et2.endElement(false);
            } else if (z != 6) {
                throw new IllegalArgumentException("Unexpected Dml fill type.");
            }
        } else {
            // Kind 0 is written as an image fill with the "a" prefix, whatever avml is.
            app.codec2.UnplacedHelpers.writeBlipFill("a", (ImageShape) fill, writer);
        }
    }

    /**
     * Opens tagName and writes the tagName+"Pr" properties element only when ot or it has items or
     * ot carries the marker. The tagName element is left open, so the caller writes the content
     * and closes it.
     */
    public static void writeContainer(DefaultProperties3 ot, Countable it, Exportable ed, String tagName) throws Exception {
        XmlAttributeWriter mw = ed.getStyle();
        mw.startElement(tagName);

        boolean nonEmpty = ot.getCount() > 0 || it.getCount() != 0;
        if (nonEmpty || isNonZeroMarker(ot)) {
            mw.startElement(tagName + "Pr");
            writeMathProperties(ot, ed);
            // Only a marked ot is read as VmlShapeProperties; its segment list drives the m:mcs
            // column groups.
            if (isNonZeroMarker(ot)) {
                VmlShapeProperties spt = (VmlShapeProperties) ot;

                ShapeSegmentList mmg = spt.propertyList;

                mw.startElement("m:mcs");
                int pos = 0;
                // count holds the length of the current run of equal modes and is reset to 1 after
                // each m:mc is written.
                int count = 1;
                // consecutive columns with the same justification share one m:mc entry
                while (pos < mmg.size()) {
                    ViewMode mc = mmg.get(pos);
                    pos++;
                    ViewMode nmc = null;
                    if (pos < mmg.size()) {
                        nmc = mmg.get(pos);
                    }
                    // A run keeps growing while count is at most 64, so a single m:mc covers at
                    // most 65 columns. For 70 equal columns, the first entry counts 65 and the
                    // next run starts with the 66th column.
                    if (nmc != null && mc.mode == nmc.mode && count <= 64) {
                        if (mc.mode == nmc.mode) {
                            count += 1;
                        }
                    } else {
                        mw.startElement("m:mc");
                        mw.startElement("m:mcPr");
                        mw.writeIntVal("m:count", count);
                        // Mode 1 maps to left, mode 3 to right, and every other mode to center.
                        mw.writeValue("m:mcJc", mc.mode == 1 ? "left" : mc.mode == 3 ? "right" : "center");
                        mw.endElement(false);
                        mw.endElement(false);
                        count = 1;
                    }
                }
                mw.endElement(false);
            }
            // Control properties follow m:mcs inside the properties element, which is then closed.
            writeControlProps(it, ed);
            mw.endElement(false);
        }
    }

    /**
     * Copies a[0] and a[1] to tmp[offset] and tmp[offset+1]; a needs at least two entries and tmp
     * at least offset+2.
     */
    public static void copyLongPair(long[] a, long[] tmp, int offset) {
        int dst = offset + 0;
        long v2 = a[0];
        tmp[dst] = v2;
        int dst2 = offset + 1;
        long v = a[1];
        tmp[dst2] = v;
    }

    // Builds the message with a trail describing the node and its ancestors.
    public static TabStopInfo createNodeException(String message, Object obj1) {
        // The message is built from two parts: the message itself and an "At" trail. The trail is
        // empty unless obj1 is a Node2.
        Object[] objArr5 = new Object[2];
        objArr5[0] = message;
        String str = "";
        if (obj1 instanceof Node2) {
            Node2 note = (Node2) obj1;
            if (note != null) {
                StringBuilder sb = new StringBuilder();
                // Walks from the node up through its parents. Nodes of type 3 are skipped, and the
                // walk stops before a node of type 1 or 29, which is left out of the trail.
                for (Node2 node = note; node != null; node = node.getParentNode()) {
                    if (node.getNodeType() == 3) {
                        continue;
                    }
                    if (node.getNodeType() == 1 || node.getNodeType() == 29) {
                        break;
                    }
                    // A ", " separator goes before every entry except the starting node's.
                    if (node != note) {
                        sb.append(", ");
                    }
                    int nodeType = node.getNodeType();
                    String type;
                    if (nodeType != 27) {
                        if (nodeType == 28) {
                            type = "Structured Document Tag";
                        } else if (nodeType == 30) {
                            type = "Building Block";
                        } else if (nodeType == 35) {
                            type = "System";
                        } else if (nodeType == 36) {
                            type = "Null";
                        } else {
                            // Type codes with no label stay "Undefined".
                            type = "Undefined";
                            switch (nodeType) {
                                case 0:
                                    type = "Any";
                                    break;
                                case 1:
                                    type = "Document";
                                    break;
                                case 2:
                                    type = "Section";
                                    break;
                                case 3:
                                    type = "Body";
                                    break;
                                case 4:
                                    // Header and footer nodes take their label from the alignment,
                                    // 0 to 5; any other value keeps "Undefined".
                                    switch (((AlignedCell) node).getAlignment()) {
                                        case 0:
                                            type = "Even Page Header";
                                            break;
                                        case 1:
                                            type = "Primary Header";
                                            break;
                                        case 2:
                                            type = "Even Page Footer";
                                            break;
                                        case 3:
                                            type = "Primary Footer";
                                            break;
                                        case 4:
                                            type = "First Page Header";
                                            break;
                                        case 5:
                                            type = "First Page Footer";
                                            break;
                                    }
                                    break;
                                case 5:
                                    type = "Table";
                                    break;
                                case 6:
                                    type = "Row";
                                    break;
                                case 7:
                                    type = "Cell";
                                    break;
                                case 8:
                                    type = "Paragraph";
                                    break;
                                case 9:
                                    type = "Bookmark Start";
                                    break;
                                case 10:
                                    type = "Bookmark End";
                                    break;
                                default:
                                    switch (nodeType) {
                                        case 17:
                                            type = "Group Shape";
                                            break;
                                        case 18:
                                            // Type 18 reads as "Shape" only for kind 1; any other
                                            // kind reads as "DrawingML Object".
                                            type = ((DrawingShape) node).kind == 1 ? "Shape" : "DrawingML Object";
                                            break;
                                        case 19:
                                        case 31:
                                        case 32:
                                            type = "Comment";
                                            break;
                                        case 20:
                                            // noteType 0 reads as "Footnote" and every other value
                                            // as "Endnote".
                                            type = ((BookmarkNote) node).noteType == 0 ? "Footnote" : "Endnote";
                                            break;
                                        case 21:
                                            type = "Run";
                                            break;
                                        case 22:
                                        case 23:
                                        case 24:
                                            type = "Field";
                                            break;
                                        case 25:
                                            type = "Form Field";
                                            break;
                                        case 26:
                                            type = "Special Character";
                                            break;
                                        case 29:
                                            type = "Glossary Document";
                                            break;
                                        case 33:
                                            type = "OfficeMath Object";
                                            break;
                                    }
                            }
                        }
                    } else {
                        type = "Smart Tag";
                    }

                    // Adds a detail after the label. Runs show their escaped text in quotes, and
                    // bookmark nodes show their name; comment-range nodes and comments show an Id,
                    // and shapes show an Id and name or their width and height.
                    int nodeType2 = node.getNodeType();
                    String str2;
                    if (nodeType2 == 21) {
                        Object[] objArr2 = {StringUtil.escapeXml(node.getText())};
                        str2 = StringFormatter.format(" '{0}'", objArr2);
                    } else if (nodeType2 == 26) {
                        String text = ((CharacterNode) node).text;
                        // The first char is split into its high and low bytes, and both are passed
                        // to StringUtil.formatBytes for the escaped form.
                        byte[] bytes = {(byte) (text.charAt(0) >> 8 & 0xff), (byte) (text.charAt(0) & 0xff)};
                        str2 = StringFormatter.format(" '\\x{0}'", StringUtil.formatBytes(bytes, 0, 2, false));
                    } else if (nodeType2 == 31) {
                        str2 = StringFormatter.format(" Id:{0}", ((CounterNode) node).value);
                    } else if (nodeType2 == 32) {
                        str2 = StringFormatter.format(" Id:{0}", ((RowMetrics) node).index);
                    } else if (nodeType2 == 9) {
                        str2 = StringFormatter.format(" '{0}'", ((NamedNode) node).name);
                    } else if (nodeType2 == 10) {
                        str2 = StringFormatter.format(" '{0}'", ((NamedField) node).name);
                    } else if (nodeType2 == 17 || nodeType2 == 18) {
                        ShapeNode dml = (ShapeNode) node;
                        // Kind 1 shapes show their span index and name; all others show width and
                        // height, for example " 100x50".
                        str2 = dml.kind == 1
                                ? StringFormatter.format(" Id:{0} '{1}'", Integer.valueOf(dml.getSpanIndex()), dml.getName())
                                : StringFormatter.format(" {0}x{1}", Double.valueOf(dml.getWidth()), Double.valueOf(dml.getHeight()));
                    } else if (nodeType2 == 19) {
                        Comment nc2 = (Comment) node;
                        str2 = StringFormatter.format(" Id:{0} '{1}'", nc2.version, StringUtil.escapeXml(nc2.getText()));
                    } else if (nodeType2 == 2 || (nodeType2 >= 5 && nodeType2 <= 8)) {
                        // 1-based position among siblings of the same type
                        Object[] objArr3 = new Object[1];
                        // Counts same-type siblings before this node. Siblings before a paragraph
                        // of paragraph, table, paragraph give idx 1+1+0+1 = 3, so it prints
                        // "Paragraph 3".
                        NodeUtil.checkNode(node);
                        Node2 sibling = node.getParentNode().firstChildNode();
                        int idx = 1;
                        for (; sibling != null && sibling != node; sibling = sibling.getNextSibling()) {
                            if (sibling.getNodeType() == node.getNodeType()) {
                                idx++;
                            }
                        }
                        objArr3[0] = Integer.toString(idx);
                        str2 = StringFormatter.format(" {0}", objArr3);
                    } else {
                        str2 = "";
                    }
                    // A paragraph inside a table cell yields a trail such as "Paragraph 3, Cell 2,
                    // Row 1, Table 1, Section 1"; the body is skipped and the walk stops at the
                    // document.
                    Object[] objArr4 = {type, str2};
                    String result = StringFormatter.format("{0}{1}", objArr4);
                    if (result != null) {
                        sb.append(result);
                    }
                }
                str = sb.toString();
            }
        }
        // The "\r\n\tAt " line is added only when the trail has text, so a non-node obj1 gives the
        // bare message.
        objArr5[1] = StringUtil.isNotEmpty(str) ? Calculations.concatPair("\r\n\tAt ", str) : str;
        String text = StringFormatter.format("{0}{1}", objArr5);
        return new TabStopInfo(65536, 1, text);
    }

    /**
     * Writes a chart drawing shape with the "cdr" prefix, chosen by shape kind: 0 is a shape, 1 a
     * connector, 2 a picture and 3 a group. Any other kind writes nothing.
     */
    public static void writeShape(ShapeNode s, AbstractDocxWriter writer) throws Exception {
        ShapeElement cc = s.container;
        int align = cc.getShapeKind();
        if (align == 0) {
            DmlShape sp = (DmlShape) cc;

            XmlWriter ed2 = writer.currentPart;
            ed2.startElement("cdr:sp");
            writeNonVisualGroup("cdr", sp, writer);
            RtfDrawingWriter.writeShapeProperties("cdr", sp, writer);
            writeStyleRefs("cdr", sp.geometry, writer);

            // The text body is written only when the shape has a transform3 snapshot.
            StateSnapshot nb2 = sp.transform3;
            if (nb2 != null) {
                RtfDrawingWriter.writeTextBody("cdr:txBody", nb2.getFontData(), writer);
            }
            ed2.endElement(false);
        } else if (align != 1) {
            if (align != 2) {
                if (align == 3) {
                    ShapeElement gs = s.container;

                    XmlWriter ed3 = writer.currentPart;
                    ed3.startElement("cdr:grpSp");
                    writeNonVisualGroup("cdr", gs, writer);
                    RtfDrawingWriter.writeGroupShapeProperties("cdr", (GroupShape2) gs, writer);
                    // Group children are written depth-first in child order, each by a recursive
                    // call inside this grpSp.
                    NodeList4 elc = s.getChildNodes();

                    ElementIterator i = new ElementIterator<>(elc);
                    while (i.hasNext()) {
                        ShapeNode child = (ShapeNode) i.next();
                        writeShape(child, writer);
                    }
                    ed3.endElement(false);
                }
            } else {
                CachedBooleanBlock pc = (CachedBooleanBlock) cc;

                XmlWriter ed4 = writer.currentPart;
                ed4.startElement("cdr:pic");
                writeNonVisualGroup("cdr", pc, writer);
                app.codec2.UnplacedHelpers.writeBlipFill("cdr", pc.imageData, writer);
                RtfDrawingWriter.writeShapeProperties("cdr", pc, writer);
                writeStyleRefs("cdr", pc.geometry, writer);
                ed4.endElement(false);
            }
        } else {
            DmlShape cxn = (DmlShape) cc;

            XmlWriter ed5 = writer.currentPart;
            ed5.startElement("cdr:cxnSp");
            writeNonVisualGroup("cdr", cxn, writer);
            RtfDrawingWriter.writeShapeProperties("cdr", cxn, writer);
            writeStyleRefs("cdr", cxn.geometry, writer);
            ed5.endElement(false);
        }
    }

    // z = x + y + z over the first length words, returning the final carry.
    public static int addWithCarry(int length, int[] x, int[] y, int[] z) {
        // Each word is read as unsigned by masking into a long. For x[0]=0xFFFFFFFF, y[0]=1 and
        // z[0]=0, the sum is 2^32, so z[0] becomes 0 and a carry of 1 goes into the next word.
        long sum = 0;
        for (int i = 0; i < length; i++) {
            long a = x[i] & 4294967295L;
            long b = y[i] & 4294967295L;
            long sum2 = a + b + (z[i] & 4294967295L) + sum;
            z[i] = (int) sum2;
            // Adding three words plus a carry can exceed 2^33, so the carry passed on, and the
            // value returned, ranges from 0 to 2. With length 0 nothing changes and 0 is returned.
            sum = sum2 >>> 32;
        }
        return (int) sum;
    }

    public static int getStyleValue(GridCell k2, int idx) {
        // The row's end-mark cell (its last, as ColumnNode.isStub reads it) only answers for
        // index 1. Every other index yields 0.
        if (k2.isLast() && 1 != idx) {
            return 0;
        }
        // Falls back to 0 when the cell has no style, the style has no fill paint, or the slot at
        // idx is empty.
        RenderSettings4 nb = (RenderSettings4) k2.style;
        if (nb == null || nb.getFillPaint() == null || nb.getFillPaint().slots[idx] == null) {
            return 0;
        }
        return nb.getFillPaint().slots[idx].measureExtent();
    }

    /**
     * Returns a new list filled by collectNodes in the order it visits the block.
     */
    public static ArrayList<PathNode> collectObjects(LayoutPart block) throws Exception {
        ArrayList<PathNode> commentObjects = new ArrayList<>();
        collectNodes(commentObjects, block);
        return commentObjects;
    }

    /**
     * Writes the line properties and then the effect list inside dgm:whole, with avml off for the
     * effects.
     */
    public static void writeDiagram(ResourceHolder2 frag, AbstractDocxWriter writer) throws Exception {
        XmlWriter ed2 = writer.currentPart;

        ed2.startElement("dgm:whole");

        writeLineProperties("a:ln", frag.getOptions(), writer);

        writeEffectList(frag.layout, writer, false);

        ed2.endElement(false);
    }

    public static void writeBreak(Alpha b, XmlAttributeWriter ed) {
        // An alpha of 0 gives a plain m:brk; any other value is written as the m:alnAt attribute.
        if (b.alpha == 0) {
            ed.startElement("m:brk");
            ed.writeText(null);
            ed.endElement(false);
        } else if (ed.writeAttributes("m:brk", "m:alnAt", Integer.toString(b.alpha))) {
            ed.endElement(false);
        }
    }

    /**
     * A point with no parent is written directly. A point with a parent is wrapped in
     * mc:AlternateContent, with the point in mc:Choice and its parent in mc:Fallback.
     */
    public static void writePointList(PropertyBag3[] points, AbstractDocxWriter writer) throws Exception {
        XmlWriter ed2 = writer.currentPart;

        ed2.startElement("dgm:ptLst");
        for (PropertyBag3 p : points) {
            if (p.parent == null) {
                writeDiagramPoint(p, writer);
            } else {
                DocxWriter sw = writer.currentPart;
                sw.startElement("mc:AlternateContent");
                // Extra attributes go on AlternateContent and the plain attributes on Choice, each
                // in the map's key iteration order.
                for (String k : p.getExtraAttributes().keySet()) {
                    String val = p.getExtraAttributes().get(k);
                    sw.writeAttribute(k, val);
                }
                sw.startElement("mc:Choice");
                for (String k2 : p.getAttributes().keySet()) {
                    String val2 = p.getAttributes().get(k2);
                    sw.writeAttribute(k2, val2);
                }
                writeDiagramPoint(p, writer);

                sw.endElement(false);
                sw.startElement("mc:Fallback");
                writeDiagramPoint(p.parent, writer);
                sw.endElement(false);
                sw.endElement(false);
            }
        }
        ed2.endElement(false);
    }

    public static void writeWrapPolygon(SlotHolder st, AbstractDocxWriter writer) {
        DocxWriter sw = writer.currentPart;
        sw.startElement("wp:wrapPolygon");

        // fEditedWrap (953) is kept in slot property953.
        sw.writeBoolAttribute("edited", Boolean.TRUE.equals(st.property953));
        // property899 holds the polygon vertices; when it is absent a default rectangle is written
        // instead.
        Object points = st.property899;
        if (points != null) {
            FixedPoint[] pl = (FixedPoint[]) points;
            FixedPoint p0 = pl[0];
            scaleOffsetC("wp:start", p0.x.level, p0.y.level, sw);
            for (int i = 1; i < pl.length; i++) {
                FixedPoint p2 = pl[i];
                scaleOffsetC("wp:lineTo", p2.x.level, p2.y.level, sw);
            }
            // Repeats the first vertex as a final lineTo to close the outline. Three points are
            // written as start p0, then lineTo p1, p2 and p0.
            FixedPoint p = pl[0];
            scaleOffsetC("wp:lineTo", p.x.level, p.y.level, sw);
        } else {
            // default wrap outline
            scaleOffsetC("wp:start", -389, 0, sw);
            scaleOffsetC("wp:lineTo", -389, 21340, sw);
            scaleOffsetC("wp:lineTo", 21795, 21340, sw);
            scaleOffsetC("wp:lineTo", 21795, 0, sw);
            scaleOffsetC("wp:lineTo", -389, 0, sw);
        }
        sw.endElement(false);
    }

    /** An empty element named name with the point's x and y attributes (wrap polygon units). */
    public static void scaleOffsetC(String name, int x, int y, DocxWriter writer) {
        // The coordinates are written unchanged as decimal strings, so -389 becomes "-389".
        writer.writeElement(name, "x", Integer.toString(x), "y", Integer.toString(y));
    }

}
