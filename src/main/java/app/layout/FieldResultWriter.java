package app.layout;

/**
 * Writes an Office Math equation as MathML. The math nodes are FormattedNodes whose visitor kind
 * names the construct (the OMML element OmmlReader read it from): 0 oMath, 1 oMathPara, 2 acc,
 * 3 bar, 4 borderBox, 5 box, 6 d, 7 deg, 8 e, 9 eqArr, 10 f, 11 den, 12 num, 13 func, 14 fName,
 * 15 groupChr, 16 lim, 17 limLow, 18 limUpp, 19 m, 20 mr, 21 nary, 22 phant, 23 rad, 24 sub,
 * 25 sup, 26 sPre, 27 sSub, 28 sSubSup, 29 sSup. The characters a construct stores (accent,
 * delimiters, group and n-ary characters) are taken from its properties; the others get their
 * usual MathML form. Runs become mi (letters), mn (numbers) and mo (anything else).
 */
public final class FieldResultWriter {

    private FieldResultWriter() {
    }

    /**
     * An oMathPara writes one display math element per equation; any other node one math element,
     * a display one when block is set.
     */
    public static void write(FormattedNode math, ImageHandler out, boolean block) throws Exception {
        if (math.visitor.getKind() == 1) {
            for (Node2 child = math.firstChild; child != null; child = child.nextSibling) {
                if (child.getNodeType() == 33) {
                    writeMath((FormattedNode) child, out, true);
                }
            }
        } else {
            writeMath(math, out, block);
        }
    }

    private static void writeMath(FormattedNode math, ImageHandler out, boolean block) throws Exception {
        out.start("math");
        out.attribute("xmlns", "http://www.w3.org/1998/Math/MathML");
        if (block) {
            out.attribute("display", "block");
        }
        writeRow(math, out);
        out.end();
    }

    /** The node's content in one mrow. */
    private static void writeRow(Node2 node, ImageHandler out) throws Exception {
        out.start("mrow");
        if (node instanceof ParentNode) {
            writeContent((ParentNode) node, out);
        } else if (node != null) {
            writeNode(node, out);
        }
        out.end();
    }

    private static void writeContent(ParentNode node, ImageHandler out) throws Exception {
        for (Node2 child = node.firstChild; child != null; child = child.nextSibling) {
            writeNode(child, out);
        }
    }

    private static void writeNode(Node2 node, ImageHandler out) throws Exception {
        if (node.getNodeType() != 33) {
            if (!node.isComposite()) {
                writeText(node.getText(), out);
            }
            return;
        }
        FormattedNode math = (FormattedNode) node;
        DefaultProperties3 props = math.visitor;
        if (props instanceof ShapeKindEight) {
            // The function element OmmlReader builds (kind 8, as an argument's).
            writeFunction(math, out);
            return;
        }
        switch (props.getKind()) {
            case 2: // acc
                out.start("mover");
                out.attribute("accent", "true");
                writeRow(argument(math, 8), out);
                out.token("mo", String.valueOf(charOf(props, 15040, '\u0302')));
                out.end();
                break;
            case 3: // bar
                out.start("mover");
                writeRow(argument(math, 8), out);
                out.token("mo", "\u00AF");
                out.end();
                break;
            case 4: // borderBox
                out.start("menclose");
                out.attribute("notation", "box");
                writeRow(argument(math, 8), out);
                out.end();
                break;
            case 6: // d
                writeDelimiter(math, props, out);
                break;
            case 9: // eqArr
                out.start("mtable");
                for (Node2 child = math.firstChild; child != null; child = child.nextSibling) {
                    out.start("mtr");
                    out.start("mtd");
                    writeRow(child, out);
                    out.end();
                    out.end();
                }
                out.end();
                break;
            case 10: // f
                out.start("mfrac");
                writeRow(argument(math, 12), out);
                writeRow(argument(math, 11), out);
                out.end();
                break;
            case 13: // func
                writeFunction(math, out);
                break;
            case 15: // groupChr
                out.start("munder");
                writeRow(argument(math, 8), out);
                out.token("mo", String.valueOf(charOf(props, 15280, '\u23DF')));
                out.end();
                break;
            case 17: // limLow
                out.start("munder");
                writeRow(argument(math, 8), out);
                writeRow(argument(math, 16), out);
                out.end();
                break;
            case 18: // limUpp
                out.start("mover");
                writeRow(argument(math, 8), out);
                writeRow(argument(math, 16), out);
                out.end();
                break;
            case 19: // m
                out.start("mtable");
                for (Node2 row = math.firstChild; row != null; row = row.nextSibling) {
                    if (!row.isComposite()) {
                        continue;
                    }
                    out.start("mtr");
                    for (Node2 cell = ((ParentNode) row).firstChild; cell != null; cell = cell.nextSibling) {
                        out.start("mtd");
                        writeRow(cell, out);
                        out.end();
                    }
                    out.end();
                }
                out.end();
                break;
            case 21: // nary
                out.start("mrow");
                out.start("munderover");
                out.token("mo", String.valueOf(charOf(props, 15045, '\u222B')));
                writeRow(argument(math, 24), out);
                writeRow(argument(math, 25), out);
                out.end();
                writeRow(argument(math, 8), out);
                out.end();
                break;
            case 22: // phant
                out.start("mphantom");
                writeRow(argument(math, 8), out);
                out.end();
                break;
            case 23: { // rad
                FormattedNode degree = argument(math, 7);
                if (degree != null && degree.firstChild != null) {
                    out.start("mroot");
                    writeRow(argument(math, 8), out);
                    writeRow(degree, out);
                } else {
                    out.start("msqrt");
                    writeRow(argument(math, 8), out);
                }
                out.end();
                break;
            }
            case 26: // sPre
                out.start("mmultiscripts");
                writeRow(argument(math, 8), out);
                out.empty("none");
                out.empty("none");
                out.empty("mprescripts");
                writeRow(argument(math, 24), out);
                writeRow(argument(math, 25), out);
                out.end();
                break;
            case 27: // sSub
                out.start("msub");
                writeRow(argument(math, 8), out);
                writeRow(argument(math, 24), out);
                out.end();
                break;
            case 28: // sSubSup
                out.start("msubsup");
                writeRow(argument(math, 8), out);
                writeRow(argument(math, 24), out);
                writeRow(argument(math, 25), out);
                out.end();
                break;
            case 29: // sSup
                out.start("msup");
                writeRow(argument(math, 8), out);
                writeRow(argument(math, 25), out);
                out.end();
                break;
            default: // oMath, box, and the arguments (deg, e, den, num, fName, lim, mr, sub, sup)
                writeRow(math, out);
                break;
        }
    }

    /** The delimiter: its opening character, the arguments split by the separator, the closing one. */
    private static void writeDelimiter(FormattedNode math, DefaultProperties3 props, ImageHandler out) throws Exception {
        out.start("mrow");
        out.token("mo", String.valueOf(charOf(props, 15180, '(')));
        boolean first = true;
        for (Node2 child = math.firstChild; child != null; child = child.nextSibling) {
            if (!first) {
                out.token("mo", String.valueOf(charOf(props, 15200, '\u2502')));
            }
            writeRow(child, out);
            first = false;
        }
        out.token("mo", String.valueOf(charOf(props, 15190, ')')));
        out.end();
    }

    /** The function name, the function application operator and the argument. */
    private static void writeFunction(FormattedNode math, ImageHandler out) throws Exception {
        out.start("mrow");
        writeRow(argument(math, 14), out);
        out.token("mo", "\u2061");
        writeRow(argument(math, 8), out);
        out.end();
    }

    /** The first child of the given argument kind, or null. */
    private static FormattedNode argument(FormattedNode math, int kind) {
        for (Node2 child = math.firstChild; child != null; child = child.nextSibling) {
            if (child.getNodeType() == 33) {
                FormattedNode node = (FormattedNode) child;
                if (node.visitor.getKind() == kind && !(node.visitor instanceof ShapeKindEight)) {
                    return node;
                }
            }
        }
        return null;
    }

    /** A character the construct stores under the key, or the usual one. */
    private static char charOf(DefaultProperties3 props, int key, char fallback) {
        Object value = props.getOwnValue(key);
        return value instanceof Character ? (Character) value : fallback;
    }

    /** Digit runs (with their decimal points) as mn, letters as mi, other characters as mo. */
    private static void writeText(String text, ImageHandler out) {
        if (text == null) {
            return;
        }
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (Character.isDigit(c)) {
                int start = i;
                while (i < text.length() && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) {
                    i++;
                }
                out.token("mn", text.substring(start, i));
            } else if (Character.isLetter(c)) {
                out.token("mi", String.valueOf(c));
                i++;
            } else {
                out.token("mo", String.valueOf(c));
                i++;
            }
        }
    }
}
