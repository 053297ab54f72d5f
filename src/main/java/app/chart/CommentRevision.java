package app.chart;

/**
 * A comment added (action 1) or removed (action 0) in the revision log: the cell, the comment's
 * state, its id, the text's extent and its author.
 */
public class CommentRevision extends SimpleRevision {
    public int row;
    public int column;
    public boolean visible;
    public boolean complete;
    public boolean deleted;
    public byte[] guid;
    public int textLength;
    public int textEnd;
    public String author;

    public CommentRevision(RevisionCollection owner) {
        super(owner);
    }
}
