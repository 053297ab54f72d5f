package app.chart2;

/**
 * The theme override of a master, layout or notes master: the theme it holds and whether that
 * theme is used instead of the presentation's.
 */
public interface ToggleSetting {
    NamedElement getTheme();

    void setTheme(NamedElement value);

    boolean isOverridden();

    void setOverridden(boolean value);

    Marker13 getFormat();

    /** The form of {@link #setOverridden} that some callers use. */
    default void setEnabled(boolean value) {
        setOverridden(value);
    }
}
