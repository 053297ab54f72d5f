package app.layout;

/** The theme colour of an RTF colour table entry (\cmaindarkone ... with \ctint and \cshade). */
public final class ColorSpec {
    /** The theme colour index (ThemeColors.toSchemeName). */
    public int scheme;
    /** 255 for no tint. */
    public int tint;
    /** 0 for no shade. */
    public int shade;

    public ColorSpec(int scheme, int tint, int shade) {
        this.scheme = scheme;
        this.tint = tint;
        this.shade = shade;
    }
}
