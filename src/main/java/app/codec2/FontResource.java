package app.codec2;

/**
 * One font file used by exported text: the subset writer of its face, which records every
 * character written with it so that only those glyphs need to be embedded.
 */
public final class FontResource {
    public final ResolverBase source;

    public FontResource(FontFace face) {
        this.source = face.createWriter(false, false, false);
    }

    /**
     * Records the characters of text. With upperCase, their upper-case forms are recorded as well,
     * as text shown in capitals uses them.
     */
    public final void write(String text, boolean upperCase) {
        this.source.resolveTokens(text);
        if (upperCase) {
            this.source.resolveTokens(StringUtils2.toUpperCase(text));
        }
    }
}
