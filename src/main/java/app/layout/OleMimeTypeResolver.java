/*
 * Maps an OLE object's class name to a MIME type by prefix, falling back to the generic OOXML OLE
 * object type; the storage directory and index are only kept on the instance. A static initializer
 * builds and compiles a regular expression from a fixed pattern when the class loads.
 */
package app.layout;

import app.codec2.NameMatcher;
import app.codec2.StorageDirectory;
import app.helpers.Calculations;

public class OleMimeTypeResolver extends IndexedName
{
    public StorageDirectory contentType;
    
    public OleMimeTypeResolver(final int index, final StorageDirectory contentType) {
        super();
        this.contentType = contentType;
        this.index = index;
    }
    
    @Override
    public final String decorate(final String s) {
        if (s.startsWith("Excel.Sheet.8")) {
            return "application/vnd.ms-excel";
        }
        if (s.startsWith("Word.Document.8")) {
            return "application/msword";
        }
        if (s.startsWith("PowerPoint.Show.8")) {
            return "application/vnd.ms-powerpoint";
        }
        if (s.startsWith("Visio.Drawing.11")) {
            return "application/vnd.visio";
        }
        return "application/vnd.openxmlformats-officedocument.oleObject";
    }
    
    static {
        // Rewrites backslash escapes (\w becomes a Unicode-aware word class) before compiling the pattern.
        int capacity = 8;
        // Each backslash reserves 100 extra characters for a possible expansion; a pattern without
        // one keeps the capacity of 8.
        for (int index = 0; index < 8; index++) {
            if ("^M  END$".charAt(index) == '\\') {
                capacity += 100;
            }
        }
        final StringBuffer buffer = new StringBuffer(capacity);
        int escaped = 0;
        for (int index = 0; index < 8; index++) {
            final int codePoint = "^M  END$".codePointAt(index);
            // A supplementary code point spans two chars, so the index also skips its low
            // surrogate.
            if ("^M  END$".codePointAt(index) > 65535) {
                index++;
            }
            if (escaped == 0) {
                if (codePoint == 92) {
                    escaped = 1;
                } else {
                    buffer.append(Character.toChars(codePoint));
                }
            } else {
                // An escaped backslash stays doubled, and any other escape except \w is handed to
                // Calculations.appendCodePoint together with a backslash.
                if (codePoint == 92) {
                    buffer.append("\\\\");
                } else if (codePoint != 119) {
                    Calculations.appendCodePoint(buffer, '\\', codePoint);
                } else {
                    buffer.append("[\\pL\\pM\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]");
                }
                escaped = 0;
            }
        }
        // A trailing unpaired backslash is appended as it stood.
        if (escaped != 0) {
            buffer.append('\\');
        }
        NameMatcher.compile(buffer.toString(), 0x4a | 0x21);
    }
}
