package app.chart2;

public class FlagShape extends TextSpanPainter {
	public byte flags = 0;

	@Override
	public void update() {
		super.update();
		// Bit 0 reflects the line's horizontal flip and bit 1 its vertical flip (the shape atom's
		// 0x40 and 0x80 bits), which tell the direction of a table line across its anchor. Both
		// set gives 3. This runs after super.update().
		int shapeFlags = this.context.shapeData.getShapeAtom().flags;
		flags = (byte) ((shapeFlags & 0x40) != 0 ? 1 : 0);
		flags |= (byte) ((shapeFlags & 0x80) != 0 ? 2 : 0);
	}

	public FlagShape(ShapeLoader data) {
		super(data);
	}
}
