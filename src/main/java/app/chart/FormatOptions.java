/*
 * Holds formatting switches with their starting values and a text codec; setOptions replaces the
 * codec and clears defaultOptions to record that one was set.
 */
package app.chart;

public class FormatOptions extends CellStyle {

    public boolean enabled = true;
    public boolean caseSensitive = true;
    public boolean defaultOptions = true;
    public boolean verbose = false;
    public int minDigits = 2;
    public TextCodec options = TextCodec.createDefault();

    public void setOptions(TextCodec options) {
        this.options = options; defaultOptions = false;
    }
}
