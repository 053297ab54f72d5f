package app.chart;

/**
 * Starts unlocked; text stays null until assigned.
 */
public class TextSpec
{

    public boolean locked;
    public String text;

    public TextSpec() {
        locked = false;
    }
}
