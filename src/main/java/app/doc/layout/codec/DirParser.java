package app.doc.layout.codec;

/**
 * A value that formats itself by a format string, as a composite format item "{0:fmt}" passes it
 * (ArrayUtil.appendFormatted).
 */
public interface DirParser {
    /** The value as text by format; format is null when the item has none. */
    String formatNamed(String format);
}
