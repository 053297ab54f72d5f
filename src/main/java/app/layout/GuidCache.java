/*
 * Holds a comment-store context, a string dictionary cache and a shared pattern for GUIDs that may
 * have braces or parentheses around them and may have hyphens. writeMessage passes a message code,
 * the constant 17 and a parameter to the document's settings visitor, and does nothing when the
 * document has no settings.
 */
package app.layout;

import app.codec2.NameMatcher;
import app.codec2.StringDictionary;
import app.helpers.Calculations;

public final class GuidCache {
    public CommentStore context;
    public StringDictionary<String> cache = new StringDictionary<>();
    public static NameMatcher GUID_PATTERN = new NameMatcher("^[{|(]?[0-9A-F]{8}[-]?([0-9A-F]{4}[-]?){3}[0-9A-F]{12}[)|}]?$", 66);

    public GuidCache(CommentStore context) {
        this.context = context;
    }

    public final void writeMessage(int message, String parameter) {
        Visitor3 visitor = this.context.document.settings;
        if (visitor != null) {
            Calculations.dispatchTabStopEntry(message, 17, parameter, visitor);
        }
    }
}
