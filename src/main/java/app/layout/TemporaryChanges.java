package app.layout;

/**
 * The document's pending temporary changes, walked over the document by the saver: mode 0
 * applies them before the writers run, mode 1 reverts them afterwards. The document holds one
 * instance while a save is prepared (Document.temporaryChanges) and drops it after the revert.
 */
public final class TemporaryChanges extends Visitor {
    /** 0 applies the changes, 1 reverts them. */
    public int mode;
}
