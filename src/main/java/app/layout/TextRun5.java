/*
 * Pairs a text string with a list of IntrinsicSized runs and declares no methods.
 */
package app.layout;

import java.util.ArrayList;

public final class TextRun5 extends ItemHolder implements Cloneable {
	public String text;
	public ArrayList<IntrinsicSized> runs;
}
