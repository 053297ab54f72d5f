package app.chart2;

/**
 * No constructor sets label or text, so both stay null until assigned.
 */
public class LabelText extends GeometryBase {
    public String label;
    public String text;
}
