package app.codec2;

/**
 * A saved state of the metafile renderer, as saveState takes it and applyState puts it back:
 * clip, viewport, path transform, colours, modes, the selected objects and the current position.
 */
public final class PclPageContext implements Releasable
{

    public PointTransform clipState;

    public ViewportState viewportState;

    public Color2 currentPoint;

    public int fillCode;

    public int strokeCode;

    public int penCode;

    public int widthCode;

    public Color2 viewportOrigin;

    public int heightCode;

    public GdiBrush brushObject;

    public FontStyle fontSpec;

    public TextMeasurer textFormat;

    public ImageParams penObject;

    public ByteSource strokeStyle;

    public RequestState transformState;

    public long lastPosition = 0L;

    /**
     * Only the saved clip is released. Other fields are left as they are.
     */
    @Override
    public final void release() {
        PointTransform clipState = this.clipState;
        if (clipState != null) {
            clipState.release();
        }
    }
}
