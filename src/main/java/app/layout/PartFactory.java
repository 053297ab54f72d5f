package app.layout;

import app.codec2.FontUtils;

/**
 * Each getter builds its part with the shared context on first call and returns that instance
 * afterwards. Fields assigned directly bypass this.
 */
public final class PartFactory {
    public LayoutContext2 context; public AttributeLoader attributeLoader; public BorderStyles matrixOps; public ShapeRecord shapeRecord; public ChartStyleSelector chartStyleSelector; public ResourceView resourceView; public BorderStyles2 borderStyles; public CodeTable codeTable; public ImageLayout imageLayout; public ParaProps textProperties; public CellBorderBuilder outputHandle;
    public CellBorderBuilder outputHandleAlt;
    public CellBorderBuilder wuPartAlt;
    /**
     * scaleFactor is computed once per factory from FontUtils.toEmuFloat(5).
     */
    public SdtLayout sdtLayout; public IndexSource indexSource; public float scaleFactor = FontUtils.toEmuFloat(5); public ChartStyle chartStyle; public SprmPictureStyle pictureStyle; public DefaultShapeStyles defaultShapeStyles; public SprmShapeStyle shapeStyle; public StyleMapReader styleMapReader;

    /** The plot-area style of charts that are neither a single pie-kind plot nor pivot charts; made by BlockLayout on first use. */
    public FillGroup fillGroup;

    /** The line width a label box is grown by (BoxBuilder): the default chart line, 0.75 pt, in the same units as scaleFactor. */
    public float width = FontUtils.toEmuFloat(0.75);

    public PartFactory(LayoutContext2 c) { this.context = c; }

    public final ImageLayout getImageLayout() { return imageLayout == null ? imageLayout = new ImageLayout(context) : imageLayout; }
    /**
     * Built with the false flag. No getter here fills outputHandleAlt.
     */
    public final CellBorderBuilder getOutputHandle() { return outputHandle == null ? outputHandle = new CellBorderBuilder(context, false) : outputHandle; }
    public final ResourceView getResourceView() { return resourceView == null ? resourceView = new ResourceView(context) : resourceView; }
    public final ChartStyle getChartStyle() { return chartStyle == null ? chartStyle = new ChartStyle(context) : chartStyle; }
}
