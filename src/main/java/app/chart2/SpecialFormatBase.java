package app.chart2;

import app.contenttype.PackagePart;

/**
 * Passes either a conversion log or a picture registry straight to ConnectorBase2.
 */
public class SpecialFormatBase extends ConnectorBase2
{
    public SpecialFormatBase(PackagePart part, ConversionLog log)
    {
        super(part, log);
    }

    public SpecialFormatBase(PackagePart part, PictureRegistry registry)
    {
        super(part, registry);
    }
}
