package app.chart;

public class Style {
    public Style(Object document, Object owner, boolean z) {
    }
}
