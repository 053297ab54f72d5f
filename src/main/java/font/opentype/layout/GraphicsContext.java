/*
 * Bundles drawing state with starting values: a transform of six values 1, 0, 0, 1, 0, 0 (the
 * identity in the usual a b c d e f layout), a bounding box of four zeros, and freshly built
 * helper objects for the remaining fields.
 */
package font.opentype.layout;

public class GraphicsContext {
	public String name;
	public FontState state = new FontState();
	public CoordinateBuffer transform;
	public byte[] data;
	public FontMatrix boundingBox;
	public EmptyDict emptyDict;
	public ShapeData resources;
	public FontSubtableIndex pathState;
	public BlueZones blueZones = new BlueZones();

	public GraphicsContext() {
		new GlyphNameTable();
		this.transform = new CoordinateBuffer();
		this.boundingBox = new FontMatrix();
		this.emptyDict = new EmptyDict();
		this.resources = new ShapeData();
		this.pathState = new FontSubtableIndex();
		this.transform.values = new double[]{1.0D, 0.0D, 0.0D, 1.0D, 0.0D, 0.0D};
		this.boundingBox.values = new double[]{0.0D, 0.0D, 0.0D, 0.0D};
	}
}
