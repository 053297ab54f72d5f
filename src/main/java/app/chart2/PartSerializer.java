/*
 * Passes a package part and either a load context or a media cache straight to PartSerializerBase.
 */
package app.chart2;

import app.contenttype.PackagePart;

public class PartSerializer
    extends PartSerializerBase
{
    public PartSerializer(PackagePart part, PartLoadContext context)
    {
        super(part, context);
    }

    public PartSerializer(PackagePart part, MediaCache2 context)
    {
        super(part, context);
    }
}
