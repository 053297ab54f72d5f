package app.layout;

/**
 * A colour map override (clrMapOvr): the theme colour each of the twelve scheme slots takes,
 * as the attribute text read ("lt1", "dk1", "accent1" and the like).
 */
public final class ColorMapReader {
    public String bg1;
    public String tx1;
    public String bg2;
    public String tx2;
    public String accent1;
    public String accent2;
    public String accent3;
    public String accent4;
    public String accent5;
    public String accent6;
    public String hlink;
    public String folHlink;
}
