package app.layout;

/**
 * Put in the parent reference of the parts a layout part wraps; getParentBlock resolves it to
 * the wrapping part, content.
 */
public final class WrapperHolder {
    public LayoutPart content;

    public WrapperHolder(LayoutPart content) {
        this.content = content;
    }
}
