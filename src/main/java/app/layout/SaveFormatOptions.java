/*
 * Save options for formats coded 20 to 27, holding the layout mode, font embedding, hyperlink,
 * comment, bookmark and hidden-content switches. The constructor sets the defaults and then
 * rejects any other code. getFormatId reports the code that was chosen.
 */
package app.layout;

public class SaveFormatOptions extends BaseSaveFormat
{
    public int layoutMode;
    public boolean embedFonts;
    public boolean useHyperlinks;
    public boolean exportComments;
    public boolean exportBookmarks;
    public boolean exportHidden;

    /** Settings-part output the DOCX writer asks for: w:rsids, w14:paraId/w14:textId, w:clrSchemeMapping and w:doNotIncludeSubdocsInStats are written, move tracking keeps the document's w:doNotTrackMoves; a date placeholder run is left as text. */
    public boolean exportRsids = true;
    public boolean exportParagraphIds = true;
    public boolean exportColorSchemeMapping = true;
    public boolean exportSubdocStats = true;
    public boolean supportsMoveTracking = true;
    public boolean replaceDatePlaceholders;

    public int format;

    @Override
    public int getFormatId()
    {
        return format;
    }

    public SaveFormatOptions()
    {
        // The no-argument form picks 20, the first accepted code.
        this(20);
    }

    public SaveFormatOptions(int saveFormat)
    {
        layoutMode = 0;
        embedFonts = true;
        useHyperlinks = true;
        exportComments = true;
        exportBookmarks = true;
        exportHidden = false;
        // Only 20 through 27 pass. For example, 28 throws IllegalArgumentException after the
        // defaults are assigned, so no object is returned.
        switch (saveFormat)
        {
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                break;
            default:
                throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
        }
        format = saveFormat;
    }
}
