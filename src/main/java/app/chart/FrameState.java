/*
 * Turns a byte-coded formula into formula text that starts with "=", working on whichever of two
 * per-workbook states the workbook's engine mode selects. In engine mode decodeFormula hands the
 * whole job to the array state; otherwise it walks the bytes one token at a time, writing into the
 * text state's output builder. A list of builder positions, one per pending operand, lets an
 * operator that arrives after its operands be inserted between them. The text state's sheet,
 * constants, refStyle, refList, start and end fields are read and rewritten during a call, so one
 * FrameState should decode one formula at a time. resetCursor clears the reference settings of the
 * active state; dispose drops every reference the object holds.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.crypto.ColumnNameUtil;
import app.text.Disposable;
import app.chart.StringUtil;
import app.helpers.Calculations;

import com.aspose.cells.CellsException;

import java.util.ArrayList;

/**
 * Holds the workbook and two decoding states. Which state is used is decided again on every call
 * from workbook.isEngineMode(), not once at construction.
 */
public class FrameState implements Disposable
{
    /**
     * Taken from the worksheet collection at construction; its engine-mode flag picks the decoding
     * path on every call.
     */
    public Workbook workbook;
    /**
     * Used when the workbook is not in engine mode. Its output builder is replaced on each
     * decodeFormula call.
     */
    public TextFormulaState textState;
    /**
     * Used when the workbook is in engine mode. decodeFormula hands it every argument unchanged.
     */
    public ArrayFormulaState arrayState;
    /**
     * Both states are built from the same worksheet collection, so they see the same sheets. Only
     * the state that matches the engine mode is touched by later calls.
     */
    public FrameState(WorksheetCollection worksheets)
    {
        super();
        this.workbook = worksheets.workbook;
        this.textState = new TextFormulaState(worksheets);
        this.arrayState = new ArrayFormulaState(worksheets);
    }
    
    @Override
    public void dispose()
    {
        // After dispose the workbook and both states are null, so resetCursor and decodeFormula
        // throw NullPointerException until a new FrameState is made.
        this.workbook = null;
        // Each state's fields are cleared before the state itself is dropped, so anyone still
        // holding a state object no longer keeps the sheet, lists or builder alive.
        if (this.textState != null)
        {
            this.textState.sheet = null;
            this.textState.refList = null;
            this.textState.constants = null;
            this.textState.output = null;
        }
        if (this.arrayState != null)
        {
            this.arrayState.sheet = null;
            this.arrayState.refList = null;
            this.arrayState.constants = null;
            this.arrayState.output = null;
        }
        this.textState = null;
        this.arrayState = null;
    }
    
    /**
     * Clears the reference style (set to 0) and the reference list on the active state only. The
     * inactive state keeps its values. In text mode this turns off the bracketed style-1 prefixes
     * that the name and 3D reference tokens write.
     */
    public void resetCursor()
    {
        if (this.workbook.isEngineMode())
        {
            this.arrayState.refStyle = 0;
            this.arrayState.refList = null;
        }
        else
        {
            this.textState.refStyle = 0;
            this.textState.refList = null;
        }
    }
    
    /**
     * In text mode the result is built in info.output and returned as text with "=" in front. The
     * method returns null when it meets a token byte it has no case for, or an external-name kind
     * other than 0 or 3. A string token that cannot be read ends the call with a CellsException.
     * Operators are written in the positions that posArray records, so the result only comes out
     * right if the tokens arrive in operand-before-operator order.
     */
    public String decodeFormula(int length, int end, byte[] data, int row, int column, boolean steady1, boolean steady2, int sheetIndex)
    {
        if (this.workbook.isEngineMode())
        {
            return this.arrayState.decode(length, end, data, row, column, steady1, steady2, sheetIndex);
        }
        // A missing text state ends the call here with a NullPointerException, before any field is
        // written.
        final TextFormulaState info = this.textState;
        if(info==null)
            throw null;
        int scanPos;
        // Three ways to set the range. A given end makes the range [end, end+length) while the
        // scan still starts at index length. A length of -1 reads the start from the first two
        // bytes, unsigned, and scans from index 2 up to start+2. Anything else leaves start and
        // end at 0 and scans from index length to the end of the array.
        if (end != -1)
        {
            info.start = end;
            info.end = end + length;
            scanPos = length;
        }
        else if (length == -1)
        {
            info.start = (ByteUtil.readShort(data, 0) & 65535);
            info.end = info.start + 2;
            scanPos = 2;
        }
        else
        {
            info.start = 0;
            info.end = 0;
            scanPos = length;
        }
        // The bound is copied before the loop. If a token later sets info.end while this copy is
        // 0, the second half of the loop test becomes scanPos < 0, and the scan stops after that
        // token.
        end = info.end;
        // A fresh builder with room for 256 characters, so text from an earlier call never leaks
        // into this result.
        info.output = new StringBuilder(256);
        // A stack of builder offsets, one for each operand not yet taken by an operator. Operators
        // read and remove the last entry.
        ArrayList<Integer> posArray = new ArrayList<Integer>();
        // Runs while bytes remain and, in the bounded case, while scanPos is below the copied end.
        // Each case moves scanPos past its own token and continues.
        while (scanPos < data.length && (info.end == 0 || scanPos < end))
        {
            switch (data[scanPos])
            {
                // Cases 3 to 17 work the same way. Each writes its operator text at the last
                // recorded offset and pops that offset. For example, if "12" and "34" were
                // recorded at offsets 0 and 2 in "1234", token 3 gives "12+34" and leaves only
                // offset 0, which now marks the start of the combined expression.
                case 3:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, '+');
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 4:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, '-');
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 5:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, '*');
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 6:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, '/');
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 7:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, '^');
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 8:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, '&');
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 9:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, '<');
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 10:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, "<=");
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 11:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, '=');
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 12:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, ">=");
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 13:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, '>');
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 14:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, "<>");
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 15:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, ' ');
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 16:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, ',');
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                case 17:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, ':');
                    Calculations.removeFromEnd(posArray, 1);
                    ++scanPos;
                    continue;
                }
                // Unlike cases 3 to 17, the sign is inserted at the last offset without popping
                // it, so the signed operand still counts as one pending entry.
                case 18:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, '+');
                    ++scanPos;
                    continue;
                }
                case 19:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, '-');
                    ++scanPos;
                    continue;
                }
                // Appended at the end of the builder rather than inserted, so the percent follows
                // whatever text was written last.
                case 20:
                {
                    info.output.append('%');
                    ++scanPos;
                    continue;
                }
                // Wraps the last pending operand in parentheses. The operand's offset is kept, and
                // it now points at the "(".
                case 21:
                {
                    final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                    info.output.insert(pos, '(');
                    info.output.append(')');
                    ++scanPos;
                    continue;
                }
                // Only the returned position becomes scanPos. Nothing is written for this token.
                case 22:
                {
                    scanPos = Calculations.getFromSizeOffset(info.output, posArray, scanPos, 1);
                    continue;
                }
                // A string literal. The byte after the token is the character count, and the byte
                // after that chooses single-byte or two-byte text.
                case 23:
                {
                    ++scanPos;
                    try
                    {
                        final byte charCount = data[scanPos];
                        int byteCount;
                        String text;
                        if (data[scanPos + 1] == 0)
                        {
                            // single-byte characters are widened into a two-byte buffer
                            byteCount = charCount & 0xFF;
                            // For example, a count of 3 with flag 0 builds a 6-byte buffer. Only
                            // the even slots are filled from the 3 source bytes, and the odd slots
                            // stay zero.
                            final int wideLength = byteCount * 2;
                            final byte[] wide = new byte[wideLength];
                            for (int k = 0; k < wideLength; ++k)
                            {
                                if (k % 2 == 0)
                                {
                                    final byte value = data[k / 2 + scanPos + 2];
                                    // A zero source byte is not copied. It is written as the byte
                                    // value 44 instead.
                                    if (value != 0)
                                    {
                                        wide[k] = value;
                                    }
                                    else
                                    {
                                        wide[k] = 44;
                                    }
                                }
                            }
                            text = TextCodec.WIDE.decode(wide, 0, wideLength);
                        }
                        else
                        {
                            final TextCodec decoder = TextCodec.WIDE;
                            // Two-byte text takes two bytes per character straight from the
                            // source, starting after the count and flag bytes.
                            byteCount = (charCount & 0xFF) * 2;
                            text = decoder.decode(data, scanPos + 2, byteCount);
                        }
                        // The 2 covers the count and flag bytes. So 3 single-byte characters move
                        // scanPos 5 bytes past the count byte, and 3 two-byte characters move it 8
                        // bytes.
                        byteCount += 2;
                        scanPos += byteCount;
                        // The offset is recorded before the opening quote, so a later operator
                        // lands in front of the whole quoted literal.
                        ByteUtil.addIndex(posArray, info.output.length());
                        info.output.append("\"");
                        if (!StringUtil.isNullOrEmpty(text))
                        {
                            // A quote inside the text is doubled, so a"b is written as "a""b".
                            // Empty or null text gives just "".
                            final String escaped = StringUtil.replace(text, "\"", "\"\"");
                            info.output.append(escaped);
                        }
                        info.output.append("\"");
                        continue;
                    }
                    catch (Exception e)
                    {
                        throw new CellsException(5, "Invalid formula");
                    }
                }
                // The byte after the token picks the kind of reference. The cursor is a
                // one-element array so the reference reader called below can move it.
                case 24:
                {
                    final int[] cursor = { scanPos };
                    String refText;
                    switch (data[cursor[0] + 1])
                    {
                        // Consumes 6 bytes. The unsigned short two bytes after the token is
                        // formatted once and written on both sides of ":".
                        case 6:
                        {
                            cursor[0] += 6;
                            final String address = CellAddressFormatter.formatIndex(ByteUtil.readShort(data, cursor[0] - 4) & 65535);
                            refText = Calculations.appendThreeBuilderStrings(new StringBuilder(), address, ":", address);
                            break;
                        }
                        case 7:
                        {
                            // Consumes 6 bytes. The byte 4 past the token gives a column name,
                            // written as "C:C" with the same name twice.
                            cursor[0] += 6;
                            final String address = CellAddressFormatter.columnName(data[cursor[0] - 2] & 0xFF);
                            refText = Calculations.appendThreeBuilderStrings(new StringBuilder(), address, ":", address);
                            break;
                        }
                        case 25:
                        {
                            // The reader can change info.end through the holder. If the copied
                            // loop bound was 0, the scan stops after this token. Consumes 14
                            // bytes.
                            final int[] endHolder = { info.end };
                            refText = ArrayConstantReader.read(info.sheet, info.constants, data, cursor[0], row, column, info.refStyle, steady2, info.refList, endHolder);
                            info.end = endHolder[0];
                            cursor[0] += 14;
                            break;
                        }
                        case 29:
                        {
                            // Reads a 4-byte name index starting 2 bytes past the token and
                            // consumes 6 bytes. The text comes from the sheet's tag when that tag
                            // has one of the two known types, and is "#REF!" otherwise.
                            cursor[0] += 4;
                            final int nameIndex = ByteUtil.readInt(data, cursor[0] - 2);
                            cursor[0] += 2;
                            refText = "#REF!";
                            if (info.sheet.tag != null)
                            {
                                if (info.sheet.tag instanceof StaffNameFormatter)
                                {
                                    refText = ((StaffNameFormatter)info.sheet.tag).getNameText(nameIndex, info.refStyle);
                                    break;
                                }
                                if (info.sheet.tag instanceof AbstractRecord)
                                {
                                    refText = ((AbstractRecord)info.sheet.tag).getString(nameIndex);
                                    break;
                                }
                                break;
                            }
                            else
                            {
                                break;
                            }
                        }
                        default:
                        {
                            // An unknown reference kind writes "#REF!" but moves only one byte,
                            // onto the kind byte. That byte is then read as the next token.
                            refText = "#REF!";
                            ++cursor[0];
                            break;
                        }
                    }
                    // The cursor is copied back first, then the builder length is passed to
                    // trackBuilderLength before the reference text is added.
                    scanPos = cursor[0];
                    Calculations.trackBuilderLength(info.output, posArray);
                    info.output.append(refText);
                    continue;
                }
                case 25:
                {
                    // The byte after the token picks the kind. Apart from kind 4, the token takes
                    // 4 bytes in all.
                    ++scanPos;
                    switch (data[scanPos])
                    {
                        case 4:
                        {
                            // Kind 4 skips a variable amount. It moves 3 bytes and then adds the
                            // unsigned short found there, and it does not add the shared 3 below.
                            // For example, with the token at 10 and a short of 8 at index 14, the
                            // scan goes on at 22.
                            scanPos += 3;
                            scanPos += ByteUtil.readShort(data, scanPos) & 65535;
                            continue;
                        }
                        case 16:
                        {
                            // Kind 16 wraps the last pending operand as SUM(...) and leaves its
                            // offset in place.
                            final int pos = (Integer)Calculations.getFromSizeMinus(posArray, 1);
                            info.output.insert(pos, "SUM(");
                            info.output.append(')');
                            break;
                        }
                    }
                    scanPos += 3;
                    continue;
                }
                case 28:
                {
                    // The error code is the byte at the returned position. Its text comes from
                    // ErrorToken, and the token ends one byte after it.
                    scanPos = Calculations.getFromSizeOffset(info.output, posArray, scanPos, 1);
                    info.output.append(ErrorToken.textForCode(data[scanPos]));
                    ++scanPos;
                    continue;
                }
                case 29:
                {
                    Calculations.trackBuilderLength(info.output, posArray);
                    // A byte of 0 writes FALSE and any other value writes TRUE. The token takes 2
                    // bytes.
                    info.output.append((data[++scanPos] == 0) ? "FALSE" : "TRUE");
                    ++scanPos;
                    continue;
                }
                case 30:
                {
                    // The two bytes after the token are read as an unsigned integer from 0 to
                    // 65535 and written in decimal. The token takes 3 bytes.
                    final int value = ByteUtil.readShort(data, scanPos + 1);
                    Calculations.trackBuilderLength(info.output, posArray);
                    info.output.append(Integer.toString(value & 65535));
                    scanPos += 3;
                    continue;
                }
                case 31:
                {
                    final double value = ByteUtil.readDouble(data, scanPos + 1);
                    Calculations.trackBuilderLength(info.output, posArray);
                    // Values of 1E21 or more, and values whose magnitude is at most 1e-21 (0
                    // included), use scientific notation. Everything else, large negatives
                    // included, is written in plain notation. The token takes 9 bytes.
                    if (!(value >= 1E21) && !(Math.abs(value) <= 1e-21))
                    {
                        info.output.append(NumberFormatter.formatPlain(value));
                    }
                    else
                    {
                        info.output.append(ColumnNameUtil.formatScientific(value));
                    }
                    scanPos += 9;
                    continue;
                }
                // Token codes in each group differ by 32, and all codes in a group are handled the
                // same way.
                case 32:
                case 64:
                case 96:
                {
                    // In the open-ended mode the array token sets the range end just past itself.
                    // The copied loop bound is still 0, so the loop stops after this token.
                    if (info.end == 0)
                    {
                        info.end = scanPos + 1;
                    }
                    info.readArrayToken(data, posArray);
                    scanPos += 8;
                    continue;
                }
                case 33:
                case 65:
                case 97:
                {
                    // A name token of 3 bytes. The text state reads it starting one byte past the
                    // token.
                    ++scanPos;
                    info.readNameToken(data, scanPos, posArray);
                    scanPos += 2;
                    continue;
                }
                case 34:
                case 66:
                case 98:
                {
                    // A reference token of 4 bytes, read by the text state starting one byte past
                    // the token.
                    ++scanPos;
                    info.readRefToken(data, scanPos, posArray);
                    scanPos += 3;
                    continue;
                }
                case 35:
                case 67:
                case 99:
                {
                    scanPos = Calculations.getFromSizeOffset(info.output, posArray, scanPos, 1);
                    // The unsigned index is 1-based, so 1 is taken away before the lookup. The
                    // token ends 4 bytes past the returned position.
                    final int functionIndex = (ByteUtil.readShort(data, scanPos) & 65535) - 1;
                    final DefinedName2 function = info.sheet.rowCollection.getDefinedName(functionIndex);
                    String label = function.record.label;
                    // A label the function table knows is written without the 6-character "_xlfn."
                    // prefix if it has one. An unknown label is written as IFERROR.
                    if (TextFormulaState.functionTable.lookup(label) != 0)
                    {
                        if (function.record.label.startsWith("_xlfn."))
                        {
                            label = label.substring(6);
                        }
                        info.output.append(label);
                    }
                    else
                    {
                        info.output.append("IFERROR");
                    }
                    scanPos += 4;
                    continue;
                }
                case 36:
                case 68:
                case 100:
                {
                    scanPos = Calculations.getFromSizeOffset(info.output, posArray, scanPos, 1);
                    // A single cell reference in absolute form, 4 bytes long.
                    info.output.append(info.formatCellRef(data, scanPos));
                    scanPos += 4;
                    continue;
                }
                case 37:
                case 69:
                case 101:
                {
                    scanPos = Calculations.getFromSizeOffset(info.output, posArray, scanPos, 1);
                    // An area reference of 8 bytes. steady1 is passed through as the flag for
                    // relative handling.
                    info.output.append(info.formatAreaRef(data, scanPos, row, column, steady1));
                    scanPos += 8;
                    continue;
                }
                case 38:
                case 39:
                case 40:
                case 70:
                case 71:
                case 72:
                case 102:
                case 103:
                case 104:
                {
                    // These tokens give no text and are skipped, 8 bytes in all with the token
                    // byte.
                    scanPos += 7;
                    continue;
                }
                case 41:
                case 73:
                case 105:
                {
                    // Skipped without output, 4 bytes in all.
                    scanPos += 3;
                    continue;
                }
                case 42:
                case 74:
                case 106:
                {
                    Calculations.trackBuilderLength(info.output, posArray);
                    // Writes "#REF!" as an operand and consumes 6 bytes.
                    info.output.append("#REF!");
                    scanPos += 5;
                    continue;
                }
                case 43:
                case 75:
                case 107:
                {
                    Calculations.trackBuilderLength(info.output, posArray);
                    // Writes "#REF!" as an operand and consumes 10 bytes.
                    info.output.append("#REF!");
                    scanPos += 9;
                    continue;
                }
                case 44:
                case 76:
                case 108:
                {
                    scanPos = Calculations.getFromSizeOffset(info.output, posArray, scanPos, 1);
                    // A cell reference formatted relative to the given row and column. It is 4
                    // bytes long.
                    info.output.append(info.formatRelativeRef(data, scanPos, row, column));
                    scanPos += 4;
                    continue;
                }
                case 45:
                case 77:
                case 109:
                {
                    scanPos = Calculations.getFromSizeOffset(info.output, posArray, scanPos, 1);
                    // An area reference that always takes the relative path, whatever steady1 is.
                    // It is 8 bytes long.
                    info.output.append(info.formatAreaRef(data, scanPos, row, column, true));
                    scanPos += 8;
                    continue;
                }
                // A name reference. The first short picks a table row, and the second short, 2
                // bytes later, is a 1-based name index. The name is looked up in the group list
                // only when that list exists, the index is in range, and the entry is valid.
                // Otherwise it is treated as a name defined in this workbook.
                case 57:
                case 89:
                case 121:
                {
                    scanPos = Calculations.getFromSizeOffset(info.output, posArray, scanPos, 1);
                    final int refIndex = ByteUtil.readShort(data, scanPos) & 65535;
                    final int definedIndex = info.sheet.formulaTable.getFirstField(refIndex) & 0xFFFF;
                    DefinedName obj = null;
                    if (info.sheet.groupList != null && definedIndex < info.sheet.groupList.getCount())
                    {
                        obj = info.sheet.groupList.getStyle(definedIndex);
                        if (obj.isInvalid())
                        {
                            obj = null;
                        }
                    }
                    scanPos += 2;
                    final int nameIndex = ByteUtil.readShort(data, scanPos) & 65535;
                    if (obj == null)
                    {
                        final DefinedName2 definedName = info.sheet.rowCollection.getDefinedName(nameIndex - 1);
                        final int offset = definedName.record.offset;
                        // An offset of 0 writes the bare label. Any other value is 1-based and
                        // picks the sheet whose name goes in front of "!".
                        if (offset == 0)
                        {
                            info.output.append(definedName.record.label);
                        }
                        else
                        {
                            String s = info.sheet.getSheet(offset - 1).name;
                            // A name with a space, hyphen or ampersand, or one that
                            // NumberFormatter treats as numeric, is quoted at once. Any other name
                            // is quoted only if the scan below shows it could be read as a cell
                            // reference.
                            if (s.indexOf(" ") == -1 && s.indexOf("-") == -1 && s.indexOf("&") == -1
                                    && !NumberFormatter.isNumeric(s))
                            {
                                // a sheet name that reads like a cell reference (e.g. "A1") has to be quoted
                                boolean looksLikeCell = false;
                                if (!"".equals(s))
                                {
                                    looksLikeCell = true;
                                    final String upperCase = s.toUpperCase();
                                    final char[] charArray = upperCase.toCharArray();
                                    int rowIndex = -1;
                                    int columnIndex = -1;
                                    int pos = 0;
                                    while (pos < charArray.length)
                                    {
                                        // A run of letters must come before the digits, appear
                                        // only once, be at most 3 letters and stay within the
                                        // column bound. It must also not end the name, so "Sales"
                                        // is left unquoted.
                                        if (Character.isLetter(charArray[pos]))
                                        {
                                            if (columnIndex != -1)
                                            {
                                                looksLikeCell = false;
                                                break;
                                            }
                                            int letterEnd;
                                            for (letterEnd = pos; letterEnd < charArray.length && Character.isLetter(charArray[letterEnd]); ++letterEnd) {}
                                            final int[] out = new int[1];
                                            // column letters to a zero-based column index
                                            final String letters = Calculations.substringDiffStart(letterEnd, pos, pos, upperCase, pos);
                                            out[0] = 0;
                                            boolean validColumn = false;
                                            if (letters != null && letters.length() <= 3)
                                            {
                                                validColumn = true;
                                                for (int k = 0; k < letters.length(); ++k)
                                                {
                                                    if (!Character.isLetter(letters.charAt(k)))
                                                    {
                                                        validColumn = false;
                                                        break;
                                                    }
                                                    // Builds a base-26 number from the letters, then
                                                    // takes away 1. For example, "AB" gives 1*26+2 = 28,
                                                    // then 27.
                                                    out[0] = out[0] * 26 + letters.charAt(k) - 65 + 1;
                                                }
                                                if (validColumn)
                                                {
                                                    if (out[0] > 0)
                                                    {
                                                        --out[0];
                                                    }
                                                    if (out[0] > 16383 || out[0] < 0)
                                                    {
                                                        validColumn = false;
                                                    }
                                                }
                                            }
                                            columnIndex = out[0];
                                            if (!validColumn || letterEnd == charArray.length)
                                            {
                                                looksLikeCell = false;
                                                break;
                                            }
                                            pos = letterEnd - 1;
                                        }
                                        else if (Character.isDigit(charArray[pos]))
                                        {
                                            // The digits must be the only digit run and must reach
                                            // the end of the name. A row above 1048575, after
                                            // taking away 1, fails the check. "AB12" therefore
                                            // counts as a cell and is written as 'AB12'.
                                            if (rowIndex != -1)
                                            {
                                                looksLikeCell = false;
                                                break;
                                            }
                                            int digitEnd;
                                            for (digitEnd = pos; digitEnd < charArray.length && Character.isDigit(charArray[digitEnd]); ++digitEnd) {}
                                            rowIndex = ByteUtil.parseInt(upperCase.substring(pos, digitEnd - pos + pos)) - 1;
                                            if (rowIndex > 1048575 || digitEnd != charArray.length)
                                            {
                                                looksLikeCell = false;
                                                break;
                                            }
                                            pos = digitEnd;
                                        }
                                        else
                                        {
                                            // A "$" is allowed only before a letter or digit run.
                                            // It may not be the last character or follow another
                                            // "$", so "$A$1" counts as a cell and "A$$1" does not.
                                            if (charArray[pos] != '$' || pos == charArray.length - 1)
                                            {
                                                looksLikeCell = false;
                                                break;
                                            }
                                            if (pos != 0 && charArray[pos - 1] == '$')
                                            {
                                                looksLikeCell = false;
                                                break;
                                            }
                                        }
                                        ++pos;
                                    }
                                }
                                if (looksLikeCell)
                                {
                                    s = Calculations.concatTripleMixed("'", s, "'");
                                }
                            }
                            else
                            {
                                s = Calculations.concatTripleMixed("'", s, "'");
                            }
                            info.output.append(Calculations.concatTwoBuilder(s, "!").append(definedName.record.label).toString());
                        }
                    }
                    else
                    {
                        // For kind 0 the prefix names the other book, and also a sheet when the
                        // second field from formulaTable gives an index inside obj.sheetNames. A
                        // result outside that range leaves the sheet out.
                        if (!obj.isAddIn())
                        {
                            switch (obj.kind)
                            {
                                case 0:
                                {
                                    String sheetName = null;
                                    if (obj.sheetNames != null)
                                    {
                                        final int localIndex = info.sheet.formulaTable.getSecondField(refIndex, definedIndex);
                                        if (localIndex >= 0 && localIndex < obj.sheetNames.length)
                                        {
                                            sheetName = obj.sheetNames[localIndex];
                                        }
                                    }
                                    // In refStyle 1 the prefix is the refList text in brackets
                                    // followed by the sheet name, quoted only when
                                    // the sheet name needs quotes.
                                    if (info.refStyle == 1)
                                    {
                                        final boolean quoted = sheetName != null && ByteUtil.needsQuotes(sheetName);
                                        if (quoted)
                                        {
                                            info.output.append('\'');
                                        }
                                        info.output.append('[').append(ByteUtil.toText(info.refList.get(Integer.valueOf(definedIndex)))).append(']');
                                        if (sheetName != null)
                                        {
                                            info.output.append(quoted ? sheetName.replace("'", "''") : sheetName);
                                        }
                                        if (quoted)
                                        {
                                            info.output.append('\'');
                                        }
                                    }
                                    else
                                    {
                                        // With other reference styles the prefix is always quoted,
                                        // as '[book]sheet' or 'book' when there is no sheet.
                                        // Quotes inside the sheet name are doubled.
                                        info.output.append('\'');
                                        if (sheetName != null)
                                        {
                                            info.output.append('[');
                                        }
                                        info.output.append(obj.getName());
                                        if (sheetName != null)
                                        {
                                            info.output.append(']').append(sheetName.replace("'", "''"));
                                        }
                                        info.output.append('\'');
                                    }
                                    // The 1-based name index picks the entry, and its label is
                                    // written in upper case after "!".
                                    info.output.append("!").append(((NameEntry) obj.entries.get(nameIndex - 1)).record.label.toUpperCase());
                                    break;
                                }
                                case 3:
                                {
                                    // Kind 3 writes either the refList text in brackets or the two
                                    // name parts joined by "|". After "!", the upper-cased label
                                    // is written in single quotes.
                                    if (info.refStyle == 1)
                                    {
                                        info.output.append('[').append(ByteUtil.toText(info.refList.get(Integer.valueOf(definedIndex)))).append(']');
                                    }
                                    else
                                    {
                                        final String[] parts = obj.getNameParts();
                                        info.output.append(parts[0]).append("|").append(parts[1]);
                                    }
                                    info.output.append("!");
                                    info.output.append('\'').append(((NameEntry) obj.entries.get(nameIndex - 1)).record.label.toUpperCase()).append('\'');
                                    break;
                                }
                                default:
                                {
                                    // Any other kind stops decoding, and the whole call returns
                                    // null.
                                    return null;
                                }
                            }
                        }
                        else
                        {
                            // An add-in function name writes only its upper-cased text, with no
                            // prefix.
                            info.output.append(((NameEntry) obj.entries.get(nameIndex - 1)).record.label.toUpperCase());
                        }
                    }
                    // The name token takes 5 bytes in all, whichever path wrote the text.
                    scanPos += 4;
                    continue;
                }
                case 58:
                case 90:
                case 122:
                {
                    scanPos = Calculations.getFromSizeOffset(info.output, posArray, scanPos, 1);
                    // A 3D cell reference. The sheet prefix and "!" are written only when no sheet
                    // index was given (-1) or the index differs from the one in the token.
                    final int refIndex = ByteUtil.readShort(data, scanPos) & 65535;
                    String sheetName;
                    if (sheetIndex == -1 || sheetIndex != refIndex)
                    {
                        sheetName = NumberFormatter.format(refIndex, info.sheet, info.refStyle, info.refList);
                        info.output.append(sheetName);
                        info.output.append('!');
                    }
                    else
                    {
                        sheetName = "";
                    }
                    // In style 1, a prefix that starts with "#" is written without any cell text.
                    // Both paths move past the same 6 bytes of sheet index and cell.
                    if (info.refStyle != 1 || "".equals(sheetName) || sheetName.charAt(0) != '#')
                    {
                        scanPos += 2;
                        // steady1 chooses relative formatting against row and column over absolute
                        // formatting.
                        info.output.append(steady1 ? info.formatRelativeRef(data, scanPos, row, column) : info.formatCellRef(data, scanPos));
                        scanPos += 4;
                        continue;
                    }
                    scanPos += 6;
                    continue;
                }
                case 59:
                case 91:
                case 123:
                {
                    // A 3D area reference. The prefix rule is the same as for the 3D cell token,
                    // and the token takes 10 bytes after the returned position.
                    scanPos = Calculations.getFromSizeOffset(info.output, posArray, scanPos, 1);
                    final int refIndex = ByteUtil.readShort(data, scanPos) & 65535;
                    String sheetName;
                    if (sheetIndex == -1 || sheetIndex != refIndex)
                    {
                        sheetName = NumberFormatter.format(refIndex, info.sheet, info.refStyle, info.refList);
                        info.output.append(sheetName);
                        info.output.append('!');
                    }
                    else
                    {
                        sheetName = "";
                    }
                    if (info.refStyle != 1 || "".equals(sheetName) || sheetName.charAt(0) != '#')
                    {
                        scanPos += 2;
                        info.output.append(info.formatAreaRef(data, scanPos, row, column, steady1));
                        scanPos += 8;
                        continue;
                    }
                    scanPos += 10;
                    continue;
                }
                case 60:
                case 92:
                case 124:
                {
                    scanPos = Calculations.getFromSizeOffset(info.output, posArray, scanPos, 1);
                    // A sheet-prefixed error reference. Here a sheet index given by the caller
                    // does not hide the prefix. When the prefix text does not start with "#" it is
                    // followed by "!#REF!", and otherwise by "!" only. Both ways consume 6 bytes.
                    final String sheetName = NumberFormatter.format(ByteUtil.readShort(data, scanPos) & 65535, info.sheet, info.refStyle, info.refList);
                    info.output.append(sheetName);
                    if (sheetName.charAt(0) != '#')
                    {
                        info.output.append("!#REF!");
                        scanPos += 6;
                        continue;
                    }
                    info.output.append('!');
                    scanPos += 6;
                    continue;
                }
                case 61:
                case 93:
                case 125:
                {
                    scanPos = Calculations.getFromSizeOffset(info.output, posArray, scanPos, 1);
                    // The area form of the token above follows the same prefix rules and consumes
                    // 10 bytes.
                    final String sheetName = NumberFormatter.format(ByteUtil.readShort(data, scanPos) & 65535, info.sheet, info.refStyle, info.refList);
                    info.output.append(sheetName);
                    if (sheetName.charAt(0) != '#')
                    {
                        info.output.append("!#REF!");
                        scanPos += 10;
                        continue;
                    }
                    info.output.append('!');
                    scanPos += 10;
                    continue;
                }
                // A token byte with no case ends the call with null, and nothing is written at the
                // front of the output.
                default:
                {
                    return null;
                }
            }
        }
        // The "=" is added only after the loop ends normally. The result is taken from the
        // builder, which stays in info.output after the call.
        info.output.insert(0, '=');
        return ByteUtil.toText(info.output);
    }
    
    /**
     * Calls decodeFormula with no end, steady2 off and no sheet index, so every 3D token writes
     * its sheet prefix. A length of -1 takes the range start from the first two bytes. Any other
     * length starts the scan at that index and runs to the end of the array.
     */
    public String decodeSimple(int length, byte[] data, int row, int column, boolean steady)
    {
        return this.decodeFormula(length, -1, data, row, column, steady, false, -1);
    }
}
