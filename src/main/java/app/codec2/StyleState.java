package app.codec2;

/**
 * A graphics state of a content writer: the transform in force, linked to the state it was
 * pushed over.
 */
public final class StyleState {
    public StyleState parent;
    public Matrix2 transform = new Matrix2();

    /** The transform in force in this state. */
    public final Matrix2 getTransform() {
        return this.transform;
    }

    /** The transform in force in this state, under the name the page writers use. */
    public final Matrix2 currentState() {
        return getTransform();
    }
}
