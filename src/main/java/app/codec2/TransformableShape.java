/*
 * Shape filter holding coordinate arrays and render-state segments; apply runs each segment's mode
 * through the transform's transformColor and stores the result back, doing nothing when there are
 * no segments.
 */
package app.codec2;

public abstract class TransformableShape extends FilterBase
{

    public float[] xCoords;

    public float[] yCoords;

    public RenderState[] segments;

    public TransformableShape(int finalSize)
    {
        super(finalSize);
    }

    @Override
    public void apply(Element2 transform)
        throws Exception
    {

        if (this.segments == null)
        {
            return;
        }

        for (int i = 0; i < this.segments.length; i++)
        {
            this.segments[i].mode = transform.transformColor(this.segments[i].mode);
        }
    }
}
