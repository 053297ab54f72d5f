package app.chart;

import app.chart.StringUtil;
import f.g.a.mc.draw.ByteUtil;
import app.crypto.ColumnNameUtil;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Decompiles a binary formula token stream into formula text.
 */
public class FormulaDecompiler {
    public WorksheetCollection workbook;
    public StringBuilder output;
    /**
     * When true, each reference token is written as "[" + text + "]" with a leading '.' before the
     * cell part. When false, only the bare text is written; the invalid forms keep their leading
     * '.' and sheet-qualified forms keep their sheet name.
     */
    public boolean bracketRefs = true;
    public int formulaSize;
    public int arrayOffset;

    /**
     * Starts with an empty buffer; bracketRefs keeps its default of true until a caller changes
     * the public field.
     */
    public FormulaDecompiler(WorksheetCollection workbook) {
        this.output = new StringBuilder();
        this.workbook = workbook;
    }

    /**
     * Decodes tokens from bs and returns the text with a leading '=', or null on an unknown token
     * code and some operand shortages. rowOffset and colOffset affect only the shifted reference
     * tokens. Three layouts are accepted: an explicit size, with the tokens at pos..pos+size-1 and
     * array values 4 bytes past their end; pos and size both -1, where a 4-byte length prefix
     * comes first; or any other pos with size -1, where tokens run to the end of bs.
     */
    public String decompile(int pos, int size, byte[] bs,
                            int rowOffset, int colOffset) {
        // Operand stack of Integer output offsets. Each entry marks where one pending operand's
        // text begins, and that text always runs to the current end of the buffer for the top
        // entry. This is why insertions at the top offset wrap exactly the top operand.
        ArrayList stk = new ArrayList();
        int dataEnd = bs.length;
        // Explicit size. For example, pos 10 with size 20 decodes bytes 10..29, stops at dataEnd
        // 30, and reads array values from byte 34.
        if (size != -1) {
            this.formulaSize = size;
            dataEnd = pos + size;
            this.arrayOffset = dataEnd + 4;
        } else if (pos == -1) {
            this.formulaSize = ByteUtil.readInt(bs, 0);
            this.arrayOffset = this.formulaSize + 4 + 4;
            dataEnd = 4 + this.formulaSize;
            pos = 4;
        } else {
            // No size known. The loop runs to the end of bs, and arrayOffset 0 tells the first
            // array token that it must set the block start itself.
            this.formulaSize = 0;
            this.arrayOffset = 0;
        }

        // Empties the buffer left by the previous call; stack offsets recorded over old text would
        // point at the wrong characters.
        this.output.delete(0, this.output.length() - 0);
        // Shared by the sheet-qualified reference tokens. sheetPrefix resets its flag on every
        // call, so each such token only sees its own sheet's error state.
        boolean refErr = false;

        // Every branch advances pos by exactly its token's byte length, so the next iteration
        // lands on the next token's code. The loop ends once pos reaches dataEnd.
        while (pos < dataEnd) {
            // A signed byte. Every case label below is under 0x80, so any code of 0x80 or above
            // falls to the default branch.
            byte token = bs[pos];
            // Operator tokens 0x03 to 0x15 work on the top operand, so with nothing on the stack
            // the formula is rejected. 0x14 only appends '%' to the end of the buffer and is
            // exempt.
            if (token >= 0x03 && token <= 0x15 && token != 0x14 && stk.isEmpty()) {
                return null;
            }
            switch (token) {
                // Attribute token; the byte after it selects the form. Sub-code 0x04 skips 3 bytes
                // past the sub-code plus the unsigned 16-bit value read 3 bytes past it. Sub-code
                // 0x10 wraps the top operand in SUM(...). Any other sub-code is stepped over as 4
                // bytes in all.
                case 0x19:
                    ++pos;
                    int op = bs[pos];
                    if (op != 0x04) {
                        if (op == 0x10) {
                            // Reads the top entry without popping it: the wrapped text is still
                            // one operand starting at the same offset. For example, "X" at offset
                            // 0 becomes "SUM(X)".
                            int index = (Integer) stk.get(stk.size() - 1);
                            this.output.insert(index, "SUM(");
                            this.output.append(")");
                            pos += 3;
                        } else {
                            pos += 3;
                        }
                    } else {
                        pos += 3 + (ByteUtil.readShort(bs, pos + 3) & 0xFFFF);
                    }
                    break;

                // Binary operator. The top entry marks where the right operand starts, so
                // inserting the symbol there places it between the two operands. Popping the top
                // then leaves the left operand's offset as the start of the whole expression. For
                // example, "12" with stack [0,1] becomes "1+2" with stack [0].
                case 0x03: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    this.output.insert(index, '+');
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x04: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    // Only text after the insertion point moves; the left operand's offset lies
                    // before it and stays valid. For example, "ab" with [0,1] gives "a-b" and [0].
                    this.output.insert(index, '-');
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x05: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    // Same shape as addition. For example, "2+34" where the top operand "4" starts
                    // at offset 3 gives "2+3*4"; the resulting text carries no precedence of its
                    // own beyond token order.
                    this.output.insert(index, '*');
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x06: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    this.output.insert(index, '/');
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x07: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    // Power. For example, "23" with [0,1] becomes "2^3".
                    this.output.insert(index, '^');
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x08: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    // Concatenation uses '&'. For example, two string operands "a" and "b" give
                    // "a"&"b" with one stack entry left.
                    this.output.insert(index, '&');
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x09: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    this.output.insert(index, '<');
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x0A: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    // Two-character symbols are inserted as strings in one step, so the left
                    // operand's offset is still correct afterwards.
                    this.output.insert(index, "<=");
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x0B: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    // A single '=' serves as the equality operator. For example, "xy" becomes
                    // "x=y"; the formula's own leading '=' is only added after the loop.
                    this.output.insert(index, '=');
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x0C: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    this.output.insert(index, ">=");
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x0D: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    this.output.insert(index, '>');
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x0E: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    // Inequality is written "<>". For example, "xy" with [0,1] gives "x<>y" and
                    // [0].
                    this.output.insert(index, "<>");
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x0F: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    // Joins the two operands with a single space and leaves one entry for the
                    // pair.
                    this.output.insert(index, ' ');
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x10: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    // Joins two operands with ';', the same character that separates function
                    // arguments elsewhere in this class.
                    this.output.insert(index, ';');
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x11: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    // Joins two operands with ':'. For example, "XY" with [0,1] becomes "X:Y".
                    this.output.insert(index, ':');
                    stk.remove(stk.size() - 1);
                    ++pos;
                    break;
                }
                case 0x12: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    // Unary plus. The sign goes in front of the top operand and nothing is popped,
                    // because the result is still one operand starting at the same offset.
                    this.output.insert(index, '+');
                    ++pos;
                    break;
                }
                case 0x13: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    // Unary minus works the same way. For example, "1;3" with the top entry at 2
                    // becomes "1;-3", and the stack is unchanged.
                    this.output.insert(index, '-');
                    ++pos;
                    break;
                }
                case 0x14: {
                    // Percent is postfix, and the top operand's text always reaches the end of the
                    // buffer, so an append is enough and no stack entry is read.
                    this.output.append('%');
                    ++pos;
                    break;
                }
                case 0x15: {
                    int index = (Integer) stk.get(stk.size() - 1);
                    // '(' at the top operand's start and ')' at the buffer end enclose exactly
                    // that operand; its stack entry now points at the '('.
                    this.output.insert(index, '(');
                    this.output.append(")");
                    ++pos;
                    break;
                }
                case 0x16: {
                    // Pushes an operand with no text at the current end. Later separators and
                    // function names still count it as one argument, so a call can have an empty
                    // slot such as "F(;x)".
                    stk.add(Integer.valueOf(this.output.length()));
                    ++pos;
                    break;
                }
                case 0x17: {
                    ++pos;
                    // String constant. An unsigned 16-bit count of UTF-16LE code units follows,
                    // then 2 bytes per unit. For example, count 3 holding a"b is written as "a""b"
                    // with its quotes doubled, and pos advances 1 + 2 + 6 = 9 bytes.
                    int len = ByteUtil.readShort(bs, pos) & 0xFFFF;
                    String str = null;
                    // A zero count skips decoding, so only the two quote marks are written.
                    if (len != 0) {
                        str = StringUtil.replace(new String(bs, pos + 2, len * 2, StandardCharsets.UTF_16LE), "\"", "\"\"");
                    }
                    pos += 2 + len * 2;
                    stk.add(Integer.valueOf(this.output.length()));
                    this.output.append('\"');
                    if (len != 0) {
                        this.output.append(str);
                    }
                    this.output.append('\"');
                    break;
                }

                case 0x1C:
                    // Error constant: one code byte after the token, rendered by
                    // ErrorToken.textForCode; 2 bytes in all.
                    stk.add(Integer.valueOf(this.output.length()));
                    ++pos;
                    this.output.append(ErrorToken.textForCode(bs[pos]));
                    ++pos;
                    break;

                case 0x1D:
                    ++pos;
                    stk.add(Integer.valueOf(this.output.length()));
                    // Boolean constant: any nonzero byte is TRUE and only 0 is FALSE; 2 bytes in
                    // all.
                    this.output.append(bs[pos] != 0 ? "TRUE" : "FALSE");
                    ++pos;
                    break;

                case 0x1E: {
                    // Integer constant: the unsigned 16-bit value (0..65535) read after the token,
                    // written through ColumnNameUtil.formatColumn; 3 bytes in all.
                    int ref = ByteUtil.readShort(bs, pos + 1) & 0xFFFF;
                    stk.add(Integer.valueOf(this.output.length()));
                    this.output.append(ColumnNameUtil.formatColumn(ref));
                    pos += 3;
                    break;
                }

                case 0x1F: {
                    // Number constant: an 8-byte double after the token; 9 bytes in all.
                    double num = ByteUtil.readDouble(bs, pos + 1);
                    stk.add(Integer.valueOf(this.output.length()));
                    // Values at or above 1e21, and magnitudes at or below 1e-21 (zero included),
                    // go to formatScientific; everything else goes to formatPlain. For example,
                    // 2.5 takes formatPlain and 3e22 takes formatScientific.
                    if (num >= 1.0E21 || Math.abs(num) <= 1.0E-21) {
                        this.output.append(ColumnNameUtil.formatScientific(num));
                    } else {
                        this.output.append(NumberFormatter.formatPlain(num));
                    }
                    pos += 9;
                    break;
                }

                // array constant, its values are stored after the token stream
                case 0x20:
                // The token spans 8 bytes, none of which are read here; the elements come from the
                // block at arrayOffset instead.
                case 0x40:
                case 0x60:
                    // In the no-size layout no block start is known, so the first array token sets
                    // it to that token's own position plus 4. Later array tokens continue from
                    // where appendArrayConstant left the cursor.
                    if (this.arrayOffset == 0) {
                        this.arrayOffset = pos + 4;
                    }
                    this.appendArrayConstant(bs, stk);
                    pos += 8;
                    break;

                case 0x21:
                // Fixed-argument function: a 2-byte id follows, and appendFunction knows how many
                // operands each id takes and rewrites the stack accordingly. The token is 3 bytes
                // in all.
                case 0x41:
                case 0x61:
                    ++pos;
                    appendFunction(bs, pos, stk);
                    pos += 2;
                    break;

                // function with a variable argument count
                case 0x22:
                // Layout after the code: one argument-count byte, then a 2-byte function id at
                // pos+1 once pos has moved past the code; 4 bytes in all.
                case 0x42:
                case 0x62: {
                    ++pos;
                    // funcId keeps the value as read, for the name switch. funcIndex is its
                    // unsigned 16-bit form, used for the 255 test and the FuncDef lookup.
                    int funcId = ByteUtil.readShort(bs, pos + 1);
                    int funcIndex = 0xFFFF & funcId;
                    // Id 255 counts one extra operand beneath the arguments, which holds the
                    // called name. Only count-1 arguments are joined and "(" goes before the first
                    // of them. For example, count 3 with operands "F", "x" and "y" gives "F(x;y)",
                    // and F's entry is left as the call's start.
                    if (funcIndex == 255) {
                        int userArgs = (bs[pos] & 0xFF) - 1;
                        if (stk.size() < userArgs) {
                            return null;
                        }
                        for (int k = 1; k < userArgs; k++) {
                            int p = (Integer) stk.get(stk.size() - k);
                            this.output.insert(p, ';');
                        }
                        int first = stk.size() - userArgs;
                        int insertPos;
                        // With count 1 there are no arguments: first equals the stack size, so the
                        // buffer end is used and recorded as a new entry.
                        if (first < stk.size()) {
                            insertPos = (Integer) stk.get(first);
                        } else {
                            insertPos = this.output.length();
                            stk.add(Integer.valueOf(insertPos));
                        }
                        this.output.insert(insertPos, "(");
                        if ((bs[pos] & 0xFF) - 1 > 0) {
                            // Removes the count-1 argument entries, leaving the name operand's
                            // entry beneath them as the start of the whole call.
                            ByteUtil.removeRange(stk, stk.size() - (bs[pos] & 0xFF) + 1,
                                    (bs[pos] & 0xFF) - 1);
                        }
                        this.output.append(")");
                        pos += 3;
                        break;
                    }
                    // Ordinary variable functions: the count byte is the number of argument
                    // operands, and all of them must already be on the stack.
                    if (stk.size() < (0xFF & bs[pos])) {
                        return null;
                    }
                    // Separators go in front of every argument but the first, working from the top
                    // entry down. Each insertion is at a later offset than the entries below it,
                    // so their offsets stay valid. For example, "abc" with [0,1,2] and count 3
                    // becomes "a;b;c".
                    for (int k = 1; k < (0xFF & bs[pos]); k++) {
                        int p = (Integer) stk.get(stk.size() - k);
                        this.output.insert(p, ';');
                    }
                    int first = stk.size() - (bs[pos] & 0xFF);
                    int insertPos;
                    // With count 0 there is no first argument, so the name goes at the buffer end
                    // and a new entry is pushed, giving for example "NAME()".
                    if (first < stk.size()) {
                        insertPos = (Integer) stk.get(first);
                    } else {
                        insertPos = this.output.length();
                        stk.add(Integer.valueOf(insertPos));
                    }
                    String funcName;
                    // Ids with a name listed here are switched on directly; all others are looked
                    // up in FuncDef by their unsigned value.
                    switch (funcId) {
                        case 0: funcName = "COUNT("; break;
                        case 1: funcName = "IF("; break;
                        case 4: funcName = "SUM("; break;
                        case 5: funcName = "AVERAGE("; break;
                        case 6: funcName = "MIN("; break;
                        case 7: funcName = "MAX("; break;
                        case 8: funcName = "ROW("; break;
                        case 9: funcName = "COLUMN("; break;
                        case 11: funcName = "NPV("; break;
                        case 12: funcName = "STDEV("; break;
                        case 13: funcName = "DOLLAR("; break;
                        case 14: funcName = "FIXED("; break;
                        case 28: funcName = "LOOKUP("; break;
                        case 29: funcName = "INDEX("; break;
                        case 36: funcName = "AND("; break;
                        case 37: funcName = "OR("; break;
                        case 46: funcName = "VAR("; break;
                        case 49: funcName = "LINEST("; break;
                        case 50: funcName = "TREND("; break;
                        case 51: funcName = "LOGEST("; break;
                        case 52: funcName = "GROWTH("; break;
                        case 56: funcName = "PV("; break;
                        case 57: funcName = "FV("; break;
                        case 59: funcName = "PMT("; break;
                        case 62: funcName = "IRR("; break;
                        case 64: funcName = "MATCH("; break;
                        case 70: funcName = "WEEKDAY("; break;
                        case 78: funcName = "OFFSET("; break;
                        case 82: funcName = "SEARCH("; break;
                        case 100: funcName = "CHOOSE("; break;
                        case 101: funcName = "HLOOKUP("; break;
                        case 102: funcName = "VLOOKUP("; break;
                        case 109: funcName = "LOG("; break;
                        case 115: funcName = "LEFT("; break;
                        case 116: funcName = "RIGHT("; break;
                        case 120: funcName = "SUBSTITUTE("; break;
                        case 124: funcName = "FIND("; break;
                        case 125: funcName = "CELL("; break;
                        case 144: funcName = "DDB("; break;
                        case 148: funcName = "INDIRECT("; break;
                        case 169: funcName = "COUNTA("; break;
                        case 183: funcName = "PRODUCT("; break;
                        case 193: funcName = "STDEVP("; break;
                        case 194: funcName = "VARP("; break;
                        case 197: funcName = "TRUNC("; break;
                        case 204: funcName = "DOLLAR("; break;
                        case 216: funcName = "RANK("; break;
                        case 219: funcName = "ADDRESS("; break;
                        case 220: funcName = "DAYS360("; break;
                        case 227: funcName = "MEDIAN("; break;
                        case 228: funcName = "SUMPRODUCT("; break;
                        case 269: funcName = "AVEDEV("; break;
                        case 270: funcName = "BETADIST("; break;
                        case 272: funcName = "BETAINV("; break;
                        case 317: funcName = "PROB("; break;
                        case 318: funcName = "DEVSQ("; break;
                        case 319: funcName = "GEOMEAN("; break;
                        case 320: funcName = "HARMEAN("; break;
                        case 321: funcName = "SUMSQ("; break;
                        case 322: funcName = "KURT("; break;
                        case 323: funcName = "SKEW("; break;
                        case 324: funcName = "ZTEST("; break;
                        case 329: funcName = "PERCENTRANK("; break;
                        case 330: funcName = "MODE("; break;
                        case 336: funcName = "CONCATENATE("; break;
                        case 344: funcName = "SUBTOTAL("; break;
                        case 345: funcName = "SUMIF("; break;
                        case 354: funcName = "ROMAN("; break;
                        case 358: funcName = "GETPIVOTDATA("; break;
                        case 359: funcName = "HYPERLINK("; break;
                        case 361: funcName = "AVERAGEA("; break;
                        case 363: funcName = "MINA("; break;
                        case 364: funcName = "STDEVPA("; break;
                        case 366: funcName = "STDEVA("; break;
                        case 367: funcName = "VARA("; break;
                        default: {
                            // An id FuncDef does not know makes the loop skip the token's
                            // remaining 3 bytes and go on. Any separators already inserted stay in
                            // the text, and the stack entries stay as they were.
                            FuncDef info = FuncDef.byId(funcIndex);
                            if (info == null) {
                                pos += 3;
                                continue;
                            }
                            funcName = info.name + "(";
                        }
                    }
                    // The name and '(' go before the first argument. Continuing the example,
                    // "a;b;c" becomes "SUM(a;b;c", and after the entries for b and c are removed
                    // and ')' is appended it reads "SUM(a;b;c)" with one entry at 0.
                    this.output.insert(insertPos, funcName);
                    // Removes the count-1 entries above the first argument, so that one remains as
                    // the call's start. For count 0 or 1 nothing is removed.
                    if ((bs[pos] & 0xFF) - 1 > 0) {
                        ByteUtil.removeRange(stk, stk.size() - (bs[pos] & 0xFF) + 1, (bs[pos] & 0xFF) - 1);
                    }
                    this.output.append(")");
                    // Skips the count byte and the 2-byte id; pos already moved past the token
                    // code above.
                    pos += 3;
                    break;
                }

                case 0x23:
                case 0x43:
                case 0x63: {
                    // Defined name: a 1-based 16-bit index follows, so index 1 is entry 0 of the
                    // workbook's defined names. The text is "$$" plus that name's label. The token
                    // is 5 bytes in all, and its last 2 bytes are not read.
                    stk.add(Integer.valueOf(this.output.length()));
                    ++pos;
                    int nameIdx = (ByteUtil.readShort(bs, pos) & 0xFFFF) - 1;
                    this.output.append("$$");
                    this.output.append(this.workbook.rowCollection.getDefinedName(nameIdx).record.label);
                    pos += 4;
                    break;
                }

                case 0x24:
                case 0x44:
                case 0x64:
                    // Cell reference: a 4-byte row, then a 2-byte column whose top two bits are
                    // flags (see formatCellRef); 7 bytes in all.
                    stk.add(Integer.valueOf(this.output.length()));
                    ++pos;
                    if (!this.bracketRefs) {
                        this.output.append(formatCellRef(bs, pos));
                    } else {
                        this.output.append("[." + formatCellRef(bs, pos) + "]");
                    }
                    pos += 6;
                    break;

                case 0x25:
                case 0x45:
                case 0x65:
                    // Area: two 4-byte rows, then two 2-byte columns with flags; 13 bytes in all.
                    stk.add(Integer.valueOf(this.output.length()));
                    ++pos;
                    if (!this.bracketRefs) {
                        this.output.append(formatCellArea(bs, pos));
                    } else {
                        this.output.append("[." + formatCellArea(bs, pos) + "]");
                    }
                    pos += 12;
                    break;

                case 0x26:
                case 0x27:
                case 0x28:
                case 0x46:
                case 0x47:
                case 0x48:
                case 0x66:
                case 0x67:
                case 0x68:
                    // These tokens are stepped over as 7 bytes each and add neither text nor a
                    // stack entry.
                    pos += 7;
                    break;

                case 0x29:
                case 0x49:
                case 0x69:
                    // Stepped over as 3 bytes, with no text and no stack entry.
                    pos += 3;
                    break;

                case 0x2A:
                case 0x4A:
                case 0x6A:
                    // Invalid cell reference: the 6 payload bytes are not read and a fixed error
                    // text is written in place of the cell; 7 bytes in all.
                    stk.add(Integer.valueOf(this.output.length()));
                    if (this.bracketRefs) {
                        this.output.append("[.#REF!#REF!]");
                    } else {
                        this.output.append(".#REF!#REF!");
                    }
                    pos += 7;
                    break;

                case 0x2B:
                case 0x4B:
                case 0x6B:
                    // Invalid area: same text as the invalid cell, but the token spans 13 bytes.
                    stk.add(Integer.valueOf(this.output.length()));
                    if (this.bracketRefs) {
                        this.output.append("[.#REF!#REF!]");
                    } else {
                        this.output.append(".#REF!#REF!");
                    }
                    pos += 13;
                    break;

                case 0x2C:
                case 0x4C:
                case 0x6C:
                    // Cell relative to a base position: formatShiftedRef adds rowOffset and
                    // colOffset to the parts whose relative bits are set; 7 bytes in all.
                    stk.add(Integer.valueOf(this.output.length()));
                    ++pos;
                    if (this.bracketRefs) {
                        this.output.append("[." + this.formatShiftedRef(bs, pos, rowOffset, colOffset) + "]");
                    } else {
                        this.output.append(this.formatShiftedRef(bs, pos, rowOffset, colOffset));
                    }
                    pos += 6;
                    break;

                case 0x2D:
                case 0x4D:
                case 0x6D:
                    // Shifted area, 13 bytes in all; formatShiftedArea decides which parts move.
                    stk.add(Integer.valueOf(this.output.length()));
                    ++pos;
                    if (this.bracketRefs) {
                        this.output.append("[." + this.formatShiftedArea(bs, pos, rowOffset, colOffset) + "]");
                    } else {
                        this.output.append(this.formatShiftedArea(bs, pos, rowOffset, colOffset));
                    }
                    pos += 12;
                    break;

                // name from an external workbook or from the name table
                case 0x39:
                case 0x59:
                case 0x79: {
                    // Layout: a 2-byte reference index, a 2-byte name index that is 1-based, then
                    // 2 unread bytes; 7 bytes in all.
                    stk.add(Integer.valueOf(this.output.length()));
                    ++pos;
                    int sheetRef = ByteUtil.readShort(bs, pos) & 0xFFFF;
                    // The reference index is mapped through formulaTable to an index into
                    // groupList. A missing list, an index past its end, or an entry that reports
                    // isInvalid leaves book null, and the name is then taken from the workbook's
                    // own defined names.
                    int sIdx = this.workbook.formulaTable.getFirstField(sheetRef);
                    StyleTable3 books = this.workbook.groupList;
                    DefinedName book;
                    if (books == null || sIdx >= books.getCount()
                            || (book = this.workbook.groupList.getStyle(sIdx)).isInvalid()) {
                        book = null;
                    }
                    pos += 2;
                    int nameIdx = ByteUtil.readShort(bs, pos) & 0xFFFF;
                    if (book == null) {
                        DefinedName2 name = this.workbook.rowCollection.getDefinedName(nameIdx - 1);
                        this.output.append(name.record.label);
                    } else {
                        // An entry from groupList that has no names fails the whole formula.
                        // Otherwise the entry's label is written in upper case.
                        if (!book.hasNames()) {
                            return null;
                        }
                        NameEntry name = (NameEntry) book.entries.get(nameIdx - 1);
                        this.output.append(name.record.label.toUpperCase());
                    }
                    pos += 4;
                    break;
                }

                case 0x3A:
                case 0x5A:
                case 0x7A: {
                    // Sheet-qualified cell: a 2-byte index resolved by sheetPrefix, then the same
                    // 6-byte cell layout as token 0x24; 9 bytes in all. Bracketed output looks
                    // like "[Data." + cell + "]", or with a quoted name such as 'Q1 plan'.
                    stk.add(Integer.valueOf(this.output.length()));
                    ++pos;
                    if (this.bracketRefs) {
                        this.output.append("[");
                    }
                    // A one-element array lets sheetPrefix hand back the error flag along with the
                    // name it returns.
                    boolean[] errFlag = {refErr};
                    String sheetName = sheetPrefix(bs, pos, errFlag);
                    refErr = errFlag[0];
                    // An unresolved sheet replaces the whole reference with ".#REF!#REF!", and the
                    // cell bytes are skipped without being read.
                    if (refErr) {
                        pos += 2;
                        this.output.append(".#REF!#REF!");
                    } else {
                        this.output.append(sheetName);
                        this.output.append('.');
                        pos += 2;
                        this.output.append(formatCellRef(bs, pos));
                    }
                    if (this.bracketRefs) {
                        this.output.append(']');
                    }
                    pos += 6;
                    break;
                }

                case 0x3B:
                case 0x5B:
                case 0x7B: {
                    // Sheet-qualified area: like token 0x3A but followed by the 12-byte area
                    // layout of formatCellArea; 15 bytes in all.
                    stk.add(Integer.valueOf(this.output.length()));
                    ++pos;
                    if (this.bracketRefs) {
                        this.output.append('[');
                    }
                    boolean[] errFlag = {refErr};
                    String sheetName = sheetPrefix(bs, pos, errFlag);
                    refErr = errFlag[0];
                    if (refErr) {
                        pos += 2;
                        this.output.append(".#REF!#REF!");
                    } else {
                        this.output.append(sheetName);
                        this.output.append('.');
                        pos += 2;
                        this.output.append(formatCellArea(bs, pos));
                    }
                    if (this.bracketRefs) {
                        this.output.append(']');
                    }
                    pos += 12;
                    break;
                }

                case 0x3C:
                case 0x5C:
                case 0x7C:
                    // Invalid sheet-qualified cell: nothing is read and the fixed error text is
                    // written. It spans 9 bytes, the same as token 0x3A.
                    stk.add(Integer.valueOf(this.output.length()));
                    ++pos;
                    if (this.bracketRefs) {
                        this.output.append('[');
                    }
                    this.output.append(".#REF!#REF!");
                    if (this.bracketRefs) {
                        this.output.append(']');
                    }
                    pos += 8;
                    break;

                case 0x3D:
                case 0x5D:
                case 0x7D:
                    // Invalid sheet-qualified area: the same text, spanning 15 bytes, the same as
                    // token 0x3B.
                    stk.add(Integer.valueOf(this.output.length()));
                    ++pos;
                    if (this.bracketRefs) {
                        this.output.append('[');
                    }
                    this.output.append(".#REF!#REF!");
                    if (this.bracketRefs) {
                        this.output.append(']');
                    }
                    pos += 14;
                    break;

                default:
                    // Any other code, for example 0x18 or 0x1A, has no known length here, so
                    // decoding stops with null rather than misreading the bytes that follow.
                    return null;
            }
        }

        // The '=' is added only after every token is decoded. Inserting it at offset 0 earlier
        // would shift every recorded stack offset by one.
        this.output.insert(0, '=');
        // The buffer is converted through ByteUtil.toText and is kept until the next call clears
        // it.
        String result = ByteUtil.toText(this.output);
        return result;
    }

    /**
     * Formats a 12-byte area at offset as first + ":." + last. Rows are zero-based and printed
     * plus one, and a clear flag bit means absolute and adds a '$'. An area covering rows 0 to
     * 0x0FFFFF prints only columns, and one covering columns 0 to 0x3FFF prints only rows.
     */
    public final String formatCellArea(byte[] bs, int offset) {
        int r1 = ByteUtil.readInt(bs, offset);
        int r2 = ByteUtil.readInt(bs, offset + 4);
        int c1 = readMaskedShort(bs, offset + 8);
        int c2 = readMaskedShort(bs, offset + 10);
        StringBuilder result = new StringBuilder();
        int rowMask = 0x80;
        int colMask = 0x40;
        // Byte offset+9 is the second byte of the first column and carries its flags, and
        // offset+11 does the same for the second column. Bit 0x80 set marks a relative row and bit
        // 0x40 set marks a relative column.
        boolean isAbsoluteRow1 = (bs[offset + 9] & rowMask) == 0;
        boolean isAbsoluteCol1 = (bs[offset + 9] & colMask) == 0;
        boolean isAbsoluteRow2 = (bs[offset + 11] & rowMask) == 0;
        boolean isAbsoluteCol2 = (bs[offset + 11] & colMask) == 0;

        // Whole-column area: only the two column texts are printed, each with '$' if absolute. The
        // whole-row test below is never reached for it.
        if (r1 == 0 && r2 == 0x0FFFFF) {
            if (isAbsoluteCol1) {
                result.append((char)36);
            }
            CellAddressFormatter.appendColumn(result, c1);
            result.append(':');
            result.append('.');
            if (isAbsoluteCol2) {
                result.append((char)36);
            }
            CellAddressFormatter.appendColumn(result, c2);
            return ByteUtil.toText(result);
        }

        // Whole-row area. For example, absolute rows 0 and 9 print as "$1:.$10".
        if (c1 == 0 && c2 == 0x3FFF) {
            if (isAbsoluteRow1) {
                result.append((char)36);
            }
            result.append(r1 + 1);
            result.append(':');
            result.append('.');
            if (isAbsoluteRow2) {
                result.append((char)36);
            }
            result.append(r2 + 1);
            return ByteUtil.toText(result);
        }

        // General case: column text, then row plus one, for each corner. For example, rows 2 and 6
        // with all flag bits clear give "$X$3:.$Y$7", where X and Y are the appended column texts.
        if (isAbsoluteCol1) {
            result.append((char)36);
        }
        CellAddressFormatter.appendColumn(result, c1);
        if (isAbsoluteRow1) {
            result.append((char)36);
        }
        result.append(r1 + 1);
        result.append(':');
        result.append('.');
        if (isAbsoluteCol2) {
            result.append((char)36);
        }
        CellAddressFormatter.appendColumn(result, c2);
        if (isAbsoluteRow2) {
            result.append((char)36);
        }
        result.append(r2 + 1);
        return ByteUtil.toText(result);
    }

    /** The column at offset: the low 14 bits of the 2-byte value; the high two bits are flags. */
    static int readMaskedShort(byte[] bs, int offset) {
        // Example: a stored value 0xC005 gives column 5, with both flag bits dropped.
        return ByteUtil.readShort(bs, offset) & 0x3FFF;
    }

    /**
     * The 4-byte row at offset, moved by rowOffset when flags has the relative-row bit 0x80; like
     * formatShiftedArea, a row past 0x0FFFFF wraps to the start.
     */
    static int readAdjustedInt(byte[] bs, int offset, int rowOffset, byte flags) {
        int row = ByteUtil.readInt(bs, offset);
        if ((flags & 0x80) != 0) {
            row += rowOffset;
            // Overflow wraps the row back to the start. For example, row 0x0FFFFE plus 3 is
            // 0x100001, which becomes 0x100001 - 0x0FFFFF - 1 = 1.
            if (row > 0x0FFFFF) {
                row = (row - 0x0FFFFF) - 1;
            }
        }
        return row;
    }

    /** The column at offset, moved by colOffset when flags has the relative-column bit 0x40, wrapping past 0x3FFF. */
    static int readAdjustedShort(byte[] bs, int offset, int colOffset, byte flags) {
        int column = readMaskedShort(bs, offset);
        if ((flags & 0x40) != 0) {
            column += colOffset;
            // Example: column 0x3FFE plus 4 is 0x4002, which wraps to 0x4002 - 0x3FFF - 1 = 2.
            if (column > 0x3FFF) {
                column = (column - 0x3FFF) - 1;
            }
        }
        return column;
    }

    /**
     * Like formatCellArea, but in the general case each relative part is moved by the offsets
     * before printing. Whole-column and whole-row areas are detected on the stored values and
     * printed without any shift.
     */
    public final String formatShiftedArea(byte[] bs, int offset, int rowOffset, int colOffset) {
        int r1 = ByteUtil.readInt(bs, offset);
        int c1 = readMaskedShort(bs, offset + 8);
        int r2 = ByteUtil.readInt(bs, offset + 4);
        int c2 = readMaskedShort(bs, offset + 10);
        StringBuilder result = new StringBuilder();
        int rowMask = 0x80;
        int colMask = 0x40;
        boolean isAbsoluteRow1 = (bs[offset + 9] & rowMask) == 0;
        boolean isAbsoluteCol1 = (bs[offset + 9] & colMask) == 0;
        boolean isAbsoluteRow2 = (bs[offset + 11] & rowMask) == 0;
        boolean isAbsoluteCol2 = (bs[offset + 11] & colMask) == 0;

        if (r1 == 0 && r2 == 0x0FFFFF) {
            if (isAbsoluteCol1) {
                result.append((char)36);
            }
            CellAddressFormatter.appendColumn(result, c1);
            result.append(':');
            result.append('.');
            if (isAbsoluteCol2) {
                result.append((char)36);
            }
            CellAddressFormatter.appendColumn(result, c2);
            return ByteUtil.toText(result);
        }

        if (c1 == 0 && c2 == 0x3FFF) {
            if (isAbsoluteRow1) {
                result.append((char)36);
            }
            result.append(r1 + 1);
            result.append(':');
            result.append('.');
            if (isAbsoluteRow2) {
                result.append((char)36);
            }
            result.append(r2 + 1);
            return ByteUtil.toText(result);
        }

        // relative parts are shifted and wrap around the sheet bounds
        if (isAbsoluteCol1) {
            result.append((char)36);
        } else {
            // A part gets either a '$' or a shift, never both. For example, relative column 5 with
            // colOffset 2 is printed as column 7.
            c1 += colOffset;
            if (c1 > 0x3FFF) {
                c1 = (c1 - 0x3FFF) - 1;
            }
        }
        CellAddressFormatter.appendColumn(result, c1);

        if (isAbsoluteRow1) {
            result.append((char)36);
        } else {
            // For example, relative row 0 with rowOffset 4 becomes row 4 and is printed as 5;
            // absolute rows print their stored value plus one.
            r1 += rowOffset;
            if (r1 > 0x0FFFFF) {
                r1 = (r1 - 0x0FFFFF) - 1;
            }
        }
        result.append(r1 + 1);
        result.append(':');
        result.append('.');
        if (isAbsoluteCol2) {
            result.append((char)36);
        } else {
            // The second corner is shifted on its own flags, so a mixed area such as an absolute
            // first column and a relative second column moves only its end.
            c2 += colOffset;
            if (c2 > 0x3FFF) {
                c2 = (c2 - 0x3FFF) - 1;
            }
        }
        CellAddressFormatter.appendColumn(result, c2);
        if (isAbsoluteRow2) {
            result.append((char)36);
        } else {
            r2 += rowOffset;
            if (r2 > 0x0FFFFF) {
                r2 = (r2 - 0x0FFFFF) - 1;
            }
        }
        result.append(r2 + 1);
        return ByteUtil.toText(result);
    }

    /**
     * Formats a 6-byte cell at offset: a 4-byte row and a 14-bit column, with the flags in byte
     * offset+5. Relative parts are moved through readAdjustedInt and readAdjustedShort, and
     * absolute parts get a '$'.
     */
    public final String formatShiftedRef(byte[] bs, int offset, int rowOffset, int colOffset) {
        int r = readAdjustedInt(bs, offset, rowOffset, bs[offset + 5]);
        int c = readAdjustedShort(bs, offset + 4, colOffset, bs[offset + 5]);
        // The same flag byte given to the readers above. Bit 0x40 clear means an absolute column
        // and bit 0x80 clear means an absolute row.
        byte mask = bs[offset + 5];
        StringBuilder result = new StringBuilder();
        int rowMask = 0x80;
        int colMask = 0x40;
        if ((mask & 0xFF & colMask) == 0) {
            result.append((char)0x24);
        }
        CellAddressFormatter.appendColumn(result, c);
        if ((mask & 0xFF & rowMask) == 0) {
            result.append((char)0x24);
        }
        // The row goes to formatIndex as the adjusted zero-based value; formatCellArea instead
        // adds one itself.
        result.append(CellAddressFormatter.formatIndex(r));
        return ByteUtil.toText(result);
    }

    /**
     * Formats an unshifted 6-byte cell: a 4-byte row, a 14-bit column, and the flags in byte
     * offset+5. formatCell gets the row-absolute flag, then the column-absolute flag.
     */
    public final String formatCellRef(byte[] bs, int offset) {
        int r = ByteUtil.readInt(bs, offset);
        int c = readMaskedShort(bs, offset + 4);
        int mask = bs[offset + 5] & 0xFF;
        return CellAddressFormatter.formatCell(r, c, (mask & 0x80) == 0, (mask & 0x40) == 0);
    }

    /**
     * Resolves the 2-byte reference index at offset to a sheet name through the firstSheet of
     * formulaTable's entry. result must have at least one element and is written on every call:
     * false for a found sheet, true with "#REF!" returned otherwise.
     */
    public final String sheetPrefix(byte[] bs, int offset, boolean[] result) {
        result[0] = false;
        int refSheetIdx = ByteUtil.readShort(bs, offset) & 0xFFFF;
        int sIdx = this.workbook.formulaTable
                .getEntry(refSheetIdx).firstSheet;
        // Negative indices and indices at or past the sheet count are both unresolved; with 3
        // sheets, only 0, 1 and 2 resolve.
        if (sIdx < 0 || sIdx >= this.workbook.getCount()) {
            result[0] = true;
            return "#REF!";
        }
        // The sheet's name, put in single quotes (inner quotes doubled) when it is not a plain name.
        String name = this.workbook.getSheet(sIdx).name;
        // Example: if needsQuotes accepts the name It's, the prefix becomes 'It''s'.
        return ByteUtil.needsQuotes(name) ? "'" + name.replace("'", "''") + "'" : name;
    }

    /**
     * Writes one array constant from the block at arrayOffset: a 4-byte column count, a 4-byte row
     * count, then rows*cols tagged values row by row. Columns are joined with ',' and rows with
     * ';'. It pushes the constant's start as a new operand and leaves arrayOffset just past the
     * last value read.
     */
    public final void appendArrayConstant(byte[] bs, ArrayList stack) {
        stack.add(Integer.valueOf(this.output.length()));
        this.output.append('{');
        int cols = ByteUtil.readInt(bs, this.arrayOffset);
        this.arrayOffset += 4;
        int rows = ByteUtil.readInt(bs, this.arrayOffset);
        this.arrayOffset += 4;
        // Negative counts, or more cells than bytes left, make an empty "{}", since each value
        // needs at least one byte. The product is taken in long so large counts cannot overflow
        // the test. For example, 2 columns by 3 rows need at least 6 bytes after the counts.
        if (cols < 0 || rows < 0
                || (long) rows * (long) cols > (long) (bs.length - this.arrayOffset)) {
            rows = 0;
            cols = 0;
        }

        for (int r = 0; r < rows; ++r) {
            for (int c = 0; c < cols; ++c) {
                // Each value starts with a type byte: 0x00 is a number (9 bytes), 0x01 a string (3
                // bytes plus 2 per code unit), 0x02 a boolean (2 bytes) and 0x04 an error (5
                // bytes).
                switch (bs[this.arrayOffset]) {
                    case 0x00:
                        ++this.arrayOffset;
                        // StringBuilder.append(double) uses Double.toString, so 1 appears as 1.0
                        // and values from 1e7 up appear in forms such as 1.0E7.
                        this.output.append(ByteUtil.readDouble(bs, this.arrayOffset));
                        this.arrayOffset += 8;
                        if (c != cols - 1) {
                            this.output.append(',');
                        }
                        break;

                    case 0x01: {
                        ++this.arrayOffset;
                        int strLen = ByteUtil.readShort(bs, this.arrayOffset) & 0xFFFF;
                        // A zero-length string writes no quote marks, only any separator, and
                        // consumes just the 2-byte length.
                        if (strLen != 0) {
                            this.output.append("\"");
                            String decoded = new String(bs, this.arrayOffset + 2, strLen * 2, StandardCharsets.UTF_16LE);
                            this.arrayOffset += 2 + strLen * 2;
                            this.output.append(decoded);
                            this.output.append("\"");
                        } else {
                            this.arrayOffset += 2;
                        }
                        if (c != cols - 1) {
                            this.output.append(',');
                        }
                        break;
                    }

                    case 0x02: {
                        // Only byte value 1 is true. append(boolean) writes the lowercase words
                        // true or false.
                        boolean bv = bs[this.arrayOffset + 1] == 1;
                        this.output.append(bv);
                        if (c != cols - 1) {
                            this.output.append(',');
                        }
                        this.arrayOffset += 2;
                        break;
                    }

                    case 0x04:
                        // The error code is the byte after the type; the 3 bytes after it are
                        // skipped.
                        this.output.append(ErrorToken.textForCode(bs[this.arrayOffset + 1]));
                        if (c != cols - 1) {
                            this.output.append(',');
                        }
                        this.arrayOffset += 5;
                        break;
                }
            }
            // Example: 2 rows holding the numbers 1,2 and 3,4 give "{1.0,2.0;3.0,4.0}".
            if (r != rows - 1) {
                this.output.append(';');
            }
        }
        this.output.append('}');
    }

    /**
     * Rewrites the operand stack for a fixed-argument function whose 16-bit id is at offset. The
     * name and '(' go before its first argument and ';' before each later one, the surplus entries
     * are popped, and ')' is appended at the end. Zero-argument functions push a new entry
     * instead. A stack too small for a multi-argument case, or an id FuncDef does not know,
     * returns before anything is written.
     */
    public final void appendFunction(byte[] bs, int offset, ArrayList stack) {
        int funcId = ByteUtil.readShort(bs, offset);
        int argPos;
        switch (funcId) {
            case 2:
                // One-argument form: the name goes in front of the top operand and its entry
                // stays, because the call starts at the same offset. For example, "x" becomes
                // "ISNA(x", then "ISNA(x)" with the shared ')'.
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ISNA(");
                break;

            case 3:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ISERROR(");
                break;

            // No-argument form: the call starts at the current end, so that offset is pushed
            // before "NA(" is appended, and the shared ')' below gives "NA()".
            case 10:
                stack.add(Integer.valueOf(this.output.length()));
                this.output.append("NA(");
                break;

            case 15:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "SIN(");
                break;

            case 16:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "COS(");
                break;

            case 17:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "TAN(");
                break;

            case 18:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ATAN(");
                break;

            case 19:
                stack.add(Integer.valueOf(this.output.length()));
                this.output.append("PI(");
                break;

            case 20:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "SQRT(");
                break;

            case 21:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "EXP(");
                break;

            case 22:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "LN(");
                break;

            case 23:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "LOG10(");
                break;

            case 24:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ABS(");
                break;

            case 25:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "INT(");
                break;

            case 26:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "SIGN(");
                break;

            // Two-argument form: ';' goes before the top operand, the name before the one beneath
            // it, and then the top is popped. For example, "xy" with [0,1] gives "ROUND(x;y)" and
            // [0]. Fewer than two entries leave the buffer and stack untouched and write no ')'.
            case 27: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "ROUND(");
                stack.remove(stack.size() - 1);
                // The entry now on top already equals argPos, so the set keeps it as the call's
                // start.
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 30: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "REPT(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            // Three-argument form: separators go before the top two operands, top first so the
            // lower offsets stay valid, and the name before the third from the top. The top two
            // entries are then dropped. For example, "abc" with [0,1,2] gives "MID(a;b;c)" and
            // [0].
            case 31: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "MID(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            }

            case 32:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "LEN(");
                break;

            case 33:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "VALUE(");
                break;

            case 34:
                stack.add(Integer.valueOf(this.output.length()));
                // With no arguments this writes the call "TRUE()", not the bare constant that
                // token 0x1D produces.
                this.output.append("TRUE(");
                break;

            case 35:
                stack.add(Integer.valueOf(this.output.length()));
                this.output.append("FALSE(");
                break;

            case 38:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "NOT(");
                break;

            case 39: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "MOD(");
                // Removes the entry below the top rather than the top itself. The set then writes
                // argPos into the remaining top, so the stack ends the same as in the other
                // two-argument cases.
                ByteUtil.removeRange(stack, stack.size() - 2, 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 40: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "DCOUNT(");
                // Drops the entries third and second from the top, which leaves the last
                // argument's entry on top. The set below overwrites it with the call's start, so
                // the outcome matches removing the top two.
                ByteUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 41: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "DSUM(");
                ByteUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 42: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "DAVERAGE(");
                ByteUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 43: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "DMIN(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            }

            case 44: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "DMAX(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                } else {
                    ByteUtil.pushIndex(stack, argPos);
                }
                break;
            }

            case 45: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "DSTDEV(");
                ByteUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 47: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "DVAR(");
                ByteUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 48: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "TEXT(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 63:
                stack.add(Integer.valueOf(this.output.length()));
                this.output.append("RAND(");
                break;

            case 65: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "DATE(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                } else {
                    ByteUtil.pushIndex(stack, argPos);
                }
                break;
            }

            case 66: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "TIME(");
                ByteUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 67:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "DAY(");
                break;

            case 68:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "MONTH(");
                break;

            case 69:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "YEAR(");
                break;

            case 71:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "HOUR(");
                break;

            case 72:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "MINUTE(");
                break;

            case 73:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "SECOND(");
                break;

            case 74:
                stack.add(Integer.valueOf(this.output.length()));
                this.output.append("NOW(");
                break;

            case 75:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "AREAS(");
                break;

            case 76:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ROWS(");
                break;

            case 77:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "COLUMNS(");
                break;

            case 83:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "TRANSPOSE(");
                break;

            case 97: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "ATAN2(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 98:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ASIN(");
                break;

            case 99:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ACOS(");
                break;

            case 105:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ISREF(");
                break;

            case 111:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "CHAR(");
                break;

            case 112:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "LOWER(");
                break;

            case 113:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "UPPER(");
                break;

            case 114:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "PROPER(");
                break;

            case 117: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "EXACT(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 118:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "TRIM(");
                break;

            case 119: {
                // Four-argument form: three separators and the name before the fourth operand from
                // the top, then the top three entries are removed. For example, "abcd" with
                // [0,1,2,3] gives "REPLACE(a;b;c;d)" and [0].
                if (stack.size() < 4) return;
                for (int i = 1; i < 4; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 4);
                this.output.insert(argPos, "REPLACE(");
                ByteUtil.removeRange(stack, stack.size() - 3, 3);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 121:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "CODE(");
                break;

            case 127:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ISTEXT(");
                break;

            case 128:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ISNUMBER(");
                break;

            case 129:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ISBLANK(");
                break;

            case 130:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "T(");
                break;

            case 131:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "N(");
                break;

            case 140:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "DATEVALUE(");
                break;

            case 141:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "TIMEVALUE(");
                break;

            case 142: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "SLN(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 143: {
                if (stack.size() < 4) return;
                for (int i = 1; i < 4; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 4);
                this.output.insert(argPos, "SYD(");
                ByteUtil.removeRange(stack, stack.size() - 3, 3);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 163:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "MDETERM(");
                break;

            case 164:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "MINVERSE(");
                break;

            case 165: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "MMULT(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 184:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "FACT(");
                break;

            case 189: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "DPRODUCT(");
                ByteUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 190:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ISNONTEXT(");
                break;

            case 195: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "DSTDEVP(");
                ByteUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 196: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "DVARP(");
                ByteUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 198:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ISLOGICAL(");
                break;

            case 199: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "DCOUNTA(");
                ByteUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 212: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "ROUNDUP(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 213: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "ROUNDDOWN(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 214:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ASC(");
                break;

            case 215:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "WIDECHAR(");
                break;

            case 221: {
                int length = this.output.length();
                // No arguments: the start offset is taken before the append and recorded through
                // ByteUtil.pushIndex, giving "TODAY()" once the shared ')' is added.
                this.output.append("TODAY(");
                ByteUtil.pushIndex(stack, length);
                break;
            }

            case 229:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "SINH(");
                break;

            case 230:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "COSH(");
                break;

            case 231:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "TANH(");
                break;

            case 232:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ASINH(");
                break;

            case 233:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ACOSH(");
                break;

            case 234:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ATANH(");
                break;

            case 235: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "DGET(");
                ByteUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 252: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "FREQUENCY(");
                // Pops only the top; the entry left behind is already the call's start, so no set
                // is needed.
                stack.remove(stack.size() - 1);
                break;
            }

            case 273: {
                if (stack.size() < 4) return;
                for (int i = 1; i < 4; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 4);
                this.output.insert(argPos, "BINOMDIST(");
                ByteUtil.removeRange(stack, stack.size() - 3, 3);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 274: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "CHIDIST(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 275: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "CHIINV(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 276: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "COMBIN(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 277: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "CONFIDENCE(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 278: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "CRITBINOM(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 279:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "EVEN(");
                break;

            case 280: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "EXPONDIST(");
                // After the top two entries go, the entry on top is the one argPos was read from,
                // so this case also skips the set.
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            }

            case 281: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "FDIST(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            }

            case 282: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "FINV(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            }

            case 283:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "FISHER(");
                break;

            case 284:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "FISHERINV(");
                break;

            case 285: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "FLOOR(");
                stack.remove(stack.size() - 1);
                break;
            }

            case 286: {
                if (stack.size() < 4) return;
                for (int i = 1; i < 4; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 4);
                this.output.insert(argPos, "GAMMADIST(");
                // Removing the top three leaves the fourth-from-top entry, which is exactly
                // argPos.
                ByteUtil.removeRange(stack, stack.size() - 3, 3);
                break;
            }

            case 287: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "GAMMAINV(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            }

            case 288: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "CEILING(");
                stack.remove(stack.size() - 1);
                break;
            }

            case 289: {
                if (stack.size() < 4) return;
                for (int i = 1; i < 4; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 4);
                this.output.insert(argPos, "HYPGEOMDIST(");
                ByteUtil.removeRange(stack, stack.size() - 3, 3);
                break;
            }

            case 290: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "LOGNORMDIST(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            }

            case 291: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "LOGINV(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            }

            case 292: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "NEGBINOMDIST(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            }

            case 293: {
                if (stack.size() < 4) return;
                for (int i = 1; i < 4; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 4);
                this.output.insert(argPos, "NORMDIST(");
                ByteUtil.removeRange(stack, stack.size() - 3, 3);
                break;
            }

            case 294:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "NORMSDIST(");
                break;

            case 295: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "NORMINV(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 296:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "NORMSINV(");
                break;

            case 297: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "STANDARDIZE(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 298:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "ODD(");
                break;

            case 299: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "PERMUT(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 300: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "POISSON(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 301: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "TDIST(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 302: {
                if (stack.size() < 4) return;
                for (int i = 1; i < 4; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 4);
                this.output.insert(argPos, "WEIBULL(");
                ByteUtil.removeRange(stack, stack.size() - 3, 3);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 303: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "SUMXMY2(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 304: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "SUMX2MY2(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 305: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "SUMX2PY2(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 306: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "CHITEST(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 307: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "CORREL(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 308: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "COVAR(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 309: {
                if (stack.size() < 3) return;
                for (int i = 1; i < 3; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 3);
                this.output.insert(argPos, "FORECAST(");
                ByteUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 310: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "FTEST(");
                stack.remove(stack.size() - 1);
                break;
            }

            case 311: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "INTERCEPT(");
                stack.remove(stack.size() - 1);
                break;
            }

            case 312: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "PEARSON(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 313: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "RSQ(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 314: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "STEYX(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 315: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "SLOPE(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 316: {
                if (stack.size() < 4) return;
                for (int i = 1; i < 4; ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - 4);
                this.output.insert(argPos, "TTEST(");
                ByteUtil.removeRange(stack, stack.size() - 3, 3);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 325: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "LARGE(");
                stack.remove(stack.size() - 1);
                break;
            }

            case 326: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "SMALL(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 327: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "QUARTILE(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 328: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "PERCENTILE(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 331: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "TRIMMEAN(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 332: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "TINV(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 337: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "POWER(");
                stack.remove(stack.size() - 1);
                break;
            }

            case 342:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "RADIANS(");
                break;

            case 343:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "DEGREES(");
                break;

            case 346: {
                if (stack.size() < 2) return;
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, ';');
                argPos = (Integer) stack.get(stack.size() - 2);
                this.output.insert(argPos, "COUNTIF(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }

            case 347:
                argPos = (Integer) stack.get(stack.size() - 1);
                this.output.insert(argPos, "COUNTBLANK(");
                break;

            default: {
                // Other ids take their name and argument count from FuncDef. The count is read as
                // an unsigned byte, and the same separator, name and pop steps as the listed cases
                // are applied.
                FuncDef info = FuncDef.byId(funcId & 0xFFFF);
                if (info == null) {
                    return;
                }
                int requiredArgs = info.argInfo.count & 0xFF;
                if (stack.size() < requiredArgs) return;
                for (int i = 1; i < (info.argInfo.count & 0xFF); ++i) {
                    int p = (Integer) stack.get(stack.size() - i);
                    this.output.insert(p, ';');
                }
                argPos = (Integer) stack.get(stack.size() - (info.argInfo.count & 0xFF));
                this.output.insert(argPos, info.name + "(");
                // Removes the count-1 entries above the first argument; a three-argument call, for
                // example, keeps only its start.
                if ((info.argInfo.count & 0xFF) > 1) {
                    int remStart = stack.size() - (info.argInfo.count & 0xFF) + 1;
                    int remCount = (info.argInfo.count & 0xFF) - 1;
                    ByteUtil.removeRange(stack, remStart, remCount);
                }
                if (stack.size() > 0) {
                    stack.set(stack.size() - 1, argPos);
                }
                break;
            }
        }
        // Closes every call that did not return early. With the name already inserted in front,
        // this completes NAME(args), or NAME() for zero-argument ids.
        this.output.append(")");
    }
}
