package app.layout.model;

/**
 * A font family looked up by its name, with the family's metrics; family is the name it goes by
 * (text outlines and the font fallback take it in this form).
 */
public class FontInfo extends Font.Family {
    public final String family;

    public FontInfo(String family) {
        super(family);
        this.family = family;
    }
}
