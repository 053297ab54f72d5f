package app.chart2;

import app.contenttype.PackagePart;
import app.contenttype.PartMarker;

/**
 * Passes either a part marker (the loader that reports problems) or a picture registry straight to ConnectorBase2.
 */
public class SpecialFormatBase extends ConnectorBase2
{
    public SpecialFormatBase(PackagePart part, PartMarker log)
    {
        super(part, log);
    }

    public SpecialFormatBase(PackagePart part, PictureRegistry registry)
    {
        super(part, registry);
    }
}
