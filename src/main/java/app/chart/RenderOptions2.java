package app.chart;

public class RenderOptions2 {

    public Document document;

    public AffixMatcher outlineStyle;

    /**
     * Defaults: enabled and visible until a caller changes these.
     */
    public boolean enabled = true;

    public boolean hidden = false;

    /** Dates of three fields are read only in the locale's own field order (FormatParser). */
    public boolean locked;
}
