/*
 * Base for metafile renderers. create picks a subclass by metafile type, and render tries that
 * subclass's vector output before falling back to a bitmap renderer. All renderers built from one
 * RenderOptions share it, including its failed flag, logger and targetSize.
 */
package app.codec2;

/**
 * @description Renderers for metafiles.
 */
public abstract class MetafileRenderer {
    public RenderOptions renderOptions;
    public Metafile metafile;

    public abstract Brush renderVectorized(Container objectRecord) throws Exception;

    public Brush render(Container objectRecord) throws Exception {
        if (objectRecord.canVectorize()) {
            Brush vectorizedGroup = this.renderVectorized(objectRecord);
            // The vector result is dropped only when the options report failure and the record
            // also needs fallback. A record that cannot be vectorised skips straight to the bitmap
            // path.
            if (!this.renderOptions.failed || !objectRecord.needsFallback()) {
                return vectorizedGroup;
            }

            this.renderOptions.logger
                .log(1,
                3,
                "Metafile cannot be correctly rendered as vector graphics. Fallback to bitmap rendering will be performed.");
        }

        MetafileRenderer2 star = new MetafileRenderer2(this.metafile,
            this.renderOptions);
        return star.render();
    }

    /**
     * Renders the record, then multiplies its transform by a translation from the metafile bounds
     * to a rect built from offset. A missing transform starts as a new Matrix2, and a null group
     * is returned unchanged.
     */
    public final Brush renderWithTransform(long offset, Container record) throws Exception {
        Brush group = render(record);

        if (group == null) {
            return null;
        }
        else {
            if (group.transform == null) {
                group.transform = new Matrix2();
            }

            FloatRect fileBounds = FloatRect.fromBounds(this.metafile.bounds);
            
            FloatRect scaleX = new FloatRect(0L, offset);

            Matrix2 scaleTransform = Matrix2.translation(fileBounds, scaleX);

            group.transform.multiplyBy(scaleTransform, 1);
            return group;
        }
    }

    /**
     * The bounds size written here stays in the shared options, so later renderers built with the
     * same options see it as already set.
     */
    public MetafileRenderer(Metafile metafile, RenderOptions directXOptions) {
        this.renderOptions = directXOptions;
        this.metafile = metafile;

        // Zero means no target size yet; the size of the metafile bounds is taken and kept in the
        // shared options.
        if (this.renderOptions.targetSize == 0) {
            this.renderOptions.targetSize = this.metafile.bounds.getSize();
        }
    }

    /**
     * Types 1 and 2 share WmfRenderer; any value outside 1 to 5 throws.
     */
    public static MetafileRenderer create(Metafile metafile, RenderOptions directXOptions) {
        switch (metafile.type) {
            case 1:
            case 2:
                return new WmfRenderer(metafile, directXOptions);

            case 3:
                return new EmfRenderer(metafile, directXOptions);

            case 4:
                return new EmfPlusRenderer(metafile, directXOptions);

            case 5:
                return new MetafileRenderer3(metafile, directXOptions);
                
            default: {
                throw new IllegalStateException("Unknown metafile type.");
            }
        }
    }
}
