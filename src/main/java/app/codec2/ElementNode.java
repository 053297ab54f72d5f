package app.codec2;

/** Ties a helper to the image form writer it writes for. */
public final class ElementNode {
    public final ImageFormWriter owner;

    public ElementNode(ImageFormWriter owner) {
        this.owner = owner;
    }
}
