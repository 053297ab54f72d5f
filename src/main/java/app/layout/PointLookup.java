/*
 * Searches the faces of a RenderContext3 model, either by key equality or for the single
 * document-level entry.
 */
package app.layout;

public final class PointLookup {
    public RenderContext3 model;

    public PointLookup(RenderContext3 dm) {
        this.model = dm;
    }

    /** Returns the point whose key equals the given element, or null. */
    public final PropertyBag3 findPoint(AbstractElement key) {
        for (PropertyBag3 m2 : this.model.faces) {
            if (m2.charStyle.equals(key)) {
                return m2;
            }
        }
        return null;
    }

    /**
     * Returns the first face whose outline level is 1; if there is none it throws
     * IllegalStateException.
     */
    public final PropertyBag3 getDocumentPoint() {
        for (PropertyBag3 m2 : this.model.faces) {
            if (m2.outlineLevel == 1) {
                return m2;
            }
        }
        throw new IllegalStateException("No document point in data model.");
    }
}
