package app.codec2;

/**
 * One way to name a font that can stand in for a face described only by its font table record;
 * null when this way finds none.
 */
public interface NameStrategy {
    String resolveName(FontConfig config, FontInfo[] fonts);
}
