package app.chart;

public class RenderOptions2 {

    public Document document;

    public AffixMatcher outlineStyle;

    /**
     * Defaults: enabled and visible until a caller changes these.
     */
    public boolean enabled = true;

    public boolean hidden = false;
}
