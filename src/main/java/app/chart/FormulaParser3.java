/*
 * Parses spreadsheet formula text into a tree of tokens and compiles that tree to bytes for a
 * workbook. compile skips a leading '=', reset loads the character range, parseTokens walks it
 * character by character, and compileRange then runs measure, writeHeader and encode on the root
 * it returns. While scanning, one shared stack holds operands and unfinished operators. Numbers
 * build up in the mantissa, fraction and exponent fields, and names stay an input range until
 * escapes force them into tokenBuilder. flushNumber pushes whatever is pending when a delimiter
 * arrives, and closing characters and the end of input call popOperand, which folds the stack by
 * precedence with reduceChain and Chain. Sheet, defined-name and error references resolve through
 * the document's group list and formula table, with namedRanges and cachedRefs filled lazily.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import app.render.emf.emfplus.CompressedStringRecord;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * Fields used here without a declaration, such as type, row, col, the separators fieldSep,
 * decimalSep, groupSep and recordSep, forceQuote, compactMode, structuredRefs, document, workbook
 * and sheet, come from CodeFormat. So do the reporting calls raiseError and reportError. The
 * parser keeps its scan state in public fields, so one instance parses one formula at a time and
 * reset must run before each parse.
 */
public class FormulaParser3 extends CodeFormat {
    public boolean convertMode;
    /**
     * Maps sheet names to extern-index tokens, plus a "#REF!" entry once one exists. It is null
     * until loadNames runs, and while it is null isKnownName scans the document's sheets instead.
     */
    public HashMap namedRanges;
    /**
     * Characters of the formula being parsed. position, tokenStart and operand offsets all index
     * into this array.
     */
    public char[] input;
    /**
     * Exclusive end of the part of input being parsed, which can be shorter than the array when
     * compileRange is given a sub-range.
     */
    public int inputEnd;
    /**
     * True once the pending token's text lives in tokenBuilder rather than as the range from
     * tokenStart to position of input. Characters are then appended one by one, and flushNumber
     * pushes a TextOperand and clears the flag.
     */
    public boolean buffering;
    /**
     * Built lazily in compact mode from ErrorToken.textForCode and tried in array order by
     * readErrorLiteral. That method pushes the error token matching each index, so the two orders
     * must agree.
     */
    public char[][] errorLiterals;
    /**
     * Index of the character being handled. Branches that consume extra characters leave it one
     * before the next character to read, because the main loop increments it after each pass.
     */
    public int position;
    /**
     * Start of the pending token in input. flushNumber moves it just past the delimiter at
     * position, and several branches bump it to drop a leading quote, bracket or '@'.
     */
    public int tokenStart;
    public StringBuilder tokenBuilder;
    /**
     * True while the pending token is being read as a number. The fields below hold its parts, and
     * clearToken restores their 'nothing read' values, -1 marking a part that has not started.
     */
    public boolean numeric;
    /**
     * Significant digits kept so far, capped at 15. Leading zeros, before or after the decimal
     * separator, are not counted.
     */
    public int digitCount = 0;
    /**
     * Integer digits kept, at most 15 of them. It is -1 before any digit and 0 after a leading
     * zero or a separator that starts the number.
     */
    public long mantissa = -1L;
    /**
     * Count of integer digits dropped past the 15-digit cap. Each one multiplies the value by ten
     * in flushNumber, so a 17-digit integer gives scale 2.
     */
    public int scale = 0;
    /**
     * Digits after the decimal separator as one integer. It is -1 with no separator, and 0 just
     * after one or while only zeros follow.
     */
    public long fraction = -1L;
    /**
     * Number of digits read after the separator, leading zeros included, so the fraction's value
     * is fraction / 10^fractionDigits.
     */
    public int fractionDigits = 0;
    /**
     * Exponent digits as an integer. It is -1 with no 'E', and becomes 0 when an 'E' is accepted
     * and grows as digits arrive.
     */
    public int exponent = -1;
    public boolean negativeExponent = false;
    public byte state = -1;
    public String sourceName;
    public HashMap sheetNames;
    public HashMap specialItems;
    /**
     * Cache of function names resolved by findCachedRef, mapping each name to the ExternNameNode
     * built for it. Created on the first hit.
     */
    public HashMap cachedRefs;
    /**
     * Set to 32 or 64 by the set*Ref and reset overrides below. maxRowCount returns it, with one
     * special case.
     */
    public int mode2 = 64;
    public boolean inArray = false;
    public boolean relativeMode = false;
    public boolean inBrace = false;
    public boolean inQuote2 = false;
    public boolean inBracket = false;
    /**
     * When false, findCachedRef only searches add-in or external entries whose name is blank, and
     * it revalidates cached tokens before reusing them.
     */
    public boolean nameCheck = true;
    /**
     * Stays true until a "#REF!" index has been stored in namedRanges by loadNames or refError.
     * getRef loads names only while it is true, and refOrError creates the entry while it is true.
     */
    public boolean lazyRefs = true;
    /**
     * Tokens in input order. Operands are complete, while operators, open groups, array rows and
     * structured references stay incomplete until popOperand or another closing step fills them.
     */
    public Stack stack = new Stack<>();

    /**
     * The limit defaults to 255, and strict mode is on unless the workbook is in engine mode. Only
     * this constructor assigns sheet, which currentRef reads.
     */
    public FormulaParser3(Worksheet sheet, int mode, boolean mapPostfix) {
        super(sheet.workbook.workbook, mode, mapPostfix, 255, !sheet.workbook.workbook.isEngineMode());
        this.sheet = sheet;
    }

    /**
     * Same limit of 255 and the same strict rule as the sheet constructor, without a sheet.
     */
    public FormulaParser3(Workbook workbook, int mode, boolean mapPostfix) {
        super(workbook, mode, mapPostfix, 255, !workbook.isEngineMode());
    }

    /**
     * Same strict rule as the other workbook constructors, with a caller-chosen limit.
     */
    public FormulaParser3(Workbook workbook, int mode, boolean mapPostfix, int limit) {
        super(workbook, mode, mapPostfix, limit, !workbook.isEngineMode());
    }

    /**
     * Passes every setting straight to CodeFormat.
     */
    public FormulaParser3(Workbook workbook, int mode, boolean mapPostfix, int limit, boolean strict) {
        super(workbook, mode, mapPostfix, limit, strict);
    }

    /**
     * Clears the base state, then selects type 8 at row 0 and column 0 with mode2 32. Type 8 is
     * one of the three types for which parseTokens accepts a closed quoted name on its own
     * (allowNamed).
     */
    @Override
    public void setDataSourceRef() {
        reset();
        this.type = 8;
        this.row = 0;
        this.col = 0;
        this.mode2 = 32;
    }

    /**
     * Like setDataSourceRef but with type 4, which is not among the allowNamed types, so quoted
     * names there need a reference sign after or before them.
     */
    @Override
    public void setNamedRef() {
        reset();
        this.type = 4;
        this.row = 0;
        this.col = 0;
        this.mode2 = 32;
    }

    /**
     * Called by parseTokens at '(' in forceQuote mode when a reference sign is on top of the
     * stack. It walks back over a run of operands joined by reference signs, popping each sign and
     * each operand and moving tokenStart to the earliest operand's offset. The caller can then
     * push one Operand covering the whole span up to the parenthesis. It returns true when a
     * non-operand, a non-reference-sign token or an empty stack ends the run. It returns false
     * after raiseError for an operand preceded by a quote, one with a negative offset, or one
     * whose text disagrees with the input at its offset.
     */
    public final boolean readQuotedName() {
        StringBuilder msg;
        String body;
        while (true) {
            // The first pass removes the sign the caller saw on top; later passes remove the sign
            // found at the end of the previous pass.
            this.stack.pop();
            Token top = (Token) this.stack.peek();
            // A token other than a plain operand ends the run at once, leaving tokenStart where it
            // was.
            if (top.getTag() != -1) {
                return true;
            }
            Operand operand = (Operand) top;
            int start = operand.offset;
            // An operand right after a quote came from a quoted name, and it takes the error path
            // here.
            if (start > 0 && this.input[start - 1] == '\'') {
                msg = new StringBuilder();
                body = CompressedStringRecord.decode(new byte[]{});
                break;
            }
            // Unnamed operands are checked against the input from their offset onward, because the
            // combined operand is rebuilt purely from input positions.
            if (!operand.isNamed()) {
                if (start < 0) {
                    msg = new StringBuilder();
                    body = CompressedStringRecord.decode(new byte[]{});
                    break;
                }
                String value = operand.getText(this.input);
                if (value.length() + start >= this.inputEnd && this.input[start] != value.charAt(0)) {
                    msg = new StringBuilder();
                    body = CompressedStringRecord.decode(new byte[]{});
                    break;
                }
                for (int i = 1; i < value.length(); i++) {
                    if (this.input[start + i] != value.charAt(i)) {
                        msg = new StringBuilder();
                        body = CompressedStringRecord.decode(new byte[]{});
                        raiseError(msg.append(body).append(".'").toString());
                        return false;
                    }
                }
            }
            // The span now starts at this operand, and its token is popped so that only the
            // rebuilt span remains.
            this.tokenStart = start;
            this.stack.pop();
            if (this.stack.size() < 1) {
                return true;
            }
            // Only another reference sign below continues the walk to an earlier operand.
            if (((Token) this.stack.peek()).getTag() != -4) {
                return true;
            }
        }
        msg.append(body).append(".'");
        raiseError(msg.toString());
        return false;
    }

    // Pushes the pending number, buffered text or raw name range as an operand.
    public final void flushNumber() {
        String body;
        // Builds the double from the parts parseTokens collected: mantissa scaled by 10^scale,
        // plus fraction / 10^fractionDigits, shifted by the exponent. For "3.25" the parts are
        // mantissa 3, fraction 25 and fractionDigits 2, giving 3 + 25/100 = 3.25. A fraction of 0,
        // as in "3.0", takes the branches that ignore the fraction.
        if (this.numeric) {
            if (this.fraction > 0L) {
                if (this.exponent > 0) {
                    double value1;
                    if (this.negativeExponent) {
                        // Above 308 combined digits, 10 to that power exceeds the double range. So
                        // the fraction is divided by the two powers in turn rather than by one
                        // combined power.
                        if (this.fractionDigits + this.exponent > 308) {
                            value1 = this.mantissa / Math.pow(10.0, this.exponent - this.scale);
                            this.stack.push(LongConstant.ofDouble(value1 + this.fraction / Math.pow(10.0, this.fractionDigits) / Math.pow(10.0, this.exponent)));
                        } else {
                            // Example "1.5E-3": mantissa 1, fraction 5, fractionDigits 1 and
                            // exponent 3 give 1/10^3 + 5/10^4 = 0.0015.
                            value1 = this.mantissa / Math.pow(10.0, this.exponent - this.scale);
                            this.stack.push(LongConstant.ofDouble(value1 + this.fraction / Math.pow(10.0, this.fractionDigits + this.exponent)));
                        }
                    } else if (this.exponent > this.fractionDigits) {
                        if (this.mantissa > 0L) {
                            value1 = (this.mantissa * Math.pow(10.0, this.scale + this.fractionDigits) + this.fraction) * Math.pow(10.0, this.exponent - this.fractionDigits);
                            this.stack.push(LongConstant.ofDouble(value1));
                        } else {
                            value1 = this.fraction * Math.pow(10.0, this.exponent - this.fractionDigits);
                            this.stack.push(LongConstant.ofDouble(value1));
                        }
                    } else if (this.exponent < this.fractionDigits) {
                        // Some fraction digits stay fractional. For "1.25E1" that is 1 × 10^1 +
                        // 25/10^1 = 12.5.
                        value1 = this.mantissa * Math.pow(10.0, this.exponent + this.scale) + this.fraction / Math.pow(10.0, this.fractionDigits - this.exponent);
                        this.stack.push(LongConstant.ofDouble(value1));
                    } else {
                        // The exponent equals the fraction length, so the fraction becomes whole.
                        // For "1.5E1" that is 1 × 10 + 5 = 15.
                        value1 = this.mantissa * Math.pow(10.0, this.exponent + this.scale) + this.fraction;
                        this.stack.push(LongConstant.ofDouble(value1));
                    }
                } else if (this.scale > 0) {
                    // No exponent but integer digits were dropped past the cap, so they are
                    // restored as powers of ten before the fraction is added.
                    double value1 = this.mantissa * Math.pow(10.0, this.scale) + this.fraction / Math.pow(10.0, this.fractionDigits);
                    this.stack.push(LongConstant.ofDouble(value1));
                } else {
                    double value1 = this.mantissa + this.fraction / Math.pow(10.0, this.fractionDigits);
                    this.stack.push(LongConstant.ofDouble(value1));
                }
            } else if (this.exponent > 0) {
                if (this.negativeExponent) {
                    // Negative exponent without a fraction, where dropped digits (scale) and the
                    // exponent offset each other. For "5E-2" the result is 5/10^2 = 0.05; when
                    // scale exceeds the exponent the net shift multiplies instead.
                    if (this.scale < this.exponent) {
                        double value1 = this.mantissa / Math.pow(10.0, this.exponent - this.scale);
                        this.stack.push(LongConstant.ofDouble(value1));
                    } else if (this.scale > this.exponent) {
                        double d = this.mantissa * Math.pow(10.0, this.scale - this.exponent);
                        this.stack.push(LongConstant.ofDouble(d));
                    } else {
                        double d = this.mantissa;
                        this.stack.push(LongConstant.ofDouble(d));
                    }
                } else {
                    // Positive exponent without a fraction. For "2E3" the result is 2 × 10^3 =
                    // 2000, with scale added to the power.
                    double d = this.mantissa * Math.pow(10.0, this.exponent + this.scale);
                    this.stack.push(LongConstant.ofDouble(d));
                }
            } else if (this.scale > 0) {
                double d = this.mantissa * Math.pow(10.0, this.scale);
                this.stack.push(LongConstant.ofDouble(d));
            } else {
                double d = this.mantissa;
                this.stack.push(LongConstant.ofDouble(d));
            }
            // Clears the number parts so the next token starts from the 'nothing read' state.
            clearToken();
        } else if (this.buffering) {
            // Buffered text, already rewritten by escapes, is pushed with tokenStart as its
            // position.
            body = ByteUtil.toText(this.tokenBuilder);
            this.stack.push(new Operand.TextOperand(this.tokenStart, body));
            this.buffering = false;
        } else if (this.tokenStart < this.position) {
            this.stack.push(new Operand.RangeOperand(this.tokenStart, this.position - this.tokenStart));
        }

        // Skips the delimiter at position. Branches that must keep that character, such as the
        // quote-closing ones, step position back by one before calling.
        this.tokenStart = this.position + 1;
    }

    /**
     * Inserts newNode, whose left operand is already set, into the chain whose head holds the
     * operand to its right, and returns the new head, or null when setLeft or setRight fails.
     * Lower precedence numbers bind tighter. The walk moves outward while newNode's number is at
     * least the current node's, and newNode is then spliced in by taking that node's left operand
     * as its right and becoming its left operand. For "x OP1 y OP2 z" with OP1 tighter, the result
     * is OP2(OP1(x, y), z).
     */
    public final Chain reduceChain(OperatorNode2 newNode, Chain chain) {
        while (newNode.getPrecedence() >= chain.node.getPrecedence()) {
            // At equal precedence the earlier operator normally becomes the left operand of the
            // later one, which groups the operators to the left.
            if (newNode.getPrecedence() == chain.node.getPrecedence()) {
                // Two tag-16 operators of equal precedence group to the right instead. newNode
                // takes the current node whole as its right operand and replaces it in the chain,
                // and the next outer node, if any, receives newNode as its left operand.
                if (newNode.getTag() == chain.node.getTag() && newNode.getTag() == 16) {
                    if (!newNode.setRight(chain.node, this)) {
                        return null;
                    }

                    Chain newChain = new Chain(chain.next, newNode);
                    if (chain.next != null && !chain.next.node.setLeft(newNode, this)) {
                        return null;
                    } else {
                        chain.next = newChain;
                        return newChain;
                    }
                }

                if (!newNode.setRight(chain.node.leftOperand, this)) {
                    return null;
                }

                if (!chain.node.setLeft(newNode, this)) {
                    return null;
                }

                return new Chain(chain, newNode);
            }

            // At the outermost link newNode binds at least as loosely as everything passed. It
            // becomes the new root with the tree so far as its right operand and is returned as a
            // one-link chain.
            if (chain.next == null) {
                if (!newNode.setRight(chain.node, this)) {
                    return null;
                }

                chain.next = new Chain(null, newNode);
                return chain.next;
            }

            // Moves outward to the enclosing operator and compares again.
            chain = chain.next;
        }

        // newNode binds tighter than this node, so it takes the node's left operand and becomes
        // that left operand itself.
        if (!newNode.setRight(chain.node.leftOperand, this)) {
            return null;
        }

        if (!chain.node.setLeft(newNode, this)) {
            return null;
        }

        return new Chain(chain, newNode);
    }

    /**
     * Applies a unary sign to an operand. Negating a tag-30 or tag-31 constant first asks
     * LongConstant.toToken for a replacement and returns it when non-null. Other operands, and any
     * plus sign, are wrapped in a ParenNode whose next is the operand.
     */
    public final Token wrapOperand(Token operand, boolean negate) {
        if (negate) {
            if (operand.getTag() == 31 || operand.getTag() == 30) {
                LongConstant constant = ((LongConstant) operand).toToken();
                if (constant != null) {
                    return constant;
                }
            }

            ParenNode group = ParenNode.newNegate();
            group.next = operand;
            return group;
        } else {
            ParenNode group = ParenNode.newPlus();
            group.next = operand;
            return group;
        }
    }

    /**
     * Looks up name among the kind-3 and kind-4 entries of the document's group list, from the
     * last entry backwards and ignoring case. A match returns an ExternIndexToken for the
     * formula-table index that findEndMarker gives for that entry. With searchDefined set, a
     * missing name is appended as a kind-3 entry and registered in the formula table with 65534
     * and 65534 as its other two arguments. Otherwise the bare name comes back as a TextToken.
     */
    public FormulaToken findOrAddName(String name, boolean searchDefined) {
        StyleTable3 styles = this.document.groupList;
        for (int i = styles.getCount() - 1; i > -1; i--) {
            DefinedName entry = styles.getStyle(i);
            int kind = entry.kind;
            if ((kind == 3 || kind == 4) && CellsUtils.compareIgnoreCase(entry.name, name)) {
                short index = (short) this.document.formulaTable.findEndMarker(i, true);
                return new FormulaToken.ExternIndexToken(index);
            }
        }

        if (searchDefined) {
            DefinedName newName = new DefinedName(3);
            newName.name = name;
            ByteUtil.addItem(styles.items, newName);
            styles.getCount();
            // The new entry is the last in the list, so its index is getCount() - 1. The table
            // index is cast to short for the token.
            short index = (short) this.document.formulaTable.addEntry(styles.getCount() - 1, 65534, 65534);
            return new FormulaToken.ExternIndexToken(index);
        }

        return new FormulaToken.TextToken(name);
    }

    /**
     * Same search as findOrAddName, for the last kind-5 entry and with no name comparison. If none
     * exists, searchDefined appends a kind-5 entry with an empty name and registers it. Otherwise
     * a SameSheetToken built with null is returned.
     */
    public FormulaToken findOrAddArea(boolean searchDefined) {
        StyleTable3 styles = this.document.groupList;
        int i = styles.getCount();

        while (true) {
            --i;
            if (i <= -1) {
                if (searchDefined) {
                    DefinedName newName = new DefinedName(5);
                    newName.name = "";
                    ByteUtil.addItem(styles.items, newName);
                    styles.getCount();
                    short index = (short) this.document.formulaTable.addEntry(styles.getCount() - 1, 65534, 65534);
                    return new FormulaToken.ExternIndexToken(index);
                }

                return new FormulaToken.SameSheetToken(null);
            }

            // The first kind-5 entry met from the end wins; other kinds keep the loop going.
            switch (styles.getStyle(i).kind) {
                case 5:
                    int position = this.document.formulaTable.findEndMarker(i, true);
                    return new FormulaToken.ExternIndexToken((short) position);
                default:
                    break;
            }
        }
    }

    /**
     * Classifies a character that parseTokens gives no operator meaning against the separators
     * fieldSep, decimalSep, groupSep and recordSep, and returns false when the parse must stop.
     * Outside an array fieldSep pushes a union operator, while groupSep and recordSep are reported
     * as array-only. Inside an array groupSep separates cells, recordSep closes the current row
     * and fieldSep is an error. fieldSep is tested before decimalSep, so a character that is both
     * acts as fieldSep.
     */
    public final boolean handleSeparator(boolean arrayMode, char ch) {
        boolean rowClosed = false;
        if (!arrayMode) {
            if (this.fieldSep == ch) {
                this.flushNumber();
                this.stack.push(OperatorNode2.newUnion());
                return true;
            }

            if (this.decimalSep == ch) {
                this.markNumeric();
                return true;
            }

            if (this.groupSep == ch || this.recordSep == ch) {
                // The message names the character at position and states that it is taken as an
                // array separator.
                this.reportError(new StringBuilder()
                        .append(CompressedStringRecord.decode(new byte[]{})).append(this.input[this.position])
                        .append("' which has been taken as separator of array"));
                return false;
            }
        } else {
            if (this.groupSep == ch) {
                this.flushNumber();
                this.stack.push(OperatorNode2.newUnion());
                return true;
            }

            // recordSep finishes a row. popOperand(100) closes the row's ArrayLiteral, which is
            // pushed back with a fresh ArrayLiteral for the next row, and the closing brace later
            // merges the rows. The method returns false when closing fails or yields anything but
            // an array (tag 32).
            if (this.recordSep == ch) {
                this.flushNumber();
                Token token = this.popOperand(100);
                if (token != null) {
                    if (token.getTag() != 32) {
                        this.reportError(new StringBuilder()
                                .append(CompressedStringRecord.decode(new byte[]{})).append(this.recordSep)
                                .append(CompressedStringRecord.decode(new byte[]{})));
                    } else {
                        this.stack.push(token);
                        this.stack.push(new ArrayLiteral());
                        rowClosed = true;
                    }
                }

                return rowClosed;
            }

            if (this.decimalSep == ch) {
                this.markNumeric();
                return true;
            }

            if (this.fieldSep == ch) {
                this.raiseError(CompressedStringRecord.decode(new byte[]{}) + ch + "' in array");
                return false;
            }
        }

        // Any other character extends the pending token. A number stops being numeric, so "12ab"
        // is read as a name, and buffered text receives the character. An unbuffered name simply
        // keeps growing as the range up to position.
        if (this.numeric) {
            this.clearToken();
        } else if (this.buffering) {
            this.tokenBuilder.append(ch);
        }

        return true;
    }

    // Combines stacked operands and operators into a tree until an operator binds weaker than the given precedence.
    public final Token popOperand(int precedence) {
        // precedence is the loosest operator this call may absorb. The callers here pass 3 for
        // '%', 100 for closing characters and separators, and 111 at the end of input, so anything
        // above 100 makes an open group an error. An empty stack is reported, naming the current
        // character for a closer and reporting an empty formula otherwise.
        if (this.stack.size() < 1) {
            StringBuilder msg = new StringBuilder();
            if (precedence <= 100) {
                msg.append(CompressedStringRecord.decode(new byte[]{}));
                msg.append(this.input[this.position]);
                msg.append('\'');
            } else {
                msg.append("Formula is empty");
            }

            this.reportError(msg);
            return null;
        }

        Token token = (Token) this.stack.pop();
        // A tag-15 token on top is discarded and the token under it taken instead; if nothing lies
        // under it the operand is absent.
        if (token.getTag() == 15) {
            if (this.stack.size() < 1) {
                this.raiseError("Absent operand");
                return null;
            }

            token = (Token) this.stack.pop();
        }

        // An unfinished token on top means no operand follows it.
        if (!token.isComplete()) {
            if (token.getTag() != 16) {
                // At the end of input an open group is reported as unclosed.
                if (precedence > 100) {
                    StringBuilder msg = Calculations.newBuilderFrom("Unclosed: ");
                    token.appendTo(this.input, this, msg);
                    this.reportError(msg);
                    return null;
                }

                // For a closer, an open group with no content is completed by addChild(null) and
                // returned.
                if (precedence == 100 && token.addChild(null, this)) {
                    return token;
                }

                return null;
            }

            // A tag-16 operator with nothing after it is pushed back with MissingOperand as the
            // pending right operand, so the loop below pops it as an ordinary operator. If it
            // binds looser than the limit, null is returned instead.
            this.stack.push(token);
            if (((OperatorNode2) token).getPrecedence() > precedence) {
                return null;
            }

            token = MissingOperand.instance;
        }

        // One operand with nothing before it: a closer then has no opener and is reported, while
        // other callers get the operand back.
        if (this.stack.size() < 1) {
            if (precedence == 100) {
                this.reportError(new StringBuilder()
                        .append(CompressedStringRecord.decode(new byte[]{})).append(this.input[this.position]).append('\''));
                return null;
            }

            return token;
        }

        // Main loop state: token is the operand built so far, right is the next token to its left
        // on the stack, and chain lists the operators combined so far from the innermost to the
        // root.
        Token right = (Token) this.stack.pop();
        while (true) {
            Chain chain = null;
            chainLoop:
            while (true) {
                Token next;
                resume:
                {
                    // In forceQuote mode, a reference sign before a name whose evaluate result is
                    // 13510798882111488L is folded into text rather than a reference node. The
                    // complete token before the sign, a dot and the name become one TextOperand;
                    // with a chain the name is the innermost operator's left operand.
                    if (this.forceQuote && right.getTag() == -4) {
                        if (chain != null) {
                            token = chain.node.leftOperand;
                        }

                        if (token.getTag() == -1 && ((Operand) token).evaluate(this.input, this) == 13510798882111488L) {
                            StringBuilder value = new StringBuilder();
                            if (this.stack.size() > 0) {
                                next = (Token) this.stack.pop();
                                // When the token before the sign is unfinished, only ".name" is
                                // kept and that token goes back to the loop as right.
                                if (!next.isComplete()) {
                                    value.append('.');
                                    token.appendTo(this.input, this, value);
                                    String text1 = ByteUtil.toText(value);
                                    Operand.TextOperand refToken = new Operand.TextOperand(0, text1);
                                    if (chain != null && !chain.node.setLeft(refToken, this)) {
                                        return null;
                                    }

                                    token = refToken;
                                    break resume;
                                }

                                next.appendTo(this.input, this, value);
                            }

                            value.append('.');
                            token.appendTo(this.input, this, value);
                            String text = ByteUtil.toText(value);
                            Operand.TextOperand refToken = new Operand.TextOperand(0, text);
                            if (chain != null) {
                                if (!chain.node.setLeft(refToken, this)) {
                                    return null;
                                }

                                if (this.stack.size() < 1) {
                                    return chain.last();
                                }
                            } else if (this.stack.size() < 1) {
                                return refToken;
                            }

                            // The dotted text is now the operand, and scanning continues with the
                            // token before it.
                            right = (Token) this.stack.pop();
                            token = refToken;
                            continue;
                        }
                    }

                    // right is an operator; its left operand is the token popped next.
                    if (right.isOperator()) {
                        OperatorNode2 operatorNode = (OperatorNode2) right;
                        next = operatorNode;
                        // An operator binding looser than the limit stays on the stack for an
                        // outer call, and the root built so far is returned.
                        if (operatorNode.getPrecedence() > precedence) {
                            this.stack.push(right);
                            return chain != null ? chain.last() : token;
                        }

                        // With the stack empty, right becomes null and the operator is handled
                        // below as having no left operand.
                        if (this.stack.size() < 1) {
                            right = null;
                        } else {
                            right = (Token) this.stack.pop();
                            // Binary case: the first operator starts the chain with token as its
                            // right operand, and later operators are inserted by reduceChain.
                            if (right.isComplete()) {
                                if (!operatorNode.setLeft(right, this)) {
                                    return null;
                                }

                                if (chain == null) {
                                    if (!operatorNode.setRight(token, this)) {
                                        return null;
                                    }

                                    chain = new Chain(null, operatorNode);
                                } else {
                                    chain = this.reduceChain(operatorNode, chain);
                                    if (chain == null) {
                                        return null;
                                    }
                                }

                                if (this.stack.size() < 1) {
                                    return chain.last();
                                }

                                right = (Token) this.stack.pop();
                                continue;
                            }

                            // A tag-15 token between an operator and its left operand is dropped,
                            // and the operator is handled again on the next pass.
                            if (right.getTag() == 15) {
                                break resume;
                            }
                        }

                        // No complete left operand: the operator's tag decides whether it may
                        // stand as a prefix. A popped unfinished token, if any, stays in right and
                        // is dealt with on the next pass.
                        byte tag = operatorNode.getTag();
                        switch (tag) {
                            case -4:
                                // Only type 2 accepts a reference sign with nothing before it.
                                if (this.type != 2) {
                                    StringBuilder msg = Calculations.newBuilderFrom("Invalid reference: ");
                                    operatorNode.appendTo(this.input, this, msg);
                                    this.reportError(msg);
                                    return null;
                                }
                                // a reference operator in this mode takes a missing left operand like case 16
                            case 16:
                                // MissingOperand fills the absent left side, and the operator then
                                // combines like a binary one.
                                if (!operatorNode.setLeft(MissingOperand.instance, this)) {
                                    return null;
                                }

                                if (chain == null) {
                                    if (!operatorNode.setRight(token, this)) {
                                        return null;
                                    }

                                    if (right == null) {
                                        return operatorNode;
                                    }

                                    chain = new Chain(null, operatorNode);
                                    continue;
                                }

                                chain = this.reduceChain(operatorNode, chain);
                                if (chain == null) {
                                    return null;
                                }

                                if (right == null) {
                                    return chain.last();
                                }
                                continue;
                            // Tags 3 and 4 are prefix signs, and tag 4 asks wrapOperand to negate.
                            // The sign covers the run of operators tighter than precedence 3 next
                            // to it: the walk goes outward to the first operator above 2 and wraps
                            // that operator's left operand. For "-x OP1 y OP2 z" with OP1 below 3
                            // and OP2 above 2, the result is OP2(-(OP1(x, y)), z).
                            case 3:
                            case 4:
                                if (chain != null) {
                                    if (chain.node.getPrecedence() < 3) {
                                        while (true) {
                                            Chain outer = chain.next;
                                            if (outer == null) {
                                                break;
                                            }

                                            if (outer.node.getPrecedence() > 2) {
                                                OperatorNode2 outerNode = outer.node;
                                                if (!outerNode.setLeft(this.wrapOperand(outerNode.leftOperand, operatorNode.getTag() == 4), this)) {
                                                    return null;
                                                }

                                                if (right == null) {
                                                    return outer.last();
                                                }

                                                chain = outer;
                                                continue chainLoop;
                                            }

                                            chain = outer;
                                        }

                                        // No looser operator outside the run, so the sign wraps
                                        // the whole tree. The loop then restarts with the wrapped
                                        // node as its operand and an empty chain.
                                        ParenNode node;
                                        if (operatorNode.getTag() == 3) {
                                            node = ParenNode.newPlus();
                                        } else {
                                            node = ParenNode.newNegate();
                                        }

                                        token = node;
                                        node.next = chain.node;
                                        if (right == null) {
                                            return token;
                                        }

                                        // the chain is rebuilt from the wrapped operand
                                        break chainLoop;
                                    }

                                    // The innermost operator is 3 or above, so the sign applies to
                                    // its left operand alone: "-x OP y" gives OP(-x, y).
                                    OperatorNode2 lastNode = chain.node;
                                    if (!lastNode.setLeft(this.wrapOperand(lastNode.leftOperand, operatorNode.getTag() == 4), this)) {
                                        return null;
                                    }

                                    if (right == null) {
                                        return chain.last();
                                    }
                                    continue;
                                }

                                // No operators yet, so the sign wraps the operand directly, and a
                                // negated tag-30 or tag-31 constant may come back as a replacement
                                // token.
                                token = this.wrapOperand(token, operatorNode.getTag() == 4);
                                if (right == null) {
                                    return token;
                                }
                                continue;
                            // A tag-15 operator with no left operand is dropped, and scanning
                            // continues.
                            case 15:
                                if (right == null) {
                                    return chain != null ? chain.last() : token;
                                }
                                continue;
                            default:
                                // Any other operator needs a left operand; its symbol goes into
                                // the error text.
                                this.raiseError(CompressedStringRecord.decode(new byte[]{}) + operatorNode.getSymbol() + "'");
                                return null;
                        }
                    }

                    // An unfinished non-operator, such as an open group, array row or structured
                    // reference, marks where this call stops.
                    if (!right.isComplete()) {
                        // Below 100, as for '%', the open token is pushed back and left for later
                        // input.
                        if (precedence < 100) {
                            this.stack.push(right);
                            return chain != null ? chain.last() : token;
                        }

                        // A closer gives the result to the open token as its content through
                        // addChild and returns that token.
                        if (precedence == 100) {
                            return right.addChild(chain != null ? chain.last() : token, this) ? right : null;
                        }

                        // At the end of input an open token is reported as unclosed.
                        StringBuilder msg = Calculations.newBuilderFrom("Unclosed: ");
                        right.appendTo(this.input, this, msg);
                        this.reportError(msg);
                        return null;
                    }

                    // A structured reference without a tail takes the operand right after it as
                    // its tail. With a chain, that operand is the innermost operator's left
                    // operand, which the reference then replaces.
                    if (right.getTag() == -3) {
                        StructuredRef ref = (StructuredRef) right;
                        if (ref.tail == null) {
                            if (chain != null) {
                                OperatorNode2 lastNode = chain.node;
                                ref.tail = lastNode.leftOperand;
                                if (!lastNode.setLeft(ref, this)) {
                                    return null;
                                }

                                if (this.stack.size() < 1) {
                                    return chain.last();
                                }

                                right = (Token) this.stack.pop();
                                continue;
                            }

                            ref.tail = token;
                            if (this.stack.size() < 1) {
                                return ref;
                            }

                            token = ref;
                            right = (Token) this.stack.pop();
                            continue;
                        }
                    } else if (right == ErrorToken.REF) {
                        OperatorNode2 operatorNode = OperatorNode2.newReferenceSign();
                        if (!operatorNode.setLeft(right, this)) {
                            return null;
                        }

                        if (chain != null) {
                            if (!operatorNode.setRight(chain.node.leftOperand, this)) {
                                return null;
                            }

                            if (!chain.node.setLeft(operatorNode, this)) {
                                return null;
                            }

                            if (this.stack.size() < 1) {
                                return chain.last();
                            }

                            right = (Token) this.stack.pop();
                            continue;
                        }

                        if (!operatorNode.setRight(token, this)) {
                            return null;
                        }

                        if (this.stack.size() < 1) {
                            return operatorNode;
                        }

                        token = operatorNode;
                        right = (Token) this.stack.pop();
                        continue;
                    }

                    // Two complete operands with no operator between them are an error naming the
                    // right-hand one.
                    StringBuilder msg = new StringBuilder();
                    msg.append(CompressedStringRecord.decode(new byte[]{}));
                    token.appendTo(this.input, this, msg);
                    this.reportError(msg);
                    return null;
                }

                right = next;
            }
        }
    }

    /**
     * In parseTokens' forceQuote '.' handling, this decides whether the text before a dot names a
     * sheet. Once namedRanges is loaded its keys decide, and these include "#REF!". Before that,
     * the document's sheets are compared ignoring case, from the last one to the first.
     */
    public boolean isKnownName(String name) {
        HashMap map;
        if ((map = this.namedRanges) != null) {
            return map.containsKey(name);
        } else {
            for (int i = this.document.getCount() - 1; i > -1; i--) {
                if (CellsUtils.compareIgnoreCase(this.document.getSheet(i).name, name)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Resolves a function name defined in an add-in or external entry of the group list to an
     * ExternNameNode, caching hits in cachedRefs. Returns null when no entry defines the name.
     */
    public Token findCachedRef(String name) {
        if (this.cachedRefs != null) {
            Token exist = (Token) this.cachedRefs.get(name);
            if (exist != null) {
                // With nameCheck off, a cached token is reused only when it is not a formula
                // token, has no ref info, or points at an entry with a blank name. Otherwise the
                // search runs again.
                if (this.nameCheck) {
                    return exist;
                } else {
                    FormulaToken ref = ByteUtil.asFormulaToken(exist);
                    if (ref == null) {
                        return exist;
                    } else {
                        CellKey key = ref.getRefInfo(this);
                        if (key == null || StringUtil.isBlank(this.document.groupList.getStyle(key.bookIndex & 0xffff).name)) {
                            return exist;
                        }
                    }
                }
            }
        }

        StyleTable3 styles = this.document.groupList;
        int count = styles.getCount();

        for (int i = 0; i < count; i++) {
            DefinedName definedName = styles.getStyle(i);
            // With nameCheck off, only add-in or external entries whose name is blank are
            // searched.
            if (definedName.isAddIn() || definedName.isExternal()) {
                if (!this.nameCheck && !StringUtil.isBlank(definedName.name)) {
                    continue;
                }

                ArrayList entries = definedName.entries;
                int limit = entries.size();
                if (limit >= 1) {
                    for (int j = 0; j < limit; j++) {
                        // Each entry's record label is turned into a function name by
                        // FuncDef.getFunctionName and compared ignoring case. The matching
                        // position j within the entry list goes into the node.
                        if (CellsUtils.compareIgnoreCase(FuncDef.getFunctionName(((NameEntry) entries.get(j)).record.label), name)) {
                            // findOrAdd registers entry i with the pair 65534, 65534 in the
                            // formula table and returns its index, cast to short for the token.
                            short index = (short) this.document.formulaTable.findOrAdd(i, 65534, 65534, true);
                            FormulaToken.ExternIndexToken externIndexToken = new FormulaToken.ExternIndexToken(index);
                            ExternNameNode result = new ExternNameNode(externIndexToken, j);
                            if (this.cachedRefs == null) {
                                this.cachedRefs = new HashMap<>(8);
                            }

                            this.cachedRefs.put(name, result);
                            return result;
                        }
                    }
                }
            }
        }

        return null;
    }

    /** The boolean keyword of formula text; FormulaRenderer writes the same words. */
    public String boolText(boolean value) {
        return value ? "TRUE" : "FALSE";
    }

    /**
     * Maps a structured-reference item keyword to its flag: "#All" 1, "#Headers" 2, "#Data" 4,
     * "#Totals" 8 and "#This Row" 16, five distinct single bits. The table is built on first use
     * and lookups go through NameMap. An unknown keyword is reported and 17 is returned.
     */
    public byte parseSpecialItem(String refName) {
        if (this.specialItems == null) {
            this.specialItems = new NameMap();
            if (this.workbook.sheets == null) {
                throw null;
            }

            this.specialItems.put("#All", (byte) 1);
            this.specialItems.put("#Headers", (byte) 2);
            this.specialItems.put("#Data", (byte) 4);
            this.specialItems.put("#Totals", (byte) 8);
            this.specialItems.put("#This Row", (byte) 16);
        }

        Object value = this.specialItems.get(refName);
        if (value == null) {
            this.reportError(new StringBuilder()
                    .append(CompressedStringRecord.decode(new byte[]{}))
                    .append(refName));
            return 17;
        }

        return (Byte) value;
    }

    /**
     * Returns the extern-index token for this parser's sheet. Once namedRanges is loaded the token
     * is looked up by the sheet's name. Before that it comes from formulaTable.findOrAdd for the
     * document's own book, with the sheet index passed twice. sheet must have been set, as the
     * sheet constructor does.
     */
    public FormulaToken currentRef() {
        FormulaToken result;
        if (this.namedRanges != null) {
            result = (FormulaToken) this.namedRanges.get(this.sheet.name);
            return result;
        } else {
            int index = this.document.formulaTable.findOrAdd(this.document.selfBookIndex, this.sheet.index, this.sheet.index, true);
            result = new FormulaToken.ExternIndexToken((short) index);
            return result;
        }
    }

    /**
     * Maps each sheet name, from the last sheet to the first, to an extern-index token for the
     * document's own book obtained through findOrAdd. "#REF!" is added when findBlankIndex with
     * false finds an index, which also turns lazyRefs off.
     */
    public final void loadNames() {
        this.namedRanges = new NameMap();

        for (int i = this.document.getCount() - 1; i > -1; i--) {
            String sheetName = this.document.getSheet(i).name;
            int index = this.document.formulaTable.findOrAdd(this.document.selfBookIndex, i, i, true);
            this.namedRanges.put(sheetName, new FormulaToken.ExternIndexToken((short) index));
        }

        int index = this.document.formulaTable.findBlankIndex(this.document.selfBookIndex, false);
        if (index != -1) {
            this.lazyRefs = false;
            this.namedRanges.put("#REF!", new FormulaToken.ExternIndexToken((short) index));
        }
    }

    /**
     * Calls findBlankIndex with true, stores the token under "#REF!" and turns lazyRefs off, so
     * refOrError reads the map from then on. namedRanges must already exist, since the token is
     * put into it.
     */
    public final FormulaToken refError() {
        int index = this.document.formulaTable.findBlankIndex(this.document.selfBookIndex, true);
        FormulaToken result = new FormulaToken.ExternIndexToken((short) index);
        this.lazyRefs = false;
        this.namedRanges.put("#REF!", result);
        return result;
    }

    /**
     * Builds one fixed-layout byte record with all other bytes zero. With writeFlags it is 7
     * bytes: 5 at offset 0, token at 2, index as a short at 3 and the low byte of index2 at 5.
     * Without writeFlags it is 15 bytes: 7 at offset 0, token at 4, index as an int at 5 and
     * index2 as a short at 9.
     */
    public static byte[] buildEntry(int index, int index2, boolean writeFlags, byte token) {
        if (writeFlags) {
            byte[] entry = new byte[7];
            entry[0] = 5;
            entry[2] = token;
            CellsUtils.writeShort(entry, 3, (short) index);
            entry[5] = (byte) index2;
            return entry;
        } else {
            byte[] entry = new byte[15];
            entry[0] = 7;
            entry[4] = token;
            CellsUtils.writeInt(entry, 5, index);
            CellsUtils.writeShort(entry, 9, (short) index2);
            return entry;
        }
    }

    /**
     * These overrides keep the base-class setting and fix mode2. Pivot, cell, array, external,
     * named-range and placeholder references set 32, while reset, resetAsNumber and range
     * references set 64.
     */
    @Override
    public void setPivotRef() {
        super.setPivotRef();
        this.mode2 = 32;
    }

    @Override
    public void setCellRef() {
        super.setCellRef();
        this.mode2 = 32;
    }

    @Override
    public void setArrayRef() {
        super.setArrayRef();
        this.mode2 = 32;
    }

    /**
     * Switches the pending token from an input range to tokenBuilder by copying the input from
     * tokenStart to position, so later characters can be rewritten or dropped. A number in
     * progress is abandoned. The builder is reused across tokens and is sized at most 16
     * characters when first made.
     */
    public final void startToken() {
        if (this.numeric) {
            this.clearToken();
        }

        if (this.tokenBuilder == null) {
            this.tokenBuilder = new StringBuilder(Math.min(16, this.inputEnd - this.tokenStart));
        } else {
            this.tokenBuilder.setLength(0);
        }

        this.buffering = true;
        this.tokenBuilder.append(this.input, this.tokenStart, this.position - this.tokenStart);
    }

    /**
     * Collapses a two-character sequence into its second character: the character at position is
     * kept and the one before it dropped. When already buffering, only the current character is
     * appended. Otherwise the text from tokenStart up to position - 1 is copied first. For the
     * quoted name 'it''s', at the second quote of the pair "it" is copied and the quote appended,
     * and "s" then follows, giving it's.
     */
    public final void endToken() {
        char ch;
        if (this.buffering) {
            ch = this.input[this.position];
            this.tokenBuilder.append(ch);
        } else {
            if (this.numeric) {
                this.clearToken();
            }

            if (this.tokenBuilder == null) {
                this.tokenBuilder = new StringBuilder(Math.min(16, this.inputEnd - this.tokenStart - 2));
            } else {
                this.tokenBuilder.setLength(0);
            }

            this.buffering = true;
            this.tokenBuilder.append(this.input, this.tokenStart, this.position - this.tokenStart - 1);
            ch = this.input[this.position];
            this.tokenBuilder.append(ch);
        }
    }

    /**
     * Matches an error literal after the '#' at position, with letters in any case, since OR with
     * 32 lowercases an ASCII letter before it is compared. The literals are #DIV/0!, #N/A, #NAME?,
     * #NULL!, #NUM!, #REF! and #VALUE!. On a match, position moves just past the literal and the
     * matching ErrorToken is pushed. The caller has checked that at least four characters remain
     * from the '#', which covers the #N/A test; the longer literals check their own length.
     */
    public final boolean readSpecialPrefix() {
        switch (this.input[this.position + 1]) {
            case 'D':
            case 'd':
                if (this.position + 6 < this.inputEnd && (this.input[this.position + 2] | 32) == 105 && (this.input[this.position + 3] | 32) == 118 && this.input[this.position + 4] == '/' && this.input[this.position + 5] == '0' && this.input[this.position + 6] == '!') {
                    this.position += 7;
                    this.stack.push(ErrorToken.DIV_ZERO);
                    return true;
                }
                break;
            case 'N':
            case 'n':
                switch (this.input[this.position + 2]) {
                    case '/':
                        if ((this.input[this.position + 3] | 32) == 97) {
                            this.position += 4;
                            this.stack.push(ErrorToken.NOT_AVAILABLE);
                            return true;
                        }
                        break;
                    case 'A':
                    case 'a':
                        if (this.position + 5 < this.inputEnd && (this.input[this.position + 3] | 32) == 109 && (this.input[this.position + 4] | 32) == 101 && this.input[this.position + 5] == '?') {
                            this.position += 6;
                            this.stack.push(ErrorToken.NAME);
                            return true;
                        }
                        break;
                    case 'U':
                    case 'u':
                        // #NULL! is tried before #NUM!, since both begin with "#NU".
                        if (this.position + 5 < this.inputEnd && (this.input[this.position + 3] | 32) == 108 && (this.input[this.position + 4] | 32) == 108 && this.input[this.position + 5] == '!') {
                            this.position += 6;
                            this.stack.push(ErrorToken.NULL);
                            return true;
                        }

                        if (this.position + 4 < this.inputEnd && (this.input[this.position + 3] | 32) == 109 && this.input[this.position + 4] == '!') {
                            this.position += 5;
                            this.stack.push(ErrorToken.NUM);
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 'R':
            case 'r':
                if (this.position + 4 < this.inputEnd && (this.input[this.position + 2] | 32) == 101 && (this.input[this.position + 3] | 32) == 102 && this.input[this.position + 4] == '!') {
                    this.position += 5;
                    this.stack.push(ErrorToken.REF);
                    return true;
                }
                break;
            case 'V':
            case 'v':
                if (this.position + 6 < this.inputEnd && (this.input[this.position + 2] | 32) == 97 && (this.input[this.position + 3] | 32) == 108 && (this.input[this.position + 4] | 32) == 117 && (this.input[this.position + 5] | 32) == 101 && this.input[this.position + 6] == '!') {
                    this.position += 7;
                    this.stack.push(ErrorToken.VALUE);
                    return true;
                }
                break;
            default:
                break;
        }

        // No literal matched, so the error path is taken and false returned.
        StringBuilder msg = new StringBuilder();
        CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "#'", this);
        return false;
    }

    /**
     * Compact-mode counterpart of readSpecialPrefix. It tries errorLiterals in index order with
     * matchLiteral and pushes the ErrorToken that this if-chain pairs with that index. It returns
     * false after the error path when none matches.
     */
    public final boolean readErrorLiteral() {
        if (this.matchLiteral(this.errorLiterals[0])) {
            this.stack.push(ErrorToken.DIV_ZERO);
        } else if (this.matchLiteral(this.errorLiterals[1])) {
            this.stack.push(ErrorToken.NOT_AVAILABLE);
        } else if (this.matchLiteral(this.errorLiterals[2])) {
            this.stack.push(ErrorToken.NAME);
        } else if (this.matchLiteral(this.errorLiterals[3])) {
            this.stack.push(ErrorToken.NULL);
        } else if (this.matchLiteral(this.errorLiterals[4])) {
            this.stack.push(ErrorToken.NUM);
        } else if (this.matchLiteral(this.errorLiterals[5])) {
            this.stack.push(ErrorToken.REF);
        } else {
            if (!this.matchLiteral(this.errorLiterals[6])) {
                StringBuilder msg = new StringBuilder();
                CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "#'", this);
                return false;
            }

            this.stack.push(ErrorToken.VALUE);
        }

        return true;
    }

    /**
     * If a reference sign sits on top of the stack with a token under it, completes the sign with
     * that token on the left and node on the right and returns it. Otherwise node comes back
     * unchanged. parseTokens uses this before '(' so that a name qualified by a reference sign
     * becomes the callee as a whole. Returns null when the left token is unfinished or setLeft or
     * setRight fails.
     */
    public final Token closeLiteral(Token node) {
        if (this.stack.size() < 2) {
            return node;
        } else {
            Token peek = (Token) this.stack.peek();
            if (peek.getTag() != -4) {
                return node;
            } else {
                this.stack.pop();
                OperatorNode2 op = (OperatorNode2) peek;
                if (!op.setRight(node, this)) {
                    return null;
                } else {
                    Token left = (Token) this.stack.pop();
                    if (!left.isComplete()) {
                        StringBuilder msg = new StringBuilder();
                        CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "!'", this);
                        return null;
                    } else if (!op.setLeft(left, this)) {
                        return null;
                    } else {
                        return op;
                    }
                }
            }
        }
    }

    /**
     * Index 0 of the pattern stands for the '#' already at position, so the comparison starts at
     * 1. Pattern characters are upper-cased and compared with the input as it is, so lower-case
     * input letters do not match. On success position moves past the whole literal, for example by
     * 5 for a five-character pattern.
     */
    public final boolean matchLiteral(char[] pattern) {
        if (this.inputEnd - this.position < pattern.length) {
            return false;
        } else {
            for (int i = 1; i < pattern.length; i++) {
                int c = Character.toUpperCase(pattern[i]);
                if (c != this.input[this.position + i]) {
                    return false;
                }
            }

            this.position += pattern.length;
            return true;
        }
    }

    /**
     * Encodes an already built token tree in two passes. measure, with a fresh writer, returns the
     * token to encode, and null stops there. writeHeader then runs with writeFlags, and encode
     * fills buffer.buffer. Either pass returning null yields null.
     */
    public byte[] compileOperand(Token node, char[] sourceChars, boolean writeFlags) {
        ByteBufferWriter buffer = new ByteBufferWriter();
        Token out0 = node.measure(sourceChars, this, buffer);
        if (out0 == null) {
            return null;
        } else {
            buffer.writeHeader(this, writeFlags);
            return out0.encode(sourceChars, this, buffer) == null ? null : buffer.buffer;
        }
    }

    /**
     * Parses input from start to end, then runs the same measure, header and encode sequence as
     * compileOperand. Returns null when parsing or either pass fails.
     */
    public byte[] compileRange(char[] source, int start, int end, boolean writeFlags) {
        this.reset(source, start, end);
        Token parsed = this.parseTokens();
        if (parsed == null) {
            return null;
        } else {
            ByteBufferWriter buffer = new ByteBufferWriter();
            Token out0 = parsed.measure(source, this, buffer);
            if (out0 == null) {
                return null;
            } else {
                buffer.writeHeader(this, writeFlags);
                return out0.encode(source, this, buffer) == null ? null : buffer.buffer;
            }
        }
    }

    /**
     * Prepares a parse of source from start to end. It clears the stack, the array and quote flags
     * and the number state, and drops tokenBuilder so that startToken allocates a fresh one.
     */
    public final void reset(char[] source, int start, int end) {
        this.inArray = false;
        this.inBrace = false;
        this.inQuote2 = false;
        this.stack.clear();
        this.tokenBuilder = null;
        this.buffering = false;
        this.input = source;
        this.inputEnd = end;
        this.position = start;
        this.tokenStart = start;
        this.clearToken();
    }

    /**
     * Blank text is an error. A leading '=' is skipped, so "=1+2" and "1+2" compile the same way,
     * and compileRange parses the rest without header flags unless writeFlags is set.
     */
    public byte[] compile(String text, boolean writeFlags) {
        if (StringUtil.isBlank(text)) {
            this.raiseError(CompressedStringRecord.decode(new byte[]{}));
            return null;
        } else {
            char[] source = text.toCharArray();
            int offset = source[0] == '=' ? 1 : 0;
            return this.compileRange(source, offset, source.length, writeFlags);
        }
    }

    /**
     * Loads sheet names on first use while lazyRefs is on. An unknown name gives null.
     */
    public FormulaToken getRef(String name) {
        if (this.lazyRefs && this.namedRanges == null) {
            this.loadNames();
        }

        return (FormulaToken) this.namedRanges.get(name);
    }

    @Override
    public int getLength() {
        return 1;
    }

    public byte[] compileText(String text) {
        return this.compile(text, false);
    }

    /**
     * Returns mode2, except 96 when relativeMode and inArray are both set and mode2 is 64.
     */
    public int maxRowCount() {
        if (this.relativeMode && this.inArray && this.mode2 == 64) {
            return 96;
        }

        return this.mode2;
    }

    /**
     * While lazyRefs is on, the "#REF!" entry is created through refError; afterwards the stored
     * token is read from namedRanges.
     */
    public FormulaToken refOrError() {
        FormulaToken result;
        if (this.lazyRefs) {
            result = this.refError();
        } else {
            result = (FormulaToken) this.namedRanges.get("#REF!");
        }

        return result;
    }

    /**
     * Does not move tokenStart, so characters already read stay in the pending range and are later
     * pushed as a name rather than a number.
     */
    public final void clearToken() {
        this.numeric = false;
        this.digitCount = 0;
        this.mantissa = -1L;
        this.scale = 0;
        this.fraction = -1L;
        this.fractionDigits = 0;
        this.exponent = -1;
        this.negativeExponent = false;
    }

    // Scans the formula text into a token tree; returns null after reporting an error.
    public final Token parseTokens() {
        // Types 8, 9 and 11 accept a closed quoted name as a plain name token, with no reference
        // sign needed before or after it.
        boolean allowNamed = this.type == 9
                || this.type == 11
                || this.type == 8;
        // stringOpen, quoteOpen and bracketOpen say whether the scan is inside a double-quoted
        // string, a single-quoted name or a structured-reference bracket. Inside any of them most
        // operator characters are text, appended only when buffering. arrayStart is set at '{' and
        // cleared at '}', so separators in between are read as array separators.
        boolean stringOpen = false;
        boolean quoteOpen = false;
        boolean bracketOpen = false;
        boolean arrayStart = false;

        while (this.position < this.inputEnd) {
            char c = this.input[this.position];
            switch (c) {
                // Outside quotes a line break ends the pending token without adding an operator.
                case '\n':
                case '\r':
                    if (!quoteOpen && !stringOpen && !bracketOpen) {
                        this.flushNumber();
                    } else if (this.buffering) {
                        this.tokenBuilder.append(this.input[this.position]);
                    }
                    break;
                case '@':
                    if (!quoteOpen && !stringOpen && !bracketOpen) {
                        if (bracketOpen) {
                            break;
                        }

                        // '@' goes through handleSeparator. As the first character of a token it
                        // is then dropped by moving tokenStart past it.
                        if (!this.handleSeparator(arrayStart, c)) {
                            return null;
                        }

                        if (this.position == this.tokenStart) {
                            ++this.tokenStart;
                        }
                    } else if (this.buffering) {
                        this.tokenBuilder.append(this.input[this.position]);
                    }
                    break;
                case 'E':
                case 'e':
                    if (!quoteOpen && !stringOpen && !bracketOpen) {
                        if (this.numeric) {
                            // start of an exponent unless the number is just a decimal separator
                            if (this.exponent <= -1
                                    && (this.tokenStart != this.position - 1 || this.input[this.tokenStart] != this.decimalSep)) {
                                // For "2E-3", position moves onto the '-', which sets
                                // negativeExponent and is passed over by the loop's increment. A
                                // '+' is passed over the same way. Any other character is stepped
                                // back onto so that the digit branch reads it.
                                this.exponent = 0;
                                ++this.position;
                                if (this.position != this.inputEnd) {
                                    if (this.input[this.position] == '-') {
                                        this.negativeExponent = true;
                                        break;
                                    }

                                    this.negativeExponent = false;
                                    if (this.input[this.position] != '+') {
                                        --this.position;
                                    }
                                    break;
                                }
                            }

                            // A second 'E', an 'E' after a lone decimal separator, or an 'E' at
                            // the end of input ends numeric reading, and the characters read so
                            // far stay a name.
                            this.clearToken();
                        } else if (this.buffering) {
                            this.tokenBuilder.append(this.input[this.position]);
                        }
                    } else if (this.buffering) {
                        this.tokenBuilder.append(this.input[this.position]);
                    }
                    break;
                case '{':
                    if (!quoteOpen && !stringOpen && !bracketOpen) {
                        // '{' opens an array literal. Its cells are separated by the array
                        // separators until the matching '}'.
                        this.flushNumber();
                        this.stack.push(new ArrayLiteral());
                        arrayStart = true;
                    } else if (this.buffering) {
                        this.tokenBuilder.append('{');
                    }
                    break;
                case '}':
                    if (!quoteOpen && !stringOpen && !bracketOpen) {
                        this.flushNumber();
                        // popOperand(100) completes the open ArrayLiteral with the cells of the
                        // last row, and the result must be tag 32.
                        Token closed = this.popOperand(100);
                        if (closed == null) {
                            return null;
                        }

                        if (closed.getTag() != 32) {
                            StringBuilder msg = new StringBuilder();
                            CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "}'", this);
                            return null;
                        }

                        // merges the rows of an array literal written row by row
                        mergeRows:
                        {
                            // Rows already closed by recordSep lie below as complete
                            // ArrayLiterals, sometimes with a tag-15 token between. They are
                            // popped until another kind of token appears, which is pushed back.
                            if (this.stack.size() >= 1) {
                                if (((Token) this.stack.peek()).getTag() == 15) {
                                    this.stack.pop();
                                    if (this.stack.size() < 1) {
                                        break mergeRows;
                                    }
                                }

                                if (((Token) this.stack.peek()).getTag() == 32) {
                                    ArrayList rows = new ArrayList<>(Math.min(16, this.stack.size()));
                                    ByteUtil.addItem(rows, closed);
                                    int width = ((ArrayLiteral) closed).getRows()[0].length;
                                    Token row = (Token) this.stack.pop();
                                    while (true) {
                                        // Each earlier row must be exactly as wide as the last
                                        // one, so a row of two cells before a row of one fails.
                                        if (((ArrayLiteral) row).getRows()[0].length != width) {
                                            this.raiseError(CompressedStringRecord.decode(new byte[]{}));
                                            return null;
                                        }

                                        ByteUtil.addItem(rows, row);
                                        if (this.stack.size() < 1) {
                                            break;
                                        }

                                        row = (Token) this.stack.pop();
                                        if (row.getTag() == 15) {
                                            if (this.stack.size() < 1) {
                                                break;
                                            }

                                            row = (Token) this.stack.pop();
                                        }

                                        if (row.getTag() != 32) {
                                            this.stack.push(row);
                                            break;
                                        }
                                    }

                                    // Rows were collected last-first, so they are reversed into
                                    // cells for the merged literal.
                                    int size = rows.size();
                                    Token[][] cells = new Token[size][];
                                    for (int i = 0; i < size; i++) {
                                        cells[i] = ((ArrayLiteral) rows.get(size - i - 1)).getRows()[0];
                                    }

                                    closed = new ArrayLiteral(cells);
                                }
                            }
                        }

                        this.stack.push(closed);
                        arrayStart = false;
                    } else if (this.buffering) {
                        this.tokenBuilder.append('}');
                    }
                    break;
                case '[':
                    if (quoteOpen || stringOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append('[');
                        }
                        break;
                    }

                    // Outside forceQuote, '[' starts a structured reference. A name right before
                    // it becomes its table part. A complete structured reference before it is
                    // nested, after the name fills its tail when that tail is empty. With neither,
                    // the reference starts empty.
                    if (!this.forceQuote) {
                        this.flushNumber();
                        pushRef:
                        {
                            if (this.stack.size() > 0) {
                                Token top = (Token) this.stack.peek();
                                if (top.getTag() == -1) {
                                    this.stack.pop();
                                    if (this.stack.size() > 0 && ((Token) this.stack.peek()).getTag() == -3) {
                                        StructuredRef outer = (StructuredRef) this.stack.peek();
                                        if (outer.isComplete() && outer.getTail() == null) {
                                            outer.setTail(top);
                                            this.stack.push(new StructuredRef((Token) this.stack.pop()));
                                            break pushRef;
                                        }
                                    }

                                    this.stack.push(new StructuredRef(top));
                                    break pushRef;
                                }

                                if (top.isComplete() && top.getTag() == -3) {
                                    this.stack.push(new StructuredRef((Token) this.stack.pop()));
                                    break pushRef;
                                }
                            }

                            this.stack.push(new StructuredRef(null));
                        }

                        bracketOpen = true;
                        break;
                    }

                    // In forceQuote mode brackets are dropped from name text. With a pending
                    // token, buffering starts with the text before the bracket; otherwise
                    // tokenStart skips it.
                    if (this.tokenStart != this.position) {
                        if (!this.buffering) {
                            this.startToken();
                        }
                        break;
                    }

                    ++this.tokenStart;
                    break;
                case ']':
                    if (quoteOpen || stringOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append(']');
                        }
                        break;
                    }

                    // Outside forceQuote, ']' closes a structured reference. popOperand(100)
                    // returns the open StructuredRef with its content, which must be tag -3, and
                    // an empty one gets MissingOperand as its item.
                    if (!this.forceQuote) {
                        this.flushNumber();
                        Token item = this.popOperand(100);
                        if (item == null) {
                            return null;
                        }

                        if (item.getTag() != -3) {
                            StringBuilder msg = new StringBuilder();
                            CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "]'", this);
                            return null;
                        }

                        if (!item.isComplete()) {
                            ((StructuredRef) item).setItem(MissingOperand.instance);
                        }

                        if (this.forceQuote) {
                            item = ((StructuredRef) item).getItem();
                        }

                        this.stack.push(item);
                        bracketOpen = false;
                        break;
                    }

                    if (this.tokenStart != this.position) {
                        if (!this.buffering) {
                            this.startToken();
                        }
                        break;
                    }

                    ++this.tokenStart;
                    break;
                case '^':
                    if (quoteOpen || stringOpen || bracketOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append('^');
                        }
                        break;
                    }

                    // '^' ends the pending token and pushes the power operator.
                    this.flushNumber();
                    this.stack.push(OperatorNode2.newPower());
                    break;
                case ' ':
                    // Outside quotes a space is an intersection operator, the range variant in
                    // forceQuote mode. It is only pushed after some token, and not after a tag-15
                    // token, so a leading space adds nothing.
                    if (!quoteOpen && !stringOpen && !bracketOpen) {
                        this.flushNumber();
                        if (this.stack.size() > 0 && ((Token) this.stack.peek()).getTag() != 15) {
                            if (this.forceQuote) {
                                this.stack.push(OperatorNode2.newRangeIntersection());
                            } else {
                                this.stack.push(OperatorNode2.newIntersection());
                            }
                        }
                    } else if (this.buffering) {
                        this.tokenBuilder.append(' ');
                    }
                    break;
                case '!':
                    // Outside forceQuote, '!' is the reference sign between a qualifying part and
                    // the rest; in forceQuote mode it is plain text. With nothing before it, only
                    // type 2 accepts it, using MissingOperand as the left side.
                    if (!quoteOpen && !stringOpen && !bracketOpen && !this.forceQuote) {
                        this.flushNumber();
                        if (this.forceQuote) {
                            this.stack.push(OperatorNode2.newIntersection());
                            break;
                        }

                        if (this.stack.size() < 1) {
                            if (this.type != 2) {
                                StringBuilder msg = new StringBuilder();
                                CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "!'", this);
                                return null;
                            }

                            this.stack.push(MissingOperand.instance);
                        }

                        this.stack.push(OperatorNode2.newReferenceSign());
                    } else if (this.buffering) {
                        this.tokenBuilder.append('!');
                    }
                    break;
                case '"':
                    // At a quote inside a string, position advances to look at the next character:
                    // another quote is an escaped quote, and anything else ends the string.
                    if (stringOpen) {
                        ++this.position;
                        if (this.position < this.inputEnd && this.input[this.position] == '"') {
                            // a doubled quote stands for one quote character
                            this.endToken();
                            break;
                        }

                        ValueNode2 literal;
                        if (this.buffering) {
                            // Strings longer than 255 characters are rejected. The raw branch
                            // tests 256 because its length still includes the closing quote, which
                            // length-- then removes.
                            if (this.tokenBuilder.length() > 255) {
                                this.raiseError(CompressedStringRecord.decode(new byte[]{}));
                                return null;
                            }

                            literal = ValueNode2.createLiteral(ByteUtil.toText(this.tokenBuilder));
                            this.buffering = false;
                        } else {
                            int length = this.position - this.tokenStart;
                            if (length > 256) {
                                this.raiseError(CompressedStringRecord.decode(new byte[]{}));
                                return null;
                            }

                            length--;
                            // An unescaped string stays an input range; for "ab" the range starts
                            // at 'a' and is 2 long.
                            literal = ValueNode2.createRange(this.tokenStart, length);
                        }

                        this.stack.push(literal);
                        // position was advanced to look ahead, and stepping back one lets the
                        // loop's increment land on the character after the closing quote.
                        this.tokenStart = this.position;
                        this.position = this.tokenStart - 1;
                        stringOpen = false;
                        break;
                    }

                    if (this.buffering) {
                        this.tokenBuilder.append(this.input[this.position]);
                        break;
                    }

                    if (!quoteOpen && !bracketOpen) {
                        // An opening double quote must start a token, so text right before it is
                        // an error. tokenStart then skips the quote itself.
                        if (this.tokenStart != this.position) {
                            StringBuilder msg = new StringBuilder();
                            CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "\"'", this);
                            return null;
                        }

                        ++this.tokenStart;
                        stringOpen = true;
                    }
                    break;
                case '#':
                    if (!quoteOpen && !stringOpen && !bracketOpen) {
                        // An error literal must start a token. In forceQuote mode a one-character
                        // '$' or '.' prefix, or the two-character ".$" prefix, is allowed and then
                        // discarded.
                        int start = this.tokenStart;
                        prefixCheck:
                        {
                            if (start != this.position) {
                                if (!this.forceQuote || start < this.position - 2) {
                                    StringBuilder msg = new StringBuilder();
                                    CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "#'", this);
                                    return null;
                                }

                                if (start != this.position - 1) {
                                    if (this.input[start] == '.' && this.input[start + 1] == '$') {
                                        break prefixCheck;
                                    }

                                    StringBuilder msg = new StringBuilder();
                                    CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "#'", this);
                                    return null;
                                }

                                if (this.input[start] != '$' && this.input[start] != '.') {
                                    StringBuilder msg = new StringBuilder();
                                    CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "#'", this);
                                    return null;
                                }

                                if (this.numeric) {
                                    this.clearToken();
                                }
                            }
                        }

                        readError:
                        {
                            // In compact mode the literals are built once and matched by
                            // readErrorLiteral. Otherwise readSpecialPrefix needs at least four
                            // characters from the '#', the length of "#N/A".
                            if (this.compactMode) {
                                if (this.errorLiterals == null) {
                                    // The literals in readErrorLiteral's order: #DIV/0!, #N/A, #NAME?, #NULL!, #NUM!, #REF!, #VALUE!.
                                    byte[] codes = {7, 42, 29, 0, 36, 23, 15};
                                    this.errorLiterals = new char[codes.length][];
                                    for (int i = 0; i < codes.length; i++) {
                                        this.errorLiterals[i] = ErrorToken.textForCode(codes[i]).toCharArray();
                                    }
                                }

                                if (this.errorLiterals.length > 0) {
                                    if (!this.readErrorLiteral()) {
                                        return null;
                                    }
                                    break readError;
                                }
                            }

                            if (this.position + 4 > this.inputEnd) {
                                StringBuilder msg = new StringBuilder();
                                CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "#'", this);
                                return null;
                            }

                            if (!this.readSpecialPrefix()) {
                                return null;
                            }
                        }

                        // Both readers leave position just past the literal. tokenStart starts
                        // there, and stepping position back one lets the loop's increment return
                        // it to that spot.
                        this.tokenStart = this.position;
                        this.position = this.tokenStart - 1;
                    } else if (this.buffering) {
                        this.tokenBuilder.append('#');
                    }
                    break;
                case '%':
                    if (quoteOpen || stringOpen || bracketOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append('%');
                        }
                        break;
                    }

                    // Percent applies to the operand just before it. popOperand(3) collects it
                    // together with only operators of precedence 3 or below, and the result is
                    // wrapped in a percent ParenNode.
                    this.flushNumber();
                    Token percentOperand = this.popOperand(3);
                    if (percentOperand == null) {
                        StringBuilder msg = new StringBuilder();
                        CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "%'", this);
                        return null;
                    }

                    ParenNode percent = ParenNode.newPercent();
                    percent.addChild(percentOperand, this);
                    this.stack.push(percent);
                    break;
                case '&':
                    if (!quoteOpen && !stringOpen && !bracketOpen) {
                        // '&' ends the pending token and pushes the concatenation operator.
                        this.flushNumber();
                        this.stack.push(OperatorNode2.newConcat());
                    } else if (this.buffering) {
                        this.tokenBuilder.append('&');
                    }
                    break;
                case '\'':
                    // The character after a closing quote decides its role. A second quote is an
                    // escaped quote, and '!' (or '.' in forceQuote mode) makes the quoted text the
                    // qualifying part before a reference sign. In forceQuote mode a '#' starts the
                    // second part of an external reference. Otherwise the quoted text must follow
                    // a reference sign.
                    if (quoteOpen) {
                        ++this.position;
                        closeQuote:
                        {
                            // At the end of input the quoted text is accepted for allowNamed types
                            // or after a reference sign. position steps back so flushNumber ends
                            // the name before the quote.
                            if (this.position == this.inputEnd) {
                                if (!allowNamed && (this.stack.size() <= 0
                                        || ((Token) this.stack.peek()).getTag() != -4)) {
                                    StringBuilder msg = new StringBuilder();
                                    CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, " \"'\"", this);
                                    return null;
                                }

                                --this.position;
                                this.flushNumber();
                            } else {
                                if (this.input[this.position] == '\'') {
                                    // a doubled quote stands for one quote character
                                    this.endToken();
                                    break;
                                }

                                // allowNamed types push the quoted text as a name, and the
                                // following character is then read normally.
                                if (allowNamed) {
                                    --this.position;
                                    this.flushNumber();
                                } else if (!this.forceQuote && this.input[this.position] == '!'
                                        || this.forceQuote && this.input[this.position] == '.') {
                                    // position steps back so flushNumber ends the name before the
                                    // quote, then moves back onto the '!' or '.', and tokenStart
                                    // also moves past that sign.
                                    --this.position;
                                    this.flushNumber();
                                    ++this.position;
                                    ++this.tokenStart;
                                    this.stack.push(OperatorNode2.newReferenceSign());
                                } else {
                                    // In forceQuote mode, a '#' after a quoted path puts brackets
                                    // around the path's file-name part, then reads on past the
                                    // '#'.
                                    if (this.forceQuote && this.input[this.position] == '#') {
                                        if (!this.buffering) {
                                            --this.position;
                                            // An empty quoted path: the text after the '#', and a
                                            // '$' right there, are skipped, and no file name is
                                            // built.
                                            if (this.position == this.tokenStart) {
                                                ++this.position;
                                                this.tokenStart = this.position + 1;
                                                if (this.tokenStart < this.inputEnd && this.input[this.tokenStart] == '$') {
                                                    this.position = this.tokenStart;
                                                    ++this.tokenStart;
                                                }
                                                break closeQuote;
                                            }

                                            this.startToken();
                                            ++this.position;
                                        }

                                        // wraps the file name of an external reference in brackets
                                        char last = this.tokenBuilder.charAt(this.tokenBuilder.length() - 1);
                                        // The file name starts after the last '/' or '\\'
                                        // (character codes 47 and 92), so "dir/book" becomes
                                        // "dir/[book]". A path ending in a separator gets "[]"
                                        // appended instead.
                                        if (last != '/' && last != '\\') {
                                            String text = ByteUtil.toText(this.tokenBuilder);
                                            int i = text.lastIndexOf(47);
                                            if (i < 0) {
                                                i = text.lastIndexOf(92);
                                            } else {
                                                int k = text.lastIndexOf(92);
                                                if (k > i) {
                                                    i = k;
                                                }
                                            }

                                            this.tokenBuilder.insert(i + 1, '[');
                                            this.tokenBuilder.append(']');
                                        } else {
                                            this.tokenBuilder.append("[]");
                                        }

                                        ++this.position;
                                        if (this.position == this.inputEnd) {
                                            StringBuilder msg = new StringBuilder();
                                            CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, " \"'\"", this);
                                            return null;
                                        }

                                        // An optional '$' after the '#' is skipped, and reaching
                                        // the end of input at either step is an error.
                                        if (this.input[this.position] == '$') {
                                            ++this.position;
                                            if (this.position == this.inputEnd) {
                                                StringBuilder msg = new StringBuilder();
                                                CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, " \"'\"", this);
                                                return null;
                                            }
                                        }

                                        // A quote here opens a quoted second part, so this break
                                        // leaves quote mode on.
                                        if (this.input[this.position] == '\'') {
                                            ++this.position;
                                            break;
                                        }

                                        break closeQuote;
                                    }

                                    // Otherwise quoted text is only accepted right after a
                                    // reference sign, and it is then pushed as a name.
                                    if (this.stack.size() <= 0 || ((Token) this.stack.peek()).getTag() != -4) {
                                        this.raiseError("Invalid \"'\"");
                                        return null;
                                    }

                                    --this.position;
                                    this.flushNumber();
                                }
                            }
                        }

                        quoteOpen = false;
                        break;
                    }

                    // Inside a structured-reference bracket a quote escapes the next character.
                    // For #, ', @, [ and ], endToken keeps that character and drops the quote.
                    // Either way the character after the quote is passed over by the loop's
                    // increment.
                    if (bracketOpen && !allowNamed) {
                        ++this.position;
                        if (this.position == this.inputEnd) {
                            StringBuilder msg = new StringBuilder();
                            CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "['", this);
                            return null;
                        }

                        char escaped = this.input[this.position];
                        if (escaped == '#' || escaped == '\'' || escaped == '@' || escaped == '[' || escaped == ']') {
                            this.endToken();
                        }
                        break;
                    }

                    if (this.buffering) {
                        this.tokenBuilder.append('\'');
                        break;
                    }

                    // A single quote normally opens a quoted name at the start of a token, and
                    // tokenStart skips the quote. Text before it is accepted only when it ends in
                    // '|', or '|$' in forceQuote mode; that text is then buffered with the quote
                    // replaced by '|'. In forceQuote mode a lone '$' before the quote is skipped.
                    if (!stringOpen) {
                        int start = this.tokenStart;
                        int end = this.position;
                        openQuote:
                        {
                            if (start != end) {
                                int before = end - 1;
                                char prev = this.input[before];
                                if (this.forceQuote && prev == '$') {
                                    if (start == before) {
                                        this.tokenStart = start + 2;
                                        break openQuote;
                                    }

                                    end -= 2;
                                    prev = this.input[end];
                                }

                                if (prev != '|') {
                                    this.raiseError("Invalid \"'\"");
                                    return null;
                                }

                                this.endToken();
                                this.tokenBuilder.setCharAt(this.tokenBuilder.length() - 1, '|');
                            } else {
                                this.tokenStart = start + 1;
                            }
                        }

                        quoteOpen = true;
                    }
                    break;
                case '(':
                    // '(' either starts a call on the complete token just before it or opens a
                    // plain group. The pending token is flushed first, and if there is none the
                    // parenthesis is skipped.
                    if (quoteOpen || stringOpen || bracketOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append('(');
                        }
                        break;
                    }

                    if (this.tokenStart < this.position) {
                        this.flushNumber();
                    } else {
                        ++this.tokenStart;
                    }

                    if (this.stack.size() > 0) {
                        Token current = (Token) this.stack.peek();
                        if (current.isComplete()) {
                            this.stack.pop();
                            wrapCall:
                            {
                                if (this.stack.size() >= 1) {
                                    // For a name whose evaluate result is 13510798882111488L in
                                    // forceQuote mode right after a reference sign, readQuotedName
                                    // merges it with the names before it into one operand reaching
                                    // the '('. Otherwise a pending reference-sign qualification is
                                    // completed by closeLiteral.
                                    if (current.getTag() == -1) {
                                        Operand name = (Operand) current;
                                        if (name.evaluate(this.input, this) == 13510798882111488L) {
                                            if (this.forceQuote) {
                                                if (this.stack.size() < 1) {
                                                    break wrapCall;
                                                }

                                                if (((Token) this.stack.peek()).getTag() == -4) {
                                                    if (!this.readQuotedName()) {
                                                        return null;
                                                    }

                                                    this.stack.push(FunctionPtg.wrapUnresolved(Operand.create(this.tokenStart, this.position - this.tokenStart)));
                                                    // The next token starts after the parenthesis, and
                                                    // the break leaves the switch so neither push below
                                                    // runs.
                                                    this.tokenStart = this.position + 1;
                                                    break;
                                                }
                                            }

                                            current = this.closeLiteral(current);
                                            if (current == null) {
                                                return null;
                                            }
                                            break wrapCall;
                                        }

                                        // A name that FuncDef.find knows is called as it stands,
                                        // without joining an operator before it.
                                        if (FuncDef.find(name.getText(this.input)) != null) {
                                            break wrapCall;
                                        }
                                    } else if (this.structuredRefs && current.getTag() == -3
                                            && ((StructuredRef) current).computeRefValue(this.input, this) == 13510798882111488L) {
                                        break wrapCall;
                                    }

                                    // Otherwise an operator of precedence 0 or 1 just before the
                                    // callee is completed and becomes the callee as a whole, with
                                    // the callee on its right and the token before it on its left.
                                    // Above 0, the left side first absorbs any reference-sign
                                    // qualification through closeLiteral.
                                    Token latest = (Token) this.stack.peek();
                                    if (latest.isOperator()) {
                                        OperatorNode2 op = (OperatorNode2) latest;
                                        if (op.getPrecedence() <= 1) {
                                            this.stack.pop();
                                            if (!op.setRight(current, this)) {
                                                return null;
                                            }

                                            if (this.stack.size() < 1) {
                                                this.reportError(new StringBuilder()
                                                        .append(CompressedStringRecord.decode(new byte[]{})).append(op.getSymbol())
                                                        .append('\''));
                                                return null;
                                            }

                                            Token left = (Token) this.stack.pop();
                                            if (!left.isComplete()) {
                                                this.reportError(new StringBuilder()
                                                        .append(CompressedStringRecord.decode(new byte[]{})).append(op.getSymbol())
                                                        .append('\''));
                                                return null;
                                            }

                                            if (op.getPrecedence() > 0) {
                                                left = this.closeLiteral(left);
                                                if (left == null) {
                                                    return null;
                                                }
                                            }

                                            if (!op.setLeft(left, this)) {
                                                return null;
                                            }

                                            this.stack.push(FunctionPtg.wrapUnresolved(op));
                                            break;
                                        }
                                    }
                                }
                            }

                            // Any other complete token becomes the callee as it is.
                            this.stack.push(FunctionPtg.wrapUnresolved(current));
                            break;
                        }
                    }

                    // Nothing complete comes before the '(', so it opens a plain parenthesised
                    // group.
                    this.stack.push(ParenNode.newGroup());
                    break;
                case ')':
                    if (quoteOpen || stringOpen || bracketOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append(')');
                        }
                        break;
                    }

                    // popOperand(100) fills the open group or call with its content, and only a
                    // result of tag 21 or -7 is accepted.
                    this.flushNumber();
                    Token group = this.popOperand(100);
                    if (group == null) {
                        return null;
                    }

                    if (group.getTag() != 21 && group.getTag() != -7) {
                        StringBuilder msg = new StringBuilder();
                        CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, ")'", this);
                        return null;
                    }

                    this.stack.push(group);
                    break;
                case '*':
                    if (quoteOpen || stringOpen || bracketOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append('*');
                        }
                        break;
                    }

                    this.flushNumber();
                    this.stack.push(OperatorNode2.newMultiply());
                    break;
                case '+':
                    if (quoteOpen || stringOpen || bracketOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append('+');
                        }
                        break;
                    }

                    // '+' and '-' always push the binary operator; popOperand turns them into
                    // prefix signs when no left operand precedes them.
                    this.flushNumber();
                    this.stack.push(OperatorNode2.newAdd());
                    break;
                case ',':
                    if (quoteOpen || stringOpen || bracketOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append(',');
                        }
                        break;
                    }

                    // ',' has no fixed role and goes through handleSeparator like the other locale
                    // separators.
                    if (!this.handleSeparator(arrayStart, ',')) {
                        return null;
                    }
                    break;
                case '-':
                    if (quoteOpen || stringOpen || bracketOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append('-');
                        }
                        break;
                    }

                    this.flushNumber();
                    this.stack.push(OperatorNode2.newSubtract());
                    break;
                case '.':
                    if (!quoteOpen && !stringOpen && !bracketOpen) {
                        // When '.' is not the decimal separator it goes through handleSeparator.
                        if (this.decimalSep != '.') {
                            if (!this.handleSeparator(arrayStart, '.')) {
                                return null;
                            }
                            break;
                        }

                        // In forceQuote mode after name text, '.' becomes a reference sign when
                        // the name starts with '$' or is a known sheet name, and otherwise stays
                        // part of the name. Unbuffered text starting with a quote keeps the dot as
                        // text.
                        if (this.forceQuote && !this.numeric && this.tokenStart < this.position) {
                            if (this.buffering) {
                                if (this.tokenBuilder.charAt(0) != '$' && !this.isKnownName(ByteUtil.toText(this.tokenBuilder))) {
                                    this.tokenBuilder.append('.');
                                    break;
                                }
                            } else if (this.input[this.tokenStart] == '\'' || this.input[this.tokenStart] != '$'
                                    && !this.isKnownName(new String(this.input, this.tokenStart, this.position - this.tokenStart))) {
                                break;
                            }

                            this.flushNumber();
                            this.stack.push(OperatorNode2.newReferenceSign());
                            break;
                        }

                        // Otherwise '.' is a decimal point.
                        this.markNumeric();
                    } else if (this.buffering) {
                        this.tokenBuilder.append('.');
                    }
                    break;
                case '/':
                    if (quoteOpen || stringOpen || bracketOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append('/');
                        }
                        break;
                    }

                    this.flushNumber();
                    this.stack.push(OperatorNode2.newDivide());
                    break;
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    if (quoteOpen || stringOpen || bracketOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append(this.input[this.position]);
                        }
                        break;
                    }

                    // In buffered text a digit is just appended.
                    if (this.buffering) {
                        this.tokenBuilder.append(this.input[this.position]);
                        break;
                    }

                    // A digit after non-numeric text is part of a name, while a digit starting a
                    // token starts a number.
                    if (!this.numeric) {
                        if (this.tokenStart < this.position) {
                            break;
                        }

                        this.numeric = true;
                    }

                    // Exponent digits build up in decimal: for "1E12" exponent goes 0, 1, 12.
                    if (this.exponent > -1) {
                        this.exponent = this.input[this.position] - 48 + this.exponent * 10;
                        break;
                    }

                    // at most 15 significant digits are kept
                    if (this.fraction > -1L) {
                        if (this.digitCount < 15) {
                            // Leading zeros after the separator count in fractionDigits but not in
                            // digitCount. For "0.05", fraction stays 0 and then becomes 5, with
                            // digitCount 1 and fractionDigits 2, giving 5/100. Once 15 digits are
                            // kept, later fraction digits are ignored.
                            if (this.fraction > 0L) {
                                this.fraction = this.fraction * 10L + (this.input[this.position] - 48);
                                ++this.digitCount;
                            } else if ((this.fraction = this.input[this.position] - 48) > 0L || this.digitCount > 0) {
                                ++this.digitCount;
                            }

                            ++this.fractionDigits;
                        }
                        break;
                    }

                    if (this.mantissa > 0L) {
                        // Integer digits past 15 significant ones are not stored, and each raises
                        // scale. So "1234567890123456789" keeps 123456789012345 with scale 4.
                        if (this.digitCount >= 15) {
                            ++this.scale;
                            break;
                        }

                        this.mantissa = this.mantissa * 10L + (this.input[this.position] - 48);
                        ++this.digitCount;
                    } else if ((this.mantissa = this.input[this.position] - 48) > 0L) {
                        ++this.digitCount;
                    }
                    break;
                case ':':
                    if (quoteOpen || stringOpen || bracketOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append(':');
                        }
                        break;
                    }

                    // ':' ends the pending token and pushes the range operator.
                    this.flushNumber();
                    this.stack.push(OperatorNode2.newRangeSign());
                    break;
                case ';':
                    if (quoteOpen || stringOpen || bracketOpen) {
                        if (this.buffering) {
                            this.tokenBuilder.append(';');
                        }
                        break;
                    }

                    // In forceQuote mode ';' pushes a union operator directly; otherwise it is a
                    // locale separator.
                    if (this.forceQuote) {
                        this.flushNumber();
                        this.stack.push(OperatorNode2.newUnion());
                        break;
                    }

                    if (!this.handleSeparator(arrayStart, ';')) {
                        return null;
                    }
                    break;
                case '<':
                    if (!quoteOpen && !stringOpen && !bracketOpen) {
                        this.flushNumber();
                        // flushNumber has set tokenStart to the character after '<', so that
                        // character is checked for "<=" and "<>". A second character is consumed
                        // by advancing both indexes. A '<' at the very end is an error.
                        if (this.tokenStart < this.inputEnd) {
                            if (this.input[this.tokenStart] == '=') {
                                this.stack.push(OperatorNode2.newLessEqual());
                                ++this.tokenStart;
                                ++this.position;
                            } else if (this.input[this.tokenStart] == '>') {
                                this.stack.push(OperatorNode2.newNotEqual());
                                ++this.tokenStart;
                                ++this.position;
                            } else {
                                this.stack.push(OperatorNode2.newLessThan());
                            }
                            break;
                        }

                        StringBuilder msg = new StringBuilder();
                        CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "<'", this);
                        return null;
                    }

                    if (this.buffering) {
                        this.tokenBuilder.append('<');
                    }
                    break;
                case '=':
                    if (!quoteOpen && !stringOpen && !bracketOpen) {
                        this.flushNumber();
                        this.stack.push(OperatorNode2.newEqual());
                    } else if (this.buffering) {
                        this.tokenBuilder.append('=');
                    }
                    break;
                case '>':
                    if (!quoteOpen && !stringOpen && !bracketOpen) {
                        this.flushNumber();
                        // Same look-ahead as '<', checking for ">=", and a '>' at the very end is
                        // an error.
                        if (this.tokenStart < this.inputEnd) {
                            if (this.input[this.tokenStart] == '=') {
                                this.stack.push(OperatorNode2.newGreaterEqual());
                                ++this.tokenStart;
                                ++this.position;
                            } else {
                                this.stack.push(OperatorNode2.newGreaterThan());
                            }
                            break;
                        }

                        StringBuilder msg = new StringBuilder();
                        CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, ">'", this);
                        return null;
                    }

                    if (this.buffering) {
                        this.tokenBuilder.append('>');
                    }
                    break;
                default:
                    // Letters and other characters go through handleSeparator, which treats them
                    // as a separator or adds them to the pending token.
                    if (!quoteOpen && !stringOpen && !bracketOpen) {
                        if (!this.handleSeparator(arrayStart, c)) {
                            return null;
                        }
                    } else if (this.buffering) {
                        this.tokenBuilder.append(this.input[this.position]);
                    }
                    break;
            }

            ++this.position;
        }

        // A string or quoted name still open, or an unclosed bracket, is an error. Otherwise
        // popOperand(111) folds the whole stack, and more than one token left afterwards also
        // fails.
        if (!stringOpen && !quoteOpen) {
            if (bracketOpen) {
                StringBuilder msg = new StringBuilder();
                CellsCalculations.appendEncodedAndSend(new byte[]{}, msg, "['", this);
                return null;
            }

            this.flushNumber();
            Token current = this.popOperand(111);
            if (this.stack.size() > 1) {
                this.raiseError(CompressedStringRecord.decode(new byte[]{}));
                return null;
            }

            return current;
        }

        this.raiseError(CompressedStringRecord.decode(new byte[]{}));
        return null;
    }

    /**
     * Handles a decimal separator. Inside a name it does nothing. At the start of a token it
     * begins a number with mantissa 0, so ".5" reads as 0.5. A second separator, as in "1.2.3",
     * abandons numeric reading so the text stays a name.
     */
    public final void markNumeric() {
        if (!this.numeric) {
            if (this.tokenStart < this.position) {
                return;
            }

            this.numeric = true;
            this.mantissa = 0L;
        }

        if (this.fraction > -1L) {
            this.clearToken();
        } else {
            this.fraction = 0L;
            this.fractionDigits = 0;
        }

    }

    @Override
    public void reset() {
        super.reset();
        this.mode2 = 64;
    }

    @Override
    public void resetAsNumber() {
        super.resetAsNumber();
        this.mode2 = 64;
    }

    @Override
    public void setExternalRef() {
        super.setExternalRef();
        this.mode2 = 32;
    }

    @Override
    public void setRangeRef() {
        super.setRangeRef();
        this.mode2 = 64;
    }

    @Override
    public void setNamedRangeRef() {
        super.setNamedRangeRef();
        this.mode2 = 32;
    }

    @Override
    public void setPlaceholderRef() {
        super.setPlaceholderRef();
        this.mode2 = 32;
    }

    // Linked list of operators, from the innermost one outwards.
    public class Chain {
        /**
         * Points to the enclosing operator, the one whose left operand contains this node, moving
         * toward the root.
         */
        public Chain next;
        public OperatorNode2 node;

        public Chain(Chain next, OperatorNode2 operand) {
            this.next = next;
            this.node = operand;
        }

        /**
         * The last link holds the root of the tree built so far, which popOperand returns as its
         * result.
         */
        public OperatorNode2 last() {
            if (this.next == null) {
                return this.node;
            } else {
                Chain chain = this.next;

                while (chain.next != null) {
                    chain = chain.next;
                }

                return chain.node;
            }
        }
    }
}
