package app.layout;

/**
 * Lays out a shape made of two path boxes and a label.
 */
public final class ArcShapeLayout extends ItemGroupLayout
{
    // Shape general properties / drawing data holder.
    public SizeProperties shapeData;
    // Main area for drawing shape content to.
    public LayoutBox3 primaryPath;
    // Secondary drawing area for drawing shape content to.
    public LayoutBox3 secondaryPath;
    // Label text layout.
    public CombiningMark labelBox;

    /**
     * Initializes the layout.
     * @param initializer
     * @param shape
     */
    public ArcShapeLayout(RenderContext2 initializer, FormattedNode shape)
    {
        super(initializer, shape);

        shapeData = (SizeProperties)shape.visitor;
            
        this.primaryPath = new LayoutBox3(initializer, shape);
        this.secondaryPath = new LayoutBox3(initializer, shape);

        // A preview width of 1 adds the primary box first; any other width adds the secondary box
        // first.
        if (shapeData.getPreviewWidth() == 1)
        {
            this.addWrappedItem(this.primaryPath, 0);
            this.addWrappedItem(this.secondaryPath, 0);
        }
        else
        {
            this.addWrappedItem(this.secondaryPath, 0);
            this.addWrappedItem(this.primaryPath, 0);
        }

        // Property 15280 must hold a Character.
        labelBox = new CombiningMark(
            initializer, 
            (Character)shapeData.getProperty(15280), 
            shape.properties);

        // The label lives in the secondary box, while addChild sends every other child to the
        // primary box.
        this.secondaryPath.addChild(labelBox);
    }

    /**
     * Inserts a child into this group.
     * @param child
     */
    @Override
    public final void addChild(LayoutBox3 child)
    {
        this.primaryPath.addChild(child);
    }

    @Override
    public final void layoutChildren() throws Exception
    {
        // Primary children are scaled only when the preview width and height are both 0 or both 1.
        if ((shapeData.getPreviewWidth() == 1 && shapeData.getPreviewHeight() == 1) || (shapeData.getPreviewWidth() == 0 && shapeData.getPreviewHeight() == 0))
        {
            // Lay out each child of the primary box and scale it.
            for (LayoutBox3 box : this.primaryPath.children)
            {
                box.layout();
                // The 0.72 factor is snapped to the grid and then applied equally on both axes.
                float PreviewSizeScale = snapToGrid(0.72F);
                box.scale(PreviewSizeScale, PreviewSizeScale);
            }
        }

        // The primary box must be laid out before its width is passed to the label, and the
        // secondary box holding the label is laid out after that.
        this.primaryPath.layout();
        this.labelBox.targetWidth = this.primaryPath.bounds.width;
        //Layout secondary path box and its label.
        this.secondaryPath.layout();


        // Calculate total shape size.
        if (shapeData.getPreviewWidth() == 0 && shapeData.getPreviewHeight() == 0)
        {
            // Only the four 0/1 preview combinations set centerOffset; any other values keep its
            // previous value.
            this.centerOffset = this.secondaryPath.getCenter();
        }
        else if (shapeData.getPreviewWidth() == 0 && shapeData.getPreviewHeight() == 1)
        {
            float accPrimaryPathHeight = this.secondaryPath.bounds.height;
            this.centerOffset = this.primaryPath.getCenter() + accPrimaryPathHeight;
        }
        else if (shapeData.getPreviewWidth() == 1 && shapeData.getPreviewHeight() == 0)
        {
            this.centerOffset = this.primaryPath.getCenter();
        }
        else if (shapeData.getPreviewWidth() == 1 && shapeData.getPreviewHeight() == 1)
        {
            this.centerOffset = this.secondaryPath.getCenter() + this.primaryPath.bounds.height;
        }

        // The base layout runs last, after centerOffset has been set.
        super.layoutChildren();
    }
}
