/*
 * Reads the latent-style table of an RTF stream. Default keywords store their values in the shared
 * ElementRules object returned by latentStyles(), and per-entry keywords set this handler's flag
 * fields. The text of each element with index 117 becomes one StyleFlags2 entry keyed by its
 * built-in style id. Flags are loaded from the stored defaults when that element is reset and
 * again after each entry is stored, so a default keyword only reaches entries reset after it was
 * read. Nodes with other indices go to the base handler.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class LatentStyleHandler extends XmlTokenHandler {
    public LatentStyleHandler(RtfReaderState c) {
        super(c);
    }

    public boolean locked;
    public boolean qFormat;
    public boolean semiHidden;
    public int priority;
    public boolean unhideUsed;

    @Override
    public final void reset(TextCursor2 cursor) throws Exception {
        // For element 117 the base reset is skipped and the flags take the current defaults
        // instead.
        if (currentNode().index != 117) {
            super.reset
                (cursor);
            return;
        }

        resetFlags();
    }

    @Override
    public final void readValue(TextCursor2 cursor) throws Exception {
        // The position of a keyword in KEYWORDS is the KW_ constant it must match, and keywords
        // matched by no case fall through to the base handler.
        switch (KEYWORDS.indexOf(cursor.getKeyword())) {
        case KW_MAX_COUNT:
            // The defaults live in ElementRules fields whose names differ from the keywords.
            // resetFlags reads them back from the same fields, so the pairing here and there must
            // stay in step.
            latentStyles().version = cursor.getInt();
            break;
        case KW_LOCKED_DEFAULT:
            latentStyles().strictMode = cursor.getBoolean();
            break;
        case KW_SEMIHIDDEN_DEFAULT:
            latentStyles().allowText = cursor.getBoolean();
            break;
        case KW_UNHIDEUSED_DEFAULT:
            latentStyles().allowMixed = cursor.getBoolean();
            break;
        case KW_QFORMAT_DEFAULT:
            latentStyles().ignoreUnknown = cursor.getBoolean();
            break;
        case KW_PRIORITY_DEFAULT:
            latentStyles().maxDepth = cursor.getInt();
            break;
        case KW_SEMIHIDDEN:
            semiHidden = cursor.getBoolean
                ();
            break;
        case KW_UNHIDEUSED:
            unhideUsed = cursor.getBoolean
                ();
            break;
        case KW_QFORMAT:
            qFormat = cursor.getBoolean
                ();
            break;
        case KW_PRIORITY:
            priority = cursor.getInt();
            break;
        case KW_LOCKED:
            locked = cursor.getBoolean();
            break;
        default:
            super.readValue
                (cursor);
        }
    }

    @Override
    public final TokenHandler2 matchChild(NameIndexPair elem) throws Exception {
        // Entries with index 117 are handled by this same handler rather than by a separate child
        // handler.
        if (elem.index != 117)
            return super.matchChild(elem);
        return this;
    }

    @Override
    public final void writeValue(TextCursor2 cursor) throws Exception {
        if (currentNode().index != 117) {
            super.writeValue
                (cursor);
            return;
        }

        // The entry text is trimmed of whitespace before its built-in style id is looked up.
        String token = StringUtils2.trimWhitespace(cursor.getText());
        int enumerated = StyleCollection3.getBuiltInId
            (token);

        // A lookup result of 4094 stores nothing, but the flags are still reset below.
        if (enumerated == 4094) {
            /* ignore */
        } else {
            StyleFlags2 flags = new StyleFlags2
                (enumerated, locked, qFormat, semiHidden, priority,
                unhideUsed);
            latentStyles().entries.entries.put(flags.styleId, flags);
        }

        // Resetting after every entry keeps one entry's flag keywords from carrying over to the
        // next entry.
        resetFlags();
    }

    public final ElementRules latentStyles() {
        return host.document.eventDispatcher.lists;
    }

    /* reset the per-style flags to the defaults */
    public final void resetFlags() {
        // Each flag takes the value stored by its matching default keyword. For example, locked
        // comes from the \lsdlockeddef value kept in strictMode.
        locked = latentStyles().strictMode;
        qFormat = latentStyles().ignoreUnknown;
        semiHidden = latentStyles().allowText;
        priority = latentStyles().maxDepth;
        unhideUsed = latentStyles().allowMixed;
    }

    /**
     * The order here defines the indices used by the KW_ constants below and by the switch in
     * readValue.
     */
    public static final NameTable KEYWORDS = new NameTable
        ("\\lsdstimax", "\\lsdlockeddef", "\\lsdsemihiddendef",
        "\\lsdunhideuseddef", "\\lsdqformatdef", "\\lsdprioritydef",
        "\\lsdsemihidden", "\\lsdunhideused",
        "\\lsdqformat", "\\lsdpriority", "\\lsdlocked");
    private static final int KW_MAX_COUNT = 0;
    private static final int KW_LOCKED_DEFAULT = 1;
    private static final int KW_SEMIHIDDEN_DEFAULT = 2;
    private static final int KW_UNHIDEUSED_DEFAULT = 3;
    private static final int KW_QFORMAT_DEFAULT = 4;
    private static final int KW_PRIORITY_DEFAULT = 5;
    private static final int KW_SEMIHIDDEN = 6;
    private static final int KW_UNHIDEUSED = 7;
    private static final int KW_QFORMAT = 8;
    private static final int KW_PRIORITY = 9;
    private static final int KW_LOCKED = 10;
}
