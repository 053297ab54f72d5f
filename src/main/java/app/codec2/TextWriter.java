package app.codec2;

/** A font resource of a PostScript page: the face, and a buffer for the text shown with it. */
public final class TextWriter {
    public final FontFace font;
    public final StringBuilder buffer = new StringBuilder();

    public TextWriter(FontFace font) {
        this.font = font;
    }
}
