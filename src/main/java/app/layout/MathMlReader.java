package app.layout;

import java.util.ArrayList;

/**
 * Reads the MathML of an ODF formula object into an Office Math equation: an oMath node (kind 0)
 * whose children are math runs and the math constructs FieldResultWriter writes back (fractions,
 * scripts, radicals, delimiters, under/over limits, n-ary operators, matrices, enclosures and
 * phantoms). Token elements (mi, mn, mo, mtext, ms) become runs; rows, styles and unknown
 * elements give their content in place; annotations are skipped.
 */
public final class MathMlReader {
    public Document document;
    public Visitor3 warnings;
    public StreamReader reader;

    public MathMlReader(Document document, Visitor3 warnings, StreamReader reader) {
        this.document = document;
        this.warnings = warnings;
        this.reader = reader;
    }

    /** The first math element of the object's content; an empty equation when there is none. */
    public Node2 readContent() throws Exception {
        FormattedNode math = node(new PlainShape());
        this.reader.moveToContent();
        if (findMath()) {
            readChildren("math", math);
        }
        return math;
    }

    /** Moves to the math element at or below the current element. */
    private boolean findMath() {
        String name = this.reader.getLocalName();
        if ("math".equals(name)) {
            return true;
        }
        while (this.reader.moveToNextChild(name, 0)) {
            if (findMath()) {
                return true;
            }
        }
        return false;
    }

    private FormattedNode node(DefaultProperties3 kind) {
        return new FormattedNode(this.document, kind);
    }

    /** Every child element of the named current element, read into target. */
    private void readChildren(String name, FormattedNode target) throws Exception {
        while (this.reader.moveToNextChild(name, 0)) {
            readElement(target);
        }
    }

    /** The children of the named current element, each in an argument node of its own. */
    private ArrayList<FormattedNode> readArguments(String name) throws Exception {
        ArrayList<FormattedNode> arguments = new ArrayList<>();
        while (this.reader.moveToNextChild(name, 0)) {
            FormattedNode argument = node(new ObjectKindRule(8));
            readElement(argument);
            arguments.add(argument);
        }
        return arguments;
    }

    /** The argument at index moved into a new node of the given kind; empty when there is none. */
    private FormattedNode argument(ArrayList<FormattedNode> arguments, int index, int kind) {
        FormattedNode result = node(new ObjectKindRule(kind));
        if (index < arguments.size()) {
            FormattedNode source = arguments.get(index);
            while (source.firstChild != null) {
                Node2 child = source.firstChild;
                source.firstChild = child.nextSibling;
                child.nextSibling = null;
                child.previousSibling = null;
                result.appendChildUnchecked(child);
            }
            source.lastChild = null;
        }
        return result;
    }

    /** The current element read into target (its runs or its construct). */
    private void readElement(FormattedNode target) throws Exception {
        String name = this.reader.getLocalName();
        switch (name) {
            case "mi":
            case "mn":
            case "mo":
            case "mtext":
            case "ms": {
                String text = this.reader.readText().trim();
                if (!text.isEmpty()) {
                    target.appendChildUnchecked(new TextSpan2(this.document, text));
                }
                break;
            }
            case "annotation":
            case "annotation-xml":
            case "mspace":
            case "none":
            case "mprescripts":
                this.reader.skip();
                break;
            case "mfrac": {
                ArrayList<FormattedNode> args = readArguments(name);
                FormattedNode fraction = node(new ReferenceNode());
                fraction.appendChildUnchecked(argument(args, 0, 12));
                fraction.appendChildUnchecked(argument(args, 1, 11));
                target.appendChildUnchecked(fraction);
                break;
            }
            case "msqrt": {
                FormattedNode radical = node(new FieldElementFilter());
                FormattedNode base = node(new ObjectKindRule(8));
                readChildren(name, base);
                radical.appendChildUnchecked(node(new ObjectKindRule(7)));
                radical.appendChildUnchecked(base);
                target.appendChildUnchecked(radical);
                break;
            }
            case "mroot": {
                ArrayList<FormattedNode> args = readArguments(name);
                FormattedNode radical = node(new FieldElementFilter());
                radical.appendChildUnchecked(argument(args, 1, 7));
                radical.appendChildUnchecked(argument(args, 0, 8));
                target.appendChildUnchecked(radical);
                break;
            }
            case "msub": {
                ArrayList<FormattedNode> args = readArguments(name);
                FormattedNode script = node(new TypedNodeMatcher());
                script.appendChildUnchecked(argument(args, 0, 8));
                script.appendChildUnchecked(argument(args, 1, 24));
                target.appendChildUnchecked(script);
                break;
            }
            case "msup": {
                ArrayList<FormattedNode> args = readArguments(name);
                FormattedNode script = node(new LineNode());
                script.appendChildUnchecked(argument(args, 0, 8));
                script.appendChildUnchecked(argument(args, 1, 25));
                target.appendChildUnchecked(script);
                break;
            }
            case "msubsup": {
                ArrayList<FormattedNode> args = readArguments(name);
                FormattedNode script = node(new ShapeTypeFilter());
                script.appendChildUnchecked(argument(args, 0, 8));
                script.appendChildUnchecked(argument(args, 1, 24));
                script.appendChildUnchecked(argument(args, 2, 25));
                target.appendChildUnchecked(script);
                break;
            }
            case "munder":
            case "mover": {
                ArrayList<FormattedNode> args = readArguments(name);
                FormattedNode limit = node("munder".equals(name) ? new ShapeTypeCheck() : new OleShapeFilter());
                limit.appendChildUnchecked(argument(args, 0, 8));
                limit.appendChildUnchecked(argument(args, 1, 16));
                target.appendChildUnchecked(limit);
                break;
            }
            case "munderover": {
                ArrayList<FormattedNode> args = readArguments(name);
                String operator = args.isEmpty() ? "" : textOf(args.get(0));
                if (operator.length() == 1) {
                    // A single operator character is an n-ary operator with its limits; its
                    // operand follows it in the row.
                    GlyphElement glyph = new GlyphElement();
                    glyph.setChar(operator.charAt(0));
                    FormattedNode nary = node(glyph);
                    nary.appendChildUnchecked(argument(args, 1, 24));
                    nary.appendChildUnchecked(argument(args, 2, 25));
                    nary.appendChildUnchecked(node(new ObjectKindRule(8)));
                    target.appendChildUnchecked(nary);
                } else {
                    FormattedNode lower = node(new ShapeTypeCheck());
                    lower.appendChildUnchecked(argument(args, 0, 8));
                    lower.appendChildUnchecked(argument(args, 1, 16));
                    FormattedNode upper = node(new OleShapeFilter());
                    FormattedNode base = node(new ObjectKindRule(8));
                    base.appendChildUnchecked(lower);
                    upper.appendChildUnchecked(base);
                    upper.appendChildUnchecked(argument(args, 2, 16));
                    target.appendChildUnchecked(upper);
                }
                break;
            }
            case "mfenced": {
                String open = this.reader.getAttribute("open", "(");
                String close = this.reader.getAttribute("close", ")");
                MathFenceGlyphs glyphs = new MathFenceGlyphs();
                glyphs.addOpenParen(open.isEmpty() ? '(' : open.charAt(0));
                glyphs.addCloseParen(close.isEmpty() ? ')' : close.charAt(0));
                FormattedNode delimiter = node(glyphs);
                for (FormattedNode arg : readArguments(name)) {
                    delimiter.appendChildUnchecked(arg);
                }
                target.appendChildUnchecked(delimiter);
                break;
            }
            case "menclose":
            case "mphantom": {
                FormattedNode wrapper = node("menclose".equals(name) ? new OutlineFlags() : new ChartFrame());
                FormattedNode base = node(new ObjectKindRule(8));
                readChildren(name, base);
                wrapper.appendChildUnchecked(base);
                target.appendChildUnchecked(wrapper);
                break;
            }
            case "mtable": {
                VmlShapeProperties matrixProps = new VmlShapeProperties();
                FormattedNode matrix = node(matrixProps);
                while (this.reader.moveToNextChild(name, 0)) {
                    String rowName = this.reader.getLocalName();
                    FormattedNode row = node(new FlagElement());
                    int cellCount = 0;
                    if ("mtr".equals(rowName) || "mlabeledtr".equals(rowName)) {
                        for (FormattedNode cell : readArguments(rowName)) {
                            row.appendChildUnchecked(cell);
                            cellCount++;
                        }
                    } else {
                        FormattedNode cell = node(new ObjectKindRule(8));
                        readElement(cell);
                        row.appendChildUnchecked(cell);
                        cellCount = 1;
                    }
                    // A row with more cells than columns so far gets default columns added.
                    if (cellCount > matrixProps.propertyList.size()) {
                        matrixProps.propertyList.addCopies(new ViewMode(), cellCount - matrixProps.propertyList.size());
                    }
                    matrix.appendChildUnchecked(row);
                }
                target.appendChildUnchecked(matrix);
                break;
            }
            default:
                // mrow, mstyle, mpadded, semantics and anything unknown give their content in place.
                readChildren(name, target);
                break;
        }
    }

    /** The text of the runs directly under the node. */
    private static String textOf(FormattedNode node) {
        StringBuilder text = new StringBuilder();
        for (Node2 child = node.firstChild; child != null; child = child.nextSibling) {
            if (child instanceof TextSpan2) {
                text.append(((TextSpan2) child).text);
            }
        }
        return text.toString();
    }
}
