package app.chart2;

/**
 * A fill format: its fill type, rotate-with-shape flag, the solid color, gradient, pattern and
 * picture parts and its effective data. Callers reach these under several names; the defaults
 * below answer to each of them.
 */
public interface ItemSlot extends Rule
{
	byte getFillType();

	void setFillType(byte value);

	byte getRotateWithShape();

	void setRotateWithShape(byte value);

	app.chart2.ParagraphFormat getSolidColor();

	app.chart2.ColorSource getGradient();

	app.chart2.ValueSlot getPatternFormat();

	app.chart2.TextFrameProperties getPictureFormat();

	app.chart2.Styled2 getEffective();

	default byte getLevel() { return getFillType(); }

	default byte getType() { return getFillType(); }

	default void setType(byte value) { setFillType(value); }

	default byte getFlags() { return getRotateWithShape(); }

	default byte getSubType() { return getRotateWithShape(); }

	default byte getFillFlags() { return getRotateWithShape(); }

	default void setSubType(byte value) { setRotateWithShape(value); }

	default app.chart2.ParagraphFormat getParagraphFormat() { return getSolidColor(); }

	default app.chart2.ParagraphFormat getSolidFill() { return getSolidColor(); }

	default app.chart2.ParagraphFormat getFillBase() { return getSolidColor(); }

	default app.chart2.ParagraphFormat getSolidFillColor() { return getSolidColor(); }

	default app.chart2.ColorSource getColorSource() { return getGradient(); }

	default app.chart2.ColorSource getGradientFill() { return getGradient(); }

	default app.chart2.ColorSource getFillSource() { return getGradient(); }

	default app.chart2.ValueSlot getValueSlot() { return getPatternFormat(); }

	default app.chart2.ValueSlot getPattern() { return getPatternFormat(); }

	/** The pattern part, under the name FillFormat's callers use. */
	default app.chart2.ValueSlot getPicture() { return getPatternFormat(); }

	default app.chart2.TextFrameProperties getFrameProperties() { return getPictureFormat(); }

	default app.chart2.TextFrameProperties getPictureFill() { return getPictureFormat(); }

	/** The picture part, under the name FillFormat's callers use. */
	default app.chart2.TextFrameProperties getFillColor() { return getPictureFormat(); }

	default app.chart2.Styled2 getStyled() { return getEffective(); }
}
