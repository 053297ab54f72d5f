package app.chart2;

/**
 * A graphic frame holding graphic data of an unknown kind (see GenericFrameData).
 */
public class GenericGraphicFrame extends ChartElement2 {

	public GenericGraphicFrame(ParentProvider parent) {
		super(parent, new GenericFrameData());
	}

	public final GenericFrameData getFrameData() {
		return (GenericFrameData) shapeIdHolder;
	}
}
