/*
 * Turns custom-shape geometry text into attribute values. tokenize splits a path string into
 * command letters and operand strings, buildPathData groups those into path commands and point
 * pairs, and compileCustomFormula rewrites a named formula into postfix form and evaluates it to a
 * number. Operands are resolved against state held in the fields: the shape bounds copied by
 * loadBounds, the preset values, the list of named formulas and the scaling data in viewScale.
 * properties must be assigned before buildPathData, loadBounds or a "$" operand in parseOperand
 * runs, because each of them reads or writes it. Formulas refer to each other as "?name", and a
 * referenced formula still lacking a defaultValue is compiled on demand.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.chart2.ByteUtil;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.ReverseStack;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.Stack;

public final class DataPoint3 {
    /**
     * evaluateOperand and compileCustomFormula switch on ids that line up with zero-based
     * positions in this list (4 is "[-]", 5 to 8 are the four operators, 17 is "pi", 18 to 21 are
     * the bounds). Inserting or reordering entries would send names to different branches.
     */
    public static final NameTable keywords = new NameTable(
            "viewBox",
            "points",
            "data",
            "engine",
            "[-]",
            "+",
            "-",
            "*",
            "/",
            "sin",
            "cos",
            "if",
            "abs",
            "sqrt",
            "min",
            "max",
            "atan2",
            "pi",
            "left",
            "top",
            "right",
            "bottom",
            "handle-position",
            "handle-mirror-horizontal",
            "handle-mirror-vertical",
            "handle-switched",
            "handle-range-x-minimum",
            "handle-range-x-maximum",
            "handle-range-y-minimum",
            "handle-range-y-maximum",
            "handle-polar",
            "handle-radius-range-maximum",
            "handle-radius-range-minimum",
            "hasfill",
            "hasstroke",
            "height",
            "logheight",
            "logwidth",
            "width",
            "xstretch",
            "ystretch",
            "concentric-gradient-fill-allowed",
            "extrusion-allowed",
            "extrusion-color",
            "extrusion-number-of-line-segments",
            "text-path-allowed",
            "text-path-mode",
            "text-path-same-letter-heights",
            "text-path-scale",
            "text-rotate-angle",
            "type",
            "enhanced-path",
            "modifiers",
            "text-path",
            "text-areas",
            "mirror-horizontal",
            "mirror-vertical",
            "path-stretchpoint-x",
            "path-stretchpoint-y",
            "shade-mode",
            "projection",
            "glue-point-type",
            "glue-points",
            "glue-point-leaving-directions",
            "extrusion",
            "extrusion-brightness",
            "extrusion-shininess",
            "extrusion-specularity",
            "extrusion-diffusion",
            "extrusion-metal",
            "extrusion-rotation-angle",
            "extrusion-origin",
            "extrusion-first-light-direction",
            "extrusion-second-light-direction",
            "extrusion-rotation-center",
            "extrusion-skew",
            "extrusion-depth",
            "extrusion-viewpoint",
            "extrusion-first-light-level",
            "extrusion-second-light-level",
            "extrusion-first-light-harsh",
            "extrusion-second-light-harsh",
            "extrusion-light-face"
    );
    /**
     * Target attribute set: parseOperand reads "$n" adjustment values from it, loadBounds reads
     * the bounds from it, and buildPathData writes its results into it. It stays null until a
     * caller assigns it.
     */
    public DefaultProperties2 properties;
    public FormatFlags[] handles;
    public String[] textArgs;
    public String[] arguments;
    /**
     * Indexed by the number after "$" in evaluateOperand. When it is null, every "$n" operand
     * evaluates to 0.
     */
    public String[] presetValues;
    /**
     * Filled by loadBounds and read by evaluateOperand, resolveHandleOperand and
     * resolveOperandValue when an operand names a side of the shape.
     */
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean bypass;
    public DrawingShape geometry;
    /**
     * Supplies the viewBox extents, drawScale and its width/height flags, and the scaleFactor
     * applied to plain integer operands.
     */
    public OdfDocumentImporter viewScale;
    /**
     * Characters of the operand that tokenize is currently collecting; flushBuffer moves them into
     * tokens.
     */
    public StringBuilder buffer;
    /**
     * Mixed list built by tokenize: Character entries for command letters and String entries for
     * operands. buildPathData relies on every non-command entry being a String.
     */
    public ArrayList<Object> tokens;
    /**
     * Named formulas. Their order matters, because resolveOperandValue encodes a "?name" reference
     * as 3 plus the formula's position here.
     */
    public ArrayList<ReferenceInfo> customFormulas;
    public boolean ready;

    /**
     * Starts with empty token state. properties, presetValues and the bounds keep their defaults
     * until assigned.
     */
    public DataPoint3(OdfDocumentImporter viewScale) {
        this.viewScale = viewScale;
        buffer = new StringBuilder();
        tokens = new ArrayList<Object>();
        customFormulas = new ArrayList<ReferenceInfo>();
        ready = false;
    }

    // Returns the length of the function name the expression starts with, or 0 if there is none.
    public static int arityOf(String expr) {
        // Input is lowercased, so "SIN(" matches too. The result is the number of characters
        // compileCustomFormula pushes as a function name and skips, not an argument count:
        // "atan2(1,2)" gives 5 and "sqrt(4)" gives 4.
        expr = expr.toLowerCase();
        if (expr.startsWith("[-]")) {
            return 3;
        } else if (expr.startsWith("[+]")) {
            return 3;
        } else if (expr.startsWith("if")) {
            return 2;
        }
        boolean arityOfThreeAndMore = (expr.startsWith("min"))
                || (expr.startsWith("max"))
                ||(expr.startsWith("abs"))
                ||(expr.startsWith("sin"))
                ||(expr.startsWith("cos"))
                ||(expr.startsWith("tan"));
        // "atan2" is tested before "atan", so the longer name wins; "tan" does not match "atan"
        // because only prefixes are tested.
        return arityOfThreeAndMore ? 3 : expr.startsWith("atan2") ? 5 : (expr.startsWith("sqrt") || expr.startsWith("atan")) ? 4 : 0;
    }

    public static boolean isSingleOperator(String expr) {
        // Tells a binary operator token in postfix output apart from a function name or an
        // operand.
        return expr.length() == 1 && isOperatorChar(expr.charAt(0));
    }

    public static boolean usesShapeSize(String expr) {
        // Substring tests, so "atan" and "logheight" match as well. compileCustomFormula uses this
        // to skip option tokens it has no case for, without raising an error and without touching
        // its stack.
        return expr.contains("height") || expr.contains("width") || expr.contains("xstretch") || expr.contains("ystretch") ||
                expr.contains("hasfill") || expr.contains("hasstroke") || expr.contains("tan");
    }

    public static void applyHandleValues(AttributeSet4 properties, int xIndex, int yIndex, int radiusIndex, String value) {
        // Parentheses are stripped so that "(10 20)" splits into "10" and "20". The x value is
        // always taken from the first piece, while y and radius are applied only when that many
        // pieces exist and their index is not -1.
        value = value.replace("(", "");
        value = value.replace(")", "");
        String[] values = StringUtils2.splitByChar(value, ' ');
        if (xIndex != -1) {
            applyStringProperty(properties, xIndex, values[0]);
        }
        if (values.length > 1 && yIndex != -1) {
            applyStringProperty(properties, yIndex, values[1]);
        }
        if (values.length > 2 && radiusIndex != -1) {
            applyStringProperty(properties, radiusIndex, values[2]);
        }
    }

    public static void applyStringProperty(AttributeSet4 properties, int i, String value) {
        // Empty pieces, such as those left by doubled spaces, leave the attribute unchanged.
        if (StringUtil.isNotEmpty(value)) {
            properties.setAttribute(i, OfficeStyleUtils.parseToInt(value));
        }
    }

    public static boolean isOperatorToken(Object obj) {
        // Character entries come from the shunting-yard stack and String entries come from split
        // postfix output, so both forms must be recognised.
        return obj instanceof Character ? isOperatorChar((Character) obj) : String.class.isInstance(obj) && isSingleOperator((String) obj);
    }

    public final int resolveCustomValue(String value) {
        // The first formula with a matching name and a defaultValue that parses as a number wins.
        // A match whose value does not parse is passed over, and no match gives 0. The value is
        // truncated before scaling, so 12.7 becomes 12.
        for (ReferenceInfo formula : customFormulas) {
            if (StringUtils2.equalsNullSafe(formula.sourceName, value)) {
                double parsed = NumberFormats.parseDouble(formula.defaultValue);
                if (!Double.isNaN(parsed)) {
                    return OfficeStyleUtils.scaleInt((int) parsed, viewScale.scaleFactor);
                }
            }
        }
        return 0;
    }

    public final void tokenize(String value) {
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            // A character that maps to a path command code becomes its own token and ends any
            // operand in progress.
            int letterCode = OdtMappings.getCodeForLetter(ch);
            if (letterCode != -1) {
                flushBuffer();
                ByteUtil.addToken(tokens, ch);
            } else if (ch == '$' || ch == '?') {
                // "$" and "?" always start a new operand, even when they directly follow other
                // operand text.
                flushBuffer();
                buffer.append(ch);
            } else if (Character.isDigit(ch) || ch == '-' || Character.isLetter(ch)) {
                // '-' does not end a token, so "10-5" stays a single operand string.
                buffer.append(ch);
            } else {
                // Spaces, commas and any other characters only end the current operand.
                flushBuffer();
            }
        }

        // Without this final flush, an operand at the very end of the string would be lost.
        flushBuffer();
    }

    public final double evaluateOperand(String expr) {
        // Empty or null text counts as 0. This also covers empty pieces produced by splitting
        // postfix output.
        if (!StringUtil.isNotEmpty(expr)) {
            return 0;
        }
        // The lookup is done on lowercase text, so names match regardless of case. "right" and
        // "bottom" return the viewBox extents, adjusted when the flags are set: with drawScale 2
        // and both extents at 100, right gives 200 (multiplied) and bottom gives 50 (divided).
        switch (keywords.lookupId(expr.toLowerCase())) {
            case 17:
                return Math.PI;
            case 18:
                return (double) left;
            case 19:
                return (double) top;
            case 20:
                return viewScale.widthScaled ? (viewScale.viewBoxRight * viewScale.drawScale) : viewScale.viewBoxRight;
            case 21:
                return viewScale.heightScaled ? (viewScale.viewBoxBottom / viewScale.drawScale) : viewScale.viewBoxBottom;
            default:
                break;
        }
        // A "$n" operand reads a preset value. It gives 0 when presetValues is null or n is past
        // its end. A preset that does not parse falls through to parsing the operand text itself.
        if (expr.charAt(0) == '$') {
            int index = NumberFormats.tryParseInt(expr.substring(1));
            if (presetValues == null || index > presetValues.length - 1) {
                return 0;
            }
            double parsed = NumberFormats.parseDouble(presetValues[index]);
            if (!Double.isNaN(parsed)) {
                return parsed;
            }
        }
        // Anything left unparsed, such as a "?name" that was never resolved, evaluates to 0.
        double parsed = NumberFormats.parseDouble(expr);
        if (!Double.isNaN(parsed)) {
            return parsed;
        }
        return 0;
    }

    public final StyleLevel parseOperand(String expr, boolean asFixedPoint, boolean isHorizontal) {
        // Only $0 to $9 are looked up, as own values of attribute 327 + n, and the result is
        // flagged true. An index outside that range, or an absent value, falls through to the
        // final (0, false).
        if (expr.startsWith("$")) {
            int index = NumberFormats.tryParseInt(expr.substring(1));
            if (index >= 0 && index < 10) {
                Object value = properties.getOwnValue(327 + index);
                if (value != null) {
                    return new StyleLevel(((Integer) value).intValue(), true);
                }
            }
        } else if (expr.startsWith("?")) {
            // A reference to a named formula takes that formula's already computed value, scaled
            // by resolveCustomValue.
            int value = resolveCustomValue(expr.substring(1));
            return new StyleLevel(value, false);
        } else {
            // tryParseInt signals failure with Integer.MIN_VALUE, which is tested below. A value
            // equal to the viewBox extent on its own axis is rescaled: with viewBoxRight 100 and
            // drawScale 2, a horizontal "100" becomes 200.
            int value = NumberFormats.tryParseInt(expr);
            boolean widthScaled = viewScale.widthScaled;
            boolean heightScaled = viewScale.heightScaled;
            int viewBoxRight = viewScale.viewBoxRight;
            int viewBoxBottom = viewScale.viewBoxBottom;
            double drawScale = viewScale.drawScale;
            if (widthScaled && isHorizontal && value == viewBoxRight) {
                value = (int) ((double) value * drawScale);
            }

            if (heightScaled && !isHorizontal && value == viewBoxBottom) {
                value = (int) ((double) value / drawScale);
            }

            if (value != Integer.MIN_VALUE) {
                // In fixed-point mode the raw number is returned unscaled, so that buildPathData
                // can multiply it by 65536.
                return new StyleLevel(asFixedPoint ? value : OfficeStyleUtils.scaleInt(value, viewScale.scaleFactor));
            }
        }

        return new StyleLevel(0, false);
    }

    public final void buildPathData() {
        // Walks tokens once, keeping the last command alive so that extra operand groups after a
        // command letter repeat that command. Each repeat is appended to commands again, with its
        // points appended to points in the same order.
        ArrayList<FixedPoint> points = new ArrayList<FixedPoint>();
        ArrayList<PathCommand> commands = new ArrayList<PathCommand>();
        PathCommand currentCommand = new PathCommand(-1, 0);
        int currentType = -1;
        int lastType = -1;
        boolean compressed = true;

        // i advances only inside the two branches, by one for a command letter and by two per
        // point for an operand group.
        for (int i = 0; i < tokens.size(); ) {
            Object token = tokens.get(i);
            // Only these letters start a command. Any other token is treated as the first operand
            // of a group.
            if (token instanceof Character && "ABCFLMNQSTUVWXYZ".indexOf(((Character) token).charValue()) != -1) {
                int pendingType = OdtMappings.getCodeForLetter((Character) tokens.get(i));
                // a repeated 167/168 command alternates with its counterpart
                if ((pendingType == 167 || pendingType == 168) && pendingType == currentType) {
                    pendingType = pendingType == 167 ? 168 : 167;
                }

                // Codes 2 to 4 take no points, 161 and 162 take three, 163 to 165 take four, and
                // every other command takes one point.
                int pointCount;
                switch (pendingType) {
                    case 2:
                    case 3:
                    case 4:
                        pointCount = 0;
                        break;
                    case 161:
                    case 162:
                        pointCount = 3;
                        break;
                    case 163:
                    case 164:
                    case 165:
                        pointCount = 4;
                        break;
                    default:
                        pointCount = 1;
                }

                currentCommand = new PathCommand(pendingType, pointCount);
                // A command without points gets no operand group, so it is recorded here or it
                // would never be recorded at all.
                if (currentCommand.pointCount() == 0) {
                    commands.add(currentCommand);
                }

                ++i;
                currentType = pendingType;
                // Marks the next operand group as the first one after a letter, so it keeps the
                // letter's own type.
                compressed = true;
            } else {
                if (lastType != -1) {
                    // On a repeated group of a 167/168 command, the type flips each time, so a
                    // letter followed by three groups yields 167, 168, 167.
                    if (!compressed && lastType == currentType && (lastType == 167 || lastType == 168) && lastType == currentType) {
                        int pendingType = lastType == 167 ? 168 : 167;
                        currentCommand = new PathCommand(pendingType, currentCommand.count);
                        lastType = pendingType;
                    }

                    commands.add(currentCommand);

                    // Each point consumes two String tokens, x then y, and is parsed horizontally
                    // and then vertically.
                    for (int j = 0; j < currentCommand.pointCount(); ++j) {
                        // The third point of commands 161 and 162 is read unscaled and multiplied
                        // by 65536: "90" becomes 5898240.
                        boolean useFixedPoint = j == 2 && (currentCommand.type == 162 || currentCommand.type == 161);
                        StyleLevel pointX = parseOperand((String) tokens.get(i++), useFixedPoint, true);
                        StyleLevel pointY = parseOperand((String) tokens.get(i++), useFixedPoint, false);
                        if (useFixedPoint) {
                            pointX = new StyleLevel(pointX.level * 65536);
                            pointY = new StyleLevel(pointY.level * 65536);
                        }

                        points.add(new FixedPoint(pointX, pointY));
                    }
                }

                // Carries any flipped type forward, so the next repeat or the next identical
                // letter flips from it.
                currentType = lastType;
                compressed = false;
            }
            lastType = currentType;
        }

        FixedPoint[] data = points.toArray(new FixedPoint[0]);
        // Both arrays are written even when empty, replacing earlier results under attributes 325
        // and 326.
        properties.setAttribute(325, data);
        PathCommand[] pathData = commands.toArray(new PathCommand[0]);
        properties.setAttribute(326, pathData);
    }

    public final void flushBuffer() {
        // Empty buffers are not emitted, so runs of separators yield no empty tokens.
        String value = buffer.toString();
        if (value.length() > 0) {
            tokens.add(value);
        }

        buffer.setLength(0);
    }

    public final void loadBounds() {
        // Only values present on the attribute set overwrite the fields; absent ones keep their
        // previous values.
        Object left = properties.getOwnValue(4125);
        Object top = properties.getOwnValue(4126);
        Object width = properties.getOwnValue(4127);
        Object height = properties.getOwnValue(4128);
        if (left != null) {
            this.left = ((Integer) left).intValue();
        }

        if (top != null) {
            this.top = ((Integer) top).intValue();
        }

        if (width != null) {
            this.width = ((Integer) width).intValue();
        }

        if (height != null) {
            this.height = ((Integer) height).intValue();
        }
    }

    // Converts the formula to postfix notation, resolves references to other formulas and evaluates it.
    public final void compileCustomFormula(ReferenceInfo formula) {
        // Pass one marks unary signs: a '+' or '-' at the start, or after '(', an operator or
        // spaces following those, becomes "[+] " or "[-] ".
        String formulaText = formula.sourceValue;
        Stack<Object> stack = new ReverseStack<Object>();
        StringBuilder expression = new StringBuilder();
        StringBuilder normalized = new StringBuilder();
        // Starts true so that a sign as the first character counts as unary.
        boolean afterOpenParen = true;

        int index;
        for (index = 0; index < formulaText.length(); ++index) {
            char ch = formulaText.charAt(index);
            if ((ch == '+' || ch == '-') && afterOpenParen) {
                String entry = StringUtils2.format("[{0}] ", ch);
                if (entry != null) {
                    normalized.append(entry);
                }

                afterOpenParen = false;
            } else {
                normalized.append(ch);
            }

            // Recomputed for every character, so a run of signs such as "--5" becomes "[-] [-] 5".
            afterOpenParen = ch == '(' || isOperatorChar(ch) || ch == ' ' && afterOpenParen;
        }

        // Pass two is a shunting-yard conversion into space-separated postfix text in expression.
        // inCustomToken is true while reading a "?name", and numberSeen is true while an operand's
        // characters are being appended.
        String value = normalized.toString();
        index = 0;
        boolean inCustomToken = false;
        boolean numberSeen = false;
        afterOpenParen = true;

        while (index < value.length()) {
            char ch = value.charAt(index);
            String candidate = value.substring(index);
            int functionArgumentCount = arityOf(candidate);
            boolean separator = ch == ' ' || ch == '?' || ch == ',' || ch == ')';
            if (separator || Character.isLetter(ch) || isOperatorChar(ch)) {
                boolean prefixed = false;
                // A pending "[-]" is emitted right after its operand ends. For example, "[-] 5+3"
                // becomes "5 [-] 3 +", which evaluates to -2.
                if (stack.size() > 0 && stack.peek() instanceof String && "[-]".equals((String) stack.peek()) && numberSeen) {
                    prefixed = true;
                }

                if (prefixed) {
                    StringFormatter.appendFormatted(expression, " {0}", stack.pop());
                }

                numberSeen = false;
            }

            // Digits and dots form numbers outside references; letters and digits extend a name
            // inside a "?" reference.
            boolean numericContinuation = (Character.isDigit(ch) || ch == '.') && !inCustomToken;
            boolean identifierContinuation = Character.isLetterOrDigit(ch) && inCustomToken;
            if (numericContinuation || identifierContinuation) {
                expression.append(ch);
                numberSeen = true;
            }

            // Named values and function names are recognised only outside references, so "?sin"
            // remains a reference. A named value is copied whole into the output.
            if (!inCustomToken) {
                String next = value.substring(index).toLowerCase();
                int pushWidth = 0;
                if (next.startsWith("pi")) {
                    pushWidth = 2;
                } else if (next.startsWith("top")) {
                    pushWidth = 3;
                } else if (next.startsWith("left")) {
                    pushWidth = 4;
                } else if (next.startsWith("right") || next.startsWith("width")) {
                    pushWidth = 5;
                } else if (next.startsWith("bottom") || next.startsWith("height")) {
                    pushWidth = 6;
                } else if (next.startsWith("hasfill")) {
                    pushWidth = 7;
                } else if (next.startsWith("xstretch") || next.startsWith("ystretch") || next.startsWith("logwidth")) {
                    pushWidth = 8;
                } else if (next.startsWith("hasstroke") || next.startsWith("logheight")) {
                    pushWidth = 9;
                }

                if (pushWidth != 0) {
                    String referenceToken = value.substring(index, index + pushWidth);
                    if (referenceToken != null) {
                        expression.append(referenceToken);
                    }
                }

                if (functionArgumentCount != 0) {
                    stack.push(value.substring(index, index + functionArgumentCount));
                    // One less than the name length, because the loop adds one at its end; the
                    // next character read is the one after the name.
                    index += functionArgumentCount - 1;
                }
            }

            switch (ch) {
                case ' ':
                    inCustomToken = false;
                    break;
                case '$':
                    expression.append(ch);
                    inCustomToken = false;
                    break;
                case '(':
                    stack.push(ch);
                    break;
                case ')':
                case ',':
                    // ')' pops operators down to '(' and discards it. ',' emits operators but
                    // leaves '(' on the stack for the next argument, then adds a space. If no '('
                    // is found, an IllegalStateException is thrown.
                    if (stack.peek() instanceof Character) {
                        boolean bracketMode = ch == ',';
                        char token = (Character) (bracketMode ? stack.peek() : stack.pop());

                        while (token != '(') {
                            if (bracketMode) {
                                stack.pop();
                            }

                            StringFormatter.appendFormatted(expression, " {0}", token);
                            if (stack.size() == 0) {
                                throw new IllegalStateException("ODT formula is wrong");
                            }

                            token = (Character) (bracketMode ? stack.peek() : stack.pop());
                        }

                        if (bracketMode) {
                            expression.append(' ');
                        }
                    }

                    // A ')' that closes a function call emits the function name after its
                    // arguments, so "sin(0)" becomes "0 sin".
                    if (ch == ')' && stack.size() > 0 && arityOf(stack.peek().toString()) > 0) {
                        StringFormatter.appendFormatted(expression, " {0}", stack.pop());
                    }
                    inCustomToken = false;
                    break;
                case '?':
                    expression.append(ch);
                    inCustomToken = true;
                    break;
                default:
                    if (isOperatorChar(ch)) {
                        if (ch == '+' || ch == '-') {
                            // A sign at the start, or after '(', an operator or a function name,
                            // gets a leading "0", turning it into a subtraction or addition from
                            // zero.
                            boolean unaryOperator = index == 0 || afterOpenParen;
                            if (unaryOperator) {
                                expression.append("0");
                            }
                        }

                        expression.append(' ');

                        boolean shouldPop;
                        // Pops operators of equal or higher precedence, so operators are
                        // left-associative: "1-2-3" becomes "1 2 - 3 -", which gives -4.
                        for (shouldPop = true; stack.size() != 0 && stack.peek() instanceof Character && shouldPop; ) {
                            char top = (Character) stack.peek();
                            shouldPop = isOperatorChar(top) && precedenceOf(ch) <= precedenceOf(top);
                            if (shouldPop) {
                                StringFormatter.appendFormatted(expression, "{0} ", stack.pop());
                            }
                        }

                        stack.push(ch);
                        inCustomToken = false;
                    }
            }

            // Spaces keep the previous state, so "( -" still sees the sign as following a
            // parenthesis.
            afterOpenParen = ch == '(' || isOperatorChar(ch) || functionArgumentCount > 0 || ch == ' ' && afterOpenParen;
            ++index;
        }

        // Drains the stack. Operators are emitted directly. For other entries, function names are
        // concatenated and other entries such as a leftover '(' are dropped. If no function name
        // was found, an IllegalStateException is thrown, so an unclosed "(" fails.
        while (stack.size() != 0) {
            Object value2;
            if (isOperatorToken(stack.peek())) {
                value2 = stack.pop();
            } else {
                StringBuilder builder = new StringBuilder();

                for (value2 = builder; stack.size() != 0 && !isOperatorToken(stack.peek()); ) {
                    if (stack.peek() instanceof String && arityOf(stack.peek().toString()) != 0) {
                        Object fragment = stack.pop();
                        if (fragment != null) {
                            builder.append(fragment);
                        }
                    } else {
                        stack.pop();
                    }
                }

                if (arityOf(value2.toString()) == 0) {
                    throw new IllegalStateException("ODT formula is wrong");
                }
            }

            StringFormatter.appendFormatted(expression, " {0}", value2);
        }

        // Splits on single spaces; doubled spaces leave empty pieces, which later evaluate as 0.
        formula.options = StringUtils2.splitByChar(expression.toString(), ' ');

        // Each "?name" is replaced by the referenced formula's value, compiling that formula first
        // if it has none yet. A name with no match keeps its "?" form and evaluates to 0.
        for (int i = 0; i < formula.options.length; ++i) {
            String token = formula.options[i];
            if (token.startsWith("?")) {
                boolean resolved = false;

                for (int j = 0; j < customFormulas.size() && !resolved; ++j) {
                    ReferenceInfo candidate = customFormulas.get(j);
                    resolved = StringUtils2.equalsNullSafe(candidate.sourceName, token.substring(1));
                    if (resolved) {
                        if (candidate.defaultValue == null) {
                            compileCustomFormula(candidate);
                        }

                        formula.options[i] = candidate.defaultValue;
                    }
                }
            }
        }

        // Evaluates the postfix text. Operands stay strings, and each result is formatted back
        // into a string, so names such as "pi" or "left" are resolved only when an operator
        // consumes them.
        Stack<Object> evalStack = new ReverseStack<Object>();
        String[] options = formula.options;
        int optionCount = options.length;

        for (index = 0; index < optionCount; ++index) {
            String option = options[index];
            // Any token that is neither a function name nor a single operator is an operand,
            // including unresolved references.
            boolean operand = arityOf(option) == 0 && !isSingleOperator(option);
            if (operand) {
                evalStack.push(option);
            } else if (isSingleOperator(option) || arityOf(option) > 0) {
                String leftOperand;
                String rightOperand;
                // "+" and "*" combine both operands in either order, while "-" and "/" compute the
                // deeper entry minus or divided by the top entry.
                switch (keywords.lookupId(option)) {
                    case 4:
                        evalStack.push(NumberFormats.formatAdaptive(-evaluateOperand((String) evalStack.pop())));
                        break;
                    case 5:
                        rightOperand = (String) evalStack.pop();
                        leftOperand = (String) evalStack.pop();
                        evalStack.push(NumberFormats.formatAdaptive(evaluateOperand(rightOperand) + evaluateOperand(leftOperand)));
                        break;
                    case 6:
                        rightOperand = (String) evalStack.pop();
                        leftOperand = (String) evalStack.pop();
                        evalStack.push(NumberFormats.formatAdaptive(evaluateOperand(leftOperand) - evaluateOperand(rightOperand)));
                        break;
                    case 7:
                        rightOperand = (String) evalStack.pop();
                        leftOperand = (String) evalStack.pop();
                        evalStack.push(NumberFormats.formatAdaptive(evaluateOperand(rightOperand) * evaluateOperand(leftOperand)));
                        break;
                    case 8:
                        rightOperand = (String) evalStack.pop();
                        leftOperand = (String) evalStack.pop();
                        evalStack.push(NumberFormats.formatAdaptive(evaluateOperand(leftOperand) / evaluateOperand(rightOperand)));
                        break;
                    case 9:
                        evalStack.push(NumberFormats.formatAdaptive(Math.sin(evaluateOperand((String) evalStack.pop()))));
                        break;
                    case 10:
                        evalStack.push(NumberFormats.formatAdaptive(Math.cos(evaluateOperand((String) evalStack.pop()))));
                        break;
                    case 11:
                        // With postfix "c a b if", a positive c yields a (the deeper entry) and
                        // any other c yields b (the top entry).
                        String trueValue = (String) evalStack.pop();
                        String falseValue = (String) evalStack.pop();
                        String chosenValue = trueValue;
                        if (evaluateOperand((String) evalStack.pop()) > 0.0) {
                            chosenValue = falseValue;
                        }
                        evalStack.push(NumberFormats.formatAdaptive(evaluateOperand(chosenValue)));
                        break;
                    case 12:
                        evalStack.push(NumberFormats.formatAdaptive(Math.abs(evaluateOperand((String) evalStack.pop()))));
                        break;
                    case 13:
                        evalStack.push(NumberFormats.formatAdaptive(Math.sqrt(evaluateOperand((String) evalStack.pop()))));
                        break;
                    case 14:
                        // The top entry is kept unless the deeper one is strictly smaller; max
                        // below mirrors this.
                        double min1 = evaluateOperand((String) evalStack.pop());
                        double min0 = evaluateOperand((String) evalStack.pop());
                        double minimum = min1;
                        if (min0 < min1) {
                            minimum = min0;
                        }
                        evalStack.push(NumberFormats.formatAdaptive(minimum));
                        break;
                    case 15:
                        double max1 = evaluateOperand((String) evalStack.pop());
                        double max0 = evaluateOperand((String) evalStack.pop());
                        double maximum = max1;
                        if (max0 > max1) {
                            maximum = max0;
                        }
                        evalStack.push(NumberFormats.formatAdaptive(maximum));
                        break;
                    case 16:
                        // The top entry is x and the one beneath it is y, so source order
                        // "atan2(y, x)" maps directly to Math.atan2(y, x).
                        double atan2x = evaluateOperand((String) evalStack.pop());
                        double atan2y = evaluateOperand((String) evalStack.pop());
                        evalStack.push(NumberFormats.formatAdaptive(Math.atan2(atan2y, atan2x)));
                        break;
                    default:
                        // Tokens matching usesShapeSize are skipped without changing the stack;
                        // any other unhandled token raises an exception.
                        if (!usesShapeSize(option)) {
                            throw new IllegalStateException(StringUtils2.format("Unknown operation function of custom shape formula: \'{0}\'", option));
                        }
                        break;
                }
            }
        }

        // Non-null defaultValue marks the formula as compiled. sourceValue is replaced by the
        // rounded integer, or "0" when the result is not a number, so compiling the formula again
        // would work on that number rather than on the original text.
        formula.defaultValue = NumberFormats.formatAdaptive(evaluateOperand((String) evalStack.pop()));
        double value2 = NumberFormats.parseDouble(formula.defaultValue);
        formula.sourceValue = !Double.isNaN(value2) ? Integer.toString(MathUtil2.roundToInt(value2)) : "0";
    }

    public final VariableLengthCode resolveHandleOperand(String expr, boolean isVertical) {
        // A bound name on its own axis (left or right when not vertical, top or bottom when
        // vertical) yields code 6 with its coordinate. On the other axis it yields code 1 for
        // left/top or code 2 for right/bottom, with value 0. With left 100 and width 50, a
        // horizontal "right" gives (6, 150).
        if ("left".equals(expr)) {
            return new VariableLengthCode(isVertical ? 1 : 6, !isVertical ? left : 0);
        } else if ("top".equals(expr)) {
            return new VariableLengthCode(isVertical ? 6 : 1, isVertical ? top : 0);
        } else if ("right".equals(expr)) {
            return new VariableLengthCode(isVertical ? 2 : 6, !isVertical ? left + width : 0);
        } else if ("bottom".equals(expr)) {
            return new VariableLengthCode(isVertical ? 6 : 2, isVertical ? top + height : 0);
        } else if (expr.charAt(0) == '?') {
            int value = resolveCustomValue(expr.substring(1));
            return new VariableLengthCode(6, value);
        } else if (expr.charAt(0) == '$') {
            // A preset reference keeps its index rather than a value, returned with code 5. An
            // unparsable index gives (6, 0).
            int index = NumberFormats.tryParseInt(expr.substring(1));
            if (index != Integer.MIN_VALUE) {
                return new VariableLengthCode(5, index);
            } else {
                return new VariableLengthCode(6, 0);
            }
        } else {
            // Plain integers are scaled by scaleFactor. Text that is neither a name, a reference
            // nor a number gives (0, 0).
            int intValue = NumberFormats.tryParseInt(expr);
            if (intValue != Integer.MIN_VALUE) {
                return new VariableLengthCode(6, OfficeStyleUtils.scaleInt(intValue, viewScale.scaleFactor));
            } else {
                return new VariableLengthCode(0, 0);
            }
        }
    }

    public final StyleLevel resolveOperandValue(String expr, boolean isVertical) {
        if (!StringUtil.isNotEmpty(expr)) {
            return new StyleLevel(0, false);
        } else if ("left".equals(expr)) {
            return new StyleLevel(!isVertical ? left : 0, true);
        } else if ("top".equals(expr)) {
            return new StyleLevel(isVertical ? top : 0, true);
        } else if ("right".equals(expr)) {
            return new StyleLevel(isVertical ? 1 : left + width, true);
        } else if ("bottom".equals(expr)) {
            return new StyleLevel(isVertical ? top + height : 1, true);
        } else {
            // A formula reference is encoded by its position in customFormulas, not by its value:
            // the third formula (i = 2) gives 5. An unmatched name falls through to the steps
            // below.
            if (expr.charAt(0) == '?') {
                for (int i = 0; i < customFormulas.size(); ++i) {
                    ReferenceInfo formula = customFormulas.get(i);
                    if (StringUtils2.equalsNullSafe(formula.sourceName, expr.substring(1))) {
                        return new StyleLevel(3 + i, true);
                    }
                }
            }

            // Preset references are offset by 256, so "$3" gives 259.
            if (expr.charAt(0) == '$') {
                int value = NumberFormats.tryParseInt(expr.substring(1));
                if (value != Integer.MIN_VALUE) {
                    return new StyleLevel(256 + value, true);
                }
            }

            // Whatever remains is scaled if it is an integer, and otherwise gives (0, false).
            int intValue = NumberFormats.tryParseInt(expr);
            if (intValue != Integer.MIN_VALUE) {
                return new StyleLevel(OfficeStyleUtils.scaleInt(intValue, viewScale.scaleFactor), false);
            } else {
                return new StyleLevel(0, false);
            }
        }
    }

    public static int precedenceOf(char ch) {
        // Multiplication and division bind tighter than addition and subtraction. Parentheses and
        // other characters get 0, so they never force a pop in the shunting-yard loop.
        if (ch != '+' && ch != '-') {
            if (ch == '*' || ch == '/') {
                return 2;
            } else {
                return 0;
            }
        } else {
            return 1;
        }
    }

    public static boolean isOperatorChar(char ch) {
        // Only these four characters count as binary operators; "[-]" is handled as a function
        // name instead.
        return ch == '+' || ch == '-' || ch == '*' || ch == '/';
    }
}
