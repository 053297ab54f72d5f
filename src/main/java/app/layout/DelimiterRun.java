/*
 * Models one run of identical emphasis or code markers in a delimiter's body text, with absolute
 * inclusive start and end positions, a flanking class and an intraword flag taken from its
 * neighbours. match pairs two runs through partner, trims the longer one with split and returns
 * the leftover. next and prev link runs, and mark holds a level where Integer.MIN_VALUE means
 * unset.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.StringUtils2;

public final class DelimiterRun implements TreeNode2, Cloneable {
	public DelimiterRun
			partner;
	public boolean
			intraword;
	public int
			index,
			kind,
			start,
			end,
			mark,
			flanking;
	public TreeNode2
			next,
			prev;

	public DelimiterRun(EmphasisDelimiter delimiter, int offset) {
		String text = delimiter.bodyText;
		char marker = text.charAt(offset);
		int runEnd;
		for(runEnd = offset; runEnd < text.length() && text.charAt(runEnd) == marker; ++runEnd) {
		}

		char before;
		if(offset > 0) {
			before = text.charAt(offset - 1);
		} else {
			// At the start of the body text the neighbour comes from delimiter.charBefore;
			// charAfter plays the same role at the end.
			before = delimiter.charBefore;
		}

		char after;
		if(runEnd < text.length()) {
			after = text.charAt(runEnd);
		} else {
			after = delimiter.charAfter;
		}

		this.intraword = Character.isLetterOrDigit(before) && Character.isLetterOrDigit(after);

		// Example: in "a*b" both neighbours are non-space letters, so the run flanks both ways and
		// flanking is 3; " *b" gives 1 and "a* " gives 2.
		boolean leftFlanking = !StringUtil.isSpaceChar(after)
				&& (!ChartXmlWriter.isPunctuation(after) || StringUtil.isSpaceChar(before) || ChartXmlWriter.isPunctuation(before));
		boolean rightFlanking = !StringUtil.isSpaceChar(before)
				&& (!ChartXmlWriter.isPunctuation(before) || StringUtil.isSpaceChar(after) || ChartXmlWriter.isPunctuation(after));

		if(leftFlanking && rightFlanking) {
			this.flanking = 3;
		} else if(leftFlanking) {
			this.flanking = 1;
		} else if(rightFlanking) {
			this.flanking = 2;
		} else {
			this.flanking = 0;
		}

		byte runKind;
		label54:
		{
			// Markers '*', '_', '`' and '~' map to kinds 0 to 3; any other character throws.
			switch(marker) {
				case 42:
					runKind = 0;
					break label54;
				case 95:
					runKind = 1;
					break label54;
				case 96:
					runKind = 2;
					break label54;
				case 126:
					runKind = 3;
					break label54;
			}

			throw new IllegalStateException(StringUtils2.format("Unknown delimiter: \'{0}\'", Character.valueOf(marker)));
		}

		this.kind = runKind;
		this.start = delimiter.matchEnd + offset;
		// Example: a two-marker run at offset 0 with matchEnd 5 gives start 5, end 6, length 2.
		this.end = delimiter.matchEnd + runEnd - 1;
		this.mark = Integer.MIN_VALUE;
	}

	@Override
	public final int getLevel() {
		return this.mark;
	}

	@Override
	public final TreeNode2 getParent6() {
		return this.prev;
	}

	@Override
	public final void setLevel(int level) {
		this.index = level;
	}

	public final int length() {
		return this.end - this.start + 1;
	}

	@Override
	public final int getCount() {
		return this.index;
	}

	@Override
	public final TreeNode2 getChild() {
		return this.next;
	}

	@Override
	public final void clear() {
		this.mark = Integer.MIN_VALUE;
	}

	public final boolean hasPartner() {
		return this.partner != null;
	}

	@Override
	public final void setIndex(int value) {
		this.mark = value;
	}

	@Override
	public final boolean isEmpty() {
		return this.mark == Integer.MIN_VALUE;
	}

	public final boolean isCode() {
		return this.kind == 2;
	}

	/**
	 * Requires partner to be set. This run keeps the count markers nearest its partner, and the
	 * copy gets the rest, unpaired and unmarked. Example: an opener spanning 10..13, split by 2,
	 * keeps 12..13 and returns 10..11. Returns null when count covers the whole run.
	 */
	public final DelimiterRun split(int count) {
		if(count >= this.length()) {
			return null;
		} else {
			DelimiterRun copy;
			try {
				copy = (DelimiterRun)this.clone();
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException(e);
			}

			copy.partner = null;
			copy.mark = Integer.MIN_VALUE;
			if(this.isBefore(this.partner)) {
				copy.end -= count;
				this.start = copy.end + 1;
			} else {
				copy.start += count;
				this.end = copy.start - 1;
			}

			return copy;
		}
	}

	@Override
	public final void addChild(TreeNode2 node) {
		this.next = node;
	}

	@Override
	public final void removeChild(TreeNode2 node) {
		this.prev = node;
	}

	public final boolean isBefore(DelimiterRun other) {
		return this.end < other.start;
	}

	/**
	 * Only an unpaired run lying directly after or before this one is absorbed.
	 */
	public final boolean tryMerge(DelimiterRun other) {
		if(other.hasPartner()) {
			return false;
		} else if(this.end + 1 == other.start) {
			this.end = other.end;
			return true;
		} else if(this.start - 1 == other.end) {
			this.start = other.start;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Example: an opener of length 3 against a closer of length 2 pairs 2 markers and returns the
	 * opener's leftover run of 1; equal lengths return null.
	 */
	public final DelimiterRun match(DelimiterRun other) {
		this.partner = other;
		other.partner = this;
		int count = Math.min(this.length(), other.length());
		DelimiterRun rest = this.split(count);
		if(rest != null) {
			return rest;
		} else {
			rest = other.split(count);
			return rest != null ? rest : null;
		}
	}
}
