/*
 * Represents function calls inside parsed formulas. createFunction picks a token class from the
 * function id, and UnresolvedFuncPtg holds a name until addChild supplies its arguments, then
 * resolve turns it into one of those classes. Every token can render itself as plain text or
 * formula text, convert to a FuncCall value node, and serialise in two passes. measure only
 * advances buffer.pos to reserve the bytes a later write will emit, and write emits them. Both
 * passes replace each operand with the token the child returns. While writing, tokens read and set
 * the shared FormulaParser3 fields mode2, inArray, state, relativeMode and legacy, and most writes
 * put back the mode2 they found before returning successfully.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.helpers.Calculations;
import java.util.HashMap;

/**
 * Base of all function-call tokens. Subclasses supply the name, FuncDef, size and the measure and
 * write passes, while text rendering, value-node conversion and operand bookkeeping live here.
 */
public abstract class FunctionPtg implements Token {

    /**
     * Argument tokens in call order. measure and write overwrite each slot with whatever the child
     * returns, so a child may swap itself for a resolved token. UnresolvedFuncPtg leaves this null
     * until addChild runs.
     */
    public Token[] operands;

    /**
     * Maps a resolved FuncDef to a token by its numeric id. Ids with hand-written encodings get
     * their own subclasses. Id 255 becomes an ExternalFuncPtg named by the def's name. A listed
     * set of ids marks the parser through volatileFlag before falling back to BuiltinFuncPtg, and
     * every other id is a plain BuiltinFuncPtg. UnresolvedFuncPtg.resolveFunc passes its
     * FormulaParser3 as node.
     */
    public static Token createFunction(FuncDef func, Token[] args, MathNode node) {
        switch (func.getId()) {
            case 4: {
                return new FunctionPtg.SumFuncPtg(args);
            }
            case 1: {
                return new IfFuncPtg(args);
            }
            case 29: {
                return new FunctionPtg.IndexFuncPtg(args);
            }
            case 100: {
                return new FunctionPtg.ChooseFuncPtg(args);
            }
            case 86: {
                return new FunctionPtg.TypeFuncPtg(args);
            }
            case 28: {
                return new FunctionPtg.LookupFuncPtg(args);
            }
            case 480:
                return new FunctionPtg.IfErrorFuncPtg(args);
            case 255:
                // The def's name is wrapped in a StringPtg and written as a name operand ahead of
                // the arguments, not as a built-in id.
                return new FunctionPtg.ExternalFuncPtg(new StringPtg(func.name), args);
            case 63:
            case 74:
            case 78:
            case 125:
            case 148:
            case 221:
            // These ids set volatileFlag. node must be a FormulaParser3 here, or the cast
            // throws.
            case 464:
                // flag the parser, then build the generic function token
                ((FormulaParser3) node).volatileFlag = true;
                return new FunctionPtg.BuiltinFuncPtg(func, args);
            default:
                return new FunctionPtg.BuiltinFuncPtg(func, args);
        }
    }

    /**
     * Starts a call whose name is not yet looked up. The result has null operands, so isComplete
     * stays false until addChild attaches the argument list.
     */
    public static Token wrapUnresolved(Token inner) {
        return new FunctionPtg.UnresolvedFuncPtg(inner);
    }

    public FunctionPtg() {
    }

    public FunctionPtg(Token[] operands) {
        this.operands = operands;
    }

    /**
     * Function calls are never arrays; isOperator below reports the same value.
     */
    public boolean isArray() {
        return false;
    }

    public abstract FuncDef getFuncDef();

    public abstract void appendName(StringBuilder builder);

    /**
     * Hook used by appendFormula and by toValueNode when getFuncDef is null. By default it writes
     * only the name. ExternalFuncPtg and UnresolvedFuncPtg override it to render their name token
     * in formula form.
     */
    public void appendNameWithArgs(char[] formula, FormulaParser3 options, StringBuilder builder) {
        appendName(builder);
    }

    @Override
    public byte getTag() {
        return -7;
    }

    @Override
    public boolean addChild(Token next, FormulaParser3 options) {
        options.reportError("Parsed function cannot attach another child");
        return false;
    }

    @Override
    public Token resolve(char[] formula, FormulaParser3 options) {
        return this;
    }

    @Override
    public void appendText(StringBuilder builder) {
        appendName(builder);
        if (operands == null || operands.length < 1) {
            builder.append("()");
            return;
        }
        builder.append('(');
        for (Token operand : operands) {
            operand.appendText(builder);
            builder.append(',');
        }
        builder.setCharAt(builder.length() - 1, ')');
    }

    @Override
    public Formattable toValueNode(char[] formula, FormulaParser3 options) {
        // The cast assumes resolve yields a FunctionPtg, which holds for this class and for what
        // UnresolvedFuncPtg.resolve builds. A null result means resolution already reported an
        // error. A different token means this was a placeholder, so the conversion is delegated to
        // the resolved call.
        final FunctionPtg local = (FunctionPtg) resolve(formula, options);
        if (local == null) {
            return null;
        }
        if (local != this) {
            return local.toValueNode(formula, options);
        }
        // Each argument is converted recursively, so the value tree mirrors the token tree. Null
        // entries from failing children are stored as they are.
        final int cnt = operands.length;
        final Formattable[] args = new Formattable[cnt];
        if (cnt > 0) {
            for (int i = 0; i < cnt; i++) {
                args[i] = operands[i].toValueNode(formula, options);
            }
        }
        if (getFuncDef() != null) {
            return new FuncCall(getSize(), getFuncDef(), args);
        }
        // Without a FuncDef, as for external and binary calls, a definition is synthesised from
        // the rendered name text only; the arguments travel separately in args.
        final StringBuilder builder = new StringBuilder();
        appendNameWithArgs(formula, options, builder);
        return new FuncCall(getSize(), FuncDef.ofText(ByteUtil.builderToString(builder)), args);
    }

    @Override
    public void appendFormula(char[] formula, FormulaParser3 options, StringBuilder builder) {
        appendNameWithArgs(formula, options, builder);
        if (operands == null || operands.length < 1) {
            builder.append("()");
            return;
        }
        builder.append('(');
        for (Token operand : operands) {
            operand.appendFormula(formula, options, builder);
            builder.append(',');
        }
        builder.setCharAt(builder.length() - 1, ')');
    }

    @Override
    public abstract int getSize();

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        appendText(builder);
        return ByteUtil.builderToString(builder);
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    /**
     * SUM has its own encoding. A single argument is followed by a 4-byte attribute record, and
     * several arguments by a 4-byte call record carrying the count and id 4. Both cases use 4
     * bytes, which is what measure reserves. At least one operand is required, because operands[0]
     * is read unconditionally.
     */
    public static class SumFuncPtg extends FunctionPtg {

        public SumFuncPtg(Token[] args) {
            super(args);
        }

        @Override
        public FuncDef getFuncDef() {
            return FuncDef.ofId(4);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("SUM");
        }

        @Override
        public Token measure(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            // Reserves exactly 4 bytes for the closing record plus whatever each operand measures.
            // Any null child aborts the pass with null.
            Token local = operands[0].measure(formula, options, buffer);
            if (local == null) {
                return null;
            }
            operands[0] = local;
            buffer.pos += 4;
            if (operands.length > 1) {
                for (int i = 1; i < operands.length; i++) {
                    local = operands[i].measure(formula, options, buffer);
                    if (local == null) {
                        return null;
                    }
                    operands[i] = local;
                }
            }
            return this;
        }

        @Override
        public Token write(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            // Saves mode2 and inArray, then forces inArray on and mode2 to 32 for the arguments,
            // unless the caller is already in mode 96, which is passed through unchanged. Both
            // values are put back after the closing record.
            final int originMode = options.mode2;
            final boolean inArray = options.inArray;
            options.inArray = true;
            if (operands.length <= 1) {
                if (originMode != 96) {
                    options.mode2 = 32;
                }
                Token local = operands[0].write(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[0] = local;
                // a single argument is written as an attribute token
                buffer.buffer[buffer.pos++] =  (byte) 25;
                buffer.buffer[buffer.pos++] =  (byte) 16;
                buffer.buffer[buffer.pos++] =  (byte) 0;
                buffer.buffer[buffer.pos++] =  (byte) 0;
            } else {
                // state is captured and reset to -1 so that the arguments are written without it.
                // The captured value then decides the first byte of the closing record.
                final byte type = options.state;
                options.state = -1;
                if (originMode != 96) {
                    options.mode2 = 32;
                }
                for (int i = 0; i < operands.length; i++) {
                    Token local = operands[i].write(formula, options, buffer);
                    if (local == null) {
                        return null;
                    }
                    operands[i] = local;
                }
                if (type != -1) {
                    // Only bits 0x60 of the captured state survive, with 2 or'ed in. For example,
                    // state 0x45 gives 0x40 | 2 = 0x42. Without a state the byte is 98 in mode 96
                    // and 66 otherwise.
                    buffer.buffer[buffer.pos++] =  (byte) (type & 0xff & 0x60 | 2);
                } else {
                    buffer.buffer[buffer.pos++] =  (byte) (originMode == 96 ? 98 : 66);
                }
                // Argument count as one byte, so counts above 255 wrap. It is followed by the id 4
                // as a little-endian short.
                buffer.buffer[buffer.pos++] =  (byte) operands.length;
                buffer.buffer[buffer.pos++] =  (byte) 4;
                buffer.buffer[buffer.pos++] =  (byte) 0;
            }
            options.mode2 = originMode;
            options.inArray = inArray;
            return this;
        }

        @Override
        public int getSize() {
            return 64;
        }
    }

    /**
     * IF is encoded with jump records. A conditional record sits after the condition, and an
     * unconditional one follows each branch. Both offsets are patched once the branch sizes are
     * known, and a closing call record with id 1 follows.
     */
    public static class IfFuncPtg extends FunctionPtg {

        public IfFuncPtg(Token[] args) {
            super(args);
        }

        @Override
        public FuncDef getFuncDef() {
            return FuncDef.ofId(1);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("IF");
        }

        @Override
        public Token measure(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            Token local = operands[0].measure(formula, options, buffer);
            if (local == null) {
                return null;
            }
            operands[0] = local;
            local = operands[1].measure(formula, options, buffer);
            if (local == null) {
                return null;
            }
            operands[1] = local;
            if (operands.length > 2) {
                local = operands[2].measure(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[2] = local;
                buffer.pos += 16;
            } else {
                buffer.pos += 12;
            }
            return this;
        }

        @Override
        public Token write(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            // The condition is written with mode2 64 and both branches with 32, unless the caller
            // is in mode 96, in which case every part keeps 96.
            final byte type = options.state;
            options.state = -1;
            final int originMode = options.mode2;
            int offset1, offset2;
            if (originMode != 96) {
                options.mode2 = 64;
            }

            Token local = operands[0].write(formula, options, buffer);
            if (local == null) {
                return null;
            }
            operands[0] = local;
            // conditional jump, its offset is patched after the true branch
            buffer.buffer[buffer.pos++] =  (byte) 25;
            buffer.buffer[buffer.pos++] =  (byte) 2;
            offset1 = buffer.pos;
            buffer.pos += 2;

            if (originMode != 96) {
                options.mode2 = 32;
            }
            local = operands[1].write(formula, options, buffer);
            if (local == null) {
                return null;
            }
            operands[1] = local;
            buffer.buffer[buffer.pos++] =  (byte) 25;
            buffer.buffer[buffer.pos++] =  (byte) 8;
            // The offset is measured from the reserved field to the position after the true
            // branch's trailer. With offset1 = 10 and a 5-byte true branch, pos is 12 after the
            // reservation, 17 after the branch and 19 after the trailer, so 9 is stored.
            CellsUtils.writeShort(buffer.buffer, offset1, (short) (buffer.pos - offset1));

            // Only a third operand gets its own 2-byte offset field after the trailer. Without
            // one, the 3,0 pair written below follows the trailer directly.
            if (operands.length > 2) {
                offset2 = buffer.pos;
                buffer.pos += 2;
                local = operands[2].write(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[2] = local;
                buffer.buffer[buffer.pos++] =  (byte) 25;
                buffer.buffer[buffer.pos++] =  (byte) 8;
                // With offset2 = 19 and a 6-byte false branch, pos reaches 21, then 27, then 29
                // after the trailer, so 29 - 19 + 3 = 13 is stored.
                CellsUtils.writeShort(buffer.buffer, offset2, (short) (buffer.pos - offset2 + 3));
            }
            buffer.buffer[buffer.pos++] =  (byte) 3;
            buffer.buffer[buffer.pos++] =  (byte) 0;

            // mode2 is put back before the class byte is chosen, so the fallback originMode | 2
            // uses the caller's mode; for example mode 32 gives 34. The value 98 is used only
            // inside an array in relative mode when the caller's mode is 64.
            options.mode2 = originMode;
            if (type != -1) {
                buffer.buffer[buffer.pos++] =  (byte) (type & 0xff & 0x60 | 2);
            } else if (options.inArray && options.relativeMode && originMode == 64) {
                buffer.buffer[buffer.pos++] =  (byte) 98;
            } else {
                buffer.buffer[buffer.pos++] =  (byte) (originMode | 2);
            }
            buffer.buffer[buffer.pos++] =  (byte) operands.length;
            buffer.buffer[buffer.pos++] =  (byte) 1;
            buffer.buffer[buffer.pos++] =  (byte) 0;
            return this;
        }

        @Override
        public int getSize() {
            return 32;
        }
    }

    /**
     * TYPE always encodes as a 3-byte fixed-arity record with id 86, which matches the 3 bytes
     * measure reserves. The class byte depends on how the single argument is written.
     */
    public static class TypeFuncPtg extends FunctionPtg {

        public TypeFuncPtg(Token[] args) {
            super(args);
        }

        @Override
        public FuncDef getFuncDef() {
            return FuncDef.ofId(86);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("TYPE");
        }

        @Override
        public Token measure(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            buffer.pos += 3;
            Token arg = operands[0].measure(formula, options, buffer);
            if (arg == null) {
                return null;
            }
            this.operands[0] = arg;
            return this;
        }

        @Override
        public Token write(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            // Outside mode 96, the argument is resolved first so its tag can be checked. An
            // argument whose tag is 32 is written under mode2 96 for that one call only.
            if (options.mode2 != 96) {
                Token local = operands[0].resolve(formula, options);
                if (local == null) {
                    return null;
                }
                final byte type = options.state;
                options.state = -1;
                if (local.getTag() == 32) {
                    final int originMode = options.mode2;
                    options.mode2 = 96;
                    local = local.write(formula, options, buffer);
                    options.mode2 = originMode;
                } else {
                    local = local.write(formula, options, buffer);
                }
                if (local == null) {
                    return null;
                }
                operands[0] = local;
                // Fixed-arity records set bit 1 instead of 2. The captured state gives state &
                // 0x60 | 1, and otherwise the byte is 97 in an array in relative mode with mode2
                // 64, or 65.
                if (type != -1) {
                    buffer.buffer[buffer.pos++] =  (byte) (type & 0xff & 0x60 | 1);
                } else if (options.inArray && options.relativeMode && options.mode2 == 64) {
                    buffer.buffer[buffer.pos++] =  (byte) 97;
                } else {
                    buffer.buffer[buffer.pos++] =  (byte) 65;
                }
            } else {
                // In mode 96 the argument is written as-is, state is left untouched, and the class
                // byte is always 97.
                Token local = operands[0].write(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[0] = local;
                buffer.buffer[buffer.pos++] =  (byte) 97;
            }
            buffer.buffer[buffer.pos++] =  (byte) 86;
            buffer.buffer[buffer.pos++] =  (byte) 0;
            return this;
        }

        @Override
        public int getSize() {
            return 64;
        }
    }

    /**
     * INDEX is written as a variable-arity record with id 29 and a 4-byte closing record, matching
     * measure's reservation. Outside mode 96, the first argument's mode depends on its resolved
     * size and the remaining arguments use mode 64.
     */
    public static class IndexFuncPtg extends FunctionPtg {

        public IndexFuncPtg(Token[] args) {
            super(args);
        }

        @Override
        public FuncDef getFuncDef() {
            return FuncDef.ofId(29);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("INDEX");
        }

        @Override
        public Token measure(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            buffer.pos += 4;
            for (int i = 0; i < operands.length; i++) {
                Token local = operands[i].measure(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[i] = local;
            }
            return this;
        }

        @Override
        public Token write(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            final byte type = options.state;
            options.state = -1;
            final int originMode = options.mode2;
            if (originMode != 96) {
                // The first argument is resolved only to inspect getSize. Size 32 makes it write
                // with mode2 32 and inArray on, and anything else writes with mode2 96 and inArray
                // off. The caller's inArray is put back before the remaining arguments.
                Token local = operands[0].resolve(formula, options);
                if (local == null) {
                    return null;
                }
                final boolean inArray = options.inArray;
                boolean areaPtg = local.getSize() == 32;
                if (areaPtg) {
                    options.mode2 = 32;
                    options.inArray = true;
                } else {
                    options.mode2 = 96;
                    options.inArray = false;
                }
                local = local.write(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[0] = local;
                options.inArray = inArray;
                options.mode2 = 64;
                for (int i = 1; i < operands.length; i++) {
                    local = operands[i].write(formula, options, buffer);
                    if (local == null) {
                        return null;
                    }
                    operands[i] = local;
                }
                options.mode2 = originMode;
                if (type != -1) {
                    buffer.buffer[buffer.pos++] =  (byte) (type & 0xff & 0x60 | 2);
                } else if (inArray && options.relativeMode && originMode == 64) {
                    buffer.buffer[buffer.pos++] =  (byte) 98;
                } else {
                    buffer.buffer[buffer.pos++] =  (byte) (originMode | 2);
                }
            } else {
                // In mode 96 every argument is written in the caller's settings, and without a
                // captured state the class byte is 98.
                for (int i = 0; i < operands.length; i++) {
                    Token local = operands[i].write(formula, options, buffer);
                    if (local == null) {
                        return null;
                    }
                    operands[i] = local;
                }
                if (type != -1) {
                    buffer.buffer[buffer.pos++] =  (byte) (type & 0xff & 0x60 | 2);
                } else {
                    buffer.buffer[buffer.pos++] =  (byte) 98;
                }
            }
            buffer.buffer[buffer.pos++] =  (byte) operands.length;
            buffer.buffer[buffer.pos++] =  (byte) 29;
            buffer.buffer[buffer.pos++] =  (byte) 0;
            return this;
        }

        @Override
        public int getSize() {
            return 32;
        }
    }

    /**
     * LOOKUP is written as a variable-arity record with id 28. The lookup value is written with
     * mode 64, and the second and optional third arguments are written as 32 or 96 depending on
     * their resolved size, the same way INDEX handles its first argument.
     */
    public static class LookupFuncPtg extends FunctionPtg {

        public LookupFuncPtg(Token[] args) {
            super(args);
        }

        @Override
        public FuncDef getFuncDef() {
            return FuncDef.ofId(28);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("LOOKUP");
        }

        @Override
        public Token measure(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            buffer.pos += 4;
            for (int i = 0; i < operands.length; i++) {
                Token local = operands[i].measure(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[i] = local;
            }
            return this;
        }

        @Override
        public Token write(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            final int originMode = options.mode2;
            byte typeAdjust;
            if (originMode != 96) {
                typeAdjust = options.state;
                options.state = -1;
                options.mode2 = 64;
                // The lookup value goes first with mode2 64 and the caller's inArray. inArray is
                // switched on only afterwards, for the vector arguments.
                Token local = operands[0].write(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[0] = local;
                final boolean inArray = options.inArray;
                options.inArray = true;
                local = operands[1].resolve(formula, options);
                if (local == null) {
                    return null;
                }
                if (local.getSize() == 32) {
                    options.mode2 = 32;
                } else {
                    options.mode2 = 96;
                    options.inArray = false;
                }
                local = local.write(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[1] = local;
                if (operands.length > 2) {
                    // The third argument sets inArray on explicitly when its size is 32, because
                    // the second argument may have turned it off.
                    local = operands[2].resolve(formula, options);
                    if (local == null) {
                        return null;
                    }
                    if (local.getSize() == 32) {
                        options.mode2 = 32;
                        options.inArray = true;
                    } else {
                        options.mode2 = 96;
                        options.inArray = false;
                    }
                    local = local.write(formula, options, buffer);
                    if (local == null) {
                        return null;
                    }
                    operands[2] = local;
                }
                // Without a captured state, the byte is 98 when the caller was in an array in
                // relative mode with mode2 64, otherwise 66. The saved mode2 and inArray are put
                // back after the byte is written.
                if (typeAdjust != -1) {
                    buffer.buffer[buffer.pos++] =  (byte) (typeAdjust & 0xff & 0x60 | 2);
                } else if (inArray && options.relativeMode && originMode == 64) {
                    buffer.buffer[buffer.pos++] =  (byte) 98;
                } else {
                    buffer.buffer[buffer.pos++] =  (byte) 66;
                }
                options.mode2 = originMode;
                options.inArray = inArray;
            } else {
                Token local = operands[0].write(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[0] = local;
                local = operands[1].write(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[1] = local;
                if (operands.length > 2) {
                    local = operands[2].write(formula, options, buffer);
                    if (local == null) {
                        return null;
                    }
                    operands[2] = local;
                }
                buffer.buffer[buffer.pos++] =  (byte) 98;
            }
            buffer.buffer[buffer.pos++] =  (byte) operands.length;
            buffer.buffer[buffer.pos++] =  (byte) 28;
            buffer.buffer[buffer.pos++] =  (byte) 0;
            return this;
        }

        @Override
        public int getSize() {
            return 32;
        }
    }

    /**
     * CHOOSE is written as the index, an attribute record with a jump table of one short per
     * operand, each choice followed by a jump to a shared target, and a closing call record with
     * id 100.
     */
    public static class ChooseFuncPtg extends FunctionPtg {

        public ChooseFuncPtg(Token[] args) {
            super(args);
        }

        /**
         * Distance from the table start to just past the closing record, or -1 until measure has
         * set it. With it known, write can compute jump targets before emitting the choices;
         * without it, write backpatches them afterwards.
         */
        public int jumpLength = -1;

        @Override
        public FuncDef getFuncDef() {
            return FuncDef.ofId(100);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("CHOOSE");
        }

        @Override
        public Token measure(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            Token local;
            local = operands[0].measure(formula, options, buffer);
            if (local == null) {
                return null;
            }
            operands[0] = local;
            int call = buffer.pos;
            for (int i = 1; i < operands.length; i++) {
                local = operands[i].measure(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[i] = local;
            }
            // With n = operands.length, write emits 4 + 2n table and header bytes, a 4-byte jump
            // after each of the n - 1 choices and a 4-byte closing record, which totals 4 + 6n = 4
            // + 2n + 4n. call here is taken before the choices, so jumpLength equals the choices'
            // size plus 4 + 6n, the same value write derives.
            buffer.pos += 4 + (operands.length << 1) + (operands.length << 2);
            jumpLength = buffer.pos - call;
            return this;
        }

        @Override
        public Token write(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            final int originMode = options.mode2;
            final byte type = options.state;
            options.state = -1;
            if (originMode != 96) {
                options.mode2 = 64;
            }
            Token local = operands[0].write(formula, options, buffer);
            if (local == null) {
                return null;
            }
            operands[0] = local;
            // attribute token followed by a jump table with one entry per choice
            buffer.buffer[buffer.pos++] =  (byte) 25;
            buffer.buffer[buffer.pos++] =  (byte) 4;
            // The count short holds the number of choices, n - 1. call then points at the first
            // table entry, and the n-entry table is skipped to be filled in below.
            CellsUtils.writeShort(buffer.buffer, buffer.pos, (short) (operands.length - 1));
            int call = buffer.pos += Short.BYTES;
            buffer.pos += operands.length << 1;
            // Entry 0 is the start of the first choice relative to call, which is 2n since the
            // choices begin right after the table.
            CellsUtils.writeShort(buffer.buffer, call, (short) (operands.length << 1));

            if (originMode != 96) {
                options.mode2 = 32;
            }
            final boolean inArray = options.inArray;
            options.inArray = true;
            if (jumpLength < 0) {
                // First-time path: each choice is written, followed by a jump whose offset field
                // is remembered, and table entry i gets the position after that jump. With two
                // 3-byte choices (n = 3), entries become 6, 13 and 20. jumpLength is 20 + 8 = 28,
                // the target is call + 21, and the jump fields at call + 11 and call + 18 receive
                // 10 and 3.
                int[] jumps = new int[operands.length - 1];
                for (int i = 1; i < operands.length; i++) {
                    local = operands[i].write(formula, options, buffer);
                    if (local == null) {
                        return null;
                    }
                    operands[i] = local;
                    buffer.buffer[buffer.pos++] =  (byte) 25;
                    buffer.buffer[buffer.pos++] =  (byte) 8;
                    jumps[i - 1] = buffer.pos;
                    buffer.pos += Short.BYTES;
                    CellsUtils.writeShort(buffer.buffer, call + (i << 1), (short) (buffer.pos - call));
                }
                jumpLength = buffer.pos - call + 8;
                // The target is call + jumpLength - 7, which is one byte past the end of the last
                // choice's jump.
                int target = call + jumpLength - 7;
                for (int i = 0; i < jumps.length; i++) {
                    CellsUtils.writeShort(buffer.buffer, jumps[i], (short) (target - jumps[i]));
                }
            } else {
                // Measured path: the target is already known, so each jump offset is written
                // directly as the distance from its own field. The table is filled exactly as in
                // the other branch.
                int target = call + jumpLength - 7;
                for (int i = 1; i < operands.length; i++) {
                    local = operands[i].write(formula, options, buffer);
                    if (local == null) {
                        return null;
                    }
                    operands[i] = local;
                    buffer.buffer[buffer.pos++] =  (byte) 25;
                    buffer.buffer[buffer.pos++] =  (byte) 8;
                    CellsUtils.writeShort(buffer.buffer, buffer.pos, (short) (target - buffer.pos));
                    buffer.pos += Short.BYTES;
                    CellsUtils.writeShort(buffer.buffer, call + (i << 1), (short) (buffer.pos - call));
                }
            }
            options.mode2 = originMode;
            options.inArray = inArray;
            // Again the caller's saved inArray is tested here. The selected value is or'ed with 2
            // and followed by the count of all operands, including the index, and the
            // little-endian id 100.
            int typeAdjust;
            if (type != -1) {
                typeAdjust = (type & 0xff) & 0x60;
            } else if (inArray && options.relativeMode && originMode == 64) {
                typeAdjust = 96;
            } else {
                typeAdjust = originMode;
            }
            buffer.buffer[buffer.pos++] =  (byte) (typeAdjust | 2);
            buffer.buffer[buffer.pos++] =  (byte) operands.length;
            buffer.buffer[buffer.pos++] =  (byte) 100;
            buffer.buffer[buffer.pos++] =  (byte) 0;
            return this;
        }

        @Override
        public int getSize() {
            return 32;
        }
    }

    /**
     * IFERROR has two encodings. In legacy mode it is a name-token call to "_xlfn.IFERROR" with
     * both arguments and a 4-byte add-in record. Otherwise a skip attribute around the fallback
     * and a 3-byte fixed-arity record carry the id.
     */
    public static class IfErrorFuncPtg extends FunctionPtg {

        public IfErrorFuncPtg(Token[] args) {
            super(args);
        }

        @Override
        public FuncDef getFuncDef() {
            return FuncDef.ofId(480);
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("IFERROR");
        }

        @Override
        public Token measure(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            Token local = operands[0].measure(formula, options, buffer);
            if (local == null) {
                return null;
            }
            operands[0] = local;
            local = operands[1].measure(formula, options, buffer);
            if (local == null) {
                return null;
            }
            operands[1] = local;
            // Non-legacy adds 4 bytes for the attribute, 4 for the trailing jump and 3 for the
            // closing record, 11 in all. The legacy reservation is 9 bytes, of which the closing
            // record written below takes 4.
            if (options.legacy) {
                buffer.pos += 9;
            } else {
                buffer.pos += 11;
            }
            return this;
        }

        @Override
        public Token write(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            if (options.legacy) {
                // In legacy mode the name token must come before the arguments so that the closing
                // add-in record finds it first.
                new StringPtg("_xlfn.IFERROR").write(formula, options, buffer);
            }
            final byte type = options.state;
            options.state = -1;
            final int originMode = options.mode2;
            if (originMode != 96) {
                options.mode2 = 64;
            }
            Token local = operands[0].write(formula, options, buffer);
            if (local == null) {
                return null;
            }
            operands[0] = local;
            int offset1;
            if (options.legacy) {
                local = operands[1].write(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[1] = local;
            } else {
                buffer.buffer[buffer.pos++] =  (byte) 25;
                buffer.buffer[buffer.pos++] =  (byte) 0x80;
                offset1 = buffer.pos;
                buffer.pos += 2;
                local = operands[1].write(formula, options, buffer);
                if (local == null) {
                    return null;
                }
                operands[1] = local;

                // The stored value is the byte length of the fallback argument. With offset1 = 20
                // and a 7-byte fallback, pos is 29 and 29 - 20 - 2 = 7 is stored. A jump record
                // with offset 2 follows.
                CellsUtils.writeShort(buffer.buffer, offset1, (short) (buffer.pos - offset1 - 2));
                buffer.buffer[buffer.pos++] =  (byte) 25;
                buffer.buffer[buffer.pos++] =  (byte) 0x08;
                buffer.buffer[buffer.pos++] =  (byte) 2;
                buffer.buffer[buffer.pos++] =  (byte) 0;
            }

            options.mode2 = originMode;
            final int typeAdjust;
            // Unlike the other calls, a relative-mode array context gives 96 regardless of the
            // caller's mode, and caller mode 32 is raised to 64.
            if (type != -1) {
                typeAdjust = (type & 0xff) & 0x60;
            } else if (options.inArray && options.relativeMode) {
                typeAdjust = 96;
            } else if (originMode == 32) {
                typeAdjust = 64;
            } else {
                typeAdjust = originMode;
            }
            if (options.legacy) {
                // The legacy count 3 is the two arguments plus the name token, followed by the
                // add-in id bytes 0xff, 0.
                buffer.buffer[buffer.pos++] =  (byte) (typeAdjust | 2);
                buffer.buffer[buffer.pos++] =  (byte) 3;
                buffer.buffer[buffer.pos++] =  (byte) 0xff;
                buffer.buffer[buffer.pos++] =  (byte) 0;
            } else {
                // The two id bytes 0xe0, 0x01 read little-endian are 0x01e0 = 480, the same id
                // that getFuncDef returns.
                buffer.buffer[buffer.pos++] =  (byte) (typeAdjust | 1);
                buffer.buffer[buffer.pos++] =  (byte) 0xe0;
                buffer.buffer[buffer.pos++] =  (byte) 0x01;
            }
            return this;
        }

        @Override
        public int getSize() {
            return 64;
        }
    }

    /**
     * Generic encoder for any FuncDef. It chooses between a direct id record and an add-in style
     * call through a name token from the id range and legacy mode, and takes each argument's mode
     * from the def's parameter classes.
     */
    public static class BuiltinFuncPtg extends FunctionPtg {

        /**
         * Definition supplying the name, id and argument classes. It is read during every pass, so
         * it must not be null.
         */
        public FuncDef funcInfo;

        public BuiltinFuncPtg(FuncDef func, Token[] args) {
            super(args);
            this.funcInfo = func;
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append(funcInfo.name);
        }

        @Override
        public Token measure(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            // The reservation follows the same id thresholds as write. Ids from 0x01e5 (485), or
            // above 0x01dc (476) in legacy mode, get 9 bytes; id 255, or ids from 0x180 (384) in
            // legacy mode, get 11. Other ids get 3 bytes for a fixed-arity record or 4 for a
            // variable one.
            if (funcInfo.getId() >= 0x01e5 || (options.legacy && funcInfo.getId() > 0x01dc)) {
                buffer.pos += 9;
            } else if (funcInfo.getId() == 255 || (options.legacy && funcInfo.getId() >= 0x180)) {
                buffer.pos += 11;
            } else if (funcInfo.argSpec.isFixedArity()) {
                buffer.pos += 3;
            } else {
                buffer.pos += 4;
            }
            if (operands.length > 0) {
                for (int i = 0; i < operands.length; i++) {
                    Token local = operands[i].measure(formula, options, buffer);
                    if (local == null) {
                        return null;
                    }
                    operands[i] = local;
                }
            }
            return this;
        }

        @Override
        public Token write(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            Token ptg = null;
            boolean addIn = false;
            // newer functions are written as a call through a name token
            if (funcInfo.getId() >= 0x0237) {
                ptg = new StringPtg(Calculations.newBuilderFrom("_xlfn._xlws.").append(funcInfo.name).toString());
                addIn = true;
            } else if (funcInfo.getId() >= 0x01e5 || (
                    options.legacy && funcInfo.getId() > 0x01dc
            )) {
                ptg = new StringPtg(Calculations.newBuilderFrom("_xlfn.").append(funcInfo.name).toString());
                addIn = true;
            } else if (funcInfo.getId() == 255
                    || options.legacy
                    && funcInfo.getId() >= 0x180) {
                ptg = new AddInName(funcInfo.name, funcInfo.name);
                addIn = true;
            }
            if (ptg != null) {
                ptg.write(formula, options, buffer);
            }
            if (operands.length > 0) {
                final byte type = options.state;
                options.state = -1;
                final ArgClassTable argClasses = funcInfo.argSpec;
                final int originMode = options.mode2;
                // Outside mode 96 each argument gets mode2 from its parameter class. inArray is
                // turned off for class 96 inside an array, turned on for class 32 outside one, and
                // put back to the caller's value after every argument.
                if (originMode != 96) {
                    final boolean inArray = options.inArray;
                    for (int i = 0; i < operands.length; i++) {
                        final int argClass = argClasses.paramClass(i);
                        options.mode2 = argClass;
                        if (inArray) {
                            if (argClass == 96) {
                                options.inArray = false;
                            }
                        } else if (argClass == 32) {
                            options.inArray = true;
                        }
                        Token local = operands[i].write(formula, options, buffer);
                        if (local == null) {
                            return null;
                        }
                        operands[i] = local;
                        options.inArray = inArray;
                    }
                    options.mode2 = originMode;
                } else {
                    for (int i = 0; i < operands.length; i++) {
                        Token local;
                        // In mode 96 only arguments whose array parameter class is 32 are written
                        // under mode2 32, after which 96 is set again. The rest inherit 96.
                        if (argClasses.arrayParamClass(i) == 32) {
                            options.mode2 = 32;
                            local = operands[i].write(formula, options, buffer);
                            options.mode2 = 96;
                        } else {
                            local = operands[i].write(formula, options, buffer);
                        }
                        if (local == null) {
                            return null;
                        }
                        operands[i] = local;
                    }
                }
                // Unlike the other subclasses, this puts the captured state back, because the
                // closing record below reads options.state. With no operands the state is never
                // cleared.
                options.state = type;
            }
            if (addIn) {
                final byte type = options.state;
                if (type != -1) {
                    buffer.buffer[buffer.pos++] =  (byte) (type & 0xff & 0x60 | 2);
                } else {
                    // The add-in count includes the name token, so SUM-like calls with 2 arguments
                    // write 3, followed by the id bytes 0xff, 0.
                    buffer.buffer[buffer.pos++] =  (byte) (options.mode2 == 96 ? 98 : 66);
                }
                buffer.buffer[buffer.pos++] =  (byte) (operands.length + 1);
                buffer.buffer[buffer.pos++] =  (byte) 0xff;
                buffer.buffer[buffer.pos++] =  (byte) 0;
            } else {
                int mode = options.mode2;
                final byte type = options.state;
                // typeAdjust stays 96 only in an array in relative mode where the effective mode
                // is 64. Caller mode 32 is first replaced by the def's return class. With mode 64,
                // inArray on, relative mode off and return class 64, the result is 64.
                int typeAdjust = 96;
                if (type != -1) {
                    typeAdjust = 0x60 & (type & 0xff);
                } else if (mode == 32) {
                    mode = funcInfo.argSpec.returnClass();
                    if (!options.inArray || !options.relativeMode || mode != 64) {
                        typeAdjust = mode;
                    }
                } else if (mode != 64 || !options.inArray
                        || (!options.relativeMode && funcInfo.argSpec.returnClass() != 96)) {
                    typeAdjust = mode;
                }
                // A fixed-arity record omits the count byte, which is why measure reserves 3 bytes
                // rather than 4. Id 300 (0x012c) is written as 0x2c, 0x01.
                if (funcInfo.argSpec.isFixedArity()) {
                    buffer.buffer[buffer.pos++] =  (byte) (typeAdjust | 1);
                } else {
                    buffer.buffer[buffer.pos++] =  (byte) (typeAdjust | 2);
                    buffer.buffer[buffer.pos++] =  (byte) operands.length;
                }
                final int id = funcInfo.getId();
                buffer.buffer[buffer.pos++] =  (byte) (id & 0xff);
                buffer.buffer[buffer.pos++] =  (byte) (id >> 8);
            }
            return this;
        }

        @Override
        public FuncDef getFuncDef() {
            return funcInfo;
        }

        @Override
        public int getSize() {
            // Size is the def's return class, so callers that test getSize() == 32 see whatever
            // class the def declares.
            return funcInfo.argSpec.returnClass();
        }

    }

    /**
     * Call through a name token instead of a built-in id. The name is written first, followed by
     * the arguments and a 4-byte add-in record whose count includes the name. getFuncDef is null,
     * so value nodes take a text definition.
     */
    public static class ExternalFuncPtg extends FunctionPtg {

        /**
         * Token naming the called function. measure and write replace it with what its own passes
         * return.
         */
        public Token nameRef;

        public ExternalFuncPtg(Token nameRef, Token[] args) {
            super(args);
            this.nameRef = nameRef;
        }

        @Override
        public FuncDef getFuncDef() {
            return null;
        }

        @Override
        public void appendName(StringBuilder builder) {
            nameRef.appendText(builder);
        }

        @Override
        public void appendNameWithArgs(char[] formula, FormulaParser3 options, StringBuilder builder) {
            nameRef.appendFormula(formula, options, builder);
        }

        @Override
        public Token measure(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            // The name token is measured before the 4 closing bytes and the arguments, in the same
            // order write emits them, and a null from it fails the pass.
            nameRef = nameRef.measure(formula, options, buffer);
            if (nameRef == null) {
                return null;
            }
            buffer.pos += 4;
            if (operands.length > 0) {
                for (int i = 0; i < operands.length; i++) {
                    Token local = operands[i].measure(formula, options, buffer);
                    if (local == null) {
                        return null;
                    }
                    operands[i] = local;
                }
            }
            return this;
        }

        @Override
        public Token write(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            final byte type = options.state;
            options.state = -1;
            final int originMode = options.mode2;
            // The name and all arguments are written with mode2 32, unless the caller is in mode
            // 96, and mode2 is put back before the closing record.
            if (originMode != 96) {
                options.mode2 = 32;
            }
            nameRef = nameRef.write(formula, options, buffer);
            if (nameRef == null) {
                return null;
            }
            if (operands.length > 0) {
                for (int i = 0; i < operands.length; i++) {
                    Token local = operands[i].write(formula, options, buffer);
                    if (local == null) {
                        return null;
                    }
                    operands[i] = local;
                }
            }
            options.mode2 = originMode;

            if (type != -1) {
                buffer.buffer[buffer.pos++] =  (byte) (type & 0xff & 0x60 | 2);
            } else {
                buffer.buffer[buffer.pos++] =  (byte) (originMode == 96 ? 98 : 66);
            }
            buffer.buffer[buffer.pos++] =  (byte) (operands.length + 1);
            buffer.buffer[buffer.pos++] =  (byte) 0xff;
            buffer.buffer[buffer.pos++] =  (byte) 0;
            return this;
        }

        @Override
        public int getSize() {
            return 32;
        }
    }

    /**
     * Placeholder for a call whose name is known but not yet looked up. The parser attaches the
     * arguments through addChild, and every later operation resolves the name afresh and works on
     * the resulting token.
     */
    public static class UnresolvedFuncPtg extends FunctionPtg {

        /**
         * Name token as parsed. Its tag decides between a text lookup, an error-token check and a
         * generic resolve.
         */
        public Token inner;

        public UnresolvedFuncPtg(Token inner) {
            this.inner = inner;
        }

        @Override
        public FuncDef getFuncDef() {
            return null;
        }

        @Override
        public void appendName(StringBuilder builder) {
            inner.appendText(builder);
        }

        @Override
        public void appendNameWithArgs(char[] formula, FormulaParser3 options, StringBuilder builder) {
            inner.appendFormula(formula, options, builder);
        }

        @Override
        public boolean isComplete() {
            return operands != null;
        }

        @Override
        public boolean addChild(Token next, FormulaParser3 options) {
            // A null child means an empty argument list, and a tag-16 node is flattened into
            // several arguments; anything else is one argument. Each call replaces earlier
            // operands and returns true.
            if (next == null) {
                operands = new Token[0];
            } else if (next.getTag() == 16) {
                operands = ArrayLiteral.flatten((OperatorNode2) next);
            } else {
                operands = new Token[] {next};
            }
            return true;
        }

        @Override
        public Token measure(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            // Resolution runs on every pass and builds a new token each time. Callers must keep
            // the token measure or write returns, not this placeholder.
            Token local = resolve(formula, options);
            if (local == null) {
                return null;
            }
            return local.measure(formula, options, buffer);
        }

        @Override
        public Token write(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            Token local = resolve(formula, options);
            if (local == null) {
                return null;
            }
            return local.write(formula, options, buffer);
        }

        @Override
        public int getSize() {
            return 32;
        }

        @Override
        public Token resolve(char[] formula, FormulaParser3 options) {
            // Tag -1 is looked up by its source text. For tag 28 only the shared ErrorToken.REF
            // instance is accepted, and it becomes the name of an external call; other error
            // tokens are reported as invalid names. Any other tag must resolve to a token of size
            // 32 to serve as the called name.
            switch (inner.getTag()) {
                case -1:
                    return resolveFunc(((Operand) inner).getText(formula), formula, options);
                case 28:
                    if (inner == ErrorToken.REF) {
                        return new ExternalFuncPtg(inner, operands);
                    }
                    options.reportBuilderError(Calculations.newBuilderFrom("Invalid function name(").append(((ErrorToken) inner).getText()).append(')'));
                    return null;
                default:
                    final Token resolved = inner.resolve(formula, options);
                    if (resolved == null) {
                        return null;
                    }
                    if (resolved.getSize() != 32) {
                        final StringBuilder builder = Calculations.newBuilderFrom("Invalid function name(");
                        inner.appendFormula(formula, options, builder);
                        options.reportBuilderError(builder.append(')'));
                        return null;
                    }
                    return new ExternalFuncPtg(resolved, operands);
            }
        }

        private Token resolveFunc(String name, final char[] formula, FormulaParser3 options) {
            // leading '$' signs are skipped in compat mode
            if (options.compat && name.charAt(0) == '$') {
                int index = 1;
                while (index < name.length() && name.charAt(index) == '$') {
                    index++;
                }
                if (index == name.length()) {
                    options.reportBuilderError(new StringBuilder().append("Invalid function name(").append(name).append(')'));
                    return null;
                }
                name = name.substring(index);
            }
            String orig = name;

            if (options.checkFunctions && options.workbook.workbookState.settings.locale == null) {
                throw new NullPointerException();
            }

            Token ref;
            FuncDef funcDef;

            // differentCase records whether normalizeName changed the text, as judged by
            // StringUtil.sameText. It is computed before uppercasing, and it later decides whether
            // an add-in name is created. Uppercasing with Locale.ROOT keeps the lookup independent
            // of the default locale.
            name = FuncDef.normalizeName(name);
            final boolean differentCase = !StringUtil.sameText(name, orig);
            name = name.toUpperCase(java.util.Locale.ROOT);
            funcDef = FuncDef.findByName(name);

            if (funcDef == null) {
                // Unknown names, except JIS in compat mode, go through a fixed order: a constant
                // value if allowed, a cached reference, a new cached add-in name, a sheet scope
                // index, and finally a defined name. Checking the cache before creating an
                // AddInName makes repeated uses of a name share one token.
                if (!options.compat || !name.equals("JIS")) {
                    if (options.allowConstants) {
                        final long value = ((Operand) inner).evaluate(formula, options);
                        // The constant is used unless the evaluated value equals
                        // 0x30000000000000L; for any other value the second test is not reached.
                        if (value != 0x30000000000000L
                                || (0x30000000000000L & value) == 0L) {
                            return new ExternalFuncPtg(new OperandNode(value), operands);
                        }
                    }
                    ref = options.findCachedRef(name);
                    if (ref != null) {
                        return new ExternalFuncPtg(ref, operands);
                    }
                    if (differentCase) {
                        ref = new AddInName(orig, name);
                        if (options.cachedRefs == null) {
                            // The cache map is created lazily, so options.cachedRefs may be null
                            // until the first add-in name is stored.
                            options.cachedRefs = new HashMap<>(8);
                        }
                        options.cachedRefs.put(name, ref);
                        return new ExternalFuncPtg(ref, operands);
                    }
                    final int scopeIdx = options.sheets.rowCollection.findIndex(orig, -1, false);
                    if (scopeIdx > -1) {
                        return new ExternalFuncPtg(new StringPtg(scopeIdx), operands);
                    }
                    // A non-null result is an error message, reported through the parser;
                    // otherwise the original spelling becomes a NameOperand.
                    final String error = DefName.resolveName(orig, options.workbook);
                    if (error != null) {
                        options.reportError(error);
                        return null;
                    }
                    return new ExternalFuncPtg(new NameOperand(orig), operands);
                }
                // compat mode looks JIS up as DBCS
                funcDef = FuncDef.findByName("DBCS");
            }

            final IndexEntryTemplate argSpec = funcDef.argSpec;
            // Fixed-arity defs need exactly minArgs arguments. Ids 0x1b, 0xd5 and 0xd4 called with
            // one argument get a second argument LongConstant(0), so X(A1) becomes X(A1, 0). In
            // compat mode, id 0x0221 with two arguments is switched to the WEEKNUM definition.
            if (argSpec.isFixedArity()) {
                if (argSpec.minArgs() != operands.length) {
                    if (operands.length == 1 && (
                            funcDef.getId() == 0x001b
                                    || funcDef.getId() == 0x00d5
                                    || funcDef.getId() == 0x00d4
                    )
                    ) {
                        operands = new Token[]{operands[0], new LongConstant(0)};
                    } else if (options.compat && operands.length == 2 && funcDef.getId() == 0x0221) {
                        funcDef = FuncDef.findByName("WEEKNUM");
                    } else {
                        // The message reads, for example, "Invalid parameters for function ROUND,
                        // expected 2 parameters but was 3".
                        options.reportBuilderError(Calculations.concatThreeBuilder("Invalid parameters for function ", orig, ", expected ").append(argSpec.minArgs()).append(" parameters but was ").append(operands.length));
                        return null;
                    }
                }
            } else {
                if (argSpec.minArgs() > operands.length) {
                    StringBuilder tmp = Calculations.concatThreeBuilder("Function ", orig, " requires at least ");
                    if (argSpec.minArgs() == 1) {
                        tmp.append("one parameter");
                    } else {
                        tmp.append(argSpec.minArgs()).append(" parameters");
                    }
                    options.reportBuilderError(tmp);
                    return null;
                }
                // Legacy mode caps the maximum at 30. A def allowing 255 arguments, called with
                // 31, gives "Too many parameters for function SUM: at most 30 parameters are
                // allowed".
                final int limitArgs = (options.legacy? Math.min(30, argSpec.maxArgs()) : argSpec.maxArgs());
                if (limitArgs < operands.length) {
                    StringBuilder tmp = Calculations.concatThreeBuilder("Too many parameters for function ", orig, ": at most ");
                    if (limitArgs == 1) {
                        tmp.append("one parameter is allowed");
                    } else {
                        tmp.append(limitArgs).append(" parameters are allowed");
                    }
                    options.reportBuilderError(tmp);
                    return null;
                }
            }
            // The parser itself is passed as node, so ids in createFunction's volatile list set
            // options.volatileFlag here.
            return createFunction(funcDef, operands, options);
        }
    }

    /**
     * Call whose closing record is kept as raw bytes. The arguments are written first, then the
     * length bytes from data at offset are copied verbatim, with no class-byte adjustment.
     */
    public static class BinaryFuncPtg extends FunctionPtg {

        public byte[] data;
        public int offset;
        public int length;

        public BinaryFuncPtg(byte[] data, int offset, int length, Token[] args) {
            super(args);
            this.data = data;
            this.offset = offset;
            this.length = length;
        }

        @Override
        public FuncDef getFuncDef() {
            return null;
        }

        @Override
        public void appendName(StringBuilder builder) {
            builder.append("UNKNOWNFUNCFROMBIN");
        }

        @Override
        public int getSize() {
            // Size comes from bits 0x60 of the first stored byte; a first byte of 0x42 gives 0x40.
            return (data[offset] & 0xff) & 0x60;
        }

        @Override
        public Token measure(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            // Reserves exactly length bytes for the copied record, plus whatever the arguments
            // measure.
            buffer.pos += length;
            if (operands.length > 0) {
                for (int i = 0; i < operands.length; i++) {
                    Token local = operands[i].measure(formula, options, buffer);
                    if (local == null) {
                        return null;
                    }
                    operands[i] = local;
                }
            }
            return this;
        }

        @Override
        public Token write(char[] formula, FormulaParser3 options, ByteBufferWriter buffer) {
            if (operands.length > 0) {
                for (int i = 0; i < operands.length; i++) {
                    Token local = operands[i].write(formula, options, buffer);
                    if (local == null) {
                        return null;
                    }
                    operands[i] = local;
                }
            }
            // The copy assumes measure reserved room, since write never grows the buffer itself.
            System.arraycopy(data, offset, buffer.buffer, buffer.pos, length);
            buffer.pos += length;
            return this;
        }
    }

    /**
     * Alias for resolve, as the following helpers are for toValueNode, appendFormula, measure,
     * write and appendText, so callers using either name reach the same code.
     */
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return resolve(formula, parser);
    }

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return toValueNode(formula, parser);
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        appendFormula(formula, parser, builder);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return measure(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return write(formula, parser, buffer);
    }

    public void appendTo(StringBuilder builder) {
        appendText(builder);
    }
    @Override
    public abstract Token measure(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer);

    @Override
    public abstract Token write(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer);

    /**
     * Always false for function calls, since it defers to isArray.
     */
    public boolean isOperator() {
        return isArray();
    }
}
