/*
 * Path node that stores a name, an offset and a copy of the name in which each match of the
 * translated pattern is replaced; accept dispatches it to the visitor's visitFont.
 */
package app.codec2;

import app.helpers.Calculations;

public final class SanitizedName extends PathNode {
    public String name;
    public long offset = 0;
    public String safeName;

    public SanitizedName(long icon, String msg) {
        this.offset = icon;
        this.name = msg;
        this.safeName = escapeName(msg);
    }

    // Replaces whitespace with underscores; the pattern is translated first,
    // with \w widened to Unicode word characters.
    public static String escapeName(String name) {
        // The capacity is 2 plus 100 for each backslash in the two-character pattern, which gives
        // 102.
        int bufSize = 2;
        for (int i1 = 0; i1 < 2; i1++) {
            if ("\\s".charAt(i1) == '\\') bufSize += 100;
        }
        StringBuffer result = new StringBuffer(bufSize);
        boolean escaped = false;
        // Tracing \s: the backslash sets escaped, then s is not w, so a backslash and s are
        // appended and the pattern comes out unchanged.
        for (int i2 = 0; i2 < 2; i2++) {
            int cp2 = "\\s".codePointAt(i2);
            if (cp2 > 65535) {
                i2++;
            }
            if (!escaped) {
                if (cp2 == '\\') {
                    escaped = true;
                } else {
                    result.append(Character.toChars(cp2));
                }
            } else {
                if (cp2 == '\\') {
                    result.append("\\\\");
                } else if (cp2 != 'w') {
                    Calculations.appendCodePoint(result, '\\', cp2);
                } else {
                    result.append("[\\pL\\pM\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]");
                }
                escaped = false;
            }
        }
        // A trailing lone backslash is kept as it is.
        if (escaped) {
            result.append('\\');
        }
        // Each match is replaced by one underscore.
        return NameMatcher.compile(result.toString(), 0x20 | 0x21)
            .matcher(name)
            .replaceAll("_");
    }

    @Override
    public final void accept(ElementVisitor visitor) throws Exception {
        visitor.visitFont(this);
    }
}
