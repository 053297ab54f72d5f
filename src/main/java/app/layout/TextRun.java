/*
 * Pairs a start index and a name with a CharFormatKey built from the start and the remaining
 * constructor arguments, passed in the same order.
 */
package app.layout;

public final class TextRun {

    public TextRun(int start, String value, int maxSiteCount, String maxSiteCountCaption, String value2, boolean value3, boolean bold, boolean italic, boolean value6)
    {
        index = start;
        name = value;
        options = new CharFormatKey(start, maxSiteCount, maxSiteCountCaption, value2, value3, bold, italic, value6);
    }

    public int index;
    public CharFormatKey options;
    public String name;
}
