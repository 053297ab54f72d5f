package app.layout;

/**
 * Holds layout values for a border set.
 */
public final class LayoutState2
{
    public BorderSet5 style;
    
    public LookupTable pageContext;
    public int index;

    public double width;
    public double height;

    public boolean visible;

    /*
    * Initializes a new instance.
    *
    * @param style The border set.
    * @param visible The visible flag.
    */
    public LayoutState2(BorderSet5 style, boolean visible) {
        // pageContext, index, width and height are left at their default values here.
        this.style = style;
        this.visible = visible;
    }
}
