package app.packet.registry;

import app.collections2.LookupMap;
import app.instruction.writer.ArrayOperandWriter;
import app.instruction.writer.ComplexOperandWriter;
import app.instruction.writer.ConditionalSerializer;
import app.instruction.writer.EmptyOperandWriter;
import app.instruction.writer.FileObjectWriter;
import app.instruction.writer.FlagOperandWriter;
import app.packet.handlers.InstrSerializer;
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
import app.packet.handlers.Op16385Handler;
import app.packet.handlers.Op16394Handler;
import app.packet.handlers.Op16397Handler;
import app.packet.handlers.Op16398Handler;
import app.packet.handlers.Op16399Handler;
import app.packet.handlers.Op16400Handler;
import app.packet.handlers.Op16404Handler;
import app.packet.handlers.Op16413Handler;
import app.packet.handlers.Op16421Handler;
import app.packet.handlers.Op16422Handler;
import app.packet.handlers.Op16424Handler;
import app.packet.handlers.Op16425Handler;
import app.packet.handlers.Op16426Handler;
import app.packet.handlers.Op16428Handler;
import app.packet.handlers.Op16429Handler;
import app.packet.handlers.Op16431Handler;
import app.packet.handlers.Op16434Handler;
import app.packet.handlers.Op16437Handler;
import app.packet.handlers.Op16440Handler;
import app.packet.handlers.Op16441Handler;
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

/**
 * Maps each record code to its handler. Codes run from 16385 (0x4001) to 16442 (0x403A), and 16389
 * to 16391 and 16439 have no entry.
 */
public class OpRegistry {
    /**
     * This is kept apart from the map, and no code is registered to it.
     */
    public static FlagOperandWriter nullOp = new FlagOperandWriter();
    /**
     * It is public and not final, so assigning it replaces every registration made below.
     */
    public static LookupMap<Short, OpHandler> opsByCode;

    static {
        // Runs once when the class is initialised, so the map is complete before anything reads it
        // through this class.
        opsByCode = new LookupMap<Short, OpHandler>();

        // Keys are boxed as Short, and every code is below 32767, so the cast keeps its value.
        // Short.equals is false for an Integer, so a lookup with an int key boxed as Integer will
        // not match if the map compares keys with equals. Each code appears once here, and each
        // gets one handler object for the life of the class.
        opsByCode.add((short)16437, new Op16437Handler());
        opsByCode.add((short)16433, new EmptyOperandWriter());
        opsByCode.add((short)16435, new NullWriterB());
        opsByCode.add((short)16434, new Op16434Handler());
        opsByCode.add((short)16436, new NoOpSerializerC());
        opsByCode.add((short)16387, new ShortFieldSerializer());
        opsByCode.add((short)16386, new NullWriterC());
        opsByCode.add((short)16388, new NoOpSerializerH());
        opsByCode.add((short)16385, new Op16385Handler());
        opsByCode.add((short)16393, new PairOperandWriter());
        opsByCode.add((short)16402, new InstrSerializer());
        opsByCode.add((short)16409, new ArrayOperandWriter());
        opsByCode.add((short)16407, new TypedArraySerializer());
        opsByCode.add((short)16408, new SizedArraySerializer());
        opsByCode.add((short)16438, new ShortArraySerializer());
        opsByCode.add((short)16399, new Op16399Handler());
        opsByCode.add((short)16410, new RecordSerializer());
        opsByCode.add((short)16411, new TaggedArraySerializer());
        opsByCode.add((short)16397, new Op16397Handler());
        opsByCode.add((short)16405, new IntSerializer());
        opsByCode.add((short)16401, new ShortPairSerializer());
        opsByCode.add((short)16395, new LongArraySerializer());
        opsByCode.add((short)16412, new FileObjectWriter());
        opsByCode.add((short)16406, new ComplexOperandWriter());
        opsByCode.add((short)16398, new Op16398Handler());
        opsByCode.add((short)16404, new Op16404Handler());
        opsByCode.add((short)16400, new Op16400Handler());
        opsByCode.add((short)16396, new PrefixedArraySerializer());
        opsByCode.add((short)16394, new Op16394Handler());
        opsByCode.add((short)16403, new ValueSerializer());
        opsByCode.add((short)16392, new ObjectBodyWriter());
        opsByCode.add((short)16440, new Op16440Handler());
        opsByCode.add((short)16414, new NoOpSerializerB());
        opsByCode.add((short)16419, new NoOpSerializerG());
        opsByCode.add((short)16420, new NullWriter());
        opsByCode.add((short)16417, new NoopOperandWriter());
        opsByCode.add((short)16418, new NoOpSerializerF());
        opsByCode.add((short)16413, new Op16413Handler());
        opsByCode.add((short)16416, new NoOpSerializer());
        opsByCode.add((short)16415, new NoOpSerializerD());
        opsByCode.add((short)16423, new QuadPairSerializer());
        opsByCode.add((short)16424, new Op16424Handler());
        opsByCode.add((short)16425, new Op16425Handler());
        opsByCode.add((short)16422, new Op16422Handler());
        opsByCode.add((short)16421, new Op16421Handler());
        opsByCode.add((short)16442, new PackedPairsSerializer());
        opsByCode.add((short)16441, new Op16441Handler());
        opsByCode.add((short)16428, new Op16428Handler());
        opsByCode.add((short)16427, new NoOpSerializerE());
        opsByCode.add((short)16431, new Op16431Handler());
        opsByCode.add((short)16430, new PairRefWriter());
        opsByCode.add((short)16432, new ConditionalSerializer());
        opsByCode.add((short)16426, new Op16426Handler());
        opsByCode.add((short)16429, new Op16429Handler());
    }
}
