/*
 * A painter whose paint call records a new PageNumberNode at the given position in the owner's
 * bookmarkEnds; the stream and length arguments go unused.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class ElementAddListener implements Painter {
    public ProtectionTableSet owner;

    public ElementAddListener(ProtectionTableSet owner) {
        this.owner = owner;
    }

    @Override
    public final void paint(BinaryReader2 stream, int position, int length) {
        this.owner.bookmarkEnds.addEntry(position, new PageNumberNode(null));
    }
}
