package app.layout;

/**
 * The bullet of a DrawingML paragraph (a:buNone, a:buBlip, a:buChar, a:buAutoNum). state is the
 * kind: 0 none, 1 a picture (source), 2 a character (label), 3 and up an automatic numbering
 * scheme (AlignmentEnum.AUTO_NUM_TYPE) counting from revision.
 */
public final class RevisionState implements Cloneable {
    public int state;
    public int revision = 1;
    public String label = "";
    public PictureData source;

    /** A character bullet. */
    public final void setLabel(String label) {
        this.label = label;
        this.state = 2;
    }

    public final boolean isLoaded() {
        return this.source != null;
    }

    public final RevisionState copy() {
        RevisionState copy = new RevisionState();
        copy.state = this.state;
        copy.revision = this.revision;
        copy.label = this.label;
        copy.source = this.source != null ? this.source.copy() : null;
        return copy;
    }
}
