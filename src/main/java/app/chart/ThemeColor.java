package app.chart;

/** One colour of a theme's colour scheme (dk1, lt1, ..., folHlink): its name and RGB value. */
public class ThemeColor {
    public String name;
    public Setting settings;

    public ThemeColor(String name, int rgb) {
        this.name = name;
        this.settings = new Setting();
        this.settings.value = rgb;
    }

    /** The colour's value, 0xRRGGBB. */
    public static class Setting {
        public int value;
    }
}
