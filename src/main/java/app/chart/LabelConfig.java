package app.chart;

/**
 * How a label's runs are aligned: its kind and second kind as LabelLayout.mapAlignment maps them
 * (primaryKind, secondaryKind), and whether the kind is 3 (primaryFlag) or 6 (secondaryFlag).
 */
public class LabelConfig {
    public int primaryKind;
    public int secondaryKind;
    public boolean primaryFlag;
    public boolean secondaryFlag;
}
