/*
 * Supplies a paragraph format together with a float scale factor.
 */
package app.chart2;

public interface ParagraphFormatHolder
{
	ParagraphFormat getParagraphFormat();
	float getScale();
}
