/*
 * Keeps three int stacks and two stacks of revision holders for insertions and deletions. It also
 * builds a revision holder from an element's cite and datetime attributes.
 */
package app.layout;

import app.codec2.DateTime;
import app.codec2.IntStack;
import app.codec2.NumberFormats;
import app.codec2.ReverseStack;

public final class RevisionTracker {

    public IntStack textBuffer = new IntStack();
    public IntStack pendingText = new IntStack();
    public IntStack lineBuffer = new IntStack();

    public ReverseStack<NumberHolder> insertions =
            new ReverseStack<NumberHolder>();
    public ReverseStack<NumberHolder> deletions =
            new ReverseStack<NumberHolder>();

    /** Returns a new revision based upon the <code>cite</code> and
     * <code>datetime</code> attributes of the element passed. */
    public static NumberHolder createRevision(FlagSource element, int range) {
        // Missing attributes default to an empty string before parsing and construction.
        String who = element.getAttributeOrDefault("cite", "");
        DateTime when = NumberFormats.parseInvariant(element.getAttributeOrDefault("datetime", ""));
        return new NumberHolder(range, who, when);
    }
}
