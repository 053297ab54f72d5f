package app.layout;

/**
 * The DrawingML run property defaults (rPr, in the slots TextBodyParser.readRunProperties fills):
 * 18 point text, not bold or italic, no underline, strike-through or capitals, no baseline shift,
 * kerning or character spacing; dirty and smtClean set as the schema defaults them.
 */
public final class DefaultPropertyValues extends LayeredDictionary {
    public static final DefaultPropertyValues DEFAULT_VALUES = new DefaultPropertyValues();

    public DefaultPropertyValues() {
        Integer zero = 0;
        put(1, Boolean.FALSE);
        put(2, 0.0);
        put(4, zero);
        put(5, Boolean.TRUE);
        put(6, Boolean.FALSE);
        put(7, Boolean.FALSE);
        put(8, new Percentage(0));
        put(9, Boolean.FALSE);
        put(11, Boolean.FALSE);
        put(12, Boolean.FALSE);
        put(13, Boolean.TRUE);
        put(14, zero);
        put(15, new Percentage(0));
        put(16, zero);
        put(17, new Percentage(1800));
        put(18, zero);
    }
}
