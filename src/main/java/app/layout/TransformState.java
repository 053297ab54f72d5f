package app.layout;

public final class TransformState
{
    public app.codec2.Matrix2 base;
    public float scaleX;
    public float scaleY;
    public float rotation;

    public TransformState(app.codec2.Matrix2 base, float scaleX, float scaleY, float rotation)
    {
        this.base = base;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
    }

    /**
     * The defaults are a new Matrix2, unit scale on both axes and zero rotation.
     */
    public TransformState()
    {
        this(new app.codec2.Matrix2(), 1.0f, 1.0f, 0.0f);
    }
}
