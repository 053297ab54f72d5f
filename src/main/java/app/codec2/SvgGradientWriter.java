/*
 * Writes SVG paint markup through an XmlWriter: gradient stop elements, and pattern elements that
 * refer to an image resource encoded by the owning exporter. Also derives an opacity from a paint
 * object. The constructor creates three UniqueNameMap instances for fills, strokes and opacities,
 * each tied to the exporter.
 */
package app.codec2;

import app.chart2.ByteUtil;

public final class SvgGradientWriter extends WriterBase {

	public UniqueNameMap<GraphicsObject> fillPaints;
	public UniqueNameMap<GraphicsObject> strokePaints;
	public UniqueNameMap<GraphicsObject> opacities;
	public XmlWriter writer;

	public SvgGradientWriter(SvgExporter shapePainter, XmlWriter writer)
	{
		super(shapePainter);
		this.writer = writer;
		this.fillPaints = new UniqueNameMap<GraphicsObject>(shapePainter, 5);
		this.strokePaints = new UniqueNameMap<GraphicsObject>(shapePainter, 7);
		this.opacities = new UniqueNameMap<GraphicsObject>(shapePainter, 6);
	}

	/**
	 * flags 0 reads a ValueExpression's alpha over 255 (128 gives about 0.502), and flags 2 reads
	 * DeflateFilter2.bestScore; null, any other flags, and results below 0 or above 1 give 1.
	 */
	public static float opacityOf(GraphicsObject paint)
	{
		float opacity = 1f;
		if (paint != null)
		{
			switch (paint.flags)
			{
				case 0:
				{
					opacity = ((ValueExpression)paint).value.alpha() / 255f;
					break;
				}
				case 2:
				{
					opacity = ((DeflateFilter2)paint).bestScore;
					break;
				}
			}
		}
		if (opacity < 0f || opacity > 1f)
		{
			opacity = 1f;
		}
		return opacity;
	}

	public final void writeStop(Color2 color, float offset)
	{
		writer.startElement("stop");
		writer.writeAttributeValue("offset", StreamUtil.formatFloat(offset, false));
		writer.writeAttributeValue("stop-color", ByteUtil.colorToHex(color));
		float alpha = color.alpha() / 255f;
		// A fully opaque stop (alpha 255) gives 1 and leaves out stop-opacity.
		if (alpha >= 0f && alpha < 1f)
		{
			writer.writeAttributeValue("stop-opacity", StreamUtil.formatFloat(alpha, false));
		}
		writer.endElement(false);
	}

	public final void writePattern(byte[] imageData, Matrix2 matrix, String patternId) throws Exception
	{
		// The pattern tile's width and height come from the image size that ImageProbe reads from
		// the bytes.
		BitmapSize imageInfo = ImageProbe.readInfo(imageData);
		writer.startElement("pattern");
		writer.writeAttributeValue("id", patternId);
		writer.writeAttributeValue("patternUnits", "userSpaceOnUse");
		writer.writeAttributeValue("patternContentUnits", "userSpaceOnUse");
		writer.writeAttributeValue("x", "0");
		writer.writeAttributeValue("y", "0");
		writer.writeAttributeValue("width", StreamUtil.formatFloat(imageInfo.width, false));
		writer.writeAttributeValue("height", StreamUtil.formatFloat(imageInfo.height, false));
		// Every matrix component is converted from points to pixels, and only a result that is not
		// the identity is written as patternTransform.
		if (matrix != null)
		{
			matrix = new Matrix2(
				(float)FontUtils.pointsToPixels(matrix.a),
				(float)FontUtils.pointsToPixels(matrix.b),
				(float)FontUtils.pointsToPixels(matrix.c),
				(float)FontUtils.pointsToPixels(matrix.d),
				(float)FontUtils.pointsToPixels(matrix.e),
				(float)FontUtils.pointsToPixels(matrix.f));
		}
		if (matrix != null && !matrix.isIdentity())
		{
			matrix = new Matrix2(matrix.a, matrix.b, matrix.c, matrix.d, matrix.e, matrix.f);
			writer.writeAttributeValue("patternTransform", StreamUtil.formatMatrix(matrix));
		}
		writer.startElement("use");
		// The use element refers to the image by the id of its defs entry, one per image content.
		byte[] key = this.owner.getCipher().apply(imageData);
		String resourceId = this.owner.encodeResource(key, null);
		// The href becomes "#" followed by the resource id.
		String href = StringUtils2.format("#{0}", new Object[]
		{
			resourceId
		});
		writer.writeAttributeValue("xlink:href", href);
		writer.writeAttributeValue("width", StreamUtil.formatFloat(imageInfo.width, true));
		writer.writeAttributeValue("height", StreamUtil.formatFloat(imageInfo.height, true));
		// The first call closes use, and the second closes pattern.
		writer.endElement(false);
		writer.endElement(false);
	}

}
