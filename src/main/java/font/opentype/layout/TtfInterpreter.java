/*
 * Runs a TrueType-style hinting program. execute walks a byte range one opcode at a time and takes
 * each operand from the value stack in state.stats. Each opcode is handled either inline or by a
 * helper method. The point-moving helpers read coordinates from the point arrays of state's axis
 * objects and reduce each coordinate pair to one value through state.kernelK. They hand the
 * resulting moves to state.kernelL. For that reason the opcodes that set vectors and kernels have
 * to run before the moves they steer. Reference points are kept in state.rowCount, state.colCount
 * and state.depth: SRP0 to SRP2 set them, and later moves read and overwrite them. CALL runs a
 * looked-up byte range in a fresh interpreter over the same state. The control value table is
 * reached through font.owner.postTable and the storage area through state.accumulator.
 */
package font.opentype.layout;

import app.helpers.Calculations;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.fonts.FontFormatException;
import com.aspose.slides.internal.fonts.GlyphImportException;

/**
 Minimal TrueType glyph program interpreter. It runs an instruction stream against a value stack,
 the control value table, the storage area and the point zones of a glyph.
 */
public class TtfInterpreter {
    /**
     * Bytes to run. execute starts at program.start and keeps going while pc <= program.end, so
     * the end offset is inclusive and its byte is executed.
     */
    public ByteRange program;
    /**
     * The same state object is passed to every nested interpreter that CALL creates. The stack,
     * the reference points, the vectors and the loop counter state.stepC therefore carry over
     * between caller and callee.
     */
    public TransformState state;
    /**
     * Gives access to the font tables through font.owner. postTable serves as the control value
     * table, verticalMetrics supplies CALL targets, and horizontalMetrics.unitsPerEm feeds MPPEM.
     */
    public GlyphContext font;
    /**
     * Offset of the next byte to read. execute resets it to program.start. The push helpers,
     * skipInstruction and defineFunction move it past operands and bodies, so it must always point
     * at an opcode when the loop reads the next instruction.
     */
    public int pc = 0;
    /**
     * Filled by defineFunction and keyed by the function id popped from the stack. Each
     * interpreter instance, including each nested one, starts with an empty list of its own.
     */
    public NodeList functions = new NodeList();

    /**
     * Keeps the three references as given; nothing is read or run until execute is called.
     */
    public TtfInterpreter(ByteRange program, GlyphContext glyphProcessingContext, TransformState transformState) {
        this.program = program;
        this.font = glyphProcessingContext;
        this.state = transformState;
    }

    /**
     * Starts at program.start and reads one opcode per turn. Each case consumes its own operand
     * bytes by advancing pc. The loop stops when pc passes program.end, when ENDF returns, or when
     * a GlyphImportException is caught. An opcode with no case throws NotSupportedException, which
     * is not caught here and reaches the caller.
     */
    public final void execute() {
        // Only GlyphImportException is caught, which defineFunction throws for a nested
        // definition. FontFormatException from CINDEX, NotSupportedException, and array index
        // errors on bad point or table indices all pass to the caller.
        try {
            pc = program.start;
            while (pc <= program.end) {
                // pc is advanced before dispatch, so every helper finds pc already on the first
                // operand byte, or on the next opcode when there are no operands.
                byte instruction = program.bytes[pc++];
                switch (instruction) {
                    // PUSHB_n pushes n + 1 bytes. The case passes n, and pushBytes adds the one
                    // itself, so PUSHB_0 pushes a single value.
                    case OpcodeNames.PUSHB_0:
                        pushBytes(0);
                        break;
                    case OpcodeNames.PUSHB_1:
                        pushBytes(1);
                        break;
                    case OpcodeNames.PUSHB_2:
                        pushBytes(2);
                        break;
                    case OpcodeNames.PUSHB_3:
                        pushBytes(3);
                        break;
                    case OpcodeNames.PUSHB_4:
                        pushBytes(4);
                        break;
                    case OpcodeNames.PUSHB_5:
                        pushBytes(5);
                        break;
                    case OpcodeNames.PUSHB_6:
                        pushBytes(6);
                        break;
                    case OpcodeNames.PUSHB_7:
                        pushBytes(7);
                        break;
                    // The count byte is read even when it is the last byte of the range. The data
                    // bytes that follow are each pushed as 0 to 255. The loop stops early at
                    // program.end, so a short range pushes fewer values without an error.
                    case OpcodeNames.NPUSHB:
                        // the count is an unsigned byte
                        byte numBytesB = program.bytes[pc++];

                        // A count above 127 still works. For example, 200 is held in the byte as
                        // -56; the mask turns it back into 200, and each decrement then counts
                        // down through 199 to 0.
                        while ((numBytesB & 0xff) > 0) {
                            if (pc <= program.end)
                                state.stats.push(program.bytes[pc++] & 0x00ff);
                            else
                                break;
                            numBytesB--;
                        }
                        break;
                    // PUSHW_n reads n + 1 big-endian 16-bit words. The values are pushed unsigned,
                    // so the bytes 0xFF 0xFF push 65535, not -1.
                    case OpcodeNames.PUSHW_0:
                        pushWords(0);
                        break;
                    case OpcodeNames.PUSHW_1:
                        pushWords(1);
                        break;
                    case OpcodeNames.PUSHW_2:
                        pushWords(2);
                        break;
                    case OpcodeNames.PUSHW_3:
                        pushWords(3);
                        break;
                    case OpcodeNames.PUSHW_4:
                        pushWords(4);
                        break;
                    case OpcodeNames.PUSHW_5:
                        pushWords(5);
                        break;
                    case OpcodeNames.PUSHW_6:
                        pushWords(6);
                        break;
                    case OpcodeNames.PUSHW_7:
                        pushWords(7);
                        break;
                    case OpcodeNames.NPUSHW:
                        pushStreamWords();
                        break;
                    // The callee runs on this same state, so whatever it leaves on the stack or in
                    // the reference points is seen by the opcodes that follow the CALL.
                    case OpcodeNames.CALL:
                        callFunction();
                        break;
                    // Records the body and moves pc past its ENDF without running it. Execution
                    // then resumes with the first instruction after the definition.
                    case OpcodeNames.FDEF:
                        defineFunction();
                        break;
                    // ENDF ends this execute call. Inside a called function, control returns to
                    // the caller's loop. In a top-level range, the rest of the range is not run.
                    case OpcodeNames.ENDF:
                        return;
                    // When the condition is nonzero, nothing is done here and execution falls into
                    // the then-branch. When it is zero, the scan below skips forward to the
                    // matching ELSE or EIF, and execution resumes right after it.
                    case OpcodeNames.IF:
                        // The popped condition goes through toInt32 first, so any value that
                        // converts to 0 is treated as false.
                        if (ObjectConverter.toInt32(Double.valueOf(state.stats.pop()), OPERPrecision) == 0) {
                            boolean foundElse = false;
                            // divider is the IF nesting depth counted from this IF. Nested IFs
                            // raise it, EIFs lower it, and an ELSE counts only at depth 1. For
                            // IF(0) IF EIF ELSE, the depth goes 1, 2, 1, and the scan stops on the
                            // ELSE.
                            int divider = 1;

                            // If the range runs out before a match, the scan stops at program.end.
                            // The outer loop then ends as well, because pc is already past the
                            // range.
                            while (pc <= program.end && !foundElse) {
                                byte[] data = new byte[1];
                                // skipInstruction steps over the operands of push instructions. A
                                // data byte that happens to equal the IF, ELSE or EIF opcode is
                                // therefore not counted as one.
                                skipInstruction(program, data);

                                switch (data[0]) {
                                    case OpcodeNames.IF:
                                        divider++;
                                        break;
                                    case OpcodeNames.ELSE:
                                        if (divider == 1)
                                            foundElse = true;
                                        break;
                                    case OpcodeNames.EIF:
                                        divider--;
                                        if (divider == 0)
                                            foundElse = true;
                                        break;
                                }
                            }
                        }
                        break;
                    // Execution reaches ELSE only after a true then-branch has run to its end, so
                    // the else-branch is skipped here. A false IF never arrives at this case,
                    // because its scan has already moved pc past the ELSE.
                    case OpcodeNames.ELSE: {
                        // skip to the matching EIF
                        boolean foundEnd = false;
                        // nesting counts the IFs opened inside the skipped branch, so that their
                        // EIFs do not end the skip early. IF ... EIF inside the branch goes 1, 2,
                        // 1 before the real EIF brings it to 0.
                        int nesting = 1;

                        while (pc <= program.end && !foundEnd) {
                            byte[] data = new byte[1];
                            skipInstruction(program, data);

                            if (data[0] == OpcodeNames.IF)
                                nesting++;
                            else if (data[0] == OpcodeNames.EIF && --nesting == 0)
                                foundEnd = true;
                        }
                        break;
                    }
                    case OpcodeNames.EIF:
                        // nop
                        break;
                    // With the stack 1 2 3 and 3 on top, ROLL leaves 2 3 1.
                    case OpcodeNames.ROLL:
                        roll();
                        break;
                    // SVTCA0 and SVTCA1 replace all three vectors and both kernels at once. Any
                    // direction set earlier by SPVTL, SPVFS or SFVTPV is lost.
                    case OpcodeNames.SVTCA0:
                        setVectorsToAxis(0);
                        break;
                    case OpcodeNames.SVTCA1:
                        setVectorsToAxis(1);
                        break;
                    // Pops two point numbers. The low bit of the opcode selects whether the vector
                    // runs along the line or perpendicular to it.
                    case OpcodeNames.SPVTL_0:
                        setProjectionVectorToLine(0);
                        break;
                    case OpcodeNames.SPVTL_1:
                        setProjectionVectorToLine(1);
                        break;
                    // The y component is on top, so it is popped before x. matrixJ and matrixM
                    // both take the pair; matrixI and both kernels stay as they were.
                    case OpcodeNames.SPVFS:
                        double y = state.stats.pop();
                        double x = state.stats.pop();

                        state.matrixJ.normalize(x, y);
                        state.matrixM.normalize(x, y);
                        break;
                    // GPV, get projection vector
                    case OpcodeNames.GPV:
                        // Pushes x first and y last, the reverse of the order SPVFS pops them. GPV
                        // followed by SPVFS therefore hands the same pair back to normalize.
                        state.stats.push(state.matrixJ.x);
                        state.stats.push(state.matrixJ.y);
                        break;
                    case OpcodeNames.SFVTPV:
                        setFvToPv();
                        break;
                    // Sets stepA to 1, the value roundValue checks before it adds its compensation
                    // argument. In this file, no other opcode writes stepA.
                    case OpcodeNames.RTG:
                        state.stepA = 1;
                        break;
                    // SRP0, SRP1 and SRP2 write state.rowCount, state.colCount and state.depth
                    // respectively. The move, IP and ALIGNRP helpers read these as reference
                    // points, and several of them overwrite rowCount and colCount afterwards.
                    case OpcodeNames.SRP0:
                        state.rowCount = ObjectConverter.toInt32(state.stats.pop(), OPERPrecision);
                        break;
                    case OpcodeNames.SRP1:
                        state.colCount = ObjectConverter.toInt32(state.stats.pop(), OPERPrecision);
                        break;
                    case OpcodeNames.SRP2:
                        state.depth = ObjectConverter.toInt32(state.stats.pop(), OPERPrecision);
                        break;
                    // The popped value is stored as it is, without conversion to an int.
                    case OpcodeNames.SCVTCI:
                        state.scale = state.stats.pop();
                        break;
                    case OpcodeNames.DUP:
                        double topItem = state.stats.pop();
                        state.stats.push(topItem);
                        state.stats.push(topItem);
                        break;
                    case OpcodeNames.POP:
                        state.stats.pop();
                        break;
                    // item1 was on top. Pushing it first leaves item2 on top, so a stack 1 2
                    // becomes 2 1.
                    case OpcodeNames.SWAP:
                        double item1 = state.stats.pop();
                        double item2 = state.stats.pop();

                        state.stats.push(item1);
                        state.stats.push(item2);
                        break;
                    // Pops a count n and pushes a copy of an entry further down. See copyIndexed
                    // for how the entry is located.
                    case OpcodeNames.CINDEX:
                        copyIndexed();
                        break;
                    // MDAP1 rounds the point's current value; MDAP0 passes a zero move. Both make
                    // the point reference points 0 and 1.
                    case OpcodeNames.MDAP0:
                        moveDirectAbsPoint(0);
                        break;
                    case OpcodeNames.MDAP1:
                        moveDirectAbsPoint(1);
                        break;
                    // IUP_0 works on y coordinates and IUP_1 on x coordinates. The flag array that
                    // marks the touched points differs between the two.
                    case OpcodeNames.IUP_0:
                        interpolateUntouched(0);
                        break;
                    case OpcodeNames.IUP_1:
                        interpolateUntouched(1);
                        break;
                    // Consumes state.stepC point numbers and resets stepC to 1.
                    case OpcodeNames.IP:
                        interpolatePoints();
                        break;
                    // MSIRP_1 also makes the moved point the new reference point 0; MSIRP_0 leaves
                    // it unchanged.
                    case OpcodeNames.MSIRP_0:
                        moveStackIndirectRelPoint(0);
                        break;
                    case OpcodeNames.MSIRP_1:
                        moveStackIndirectRelPoint(1);
                        break;
                    // Consumes state.stepC point numbers and resets stepC to 1, like IP.
                    case OpcodeNames.ALIGNRP:
                        alignRelativePoint();
                        break;
                    // ROUND1 to ROUND4 pass 1 to 4, which roundOp maps to state.coeffs[0] through
                    // state.coeffs[3].
                    case OpcodeNames.ROUND1:
                        roundOp(1);
                        break;
                    case OpcodeNames.ROUND2:
                        roundOp(2);
                        break;
                    case OpcodeNames.ROUND3:
                        roundOp(3);
                        break;
                    case OpcodeNames.ROUND4:
                        roundOp(4);
                        break;
                    // Each comparison pops two ints and pushes 1.0 or 0.0. The top entry is the
                    // right-hand side: pushing 3 and then 5 and running LT pushes 1.0.
                    case OpcodeNames.LT:
                        lessThan();
                        break;
                    case OpcodeNames.LTEQ:
                        lessThanOrEqual();
                        break;
                    case OpcodeNames.GT:
                        greaterThan();
                        break;
                    case OpcodeNames.GTEQ:
                        greaterThanOrEqual();
                        break;
                    case OpcodeNames.EQ:
                        equal();
                        break;
                    case OpcodeNames.NEQ:
                        notEqual();
                        break;
                    // The value is divided by 64 and turned into an int by roundValue with a zero
                    // compensation, then tested with %. A result of 3 gives 3 % 2 = 1, so ODD
                    // pushes 1.0. A negative odd result gives -1, which is also not 0, so it
                    // counts as odd too.
                    case OpcodeNames.ODD:
                        double value = state.stats.pop();
                        if (roundValue(value / 64, 0) % 2 == 0)
                            state.stats.push(0.0);
                        else
                            state.stats.push(1.0);
                        break;
                    // Uses the same test as ODD with the two results swapped: a converted value of
                    // 4 pushes 1.0, and one of 3 pushes 0.0.
                    case OpcodeNames.EVEN:
                        value = state.stats.pop();
                        if (roundValue(value / 64, 0) % 2 == 0)
                            state.stats.push(1.0);
                        else
                            state.stats.push(0.0);
                        break;
                    // MIAP, move indirect absolute point
                    case OpcodeNames.MIAP0:
                        moveIndirectAbsPoint(0);
                        break;
                    case OpcodeNames.MIAP1:
                        moveIndirectAbsPoint(1);
                        break;
                    // The low five bits of the opcode are passed as flags. 0x10 makes the moved
                    // point reference point 0, 8 applies the minimum distance, 4 rounds, and the
                    // low two bits pick a coefficient. MIRP_13 passes 13 = 8 + 4 + 1: minimum
                    // distance, rounding, and coeffs[1].
                    case OpcodeNames.MIRP_0:
                        moveIndirectRelPoint(0);
                        break;
                    case OpcodeNames.MIRP_1:
                        moveIndirectRelPoint(1);
                        break;
                    case OpcodeNames.MIRP_2:
                        moveIndirectRelPoint(2);
                        break;
                    case OpcodeNames.MIRP_3:
                        moveIndirectRelPoint(3);
                        break;
                    case OpcodeNames.MIRP_4:
                        moveIndirectRelPoint(4);
                        break;
                    case OpcodeNames.MIRP_5:
                        moveIndirectRelPoint(5);
                        break;
                    case OpcodeNames.MIRP_6:
                        moveIndirectRelPoint(6);
                        break;
                    case OpcodeNames.MIRP_7:
                        moveIndirectRelPoint(7);
                        break;
                    case OpcodeNames.MIRP_8:
                        moveIndirectRelPoint(8);
                        break;
                    case OpcodeNames.MIRP_9:
                        moveIndirectRelPoint(9);
                        break;
                    case OpcodeNames.MIRP_10:
                        moveIndirectRelPoint(10);
                        break;
                    case OpcodeNames.MIRP_11:
                        moveIndirectRelPoint(11);
                        break;
                    case OpcodeNames.MIRP_12:
                        moveIndirectRelPoint(12);
                        break;
                    case OpcodeNames.MIRP_13:
                        moveIndirectRelPoint(13);
                        break;
                    case OpcodeNames.MIRP_14:
                        moveIndirectRelPoint(14);
                        break;
                    case OpcodeNames.MIRP_15:
                        moveIndirectRelPoint(15);
                        break;
                    case OpcodeNames.MIRP_16:
                        moveIndirectRelPoint(16);
                        break;
                    case OpcodeNames.MIRP_17:
                        moveIndirectRelPoint(17);
                        break;
                    case OpcodeNames.MIRP_18:
                        moveIndirectRelPoint(18);
                        break;
                    case OpcodeNames.MIRP_19:
                        moveIndirectRelPoint(19);
                        break;
                    case OpcodeNames.MIRP_20:
                        moveIndirectRelPoint(20);
                        break;
                    case OpcodeNames.MIRP_21:
                        moveIndirectRelPoint(21);
                        break;
                    case OpcodeNames.MIRP_22:
                        moveIndirectRelPoint(22);
                        break;
                    case OpcodeNames.MIRP_23:
                        moveIndirectRelPoint(23);
                        break;
                    case OpcodeNames.MIRP_24:
                        moveIndirectRelPoint(24);
                        break;
                    case OpcodeNames.MIRP_25:
                        moveIndirectRelPoint(25);
                        break;
                    case OpcodeNames.MIRP_26:
                        moveIndirectRelPoint(26);
                        break;
                    case OpcodeNames.MIRP_27:
                        moveIndirectRelPoint(27);
                        break;
                    case OpcodeNames.MIRP_28:
                        moveIndirectRelPoint(28);
                        break;
                    case OpcodeNames.MIRP_29:
                        moveIndirectRelPoint(29);
                        break;
                    case OpcodeNames.MIRP_30:
                        moveIndirectRelPoint(30);
                        break;
                    case OpcodeNames.MIRP_31:
                        moveIndirectRelPoint(31);
                        break;
                    // Uses the same flag layout as MIRP. The distance is measured from the point
                    // arrays rather than read from the control value table.
                    case OpcodeNames.MDRP_0:
                        moveDirectRelPointOrIndirect(0);
                        break;
                    case OpcodeNames.MDRP_1:
                        moveDirectRelPointOrIndirect(1);
                        break;
                    case OpcodeNames.MDRP_2:
                        moveDirectRelPointOrIndirect(2);
                        break;
                    case OpcodeNames.MDRP_3:
                        moveDirectRelPointOrIndirect(3);
                        break;
                    case OpcodeNames.MDRP_4:
                        moveDirectRelPointOrIndirect(4);
                        break;
                    case OpcodeNames.MDRP_5:
                        moveDirectRelPointOrIndirect(5);
                        break;
                    case OpcodeNames.MDRP_6:
                        moveDirectRelPointOrIndirect(6);
                        break;
                    case OpcodeNames.MDRP_7:
                        moveDirectRelPointOrIndirect(7);
                        break;
                    case OpcodeNames.MDRP_8:
                        moveDirectRelPointOrIndirect(8);
                        break;
                    case OpcodeNames.MDRP_9:
                        moveDirectRelPointOrIndirect(9);
                        break;
                    case OpcodeNames.MDRP_10:
                        moveDirectRelPointOrIndirect(10);
                        break;
                    case OpcodeNames.MDRP_11:
                        moveDirectRelPointOrIndirect(11);
                        break;
                    case OpcodeNames.MDRP_12:
                        moveDirectRelPointOrIndirect(12);
                        break;
                    case OpcodeNames.MDRP_13:
                        moveDirectRelPointOrIndirect(13);
                        break;
                    case OpcodeNames.MDRP_14:
                        moveDirectRelPointOrIndirect(14);
                        break;
                    case OpcodeNames.MDRP_15:
                        moveDirectRelPointOrIndirect(15);
                        break;
                    case OpcodeNames.MDRP_16:
                        moveDirectRelPointOrIndirect(16);
                        break;
                    case OpcodeNames.MDRP_17:
                        moveDirectRelPointOrIndirect(17);
                        break;
                    case OpcodeNames.MDRP_18:
                        moveDirectRelPointOrIndirect(18);
                        break;
                    case OpcodeNames.MDRP_19:
                        moveDirectRelPointOrIndirect(19);
                        break;
                    case OpcodeNames.MDRP_20:
                        moveDirectRelPointOrIndirect(20);
                        break;
                    case OpcodeNames.MDRP_21:
                        moveDirectRelPointOrIndirect(21);
                        break;
                    case OpcodeNames.MDRP_22:
                        moveDirectRelPointOrIndirect(22);
                        break;
                    case OpcodeNames.MDRP_23:
                        moveDirectRelPointOrIndirect(23);
                        break;
                    case OpcodeNames.MDRP_24:
                        moveDirectRelPointOrIndirect(24);
                        break;
                    case OpcodeNames.MDRP_25:
                        moveDirectRelPointOrIndirect(25);
                        break;
                    case OpcodeNames.MDRP_26:
                        moveDirectRelPointOrIndirect(26);
                        break;
                    case OpcodeNames.MDRP_27:
                        moveDirectRelPointOrIndirect(27);
                        break;
                    case OpcodeNames.MDRP_28:
                        moveDirectRelPointOrIndirect(28);
                        break;
                    case OpcodeNames.MDRP_29:
                        moveDirectRelPointOrIndirect(29);
                        break;
                    case OpcodeNames.MDRP_30:
                        moveDirectRelPointOrIndirect(30);
                        break;
                    case OpcodeNames.MDRP_31:
                        moveDirectRelPointOrIndirect(31);
                        break;
                    // WCVTP divides the popped value by 64 before storing it; WCVTF stores it
                    // unscaled.
                    case OpcodeNames.WCVTP:
                        writeCvtPixels();
                        break;
                    case OpcodeNames.WS:
                        writeStore();
                        break;
                    // The stored item is cast to Integer. Any other type in the cell makes the
                    // cast throw ClassCastException, which execute does not catch.
                    case OpcodeNames.RS: {
                        int storeCell = ObjectConverter.toInt32(state.stats.pop(), OPERPrecision);
                        state.stats.push(((Integer) state.accumulator.getItem(storeCell)).intValue());
                        break;
                    }
                    case OpcodeNames.WCVTF:
                        writeCvtFunits();
                        break;
                    // The table entry is multiplied by 64, the inverse of the division in
                    // writeCvtPixels. A cell holding 2 is pushed as 128.
                    case OpcodeNames.RCVT:
                        int ix = ObjectConverter.toInt32(state.stats.pop(), OPERPrecision);
                        // (1/64 pixel multiply)
                        double GRID = 64;
                        state.stats.push(font.owner.postTable.getValue(ix) * GRID);
                        break;
                    // Pops a value and a point and sets the point from the copy-array position;
                    // see setCoordinateFromStack.
                    case OpcodeNames.SCFS:
                        setCoordinateFromStack();
                        break;
                    // MD_1 measures on the copy arrays and MD_0 on the source arrays. Either way
                    // the result is pushed times 64.
                    case OpcodeNames.MD_0:
                        measureDistance(0);
                        break;
                    case OpcodeNames.MD_1:
                        measureDistance(1);
                        break;
                    // b was pushed before a, so SUB pushes b - a: pushing 10 and then 3 leaves 7.
                    // ADD is symmetric and the order does not matter there.
                    case OpcodeNames.ADD:
                        double a = state.stats.pop();
                        double b = state.stats.pop();
                        state.stats.push(b + a);
                        break;
                    case OpcodeNames.SUB:
                        a = state.stats.pop();
                        b = state.stats.pop();
                        state.stats.push(b - a);
                        break;
                    // Operands are in 64ths, so the quotient is multiplied back by 64: b = 128 and
                    // a = 64 give 2 * 64 = 128. The division is done in doubles, so a zero divisor
                    // yields an infinity or NaN rather than an exception.
                    case OpcodeNames.DIV:
                        a = state.stats.pop();
                        b = state.stats.pop();
                        state.stats.push((b / a) * 64);
                        break;
                    // The product of two 64ths-scaled values carries the scale twice, so it is
                    // divided by 64 once: 128 * 64 / 64 = 128.
                    case OpcodeNames.MUL:
                        a = state.stats.pop();
                        b = state.stats.pop();
                        state.stats.push((b * a) / 64);
                        break;
                    case OpcodeNames.ABS:
                        a = state.stats.pop();
                        state.stats.push(ValueConverter.absDouble(a));
                        break;
                    case OpcodeNames.NEG:
                        a = state.stats.pop();
                        state.stats.push(-a);
                        break;
                    // Only the low byte counts. 0x1FF masks to 255 and sets dirty, 0 clears it,
                    // and any other value, such as 0x80, leaves dirty as it was.
                    case OpcodeNames.SCANCTRL:
                        int arg = ObjectConverter.toInt32(state.stats.pop(), OPERPrecision) & 0x00ff;
                        if (arg == 255)
                            state.dirty = true;
                        else if (arg == 0)
                            state.dirty = false;
                        break;
                    case OpcodeNames.SCANTYPE:
                        // The popped value is stored in state.count after int conversion; no range
                        // is checked.
                        state.count = ObjectConverter.toInt32(state.stats.pop(), OPERPrecision);
                        break;
                    // unitsPerEm is cast to int before it is multiplied by 64, so a value of 2048
                    // pushes 131072.
                    case OpcodeNames.MPPEM:
                        state.stats.push((int) font.owner.horizontalMetrics.unitsPerEm * 64);
                        break;
                    // Opcodes with no case, IDEF among them, throw NotSupportedException. The
                    // message names the opcode through EnumFormatter, which relies on the
                    // registration in OpcodeNames.
                    default:
                        String message = "oper" + "\u0430" + "tion " + "0x{0:x}" + " is not supported";
                        throw new NotSupportedException(StringUtils.format(message, EnumFormatter.formatEnum(OpcodeNames.class, instruction)));
                }
            }
        } catch (GlyphImportException e) {
            // a malformed function definition ends the program
        }
    }

    /**
     * Pops the function number and asks font.owner.verticalMetrics.load().nodeAt for the matching
     * byte range. That range runs in a new interpreter over the same font and state, so the callee
     * works on this stack and these reference points. A number for which nodeAt returns null is
     * skipped without an error. The callee's ENDF returns from its own execute, and this
     * interpreter then continues at its own pc.
     */
    public final void callFunction() {
        int callIndex = Calculations.popInt(state.stats, OPERPrecision);
        ByteRange nodeAt = font.owner.verticalMetrics.load().nodeAt(callIndex);
        if (nodeAt != null) {
            (new TtfInterpreter(nodeAt, font, state)).execute();
        }
    }

    /**
     * Axis 0 normalizes matrixI, matrixJ and matrixM to (0, 1) and installs ValueAdjuster kernels.
     * Axis 1 uses (1, 0) and IdentityInterpolator kernels. Both kernelK and kernelL are replaced,
     * so a ScaledTransform left by SPVTL or SFVTPV is dropped. Any other axis value changes
     * nothing.
     */
    public final void setVectorsToAxis(int axis) {
        switch (axis) {
            case 0:
                state.matrixI.normalize(0, 1);
                state.matrixJ.normalize(0, 1);
                state.matrixM.normalize(0, 1);

                state.kernelK = new ValueAdjuster();
                state.kernelL = new ValueAdjuster();
                break;
            case 1:
                // <Set vectors to X Axis>
                state.matrixI.normalize(1, 0);
                state.matrixJ.normalize(1, 0);
                state.matrixM.normalize(1, 0);

                state.kernelK = new IdentityInterpolator();
                state.kernelL = new IdentityInterpolator();
                break;
        }
    }

    /**
     * Pops p1 from the top and p2 beneath it, then forms the difference p2 minus p1, reading p2
     * through state.axisX and p1 through state.axisW. Axis 0 uses that vector as it is. Axis 1
     * turns it a quarter turn to (-dy, dx), which is perpendicular to the line. With p1 at (0, 0)
     * and p2 at (3, 4), the pairs are (3, 4) and (-4, 3). Only kernelK is rebuilt, from matrixJ;
     * kernelL and matrixI keep their values.
     */
    public final void setProjectionVectorToLine(int axis) {
        int p1 = Calculations.popInt(state.stats, OPERPrecision);
        int p2 = Calculations.popInt(state.stats, OPERPrecision);

        double valueW = state.axisX.source.xCoords[p2] - state.axisW.source.xCoords[p1];
        double valueV = state.axisX.source.yCoords[p2] - state.axisW.source.yCoords[p1];

        switch (axis) {
            case 0:
                state.matrixJ.normalize(valueW, valueV);
                state.matrixM.normalize(valueW, valueV);
                state.kernelK = new ScaledTransform(state.matrixJ);
                break;
            case 1:
                // <Set projection vector from line>
                state.matrixJ.normalize(-valueV, valueW);
                state.matrixM.normalize(-valueV, valueW);
                state.kernelK = new ScaledTransform(state.matrixJ);
                break;
        }
    }

    /**
     * Copies the projection vector matrixJ into matrixI and picks kernelL to match. A zero y gives
     * IdentityInterpolator and a zero x gives ValueAdjuster, the same kernels setVectorsToAxis
     * uses for the x and y axes. Any other direction gets a ScaledTransform over matrixI.
     */
    public final void setFvToPv() {
        state.matrixI.normalize(state.matrixJ.x, state.matrixJ.y);

        // The test reads matrixI after normalize has run, so it sees the normalized components.
        // When both components are zero, y == 0 selects IdentityInterpolator.
        if (state.matrixI.x == 0 || state.matrixI.y == 0)
            state.kernelL = state.matrixI.y == 0 ? new IdentityInterpolator() : (Interpolator) new ValueAdjuster();
        else {
            state.kernelL = new ScaledTransform(state.matrixI);
        }
    }

    /**
     * Reads from + 1 unsigned bytes starting at pc, so PUSHB_2 pushes three values of 0 to 255.
     * Reading stops at program.end without an error and leaves pc just past the range.
     */
    public final void pushBytes(int from) {
        // The pre-increment turns the opcode's low bits into a count, so a from of 0 still pushes
        // one byte.
        ++from;
        while (from-- > 0) {
            if (pc <= program.end)
                state.stats.push(program.bytes[pc++] & 0x00ff);
            else
                break;
        }
    }

    /**
     * from becomes the number of bytes to read: PUSHW_1 gives (1 + 1) * 2 = 4 bytes, which is two
     * words. Each word is high byte first and unsigned, so 0x01 0x02 pushes 258.
     */
    public final void pushWords(int from) {
        from = (from + 1) * 2;
        while (from > 0) {
            if (pc <= program.end) {
                state.stats.push(((((program.bytes[pc++] & 0x00ff) << 8) + (program.bytes[pc++] & 0x00ff))));
                from -= 2;
            } else
                break;
        }
    }

    /**
     * Reads one unsigned count byte, then that many big-endian unsigned words. The test against
     * program.end - 1 stops before a word whose second byte would lie outside the range. With a
     * count of 3 and five bytes left, two words are pushed.
     */
    public final void pushStreamWords() {
        // the count is an unsigned byte
        byte numBytesW = program.bytes[pc++];

        // The count is decremented as a byte and masked on each test, so counts above 127 run
        // their full length, as in NPUSHB.
        while ((numBytesW & 0xff) > 0) {
            if (pc <= program.end - 1)
                state.stats.push(((((program.bytes[pc++] & 0x000000ff) << 8) + (program.bytes[pc++] & 0x000000ff))));
            else
                break;
            numBytesW--;
        }
    }

    /**
     * Moves pc past the instruction at pc and reports its opcode through opcode[0], a one-element
     * array used as an out parameter. Push instructions also skip their operand bytes; every other
     * opcode is taken as one byte long. The IF, ELSE and FDEF scans use this to walk a branch or
     * body without running it.
     */
    public final void skipInstruction(ByteRange range, byte[] opcode) {
        int current = pc;
        int next = current + 1;
        pc = next;
        opcode[0] = range.bytes[current];
        byte instruction = opcode[0];

        // the counts of NPUSHB and NPUSHW are read from the running program
        if (instruction == OpcodeNames.NPUSHB) {
            // NPUSHB at offset 10 with a count of 3 moves pc to 12 + 3 = 15, covering the opcode,
            // the count byte and three data bytes.
            pc = next + 1;
            pc += program.bytes[next] & 0xff;
            return;
        }
        if (instruction == OpcodeNames.NPUSHW) {
            // Each word is two bytes, so NPUSHW at offset 10 with a count of 2 moves pc to 12 + 4
            // = 16.
            pc = next + 1;
            pc += (program.bytes[next] & 0xff) * 2;
            return;
        }

        switch (instruction) {
            // PUSHB_n skips n + 1 operand bytes and PUSHW_n skips 2 * (n + 1); PUSHB_0 at offset
            // 10 leaves pc at 12.
            case OpcodeNames.PUSHB_0:
                pc = next + 1;
                return;
            case OpcodeNames.PUSHB_1:
                pc = next + 2;
                return;
            case OpcodeNames.PUSHB_2:
                pc = next + 3;
                return;
            case OpcodeNames.PUSHB_3:
                pc = next + 4;
                return;
            case OpcodeNames.PUSHB_4:
                pc = next + 5;
                return;
            case OpcodeNames.PUSHB_5:
                pc = next + 6;
                return;
            case OpcodeNames.PUSHB_6:
                pc = next + 7;
                return;
            case OpcodeNames.PUSHB_7:
                pc = next + 8;
                return;
            case OpcodeNames.PUSHW_0:
                pc = next + 2;
                return;
            case OpcodeNames.PUSHW_1:
                pc = next + 4;
                return;
            case OpcodeNames.PUSHW_2:
                pc = next + 6;
                return;
            case OpcodeNames.PUSHW_3:
                pc = next + 8;
                return;
            case OpcodeNames.PUSHW_4:
                pc = next + 10;
                return;
            case OpcodeNames.PUSHW_5:
                pc = next + 12;
                return;
            case OpcodeNames.PUSHW_6:
                pc = next + 14;
                return;
            case OpcodeNames.PUSHW_7:
                pc = next + 16;
                return;
            // Every other opcode, including the IF, ELSE, EIF, FDEF, IDEF and ENDF that the
            // callers look for, is treated as a single byte.
            default:
                return;
        }
    }

    /**
     * Pops the function id and scans from pc to the next ENDF, storing the bytes from the first
     * body byte up to and including ENDF under that id. endAt trails one instruction behind pc, so
     * when ENDF is seen it holds ENDF's own offset. FDEF at 10 followed by DUP, POP and ENDF
     * stores the range 11 to 13 and leaves pc at 14. Because execute treats the end as inclusive,
     * running the stored body finishes on its ENDF.
     */
    public final void defineFunction() {
        int id = Calculations.popInt(state.stats, OPERPrecision);
        int startFrom = pc;
        int endAt = startFrom;

        boolean endFound = false;

        // If no ENDF follows, the scan runs to program.end and nothing is stored. execute's loop
        // then ends because pc is past the range.
        while (pc <= program.end && !endFound) {
            byte[] data = new byte[1];
            skipInstruction(program, data);

            // definitions may not be nested
            if (data[0] == OpcodeNames.IDEF || data[0] == OpcodeNames.FDEF) {
                // execute catches this exception and ends the whole program quietly, so every
                // instruction after the nested definition is skipped.
                throw new GlyphImportException();
            }

            if (data[0] == OpcodeNames.ENDF) {
                functions.insert(id, new ByteRange(program.bytes, startFrom, endAt), true);
                endFound = true;
            }
            endAt = pc;
        }
    }

    /**
     * Pops a point number. With flags 1, it computes the point's kernelK value in the source
     * arrays and passes the rounding shift to kernelL.apply: if roundValue turns a current 2.3
     * into 2, the shift is -0.3. Without rounding, a shift of 0 is still applied. Afterwards
     * state.rowCount and state.colCount both name this point.
     */
    public final void moveDirectAbsPoint(int flags) {
        int pointIndex = Calculations.popInt(state.stats, OPERPrecision);
        double shift;

        if (flags != 1) {
            shift = 0.0;
        } else {
            double current = state.kernelK.interpolate(state.axisV.source.xCoords[pointIndex],
                    state.axisV.source.yCoords[pointIndex]);
            // roundValue adds coeffs[0] only while stepA is 1, so before RTG runs the shift is the
            // plain int conversion minus the current value.
            shift = roundValue(current, state.coeffs[0]) - current;
        }

        state.kernelL.apply(state.axisV.source, pointIndex, shift);

        state.rowCount = pointIndex;
        state.colCount = pointIndex;
    }

    /**
     * Pops a control value index from the top and the point number beneath it. kernelL.apply then
     * receives the gap between the table entry and the point's kernelK value: an entry of 120 and
     * a current value of 100 apply 20. Flag 1 rounds the entry with coeffs[0] first. The entry is
     * used as read, without the factor of 64 that RCVT applies. Afterwards rowCount and colCount
     * both name the point.
     */
    public final void moveIndirectAbsPoint(int flags) {
        double f = state.scale;
        int storeIndex = Calculations.popInt(state.stats, OPERPrecision);
        int pointIndex = Calculations.popInt(state.stats, OPERPrecision);

        // The entry is held in an int, so rounding at 783 works on an int as well.
        int distance = font.owner.postTable.getValue(storeIndex);
        double value1 = state.kernelK.interpolate(state.axisV.source.xCoords[pointIndex],
                state.axisV.source.yCoords[pointIndex]);

        if (flags == 1)
            distance = roundValue(distance, state.coeffs[0]);

        state.kernelL.apply(state.axisV.source, pointIndex, distance - value1);

        state.rowCount = pointIndex;
        state.colCount = pointIndex;
    }

    /**
     * Pops a control value index and a point, takes the table entry as the wanted distance from
     * the point in state.rowCount, and applies the gap between that and the current distance. The
     * distance passes through the cut-in test, an optional sign flip, rounding or int conversion,
     * and the minimum-distance clamp, in that order. Afterwards colCount takes the old rowCount
     * and depth names the moved point. rowCount follows it only when flag 0x10 is set.
     */
    public final void moveIndirectRelPoint(int flags) {
        int storeIndex = Calculations.popInt(state.stats, OPERPrecision);
        int pointIndex = Calculations.popInt(state.stats, OPERPrecision);
        double distance = font.owner.postTable.getValue(storeIndex);

        boolean withinCutIn = false;

        // Cut-in example: with lastX 64 and lastY 16, a table distance of 70 lies within 16 of 64
        // and becomes 64. A distance of -70 is 134 away from 64 and keeps its value.
        if (isWithinCutIn(distance))
            withinCutIn = true;

        if (withinCutIn) {
            if (distance >= 0)
                distance = state.lastX;
            else
                distance = -state.lastX;
        }

        // value1 measures from reference point 0 to the point in the source arrays, and value2
        // measures the same pair in the copy arrays. value1 sets the size of the move; value2
        // decides the signs below.
        double value1 = state.kernelK.interpolate(
                state.axisW.source.xCoords[pointIndex] - state.axisV.source.xCoords[state.rowCount],
                state.axisW.source.yCoords[pointIndex] - state.axisV.source.yCoords[state.rowCount]);
        double value2 = state.kernelK.interpolate(
                state.axisW.copy.xCoords[pointIndex] - state.axisV.copy.xCoords[state.rowCount],
                state.axisW.copy.yCoords[pointIndex] - state.axisV.copy.yCoords[state.rowCount]);

        // When state.ready is set and the copy-array distance is nonzero, a table distance whose
        // sign disagrees with it is negated. For example, 64 becomes -64 when value2 is -30.
        if (state.ready && value2 != 0 &&
                (value2 < 0 && distance > 0 ||
                        value2 > 0 && distance < 0)) {
            distance = -distance;
        }

        double desired;

        // flags & 4 rounds with coeffs[flags & 3]. Without it, the distance goes through
        // ObjectConverter.toInt32 alone.
        if ((flags & 4) != 0)
            desired = roundValue(distance, state.coeffs[flags & 3]);
        else {
            double c = state.coeffs[flags & 3];
            desired = ObjectConverter.toInt32(distance, OPERPrecision);
        }

        // The minimum distance state.modeQ takes its sign from value2. With modeQ 64, a desired 20
        // becomes 64 when value2 >= 0, and a desired -20 becomes -64 when value2 < 0.
        if ((flags & 8) != 0) {
            if (value2 >= 0) {
                if (desired < state.modeQ) desired = state.modeQ;
            } else {
                if (desired > -state.modeQ) desired = -state.modeQ;
            }
        }

        // The amount applied is desired - value1, the gap between the wanted distance and the
        // current source-array distance in kernelK terms.
        state.kernelL.apply(state.axisW.source, pointIndex, desired - value1);

        // colCount takes rowCount before rowCount may change at 843, so colCount keeps the
        // reference that was just used.
        state.colCount = state.rowCount;

        if ((flags & 0x10) != 0) state.rowCount = pointIndex;

        state.depth = pointIndex;
    }

    /**
     * Pops one point and keeps the distance it has from reference point 0 in the copy arrays,
     * after cut-in, rounding and the minimum distance have adjusted it. The distance is measured
     * on the copy arrays, but the amount applied is computed against the source arrays, so value1
     * is measured twice. Afterwards colCount takes the old rowCount and depth names the point.
     * rowCount follows it only when flag 0x10 is set.
     */
    public final void moveDirectRelPointOrIndirect(int flags) {
        int arg = Calculations.popInt(state.stats, OPERPrecision);

        double value1 = state.kernelK.interpolate(
                state.axisW.copy.xCoords[arg] - state.axisV.copy.xCoords[state.rowCount],
                state.axisW.copy.yCoords[arg] - state.axisV.copy.yCoords[state.rowCount]);

        // This one-element array holds the distance as it is adjusted; it starts equal to the
        // measured copy-array distance.
        double[] value2 = new double[]{
                value1
        };

        // Cut-in example: with lastX 64 and lastY 16, a measured 58 lies within range and becomes
        // 64, while 100 keeps its value.
        if (isWithinCutIn(value2[0])) {
            double distance = state.lastX;

            if (value2[0] >= 0)
                value2[0] = distance;
            else
                value2[0] = -distance;
        }

        int value3 = 0;

        // MDRP_6 has 4 + 2 set, so the distance is rounded with coeffs[2]. MDRP_0 to MDRP_3 only
        // convert it to an int.
        if ((flags & 4) != 0)
            value3 = roundValue(value2[0], state.coeffs[flags & 3]);
        else {
            double c = state.coeffs[flags & 3];
            value3 = ObjectConverter.toInt32(value2[0], OPERPrecision);
        }

        // Here the clamp takes its sign from the measured distance itself. With MDRP_8 and modeQ
        // 64, a distance of -10 becomes -64.
        if ((flags & 8) != 0) {
            if (value2[0] >= 0) {
                // keep the minimum distance
                if (value3 < state.modeQ)
                    value3 = state.modeQ;
            } else {
                // keep the minimum distance
                if (value3 > -state.modeQ)
                    value3 = -state.modeQ;
            }
        }

        // value1 is reused for the current source-array distance, which is the quantity the
        // applied amount corrects.
        value1 = state.kernelK.interpolate(
                state.axisW.source.xCoords[arg] - state.axisV.source.xCoords[state.rowCount],
                state.axisW.source.yCoords[arg] - state.axisV.source.yCoords[state.rowCount]);

        state.kernelL.apply(state.axisW.source, arg, value3 - value1);

        // colCount must take rowCount before rowCount can change at 898.
        state.colCount = state.rowCount;
        state.depth = arg;

        if ((flags & 0x10) != 0)
            state.rowCount = arg;
    }

    /**
     * Pops a distance in 64ths from the top and a point number beneath it. It applies the gap
     * between that distance and the point's current source-array distance from reference point 0:
     * 128 means 2.0, so a current 0.5 gives 1.5. The distance is popped as an int, so any fraction
     * of a 64th is gone before the division. Flag 1 makes the point the new rowCount; colCount and
     * depth are updated as in the other relative moves.
     */
    public final void moveStackIndirectRelPoint(int flags) {
        int distance = Calculations.popInt(state.stats, OPERPrecision);
        int pointIndex = Calculations.popInt(state.stats, OPERPrecision);

        double value1 = state.kernelK.interpolate(
                state.axisW.source.xCoords[pointIndex] - state.axisV.source.xCoords[state.rowCount],
                state.axisW.source.yCoords[pointIndex] - state.axisV.source.yCoords[state.rowCount]);

        // Dividing by 64.0 keeps the result a double. Integer division would turn 100 into 1
        // rather than 1.5625.
        state.kernelL.apply(state.axisW.source, pointIndex, distance / 64.0 - value1);

        state.colCount = state.rowCount;
        state.depth = pointIndex;

        if ((flags & 1) != 0)
            state.rowCount = pointIndex;
    }

    /**
     * Pops a value in 64ths and then a point. The point's kernelK value is read from the copy
     * arrays of state.axisX, and (dist / 64) minus that value is applied to the source arrays. A
     * popped 192 asks for 3.0.
     */
    public final void setCoordinateFromStack() {
        double dist = state.stats.pop();
        int point = Calculations.popInt(state.stats, OPERPrecision);

        double value1 = state.kernelK.interpolate(
                state.axisX.copy.xCoords[point],
                state.axisX.copy.yCoords[point]);

        state.kernelL.apply(state.axisX.source, point, (dist / 64) - value1);
    }

    /**
     * Walks each contour and moves the points between touched points along one axis. Axis 1 works
     * on x using source.closedFlags, and axis 0 works on y using source.smoothFlags. A gap between
     * two consecutive touched points goes to segment with those two points as references. The
     * points before the first and after the last touched point go to segment with the first and
     * last as references. A contour with one touched point is shifted as a whole, and a contour
     * with none is left alone. Positions in state.axisX.copy act as the reference positions, and
     * state.axisX.source is written.
     */
    public final void interpolateUntouched(int axis) {
        GlyphData2 source = state.axisX.source;
        GlyphData2 target = state.axisX.copy;

        boolean[] touchFlags = axis == 1 ? source.closedFlags : source.smoothFlags;

        // contourStart is the first point of the current contour, one past the previous contour's
        // end index.
        int contourStart = 0;
        int contour = 0;
        // The contour count comes from flagCount of the source arrays. contourEnds must hold at
        // least that many entries, or the read below throws.
        while (contour < state.axisX.source.flagCount) {
            // End indices are read as unsigned 16-bit values, so 0xFFFF means 65535 rather than
            // -1.
            int contourEndIndex = source.contourEnds[contour] & 0xffff;

            int searchFrom = contourStart;
            int firstTouched = -1;
            int previousTouched = -1;
            int lastTouched = -1;

            // Each turn finds the next touched point. continue keeps the search going, and the
            // break at the bottom ends the contour once no touched point is left.
            while (true) {
                // find the next touched point of the contour
                int touched = -1;
                for (int index = searchFrom; index <= contourEndIndex; index++) {
                    if (touchFlags[index]) {
                        touched = index;
                        break;
                    }
                }

                // Example: for a contour of points 0 to 9 with 2 and 6 touched, finding 6 calls
                // segment for 3 to 5. The wrap-around step then handles 0 to 1 and 7 to 9.
                if (touched != -1) {
                    if (firstTouched == -1) firstTouched = touched;

                    // interpolate the untouched points between two touched neighbours
                    if (previousTouched != -1 && (touched - previousTouched - 1) > 0)
                        segment(axis, target, source,
                                previousTouched, touched,
                                previousTouched + 1, touched - 1);

                    // The search resumes after the touched point, so each point is found once.
                    searchFrom = touched + 1;
                    previousTouched = touched;
                    lastTouched = previousTouched;
                    continue;
                }

                // interpolate the points around the first and the last touched point
                if (firstTouched != -1 && lastTouched != -1) {
                    // first and last differ only when at least two points of the contour are
                    // touched.
                    if (firstTouched != lastTouched) {
                        if (contourStart != firstTouched)
                            segment(axis, target, source,
                                    firstTouched, lastTouched,
                                    contourStart, firstTouched - 1);

                        if (contourEndIndex != lastTouched)
                            segment(axis, target, source,
                                    firstTouched, lastTouched,
                                    lastTouched + 1, contourEndIndex);
                    } else {
                        // shift entire contour
                        double originalTouchedValue = axis == 1 ?
                                target.xCoords[previousTouched] :
                                target.yCoords[previousTouched];
                        double adjustedTouchedValue = axis == 1 ?
                                source.xCoords[previousTouched] :
                                source.yCoords[previousTouched];
                        double differenceAdjustment = adjustedTouchedValue - originalTouchedValue;

                        // Every point except the touched one is moved by that point's
                        // displacement. A touched y of 100 in the copy and 110 in the source
                        // shifts the rest by 10.
                        for (; contourStart <= contourEndIndex; contourStart++) {
                            if (contourStart == previousTouched)
                                continue;

                            // Only axis values 0 and 1 write a coordinate; any other value moves
                            // nothing.
                            if (axis == 0)
                                source.yCoords[contourStart] = source.yCoords[contourStart] + differenceAdjustment;
                            else if (axis == 1)
                                source.xCoords[contourStart] = source.xCoords[contourStart] + differenceAdjustment;
                        }
                    }
                }
                // The next contour starts right after this end index.
                contourStart = contourEndIndex + 1;
                contour++;
                break;
            }
        }
    }

    // interpolates the points startIndex..endIndex of source between two reference points
    public static void segment(int axis, GlyphData2 target, GlyphData2 source,
                               int referencePoint1, int referencePoint2, int startIndex, int endIndex) {
        // convenience pointers to x/y values
        double touchedValue1 = (axis == 1) ?
                target.xCoords[referencePoint1] :
                target.yCoords[referencePoint1];
        // Reference positions t1 and t2 are read from target, and their moved positions u1 and u2
        // from source. Axis 1 reads x; any other axis reads y.
        double touchedValue2 = (axis == 1) ?
                target.xCoords[referencePoint2] :
                target.yCoords[referencePoint2];
        double untouchedValue1 = (axis == 1) ?
                source.xCoords[referencePoint1] :
                source.yCoords[referencePoint1];
        double untouchedValue2 = (axis == 1) ?
                source.xCoords[referencePoint2] :
                source.yCoords[referencePoint2];

        // interpolate the points in between
        for (int k = startIndex; k <= endIndex; ++k) {
            // Each point's own position is also read from target, so points already rewritten in
            // source do not affect the later ones.
            double value = axis == 1 ?
                    target.xCoords[k] :
                    target.yCoords[k];
            // A point outside the pair, or exactly on one of them, moves by the displacement of
            // the nearer reference, and a tie goes to the second. With t1 0, t2 100 and a value of
            // 150, 150 is not less than 50, so the second reference's move is used.
            double interpolatedValue;

            // A point strictly between the two reference positions is placed through
            // Calculations.diffProductPlus with the ratio (value - t1) / (t2 - t1). With t1 0, t2
            // 100 and a value of 25, the ratio is 0.25. When both references share one position,
            // neither test holds, so the division in the ratio is never reached.
            if ((touchedValue2 > touchedValue1 && value > touchedValue1 && value < touchedValue2) ||
                    (touchedValue2 < touchedValue1 && value > touchedValue2 && value < touchedValue1))
                interpolatedValue = Calculations.diffProductPlus(
                        untouchedValue2, untouchedValue1, (value - touchedValue1) / (touchedValue2 - touchedValue1), untouchedValue1);
            else
                interpolatedValue = value +
                        (ValueConverter.absDouble(value - touchedValue1) < ValueConverter.absDouble(touchedValue2 - value) ?
                                untouchedValue1 - touchedValue1 :
                                untouchedValue2 - touchedValue2);

            // The result is written to source for axes 1 and 0 only; any other axis computes
            // values but stores none.
            if (axis == 1)
                source.xCoords[k] = interpolatedValue;
            else if (axis == 0)
                source.yCoords[k] = interpolatedValue;
        }
    }

    /**
     * Pops n and reads ints[intTop - (n - 1)] or doubles[doubleTop - (n - 1)], then pushes that
     * value. n = 1 therefore reads the entry at intTop or doubleTop. The lookup uses only the
     * array named by the type tag at typeTop after the pop.
     */
    public final void copyIndexed() {
        int index = Calculations.popInt(state.stats, OPERPrecision) - 1;
        // Any tag other than 1 for ints or 2 for doubles throws FontFormatException, which execute
        // does not catch.
        int typeIndex = state.stats.types[state.stats.typeTop];
        double value;
        switch (typeIndex) {
            case 1: {
                value = state.stats.ints[state.stats.intTop - index];
                break;
            }
            case 2: {
                value = state.stats.doubles[state.stats.doubleTop - index];
                break;
            }
            default:
                String message = "Unexpected PS object type in PS program.";
                throw new FontFormatException(message);
        }
        // The copy is pushed as a double whichever array it came from.
        state.stats.push(value);
    }

    /**
     * Pops state.stepC point numbers. For each, it passes the negated kernelK distance from
     * reference point 0, measured in the source arrays, to kernelL.apply. stepC is then reset to 1
     * for the next instruction. A stepC of zero or less pops nothing.
     */
    public final void alignRelativePoint() {
        while (state.stepC-- > 0) {
            int targetPoint = Calculations.popInt(state.stats, OPERPrecision);

            double value1 = state.kernelK.interpolate(
                    state.axisW.source.xCoords[targetPoint] - state.axisV.source.xCoords[state.rowCount],
                    state.axisW.source.yCoords[targetPoint] - state.axisV.source.yCoords[state.rowCount]);

            state.kernelL.apply(state.axisW.source, targetPoint, -value1);
        }
        state.stepC = 1;
    }

    /**
     * Pops p1 from the top and p2 beneath it, then pushes the kernelK value of p2 minus p1, times
     * 64. MD_1 reads the copy arrays and MD_0 the source arrays. A distance of 2.5 is pushed as
     * 160.
     */
    public final void measureDistance(int axis) {
        int p1 = Calculations.popInt(state.stats, OPERPrecision);
        int p2 = Calculations.popInt(state.stats, OPERPrecision);
        double float26dot6 = 64;
        double distance = 0;

        // p2 is read through axisW and p1 through axisV, the same pairing the relative moves use
        // for a point and its reference.
        if (axis != 0) {
            distance = state.kernelK.interpolate(
                    state.axisW.copy.xCoords[p2] - state.axisV.copy.xCoords[p1],
                    state.axisW.copy.yCoords[p2] - state.axisV.copy.yCoords[p1]);
        } else
            distance = state.kernelK.interpolate(
                    state.axisW.source.xCoords[p2] - state.axisV.source.xCoords[p1],
                    state.axisW.source.yCoords[p2] - state.axisV.source.yCoords[p1]);

        state.stats.push(distance * float26dot6);
    }

    /**
     * Pops a value in 64ths and then a table index, and stores value / 64 converted to a short:
     * 128 stores 2, which RCVT reads back as 128. An index below zero or past the end of the table
     * is ignored without an error.
     */
    public final void writeCvtPixels() {
        double value = state.stats.pop();
        int storeIndex = Calculations.popInt(state.stats, OPERPrecision);

        ShortTable table = font.owner.postTable;
        short cell = ObjectConverter.toInt16(value / 64, OPERPrecision);
        // ensureLoaded runs before values.length is read, so the bounds test sees the loaded
        // table.
        table.ensureLoaded();
        // writes outside the table are ignored
        if (storeIndex >= 0 && storeIndex < table.values.length) {
            table.ensureLoaded();
            table.values[storeIndex] = cell;
        }
    }

    /**
     * Works like writeCvtPixels but stores the value without dividing by 64, so a popped 128
     * stores 128, which RCVT then reads back as 8192.
     */
    public final void writeCvtFunits() {
        double value = state.stats.pop();
        int storeIndex = Calculations.popInt(state.stats, OPERPrecision);

        ShortTable table = font.owner.postTable;
        short cell = ObjectConverter.toInt16(value, OPERPrecision);
        table.ensureLoaded();
        // writes outside the table are ignored
        if (storeIndex >= 0 && storeIndex < table.values.length) {
            table.ensureLoaded();
            table.values[storeIndex] = cell;
        }
    }

    /**
     * Pops the value from the top and the cell index beneath it. RS later reads the cell back and
     * casts it to Integer.
     */
    public final void writeStore() {
        int value = Calculations.popInt(state.stats, OPERPrecision);
        int desiredCell = Calculations.popInt(state.stats, OPERPrecision);

        state.accumulator.setValue(desiredCell, value);
    }

    /**
     * For each of state.stepC popped points, keeps the point's relative place between two
     * reference points: colCount, read through axisV, and depth, read through axisW. Positions in
     * the copy arrays give the ratio, and positions in the source arrays give the span it is
     * applied to. stepC is reset to 1 afterwards.
     */
    public final void interpolatePoints() {
        while (state.stepC-- > 0) {
            int targetPoint = Calculations.popInt(state.stats, OPERPrecision);

            double v0 = state.kernelK.interpolate(
                    state.axisX.copy.xCoords[targetPoint],
                    state.axisX.copy.yCoords[targetPoint]);

            double v1 = state.kernelK.interpolate(
                    state.axisV.copy.xCoords[state.colCount],
                    state.axisV.copy.yCoords[state.colCount]);

            double v2 = state.kernelK.interpolate(
                    state.axisW.copy.xCoords[state.depth],
                    state.axisW.copy.yCoords[state.depth]);

            double v3 = state.kernelK.interpolate(
                    state.axisX.source.xCoords[targetPoint],
                    state.axisX.source.yCoords[targetPoint]);

            double v4 = state.kernelK.interpolate(
                    state.axisV.source.xCoords[state.colCount],
                    state.axisV.source.yCoords[state.colCount]);

            double v5 = state.kernelK.interpolate(
                    state.axisW.source.xCoords[state.depth],
                    state.axisW.source.yCoords[state.depth]);

            // Example: with copy values v1 0, v2 100 and point v0 25, and source values v4 10, v5
            // 210 and current v3 30, the target is 0.25 * 200 + 10 = 60 and 30 is applied. When v1
            // equals v2 the point is skipped, which keeps the division away from zero.
            if (v1 != v2) {
                ObjectConverter.tryCast(state.kernelK, IdentityInterpolator.class);
                state.kernelL.apply(state.axisX.source, targetPoint, (v0 - v1) / (v2 - v1) * (v5 - v4) + v4 - v3);
            }
        }
        state.stepC = 1;
    }

    /**
     * Both operands are popped as ints, so two entries that convert to the same int compare equal
     * and push 1.0.
     */
    public final void equal() {
        int value2 = Calculations.popInt(state.stats, OPERPrecision);
        int value1 = Calculations.popInt(state.stats, OPERPrecision);

        if (value1 == value2)
            state.stats.push(1.0);
        else
            state.stats.push(0.0);
    }

    /**
     * Pushes the exact complement of equal on the same converted ints.
     */
    public final void notEqual() {
        int value2 = Calculations.popInt(state.stats, OPERPrecision);
        int value1 = Calculations.popInt(state.stats, OPERPrecision);

        if (value1 != value2)
            state.stats.push(1.0);
        else
            state.stats.push(0.0);
    }

    /**
     * value1 is the lower entry: pushing 3 then 5 gives 1.0, and pushing 5 then 3 gives 0.0.
     */
    public final void lessThan() {
        int value2 = Calculations.popInt(state.stats, OPERPrecision);
        int value1 = Calculations.popInt(state.stats, OPERPrecision);

        if (value1 < value2)
            state.stats.push(1.0);
        else
            state.stats.push(0.0);
    }

    /**
     * Equal operands push 1.0 here but 0.0 in lessThan.
     */
    public final void lessThanOrEqual() {
        int value2 = Calculations.popInt(state.stats, OPERPrecision);
        int value1 = Calculations.popInt(state.stats, OPERPrecision);

        if (value1 <= value2)
            state.stats.push(1.0);
        else
            state.stats.push(0.0);
    }

    /**
     * Pushing 5 then 3 gives 1.0.
     */
    public final void greaterThan() {
        int value2 = Calculations.popInt(state.stats, OPERPrecision);
        int value1 = Calculations.popInt(state.stats, OPERPrecision);

        if (value1 > value2)
            state.stats.push(1.0);
        else
            state.stats.push(0.0);
    }

    /**
     * Equal operands push 1.0 here but 0.0 in greaterThan.
     */
    public final void greaterThanOrEqual() {
        int value2 = Calculations.popInt(state.stats, OPERPrecision);
        int value1 = Calculations.popInt(state.stats, OPERPrecision);

        if (value1 >= value2)
            state.stats.push(1.0);
        else
            state.stats.push(0.0);
    }

    /**
     * Adds the compensation distance only while state.stepA is 1, then converts the result through
     * Calculations.decodeNumericValue. When stepA is anything else, the compensation argument is
     * ignored. ODD and EVEN pass 0; roundOp and the move helpers pass an entry of state.coeffs.
     */
    public final int roundValue(double value, double distance) {
        return Calculations.decodeNumericValue((state.stepA == 1 ? value + distance : value), OPERPrecision);
    }

    /**
     * True when distance lies strictly within lastY of lastX. With lastX 64 and lastY 16, values
     * strictly between 48 and 80 pass, and -64 does not.
     */
    public final boolean isWithinCutIn(double distance) {
        return ValueConverter.absDouble(distance - state.lastX) < state.lastY;
    }

    /**
     * With the stack 1 2 3 and 3 on top, a is 3, b is 2 and c is 1. After the three pushes the
     * stack reads 2 3 1.
     */
    public final void roll() {
        double a = state.stats.pop();
        double b = state.stats.pop();
        double c = state.stats.pop();

        // moves the third element to the top: b, a, c
        state.stats.push(b);
        state.stats.push(a);
        state.stats.push(c);
    }

    /**
     * ROUND1 uses coeffs[0] and ROUND4 uses coeffs[3]. The execute cases pass only 1 to 4, so the
     * index stays within 0 to 3. The result is pushed as an int.
     */
    public final void roundOp(int arg) {
        int value3 = roundValue(state.stats.pop(), state.coeffs[arg - 1]);
        state.stats.push(value3);
    }

    /**
     * Passed to every int and short conversion and to every popInt call in this class, so changing
     * it changes how every operand is converted.
     */
    private final static int OPERPrecision = 14;

    /**
     * Opcode byte constants matched against the signed bytes that execute reads. Values of 0x80
     * and up are cast to byte, so 0xB0 is held as -80 and still equals the byte read for that
     * opcode. IDEF is the one constant with no case in execute; it is used only by
     * defineFunction's nesting check.
     */
    public static final class OpcodeNames extends EnumBase {
        // <Set vectors to Y Axis>
        public static final byte SVTCA0 = 0x00;

        // <Set vectors to X Axis>
        public static final byte SVTCA1 = 0x01;

        // <Set projection vector from line>
        public static final byte SPVTL_0 = 0x06;

        // <Set projection vector from line>
        public static final byte SPVTL_1 = 0x07;

        // <Set projection vector from stack>
        public static final byte SPVFS = 0x0a;

        // <Get Projection Vector>
        public static final byte GPV = 0x0c;

        // <Set Freedom vector to ProjectionVector>
        public static final byte SFVTPV = 0x0e;

        // <Set Reference Point 0>
        public static final byte SRP0 = 0x10;

        // <Set Reference Point 1>
        public static final byte SRP1 = 0x11;

        // <Set Reference Point 2>
        public static final byte SRP2 = 0x12;

        // <Round To Grid>
        public static final byte RTG = 0x18;

        // <Else>
        public static final byte ELSE = 0x1b;

        // <Set CVT Cut-In>
        public static final byte SCVTCI = 0x1d;

        // <Instruction Definition>
        public static final byte IDEF = (byte) 0x89;

        // <Duplicate Top Stack element>
        public static final byte DUP = 0x20;

        // <Pop Top Stack element>
        public static final byte POP = 0x21;

        // <Swap Top Two Stack Elements>
        public static final byte SWAP = 0x23;

        // <Copy the Indexed Element to Top of the stack>
        public static final byte CINDEX = 0x25;

        // <Call Function>
        public static final byte CALL = 0x2b;

        // <Move Direct Absolute point>
        public static final byte MDAP0 = 0x2e;

        // <Move Direct Absolute point>
        public static final byte MDAP1 = 0x2f;

        // <Function Definition>
        public static final byte FDEF = 0x2c;

        // <End Function Definition>
        public static final byte ENDF = 0x2d;

        // <Interpolate Untouched Points through the outline>
        public static final byte IUP_0 = 0x30;

        // <Interpolate Untouched Points through the outline>
        public static final byte IUP_1 = 0x31;

        // <Interpolate Point>
        public static final byte IP = 0x39;

        // <Move Stack Indirect Relative Point>
        public static final byte MSIRP_0 = 0x3a;

        // <Move Stack Indirect Relative Point>
        public static final byte MSIRP_1 = 0x3b;

        // <Align Relative Point>
        public static final byte ALIGNRP = 0x3c;

        // <Move Indirect Absolute Point>
        public static final byte MIAP0 = 0x3e;

        // <Move Indirect Absolute Point>
        public static final byte MIAP1 = 0x3f;

        // <Push N Bytes>
        public static final byte NPUSHB = 0x40;

        // <Push N Words>
        public static final byte NPUSHW = 0x41;

        // <Write Store>
        public static final byte WS = 0x42;

        // <Read Store>
        public static final byte RS = 0x43;

        // <Write Control Value Table in Pixel Units>
        public static final byte WCVTP = 0x44;

        // <Write Control Value Table in FUnit Units>
        public static final byte WCVTF = 0x70;

        // <Read Control Value Table>
        public static final byte RCVT = 0x45;

        // <Set Coordinate From the Stack using projection vector and freedom vector>
        public static final byte SCFS = 0x48;

        // <Measure the distance between two points (using the current outline)>
        public static final byte MD_0 = 0x49;

        // <Measure the distance between two points (using the original outline)>
        public static final byte MD_1 = 0x4a;

        // <Measure Pixels Per EM>
        public static final byte MPPEM = 0x4b;

        // <Less Than>
        public static final byte LT = 0x50;

        // <Less Than Or Equal To>
        public static final byte LTEQ = 0x51;

        // <Greater Than>
        public static final byte GT = 0x52;

        // <Greater Than Or Equal To>
        public static final byte GTEQ = 0x53;

        // <Equal To>
        public static final byte EQ = 0x54;

        // <Not Equal To>
        public static final byte NEQ = 0x55;

        // <Odd?>
        public static final byte ODD = 0x56;

        // <Even?>
        public static final byte EVEN = 0x57;

        // <If>
        public static final byte IF = 0x58;

        // <End If>
        public static final byte EIF = 0x59;

        // <Add>
        public static final byte ADD = 0x60;

        // <Subtract>
        public static final byte SUB = 0x61;

        // <Divide>
        public static final byte DIV = 0x62;

        // <Multiply>
        public static final byte MUL = 0x63;

        // <Absolute Value>
        public static final byte ABS = 0x64;

        // <Negate>
        public static final byte NEG = 0x65;

        // <Round Value>
        public static final byte ROUND1 = 0x68;

        // <Round Value>
        public static final byte ROUND2 = 0x69;

        // <Round Value>
        public static final byte ROUND3 = 0x6a;

        // <Round Value>
        public static final byte ROUND4 = 0x6b;

        // <Scan Conversion Control>
        public static final byte SCANCTRL = (byte) 0x85;

        // <Roll the top three stack elements>
        public static final byte ROLL = (byte) 0x8a;

        // <Scan Type>
        public static final byte SCANTYPE = (byte) 0x8d;

        // <Push Bytes>
        public static final byte PUSHB_0 = (byte) 0xb0;

        // <Push Bytes>
        public static final byte PUSHB_1 = (byte) 0xb1;

        // <Push Bytes>
        public static final byte PUSHB_2 = (byte) 0xb2;

        // <Push Bytes>
        public static final byte PUSHB_3 = (byte) 0xb3;

        // <Push Bytes>
        public static final byte PUSHB_4 = (byte) 0xb4;

        // <Push Bytes>
        public static final byte PUSHB_5 = (byte) 0xb5;

        // <Push Bytes>
        public static final byte PUSHB_6 = (byte) 0xb6;

        // <Push Bytes>
        public static final byte PUSHB_7 = (byte) 0xb7;

        // <Push Words>
        public static final byte PUSHW_0 = (byte) 0xb8;

        // <Push Words>
        public static final byte PUSHW_1 = (byte) 0xb9;

        // <Push Words>
        public static final byte PUSHW_2 = (byte) 0xba;

        // <Push Words>
        public static final byte PUSHW_3 = (byte) 0xbb;

        // <Push Words>
        public static final byte PUSHW_4 = (byte) 0xbc;

        // <Push Words>
        public static final byte PUSHW_5 = (byte) 0xbd;

        // <Push Words>
        public static final byte PUSHW_6 = (byte) 0xbe;

        // <Push Words>
        public static final byte PUSHW_7 = (byte) 0xbf;

        // <Move Direct Relative Point>
        public static final byte MDRP_0 = (byte) 0xc0;

        // <Move Direct Relative Point>
        public static final byte MDRP_1 = (byte) 0xc1;

        // <Move Direct Relative Point>
        public static final byte MDRP_2 = (byte) 0xc2;

        // <Move Direct Relative Point>
        public static final byte MDRP_3 = (byte) 0xc3;

        // <Move Direct Relative Point>
        public static final byte MDRP_4 = (byte) 0xc4;

        // <Move Direct Relative Point>
        public static final byte MDRP_5 = (byte) 0xc5;

        // <Move Direct Relative Point>
        public static final byte MDRP_6 = (byte) 0xc6;

        // <Move Direct Relative Point>
        public static final byte MDRP_7 = (byte) 0xc7;

        // <Move Direct Relative Point>
        public static final byte MDRP_8 = (byte) 0xc8;

        // <Move Direct Relative Point>
        public static final byte MDRP_9 = (byte) 0xc9;

        // <Move Direct Relative Point>
        public static final byte MDRP_10 = (byte) 0xca;

        // <Move Direct Relative Point>
        public static final byte MDRP_11 = (byte) 0xcb;

        // <Move Direct Relative Point>
        public static final byte MDRP_12 = (byte) 0xcc;

        // <Move Direct Relative Point>
        public static final byte MDRP_13 = (byte) 0xcd;

        // <Move Direct Relative Point>
        public static final byte MDRP_14 = (byte) 0xce;

        // <Move Direct Relative Point>
        public static final byte MDRP_15 = (byte) 0xcf;

        // <Move Direct Relative Point>
        public static final byte MDRP_16 = (byte) 0xd0;

        // <Move Direct Relative Point>
        public static final byte MDRP_17 = (byte) 0xd1;

        // <Move Direct Relative Point>
        public static final byte MDRP_18 = (byte) 0xd2;

        // <Move Direct Relative Point>
        public static final byte MDRP_19 = (byte) 0xd3;

        // <Move Direct Relative Point>
        public static final byte MDRP_20 = (byte) 0xd4;

        // <Move Direct Relative Point>
        public static final byte MDRP_21 = (byte) 0xd5;

        // <Move Direct Relative Point>
        public static final byte MDRP_22 = (byte) 0xd6;

        // <Move Direct Relative Point>
        public static final byte MDRP_23 = (byte) 0xd7;

        // <Move Direct Relative Point>
        public static final byte MDRP_24 = (byte) 0xd8;

        // <Move Direct Relative Point>
        public static final byte MDRP_25 = (byte) 0xd9;

        // <Move Direct Relative Point>
        public static final byte MDRP_26 = (byte) 0xda;

        // <Move Direct Relative Point>
        public static final byte MDRP_27 = (byte) 0xdb;

        // <Move Direct Relative Point>
        public static final byte MDRP_28 = (byte) 0xdc;

        // <Move Direct Relative Point>
        public static final byte MDRP_29 = (byte) 0xdd;

        // <Move Direct Relative Point>
        public static final byte MDRP_30 = (byte) 0xde;

        // <Move Direct Relative Point>
        public static final byte MDRP_31 = (byte) 0xdf;

        // <Move Indirect Relative Point>
        public static final byte MIRP_0 = (byte) 0xe0;

        // <Move Indirect Relative Point>
        public static final byte MIRP_1 = (byte) 0xe1;

        // <Move Indirect Relative Point>
        public static final byte MIRP_2 = (byte) 0xe2;

        // <Move Indirect Relative Point>
        public static final byte MIRP_3 = (byte) 0xe3;

        // <Move Indirect Relative Point>
        public static final byte MIRP_4 = (byte) 0xe4;

        // <Move Indirect Relative Point>
        public static final byte MIRP_5 = (byte) 0xe5;

        // <Move Indirect Relative Point>
        public static final byte MIRP_6 = (byte) 0xe6;

        // <Move Indirect Relative Point>
        public static final byte MIRP_7 = (byte) 0xe7;

        // <Move Indirect Relative Point>
        public static final byte MIRP_8 = (byte) 0xe8;

        // <Move Indirect Relative Point>
        public static final byte MIRP_9 = (byte) 0xe9;

        // <Move Indirect Relative Point>
        public static final byte MIRP_10 = (byte) 0xea;

        // <Move Indirect Relative Point>
        public static final byte MIRP_11 = (byte) 0xeb;

        // <Move Indirect Relative Point>
        public static final byte MIRP_12 = (byte) 0xec;

        // <Move Indirect Relative Point>
        public static final byte MIRP_13 = (byte) 0xed;

        // <Move Indirect Relative Point>
        public static final byte MIRP_14 = (byte) 0xee;

        // <Move Indirect Relative Point>
        public static final byte MIRP_15 = (byte) 0xef;

        // <Move Indirect Relative Point>
        public static final byte MIRP_16 = (byte) 0xf0;

        // <Move Indirect Relative Point>
        public static final byte MIRP_17 = (byte) 0xf1;

        // <Move Indirect Relative Point>
        public static final byte MIRP_18 = (byte) 0xf2;

        // <Move Indirect Relative Point>
        public static final byte MIRP_19 = (byte) 0xf3;

        // <Move Indirect Relative Point>
        public static final byte MIRP_20 = (byte) 0xf4;

        // <Move Indirect Relative Point>
        public static final byte MIRP_21 = (byte) 0xf5;

        // <Move Indirect Relative Point>
        public static final byte MIRP_22 = (byte) 0xf6;

        // <Move Indirect Relative Point>
        public static final byte MIRP_23 = (byte) 0xf7;

        // <Move Indirect Relative Point>
        public static final byte MIRP_24 = (byte) 0xf8;

        // <Move Indirect Relative Point>
        public static final byte MIRP_25 = (byte) 0xf9;

        // <Move Indirect Relative Point>
        public static final byte MIRP_26 = (byte) 0xfa;

        // <Move Indirect Relative Point>
        public static final byte MIRP_27 = (byte) 0xfb;

        // <Move Indirect Relative Point>
        public static final byte MIRP_28 = (byte) 0xfc;

        // <Move Indirect Relative Point>
        public static final byte MIRP_29 = (byte) 0xfd;

        // <Move Indirect Relative Point>
        public static final byte MIRP_30 = (byte) 0xfe;

        // <Move Indirect Relative Point>
        public static final byte MIRP_31 = (byte) 0xff;

        static {
            // Registers each name with its value as a long, so EnumFormatter can render an opcode
            // by name in execute's error message. Constants above 0x7f go through (long) (byte),
            // so their longs are sign-extended the same way the byte constants are: 0x89 becomes
            // -119.
            EnumBase.register(new PlainEnumInfo(OpcodeNames.class, Byte.class) {
                {
                    // every registration drops the cached lookup

                    // <Set vectors to Y Axis>
                    nameValues.put("SVTCA0", 0x00L);
                    names = null;

                    // <Set vectors to X Axis>
                    nameValues.put("SVTCA1", 0x01L);
                    names = null;

                    // <Set projection vector from line>
                    nameValues.put("SPVTL_0", 0x06L);
                    names = null;

                    // <Set projection vector from line>
                    nameValues.put("SPVTL_1", 0x07L);
                    names = null;

                    // <Set projection vector from stack>
                    nameValues.put("SPVFS", 0x0aL);
                    names = null;

                    // <Get Projection Vector>
                    nameValues.put("GPV", 0x0cL);
                    names = null;

                    // <Set Freedom vector to ProjectionVector>
                    nameValues.put("SFVTPV", 0x0eL);
                    names = null;

                    // <Set Reference Point 0>
                    nameValues.put("SRP0", 0x10L);
                    names = null;

                    // <Set Reference Point 1>
                    nameValues.put("SRP1", 0x11L);
                    names = null;

                    // <Set Reference Point 2>
                    nameValues.put("SRP2", 0x12L);
                    names = null;

                    // <Round To Grid>
                    nameValues.put("RTG", 0x18L);
                    names = null;

                    // <Else>
                    nameValues.put("ELSE", 0x1bL);
                    names = null;

                    // <Set CVT Cut-In>
                    nameValues.put("SCVTCI", 0x1dL);
                    names = null;

                    // <Instruction Definition>
                    nameValues.put("IDEF", (long) (byte) 0x89);
                    // IDEF is registered even though execute has no case for it, so the error
                    // message for that opcode can still name it.
                    names = null;

                    // <Duplicate Top Stack element>
                    nameValues.put("DUP", 0x20L);
                    names = null;

                    // <Pop Top Stack element>
                    nameValues.put("POP", 0x21L);
                    names = null;

                    // <Swap Top Two Stack Elements>
                    nameValues.put("SWAP", 0x23L);
                    names = null;

                    // <Copy the Indexed Element to Top of the stack>
                    nameValues.put("CINDEX", 0x25L);
                    names = null;

                    // <Call Function>
                    nameValues.put("CALL", 0x2bL);
                    names = null;

                    // <Move Direct Absolute point>
                    nameValues.put("MDAP0", 0x2eL);
                    names = null;

                    // <Move Direct Absolute point>
                    nameValues.put("MDAP1", 0x2fL);
                    names = null;

                    // <Function Definition>
                    nameValues.put("FDEF", 0x2cL);
                    names = null;

                    // <End Function Definition>
                    nameValues.put("ENDF", 0x2dL);
                    names = null;

                    // <Interpolate Untouched Points through the outline>
                    nameValues.put("IUP_0", 0x30L);
                    names = null;

                    // <Interpolate Untouched Points through the outline>
                    nameValues.put("IUP_1", 0x31L);
                    names = null;

                    // <Interpolate Point>
                    nameValues.put("IP", 0x39L);
                    names = null;

                    // <Move Stack Indirect Relative Point>
                    nameValues.put("MSIRP_0", 0x3aL);
                    names = null;

                    // <Move Stack Indirect Relative Point>
                    nameValues.put("MSIRP_1", 0x3bL);
                    names = null;

                    // <Align Relative Point>
                    nameValues.put("ALIGNRP", 0x3cL);
                    names = null;

                    // <Move Indirect Absolute Point>
                    nameValues.put("MIAP0", 0x3eL);
                    names = null;

                    // <Move Indirect Absolute Point>
                    nameValues.put("MIAP1", 0x3fL);
                    names = null;

                    // <Push N Bytes>
                    nameValues.put("NPUSHB", 0x40L);
                    names = null;

                    // <Push N Words>
                    nameValues.put("NPUSHW", 0x41L);
                    names = null;

                    // <Write Store>
                    nameValues.put("WS", 0x42L);
                    names = null;

                    // <Read Store>
                    nameValues.put("RS", 0x43L);
                    names = null;

                    // <Write Control Value Table in Pixel Units>
                    nameValues.put("WCVTP", 0x44L);
                    names = null;

                    // <Read Control Value Table>
                    nameValues.put("RCVT", 0x45L);
                    names = null;

                    // <Set Coordinate From the Stack using projection vector and freedom vector>
                    nameValues.put("SCFS", 0x48L);
                    names = null;

                    // <Measure the distance between two points (using the current outline)>
                    nameValues.put("MD_0", 0x49L);
                    names = null;

                    // <Measure the distance between two points (using the original outline)>
                    nameValues.put("MD_1", 0x4aL);
                    names = null;

                    // <Measure Pixels Per EM>
                    nameValues.put("MPPEM", 0x4bL);
                    names = null;

                    // <Less Than>
                    nameValues.put("LT", 0x50L);
                    names = null;

                    // <Less Than Or Equal To>
                    nameValues.put("LTEQ", 0x51L);
                    names = null;

                    // <Greater Than>
                    nameValues.put("GT", 0x52L);
                    names = null;

                    // <Greater Than Or Equal To>
                    nameValues.put("GTEQ", 0x53L);
                    names = null;

                    // <Equal To>
                    nameValues.put("EQ", 0x54L);
                    names = null;

                    // <Not Equal To>
                    nameValues.put("NEQ", 0x55L);
                    names = null;

                    // <Odd?>
                    nameValues.put("ODD", 0x56L);
                    names = null;

                    // <Even?>
                    nameValues.put("EVEN", 0x57L);
                    names = null;

                    // <If>
                    nameValues.put("IF", 0x58L);
                    names = null;

                    // <End If>
                    nameValues.put("EIF", 0x59L);
                    names = null;

                    // <Add>
                    nameValues.put("ADD", 0x60L);
                    names = null;

                    // <Subtract>
                    nameValues.put("SUB", 0x61L);
                    names = null;

                    // <Divide>
                    nameValues.put("DIV", 0x62L);
                    names = null;

                    // <Multiply>
                    nameValues.put("MUL", 0x63L);
                    names = null;

                    // <Absolute Value>
                    nameValues.put("ABS", 0x64L);
                    names = null;

                    // <Negate>
                    nameValues.put("NEG", 0x65L);
                    names = null;

                    // <Round Value>
                    nameValues.put("ROUND1", 0x68L);
                    names = null;

                    // <Round Value>
                    nameValues.put("ROUND2", 0x69L);
                    names = null;

                    // <Round Value>
                    nameValues.put("ROUND3", 0x6aL);
                    names = null;

                    // <Round Value>
                    nameValues.put("ROUND4", 0x6bL);
                    names = null;

                    // <Write Control Value Table in FUnit Units>
                    nameValues.put("WCVTF", 0x70L);
                    names = null;

                    // <Scan Conversion Control>
                    nameValues.put("SCANCTRL", (long) (byte) 0x85);
                    names = null;

                    // <Roll the top three stack elements>
                    nameValues.put("ROLL", (long) (byte) 0x8a);
                    names = null;

                    // <Scan Type>
                    nameValues.put("SCANTYPE", (long) (byte) 0x8d);
                    names = null;

                    // <Push Bytes>
                    nameValues.put("PUSHB_0", (long) (byte) 0xb0);
                    names = null;

                    // <Push Bytes>
                    nameValues.put("PUSHB_1", (long) (byte) 0xb1);
                    names = null;

                    // <Push Bytes>
                    nameValues.put("PUSHB_2", (long) (byte) 0xb2);
                    names = null;

                    // <Push Bytes>
                    nameValues.put("PUSHB_3", (long) (byte) 0xb3);
                    names = null;

                    // <Push Bytes>
                    nameValues.put("PUSHB_4", (long) (byte) 0xb4);
                    names = null;

                    // <Push Bytes>
                    nameValues.put("PUSHB_5", (long) (byte) 0xb5);
                    names = null;

                    // <Push Bytes>
                    nameValues.put("PUSHB_6", (long) (byte) 0xb6);
                    names = null;

                    // <Push Bytes>
                    nameValues.put("PUSHB_7", (long) (byte) 0xb7);
                    names = null;

                    // <Push Words>
                    nameValues.put("PUSHW_0", (long) (byte) 0xb8);
                    names = null;

                    // <Push Words>
                    nameValues.put("PUSHW_1", (long) (byte) 0xb9);
                    names = null;

                    // <Push Words>
                    nameValues.put("PUSHW_2", (long) (byte) 0xba);
                    names = null;

                    // <Push Words>
                    nameValues.put("PUSHW_3", (long) (byte) 0xbb);
                    names = null;

                    // <Push Words>
                    nameValues.put("PUSHW_4", (long) (byte) 0xbc);
                    names = null;

                    // <Push Words>
                    nameValues.put("PUSHW_5", (long) (byte) 0xbd);
                    names = null;

                    // <Push Words>
                    nameValues.put("PUSHW_6", (long) (byte) 0xbe);
                    names = null;

                    // <Push Words>
                    nameValues.put("PUSHW_7", (long) (byte) 0xbf);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_0", (long) (byte) 0xc0);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_1", (long) (byte) 0xc1);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_2", (long) (byte) 0xc2);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_3", (long) (byte) 0xc3);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_4", (long) (byte) 0xc4);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_5", (long) (byte) 0xc5);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_6", (long) (byte) 0xc6);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_7", (long) (byte) 0xc7);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_8", (long) (byte) 0xc8);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_9", (long) (byte) 0xc9);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_10", (long) (byte) 0xca);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_11", (long) (byte) 0xcb);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_12", (long) (byte) 0xcc);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_13", (long) (byte) 0xcd);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_14", (long) (byte) 0xce);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_15", (long) (byte) 0xcf);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_16", (long) (byte) 0xd0);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_17", (long) (byte) 0xd1);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_18", (long) (byte) 0xd2);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_19", (long) (byte) 0xd3);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_20", (long) (byte) 0xd4);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_21", (long) (byte) 0xd5);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_22", (long) (byte) 0xd6);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_23", (long) (byte) 0xd7);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_24", (long) (byte) 0xd8);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_25", (long) (byte) 0xd9);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_26", (long) (byte) 0xda);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_27", (long) (byte) 0xdb);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_28", (long) (byte) 0xdc);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_29", (long) (byte) 0xdd);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_30", (long) (byte) 0xde);
                    names = null;

                    // <Move Direct Relative Point>
                    nameValues.put("MDRP_31", (long) (byte) 0xdf);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_0", (long) (byte) 0xe0);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_1", (long) (byte) 0xe1);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_2", (long) (byte) 0xe2);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_3", (long) (byte) 0xe3);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_4", (long) (byte) 0xe4);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_5", (long) (byte) 0xe5);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_6", (long) (byte) 0xe6);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_7", (long) (byte) 0xe7);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_8", (long) (byte) 0xe8);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_9", (long) (byte) 0xe9);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_10", (long) (byte) 0xea);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_11", (long) (byte) 0xeb);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_12", (long) (byte) 0xec);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_13", (long) (byte) 0xed);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_14", (long) (byte) 0xee);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_15", (long) (byte) 0xef);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_16", (long) (byte) 0xf0);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_17", (long) (byte) 0xf1);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_18", (long) (byte) 0xf2);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_19", (long) (byte) 0xf3);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_20", (long) (byte) 0xf4);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_21", (long) (byte) 0xf5);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_22", (long) (byte) 0xf6);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_23", (long) (byte) 0xf7);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_24", (long) (byte) 0xf8);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_25", (long) (byte) 0xf9);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_26", (long) (byte) 0xfa);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_27", (long) (byte) 0xfb);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_28", (long) (byte) 0xfc);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_29", (long) (byte) 0xfd);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_30", (long) (byte) 0xfe);
                    names = null;

                    // <Move Indirect Relative Point>
                    nameValues.put("MIRP_31", (long) (byte) 0xff);
                    // The last entry, MIRP_31 at 0xff, is held as -1 after the byte cast, matching
                    // the constant that execute compares against.
                    names = null;
                }
            });
        }
    }
}
