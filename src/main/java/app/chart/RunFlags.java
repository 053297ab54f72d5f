package app.chart;

/**
 * Which font settings a text run's style carries, by the style's property numbers: 12 size, 13
 * name, 16 colour, 17 bold, 18 italic, 19 underline, 20 super/subscript, 23 family. StyleMerger
 * copies only the settings marked here.
 */
public class RunFlags {
    public boolean flag12;
    public boolean flag13;
    public boolean flag16;
    public boolean flag17;
    public boolean flag18;
    public boolean flag19;
    public boolean flag20;
    public boolean flag23;
}
