/*
 * Six mode codes, 1 through 6; ModeMap sizes its table from this array.
 */
package app.codec2;

public final class CompareMode {


	public static final int VALUES[] = { 1, 2, 3, 4, 5, 6};

	protected CompareMode() {
	}
}
