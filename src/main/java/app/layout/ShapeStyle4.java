package app.layout;

import app.codec2.Bitmap2;
import app.codec2.ByteSource;
import app.codec2.ElementVisitor;
import app.codec2.GraphicsObject;

public final class ShapeStyle4 extends ElementVisitor {
	public ShapeStyle4(final ByteSource fill, final GraphicsObject line, final boolean useFill, final boolean useLine) {
		this.fill = fill;
		this.line = line;
		this.useFill = useFill;
		this.useLine = useLine;
	}

	@Override
	public final void visitShapeEnd(Bitmap2 path) {
		// A cleared flag keeps the path's own value; a set flag replaces it, even with null. The
		// pen arrives as fill (with useFill) and the brush as line (with useLine).
		path.stroke = useFill ? fill : path.stroke;
		path.fill = useLine ? line : path.fill;
	}

	public ByteSource fill;

	public GraphicsObject line;

	public boolean useFill;

	public boolean useLine;
}
