/*
 * Holds a shared static instance and public references to the top dictionary, input, string index,
 * charset and encoding, all null until assigned.
 */
package font.opentype.layout;

public class FontContext
{
    public static FontContext instance = new FontContext();

    public FontContext() { }

    public DocxContext topDict;
    public BorderFormat input;
    public StringIndex strings;
    public CharsetTable charset;
    public EncodingTable encoding;
}
