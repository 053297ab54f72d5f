/*
 * Carries save settings whose format id must be 10 or 11 and is reported back by getFormatId;
 * three boolean flags default to true.
 */
package app.layout;

public class SaveOptions extends BaseSaveFormat
{
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;
    public int saveFormat;
    /** The template path used when styles update automatically; unset, the document's attached template is used. */
    public String defaultTemplate;

    public SaveOptions()
    {
        // The no-argument form picks format 10.
        this(10);
    }

    @Override
    public int getFormatId()
    {
        return this.saveFormat;
    }

    public SaveOptions(int saveFormat)
    {
        this.flagOne = true;
        this.flagTwo = true;
        this.flagThree = true;
        // Any other value, for example 12, throws IllegalArgumentException, so construction never
        // yields another format.
        if(saveFormat != 10 && saveFormat != 11)
        {
            throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
        }
        this.saveFormat = saveFormat;
    }
}
