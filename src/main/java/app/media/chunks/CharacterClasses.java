package app.media.chunks;

import app.util.CharClassifier;

/**
 * The character classes text segments are split by, and the visual order of a segment's characters
 * by their bidi embedding levels.
 */
public final class CharacterClasses {
    private CharacterClasses() {
    }

    /** Whether the code point is a CJK ideograph. */
    public static boolean isIdeographic(int codePoint) {
        return Character.isIdeographic(codePoint);
    }

    /** The strong direction class of the code point: 1 left-to-right, 2 right-to-left, 0 neither. */
    public static byte getCharClass(int codePoint) {
        if (Character.isBmpCodePoint(codePoint)) {
            return (byte) CharClassifier.bidiClass((char) codePoint);
        }
        switch (Character.getDirectionality(codePoint)) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return 1;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * The first count characters in visual order, the embedding level of character i being
     * levels[offset + i] (0 where levels is null or shorter).
     */
    public static String reorderText(char[] chars, int count, byte[] levels, int offset) {
        if (levels == null || count <= 1) {
            return new String(chars, 0, count);
        }
        byte[] runLevels = new byte[count];
        Character[] items = new Character[count];
        for (int i = 0; i < count; i++) {
            int index = offset + i;
            runLevels[i] = index >= 0 && index < levels.length ? levels[index] : 0;
            items[i] = chars[i];
        }
        java.text.Bidi.reorderVisually(runLevels, 0, items, 0, count);
        StringBuilder text = new StringBuilder(count);
        for (Character c : items) {
            text.append(c.charValue());
        }
        return text.toString();
    }
}
