/*
 * Links a CitationFormat source to a DocumentBuilder target; it counts as handled once handle is
 * set, whatever done holds.
 */
package app.layout;

public final class PendingResult
{
    public PageReference               handle;
    public CitationFormat source;
    public DocumentBuilder target;
    public boolean               done;

    public PendingResult(final CitationFormat source, final DocumentBuilder target) {
        this.source = source;
        this.target = target;
    }

    public final boolean isHandled() {
        return this.handle != null;
    }
}
