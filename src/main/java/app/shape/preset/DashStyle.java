/*
 * Holds a dash style as a plain integer index. The static block builds an AttributeNames from
 * eleven style names once, at class load, and get returns a new instance through duplicate.
 */
package app.shape.preset;

import app.registry.AttributeNames;

/**
* Describes the style used to draw lines and curve segments.
*/
public final class DashStyle extends PresetShape
{
    public int index;

    static
    {
        new AttributeNames(
                "dash", "dashDot", "dot", "lgDash", "lgDashDot", "lgDashDotDot", "solid", "sysDash", "sysDashDot", "sysDashDotDot", "sysDot");
    }

    public DashStyle(int inIndex)
    {
        index = inIndex;
    }
    
    @Override
    public PresetShape duplicate()
    {
        return new DashStyle(index);
    }
    
    @Override
    public PresetShape get()
    {
        return this.duplicate();
    }
}
