package app.layout;

/** The ten digits '0'–'9' of each digit substitution, indexed by the digit's value. */
public final class DigitSets {
    /** European digits: no substitution. */
    public static final char[] defaultDigits = "0123456789".toCharArray();
    /** Arabic-Indic digits U+0660–U+0669. */
    public static final char[] arabicDigits = {
        '\u0660', '\u0661', '\u0662', '\u0663', '\u0664', '\u0665', '\u0666', '\u0667', '\u0668', '\u0669' };
    /** Extended Arabic-Indic digits U+06F0–U+06F9 (Persian, Urdu). */
    public static final char[] persianDigits = {
        '\u06F0', '\u06F1', '\u06F2', '\u06F3', '\u06F4', '\u06F5', '\u06F6', '\u06F7', '\u06F8', '\u06F9' };

    private DigitSets() {
    }
}
