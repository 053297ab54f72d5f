package app.layout;

/**
 * Contains the save settings for a save format.
 */
public class ExportOptions extends LayoutExportElement {
    public int format;
    public PropertyMap settings = new PropertyMap();

    /**
     * Creates a new instance of the ExportOptions.
     */
    public ExportOptions() {
        // Defaults to format 41.
        this(41);
    }

    /**
     * Creates a new instance of the ExportOptions for the specified SaveFormat.
     *
     * @param format The SaveFormat of the file to save.
     */
    public ExportOptions(int format) {
        // Only formats 41 and 46 are accepted. Any other value throws IllegalArgumentException.
        switch (format) {
            case 46:
            case 41:
                this.format = format;
                break;
            default:
                throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
        }
    }

    /**
     * Gets the SaveFormat of the file to save.
     */
    @Override
    public int getFormatId() {
        return format;
    }

    @Override
    public final boolean canExportNested() {
        return false;
    }
}
