/*
 * Fills a static map from integer codes to RecordHandler instances once, when the class is loaded,
 * so that a code can be looked up to find the handler whose execute writes that record. Some
 * handlers write record fields, and others only seek past byteCount bytes. None of the shown
 * handlers keeps any state, so one instance per code can be reused for every record.
 */
package app.office.core.metafile.writers;

import app.collections2.LookupMap;

public class RecordHandlerRegistry {

    /**
     * Public and static, so every user shares the same map; it is assigned only in the static
     * block below, before any code can read it.
     */
    public static LookupMap<Integer, RecordHandler> handlers;
    /**
     * Writes a ChunkRecord's chunk bytes; it is held apart from the map and is not stored in
     * handlers under any code.
     */
    public static IntTailHandler6 fallbackHandler = new IntTailHandler6();
    // Escape function code -> handler that writes that record's data
    static {
    	// The map must exist before the puts that follow; each code is added once, with no
    	// duplicate keys among the shown entries.
    	RecordHandlerRegistry.handlers = new LookupMap<Integer, RecordHandler>();
		// Code 2 and the other codes paired with skip-style handlers write nothing and only seek
		// by byteCount's low 16 bits.
		RecordHandlerRegistry.handlers.put(2, new ZeroNoopHandler());
		RecordHandlerRegistry.handlers.put(0x1000, new NoopEscapeHandler6());
		RecordHandlerRegistry.handlers.put(0x1017, new IntTailHandler5());
		RecordHandlerRegistry.handlers.put(0x1018, new IntTailHandler7());
		RecordHandlerRegistry.handlers.put(0x1001, new ShortPayloadHandler());
		RecordHandlerRegistry.handlers.put(0x1010, new NoopEscapeHandler3());
		RecordHandlerRegistry.handlers.put(0x202, new NoopEscapeHandler());
		RecordHandlerRegistry.handlers.put(0x100F, new EscapeNoopHandler());
		// This handler writes two size pairs and then a 16-bit width and height for its record.
		RecordHandlerRegistry.handlers.put(0x19, new PointPairHandler());
		RecordHandlerRegistry.handlers.put(0x1014, new ExtentHandler());
		// This handler and the one for 0xB also log a debug warning when byteCount is nonzero.
		RecordHandlerRegistry.handlers.put(0x1002, new WarningEndPathHandler());
		RecordHandlerRegistry.handlers.put(0xB, new EndDocEscapeHandler());
		RecordHandlerRegistry.handlers.put(0x21, new ShortFieldHandler3());
		RecordHandlerRegistry.handlers.put(0x200, new EscapeFlagNoopHandler());
		RecordHandlerRegistry.handlers.put(0x5, new ConstantShortIntHandler());
		RecordHandlerRegistry.handlers.put(0x2A, new NoopEscapeHandler2());
		RecordHandlerRegistry.handlers.put(0x100, new NoopEscapeHandler4());
		RecordHandlerRegistry.handlers.put(0x201, new ZeroCountNoopHandler());
		RecordHandlerRegistry.handlers.put(0x102, new IntFieldHandler2());
		RecordHandlerRegistry.handlers.put(0xC, new ByteCountNoopHandler2());
		RecordHandlerRegistry.handlers.put(0xD, new NoopEscapeHandler5());
		RecordHandlerRegistry.handlers.put(0x1019, new IntFieldWriteHandler2());
		RecordHandlerRegistry.handlers.put(0xE, new NoopEscapeHandler7());
		// This is the only entry whose handler can return false after writing part of its output.
		RecordHandlerRegistry.handlers.put(0xF, new EmfEscapeHandler());
		RecordHandlerRegistry.handlers.put(0x801, new SkipPayloadHandler());
		RecordHandlerRegistry.handlers.put(0x01, new ByteCountNoopHandler());
		RecordHandlerRegistry.handlers.put(0x03, new ExtraSkipHandler());
		RecordHandlerRegistry.handlers.put(0x13, new IntTailHandler());
		RecordHandlerRegistry.handlers.put(0x25, new IntTailHandler2());
		RecordHandlerRegistry.handlers.put(0x1015, new IntFieldHandler());
		RecordHandlerRegistry.handlers.put(0x26, new SkipFlagNoopHandler());
		RecordHandlerRegistry.handlers.put(0x1016, new IntTailHandler3());
		RecordHandlerRegistry.handlers.put(0x1013, new IntTailHandler4());
		RecordHandlerRegistry.handlers.put(0x100E, new TrailingNoopHandler());
		RecordHandlerRegistry.handlers.put(0xC01, new EscapeSkipHandler());
		RecordHandlerRegistry.handlers.put(0x08, new ShortFieldHandler());
		RecordHandlerRegistry.handlers.put(0x04, new IntPayloadHandler());
		RecordHandlerRegistry.handlers.put(0x11, new ShortFieldHandler2());
		RecordHandlerRegistry.handlers.put(0x15, new IntFieldWriteHandler());
		RecordHandlerRegistry.handlers.put(0x16, new IntFieldWriteHandler3());
		RecordHandlerRegistry.handlers.put(0x17, new IntFieldWriteHandler4());
		// The handler for this code writes a timestamp, 16-bit flags and raw pixel bytes.
		RecordHandlerRegistry.handlers.put(0x11D8, new CompositeRecordHandler());
		// The handler for this code writes an ASCII label zero-padded to byteCount bytes.
		RecordHandlerRegistry.handlers.put(0x0A, new StringBytesHandler());
	}
}
