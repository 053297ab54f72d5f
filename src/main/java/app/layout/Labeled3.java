/*
 * Base for a label and value pair written as one attribute. The label is checked by
 * StringUtil.requireNonEmpty.
 */
package app.layout;

import app.codec2.StringUtil;

public abstract class Labeled3 {

	public String label;

	public Labeled3(String label) {
		StringUtil.requireNonEmpty(label);
		this.label = label;
	}

	public void write(XhtmlDocumentWriter context) {
		context.writeAttribute(this.label, this.getText());
	}

	public abstract String getText();
}
