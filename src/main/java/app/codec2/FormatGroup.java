/*
 * Describes an axial shading pattern object. It keeps a shading, a matrix and a ShadingFunction
 * built from that shading. writeBody emits the pattern dictionary with DeviceRGB colour and Extend
 * on both ends, while writeExtras writes the function object that the /Function entry points to.
 * matches lets a caller test whether another graphics object, under the same matrix, would give an
 * identical pattern.
 */
package app.codec2;

public final class FormatGroup extends PdfObject implements PatternMatcher
{

	public RectangleElement shading;
	public Matrix2 matrix;
	public ShadingFunction function;

	public FormatGroup(DocxContext document, RectangleElement shadingType, Matrix2 matrix) throws Exception
	{
		super(document);

		this.shading = shadingType;
		this.matrix = matrix;
		DocxContext pdfDoc = this.document;
		this.function = new ShadingFunction(pdfDoc, ToneCurve.fromData(shading));
	}

	@Override
	public final boolean matches(GraphicsObject PdfObj, Matrix2 matrix)
	{
		RectangleElement that = RectangleElement.class.isInstance(PdfObj) ? (RectangleElement)PdfObj : null;
		if (that == null)
			return false;

		// We match only when matrix equals
		if (!Matrix2.matrixEquals(matrix, this.matrix))
			return false;

		RectangleElement a = this.shading;
		RectangleElement b = that;

		if (!ColorRef.sameColor(a.leftMargin, b.leftMargin))
			return false;
		if (!ColorRef.sameColor(a.rightMargin, b.rightMargin))
			return false;
		if (!a.bounds.equals(b.bounds))
			return false;
		// Stop arrays that are the same reference, or both null, count as equal. Otherwise the
		// lengths must agree, and each pair must be the same reference or both non-null with equal
		// color and offset.
		if (a.stops != b.stops)
		{
			if (a.stops == null || b.stops == null || a.stops.length != b.stops.length)
				return false;

			for (int i = 0; i < a.stops.length; i++)
			{
				ColorStop x = a.stops[i];
				ColorStop y = b.stops[i];

				if (!ArrayUtil.isSameRef(x, y))
				{
					if (ArrayUtil.isSameRef(null, x) || ArrayUtil.isSameRef(null, y))
						return false;
				}
				else
					continue;

				if (!ColorRef.sameColor(x.color, y.color) || !ChartValueUtil.sameValue(x.offset, y.offset))
				{
					return false;
				}
			}
		}
		if (!ArrayUtils2.equalsFloats(a.xCoords, b.xCoords) || !ArrayUtils2.equalsFloats(a.yCoords, b.yCoords))
			return false;
		if (a.kind != b.kind)
			return false;
		return true;
	}

	@Override
	public final void writeBody(PdfWriter doc) throws Exception
	{
		doc.write("<<");
		doc.writeEntry("/Type", "/Pattern");
		doc.writeIntEntry("/PatternType", 2);

		doc.write("/Shading");
		doc.write("<<");
		doc.writeIntEntry("/ShadingType", 2);
		boolean[] extend = new boolean[] { true, true };
		doc.writeArray("/Extend", extend);
		doc.writeEntry("/ColorSpace", "/DeviceRGB");

		long[] bounds = ByteSwap.boundsOf(shading);
		// The int cast keeps the low 32 bits of each long, which are read back as the raw float
		// bits of x.
		float x1 = Float.intBitsToFloat((int)(bounds[0] & 0xFFFFFFFF));
		float y1 = ChartElement.getY(bounds[0]);
		float x2 = Float.intBitsToFloat((int)(bounds[1] & 0xFFFFFFFF));
		float y2 = ChartElement.getY(bounds[1]);
		float[] coords = new float[] { x1, y1, x2, y2 };
		doc.write("/Coords"); doc.write(" "); doc.writeFloats(coords);

		// Only the reference is written here; the function body itself is emitted by writeExtras.
		doc.writeEntry("/Function", function.getReference());

		doc.write(">>");
		doc.writeMatrix("/Matrix", matrix);
		doc.write(">>");
	}

	@Override
	public final void writeExtras(Session context) throws Exception
	{
		function.writeTo(context);
	}
}
