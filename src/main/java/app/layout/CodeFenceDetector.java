package app.layout;

import app.codec2.NameMatcher;

/**
 * Detects fenced code blocks (<code>```</code> or <code>~~~</code>) and counts
 * their opening and closing fence lines, tracking whether a fence is open.
 */
public final class CodeFenceDetector extends ElementProcessor {
	public NameMatcher openFence;
	public NameMatcher closeFence;
	public boolean inFence;

	public CodeFenceDetector() {
		// Matches up to 3 spaces, an optional '>' marker, then 3 or more backticks or tildes. The
		// closing pattern requires the fence characters to run to the end of the line.
		openFence = new NameMatcher("(^\\s{0,3}(>\\s{0,4})?(([`]{3,}(?!`))|[~]{3,}))", 0);
		closeFence = new NameMatcher("(^\\s{0,3}(>\\s{0,4})?([`]{3,}|[~]{3,})$)", 0);
	}

	@Override
	public final boolean process(PathState state) throws Exception {
		if (inFence) {
			// A fence still open on the last line is counted as closed.
			if (closeFence.matches(state.value) || !state.source.hasMoreChars()) {
				code++;
				inFence = false;
				return true;
			}
		} else {
			inFence = openFence.matches(state.value);
			// An opening fence on the last line is counted at once.
			if (inFence && !state.source.hasMoreChars()) {
				code++;
				return true;
			}
		}
		return false;
	}

	@Override
	public final int getCode() {
		return 1;
	}

	@Override
	public final int getFlags() {
		return 2;
	}
}
