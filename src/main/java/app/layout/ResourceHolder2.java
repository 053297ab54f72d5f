/*
 * Pairs an item list with shape options, which getOptions creates on first use.
 */
package app.layout;

public final class ResourceHolder2
{
    public ItemNodeList layout;
    public ShapeStyle2 options;

    public final ShapeStyle2 getOptions()
    {
        if(options == null)
            {options = new ShapeStyle2();}
        return options;
    }
}
