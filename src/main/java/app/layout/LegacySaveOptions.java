package app.layout;

public class LegacySaveOptions extends BaseSaveFormat
{
    @Override
    public int getFormatId()
    {
        // Always reports format id 31 and, unlike SaveFormatOptions, takes no format argument.
        return 31;
    }
}
