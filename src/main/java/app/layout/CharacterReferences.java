package app.layout;

import java.nio.charset.Charset;
import org.jsoup.nodes.Entities;

/**
 * HTML character references: the named references (names and values from jsoup's entity table)
 * and the text of a numeric reference.
 */
public final class CharacterReferences {
    /** The longest reference name with its ';', "CounterClockwiseContourIntegral;". */
    public static final int MAX_NAME_LENGTH = 33;

    public static final Table table = new Table();

    /** What lookup knows of a name typed so far. */
    public static final class Entry {
        /** No longer reference name starts with the key. */
        public final boolean complete;
        /** The text of the reference named by the key; "" when the key names none. */
        public final String value;

        public Entry(boolean complete, String value) {
            this.complete = complete;
            this.value = value;
        }
    }

    public static final class Table {
        /**
         * A name ending with ';' is looked up among all references; a name without it only among
         * the legacy ones that may stand without ';'. Names hold only letters and digits before the
         * ';'.
         */
        public Entry lookup(String key) {
            boolean complete = key.length() >= MAX_NAME_LENGTH || key.endsWith(";");
            for (int i = 0; i < key.length() && !complete; i++) {
                complete = !Character.isLetterOrDigit(key.charAt(i));
            }
            String value = "";
            if (key.endsWith(";")) {
                String name = key.substring(0, key.length() - 1);
                if (name.length() > 0 && Entities.isNamedEntity(name)) {
                    value = Entities.getByName(name);
                }
            } else if (key.length() > 0 && Entities.isBaseNamedEntity(key)) {
                value = Entities.getByName(key);
            }
            return new Entry(complete, value);
        }
    }

    /**
     * The text of a numeric reference: 0, surrogates and values beyond U+10FFFF give U+FFFD, and
     * 0x80-0x9F are read as windows-1252 where that code page defines them.
     */
    public static String fromCodePoint(int codePoint) {
        if (codePoint == 0 || codePoint > 0x10ffff || (codePoint >= 0xd800 && codePoint <= 0xdfff)) {
            return "\ufffd";
        }
        if (codePoint >= 0x80 && codePoint <= 0x9f) {
            String text = new String(new byte[] {(byte) codePoint}, Charset.forName("windows-1252"));
            if (!"\ufffd".equals(text)) {
                return text;
            }
        }
        return new String(Character.toChars(codePoint));
    }
}
