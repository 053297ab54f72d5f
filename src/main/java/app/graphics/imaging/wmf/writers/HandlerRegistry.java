package app.graphics.imaging.wmf.writers;

import app.collections2.LookupMap;

/**
 * Static table from record type id to the handler that writes that record type.
 */
public class HandlerRegistry {

    /**
     * Filled once in the static block below; the same map is shared by every caller.
     */
    public static LookupMap<Integer, RecordHandler> handlerRegistryq;
    public static WriteIntFieldV defaultHandler;

    // handlers keyed by record type id
    static {
        // Built during class initialization, so it is complete before any lookup through this
        // class.
        handlerRegistryq = new LookupMap<>();
        defaultHandler = new WriteIntFieldV();

        // Ids are unique keys; the SkipByteCount classes share the same byte-skipping behaviour,
        // but each id gets its own instance.
        handlerRegistryq.put(0x0002, new SkipByteCountM());
        handlerRegistryq.put(0x1000, new SkipByteCountU());
        handlerRegistryq.put(0x1017, new WriteIntFieldS());
        handlerRegistryq.put(0x1018, new SelectObjectRecordHandler());
        handlerRegistryq.put(0x1001, new WriteShortField());
        handlerRegistryq.put(0x1010, new SkipByteCountQ());
        handlerRegistryq.put(0x0202, new SkipByteCountD());
        handlerRegistryq.put(0x100F, new SkipByteCountE());
        handlerRegistryq.put(0x0019, new WritePairRecord());
        handlerRegistryq.put(0x1014, new WriteBoundedRecord());
        // 0x1002 uses the warning variant, which logs when byteCount is nonzero before seeking.
        handlerRegistryq.put(0x1002, new SkipByteCountWarn());
        handlerRegistryq.put(0x000B, new EndDocEscapeRecordHandler());
        handlerRegistryq.put(0x0021, new WriteShortFieldR());
        handlerRegistryq.put(0x0200, new SkipByteCountI());
        handlerRegistryq.put(0x0005, new WriteTypedIntRecord());
        handlerRegistryq.put(0x002A, new SkipByteCountP());
        handlerRegistryq.put(0x0100, new SkipByteCountR());
        handlerRegistryq.put(0x0201, new SkipByteCountH());
        handlerRegistryq.put(0x0102, new SkipByteCountK());
        handlerRegistryq.put(0x000C, new SkipByteCountN());
        handlerRegistryq.put(0x000D, new SkipByteCountT());
        handlerRegistryq.put(0x1019, new WriteLongField());
        handlerRegistryq.put(0x000E, new SkipBytesRecordHandler());
        handlerRegistryq.put(0x000F, new WriteEmfEscapeRecord());
        handlerRegistryq.put(0x0801, new SkipByteCountA());
        handlerRegistryq.put(0x0001, new SkipByteCountF());
        handlerRegistryq.put(0x0003, new SkipByteCountG());
        handlerRegistryq.put(0x0013, new WriteIntFieldL());
        handlerRegistryq.put(0x0025, new WriteIntFieldO());
        handlerRegistryq.put(0x1015, new WriteIntFieldB());
        handlerRegistryq.put(0x0026, new SkipByteCountL());
        handlerRegistryq.put(0x1016, new WriteIntFieldP());
        handlerRegistryq.put(0x1013, new WriteIntFieldQ());
        handlerRegistryq.put(0x100E, new SkipByteCountJ());
        handlerRegistryq.put(0x0C01, new SkipByteCountC());
        handlerRegistryq.put(0x0008, new WriteShortFieldD());
        handlerRegistryq.put(0x0004, new WriteIntField());
        handlerRegistryq.put(0x0011, new WriteShortFieldJ());
        handlerRegistryq.put(0x0015, new WriteIntFieldJ());
        handlerRegistryq.put(0x0016, new WriteLongFieldS());
        handlerRegistryq.put(0x0017, new DeleteObjectRecordHandler());
        handlerRegistryq.put(0x11D8, new WriteLongShortIntRecord());
        handlerRegistryq.put(0x000A, new WriteTextRecord());
    }
}
