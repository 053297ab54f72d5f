/*
 * Turns a compact command string into drawable geometry in two stages. parsePathData splits the
 * inherited pathData text into one-letter commands through addCommand and resolves each operand to
 * a numeric source. It then pairs operands into points and replays them as figures, lines, cubics
 * and arcs through the inherited builder calls, caching the result in pathCache. render walks the
 * cached figures, skips those its flags exclude, rebuilds a Path2 from their segment records and
 * maps it into the requested bounds. evaluate resolves single operands: plain numbers, indexed
 * entries of values, and named '?' formulas that it tokenises, compiles into a small stack
 * program, runs and memoises in floatCache.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

/**
 * Extends SvgPathElement, whose pathData, bounds, flipX, flipY and transform fields and whose
 * startFigure, addLineTo, addCubicTo, addArc and close calls this class reads and drives.
 */
public final class SvgPath extends SvgPathElement {

    public String text;
    public String sourceText = null;
    /**
     * Maps a formula name, the text after '?', to the ExpressionParser that evaluate compiles on
     * first use; the parser keeps its compiled program and its failure state between calls.
     */
    public HashMap expressions = new HashMap();
    /**
     * Positional operands for '$' formulas; the index parsed from the text after '$' selects the
     * element, which CellsUtils.toFloat converts.
     */
    public ArrayList values = new ArrayList();
    /**
     * Result of parsePathData; null means not parsed yet, and while it is non-null later calls
     * return it without reading pathData again.
     */
    public PathData pathCache;
    /**
     * Maps each distinct operand text to the FloatSource built for it, so repeated tokens share
     * one object; it is null until parsePathData starts a parse, so addCommand must not run before
     * that.
     */
    public HashMap operandCache;
    /**
     * Memoised results of '?' formulas keyed by name, including the 0 stored after a failure;
     * parsePathData replaces it at the start of each parse.
     */
    public HashMap floatCache = new HashMap();
    public ArrayList extras = new ArrayList();
    /**
     * One CharNode per command in text order, filled by addCommand and read by the command loop of
     * parsePathData.
     */
    public ArrayList commands;
    /**
     * Created lazily by getState; hasClip reads it without creating it.
     */
    public ViewSettings state;

    /**
     * Builds a fresh Path2 on every call from the cached figure records. When clipped is true only
     * figures with enabledFlag set are drawn, and when visible is true only those with visibleFlag
     * set; with both false every figure is drawn.
     */
    @Override
    public Path2 render(Bounds bounds, boolean clipped, boolean visible) {
        // parsePathData returns the cached figures and parses pathData only when no cache exists
        // yet.
        Path2 path = new Path2();
        PathData expr = this.parsePathData();
        for (Iterator it = expr.iterator(); it.hasNext();) {
            ViewSettings2 fill = (ViewSettings2)it.next();
            if ((clipped && !fill.enabledFlag) || (visible && !fill.visibleFlag)) {
                continue;
            }
            // cur tracks the pen position: every segment starts from it and moves it to the
            // segment's end point.
            FloatPoint pos = fill.source;
            FloatPoint cur = new FloatPoint(pos.x, pos.y);
            path.startFigure();
            // A figure without a segment list gets an empty one here, so the loop below runs zero
            // times and the figure is only started, and closed if dirtyFlag is set.
            if (fill.owner == null) {
                fill.owner = new RecordList4();
            }
            for (Iterator it2 = fill.owner.iterator(); it2.hasNext();) {
                Object op = it2.next();
                // Dispatch is by record type; a record of any other type adds nothing and leaves
                // cur unchanged.
                if (op instanceof RefRecord) {
                    FloatPoint target = ((RefRecord)op).target;
                    path.addLine(cur, target);
                    cur = target;
                } else if (op instanceof DrawingAnchor) {
                    DrawingAnchor lineOp = (DrawingAnchor)op;
                    Vector2F from = lineOp.topLeft;
                    // The arc is drawn only when both format components are positive; otherwise
                    // nothing is added and cur stays put, so the next segment starts from the old
                    // position rather than bottomRight.
                    if (lineOp.format.x > 0.0f && lineOp.format.y > 0.0f) {
                        path.addArc(from.x, from.y, lineOp.format.x, lineOp.format.y, lineOp.width, lineOp.height);
                        cur = lineOp.bottomRight;
                    }
                } else if (op instanceof TileStyles) {
                    TileStyles fillOp = (TileStyles)op;
                    // The call receives the pen position and the three stored points; strokeStyle,
                    // the last of them, becomes the new pen position.
                    path.addBezier(cur, fillOp.fillStyle, fillOp.borderStyle, fillOp.strokeStyle);
                    cur = fillOp.strokeStyle;
                } else if (op instanceof RecordArray) {
                    RecordArray moveOp = (RecordArray)op;
                    // A polyline: each point is joined to the previous one, starting from the pen;
                    // pen (0,0) with points (1,0),(1,1) adds lines (0,0)-(1,0) and (1,0)-(1,1).
                    FloatPoint[] linePoints = moveOp.formulas;
                    int count = linePoints.length;
                    int index = 0;
                    while (index < count) {
                        FloatPoint moveTo = linePoints[index];
                        path.addLine(cur, moveTo);
                        ++index;
                        cur = moveTo;
                    }
                } else if (op instanceof DrawingAnchorArray) {
                    DrawingAnchorArray curveOp = (DrawingAnchorArray)op;
                    // buf holds the pen followed by every anchor, so N anchors give N+1 points in
                    // one call; cur ends on the last anchor, or stays put when there are no
                    // anchors.
                    FloatPoint[] buf = new FloatPoint[curveOp.anchors.length + 1];
                    buf[0] = cur;
                    for (int i = 0; i < curveOp.anchors.length; ++i) {
                        cur = curveOp.anchors[i];
                        buf[i + 1] = cur;
                    }
                    path.addBeziers(buf);
                } else if (op instanceof PointRecord) {
                    // PointRecord and PointsRecord add no geometry; they only move the pen,
                    // PointsRecord to the last of its points.
                    PointRecord markerOp = (PointRecord)op;
                    cur = markerOp.point;
                } else if (op instanceof PointsRecord) {
                    PointsRecord fillOp2 = (PointsRecord)op;
                    FloatPoint[] arr = fillOp2.points;
                    cur = arr[arr.length - 1];
                }
            }
            // Closing depends on the figure's own dirtyFlag, checked after all of its records have
            // been added.
            if (fill.dirtyFlag) {
                path.closeFigure();
            }
        }
            // The matrix built below mirrors the geometry, rescales it from this.bounds to the
            // requested bounds and moves it into place.
            CellsUtils.toBoundsFromRect(path);
            Matrix2 mat = new Matrix2();
            // The flip pivots on the centre of this.bounds: translate to the centre, scale by -1
            // on each flipped axis, translate back, so a mirrored shape keeps its box; for bounds
            // (0,0,100,50) the pivot is (50,25).
            float fx = this.bounds.x + (this.bounds.width / 2.0f);
            float fy = this.bounds.y + (this.bounds.height / 2.0f);
            mat.translateBy(fx, fy);
            mat.scaleBy((float)(this.flipX ? -1 : 1), (float)(this.flipY ? -1 : 1));
            mat.translateBy(-fx, -fy);
            float scaleX = 1.0f;
            float scaleY = 1.0f;
            // Scaling maps this element's size onto the requested one; own size 100x50 and
            // requested 200x100 give scaleX = scaleY = 2. A zero-sized own box leaves both factors
            // at 1, which also keeps the divisions below finite.
            if (this.bounds != null && this.bounds.width > 0.0f && this.bounds.height > 0.0f) {
                scaleX = bounds.width / this.bounds.width;
                scaleY = bounds.height / this.bounds.height;
                mat.scaleBy(scaleX, scaleY);
            }
            // An explicit transform replaces the offset step; otherwise the requested origin is
            // divided by the scale factors, so bounds.x = 10 with scaleX = 2 gives a translation
            // of 5.
            if (this.transform != null) {
                mat.multiply(this.transform, 0);
            } else {
                mat.translateBy(bounds.x / scaleX, bounds.y / scaleY);
            }
            // The combined matrix is applied once to the whole path, after all figures are built.
            path.transform(mat);
        return path;
    }

    /**
     * Resolves one operand text to a float. Blank text gives 0; a leading '?' names a formula in
     * expressions, a leading '$' indexes values, and anything else is a plain number or is handed
     * to LengthAttribute. A '?' name found in neither floatCache nor expressions yields 0 and is
     * not cached.
     */
    public float evaluate(final String formula) {
        if (StringUtil.isBlank(formula)) {
            return 0.0f;
        }
        switch (formula.charAt(0)) {
        default: {
            // NumberFormatter.isNumeric picks the path: '12.5' parses directly, while non-numeric
            // text is read through a LengthAttribute built for this element.
            final float fa = NumberFormatter.isNumeric(formula) ? Float.parseFloat(formula) : new LengthAttribute(this, formula).read();
            return fa;
        }
        case '?': {
            final String ref = formula.substring(1);
            float value = 0.0f;
            // floatCache is checked first, so a formula referred to many times is compiled and run
            // only on its first lookup within a parse.
            if (this.floatCache.containsKey(ref)) {
                value = (float)this.floatCache.get(ref);
            }
            else if (this.expressions.containsKey(ref)) {
                final ExpressionParser expression = (ExpressionParser)this.expressions.get(ref);
                // Only a parser with state 0 is run; a non-zero state records an earlier failure,
                // and then value stays 0 and that 0 is cached below.
                if (expression.state == 0) {
                    // Failure codes set below: 1 when compiling fails, 2 when the program is not
                    // marked valid, 3 when running it leaves the stack in the wrong shape.
                    int failure = 0;
                    // Compilation runs once per parser; success sets compiled, so later calls go
                    // straight to evaluation with the stored constants and instructions.
                    if (!expression.compiled) {
                        final String source = expression.text;
                        ExpressionToken[] tokens;
                        if (StringUtil.isBlank(source)) {
                            tokens = new ExpressionToken[0];
                        }
                        else {
                            // the trailing NUL marks the end of the expression
                            final String input = source + '\0';
                            // buffer collects the text of the current number or name and
                            // tokenStart its position. State 1 is reached at the NUL and state 2
                            // at a character no rule accepts; both end the loop, and the tokens
                            // gathered so far are kept.
                            final ArrayList list = new ArrayList();
                            int lexState = 0;
                            int pos = 0;
                            int tokenStart = 0;
                            String buffer = "";
                            // The loop also stops at the end of input, but the appended NUL
                            // normally ends it first through state 1.
                            while (lexState != 2 && lexState != 1 && pos < input.length()) {
                                final char ch = input.charAt(pos);
                                switch (lexState) {
                                case 0: {
                                    if (ByteUtil.isSeparator(ch)) {
                                        tokenStart = pos;
                                        ++pos;
                                        continue;
                                    }
                                    // Entering states 3 and 8 does not advance pos, so the same
                                    // character is read again there and becomes the first
                                    // character of the buffer.
                                    if (Character.isDigit(ch)) {
                                        tokenStart = pos;
                                        lexState = 3;
                                        continue;
                                    }
                                    if (expression.isNameChar(ch)) {
                                        tokenStart = pos;
                                        lexState = 8;
                                        continue;
                                    }
                                    // A leading '.' is stored and goes straight to the fraction
                                    // state, so '.5' becomes the number token '.5'.
                                    if (ch == '.') {
                                        buffer = buffer + ch;
                                        tokenStart = pos;
                                        ++pos;
                                        lexState = 4;
                                        continue;
                                    }
                                    if (ch == '\0') {
                                        tokenStart = pos;
                                        lexState = 1;
                                        continue;
                                    }
                                    // A character with a non-zero operator code becomes a kind 2
                                    // token at once; a zero code sends the lexer to state 2.
                                    if (ExpressionToken.operatorCodeOf(Character.toString(ch)) != 0) {
                                        list.add(new ExpressionToken(2, Character.toString(ch), pos));
                                        tokenStart = pos;
                                        ++pos;
                                    }
                                    else {
                                        lexState = 2;
                                        tokenStart = pos;
                                    }
                                    continue;
                                }
                                case 3: {
                                    // integer part of a number
                                    if (Character.isDigit(ch)) {
                                        buffer = buffer + ch;
                                        ++pos;
                                        continue;
                                    }
                                    if (ch == '.') {
                                        buffer = buffer + '.';
                                        ++pos;
                                        lexState = 4;
                                        continue;
                                    }
                                    // An 'e' or 'E' is stored as 'E' and moves to the exponent;
                                    // '2.5e3+' yields the number text '2.5E3' and then the '+'
                                    // operator token.
                                    if (Character.toUpperCase(ch) == 'E') {
                                        buffer = buffer + 'E';
                                        ++pos;
                                        lexState = 5;
                                        continue;
                                    }
                                    // The character that ends a number is not consumed; state 0
                                    // reads it again, and the trailing NUL makes sure every
                                    // pending number or name is emitted before lexing stops.
                                    list.add(new ExpressionToken(1, buffer, tokenStart));
                                    buffer = "";
                                    lexState = 0;
                                    continue;
                                }
                                case 4: {
                                    // fractional part of a number
                                    if (Character.isDigit(ch)) {
                                        buffer = buffer + ch;
                                        ++pos;
                                        continue;
                                    }
                                    if (Character.toUpperCase(ch) == 'E') {
                                        buffer = buffer + 'E';
                                        ++pos;
                                        lexState = 5;
                                        continue;
                                    }
                                    list.add(new ExpressionToken(1, buffer, tokenStart));
                                    buffer = "";
                                    lexState = 0;
                                    continue;
                                }
                                case 5: {
                                    // sign of an exponent
                                    if (ch == '+' || ch == '-') {
                                        buffer = buffer + ch;
                                        ++pos;
                                        continue;
                                    }
                                    if (Character.isDigit(ch)) {
                                        lexState = 6;
                                        continue;
                                    }
                                    // An 'E' followed by neither a sign nor a digit stops lexing
                                    // through state 2.
                                    lexState = 2;
                                    continue;
                                }
                                case 6: {
                                    // digits of an exponent
                                    if (!Character.isDigit(ch)) {
                                        list.add(new ExpressionToken(1, buffer, tokenStart));
                                        buffer = "";
                                        lexState = 0;
                                        continue;
                                    }
                                    buffer = buffer + ch;
                                    ++pos;
                                    continue;
                                }
                                case 8: {
                                    // name of a function or a reference
                                    if (!expression.isNameChar(ch) && !Character.isDigit(ch)) {
                                        // The character that ends a name decides its kind: '('
                                        // makes it kind 4, a function name; anything else makes it
                                        // kind 3, a reference.
                                        list.add(ch == '(' ? new ExpressionToken(4, buffer, tokenStart) : new ExpressionToken(3, buffer, tokenStart));
                                        tokenStart = pos;
                                        buffer = "";
                                        lexState = 0;
                                        continue;
                                    }
                                    buffer = buffer + ch;
                                    ++pos;
                                    continue;
                                }
                                }
                            }
                            // Copies the token list into an array; input whose first character
                            // already stopped the lexer yields zero tokens, which counts as
                            // invalid below.
                            final int size = list.size();
                            tokens = new ExpressionToken[size];
                            for (int k = 0; k < size; ++k) {
                                tokens[k] = (ExpressionToken)list.get(k);
                            }
                        }
                        boolean valid;
                        // Parsing is shift-reduce over one stack of tokens. Operand and name
                        // tokens are shifted and emit their load instruction at once; each
                        // operator token first triggers repeated reductions at the stack top, each
                        // emitting the instruction for what it removes, and is then shifted. The
                        // result is a postfix program in expression.instructions, with literals
                        // and names in expression.constants.
                        if (tokens.length != 0) {
                            final Stack stack = new Stack();
                            final Stack argCounts = new Stack();
                            // argCount counts arguments of the innermost open call; argCounts
                            // saves the counts of enclosing calls while a nested call is being
                            // read.
                            int argCount = 1;
                            for (int t = 0; t <= tokens.length; ++t) {
                                // One extra operator token is fed after the last real token to
                                // force every pending reduction.
                                final ExpressionToken token = (t < tokens.length) ? tokens[t] : new ExpressionToken(2, "", 0);
                                final int kind = token.kind;
                                // A kind 0 token ends parsing early, and any tokens after it are
                                // ignored.
                                if (kind == 0) {
                                    break;
                                }
                                if (kind == 1) {
                                    stack.push(token);
                                    // Number tokens store their parsed float as a constant and
                                    // emit instruction kind 1 carrying its index, so the first
                                    // constant is loaded through index 0.
                                    expression.constants.add(token.kind == 1 ? Float.parseFloat(token.text) : 0.0f);
                                    expression.instructions.add(expression.new Instr(1, expression.constants.size() - 1));
                                }
                                if (kind == 4 || kind == 3) {
                                    stack.push(token);
                                    // Names are stored as text and emitted as instruction kind 2;
                                    // whether a name is a function or a value is settled only when
                                    // the program runs.
                                    expression.constants.add(token.text);
                                    expression.instructions.add(expression.new Instr(2, expression.constants.size() - 1));
                                }
                                // When the stack ends in a function name, the code-5 token that
                                // begins a group and one operand, a call's first argument is
                                // complete: the enclosing count is saved and counting restarts at
                                // 1.
                                if (kind == 2 && stack.size() >= 3) {
                                    final ExpressionToken[] top = expression.peekTokens(stack);
                                    if (!top[0].isOperator() && top[1].operatorCode() == 5 && top[2].isFunctionName()) {
                                        argCounts.push(argCount);
                                        argCount = 1;
                                    }
                                }
                                if (kind == 2) {
                                    boolean reduced;
                                    do {
                                        reduced = false;
                                        // argument separator inside a function call
                                        if (stack.size() >= 5 && (token.operatorCode() == 6 || token.operatorCode() == 7)) {
                                            final ExpressionToken[] top = expression.peekTokens(stack);
                                            // For function name, code 5, operand, code 7, operand,
                                            // the last operand and the code-7 separator are
                                            // dropped and argCount grows by one, leaving the first
                                            // argument in place.
                                            if (!top[0].isOperator() && top[1].operatorCode() == 7 && !top[2].isOperator() && top[3].operatorCode() == 5 && top[4].isFunctionName()) {
                                                stack.pop();
                                                stack.pop();
                                                ++argCount;
                                                reduced = true;
                                            }
                                        }
                                        // complete function call
                                        if (!reduced && stack.size() >= 4) {
                                            final ExpressionToken[] top = expression.peekTokens(stack);
                                            // A finished call (name, code 5, operand, code 6)
                                            // collapses to its operand and emits instruction kind
                                            // 3 with the argument count; the enclosing call's
                                            // count is then restored, or 0 outside any call.
                                            if (top[0].operatorCode() == 6 && !top[1].isOperator() && top[2].operatorCode() == 5 && top[3].isFunctionName()) {
                                                stack.pop();
                                                stack.pop();
                                                stack.pop();
                                                stack.pop();
                                                stack.push(top[1]);
                                                expression.instructions.add(expression.new Instr(3, argCount));
                                                argCount = (argCounts.size() == 0) ? 0 : ((Integer)argCounts.pop()).intValue();
                                                reduced = true;
                                            }
                                        }
                                        // parenthesised expression
                                        if (!reduced && stack.size() >= 3) {
                                            final ExpressionToken[] top = expression.peekTokens(stack);
                                            // A group of code 5, operand, code 6 collapses to its
                                            // inner operand; no instruction is emitted because the
                                            // operand's code was already emitted.
                                            if (top[0].isOperator() && !top[1].isOperator() && top[2].isOperator() && top[0].operatorCode() == 6 && top[2].operatorCode() == 5) {
                                                stack.pop();
                                                stack.pop();
                                                stack.pop();
                                                stack.push(top[1]);
                                                reduced = true;
                                            }
                                        }
                                        // binary operator
                                        if (!reduced && stack.size() >= 3) {
                                            final ExpressionToken[] top = expression.peekTokens(stack);
                                            // A binary operation is reduced only when its operator
                                            // binds at least as tightly as the incoming one, so
                                            // equal-precedence operators group to the left: a
                                            // valid 'a-b-c' compiles to load a, load b, subtract,
                                            // load c, subtract.
                                            if (!top[2].isOperator() && !top[0].isOperator() && top[1].isOperator() && token.operatorCode() != 5 && expression.precedence(top[1].operatorCode()) >= expression.precedence(token.operatorCode())) {
                                                stack.pop();
                                                stack.pop();
                                                stack.pop();
                                                stack.push(top[0]);
                                                // Operator codes map to opcodes 1→4 (add), 2→5
                                                // (subtract), 3→7 (multiply) and 4→8 (divide),
                                                // matching the evaluation switch below; any other
                                                // code emits nothing.
                                                final int code = top[1].operatorCode();
                                                if (code == 1) {
                                                    expression.instructions.add(expression.new Instr(4));
                                                }
                                                else if (code == 2) {
                                                    expression.instructions.add(expression.new Instr(5));
                                                }
                                                else if (code == 3) {
                                                    expression.instructions.add(expression.new Instr(7));
                                                }
                                                else if (code == 4) {
                                                    expression.instructions.add(expression.new Instr(8));
                                                }
                                                reduced = true;
                                            }
                                        }
                                        // unary sign after another operator
                                        if (!reduced && token.operatorCode() != 5 && stack.size() >= 3) {
                                            final ExpressionToken[] top = expression.peekTokens(stack);
                                            // A code-1 or code-2 sign with an operator below it
                                            // and an operand above is unary: the sign is removed,
                                            // code 2 emits opcode 6 (negation) and code 1 emits
                                            // nothing.
                                            if (!top[0].isOperator() && top[2].isOperator() && top[1].isOperator() && (top[1].operatorCode() == 1 || top[1].operatorCode() == 2)) {
                                                stack.pop();
                                                stack.pop();
                                                stack.push(top[0]);
                                                if (top[1].operatorCode() == 2) {
                                                    expression.instructions.add(expression.new Instr(6));
                                                }
                                                reduced = true;
                                            }
                                        }
                                        // unary sign at the start
                                        if (!reduced && token.operatorCode() != 5 && stack.size() == 2) {
                                            final ExpressionToken[] top = expression.peekTokens(stack);
                                            // The same rule when the sign is the first token: '-x'
                                            // leaves x followed by a negation.
                                            if (!top[0].isOperator() && top[1].isOperator() && (top[1].operatorCode() == 1 || top[1].operatorCode() == 2)) {
                                                stack.pop();
                                                stack.pop();
                                                stack.push(top[0]);
                                                if (top[1].operatorCode() == 2) {
                                                    expression.instructions.add(expression.new Instr(6));
                                                }
                                                reduced = true;
                                            }
                                        }
                                    } while (reduced);
                                    // After all possible reductions the operator itself is
                                    // shifted, so later tokens can reduce against it.
                                    stack.push(token);
                                }
                            }
                            // A successful parse leaves exactly two tokens: on top an operator
                            // with code 0, above one operand. Anything else discards the partial
                            // program, so a failed parser holds no instructions.
                            expression.valid = false;
                            if (stack.size() == 2) {
                                final ExpressionToken[] top = expression.peekTokens(stack);
                                if (top[0].isOperator() && top[0].operatorCode() == 0 && !top[1].isOperator()) {
                                    expression.valid = true;
                                }
                            }
                            if (!expression.valid) {
                                expression.constants.clear();
                                expression.instructions.clear();
                            }
                            valid = expression.valid;
                        }
                        else {
                            valid = false;
                        }
                        // A failed compile leaves compiled false and records failure 1, which is
                        // stored in state below, so this parser is not compiled again.
                        if (valid) {
                            expression.compiled = true;
                        }
                        else {
                            failure = 1;
                        }
                    }
                    if (failure == 0) {
                        if (expression.valid) {
                            // Runs the postfix program on a value stack. For 'a-b' with a = 5 and
                            // b = 2, the program load a, load b, subtract pushes 5, then 2, pops r
                            // = 2 and l = 5, and leaves 3.
                            final Stack stack = new Stack();
                            boolean complete = true;
                            label0:
                            for (int i = 0; i < expression.instructions.size(); ++i) {
                                final ExpressionParser.Instr opcode = (ExpressionParser.Instr)expression.instructions.get(i);
                                final int operand = opcode.index;
                                Object result;
                                switch (opcode.kind) {
                                case 1: {
                                    result = expression.constants.get(operand);
                                    break;
                                }
                                case 2: {
                                    // A name first goes through FunctionId.idOf: ids 0 to 9 become
                                    // method codes 1 to 10, pushed as an Integer so the later call
                                    // instruction knows what to compute; any other name is
                                    // resolved as a value through the owner's evaluate.
                                    final String methodName = ByteUtil.toStr(expression.constants.get(operand));
                                    int method = 0;
                                    switch (ExpressionParser.FunctionId.idOf(methodName)) {
                                    case 0: {
                                        method = 1;
                                        break;
                                    }
                                    case 1: {
                                        method = 2;
                                        break;
                                    }
                                    case 2: {
                                        method = 3;
                                        break;
                                    }
                                    case 3: {
                                        method = 4;
                                        break;
                                    }
                                    case 4: {
                                        method = 5;
                                        break;
                                    }
                                    case 5: {
                                        method = 6;
                                        break;
                                    }
                                    case 6: {
                                        method = 7;
                                        break;
                                    }
                                    case 7: {
                                        method = 8;
                                        break;
                                    }
                                    case 8: {
                                        method = 9;
                                        break;
                                    }
                                    case 9: {
                                        method = 10;
                                        break;
                                    }
                                    }
                                    if (method != 0) {
                                        result = method;
                                        break;
                                    }
                                    result = expression.owner.evaluate(methodName);
                                    break;
                                }
                                case 3: {
                                    // If fewer values than the argument count are on the stack,
                                    // the run stops and reports failure 3.
                                    if (stack.size() < operand) {
                                        complete = false;
                                        break label0;
                                    }
                                    final ArrayList args = new ArrayList();
                                    // Arguments are popped last-first and inserted at the front,
                                    // so args keeps source order and atan2(y, x) sees y at index
                                    // 0; the method code sits just below them.
                                    for (int ndx = operand; ndx > 0; --ndx) {
                                        args.add(0, ((Float)stack.pop()).floatValue());
                                    }
                                    final int method2 = (int)stack.pop();
                                    // Method codes: 1 abs, 2 sqrt, 3 sin, 4 cos, 5 tan, 6 atan
                                    // (angles in radians), 7 atan2 of the first and second
                                    // arguments, 8 min, 9 max, and 10 chooses between the second
                                    // and third arguments; unknown codes give 0.
                                    switch (method2) {
                                    case 1: {
                                        result = Math.abs(CellsUtils.toFloat(args.get(0)));
                                        break;
                                    }
                                    case 2: {
                                        result = (float)Math.sqrt(CellsUtils.toFloat(args.get(0)));
                                        break;
                                    }
                                    case 3: {
                                        result = (float)Math.sin(CellsUtils.toFloat(args.get(0)));
                                        break;
                                    }
                                    case 4: {
                                        result = (float)Math.cos(CellsUtils.toFloat(args.get(0)));
                                        break;
                                    }
                                    case 5: {
                                        result = (float)Math.tan(CellsUtils.toFloat(args.get(0)));
                                        break;
                                    }
                                    case 6: {
                                        result = (float)Math.atan(CellsUtils.toFloat(args.get(0)));
                                        break;
                                    }
                                    case 7: {
                                        result = (float)Math.atan2(CellsUtils.toFloat(args.get(0)), CellsUtils.toFloat(args.get(1)));
                                        break;
                                    }
                                    case 8: {
                                        result = Math.min(CellsUtils.toFloat(args.get(0)), CellsUtils.toFloat(args.get(1)));
                                        break;
                                    }
                                    case 9: {
                                        result = Math.max(CellsUtils.toFloat(args.get(0)), CellsUtils.toFloat(args.get(1)));
                                        break;
                                    }
                                    case 10: {
                                        // A positive first argument selects the second, anything
                                        // else the third: args 1, 7, 9 give 7 and args 0, 7, 9
                                        // give 9.
                                        final int ndx2 = (CellsUtils.toFloat(args.get(0)) > 0.0f) ? 1 : 2;
                                        result = CellsUtils.toFloat(args.get(ndx2));
                                        break;
                                    }
                                    default: {
                                        result = 0.0f;
                                        break;
                                    }
                                    }
                                    break;
                                }
                                case 4: {
                                    final float r = (float)stack.pop();
                                    final float l = (float)stack.pop();
                                    result = l + r;
                                    break;
                                }
                                case 5: {
                                    final float r = (float)stack.pop();
                                    final float l = (float)stack.pop();
                                    result = l - r;
                                    break;
                                }
                                case 6: {
                                    // Negation goes through text: the popped value is turned into
                                    // a string and parsed, and a value whose text is not numeric
                                    // negates to 0.
                                    final String res = ByteUtil.toStr(stack.pop());
                                    result = 0.0f;
                                    if (NumberFormatter.isNumeric(res)) {
                                        result = -Float.parseFloat(res);
                                    }
                                    break;
                                }
                                case 7: {
                                    final float r = (float)stack.pop();
                                    final float l = (float)stack.pop();
                                    result = l * r;
                                    break;
                                }
                                case 8: {
                                    final float denom = (float)stack.pop();
                                    final float numer = (float)stack.pop();
                                    result = 0.0f;
                                    // Division by zero yields 0 rather than an infinity or NaN.
                                    if (denom != 0.0f) {
                                        result = numer / denom;
                                        break;
                                    }
                                    break;
                                }
                                // Unknown opcodes push nothing and the run carries on.
                                default: {
                                    continue;
                                }
                                }
                                stack.push(result);
                            }
                            // The run succeeds only when every instruction ran and exactly one
                            // value remains; a program that leaves two values reports failure 3.
                            if (complete && stack.size() == 1) {
                                value = (float)stack.pop();
                            }
                            else {
                                failure = 3;
                            }
                        }
                        else {
                            failure = 2;
                        }
                    }
                    // Any failure is kept in state so later lookups skip this parser, and the
                    // formula evaluates to 0.
                    if (failure != 0) {
                        expression.state = failure;
                        value = 0.0f;
                    }
                }
                // Stored even when already present or when the value is 0 after a failure, so the
                // next lookup of this name hits the cache.
                this.floatCache.put(ref, value);
            }
            else {
                value = 0.0f;
            }
            return value;
        }
        case '$': {
            // An index outside values makes the list access throw.
            final int ndx = ByteUtil.parseIndex(formula.substring(1));
            final float res = CellsUtils.toFloat(this.values.get(ndx));
            return res;
        }
        }
    }

    /**
     * Turns one command's text into a CharNode keyed by its first character and appends it to
     * commands. The rest is split on spaces; numbers become ScaledLengthNode, '$' or '?' text
     * becomes VariableRef, and other text becomes LengthAttribute when LengthAttribute.parseKind
     * gives a non-zero id. Requires commands and operandCache to exist, which parsePathData sets
     * up before calling it.
     */
    public final void addCommand(String data) {
        data = data.trim();
        if (data.length() == 0) {
            return;
        }
        final CharNode item = new CharNode(data.charAt(0));
        data = data.substring(1);
        data = data.trim();
        if (!StringUtil.isBlank(data)) {
            final String[] operands = StringUtil.split(data, new char[]{' '});
            // Blank pieces are skipped, so only non-blank operands are appended.
            for (int count = operands.length, index = 0; index < count; ++index) {
                final String op = operands[index];
                if (!StringUtil.isBlank(op)) {
                    final String str = op.trim();
                    assert str.length() > 0;
                    FloatSource operand = null;
                    // Identical operand text reuses one FloatSource, so '?w' used ten times
                    // creates one VariableRef per parse.
                    if (this.operandCache.containsKey(str)) {
                        operand = (FloatSource)this.operandCache.get(str);
                    }
                    else {
                        final char ch = str.charAt(0);
                        if (ch != '$' && ch != '?') {
                            if (NumberFormatter.isNumeric(str)) {
                                final float fval = Float.parseFloat(str);
                                operand = new ScaledLengthNode(this, fval);
                            }
                            else {
                                final int id = LengthAttribute.parseKind(str);
                                if (id != 0) {
                                    operand = new LengthAttribute(this, id);
                                }
                            }
                        }
                        else {
                            operand = new VariableRef(this, str);
                        }
                        // Text matching no form leaves operand null; the null is not cached but is
                        // still appended, keeping each later operand at its own position in
                        // children.
                        if (operand != null) {
                            this.operandCache.put(str, operand);
                        }
                    }
                    item.children.add(operand);
                }
            }
        }
        // Commands with no operands, such as a bare 'Z', are still added, with empty children.
        this.commands.add(item);
    }

    /**
     * Parses pathData once and caches the result in pathCache; each call with blank pathData
     * stores a new empty PathData. A parse resets commands, operandCache and floatCache, splits
     * the text into commands, then replays them through the inherited figure-building calls. The
     * replay tracks the start point, the last point, whether a figure is open, and the enabled and
     * visible flags passed to each new figure.
     */
    @Override
    public PathData parsePathData() {
        if (!StringUtil.isBlank(this.pathData)) {
            if (this.pathCache == null) {
                this.commands = new ArrayList();
                this.operandCache = new HashMap();
                this.pathCache = new PathData();
                this.floatCache = new HashMap();
                final String data = this.pathData;
                if (!StringUtil.isBlank(data)) {
                    int start = -1;
                    boolean space = true;
                    // a command starts at one of these letters when it follows a separator
                    for (int i = 0; i < data.length(); ++i) {
                        final char ch = data.charAt(i);
                        // 'M0 0L5 5' stays one command because L follows '0', while 'M0 0 L5 5'
                        // splits into 'M0 0 ' and 'L5 5'.
                        if (space && (ch == 'M' || ch == 'L' || ch == 'C' || ch == 'Z' || ch == 'N' || ch == 'F' || ch == 'S' || ch == 'T' || ch == 'U' || ch == 'A' || ch == 'B' || ch == 'W' || ch == 'V' || ch == 'X' || ch == 'Y' || ch == 'Q')) {
                            if (start != -1) {
                                // start + i - start equals i, so this takes the text from the
                                // previous command letter up to, but not including, the current
                                // one.
                                this.addCommand(data.substring(start, start + i - start));
                            }
                            start = i;
                        }
                        space = ByteUtil.isSeparator(ch);
                    }
                    // The last command runs to the end of the text and is added after the loop.
                    if (start != -1 && start < data.length()) {
                        this.addCommand(data.substring(start));
                    }
                    final Iterable<CharNode> commandList = (Iterable<CharNode>)this.commands;
                    // pos holds the point of the latest M, where L, C, arcs and the rest start a
                    // figure when none is open; lastPoint is the end of the latest segment, used
                    // by X and Y as their arc start and reset to pos by Z.
                    FloatPoint pos = FloatPoint.zero();
                    FloatPoint lastPoint = FloatPoint.zero();
                    // figureState 0 means no figure is open: the next drawing command opens one
                    // with the current enabled and visible flags and sets it to 1.
                    int figureState = 0;
                    boolean enabled = true;
                    boolean visible = true;
                commandLoop:
                    for (final CharNode item : commandList) {
                        final ArrayList nums = new ArrayList();
                        final ArrayList args = item.children;
                        // Operands are read now, in pairs, into points; an odd last operand is
                        // ignored, so five operands give two points.
                        for (int nlen = args.size(), j = 0; j < nlen - 1; j += 2) {
                            final FloatPoint v = new FloatPoint();
                            v.x = ((FloatSource)args.get(j)).read();
                            v.y = ((FloatSource)args.get(j + 1)).read();
                            nums.add(v);
                        }
                        // Q needs pairs, C, T and U triples, A, B, W and V quadruples, and the
                        // rest any count; a point count that is not a multiple discards all
                        // points, so C with four points draws nothing. Q has no case below and
                        // adds nothing.
                        final int groupSize = (item.key == 'Q') ? 2 : ((item.key == 'C' || item.key == 'T' || item.key == 'U') ? 3 : (((item.key == 'A' || item.key == 'B' || item.key == 'W' || item.key == 'V') ? 4 : 1)));
                        final FloatPoint[] points = (nums.size() % groupSize != 0) ? new FloatPoint[0] : SvgPathElement.toPointArray(nums);
                        switch (item.key) {
                        // F, N and S only change the flags handed to the next figure opened; N
                        // also marks no figure as open, so the next drawing command starts a new
                        // one without closing the current one.
                        case 'F': {
                            enabled = false;
                            continue;
                        }
                        case 'N': {
                            figureState = 0;
                            enabled = (visible = true);
                            continue;
                        }
                        case 'S': {
                            visible = false;
                            continue;
                        }
                        case 'M': {
                            // An M without usable points ends the whole command loop, so every
                            // command after it is ignored.
                            if (points.length == 0) {
                                break commandLoop;
                            }
                            final FloatPoint newPos = points[0];
                            // When a figure is already open, M starts no new one: its first point
                            // only becomes pos and is not drawn to, and its further points are
                            // joined by lines.
                            if (figureState == 0) {
                                this.startFigure(newPos, enabled, visible);
                                figureState = 1;
                            }
                            for (int d = 1; d < points.length; ++d) {
                                this.addLineTo(points[d]);
                            }
                            lastPoint = points[points.length - 1];
                            pos = newPos;
                            continue;
                        }
                        case 'L': {
                            if (figureState == 0) {
                                this.startFigure(pos, enabled, visible);
                                figureState = 1;
                            }
                            // Each L point becomes a line target and, in turn, lastPoint.
                            for (int d = 0; d < points.length; ++d) {
                                lastPoint = points[d];
                                this.addLineTo(lastPoint);
                            }
                            continue;
                        }
                        case 'C': {
                            if (figureState == 0) {
                                this.startFigure(pos, enabled, visible);
                                figureState = 1;
                            }
                            // Points are consumed three at a time, and the third of each triple
                            // becomes lastPoint.
                            for (int d = 0; d + 2 < points.length; d += 3) {
                                this.addCubicTo(points[d], points[d + 1], points[d + 2]);
                                lastPoint = points[d + 2];
                            }
                            continue;
                        }
                        case 'X':
                        case 'Y': {
                            if (figureState == 0) {
                                this.startFigure(pos, enabled, visible);
                                figureState = 1;
                            }
                            // X and Y draw quarter arcs from lastPoint to each point, alternating
                            // the axis the arc leaves along; X starts with first = true, Y with
                            // false, and first flips after every point.
                            boolean first = item.key == 'X';
                            for (int d = 0; d < points.length; ++d) {
                                final FloatPoint p2 = points[d];
                                float dx = p2.x - lastPoint.x;
                                float dy = p2.y - lastPoint.y;
                                // With first true, lastPoint (0,0) and point (10,10): dy > 0 gives
                                // startAngle -90, stored as 270; dx*dy = 100 is positive, so sweep
                                // is 90; rect is 20x20 and loc moves to (-10,0).
                                int startAngle = -(first ? (dy > 0.0f ? 90 : 270) : (dx < 0.0f ? 0 : 180));
                                final float product = dx * dy;
                                final int sweep = -((first ? product < 0.0f : product > 0.0f) ? 90 : -90);
                                final Vector2F rect = new Vector2F(Math.abs(dx) * 2.0f, Math.abs(dy) * 2.0f);
                                final FloatPoint loc = new FloatPoint(lastPoint.x, lastPoint.y);
                                // Only -270, -180, -90 and 0 can arise, so after this step the
                                // angle is 0, 90, 180 or 270 and exactly one of the cases below
                                // places the box corner relative to lastPoint.
                                if (startAngle < 0) {
                                    startAngle = 360 + startAngle;
                                }
                                if (startAngle == 180) {
                                    loc.y -= rect.y / 2.0f;
                                }
                                else if (startAngle == 0) {
                                    loc.x -= rect.x;
                                    loc.y -= rect.y / 2.0f;
                                }
                                else if (startAngle == 90) {
                                    loc.x -= rect.x / 2.0f;
                                    loc.y -= rect.y;
                                }
                                else if (startAngle == 270) {
                                    loc.x -= rect.x / 2.0f;
                                }
                                lastPoint = p2;
                                this.addArc(loc, p2, rect, (float)startAngle, (float)sweep);
                                first = !first;
                            }
                            continue;
                        }
                        case 'Z': {
                            // Z closes the figure and restores the default flags; lastPoint
                            // returns to the M point, so a following X or Y starts there.
                            this.close();
                            lastPoint = pos;
                            figureState = 0;
                            visible = true;
                            enabled = true;
                            continue;
                        }
                        case 'A':
                        case 'B':
                        case 'W':
                        case 'V': {
                            // Each quadruple holds two corners of the bounding box, a point on the
                            // start ray and a point on the end ray. A and W first draw a line to
                            // the arc start; V and W make the sweep negative, A and B positive.
                            final boolean isCircle = item.key == 'A' || item.key == 'W';
                            final boolean countClockwise = item.key == 'V' || item.key == 'W';
                            if (figureState == 0) {
                                this.startFigure(pos, enabled, visible);
                                figureState = 1;
                            }
                            for (int d = 0, n = points.length; d + 3 < n; d += 4) {
                                final FloatPoint u = points[d];
                                final FloatPoint v = points[d + 1];
                                final FloatPoint w = points[d + 2];
                                final FloatPoint e = points[d + 3];
                                lastPoint = e;
                                float dx = v.x - u.x;
                                float dy = v.y - u.y;
                                float top = u.y;
                                float left = u.x;
                                final float rems = top + dy;
                                // The box is normalised so left and top are the smaller
                                // coordinates and dx, dy the non-negative width and height,
                                // whichever corner comes first.
                                if (u.x + dx < u.x) {
                                    dx = Math.abs(dx);
                                    left = v.x;
                                }
                                if (rems < top) {
                                    dy = Math.abs(dy);
                                    top = rems;
                                }
                                final float rex = dx / 2.0f;
                                final float rey = dy / 2.0f;
                                final float cx = left + rex;
                                final float cy = top + rey;
                                final float a1 = w.x - cx;
                                // Ray angles come from atan2 around the centre, are mapped into
                                // 0..2π, then subtracted from 2π. With box (0,0)-(100,50) the
                                // centre is (50,25); w = (100,25) gives atan2 0 and startAngle 2π,
                                // and e = (50,0) gives -π/2, then 3π/2, so endAngle is π/2.
                                double startAtan = Math.atan2(w.y - cy, a1);
                                if (startAtan < 0.0) {
                                    startAtan += 6.283185307179586;
                                }
                                final float startAngle = (float)(6.283185307179586 - startAtan);
                                final float a2 = e.x - cx;
                                double endAtan = Math.atan2(e.y - cy, a2);
                                if (endAtan < 0.0) {
                                    endAtan += 6.283185307179586;
                                }
                                final float endAngle = (float)(6.283185307179586 - endAtan);
                                // V and W subtract 2π when the end lies past the start, keeping
                                // the sweep negative; A and B wrap a negative difference to
                                // positive. Continuing the example with A: startAngle 2π exceeds
                                // π/2, so dr = 2π - 3π/2 = π/2.
                                float dr = endAngle - startAngle;
                                if (countClockwise) {
                                    if (endAngle > startAngle) {
                                        dr -= 6.2831855f;
                                    }
                                }
                                else if (startAngle > endAngle) {
                                    dr = 6.2831855f - (startAngle - endAngle);
                                }
                                final double startRad = startAngle;
                                // pu is the start point on the ellipse; in the example it is
                                // (50·cos 2π + 50, 25·sin 0 + 25) = (100,25), the start ray point
                                // itself.
                                final FloatPoint pu = new FloatPoint(rex * (float)Math.cos(startRad) + cx, rey * (float)Math.sin(6.283185307179586 - startRad) + cy);
                                if (isCircle) {
                                    this.addLineTo(pu);
                                }
                                // Angles go to addArc in degrees with the sign flipped; the
                                // example gives -360 for the start and -90 for the sweep.
                                final float sa = -(float)(startRad * 57.29577951308232);
                                final float ea2 = -(float)(dr * 57.29577951308232);
                                this.addArc(new FloatPoint(left, top), e, new Vector2F(dx, dy), sa, ea2);
                            }
                            continue;
                        }
                        case 'T':
                        case 'U': {
                            // T and U take triples: centre, the two radii, and start and end
                            // angles in degrees; T also draws a line to the arc start, U does not.
                            // The centre becomes lastPoint.
                            final boolean hUnmirrored = item.key == 'T';
                            if (figureState == 0) {
                                this.startFigure(pos, enabled, visible);
                                figureState = 1;
                            }
                            for (int d = 0; d + 2 < points.length; d += 3) {
                                lastPoint = points[d];
                                final FloatPoint size = points[d + 1];
                                final FloatPoint angles = points[d + 2];
                                // The arc start is the centre plus (rx·cos a, ry·sin a); radii
                                // (10,5) with start 90 give an offset of about (0,5).
                                final Vector2F radius = new Vector2F(size.x * (float)Math.cos(angles.x * 3.141592653589793 / 180.0), size.y * (float)Math.sin(angles.x * 3.141592653589793 / 180.0));
                                final FloatPoint arcStart = new FloatPoint(lastPoint.x + radius.x, lastPoint.y + radius.y);
                                float sweep = angles.y - angles.x;
                                // A start above the end wraps: start 270 and end 90 give sweep 360
                                // - 180 = 180.
                                if (angles.x > angles.y) {
                                    sweep = 360.0f - (angles.x - angles.y);
                                }
                                if (hUnmirrored) {
                                    this.addLineTo(arcStart);
                                }
                                this.addArc(arcStart, lastPoint, radius, angles.x, sweep);
                            }
                            continue;
                        }
                        default: {
                            continue;
                        }
                        }
                    }
                }
                // After the replay the builder's buffered output is flushed; when it has a writer,
                // its data is appended to pathCache.items.
                final RuleBuilder pathState = this.getPathState();
                pathState.flush();
                if (pathState.writer != null) {
                    final PathData target = this.pathCache;
                    final RuleBuilder current = this.getPathState();
                    current.flush();
                    ByteUtil.appendPathData(target.items, current.writer);
                }
            }
            return this.pathCache;
        }
        return this.pathCache = new PathData();
    }

    @Override
    public boolean hasClip() {
        // With no state object there is no clip; otherwise the state's enabled flag tells.
        return this.state != null && this.state.enabled;
    }

    /**
     * Creates the ViewSettings on first call and returns the same instance afterwards; unlike
     * hasClip, which treats a missing state as no clip, this never returns null.
     */
    public ViewSettings getState() {
        if (this.state == null) {
            this.state = new ViewSettings(this);
        }
        return this.state;
    }
}
