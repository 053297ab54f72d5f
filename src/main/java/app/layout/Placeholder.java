package app.layout;

/**
 * The mail-merge progress callback a MailMergeRegion holds in progressTracker: told once each time
 * the merge moves on to the next data record (MailMergeRegion.advance and the region row loop).
 */
public interface Placeholder {
    void unsupported() throws Exception;
}
