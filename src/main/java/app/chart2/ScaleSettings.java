package app.chart2;

/**
 * The loaded state of a PictureFillFormat: the picture, the tile format, the fill mode (yAxis),
 * the dpi and the eight edge values of TextFrameProperties. Every setter bumps the version.
 */
public class ScaleSettings implements TextFrameProperties, VersionedNode {

    /** Fill mode and dpi are -1 (unset) here, the edge values 0. */
    public static final ScaleSettings DEFAULT = new ScaleSettings();

    public ParentProvider parent;
    public TableOwner sheet;
    public PictureFormat xAxis;
    public ChangeTrackedState owner;
    public int yAxis = -1;
    public int dpi = -1;
    public float cropLeft;
    public float cropTop;
    public float cropRight;
    public float cropBottom;
    public float indent;
    public float topInset;
    public float marginBottom;
    public float rightInset;
    public long version;

    public ScaleSettings() {
    }

    public ScaleSettings(ParentProvider parent, PictureFormat picture, ChangeTrackedState tileFormat) {
        this.parent = parent;
        this.xAxis = picture;
        this.owner = tileFormat;
        this.yAxis = DEFAULT.yAxis;
        this.dpi = DEFAULT.dpi;
    }

    public final void bumpVersion() {
        ++this.version;
    }

    @Override
    public final long getVersion() {
        return this.version;
    }

    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }

    @Override
    public final TableOwner getSheet() {
        if (this.sheet == null) {
            TableOwner[] found = { this.sheet };
            MathUtil.findParent(TableOwner.class, this.parent, found);
            this.sheet = found[0];
        }
        return this.sheet;
    }

    // The four edges the blip fill's source rectangle is read into (FillSerializer.readFill) and
    // written from (writeFill): left, top, right, bottom.
    @Override
    public final void setBottomInset(float value) {
        this.cropLeft = value;
        bumpVersion();
    }

    @Override
    public final float getSpacingAfter() {
        return this.cropLeft;
    }

    @Override
    public final void setMarginRight(float value) {
        this.cropTop = value;
        bumpVersion();
    }

    @Override
    public final float getLineSpacing() {
        return this.cropTop;
    }

    @Override
    public final void setTopInset(float value) {
        this.cropRight = value;
        bumpVersion();
    }

    @Override
    public final float getLeftInset() {
        return this.cropRight;
    }

    @Override
    public final void setMarginLeft(float value) {
        this.cropBottom = value;
        bumpVersion();
    }

    @Override
    public final float getMarginTop() {
        return this.cropBottom;
    }

    @Override
    public final float getIndent() {
        return this.indent;
    }

    @Override
    public final float getTopInset() {
        return this.topInset;
    }

    @Override
    public final float getMarginBottom() {
        return this.marginBottom;
    }

    @Override
    public final float getRightInset() {
        return this.rightInset;
    }

    @Override
    public final void setAnchor(int value) {
        this.yAxis = value;
        bumpVersion();
    }

    @Override
    public final int getAnchorType() {
        return this.yAxis;
    }

    @Override
    public final void setColumnCount(int value) {
        this.dpi = value;
        bumpVersion();
    }

    @Override
    public final int getRowCount() {
        return this.dpi;
    }

    @Override
    public final ElementContainer getTextBody() {
        return this.xAxis;
    }
}
