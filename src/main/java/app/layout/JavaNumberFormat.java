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
}
