/*
 * Holder bundling color, font and page settings, each returned unchanged by its getter.
 */
package app.layout;

public final class LayoutContext {
    public ItemNodeList colorSettings;
    public EffectProperties fontSettings;
    public DrawState pageSettings;

    public DrawState getPageSettings() {
        return pageSettings;
    }

    public EffectProperties getFontSettings() {
        return fontSettings;
    }

    public ItemNodeList getColorSettings() {
        return colorSettings;
    }
}
