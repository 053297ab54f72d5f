package app.codec2;

/** The text conventions of a culture: its text data and its list separator. */
public final class Rounding {
    public String text;
    public String listSeparator;
}
