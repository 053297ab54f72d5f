/*
 * Measures a paragraph's first line with LineLayout and turns the offsets into left margin, left
 * padding, first-line indent, marker width and a list-style position. It records which of the
 * three spacing values were explicitly set. create chooses between a layout where the marker width
 * moves into the padding and an inside layout, while createFromIndex copies the measured offsets
 * directly. apply then writes the values to a StyleBlock, rotating margin and padding to the
 * requested side.
 */
package app.layout;

import app.codec2.StringUtils2;
import app.helpers.Calculations;

/**
 * Computes the spacing of a list marker for a paragraph and writes it as CSS.
 */
public final class ListMarker {
	/**
	 * apply writes list-style-position only for non-zero values: 1 becomes inside, 2 becomes
	 * inherit, and any other non-zero value throws IllegalArgumentException.
	 */
	public int listStylePosition = 0;
	public boolean hasListStyle;
	public double outdent;
	public double markerWidth;
	public double markerOffset;
	/** Left margin */
	public double beforeSpace;
	/**
	 * Each Set flag is raised by its setter. beforeSet and afterSet become hasLeft on the margin
	 * and padding, and indentSet decides whether text-indent is written.
	 */
	public boolean beforeSet;
	/** Left padding */
	public double afterSpace;
	public boolean afterSet;
	/** Indentation of first line */
	public double textIndent;
	public boolean indentSet;
	
	
	public static ListMarker create(Paragraph lineText, boolean maybeCenterJustified) {
		LineLayout help = LineLayout.measure(lineText, 1);
		ListMarker changes = new ListMarker();
		// Without a valid measured width, the font family string is measured instead, with a
		// trailing ')' replaced by '.', so "a)" is measured as "a.".
		if (help.valid) {
			changes.markerOffset = help.textWidth;
		} else {
			String markText = StyleScope.forElement(lineText).getFontFamily();
			if (markText.length() > 1 && Calculations.charFromEnd(markText, 1) == ')') {
				markText = StringUtils2.removeRange(markText, markText.length() - 1, 1) + ".";
			}
			double textWidth = LineLayout.measureText(help.owner, markText);
			changes.markerOffset = textWidth;
		}
		double outdent = help.startOffset;
		if (outdent < 0.0) {
			changes.outdent = -outdent;
		}
		// Space left for the marker after its text and a 5-unit gap. For example, start 10, end 40
		// and text 12 give 13, and a negative result clamps to 0.
		double markerWidth = help.endOffset - help.startOffset - changes.markerOffset - 5;
		if (markerWidth < 0) {
			markerWidth = 0;
		}
		// Chosen when the end offset is within 1 of the left margin. The marker width becomes
		// padding and is taken off the margin, so margin 36 and width 13 give padding 13, margin
		// 23 and indent 0.
		if (maybeCenterJustified && Math.abs(help.endOffset - help.leftMargin) < 1.0) {
			changes.listStylePosition = 0;
			changes.hasListStyle = true;
			changes.setAfterSpace(markerWidth);
			changes.setBeforeSpace(help.leftMargin - markerWidth);
			changes.setTextIndent(0);
			changes.markerWidth = 0;
		} else {
			// Otherwise the marker sits inside with no padding and an indent of startOffset minus
			// leftMargin; for example, 10 - 36 gives -26.
			changes.listStylePosition = 1;
			changes.hasListStyle = true;
			changes.setAfterSpace(0);
			changes.setBeforeSpace(help.leftMargin);
			changes.setTextIndent(help.startOffset - help.leftMargin);
			changes.markerWidth = markerWidth;
		}
		return changes;
	}
	

	/**
	 * Unlike create, this leaves hasListStyle false, so apply writes no list-style-position.
	 */
	public static ListMarker createFromIndex(Paragraph textNode, int keyValue) {
		LineLayout help = LineLayout.measure(textNode, keyValue);
		ListMarker changes = new ListMarker();
		changes.setBeforeSpace(help.leftMargin);
		changes.setAfterSpace(0);
		changes.setTextIndent(help.startOffset - help.leftMargin);
		changes.markerWidth = help.trailingGap;
		changes.markerOffset = help.textWidth;
		return changes;
	}
	

	public final void setBeforeSpace(double beforeSpace) {
		this.beforeSpace = beforeSpace;
		beforeSet = true;
	}
	

	public final void setAfterSpace(double afterSpace) {
		this.afterSpace = afterSpace;
		afterSet = true;
	}
	
	
	public final void setTextIndent(double textIndent) {
		this.textIndent = textIndent;
		indentSet = true;
	}
	
	
	public final void apply(StyleBlock output, int side0, boolean keepClasses) {
		MarginStyle2 marginProp = new MarginStyle2();
		marginProp.setLeft(beforeSpace);
		marginProp.hasLeft = beforeSet;
		((MarginStyle2) marginProp.rotated(side0, keepClasses)).writeTo(output);
		
		PaddingProperty paddingProp = new PaddingProperty();
		paddingProp.setLeft(afterSpace);
		paddingProp.hasLeft = afterSet;
		((PaddingProperty) paddingProp.rotated(side0, keepClasses)).writeTo(output);

		if (indentSet) {
			output.setMeasuredProperty("text-indent", textIndent, 4);
		}
		
		if (hasListStyle && listStylePosition != 0) {
			String positionWord;
			switch (listStylePosition) {
				case 0:
					positionWord = "outside";
					break;
				case 1:
					positionWord = "inside";
					break;
				case 2:
					positionWord = "inherit";
					break;
				default:
					throw new IllegalArgumentException();
			}
			output.setQuotedProperty("list-style-position", positionWord);
		}
		
		// marker alignment
		if (keepClasses) {
			// An existing text-align wins; right alignment is added only when none is present yet.
			ObjectSequence inlineAlign = output.getProperty("text-align");
			if (inlineAlign == null) {
				output.setQuotedProperty("text-align", "right");
			}
		}
	}
	
}
