package app.layout;

/**
 * A piece of text whose ASCII digits TextIterator.mapDigits may swap for another digit set: the
 * run's digit substitution mode (1 Arabic-Indic, 2 Persian, 3 contextual by locale), whether the
 * text is right-to-left (needsConversion: converted before mapping) and contextual, its locale id,
 * and whether the digits were mapped.
 */
public final class DigitText {
    public String text;
    public boolean needsConversion;
    public boolean contextual;
    public int localeId;
    public int digitMode;
    public boolean digitsMapped;

    public DigitText(String text, boolean needsConversion, boolean contextual, int localeId, int digitMode) {
        this.text = text;
        this.needsConversion = needsConversion;
        this.contextual = contextual;
        this.localeId = localeId;
        this.digitMode = digitMode;
    }
}
