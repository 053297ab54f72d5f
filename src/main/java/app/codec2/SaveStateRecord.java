/*
 * Brackets its children's visit between visitor.save() and visitor.restore(), so each visit is
 * preceded by a save and followed by a restore.
 */
package app.codec2;

public final class SaveStateRecord extends CompositeNode {
    @Override
    public final void visitChildren(EncodingSink visitor) {
        visitor.save();
        super.visitChildren(visitor);
        visitor.restore();
    }
}
