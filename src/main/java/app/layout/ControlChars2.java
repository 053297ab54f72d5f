/*
 * Provides shared one-character strings built from fixed character codes, plus a two-character
 * string of the carriage-return value followed by the newline value. All of them are assigned
 * once, when the class is first initialized, and are read through public static fields.
 */
package app.layout;

public class ControlChars2 {
    public static String softHyphenStart;
    public static String startTextChar;
    public static String enquiryChar;
    public static String bellChar;
    public static String tabChar;
    public static String newlineChar;
    public static String verticalTabChar;
    public static String pageBreakChar;
    public static String formFeedChar;
    public static String carriageReturnChar;
    public static String carriageReturnAltChar;
    public static String shiftOutChar;
    public static String crlfChars;
    public static String deviceControl1Char;
    public static String deviceControl2Char;
    public static String negativeAckChar;
    public static String spaceChar;
    public static String nbspChar;
    public static String recordSeparatorChar;
    public static String unitSeparatorChar;
    public static String nonBreakingHyphenChar;
    public static String softHyphenChar;
    public static String enSpaceChar;

    static {
        // Each value is a single char turned into a String by Character.toString, so every field
        // except crlfChars has length one.
        softHyphenStart = Character.toString((char) 1);
        startTextChar = Character.toString((char) 2);
        enquiryChar = Character.toString((char) 5);
        bellChar = Character.toString((char) 7);
        tabChar = Character.toString((char) 9);
        newlineChar = Character.toString('\n');
        Character.toString('\n');
        verticalTabChar = Character.toString((char) 11);
        pageBreakChar = Character.toString((char) 12);
        // pageBreakChar and formFeedChar are built from the same code, 12, so the two strings are
        // equal and either one works in a comparison.
        formFeedChar = Character.toString((char) 12);
        carriageReturnChar = Character.toString((char) 13);
        // The literal '\r' has code 13, so carriageReturnAltChar equals carriageReturnChar.
        carriageReturnAltChar = Character.toString('\r');
        shiftOutChar = Character.toString((char) 14);
        // This concatenation relies on carriageReturnChar and newlineChar being assigned above it.
        // If it were moved earlier, both operands would still be null and the result would be the
        // text "nullnull".
        crlfChars = carriageReturnChar + newlineChar;
        deviceControl1Char = Character.toString((char) 19);
        deviceControl2Char = Character.toString((char) 20);
        negativeAckChar = Character.toString((char) 21);
        Character.toString('<');
        Character.toString('>');
        spaceChar = Character.toString(' ');
        nbspChar = Character.toString((char) 160);
        recordSeparatorChar = Character.toString((char) 30);
        unitSeparatorChar = Character.toString((char) 31);
        nonBreakingHyphenChar = Character.toString((char) 8209);
        softHyphenChar = Character.toString((char) 173);
        enSpaceChar = Character.toString((char) 8194);
    }
}
