package app.layout;

/** A commentsExtended entry: the paragraph id of the parent comment and the done flag. */
public final class CommentEntry {
    public int parentParaId;
    public boolean done;

    public CommentEntry(int parentParaId, boolean done) {
        this.parentParaId = parentParaId;
        this.done = done;
    }
}
