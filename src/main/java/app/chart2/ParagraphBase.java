/*
 * Adds nothing to ConnectorBase2; each constructor forwards its arguments to the matching base
 * constructor.
 */
package app.chart2;

import app.contenttype.PackagePart;

public class ParagraphBase extends ConnectorBase2
{
    public ParagraphBase(PackagePart part, ImageLoader context)
    {
        super(part, context);
    }

    public ParagraphBase(PackagePart part, PictureRegistry context)
    {
        super(part, context);
    }
}
