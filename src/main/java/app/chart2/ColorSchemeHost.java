package app.chart2;

/**
 * One extra colour scheme of a theme (a:extraClrScheme): the scheme's colours and the colour mapping
 * that goes with them.
 */
public class ColorSchemeHost implements StyleProvider2, ParentProvider {
    public ParentProvider parent;

    public final ThemeColorScheme colorScheme;

    /** The a:clrMap of this extra scheme. */
    public final ColorScheme themeState;

    /** Change stamp summed by the owning collection; zero means not yet computed. */
    public long lastChangeTime;

    public ColorSchemeHost(ColorSchemeCollection collection) {
        this.parent = collection;
        this.colorScheme = new ThemeColorScheme(this);
        this.themeState = new ColorScheme(this);
    }

    @Override
    public final ValueMarker getStyle() {
        return this.colorScheme;
    }

    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }
}
