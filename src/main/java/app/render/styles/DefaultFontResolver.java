package app.render.styles;

/**
 * Implementation of {@link FontNameResolver} for the default font.
 */
public class DefaultFontResolver extends FontNameResolver {

    /**
     * Adds no behavior; it only supplies a shared concrete instance of FontNameResolver.
     */
    public static DefaultFontResolver INSTANCE = new DefaultFontResolver();

}
