/*
 * Holds up to 16 text runs with a separate count. toString joins the first size entries with
 * single spaces and skips null entries, although a null entry still adds its separator.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
public final class ItemArray {
	public static TextRun[] EMPTY = new TextRun[0];
	public TextRun[] items;
	public int size;

	public ItemArray() {
		RuntimeHelpers.checkNonNegative(16, "capacity");

		this.items = new TextRun[16];
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < this.size; i++) {
			if (i != 0)
				sb.append(" ");

			TextRun o = this.items[i];
			if (o != null)
				sb.append(o);
		}

		return sb.toString();
	}

}
