package app.chart;

/**
 * A named range waiting for its formula: source is the formula text as the file wrote it (R1C1
 * references), target the name it fills.
 */
public class LinkItem {
    public String source;
    public LinkTarget target;

    public LinkItem(String source, LinkTarget target) {
        this.source = source;
        this.target = target;
    }
}
