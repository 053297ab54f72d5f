/*
 * Save options limited to format ids 71 and 72, with 71 as the default. The constructor fills a
 * new CellStyle with fixed values before checking the format. It throws IllegalArgumentException
 * for any other id, and getFormatId returns the accepted one.
 */
package app.layout;

public class SaveOptions2 extends BaseSaveFormat
{
    public int format;
    public String title2;
    public CellStyle settings;
    public String author;
    
    public SaveOptions2() {
        this(71);
    }
    
    @Override
    public int getFormatId() {
        return this.format;
    }
    
    public SaveOptions2(final int format) {
        this.title2 = "";
        this.author = "";
        final CellStyle settings = new CellStyle();
        this.settings = settings;
        settings.styleIndex = 0;
        settings.locked = false;
        settings.level = 96;
        settings.fixed = false;
        settings.width = 1.0f;
        if (format == 71 || format == 72) {
            this.format = format;
            return;
        }
        throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
    }
}
