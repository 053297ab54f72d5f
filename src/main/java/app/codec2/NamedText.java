package app.codec2;

/**
 * A document outline entry of a fixed-page document: the text shown for it (title) and the name of
 * the link target part it points at (anchor), which stays null until a part is registered.
 */
public final class NamedText {
    public String title;
    public String anchor;

    public NamedText(String title) {
        this.title = title;
    }
}
