/*
 * Builds text as one StringBuilder per line, with a cursor line. currentBuilder first appends
 * empty builders up to the cursor; with one builder and currentLine 2, it appends two.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class TextLines {
	public ArrayList<StringBuilder> builders = new ArrayList<>();
	public int currentLine;

	public final int getLineCount() {
		return this.builders.size();
	}

	public final void nextLine() {
		++this.currentLine;
	}

	public final StringBuilder currentBuilder() {
		for (int i = this.currentLine - this.builders.size() + 1, j = 0; j < i; ++j) {
			ByteUtil.appendItem(this.builders, new StringBuilder());
		}
		return this.builderAt(this.currentLine);
	}

	public final StringBuilder builderAt(final int n) {
		return this.builders.get(n);
	}
}
