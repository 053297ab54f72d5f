package app.layout;

import app.codec2.StringUtil;

/** Warnings and argument checks of the binary document reader. */
public final class JavaNumberFormat {
    private JavaNumberFormat() {
    }

    /** Formats the {0}-style message and hands it to the reporter, when there is one. */
    public static void warn(Visitor3 reporter, int level, int type, String format, Object... args) {
        if (reporter != null) {
            reporter.visit(new TabStopInfo(level, type, args.length == 0 ? format : StringUtil.format(format, args)));
        }
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    /** Reads length bytes of single-byte text; the last byte, the terminating zero, is dropped. */
    public static String readAnsiString(app.codec2.BinaryReader2 reader, int length) throws Exception {
        if (length == 0) {
            return "";
        }
        byte[] bytes = reader.readBytes(length);
        return app.codec2.CodePages.encodingFor(false).decode(bytes, 0, length - 1);
    }

    /**
     * The digital signature of the VBA project of a .doc file: the DigSigBlob at fcMid/lcbMid in
     * the table stream (the third pair of the FIB's 2000 group), kept whole (its cb and the
     * serializedPointer 8 come first, as the OOXML reader's signature cache has them). Null when
     * the FIB has no such group or the blob is empty; a blob whose header doesn't fit is reported
     * and dropped.
     */
    public static byte[] readMacroData(FileInformationBlock fib, app.codec2.BinaryReader2 table, Document document) throws Exception {
        if ((fib.fibVersionFlags & 0xFFFF) < 0x6C) {
            return null;
        }
        Point2 range = fib.extraRanges.entryC;
        if (range.y <= 8 || range.x < 0 || (long) range.x + range.y > table.source.getLength()) {
            return null;
        }
        table.source.setPosition(range.x);
        byte[] blob = table.readBytes(range.y);
        int cb = (blob[0] & 0xFF) | (blob[1] & 0xFF) << 8 | (blob[2] & 0xFF) << 16 | (blob[3] & 0xFF) << 24;
        int pointer = (blob[4] & 0xFF) | (blob[5] & 0xFF) << 8 | (blob[6] & 0xFF) << 16 | (blob[7] & 0xFF) << 24;
        if (pointer != 8 || cb < 0 || cb > blob.length - 8) {
            warn(document.settings, 16777216, 10, "The VBA project signature is damaged and is dropped.");
            return null;
        }
        return blob;
    }
}
