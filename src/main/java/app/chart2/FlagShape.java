package app.chart2;

public class FlagShape extends TextSpanPainter {
	public byte flags = 0;

	@Override
	public void paint() {
		super.paint();
		// Bit 0 reflects primaryFlag and bit 1 secondaryFlag. Both set gives 3. This runs after
		// super.paint().
		flags = (byte) (layoutParams.primaryFlag != 0 ? 1 : 0);
		flags |= (byte) (layoutParams.secondaryFlag != 0 ? 2 : 0);
	}

	public FlagShape(ShapeLoader data) {
		super(data);
	}
}
