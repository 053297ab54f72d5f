package app.layout;

import app.codec2.IntHashMap;

/**
 * Writes the comments part (comments.xml) and, where the compatibility mode allows the w15
 * extensions, the extended comments part (commentsExtended.xml) that holds each comment's
 * paragraph id, parent and done state.
 */
public final class CommentsWriter {
    public AbstractDocxWriter owner;
    public DocxWriter commentsPart;
    /** Null in compatibility mode 0, where no w15 extensions are written. */
    public DocxWriter extendedPart;
    /** Comment id to the paragraph id written for it, so replies can name their parent. */
    public IntHashMap paraIdMap = new IntHashMap();

    public CommentsWriter(AbstractDocxWriter owner) throws Exception {
        this.owner = owner;
        RelationshipTypes types = owner.getRelationshipTypes();
        this.commentsPart = owner.createPart("comments.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.comments+xml", types.get(14));
        this.commentsPart.startRootElement("w:comments");
        if (owner.getCompatMode() != 0) {
            this.extendedPart = owner.createPart("commentsExtended.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.commentsExtended+xml", types.get(15));
            this.extendedPart.startRootElement("w15:commentsEx");
        }
    }

    /** Closes both parts. */
    public final void finish() {
        this.commentsPart.finish();
        if (this.extendedPart != null) {
            this.extendedPart.finish();
        }
    }
}
