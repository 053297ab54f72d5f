package app.layout;

/**
 * Helpers of the Word model.
 */
public final class ListUtil {

    private ListUtil() {
    }

    /**
     * The value of key in effect for the store; a toggle that refers to the stored value is
     * dereferenced.
     */
    public static Object resolveProperty(PropertyStore store, int key) {
        Object value = store.lookup(key);
        return value instanceof BoolExpression ? ((BoolExpression) value).dereference(store, key) : value;
    }

    public static boolean getBooleanProperty(PropertyStore store, int key) {
        return ((BoolExpression) resolveProperty(store, key)).booleanValue();
    }

    /** The list marker kind of a character: 1 '-', 2 '+', 3 '*', 4 '.', 5 ')', else 0. */
    public static int classifyPunctuation(char c) {
        switch (c) {
            case '-': return 1;
            case '+': return 2;
            case '*': return 3;
            case '.': return 4;
            case ')': return 5;
            default: return 0;
        }
    }

    /** Columns a character takes in plain text: a tab counts 4, every other character 1. */
    public static int columnWidth(char c) {
        return c == '\t' ? 4 : 1;
    }

    /** The marker of a kind classifyPunctuation gives; kind 0 is a space. */
    public static String getListMarkerChar(char kind) {
        return kind >= 1 && kind <= 5 ? "-+*.)".substring(kind - 1, kind) : " ";
    }

    /** The field kinds that number paragraphs as lists: 52, 53, 54 and 90. */
    public static boolean isSpecialCharCode(int code) {
        return code >= 52 && code <= 54 || code == 90;
    }

    /** Windows language ids: a Far East language is Chinese, Japanese or Korean (primary ids 0x04, 0x11, 0x12). */
    public static boolean isFarEast(int languageId) {
        return app.codec2.StreamUtil.hasPrimaryLanguage(languageId, 0x04) || app.codec2.StreamUtil.hasPrimaryLanguage(languageId, 0x11)
                || app.codec2.StreamUtil.hasPrimaryLanguage(languageId, 0x12);
    }

    /** For each point, whether it lies beyond the width and height (BoolPair.compare). */
    public static BoolPair[] computeFlags(long[] points, int width, int height) {
        BoolPair[] flags = new BoolPair[points.length];
        for (int i = 0; i < points.length; i++) {
            flags[i] = BoolPair.compare(points[i], width, height);
        }
        return flags;
    }

    /** Bytes of an image in a format the image probe recognises. */
    public static boolean isSupportedImage(byte[] data) throws Exception {
        return app.codec2.ImageProbe.detectType(data) != 0;
    }

    public static boolean isCjkLanguageId(int languageId) {
        return isFarEast(languageId);
    }

    /** A property value that is set and not zero; a boolean counts by its own value. */
    public static boolean isNonZero(Object value) {
        if (value instanceof Boolean)
            return (Boolean) value;
        return value instanceof Number && ((Number) value).doubleValue() != 0;
    }

    /** Chinese (PRC) and Chinese (Singapore). */
    public static boolean isSimplifiedChinese(int languageId) {
        return languageId == 2052 || languageId == 4100;
    }

    /** Chinese (Taiwan), Chinese (Hong Kong) and Chinese (Macao). */
    public static boolean isTraditionalChinese(int languageId) {
        return languageId == 1028 || languageId == 3076 || languageId == 5124;
    }

    /** Any Arabic locale (primary id 0x01). */
    public static boolean isArabic(int languageId) {
        return app.codec2.StreamUtil.hasPrimaryLanguage(languageId, 0x01);
    }

    /** Hebrew (primary id 0x0D). */
    public static boolean isHebrew(int languageId) {
        return app.codec2.StreamUtil.hasPrimaryLanguage(languageId, 0x0D);
    }

    /** Stops a long layout or save when its thread was asked to stop (the thread's interrupt flag stays set). */
    public static void checkInterrupted() {
        if (Thread.currentThread().isInterrupted()) {
            throw new java.util.concurrent.CancellationException("The operation was interrupted.");
        }
    }

    /**
     * The result kind of a linked object (\rsltpict, \rsltbmp, \rslthtml, \rsltrtf, \rslttxt), from
     * the LINK field's format switch as RtfLinkField.countControlWords codes it (0 \p, 1 \b, 2 \h,
     * 3 \r, 4 \t, 5 the unicode-text switch), the inverse of the RTF object reader's result keywords.
     */
    public static void writeObjectUpdate(RtfWriter2 writer, int flags) {
        switch (flags) {
            case 0:
                writer.writeKeyword("\\rsltpict");
                break;
            case 1:
                writer.writeKeyword("\\rsltbmp");
                break;
            case 2:
                writer.writeKeyword("\\rslthtml");
                break;
            case 3:
                writer.writeKeyword("\\rsltrtf");
                break;
            default:
                writer.writeKeyword("\\rslttxt");
                break;
        }
    }

    /**
     * A hash group such as {\*\passwordhash ...}: the hash state's bytes as hex, the inverse of
     * the reader's NodeUtil.appendEncoded, which gathers the group's hex into the digest. An
     * unset state writes nothing.
     */
    public static void writeHashGroup(RtfWriter2 writer, String keyword, DigestState state) {
        if (state == null || state.digestValue == null || state.digestValue.length == 0) {
            return;
        }
        writer.startGroup();
        writer.writeKeyword(keyword);
        writer.writeHexBytes(state.digestValue);
        writer.endGroup();
    }
}
