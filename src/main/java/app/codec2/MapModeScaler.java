package app.codec2;

import app.chart2.ByteUtil;

/**
 * @description Contains operations on map mode, plus window / viewport extents.
 */
public final class MapModeScaler extends NullLiteral {
    public long sourceExtent = 0;
    public long targetExtent = 0;
    public long referenceExtent = 0;
    /**
     * Set to pack(1f, 1f) in the static block; the constructor and setTextMode() reset both extents to it.
     */
    public static long identityScale;

    /**
     * Absolute low/high ratio of a packed pair: low 4, high -2 gives 2. A zero high value gives
     * infinity or NaN.
     */
    public static float scaleRatio(long value) {
        return Math.abs(Float.intBitsToFloat((int)value) /
            ByteUtil.highFloat(value));
    }

    /**
     * Fits the viewport to the ratio while keeping both signs. With ratio 2, (10, 3) becomes (6,
     * 3); with ratio 2, (4, 3) becomes (4, 2).
     */
    public final void adjustExtent(float scaleRatio) {
        /* Adjust width. */
        if (Math.abs(ByteUtil.highFloat(this.viewportExt))
            * scaleRatio < Math.abs(Float.intBitsToFloat((int)this.viewportExt))) {
            float sign = MathUtil.sign(Float.intBitsToFloat((int)this.viewportExt));
            this.viewportExt = ByteUtil.pack(MathUtil2.round(
                Math.abs(ByteUtil.highFloat(this.viewportExt)) *
                sign * scaleRatio),
                ByteUtil.highFloat(this.viewportExt));
        }
        else {
            /* Adjust height. */
            float sign = MathUtil.sign(ByteUtil.highFloat(this.viewportExt));
            float newValue = (Math.abs(Float.intBitsToFloat((int)this.viewportExt)) *
                sign) / scaleRatio;
            this.viewportExt = ByteUtil.pack(Float.intBitsToFloat((int)this.viewportExt),
                MathUtil2.round(newValue));
        }
    }

    @Override
    public final void setLoMetric() {
        // setLoMetric through setTwips differ only in the fixed factor passed to scaleExtents.
        this.scaleExtents(0.1f);
    }

    @Override
    public final void setHiMetric() {
        this.scaleExtents(0.01f);
    }

    @Override
    public final void setLoEnglish() {
        this.scaleExtents(0.254f);
    }

    @Override
    public final void setHiEnglish() {
        this.scaleExtents(0.0254f);
    }

    @Override
    public final void setTwips() {
        this.scaleExtents(0.017638888f);
    }

    @Override
    public final void setViewportOrg(long ptOrg) {
        /* Set origin. */
        this.viewportOrg = ptOrg;
        /* Calculate transform. */
        this.update();
    }

    @Override
    public final void setWindowOrg(long ptOrg) {
        /* Set window origin. */
        this.windowOrg = ptOrg;

        /* Calculate transform. */
        this.update();
    }

    @Override
    public final void setViewportExt(long newExtent) {
        switch (this.mapMode) {
            // Mode 7 keeps the old viewport ratio when the viewport extent is replaced.
            case 7: {
                /* Calculate ratio of viewport extent. */
                float viewExtentRatio = scaleRatio(this.viewportExt);

                /* Update extent. */
                this.viewportExt = newExtent;

                /* Readjust original ratio. */
                this.adjustExtent(viewExtentRatio);
                break;
            }
            case 8: {
                /* Replace viewport extent. */
                this.viewportExt = newExtent;
                break;
            }

            // These modes ignore the new extent, but update() still recomputes the transform.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                break;
            }

            default: {
                throw new IllegalStateException("Unexpected map mode.");
            }
        }

        this.update();
    }

    @Override
    public final void setWindowExt(long newExtent) {
        switch (this.mapMode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                break;
            }
            case 7: {
                /* Calculate ratio of window extent. */
                float windowExtentRatio = scaleRatio(this.windowExt);

                /* Calculate ratio of new extent. */
                float addedRatio = scaleRatio(newExtent);

                /* 1. Get the ratio:
                    addedRatio / windowExtentRatio
                   2. Apply it to viewport ratio:
                    newExtentRatio = viewExtentRatio * ratio
                 */
                float viewExtentRatio = scaleRatio(this.viewportExt);
                // Example: window ratio 2, new ratio 4 and viewport ratio 1.5 give 1.5 * 4 / 2 =
                // 3.
                float newExtentRatio = viewExtentRatio * addedRatio / windowExtentRatio;

                /* Update extent. */
                this.windowExt = newExtent;

                /* Readjust original ratio. */
                this.adjustExtent(newExtentRatio);

                break;
            }
            case 8: {
                /* Replace window extent. */
                this.windowExt = newExtent;
                break;
            }
            default: {
                throw new IllegalStateException("Unexpected map mode.");
            }
        }

        this.update();
    }

    public MapModeScaler(long sourceExtent, long targetExtent, long refExtent) {
        this.sourceExtent = sourceExtent;
        this.targetExtent = targetExtent;
        this.referenceExtent = refExtent;

        // Both extents start at identityScale and the map mode starts at 1.
        this.windowExt = this.viewportExt = MapModeScaler.identityScale;
        this.mapMode = 1;
    }

    public final void scaleExtents(float realScale) {
        /* Viewport takes the source extent with the height negated. */
        long vSize = sourceExtent;
        // Source (200, 100) gives viewport (200, -100).
        this.viewportExt = ByteUtil.pack((int)vSize, -(int)(vSize >>> 32));

        /* Window takes the target extent divided by the unit scale. */
        long wSize = this.targetExtent;

        // Target (100, 50) with factor 0.1 gives window (1000, 500).
        this.windowExt = ByteUtil.pack(MathUtil2.round((int)wSize / realScale),
            MathUtil2.round((int)(wSize >>> 32) / realScale));
    }

    @Override
    public final void setIsotropic() {
        /* Compute the initial window extent. */
        long wSize = this.targetExtent;
        // The window starts at ten times the target extent, e.g. (30, 20) gives (300, 200).
        this.windowExt = ByteUtil.pack((int)wSize * 10,
            (int)(wSize >>> 32) * 10);
        // Ratio of the source aspect to the reference aspect; it scales the target aspect applied
        // to the viewport below.
        float vExtentRatio = MapModeScaler.scaleRatio(FontUtils.toFloatPoint(this.sourceExtent))
            / MapModeScaler.scaleRatio(FontUtils.toFloatPoint(this.referenceExtent));
        float wExtentRatio = MapModeScaler.scaleRatio(FontUtils.toFloatPoint(this.targetExtent))
            * vExtentRatio;

        long eh = this.sourceExtent;
        this.viewportExt = ByteUtil.pack((int)eh, -(int)(eh >>> 32));
        this.adjustExtent(wExtentRatio);
    }

    @Override
    public final void setTextMode() {
        this.windowExt = this.viewportExt =
            MapModeScaler.identityScale;
    }

    static {
        identityScale = ByteUtil.pack(1f, 1f);
    }
}
