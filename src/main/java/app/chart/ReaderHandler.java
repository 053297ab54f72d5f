/*
 * Rebuilds a formula expression tree from a postfix token stream: each overridden OptionFlags
 * callback handles the token at the reader's current position, and most of them pop the operands
 * they need from the shared stack, push the node they build and move the reader past the token.
 * The reader keeps two offsets: position into the main code bytes, and cursor into a separate
 * extra-data area that is used only when cell.hasExtraData is set. Reference handlers reconcile
 * row and column indices between the legacy limits (rows up to 65535, columns up to 255) and the
 * wider ones (1048575 and 16383), either rewrapping relative offsets or replacing the reference
 * with an error token. Handlers return false after a normal step, and true on paths where the
 * token cannot be converted and from the two handlers that copy the token through
 * decodeLocalStore.
 */
package app.chart;

import java.util.Stack;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;

/**
 * Holds the parse state for one formula: the reader, the cell settings and the operand stack.
 * Handlers must run in stream order, because each one depends on the stack contents left by the
 * tokens before it.
 */
public class ReaderHandler implements OptionFlags{
    public boolean modified;
    /**
     * Set by the reference, array, copied and fallback handlers and never cleared anywhere in this
     * class.
     */
    public boolean hasFrame = false;
    /**
     * Settings the handlers read: legacy, extended, hasExtraData, refMode, the cell's own row and
     * col, and the reportError sink.
     */
    public FormulaParser3 cell;
    public FormulaTokenReader cursor;
    /**
     * Raw Stack of operands and nodes in postfix order, so values are cast to Token wherever they
     * are used.
     */
    public Stack stack;

    /**
     * Same array as cursor.data, so the start offsets passed to RawBytes index into the reader's
     * bytes.
     */
    public byte[] code;

    public ReaderHandler(FormulaParser3 cell, FormulaTokenReader cursor) {
        this.cell = cell;
        this.cursor = cursor;
        this.code = cursor.data;
        this.stack = new Stack();
    }

    /**
     * Copies the current token unchanged via decodeLocalStore and reports true, as isFixed does.
     */
    @Override
    public boolean isDirty() {
        decodeLocalStore();
        return true;
    }

    @Override
    public boolean isFiltered() {
        return true;
    }

    // Copies the opcode with the row and column that follow it; the legacy layout is narrower.
    public final void decodeLocalStore() {
        FormulaTokenReader cursor = this.cursor;
        // The opcode must be read before advance(1) moves past it; it is written into slot 0 only
        // after the buffer size is known.
        byte op = cursor.currentOp();
        cursor.advance(1);
        byte[] buf;
        // Legacy layout uses 5 bytes: the int is narrowed to 16 bits at offsets 1-2, the short is
        // narrowed to a single byte at offset 3, and offset 4 stays zero.
        if (this.cell.legacy) {
            buf = new byte[5];
            CellsUtils.writeShort(buf, 1, (short) cursor.readInt());
            buf[3] = (byte) cursor.readShort();
        } else {
            // Wide layout uses 7 bytes: a full int at offsets 1-4 and the short at offsets 5-6.
            buf = new byte[7];
            CellsUtils.writeInt(buf, 1, cursor.readInt());
            CellsUtils.writeShort(buf, 5, (short) cursor.readShort());
        }
        this.hasFrame = true;
        buf[0] = op;
        stack.push(new RawBytes(buf, 0, buf.length));
    }

    /**
     * Binary operator: the right operand is popped first because postfix order pushed the left one
     * earlier. For the stream A B + the stack goes from [A, B] to [Add(A, B)]. The operator is a
     * single byte, so the reader advances by 1. The handlers below up to isBlankAllowed follow the
     * same pattern and differ only in the node they build.
     */
    @Override
    public boolean isOutlined() {
        OperatorNode2 node = new OperatorNode2.AddNode(null);
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isTemporary() {
        OperatorNode2 node = new OperatorNode2.LessThanNode(null);
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isKeyed() {
        OperatorNode2 node = new OperatorNode2.MultiplyNode(null);
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    /**
     * The union node comes from a factory method rather than a constructor; the pop order and the
     * one-byte advance are the same.
     */
    @Override
    public boolean isAutoSize() {
        OperatorNode2 node = OperatorNode2.newUnion();
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isNullable() {
        OperatorNode2 node = new OperatorNode2.EqualNode(null);
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isOptional() {
        OperatorNode2 node = new OperatorNode2.SubtractNode(null);
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isPrinted() {
        OperatorNode2 node = new OperatorNode2.PowerNode(null);
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    /**
     * Range operator between two operands, for example the two corners of A1:B2; it is built the
     * same way as the other binary nodes.
     */
    @Override
    public boolean isAllowAll() {
        OperatorNode2 node = OperatorNode2.newRangeSign();
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isSorted() {
        OperatorNode2 node = new OperatorNode2.ConcatNode(null);
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isJustified() {
        OperatorNode2 node = new OperatorNode2.LessEqualNode(null);
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isWrapped() {
        OperatorNode2 node = new OperatorNode2.GreaterEqualNode(null);
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isExternal() {
        OperatorNode2 node = new OperatorNode2.NotEqualNode(null);
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isYes() {
        OperatorNode2 node = new OperatorNode2.DivideNode(null);
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    /**
     * Intersection of two ranges, again with the right operand popped before the left.
     */
    @Override
    public boolean isZoomed() {
        OperatorNode2 node = OperatorNode2.newRangeIntersection();
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isBlankAllowed() {
        OperatorNode2 node = new OperatorNode2.GreaterThanNode(null);
        node.rightOperand = (Token) stack.pop();
        node.leftOperand = (Token) stack.pop();
        stack.push(node);
        cursor.advance(1);
        return false;
    }

    /**
     * Pushes a string literal without popping anything. Unlike the operator handlers, there is no
     * explicit advance call here.
     */
    @Override
    public boolean isInherited() {
        hasFrame = true;
        stack.push(ValueNode2.createLiteral(cursor.readStringIfPresent()));
        return false;
    }

    /**
     * Unary wrapper: takes the single top operand as its child and skips the one-byte token. The
     * percent, negate and plus handlers below do the same.
     */
    @Override
    public boolean isTotalRow() {
        ParenNode exprNode = new ParenNode.GroupNode(null);
        exprNode.next = (Token) stack.pop();
        stack.push(exprNode);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isEnabled() {
        ParenNode exprNode = new ParenNode.PercentNode(null);
        exprNode.next = (Token) stack.pop();
        stack.push(exprNode);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isDefaultFont() {
        ParenNode exprNode = ParenNode.newNegate();
        exprNode.next = (Token) stack.pop();
        stack.push(exprNode);
        cursor.advance(1);
        return false;
    }

    @Override
    public boolean isUnique() {
        ParenNode exprNode = ParenNode.newPlus();
        exprNode.next = (Token) stack.pop();
        stack.push(exprNode);
        cursor.advance(1);
        return false;
    }

    /**
     * Handled entirely by the reader and leaves the stack unchanged; isOpen, isCellLocked,
     * isHidden, isZeroBased and isLocked behave the same way.
     */
    @Override
    public boolean isEditable() {
        cursor.isEditable();
        return false;
    }

    /**
     * The start is captured before the reader consumes the token, so the pushed RawBytes covers
     * exactly the consumed bytes. For example, start 10 and position 13 afterwards gives a 3-byte
     * slice. isIndented, isHeaderRow and isSelected repeat this.
     */
    @Override
    public boolean isDeleted() {
        FormulaTokenReader cursor = this.cursor;
        int start = cursor.position;
        cursor.isDeleted();
        stack.push(new RawBytes(code, start, cursor.position - start));
        return false;
    }

    @Override
    public boolean isOpen() {
        cursor.isOpen();
        return false;
    }

    @Override
    public boolean isCellLocked() {
        cursor.isCellLocked();
        return false;
    }

    @Override
    public boolean isHidden() {
        cursor.isHidden();
        return false;
    }

    @Override
    public boolean isIndented() {
        FormulaTokenReader cursor = this.cursor;
        int start = cursor.position;
        cursor.isIndented();
        stack.push(new RawBytes(code, start, cursor.position - start));
        return false;
    }

    @Override
    public boolean isZeroBased() {
        cursor.isZeroBased();
        return false;
    }

    @Override
    public boolean isHeaderRow() {
        FormulaTokenReader cursor = this.cursor;
        int start = cursor.position;
        cursor.isHeaderRow();
        stack.push(new RawBytes(code, start, cursor.position - start));
        return false;
    }

    @Override
    public boolean isLocked() {
        cursor.isLocked();
        return false;
    }

    @Override
    public boolean isSelected() {
        FormulaTokenReader cursor = this.cursor;
        int start = cursor.position;
        cursor.isSelected();
        stack.push(new RawBytes(code, start, cursor.position - start));
        return false;
    }

    @Override
    public boolean isVisible() {
        this.hasFrame = true;
        FormulaTokenReader cursor = this.cursor;
        byte op = cursor.currentOp();
        // The reader is reset before the long is read, so the size is taken from wherever reset
        // places the reader and not from just after the opcode.
        cursor.reset();
        long size = cursor.readLong();

        // The high 32 bits give the row count and the low 32 bits the column count; for example
        // 0x0000000200000003 gives 2 rows and 3 columns.
        int rows = (int) ((size >> 32) & 0xFFFFFFFFL);
        int cols = (int) (size & 0xFFFFFFFFL);
        // Counts are checked against the code length before any array is allocated, so a corrupt
        // size cannot request a huge table. The long cast keeps rows*cols from overflowing int.
        if (rows < 0 || cols < 0 || rows > code.length || (long) rows * cols > code.length) {
            StringBuilder builder = Calculations.newBuilderFrom("Invalid size of array[").append(rows);
            cell.reportError(builder.append(',').append(cols).append(']'));
            return true;
        }
        Token[][] body = new Token[rows][];
        // The literal is pushed before its rows are filled; because body is the same array object,
        // the rows filled in below appear in the pushed literal.
        stack.push(new PrefixedWriter(op, new ArrayLiteral(body)));

        Token[] line;
        for (int i = 0; i < rows; i++) {
            body[i] = line = new Token[cols];
            for (int j = 0; j < cols; j++) {
                Formattable item = cursor.readToken();
                // getCount selects the element kind: 1 number, 2 text, 3 boolean (mapped to the
                // shared TRUE/FALSE constants), 4 error token, 5 missing operand.
                switch (item.getCount()) {
                    case 1:
                        line[j] = (LongConstant.create(((NumberValue) item).value));
                        break;
                    case 2:
                        line[j] = (ValueNode2.createLiteral(((TextValue) item).text));
                        break;
                    case 3:
                        line[j] = (((BooleanNode) item).booleanValue()
                                ? BooleanNode.TRUE
                                : BooleanNode.FALSE);
                        break;
                    case 4:
                        line[j] = ((ErrorToken) item);
                        break;
                    case 5:
                        line[j] = MissingOperand.instance;
                        break;
                    // An unknown kind reports an error and returns true, leaving the already
                    // pushed literal with some rows unfilled.
                    default:
                        StringBuilder builder = Calculations.newBuilderFrom("Invalid item of array[").append(item.getCount());
                        cell.reportError(builder.append(']'));
                        this.hasFrame = true;
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isGlobal() {
        this.hasFrame = true;
        // With extra data, the operand bytes are taken from the extra-data area; otherwise the
        // extern index directly after the one-byte opcode is wrapped as an error reference. In
        // both cases the reader method then moves past the token.
        if (cell.hasExtraData) {
            stack.push(readOperandRange());
        } else {
            stack.push(new ExternalErrorRef(new FormulaToken.ExternIndexToken(
                    (short) ByteUtil.readIndex(code, cursor.position + 1))));
        }
        cursor.isGlobal();
        return false;
    }

    @Override
    public boolean isRounded() {
        this.hasFrame = true;
        if (cell.hasExtraData) {
            stack.push(readOperandRange());
        } else {
            stack.push(new ExternalErrorRef(new FormulaToken.ExternIndexToken(
                    (short) ByteUtil.readIndex(code, cursor.position + 1))));
        }
        cursor.isRounded();
        return false;
    }

    /**
     * Pushes the placeholder for an omitted argument, such as the empty slot in F(a,,b), and skips
     * its single byte.
     */
    @Override
    public boolean isExtended() {
        stack.push(MissingOperand.instance);
        cursor.advance(1);
        return false;
    }

    /**
     * The reference is replaced by the #REF error constant; the reader still consumes the token's
     * bytes so the stream stays aligned. isProtected does the same.
     */
    @Override
    public boolean isMerged() {
        hasFrame = true;
        stack.push(ErrorToken.REF);
        cursor.isMerged();
        return false;
    }

    @Override
    public boolean isProtected() {
        hasFrame = true;
        stack.push(ErrorToken.REF);
        cursor.isProtected();
        return false;
    }

    @Override
    public boolean isFixed() {
        decodeLocalStore();
        return true;
    }

    /**
     * Wraps the reference pair starting at the extra-data offset; the token's length is however
     * many bytes skipRefPair advanced.
     */
    public final Token readOperandRange() {
        FormulaTokenReader cursor = this.cursor;
        int start = cursor.cursor;
        cursor.skipRefPair();
        return new ExternalErrorRef(new FormulaToken.ExtraDataToken(
                cursor.data, start, cursor.cursor - start));
    }

    /**
     * Same extra-data span as readOperandRange, but combined with the already adjusted reference
     * a1 instead of an error wrapper.
     */
    public final Token decodeRangeExpr(CellReference a1) {
        FormulaTokenReader cursor = this.cursor;
        int start = cursor.cursor;
        cursor.skipRefPair();
        return ByteUtil.createExtendedRef(new FormulaToken.ExtraDataToken(
                cursor.data, start, cursor.cursor - start), a1);
    }

    @Override
    public boolean isSummary() {
        this.hasFrame = true;
        FormulaTokenReader cursor = this.cursor;
        byte op = cursor.currentOp();
        CellReference a1 = cursor.createRangeFrom(cell);
        if (cell.legacy) {
            // In legacy mode a row index above 65535 cannot be stored. If it is absolute, or the
            // cell is not extended, the token becomes an external error reference and decoding
            // stops here.
            if (a1.row > 65535) {
                if (a1.isFirstRowAbsolute() || !cell.extended) {
                    if (cell.hasExtraData)
                        stack.push(readOperandRange());
                    else
                        stack.push(new ExternalErrorRef(
                                new FormulaToken.ExternIndexToken((short) a1.getExternIndex())));
                    return false;
                }
                // A relative row is rewrapped into the 16-bit grid. With cell.row 10 and a1.row
                // 1048570 the distance exceeds 32767, so the row becomes 65535 - (5 % 65535) =
                // 65530. With cell.row 50000 and a1.row 70000 the distance is 20000, giving 70000
                // % 65535 = 4465.
                if (a1.row - cell.row > 32767)
                    a1 = a1.withCell(65535 - ((1048575 - a1.row) % 65535), a1.col & 0x3fff);
                else
                    a1 = a1.withCell(a1.row % 65535, a1.col & 0x3fff);
            }

            // Only the low 14 bits of col are compared and kept. Columns use the same scheme with
            // 16383, 255 and 127: for example, col 16380 far from cell.col becomes 255 - (3 % 255)
            // = 252.
            if ((a1.col & 0x3fff) > 255) {
                if (a1.isFirstColAbsolute() || !cell.extended) {
                    if (cell.hasExtraData)
                        stack.push(readOperandRange());
                    else
                        stack.push(new ExternalErrorRef(
                                new FormulaToken.ExternIndexToken((short) a1.getExternIndex())));
                    return false;
                }
                if ((a1.col & 0x3fff) - cell.col > 127)
                    a1 = a1.withCell(a1.row, 255 - ((16383 - (a1.col & 0x3fff)) % 255));
                else
                    a1 = a1.withCell(a1.row, (a1.col & 0x3fff) % 255);
            }
        } else if (cell.refMode == 2) {
            // In refMode 2, a relative row more than 32767 past the cell is moved to the same
            // distance below the wide maximum; for example, row 65530 with cell.row 0 becomes
            // 1048575 - 5 = 1048570. Columns use 16383 and 255.
            if (!a1.isFirstRowAbsolute() && a1.row - cell.row > 32767)
                a1 = a1.withCell(1048575 - (65535 - a1.row), a1.col & 0x3fff);
            if (!a1.isFirstColAbsolute() && (a1.col & 0x3fff) - cell.col > 127)
                a1 = a1.withCell(a1.row, 16383 - (255 - (a1.col & 0x3fff)));
        }

        // The extra-data form is chosen over a plain reference token whenever cell.hasExtraData is
        // set, even after the adjustments above.
        if (this.cell.hasExtraData)
            stack.push(decodeRangeExpr(a1));
        else
            stack.push(new PrefixedWriter(op, ByteUtil.createRefToken(a1)));
        return false;
    }

    @Override
    public boolean isUnlocked() {
        this.hasFrame = true;
        FormulaTokenReader cursor = this.cursor;
        byte op = cursor.currentOp();
        CellReference a1 = cursor.createRange(cell.row, cell.col);
        if (cell.legacy) {
            // Legacy mode has no rewrap here; any row above 65535 or column above 255 becomes
            // #REF.
            if (a1.row > 65535 || (a1.col & 0x3fff) > 255) {
                stack.push(ErrorToken.REF);
                return false;
            }
        } else if (cell.refMode == 2) {
            if (!a1.isFirstRowAbsolute() && a1.row - cell.row > 32767)
                a1 = a1.withCell(1048575 - (65535 - a1.row), a1.col & 0x3fff);
            if (!a1.isFirstColAbsolute() && (a1.col & 0x3fff) - cell.col > 127)
                a1 = a1.withCell(a1.row, 16383 - (255 - (a1.col & 0x3fff)));
        }
        stack.push(new PrefixedWriter(op, ByteUtil.createRefToken(a1)));
        return false;
    }

    @Override
    public boolean isZeroSuppressed() {
        this.hasFrame = true;
        FormulaTokenReader cursor = this.cursor;
        byte op = cursor.currentOp();
        // Takes a reference whose bounds are read through getFirstRow and getFirstCol, and
        // withBounds receives them as its third and fourth arguments.
        CellReference a1 = cursor.popRef();
        if (cell.legacy) {
            if (a1.row > 65535 || (a1.col & 0x3fff) > 255) {
                stack.push(ErrorToken.REF);
                return false;
            }
            // In legacy mode only a full-height span from 0 to 1048575 is shrunk to 0..65535; any
            // other oversized bound becomes #REF. Columns treat 0..16383 the same way, shrinking
            // it to 0..255.
            if (a1.getFirstRow() > 65535) {
                if (a1.row != 0 || a1.getFirstRow() != 1048575) {
                    stack.push(ErrorToken.REF);
                    return false;
                }
                a1 = a1.withBounds(0, a1.col & 0x3fff, 65535, a1.getFirstCol());
            }

            if (a1.getFirstCol() > 255) {
                if ((a1.col & 0x3fff) != 0 || a1.getFirstCol() != 16383) {
                    stack.push(ErrorToken.REF);
                    return false;
                }
                a1 = a1.withBounds(a1.row, 0, a1.getFirstRow(), 255);
            }
        } else {
            // In the wide layout, full spans of the legacy grid (rows 0..65535, columns 0..255)
            // are stretched to the wide maximums so they stay full.
            if (a1.row == 0 && a1.getFirstRow() == 65535)
                a1 = a1.withBounds(0, a1.col & 0x3fff, 1048575, a1.getFirstCol());
            if ((a1.col & 0x3fff) == 0 && a1.getFirstCol() == 255) {
                a1 = a1.withBounds(a1.row, 0, a1.getFirstRow(), 16383);
            }
        }
        stack.push(new PrefixedWriter(op, ByteUtil.createRefToken(a1)));
        return false;
    }

    @Override
    public boolean isLinked() {
        this.hasFrame = true;
        FormulaTokenReader cursor = this.cursor;
        byte op = cursor.currentOp();
        CellReference a1 = cursor.createArea(cell.row, cell.col);
        if (cell.legacy) {
            // Full spans are shrunk first, so a whole-column area 0..1048575 passes the range
            // check below as 0..65535 instead of becoming #REF.
            if (a1.row == 0 && a1.getFirstRow() == 1048575)
                a1 = a1.withBounds(0, a1.col & 0x3fff, 65535, a1.getFirstCol());
            if ((a1.col & 0x3fff) == 0 && a1.getFirstCol() == 16383)
                a1 = a1.withBounds(a1.row, 0, a1.getFirstRow(), 255);
            if (a1.row > 65535 || a1.getFirstRow() > 65535
                    || (a1.col & 0x3fff) > 255 || a1.getFirstCol() > 255) {
                stack.push(ErrorToken.REF);
                return false;
            }
        } else {
            if (a1.row == 0 && a1.getFirstRow() == 65535)
                a1 = a1.withBounds(0, a1.col & 0x3fff, 1048575, a1.getFirstCol());
            if ((a1.col & 0x3fff) == 0 && a1.getFirstCol() == 255) {
                a1 = a1.withBounds(a1.row, 0, a1.getFirstRow(), 16383);
            }

            // Each of the four coordinates is rewrapped separately. The second row bound is
            // governed by isLastRowAbsolute and the second column bound by isLastColAbsolute; each
            // uses the same 1048575 - (65535 - x) or 16383 - (255 - x) formula.
            if (cell.refMode == 2) {
                if (!a1.isFirstRowAbsolute() && a1.row - cell.row > 32767)
                    a1 = a1.withBounds(1048575 - (65535 - a1.row), a1.col & 0x3fff,
                            a1.getFirstRow(), a1.getFirstCol());
                if (!a1.isLastRowAbsolute() && a1.getFirstRow() - cell.row > 32767)
                    a1 = a1.withBounds(a1.row, a1.col & 0x3fff, 1048575 - (65535 - a1.getFirstRow()), a1.getFirstCol());

                if (!a1.isFirstColAbsolute() && (a1.col & 0x3fff) - cell.col > 127)
                    a1 = a1.withBounds(a1.row, 16383 - (255 - (a1.col & 0x3fff)),
                            a1.getFirstRow(), a1.getFirstCol());
                if (!a1.isLastColAbsolute() && a1.getFirstCol() - cell.col > 127)
                    a1 = a1.withBounds(a1.row, a1.col & 0x3fff, a1.getFirstRow(), 16383 - (255 - a1.getFirstCol()));
            }
        }
        stack.push(new PrefixedWriter(op, ByteUtil.createRefToken(a1)));
        return false;
    }

    @Override
    public boolean isJoined() {
        this.hasFrame = true;
        FormulaTokenReader cursor = this.cursor;
        byte op = cursor.currentOp();
        // Area counterpart of isSummary: each of the four bounds is either rewrapped, or turned
        // into an external error reference when it is absolute or the cell is not extended.
        CellReference a1 = cursor.createRefFrom(cell);
        if (cell.legacy) {
            if (a1.row > 65535) {
                if (a1.isFirstRowAbsolute() || !cell.extended) {
                    if (cell.hasExtraData)
                        stack.push(readOperandRange());
                    else
                        stack.push(new ExternalErrorRef(
                                new FormulaToken.ExternIndexToken((short) a1.getExternIndex())));
                    return false;
                }
                if (a1.row - cell.row > 32767)
                    a1 = a1.withBounds(65535 - ((1048575 - a1.row) % 65535), a1.col & 0x3fff,
                            a1.getFirstRow(), a1.getFirstCol());
                else
                    a1 = a1.withBounds(a1.row % 65535, a1.col & 0x3fff,
                            a1.getFirstRow(), a1.getFirstCol());
            }

            if (a1.getFirstRow() > 65535) {
                // A full-height span is the one oversized case that shrinks cleanly to 0..65535;
                // any other second row bound above 65535 goes through the same absolute/rewrap
                // decision as the first row.
                if (a1.row == 0 && a1.getFirstRow() == 1048575) {
                    a1 = a1.withBounds(0, a1.col & 0x3fff, 65535, a1.getFirstCol());
                } else {
                    if (a1.isLastRowAbsolute() || !cell.extended) {
                        if (cell.hasExtraData)
                            stack.push(readOperandRange());
                        else
                            stack.push(new ExternalErrorRef(
                                    new FormulaToken.ExternIndexToken((short) a1.getExternIndex())));
                        return false;
                    }
                    if (a1.getFirstRow() - cell.row > 32767)
                        a1 = a1.withBounds(a1.row, a1.col & 0x3fff,
                                65535 - ((1048575 - a1.getFirstRow()) % 65535), a1.getFirstCol());
                    else
                        a1 = a1.withBounds(a1.row, a1.col & 0x3fff,
                                a1.getFirstRow() % 65535, a1.getFirstCol());
                }
            }

            if ((a1.col & 0x3fff) > 255) {
                if (a1.isFirstColAbsolute() || !cell.extended) {
                    if (cell.hasExtraData)
                        stack.push(readOperandRange());
                    else
                        stack.push(new ExternalErrorRef(
                                new FormulaToken.ExternIndexToken((short) a1.getExternIndex())));
                    return false;
                }
                if ((a1.col & 0x3fff) - cell.col > 127)
                    a1 = a1.withBounds(a1.row, 255 - ((16383 - (a1.col & 0x3fff)) % 255),
                            a1.getFirstRow(), a1.getFirstCol());
                else
                    a1 = a1.withBounds(a1.row, (a1.col & 0x3fff) % 255,
                            a1.getFirstRow(), a1.getFirstCol());
            }

            if (a1.getFirstCol() > 255) {
                // Likewise, a full-width span 0..16383 becomes 0..255 before the general column
                // checks are applied.
                if ((a1.col & 0x3fff) == 0 && a1.getFirstCol() == 16383) {
                    a1 = a1.withBounds(a1.row, 0, a1.getFirstRow(), 255);
                } else {
                    if (a1.isLastColAbsolute() || !cell.extended) {
                        if (cell.hasExtraData)
                            stack.push(readOperandRange());
                        else
                            stack.push(new ExternalErrorRef(
                                    new FormulaToken.ExternIndexToken((short) a1.getExternIndex())));
                        return false;
                    }
                    if (a1.getFirstCol() - cell.col > 127)
                        a1 = a1.withBounds(a1.row, a1.col & 0x3fff, a1.getFirstRow(),
                                255 - ((16383 - a1.getFirstCol()) % 255));
                    else
                        a1 = a1.withBounds(a1.row, a1.col & 0x3fff, a1.getFirstRow(),
                                a1.getFirstCol() % 255);
                }
            }
        } else {
            // Wide layout: legacy full spans are widened first; refMode 2 then rewraps any far
            // relative bound, exactly as in isLinked.
            if (a1.row == 0 && a1.getFirstRow() == 65535)
                a1 = a1.withBounds(0, a1.col & 0x3fff, 1048575, a1.getFirstCol());
            if ((a1.col & 0x3fff) == 0 && a1.getFirstCol() == 255)
                a1 = a1.withBounds(a1.row, 0, a1.getFirstRow(), 16383);
            if (cell.refMode == 2) {
                if (!a1.isFirstRowAbsolute() && a1.row - cell.row > 32767)
                    a1 = a1.withBounds(1048575 - (65535 - a1.row), a1.col & 0x3fff,
                            a1.getFirstRow(), a1.getFirstCol());
                if (!a1.isLastRowAbsolute() && a1.getFirstRow() - cell.row > 32767)
                    a1 = a1.withBounds(a1.row, a1.col & 0x3fff,
                            1048575 - (65535 - a1.getFirstRow()), a1.getFirstCol());
                if (!a1.isFirstColAbsolute() && (a1.col & 0x3fff) - cell.col > 127)
                    a1 = a1.withBounds(a1.row, 16383 - (255 - (a1.col & 0x3fff)),
                            a1.getFirstRow(), a1.getFirstCol());
                if (!a1.isLastColAbsolute() && a1.getFirstCol() - cell.col > 127)
                    a1 = a1.withBounds(a1.row, a1.col & 0x3fff, a1.getFirstRow(),
                            16383 - (255 - a1.getFirstCol()));
            }
        }
        if (cell.hasExtraData) {
            stack.push(decodeRangeExpr(a1));
            return false;
        }
        stack.push(new PrefixedWriter(op, ByteUtil.createRefToken(a1)));
        return false;
    }

    @Override
    public boolean isKerned() {
        this.hasFrame = true;
        FormulaTokenReader cursor = this.cursor;
        byte op = cursor.currentOp();
        CellReference a1 = cursor.popArea();
        // Only the first corner is range-checked here in legacy mode; the second bounds are passed
        // through unchanged.
        if (cell.legacy && (a1.row > 65535 || (a1.col & 0x3FFF) > 255)) {
            stack.push(ErrorToken.REF);
        } else {
            stack.push(new PrefixedWriter(op, ByteUtil.createRefToken(a1)));
        }
        return false;
    }

    @Override
    public boolean isGrouped() {
        int start = cursor.position;
        byte[] code = this.code;
        // The byte after the opcode selects the form. Value 25 is evaluated with InstrReader and
        // becomes a reference token or #REF; any other value is kept as a fixed 6-byte raw slice.
        if (code[start + 1] == 25) {
            this.hasFrame = true;
            Formattable value = new InstrReader(code, start).read(cell);
            if (value.isReadOnly()) {
                this.stack.push(ByteUtil.createRefToken((CellReference) value.copyValue()));
            } else {
                stack.push(ErrorToken.REF);
            }
            cursor.isGrouped();
        } else {
            stack.push(new RawBytes(code, start, 6));
            this.cursor.advance(6);
        }
        return false;
    }

    @Override
    public boolean isTransposed() {
        if (cell.hasExtraData) {
            FormulaTokenReader cursor = this.cursor;
            int start = cursor.position;
            int extraStart = cursor.cursor;
            // With extra data, the token occupies 5 bytes in the code and its extra-data part
            // starts 3 bytes in, followed by a string. Both spans are measured after skipString
            // and recorded together.
            cursor.position = start + 5;
            cursor.cursor = extraStart + 3;
            cursor.skipString();
            stack.push(new RawBytes.WithPos(this.code, start, cursor.position - start, extraStart, cursor.cursor - extraStart));
        } else {
            // Without extra data, the name index after the opcode is resolved, and the token's
            // fixed 5 bytes are skipped.
            stack.push(new PrefixedWriter(cursor.currentOp(),
                    new NameOperand(cursor.resolveName(cursor.position + 1))));
            cursor.advance(5);
        }
        return false;
    }

    @Override
    public boolean isQuoted() {
        if (this.cell.hasExtraData) {
            FormulaTokenReader cursor = this.cursor;
            int start = cursor.position;
            int extraStart = cursor.cursor;
            cursor.skipExtendedRef();
            stack.push(new RawBytes.WithPos(this.code, start, cursor.position - start,
                    extraStart, cursor.cursor - extraStart));
        } else {
            int start = cursor.position;
            // The layout is the opcode, a 16-bit extern index at offset 1, and a name resolved
            // from offset 3, for 7 bytes in total.
            int id = ByteUtil.readShort(this.code, start + 1) & 0xFFFF;
            int n = cursor.resolveName(start + 3);
            stack.push(new PrefixedWriter(this.code[start],
                    new ExternNameNode(new FormulaToken.ExternIndexToken((short) id), n)));
            cursor.advance(7);
        }
        return false;
    }

    @Override
    public boolean isInvisible() {
        // hasFrame is raised for function ids of 0x180 and above, and stays raised once it has
        // been set.
        boolean flag = this.hasFrame
                || (ByteUtil.readShort(this.code, this.cursor.position + 1) & 0xffff) >= 0x180;
        this.hasFrame = flag;

        byte op = this.cursor.currentOp();
        int opcode = 0xFFFF & ByteUtil.readShort(this.code, this.cursor.position + 1);
        boolean needFallback = true;

        // Fixed-arity function call: the argument count comes from the definition, not from the
        // stream. Arguments are popped into the array from the end, so args[0] is the earliest
        // pushed. The token is the opcode plus a 16-bit id, so the reader advances by 3.
        FuncDef def = FuncDef.byId(opcode);
        if (def != null) {
            int arity = def.argInfo.getArgCount();
            if (this.stack.size() >= arity) {
                Token[] args = new Token[arity];
                if (arity > 0)
                    for (int i = arity - 1; i > -1; i--)
                        args[i] = (Token) this.stack.pop();
                this.stack.push(new PrefixedWriter(op, FunctionPtg.createFunction(def, args, cell)));
                cursor.advance(3);
                needFallback = false;
            }
        }

        // An unknown id, or too few operands on the stack, leaves the stack untouched and returns
        // true.
        if (needFallback) {
            this.hasFrame = true;
            return true;
        }

        return false;
    }

    @Override
    public boolean isNamed() {
        int start = this.cursor.position;
        // Variable-arity call: the argument count is at offset 1 and the 16-bit function id at
        // offsets 2-3, so the token spans 4 bytes.
        int arity = this.code[start + 1] & 0xFF;
        int funcId = 0xFFFF & ByteUtil.readShort(this.code, start + 2);

        if (this.stack.size() < arity) {
            this.hasFrame = true;
            return true;
        } else if ((funcId & 0x8000) != 0) {
            Token[] args = new Token[arity];
            if (arity > 0)
                for (int i = arity - 1; i > -1; i--)
                    args[i] = (Token) this.stack.pop();
            this.stack.push(new FunctionPtg.BinaryFuncPtg(this.code, start, 4, args));
        } else if (funcId == 0xFF) {
            if (!this.cell.legacy) {
                Token[] args = new Token[arity - 1];
                if (arity > 1)
                    for (int i = arity - 2; i > -1; i--)
                        args[i] = (Token) this.stack.pop();

                Token head = (Token) this.stack.pop();
                byte headOp = head.getTag();

                // Only heads with these tags are converted to text and looked up by name. A
                // matching definition turns the call into a normal function node; otherwise the
                // head is put back at index 0 of the argument list.
                if (headOp == -8 || headOp == 35 || headOp == 57 || headOp == 67 || headOp == 89 || headOp == 99
                        || headOp == 121) {
                    FormulaToken token = ByteUtil.toFormulaToken(head);
                    int kind;
                    if (token == null) {
                        kind = 1;
                    } else {
                        kind = token.getTokenClass(this.cell);
                    }

                    if (kind == 1 || kind == 2) {
                        StringBuilder builder = new StringBuilder();
                        head.writeFormula(null, this.cell, builder);
                        FuncDef def = FuncDef.byName(ByteUtil.asString(builder));
                        if (def != null) {
                            this.hasFrame = true;
                            this.stack.push(new PrefixedWriter(this.code[start],
                                    FunctionPtg.createFunction(def, args, cell)));
                            cursor.advance(4);
                            return false;
                        }
                    }
                }

                if (args.length > 0) {
                    Token[] fallbackArgs = new Token[args.length + 1];
                    System.arraycopy(args, 0, fallbackArgs, 1, args.length);
                    fallbackArgs[0] = head;
                    args = fallbackArgs;
                } else {
                    args = new Token[]{head};
                }

                this.stack.push(new FunctionPtg.BinaryFuncPtg(this.code, start, 4, args));
            } else {
                // In legacy mode the head is not separated out; it simply stays among the arity
                // popped arguments.
                Token[] args = new Token[arity];
                for (int i = arity - 1; i > -1; i--)
                    args[i] = (Token) this.stack.pop();

                this.stack.push(new FunctionPtg.BinaryFuncPtg(this.code, start, 4, args));
            }
        } else {
            FuncDef def = FuncDef.byId(funcId & 0x7FFF);
            if (def == null) {
                this.hasFrame = true;
                return true;
            }

            // Legacy calls keep at most min(30, maxArgs) arguments. Extra operands are popped off
            // the top, which drops the last arguments: with arity 32 and a large maxArgs, the two
            // final arguments are discarded and 30 remain.
            if (this.cell.legacy) {
                int min = Math.min(30, def.argSpec.maxArgs());
                if (arity > min) {
                    this.hasFrame = true;
                    for (; arity > min; arity--) {
                        stack.pop();
                    }
                }
            }

            Token[] args = new Token[arity];
            if (arity > 0)
                for (int i = arity - 1; i > -1; i--)
                    args[i] = (Token) this.stack.pop();

            this.stack.push(new PrefixedWriter(this.code[start], FunctionPtg.createFunction(def, args, cell)));
        }

        cursor.advance(4);
        return false;
    }

    @Override
    public boolean isCalculated() {
        int start = cursor.position;
        // The byte after the opcode selects the case. With 16, the top operand is wrapped in the
        // call for function id 4; with 1, only cell.inBrace is set. Both consume 4 bytes here, and
        // any other value is left to the reader.
        if (this.code[start + 1] == 16) {
            Token[] args = new Token[]{(Token) this.stack.pop()};
            this.stack.push(FunctionPtg.createFunction(FuncDef.byId(4), args, this.cell));
        } else if (this.code[start + 1] == 1) {
            cell.inBrace = true;
        } else {
            cursor.isCalculated();
            return false;
        }
        cursor.advance(4);
        return false;
    }
}
