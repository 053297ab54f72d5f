package app.chart;

/**
 * One entry of a zip package: its name, its time and, once read, its size.
 */
public class EntryInfo {
    public String name;
    public DateValue time;
    public long size;
    public boolean directory;

    public EntryInfo(String name) {
        this.name = name;
        this.directory = name.endsWith("/");
    }
}
