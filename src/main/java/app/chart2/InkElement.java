package app.chart2;

/**
 * The model of an InkML context element (ChartCollections.texts): its id, the references to
 * definitions elsewhere and the inline children. InkContextSerializer reads and writes it;
 * LengthUnits.findFace looks a context up by name for the trace format of a trace.
 */
public class InkElement
{
	public String name;

	public String contextRef;

	public String canvasRef;

	public String canvasTransformRef;

	public String traceFormatRef;

	public String inkSourceRef;

	public String brushRef;

	public String timestampRef;

	public ShapeStub canvas;

	public Placeholder4 canvasTransform;

	public ItemGroup traceFormat;

	public RunProperties inkSource;

	public FillInfo brush;

	public FormatInfo timestamp;
}
