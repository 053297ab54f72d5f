package app.chart2;

/**
 * Paragraph-level slot whose mode and alignment are byte codes.
 */
public interface ItemSlot extends Rule
{
	app.chart2.ValueSlot getValueSlot();

	void setMode(byte value);

	app.chart2.ParagraphFormat getParagraphFormat();

	void setAlignment(byte value);

	app.chart2.Styled2 getStyled();

	app.chart2.TextFrameProperties getFrameProperties();
	byte getFlags();
	byte getLevel();
	app.chart2.ColorSource getColorSource();

	void setType(byte value);
}
