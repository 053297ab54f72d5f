/*
 * Builds one static table that maps 16-bit record codes to handler instances. The static
 * initializer fills it when the class is first initialized. Callers look up a code's handler
 * through opsByCode. A separate FlagOperandWriter is exposed as nullOp and is not entered under
 * any code. The table holds 54 distinct codes from 16385 to 16442, with no entries for 16389 to
 * 16391 or 16439.
 */
package app.packet.registry;

import app.collections2.LookupMap;
import app.instruction.writer.ArrayOperandWriter;
import app.instruction.writer.ComplexOperandWriter;
import app.instruction.writer.ConditionalSerializer;
import app.instruction.writer.EmptyOperandWriter;
import app.instruction.writer.FileObjectWriter;
import app.instruction.writer.FlagOperandWriter;
import app.instruction.writer.PairSerializer;
import app.instruction.writer.IntSerializer;
import app.instruction.writer.LongArraySerializer;
import app.instruction.writer.NoOpSerializer;
import app.instruction.writer.NoOpSerializerB;
import app.instruction.writer.NoOpSerializerC;
import app.instruction.writer.NoOpSerializerD;
import app.instruction.writer.NoOpSerializerE;
import app.instruction.writer.NoOpSerializerF;
import app.instruction.writer.NoOpSerializerG;
import app.instruction.writer.NoOpSerializerH;
import app.instruction.writer.NoopOperandWriter;
import app.instruction.writer.NullWriter;
import app.instruction.writer.NullWriterB;
import app.instruction.writer.NullWriterC;
import app.instruction.writer.ObjectBodyWriter;
import app.instruction.writer.HeaderWriter;
import app.instruction.writer.RectArrayWriter;
import app.instruction.writer.DrawLinesWriter;
import app.instruction.writer.FillRectWriter;
import app.instruction.writer.RectWriter;
import app.instruction.writer.FillPieWriter;
import app.instruction.writer.BrushIdWriter;
import app.instruction.writer.PointWriter;
import app.instruction.writer.StackIndexWriter;
import app.instruction.writer.SaveStackWriter;
import app.instruction.writer.BeginContainerNoParamsWriter;
import app.instruction.writer.RestoreStackWriter;
import app.instruction.writer.MatrixWriter;
import app.instruction.writer.MatrixMultiplyWriter;
import app.instruction.writer.MatrixTranslateWriter;
import app.instruction.writer.RotationWriter;
import app.instruction.writer.SetClipRectWriter;
import app.instruction.writer.TranslateWriter;
import app.instruction.writer.ObjectRecordWriter;
import app.instruction.writer.StyleRecordWriter;
import app.instruction.writer.PackedPairsSerializer;
import app.instruction.writer.PairOperandWriter;
import app.instruction.writer.PairRefWriter;
import app.instruction.writer.PrefixedArraySerializer;
import app.instruction.writer.QuadPairSerializer;
import app.instruction.writer.RecordSerializer;
import app.instruction.writer.ShortArraySerializer;
import app.instruction.writer.ShortFieldSerializer;
import app.instruction.writer.ShortPairSerializer;
import app.instruction.writer.SizedArraySerializer;
import app.instruction.writer.TaggedArraySerializer;
import app.instruction.writer.TypedArraySerializer;
import app.instruction.writer.ValueSerializer;

public class OpRegistry {
    /**
     * No code in the table maps to this writer, so callers can reach it only through this field.
     */
    public static FlagOperandWriter nullOp = new FlagOperandWriter();
    /**
     * The value type is OpHandler, so every writer added below must be an OpHandler subtype.
     */
    public static LookupMap<Short, OpHandler> opsByCode;

    static {
        // The map is created and filled inside the static initializer, so it is complete before
        // code outside this class can read the field.
        opsByCode = new LookupMap<Short, OpHandler>();

        // The literal needs the explicit cast because an int argument does not narrow to short in
        // a method call. The short then boxes to Short to match the key type. Every code here lies
        // between 16385 and 16442, well inside the short range, so no value wraps to a negative
        // key.
        opsByCode.add((short)16437, new TranslateWriter());
        opsByCode.add((short)16433, new EmptyOperandWriter());
        opsByCode.add((short)16435, new NullWriterB());
        opsByCode.add((short)16434, new SetClipRectWriter());
        opsByCode.add((short)16436, new NoOpSerializerC());
        // Codes 16385 to 16388 are added out of numeric order. Since every key in the table is
        // distinct, the order of these calls does not change which handler a code resolves to.
        opsByCode.add((short)16387, new ShortFieldSerializer());
        opsByCode.add((short)16386, new NullWriterC());
        opsByCode.add((short)16388, new NoOpSerializerH());
        opsByCode.add((short)16385, new HeaderWriter());
        // From 16392 up to 16438, every code has exactly one entry, spread across the calls below
        // in no sorted order.
        opsByCode.add((short)16393, new PairOperandWriter());
        opsByCode.add((short)16402, new PairSerializer());
        opsByCode.add((short)16409, new ArrayOperandWriter());
        opsByCode.add((short)16407, new TypedArraySerializer());
        opsByCode.add((short)16408, new SizedArraySerializer());
        opsByCode.add((short)16438, new ShortArraySerializer());
        opsByCode.add((short)16399, new RectWriter());
        opsByCode.add((short)16410, new RecordSerializer());
        opsByCode.add((short)16411, new TaggedArraySerializer());
        opsByCode.add((short)16397, new DrawLinesWriter());
        opsByCode.add((short)16405, new IntSerializer());
        opsByCode.add((short)16401, new ShortPairSerializer());
        opsByCode.add((short)16395, new LongArraySerializer());
        opsByCode.add((short)16412, new FileObjectWriter());
        opsByCode.add((short)16406, new ComplexOperandWriter());
        opsByCode.add((short)16398, new FillRectWriter());
        opsByCode.add((short)16404, new BrushIdWriter());
        opsByCode.add((short)16400, new FillPieWriter());
        opsByCode.add((short)16396, new PrefixedArraySerializer());
        opsByCode.add((short)16394, new RectArrayWriter());
        opsByCode.add((short)16403, new ValueSerializer());
        opsByCode.add((short)16392, new ObjectBodyWriter());
        // 16440, 16441 and 16442 are the only codes above 16438. They are split between this line
        // and the block further down.
        opsByCode.add((short)16440, new ObjectRecordWriter());
        // Each handler is built once here, and that same instance serves every record with its
        // code. Any field a handler keeps therefore carries over from one record to the next.
        opsByCode.add((short)16414, new NoOpSerializerB());
        opsByCode.add((short)16419, new NoOpSerializerG());
        opsByCode.add((short)16420, new NullWriter());
        opsByCode.add((short)16417, new NoopOperandWriter());
        opsByCode.add((short)16418, new NoOpSerializerF());
        opsByCode.add((short)16413, new PointWriter());
        opsByCode.add((short)16416, new NoOpSerializer());
        opsByCode.add((short)16415, new NoOpSerializerD());
        opsByCode.add((short)16423, new QuadPairSerializer());
        opsByCode.add((short)16424, new BeginContainerNoParamsWriter());
        opsByCode.add((short)16425, new RestoreStackWriter());
        opsByCode.add((short)16422, new SaveStackWriter());
        opsByCode.add((short)16421, new StackIndexWriter());
        // Keeping every code unique means no lookup depends on how LookupMap treats a repeated
        // key. A new entry needs a code not already used among the 54 here.
        opsByCode.add((short)16442, new PackedPairsSerializer());
        opsByCode.add((short)16441, new StyleRecordWriter());
        opsByCode.add((short)16428, new MatrixMultiplyWriter());
        opsByCode.add((short)16427, new NoOpSerializerE());
        opsByCode.add((short)16431, new RotationWriter());
        opsByCode.add((short)16430, new PairRefWriter());
        opsByCode.add((short)16432, new ConditionalSerializer());
        opsByCode.add((short)16426, new MatrixWriter());
        // Final entry; after this the table is not changed by this class.
        opsByCode.add((short)16429, new MatrixTranslateWriter());
    }
}
