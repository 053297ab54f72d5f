package app.chart2;

/**
 * Holds three strings and a flag.
 */
public class Metadata {

    /**
     * These are plain public fields with no defaults beyond Java's and no checks.
     */
    public String name;
    public String value;
    public String unit;
    public boolean enabled;
}
