/*
 * Pairs a resource object with the record data that RenderContext casts to BrushData2, PenData2
 * and similar.
 */
package svg.render;

import drawing.brush2.VersionData;

public class IdentifiedValue {
    public final Object value;
    public final VersionData target;

    public IdentifiedValue(Object value, VersionData target)
    {
        this.value = value;
        this.target = target;
    }
}
