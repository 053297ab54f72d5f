package app.layout;

/**
 * The word being measured by the table column layout: the width gathered for the open word and
 * whether a word is open.
 */
public final class NumericSetting {
    public double value;
    public boolean enabled;
}
