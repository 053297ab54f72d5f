/*
 * Turns a formula string into a postfix queue of value and operator nodes. parse lexes operators,
 * function calls with split argument lists, numbers and names into a flat list and drops paired
 * unary minus tokens. It then lets the LabelFormatter rewrite that list and runs an operator-stack
 * pass that moves items into output, holding them in pending while a unary operator is open. The
 * result goes back through the formatter, and null is returned for "=" alone or whenever the token
 * order cannot be completed. The instance fields are working state for one parse call, so the
 * helper methods expect parse to have set them up.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.SymbolSource;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class FormulaParser {
    /**
     * The final postfix result; items reach it only through enqueue or flushPending.
     */
    public ItemQueue output;
    /**
     * Holds items enqueued while pendingUnary is set, so that they land in output after everything
     * already there.
     */
    public ItemQueue pending;
    public StringCursor lexer;
    public PartAccessor workbook;
    /**
     * Holds operators waiting for a lower-precedence or closing token, and also every token that
     * reports isUnary.
     */
    public ValueStack operatorStack;
    public LabelFormatter nameResolver;
    /**
     * Set when a token reporting isUnary opens, and cleared by the first operand or qualifying
     * operator after it; if it is still set at the end, parse returns null.
     */
    public boolean pendingUnary;

    /**
     * The switch in parse maps each position in this table to a node class, so the order must not
     * change.
     */
    public static final NameTable functionNames = new NameTable("ABS", "AND", "AVERAGE", "COUNT", "DEFINED", "FALSE", "IF", "INT", "MAX", "MIN", "MOD", "NOT", "OR", "PRODUCT", "ROUND", "SIGN", "SUM", "TRUE");

    /**
     * Sets only the two collaborators; the lexer, both queues and the stack are created inside
     * parse.
     */
    public FormulaParser(PartAccessor partAccessor, LabelFormatter formatter) {
        this.workbook = partAccessor;
        this.nameResolver = formatter;
    }

    /**
     * Returns null when the text is only "=", when the first transformed part is rejected, when a
     * close finds no matching entry, when a unary operator stays pending, or when a
     * non-Transformer2 entry is left on the stack.
     */
    public static ItemQueue parse(PartAccessor partAccessor, String expr, LabelFormatter formatter) throws Exception {
        FormulaParser formulaParser = new FormulaParser(partAccessor, formatter);
        formulaParser.lexer = new StringCursor(expr);
        ItemQueue formulaResult = null;
        ArrayList<Object> formulaParts = new ArrayList<>();
        boolean expectOperand = true;
        while (true) {
            if (formulaParser.lexer.atEnd()) {
                break;
            }
            // Only one leading "=" at position 0 is skipped; in "==5" the second sign becomes an
            // EqualityOperator token.
            if (formulaParser.lexer.pos == 0 && formulaParser.lexer.currentChar() == '=') {
                formulaParser.lexer.advance();
                if (formulaParser.lexer.atEnd()) {
                    formulaParts = null;
                    break;
                }
            }
            formulaParser.lexer.skipWhitespace();
            // A backslash reached between tokens ends parsing, and the rest of the text is
            // ignored.
            if (formulaParser.lexer.atEnd() || formulaParser.lexer.currentChar() == '\\') {
                break;
            }
            StackEntry tokenValue = null;
            // Longer operators are tried before their one-character prefixes (">=" before ">",
            // "<=" and "<>" before "<"), so "<=" is never split into two tokens.
            if (formulaParser.lexer.consumeLiteral("+")) {
                tokenValue = new LineHeightMerger();
            } else if (formulaParser.lexer.consumeLiteral("-")) {
                // A minus where an operand is expected is unary: at the start or after any token
                // whose isClosing is false it gives HorizontalFlip, so "-3" is unary while "2-3"
                // gives BoxMerger.
                if (expectOperand) {
                    tokenValue = new HorizontalFlip();
                } else {
                    tokenValue = new BoxMerger();
                }
            } else if (formulaParser.lexer.consumeLiteral("%")) {
                tokenValue = new PercentSpacing();
            } else if (formulaParser.lexer.consumeLiteral("*")) {
                tokenValue = new ProductCombiner();
            } else if (formulaParser.lexer.consumeLiteral("/")) {
                tokenValue = new DivideOperator();
            } else if (formulaParser.lexer.consumeLiteral("^")) {
                tokenValue = new PowerOperation();
            } else if (formulaParser.lexer.consumeLiteral("=")) {
                tokenValue = new EqualityOperator();
            } else if (formulaParser.lexer.consumeLiteral(">=")) {
                tokenValue = new ComparisonRule();
            } else if (formulaParser.lexer.consumeLiteral(">")) {
                tokenValue = new ComparatorFactory();
            } else if (formulaParser.lexer.consumeLiteral("<=")) {
                tokenValue = new LessEqualOperator();
            } else if (formulaParser.lexer.consumeLiteral("<>")) {
                tokenValue = new FieldChangeRule();
            } else if (formulaParser.lexer.consumeLiteral("<")) {
                tokenValue = new LessThanOperator();
            } else if (formulaParser.lexer.consumeLiteral("(")) {
                tokenValue = new BoolFlagNode();
            } else if (formulaParser.lexer.consumeLiteral(")")) {
                tokenValue = new CloseParenToken();
            }
            if (tokenValue != null) {
                formulaParts.add(tokenValue);
                // After any operand, or after a token reporting isClosing, a following minus is
                // read as binary.
                expectOperand = !tokenValue.isClosing();
            } else {
                // once whitespace follows some text, the next non-space character ends the name
                boolean stopAtNextChar = false;
                boolean hasContent = false;
                StringBuilder partBuilder = new StringBuilder();
                while (formulaParser.lexer.pos < formulaParser.lexer.text.length()) {
                    int scanState;
                    boolean stopScan = false;
                    char nextChar = formulaParser.lexer.currentChar();
                    // Spaces before any text are skipped; a space after text sets stopAtNextChar,
                    // so "A B" yields the operand "A" and leaves "B" for the next pass of the
                    // outer loop.
                    if (StringUtil.isSpaceChar(nextChar)) {
                        scanState = 1;
                    } else {
                        boolean isDelimiter;
                        switch (nextChar) {
                            case '%':
                            case '-':
                            case '/':
                            case '\\':
                            case '^':
                            case '(':
                            case ')':
                            case '*':
                            case '+':
                            case '<':
                            case '=':
                            case '>':
                                isDelimiter = true;
                                break;
                            default:
                                // The formatter may claim a character; that character is then
                                // consumed and ends the operand, whereas the listed delimiters end
                                // it without being consumed.
                                if (formulaParser.nameResolver.accept(nextChar, formulaParser.lexer.text, formulaParser.lexer.pos, partBuilder)) {
                                    formulaParser.lexer.advance();
                                    isDelimiter = true;
                                } else {
                                    isDelimiter = false;
                                }
                                break;
                        }
                        if (isDelimiter) {
                            scanState = 2;
                        } else {
                            String currencySymbol = NumberFormats.currencyCode();
                            // Only a one-character currency symbol is checked. It is appended even
                            // when a stop is pending and does not mark content, so with '$' as the
                            // symbol, "$ 5" scans as "$5".
                            if (currencySymbol.length() == 1 && nextChar == currencySymbol.charAt(0)) {
                                scanState = 3;
                            } else {
                                scanState = 0;
                            }
                        }
                    }
                    switch (scanState) {
                        case 0:
                            if (stopAtNextChar) {
                                stopScan = true;
                                break;
                            } else {
                                partBuilder.append(nextChar);
                                hasContent = true;
                                break;
                            }
                        case 1:
                            if (hasContent) {
                                stopAtNextChar = true;
                                break;
                            } else {
                                break;
                            }
                        case 2:
                            stopScan = true;
                            break;
                        case 3:
                            partBuilder.append(nextChar);
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                    if (!stopScan) {
                        formulaParser.lexer.advance();
                    } else {
                        break;
                    }
                }
                // The function lookup ignores case, so "sum" matches SUM.
                String partName = StringUtils2.trimWhitespace(partBuilder.toString());
                CompositeEvaluator functionValue = null;
                switch (functionNames.indexOf(partName.toUpperCase(Locale.ROOT))) {
                    case 0:
                        functionValue = new AbsoluteScaleOp();
                        break;
                    case 1:
                        functionValue = new LogicalAndFunction();
                        break;
                    case 2:
                        functionValue = new LengthArithmetic();
                        break;
                    case 3:
                        functionValue = new ZeroSpacingProperty();
                        break;
                    case 4:
                        functionValue = new NegationFunction();
                        break;
                    case 5:
                        functionValue = new BooleanFunction();
                        break;
                    case 6:
                        functionValue = new SelectFunction();
                        break;
                    case 7:
                        functionValue = new IntegerArgFunction();
                        break;
                    case 8:
                        functionValue = new MeasureBounds();
                        break;
                    case 9:
                        functionValue = new MeasureResolver();
                        break;
                    case 10:
                        functionValue = new ModFunction();
                        break;
                    case 11:
                        functionValue = new ConditionalFunction();
                        break;
                    case 12:
                        functionValue = new OrFunction();
                        break;
                    case 13:
                        functionValue = new LengthOperations();
                        break;
                    case 14:
                        functionValue = new RoundFunction();
                        break;
                    case 15:
                        functionValue = new SignFunction();
                        break;
                    case 16:
                        functionValue = new OffsetAdjuster();
                        break;
                    case 17:
                        functionValue = new TrueCompositeEvaluator();
                        break;
                }
                Object tokenValue2 = functionValue;
                // A function name not followed by "(" is added as a node with no arguments.
                if (tokenValue2 != null) {
                    formulaParser.lexer.skipWhitespace();
                    if (!formulaParser.lexer.atEnd() && formulaParser.lexer.currentChar() == '(') {
                        // The grouping character serves as the argument separator; outside quotes
                        // the scan stops at quotes, brackets and that character.
                        char groupingChar = NumberFormats.groupingChar();
                        char decimalSeparatorChar = SymbolSource.separatorChar();
                        char[] splitChars = {'\"', '(', ')', groupingChar};
                        // when both separators are the same character, arguments are read as numbers first
                        boolean splitNumbers = groupingChar == decimalSeparatorChar;
                        char[] stringChars = {'\"'};
                        formulaParser.lexer.advance();
                        int startIndex = formulaParser.lexer.pos;
                        String operandExpr = "";
                        char[] terminalSet = splitChars;
                        // Inside quotes the search looks only for the closing quote, so separators
                        // and brackets inside a string do not split the argument.
                        boolean outsideQuotes = true;
                        // Bracket depth inside the argument list; a separator or ")" at depth
                        // above zero belongs to a nested call and is stepped over.
                        int parseMode = 0;
                        while (true) {
                            if (!formulaParser.lexer.atEnd()) {
                                StringCursor cursor = formulaParser.lexer;
                                boolean splitFound;
                                // indexOfAny jumps straight to the next character of interest;
                                // when none remains, the cursor moves to the end and the loop
                                // exits through the unterminated-list path.
                                if ((cursor.pos = StringUtils2.indexOfAny(cursor.text, terminalSet, cursor.pos)) < 0) {
                                    cursor.pos = cursor.text.length();
                                    splitFound = false;
                                } else {
                                    splitFound = true;
                                }
                                if (splitFound) {
                                    char currentChar = formulaParser.lexer.currentChar();
                                    if (currentChar == '\"') {
                                        terminalSet = outsideQuotes ? stringChars : splitChars;
                                        outsideQuotes = !outsideQuotes;
                                    } else if (currentChar == '(') {
                                        parseMode++;
                                    } else if (currentChar == ')') {
                                        // A ")" at depth zero closes the call: the last argument
                                        // is pushed, the bracket consumed, and any carried numeric
                                        // prefix is pushed as its own argument.
                                        if (parseMode == 0) {
                                            if (splitNumbers) {
                                                operandExpr = formulaParser.readOperand(functionValue, startIndex, operandExpr);
                                            } else {
                                                formulaParser.addStringLiteral(functionValue, startIndex);
                                            }
                                            formulaParser.lexer.advance();
                                            if (StringUtil.isNotEmpty(operandExpr)) {
                                                formulaParser.pushValue(functionValue, operandExpr);
                                            }
                                            break;
                                        }
                                        parseMode--;
                                    } else if (parseMode == 0) {
                                        if (splitNumbers) {
                                            operandExpr = formulaParser.readOperand(functionValue, startIndex, operandExpr);
                                        } else {
                                            formulaParser.addStringLiteral(functionValue, startIndex);
                                        }
                                        startIndex = formulaParser.lexer.pos + 1;
                                    }
                                    formulaParser.lexer.advance();
                                    continue;
                                }
                            }
                            // Reached when the text ends before the closing ")": a carried prefix
                            // is pushed and the text from startIndex to the end becomes a final
                            // argument.
                            if (StringUtil.isNotEmpty(operandExpr)) {
                                formulaParser.pushValue(functionValue, operandExpr);
                            }
                            formulaParser.addStringLiteral(functionValue, startIndex);
                            break;
                        }
                    }
                } else {
                    // A name that is not a function is tried as a number first and otherwise kept
                    // as a StyleNameReference, so an unknown word never stops lexing.
                    tokenValue2 = CurrencyNumber.parse(partName);
                    if (tokenValue2 == null) {
                        tokenValue2 = new StyleNameReference(partName);
                    }
                }
                formulaParts.add(tokenValue2);
                expectOperand = false;
            }
        }
        if (formulaParts != null) {
            // a pair of consecutive unary minus signs cancels out
            ArrayList<Object> filteredParts = new ArrayList<>(formulaParts.size());
            int p = 0;
            // Example: "--5" becomes 5, while "---5" keeps one unary token; the pairs are removed
            // before transform sees the list.
            while (p < formulaParts.size()) {
                Object currentPart = p < formulaParts.size() ? formulaParts.get(p) : null;
                if (currentPart instanceof HorizontalFlip) {
                    int nextIndex = p + 1;
                    Object nextPart = nextIndex < formulaParts.size() ? formulaParts.get(nextIndex) : null;
                    if (nextPart instanceof HorizontalFlip) {
                        p += 2;
                        continue;
                    }
                }
                filteredParts.add(formulaParts.get(p));
                p++;
            }
            // The transformed list, not the lexed one, drives the stack pass below.
            ArrayList<Object> transformedParts = formulaParser.nameResolver.transform(filteredParts, formulaParser.workbook);
            formulaParser.output = new ItemQueue();
            formulaParser.pending = new ItemQueue();
            formulaParser.operatorStack = new ValueStack();
            formulaParser.pendingUnary = false;
            boolean completed = true;
            if (transformedParts.size() > 0) {
                StackEntry firstToken = (StackEntry) (!StackEntry.class.isInstance(transformedParts.get(0)) ? null : transformedParts.get(0));
                // A formula whose first part is both a StackEntry and a Transformer2 and is not
                // operator-like is rejected.
                if (firstToken != null && (transformedParts.get(0) instanceof Transformer2) && !firstToken.isOperatorLike()) {
                    completed = false;
                }
            }
            if (completed) {
                Iterator<Object> it = transformedParts.iterator();
                while (it.hasNext()) {
                    Object partValue = it.next();
                    StackEntry token = (StackEntry) (!StackEntry.class.isInstance(partValue) ? null : partValue);
                    if (token != null) {
                        // A second isUnary token that arrives while one is already pending first
                        // flushes pending into output.
                        if (token.isUnary()) {
                            if (formulaParser.pendingUnary) {
                                formulaParser.flushPending();
                            } else {
                                formulaParser.pendingUnary = true;
                            }
                        }
                        // A token reporting isUnary is always pushed without popping, as is any
                        // token arriving at an empty stack.
                        if (formulaParser.operatorStack.size() == 0 || token.isUnary()) {
                            formulaParser.operatorStack.stack.push(token);
                        } else if (token.isClosing()) {
                            // A closing token pops into output until it meets an entry reporting
                            // isUnary, which is discarded; if the unary state is still pending, a
                            // HorizontalFlip(true) is emitted in its place. Reaching a
                            // non-Transformer2 entry first makes the parse fail.
                            while (formulaParser.operatorStack.size() > 0) {
                                StackEntry token2 = formulaParser.operatorStack.pop();
                                if (token2.isUnary()) {
                                    if (formulaParser.pendingUnary) {
                                        formulaParser.pendingUnary = false;
                                        formulaParser.enqueue(new HorizontalFlip(true));
                                    }
                                    break;
                                }
                                Transformer2 b = token2 instanceof Transformer2 ? (Transformer2) token2 : null;
                                if (b != null) {
                                    formulaParser.enqueue(b);
                                } else {
                                    completed = false;
                                    break;
                                }
                            }
                            if (!completed) {
                                break;
                            }
                        } else {
                            // An operand-like token, or a low-precedence operator, ends any
                            // pending unary state before precedence is compared.
                            if ((!token.isOperatorLike() || token.isLowPrecedence()) && formulaParser.pendingUnary) {
                                formulaParser.pendingUnary = false;
                            }
                            // Pops while the top's priority value is less than or equal to the
                            // incoming one, so smaller values bind tighter and, when two operators
                            // report the same priority, the earlier one is output first.
                            while (formulaParser.operatorStack.size() > 0 && token.getPriority() >= formulaParser.operatorStack.stack.peek().getPriority()) {
                                Transformer2 poppedToken = (Transformer2) formulaParser.operatorStack.pop();
                                formulaParser.enqueue(poppedToken);
                            }
                            formulaParser.operatorStack.stack.push(token);
                        }
                    } else {
                        Transformer2 transValue = (Transformer2) (!Transformer2.class.isInstance(partValue) ? null : partValue);
                        if (transValue != null) {
                            // A CurrencyNumber operand leaves the unary state pending, and any
                            // other operand clears it before being enqueued; parts that are
                            // neither a StackEntry nor a Transformer2 are skipped.
                            if (formulaParser.pendingUnary && !(transValue instanceof CurrencyNumber)) {
                                formulaParser.pendingUnary = false;
                            }
                            formulaParser.enqueue(transValue);
                        }
                    }
                }
                // A unary state still open at the end means the formula is incomplete.
                if (completed && formulaParser.pendingUnary) {
                    completed = false;
                }
                if (completed) {
                    // Remaining operators are drained from the top; one non-Transformer2 entry
                    // left over fails the whole parse.
                    while (formulaParser.operatorStack.size() > 0) {
                        StackEntry remainingPart = formulaParser.operatorStack.pop();
                        if (!(remainingPart instanceof Transformer2)) {
                            completed = false;
                            break;
                        }
                        formulaParser.enqueue((Transformer2) remainingPart);
                    }
                }
                if (completed) {
                    formulaResult = formulaParser.output;
                }
            }
            if (formulaResult != null) {
                // The formatter receives the original expression text along with the finished
                // queue.
                formulaResult = formulaParser.nameResolver.format(formulaResult, formulaParser.workbook, expr);
            }
        }
        return formulaResult;
    }

    /**
     * Joins a carried prefix and the next numeric piece with the locale decimal character when
     * both are non-empty: "1" and "234" with '.' give "1.234"; if either side is empty, they are
     * joined with no separator.
     */
    public static String qualifyReference(String domain, NumericLiteralParser literal) {
        String prefix = "";
        if (!StringUtil.isNullOrEmpty(domain) && !StringUtil.isNullOrEmpty(literal.text)) {
            prefix = Character.toString(NumberFormats.decimalChar());
        }
        return StringUtils2.concatAll(domain, prefix, literal.text);
    }

    /**
     * While a unary operator is pending, items wait in pending; otherwise pending is flushed
     * first, so earlier items keep their place ahead of this one.
     */
    public final void enqueue(Transformer2 transformer2) {
        if (this.pendingUnary) {
            this.pending.items.addLast(transformer2);
            return;
        }
        flushPending();
        this.output.items.addLast(transformer2);
    }

    /**
     * Used only when the grouping and separator characters coincide, so a separator may sit inside
     * a number. The piece up to the cursor is parsed as a numeric literal. A non-empty return is a
     * prefix to join to the next piece, which the caller passes back as domain; an empty return
     * means everything so far has been pushed as arguments.
     */
    public final String readOperand(CompositeEvaluator context, int startIndex, String domain) throws Exception {
        String numberText = Calculations.substringDiffStart(this.lexer.pos, startIndex, startIndex, this.lexer.text, startIndex);
        NumericLiteralParser literal = new NumericLiteralParser(numberText);
        // When flag 1 is clear, a literal is joined to the prefix only if flag 128 is set and it
        // has exactly three integer digits; otherwise the prefix and the literal are pushed as
        // separate arguments.
        if ((literal.flags & 1) != 1) {
            if ((literal.flags & 128) == 128 && literal.integerDigits == 3) {
                return qualifyReference(domain, literal);
            }
            if (StringUtil.isNotEmpty(domain)) {
                pushValue(context, domain);
            }
            pushValue(context, literal.text);
            return "";
        }
        String refValue;
        // With flag 1 set, the piece joins the prefix only when flags 32, 8 and 4 are clear and
        // separatorIndex is at least 3; otherwise the prefix is pushed alone and the piece starts
        // fresh.
        if ((literal.flags & 32) != 32 && (literal.flags & 8) != 8 && (literal.flags & 4) != 4 && literal.separatorIndex >= 3) {
            refValue = qualifyReference(domain, literal);
        } else {
            if (StringUtil.isNotEmpty(domain)) {
                pushValue(context, domain);
            }
            refValue = literal.text;
        }
        // A value without flag 16, flag 64 or a decimal point is carried forward to the next
        // piece; any of these makes it complete, so it is pushed now.
        if ((literal.flags & 16) != 16 && !literal.hasDecimalPoint() && (literal.flags & 64) != 64) {
            return refValue;
        }
        pushValue(context, refValue);
        return "";
    }

    public final void addStringLiteral(CompositeEvaluator context, int startIndex) throws Exception {
        // The piece runs from startIndex to the cursor and is trimmed; an empty argument, as in
        // SUM(), still reaches pushValue as an empty string.
        String operandValue = StringUtils2.trimWhitespace(this.lexer.text.substring(startIndex, this.lexer.pos - startIndex + startIndex));
        pushValue(context, operandValue);
    }

    /**
     * Each call adds exactly one child to the function node's children.
     */
    public final void pushValue(CompositeEvaluator context, String operandValue) throws Exception {
        Transformer2 valueNode = null;
        // For a function reporting isRequired, the text is tried in turn as a label position, then
        // as the sequence that parse yields, then as a text resolver; the first non-null result is
        // used.
        if (context.isRequired()) {
            Ref<Sequence> sequenceRef = new Ref<>(null);
            AbstractValueNode posNode = LabelPosition.parse(this.workbook, operandValue, sequenceRef);
            Sequence directSequence = sequenceRef.value;
            if (posNode != null) {
                valueNode = posNode;
            } else if (directSequence != null) {
                valueNode = new TextResolver2(directSequence, this.workbook, false);
            }
            if (valueNode == null) {
                valueNode = TextResolver2.create(this.workbook, operandValue, true, true);
            }
            if (valueNode != null) {
                ByteUtil.addItem(context.children.items, valueNode);
                return;
            }
        }
        // Otherwise, or when all three attempts give null, the text is parsed as a formula with a
        // NameResolutionHandler built with false.
        AbstractValueNode formulaValue = DocumentSupport.parseFormula(this.workbook, operandValue, new NameResolutionHandler(false));
        ByteUtil.addItem(context.children.items, formulaValue);
    }

    /**
     * Drains pending into output until pending's count reaches zero.
     */
    public final void flushPending() {
        while (this.pending.count() != 0) {
            this.output.items.addLast(this.pending.take());
        }
    }
}
