/*
 * Plain holder pairing a label and a required flag with style settings.
 */
package app.chart;

public class ConfigEntry {
    public boolean required;
    public String label;
    public TableStyleElement settings;
}
