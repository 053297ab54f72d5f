/*
 * Moves a level down 10 for a zero test, up 10 for newline or 32..255, clamped to 0..100.
 */
package app.codec2;

public abstract class LevelAdjuster extends Token {
	public static int adjustLevel(int test, int level) {
		if (test == 0) {
			level -= 10;
		} else if ((test >= 32 && test <= 255) || test == 10) {
			level += 10;
		}
		if (level < 0) {
			return 0;
		}
		if (level > 100) {
			return 100;
		}
		return level;
	}
}
