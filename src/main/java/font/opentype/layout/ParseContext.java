/*
 * Bundles four parser state objects, each created in the constructor so none starts null.
 */
package font.opentype.layout;

public class ParseContext
{
	public ParseContext()
	{
		this.uniform = new FontMatrixState();
		this.mapper = new DoubleRange();
		this.fdState = new Counter();
		this.paramSet = new SegmentData();
	}

	public FontMatrixState uniform;
	public DoubleRange mapper;
	public Counter fdState;
	public SegmentData paramSet;
};
