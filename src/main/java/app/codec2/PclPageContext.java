package app.codec2;

/**
 * Per-page drawing state. lastPosition starts at 0.
 */
public final class PclPageContext implements Releasable
{

    public PointTransform transform;

    public PathState pathState;

    public Color2 color;

    public int fillCode;

    public int strokeCode;

    public int penCode;

    public int widthCode;

    public Color2 cursorColor;

    public int heightCode;

    public BrushState brushState;

    public FontStyle fontStyle;

    public TextMeasurer textMeasurer;

    public ImageParams imageParams;

    public ByteSource pen;

    public RequestState requestState;

    public long lastPosition = 0L;

    /**
     * Only transform is released. Other fields are left as they are.
     */
    @Override
    public final void release() {
        PointTransform transform = this.transform;
        if (transform != null) {
            transform.release();
        }
    }
}
