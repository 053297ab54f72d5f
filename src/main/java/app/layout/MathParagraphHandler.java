/*
 * Reads math groups from RTF into the document being built. reset opens the node that matches the
 * group's control word and pushes it on the parser. matchChild sends nested groups either to
 * MathTokenHandler or to a new instance of this class. readValue treats some argument control
 * words as the start of a math run and pushes a run node through handleText, which sets
 * hasMathRun. finish pops that run, if one was opened, and then the group's own node, so each push
 * has a matching pop.
 */
package app.layout;

import app.codec2.NameTable;

/**
 * Math paragraph token handler.
 */
public final class MathParagraphHandler extends XmlTokenHandler {
    /**
     * readValue compares positions in this table, not strings: 0 \mnum, 1 \mden, 2 \mfName, 3 \me,
     * 4 \mlim, 5 \msup, 6 \msub, 7 \mdeg.
     */
    public static final NameTable mathProperties = new NameTable("\\mnum", "\\mden", "\\mfName", "\\me", "\\mlim", "\\msup", "\\msub", "\\mdeg");
    /**
     * Becomes true once handleText has pushed a run node in this group. It tells handleText and
     * finish that one extra container sits above the group's node and must be popped.
     */
    public boolean hasMathRun;

    public MathParagraphHandler(RtfReaderState data) {
        super(data);
        this.hasMathRun = false;
    }

    @Override
    public final void readValue(TextCursor2 state) throws Exception {
        // Each group type accepts its own set of argument words. A match starts a new math run,
        // and any other word goes to the base class handling.
        switch (currentType()) {
            case 139:
            case 196:
            case 197:
            case 198:
            case 199:
            case 207:
            case 208:
            case 211:
            case 216:
            case 228:
                // For these types only \me, at position 3, starts a run. Any other name goes to
                // the base class.
                if (mathProperties.indexOf(state.readText()) != 3) {
                    super.readValue(state);
                    return;
                } else {
                    handleText(state);
                    return;
                }
            case 225:
                int next = mathProperties.indexOf(state.readText());
                // For 225, either \me (3) or \msub (6) starts a run.
                if (next != 3 && next != 6) {
                    super.readValue(state);
                    return;
                } else {
                    handleText(state);
                    return;
                }
            case 215:
                int next2 = mathProperties.indexOf(state.readText());
                // For 215, any of \me (3), \msup (5) or \msub (6) starts a run. Types 224, 226 and
                // 227 below accept the same three.
                if (next2 != 3 && next2 != 5 && next2 != 6) {
                    super.readValue(state);
                    return;
                } else {
                    handleText(state);
                    return;
                }
            case 226:
            case 227:
                int next3 = mathProperties.indexOf(state.readText());
                if (next3 != 3 && next3 != 5 && next3 != 6) {
                    super.readValue(state);
                    return;
                } else {
                    handleText(state);
                    return;
                }
            case 224:
                int next4 = mathProperties.indexOf(state.readText());
                if (next4 != 3 && next4 != 5 && next4 != 6) {
                    super.readValue(state);
                    return;
                } else {
                    handleText(state);
                    return;
                }
            case 209:
                int next5 = mathProperties.indexOf(state.readText());
                // For 209 only the numerator and denominator words start a run. For example, \mden
                // gives position 1 and goes to handleText, while \me (3) goes to the base class.
                if (next5 != 0 && next5 != 1) {
                    super.readValue(state);
                    return;
                } else {
                    handleText(state);
                    return;
                }
            case 210:
                int next6 = mathProperties.indexOf(state.readText());
                // For 210, \mfName (2) or \me (3) starts a run.
                if (next6 != 2 && next6 != 3) {
                    super.readValue(state);
                    return;
                } else {
                    handleText(state);
                    return;
                }
            case 212:
            case 213:
                int next7 = mathProperties.indexOf(state.readText());
                // For 212 and 213, \me (3) or \mlim (4) starts a run.
                if (next7 != 3 && next7 != 4) {
                    super.readValue(state);
                    return;
                } else {
                    handleText(state);
                    return;
                }
            case 223:
                int next8 = mathProperties.indexOf(state.readText());
                // For 223, \me (3) or \mdeg (7) starts a run.
                if (next8 != 3 && next8 != 7) {
                    super.readValue(state);
                    return;
                } else {
                    handleText(state);
                    return;
                }
            default:
                super.readValue(state);
                return;
        }
    }

    @Override
    public final void finish() throws Exception {
        // This list is the same set of types that reset pushes a node for, so every node opened
        // there is popped exactly once here. Types outside the list are left to the base class in
        // both methods.
        switch (currentType()) {
            case 138:
            case 139:
            case 196:
            case 197:
            case 198:
            case 199:
            case 207:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
            case 216:
            case 223:
            case 224:
            case 225:
            case 226:
            case 227:
            case 228:
                // The run node was pushed after the group's node, so it has to be popped first. If
                // it were not, the group's node would remain the current container once the group
                // is done.
                if (this.hasMathRun) {
                    this.host.parser.popContainer();
                }
                this.host.parser.popContainer();
                return;
            default:
                super.finish();
                return;
        }
    }

    @Override
    public final TokenHandler2 matchChild(NameIndexPair identifier) throws Exception {
        // Child groups with the first set of indexes go to a MathTokenHandler. The math group
        // types that reset can open get a new MathParagraphHandler, with its own hasMathRun set to
        // false. Type 138 is opened by reset but is not listed here as a child. Every other index
        // is passed to the base class.
        switch (identifier.index) {
            case 140:
            case 141:
            case 142:
            case 151:
            case 156:
            case 162:
            case 164:
            case 165:
            case 168:
            case 169:
            case 170:
            case 175:
            case 181:
            case 183:
            case 184:
            case 185:
            case 187:
            case 188:
            case 189:
            case 190:
            case 193:
            case 195:
            case 200:
            case 217:
            case 229:
                return new MathTokenHandler(this.host);
            case 139:
            case 196:
            case 197:
            case 198:
            case 199:
            case 207:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
            case 216:
            case 223:
            case 224:
            case 225:
            case 226:
            case 227:
            case 228:
                return new MathParagraphHandler(this.host);
            default:
                return super.matchChild(identifier);
        }
    }

    @Override
    public final void reset(TextCursor2 state) throws Exception {
        // Maps the group's control word index to the node it opens; 139 and 227 both open a
        // PlainShape. Each node goes through pushHandler, so finish can later pop it.
        switch (currentType()) {
            case 138:
                pushHandler(new Layer1Node());
                return;
            case 139:
                pushHandler(new PlainShape());
                return;
            case 196:
                pushHandler(new CombiningAccentFilter());
                return;
            case 197:
                pushHandler(new ThreeLevelLayout());
                return;
            case 198:
                pushHandler(new OutlineFlags());
                return;
            case 199:
                pushHandler(new ShapeTypeDefault());
                return;
            case 207:
                pushHandler(new MathFenceGlyphs());
                return;
            case 208:
                pushHandler(new ShapeKindNine());
                return;
            case 209:
                pushHandler(new ReferenceNode());
                return;
            case 210:
                pushHandler(new ShapeKindEight());
                return;
            case 211:
                pushHandler(new SizeProperties());
                return;
            case 212:
                pushHandler(new ShapeTypeCheck());
                return;
            case 213:
                pushHandler(new OleShapeFilter());
                return;
            case 214:
                pushHandler(new VmlShapeProperties());
                return;
            case 215:
                pushHandler(new GlyphElement());
                return;
            case 216:
                pushHandler(new ChartFrame());
                return;
            case 223:
                pushHandler(new FieldElementFilter());
                return;
            case 224:
                pushHandler(new DrawingNodeType());
                return;
            case 225:
                pushHandler(new TypedNodeMatcher());
                return;
            case 226:
                pushHandler(new ShapeTypeFilter());
                return;
            case 227:
                pushHandler(new PlainShape());
                return;
            case 228:
                pushHandler(new FlagElement());
                return;
            default:
                super.reset(state);
                return;
        }
    }

    public final void pushHandler(DefaultProperties3 h) {
        // Each handler is wrapped with the document and its own new ChartDefaults2 before it is added to
        // the output: the parser appends the math node and makes it the current container.
        this.host.parser.insertNode(new FormattedNode(this.host.document, h, new ChartDefaults2()));
    }

    public final int currentType() {
        // The control word of the current group.
        return this.currentNode().index;
    }

    /**
     * Starts a new math run. Any earlier run in the same group is popped first, so runs never nest
     * inside each other. The run's kind is looked up in the mathType table from the control word,
     * with 0 passed as the default to parseWithDefault.
     */
    public final void handleText(TextCursor2 data) throws Exception {
        if (this.hasMathRun) {
            this.host.parser.popContainer();
        }
        pushHandler(new ObjectKindRule(TokenTables.mathType.parseWithDefault(data.readText(), 0)));
        // Set after the push so that the next handleText or finish call pops this run.
        this.hasMathRun = true;
    }
}
