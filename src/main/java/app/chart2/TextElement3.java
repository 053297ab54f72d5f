/*
 * Adds text access and paragraph and font format objects to a text-body holder.
 */
package app.chart2;

public interface TextElement3 extends TextBodyHolder {

	ColorDescriptor getParagraphFormat();

	String getText();

	void setText(String value);

	ItemCollection4 getFontFormat();

}
