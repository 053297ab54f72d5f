/*
 * Builds, once at class load, a table from record type ids to the handler object that writes that
 * record type, plus a separate fallback handler. Each key gets one shared instance, so every
 * record of that type goes through the same object; the shown handler classes keep no fields, so
 * sharing them carries no per-record state. Callers read the public static fields directly;
 * nothing here looks ids up.
 */
package app.graphics.imaging.wmf.writers;

import app.collections2.LookupMap;

public class HandlerRegistry {

    /**
     * Holds 43 entries after the static block; every key is distinct, so no later put overwrites
     * an earlier one.
     */
    public static LookupMap<Integer, RecordHandler> handlerRegistry;
    /**
     * A KerningTable writer kept outside the map and not registered under any key in this block.
     */
    public static WriteIntFieldV defaultHandler;

    // handlers keyed by record type id
    static {
        // The map must exist before the puts below, which is why it is created first inside the
        // same static block.
        handlerRegistry = new LookupMap<>();
        defaultHandler = new WriteIntFieldV();

        // Entries are not in key order; order does not matter because keys never repeat.
        handlerRegistry.put(0x0002, new SkipByteCountM());
        handlerRegistry.put(0x1000, new SkipByteCountU());
        handlerRegistry.put(0x1017, new WriteIntFieldS());
        handlerRegistry.put(0x1018, new SelectObjectRecordHandler());
        handlerRegistry.put(0x1001, new WriteShortField());
        handlerRegistry.put(0x1010, new SkipByteCountQ());
        handlerRegistry.put(0x0202, new SkipByteCountD());
        handlerRegistry.put(0x100F, new SkipByteCountE());
        handlerRegistry.put(0x0019, new WritePairRecord());
        handlerRegistry.put(0x1014, new WriteBoundedRecord());
        handlerRegistry.put(0x1002, new SkipByteCountWarn());
        handlerRegistry.put(0x000B, new EndDocEscapeRecordHandler());
        handlerRegistry.put(0x0021, new WriteShortFieldR());
        handlerRegistry.put(0x0200, new SkipByteCountI());
        handlerRegistry.put(0x0005, new WriteTypedIntRecord());
        handlerRegistry.put(0x002A, new SkipByteCountP());
        handlerRegistry.put(0x0100, new SkipByteCountR());
        handlerRegistry.put(0x0201, new SkipByteCountH());
        handlerRegistry.put(0x0102, new SkipByteCountK());
        handlerRegistry.put(0x000C, new SkipByteCountN());
        handlerRegistry.put(0x000D, new SkipByteCountT());
        handlerRegistry.put(0x1019, new WriteLongField());
        handlerRegistry.put(0x000E, new SkipBytesRecordHandler());
        handlerRegistry.put(0x000F, new WriteEmfEscapeRecord());
        handlerRegistry.put(0x0801, new SkipByteCountA());
        handlerRegistry.put(0x0001, new SkipByteCountF());
        handlerRegistry.put(0x0003, new SkipByteCountG());
        handlerRegistry.put(0x0013, new WriteIntFieldL());
        handlerRegistry.put(0x0025, new WriteIntFieldO());
        handlerRegistry.put(0x1015, new WriteIntFieldB());
        handlerRegistry.put(0x0026, new SkipByteCountL());
        handlerRegistry.put(0x1016, new WriteIntFieldP());
        handlerRegistry.put(0x1013, new WriteIntFieldQ());
        handlerRegistry.put(0x100E, new SkipByteCountJ());
        handlerRegistry.put(0x0C01, new SkipByteCountC());
        handlerRegistry.put(0x0008, new WriteShortFieldD());
        handlerRegistry.put(0x0004, new WriteIntField());
        handlerRegistry.put(0x0011, new WriteShortFieldJ());
        handlerRegistry.put(0x0015, new WriteIntFieldJ());
        handlerRegistry.put(0x0016, new WriteLongFieldS());
        handlerRegistry.put(0x0017, new DeleteObjectRecordHandler());
        handlerRegistry.put(0x11D8, new WriteLongShortIntRecord());
        handlerRegistry.put(0x000A, new WriteTextRecord());
    }
}
