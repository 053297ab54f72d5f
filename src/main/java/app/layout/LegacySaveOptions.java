package app.layout;

public class LegacySaveOptions extends BaseSaveFormat
{
    /** Declares the Word 2003 SP2 namespace (wsp) on the root element. */
    public boolean useSp2Namespace;

    @Override
    public int getFormatId()
    {
        // Always reports format id 31 and, unlike SaveFormatOptions, takes no format argument.
        return 31;
    }
}
