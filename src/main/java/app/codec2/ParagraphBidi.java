/*
 * Turns a sequence of named chains into bidirectional display runs. The constructor packs one long
 * per character (character, flag, class, level, enabled bit, chain index) and inserts U+202A,
 * U+202B and U+202C characters between chains so each chain's settings array becomes a nesting of
 * embeddings. resolveRuns then assigns explicit levels, splits the text into equal-level runs,
 * rewrites classes in several passes per run, adds implicit levels, and may reorder the packed
 * array and adjust some even runs. Finally it groups characters into FontSpec objects and may
 * reorder those by level. The static masks and shifts drive all packed field access.
 */
package app.codec2;

import java.util.ArrayList;

public final class ParagraphBidi
{
	/**
	 * Mask per field, indexed like the field table in the static block; offsets count from the
	 * most significant bit, so the character field (offset 0, width 16) is the top 16 bits and the
	 * chain index (offset 33, width 31) is the low 31 bits.
	 */
	public static long[] masks;

	/**
	 * Right-shift amount that brings each masked field down to bit 0.
	 */
	public static int[] shifts;

	/**
	 * One packed long per character in text order; resolveRuns replaces it with a reordered array
	 * when hasReorderRuns is set.
	 */
	public long[] data;

	public boolean isRtl;

	public boolean hasParagraphSep;

	public boolean hasSpecial;

	public boolean hasReorderRuns;

	public boolean hasOddRuns;

	/**
	 * Base level of the text: 1 if isRtl or hasReorderRuns, otherwise 0; class 15 characters and
	 * trailing formatting characters are reset to it.
	 */
	public int paragraphLevel;

	/**
	 * Set at the end of resolution; grouping into FontSpec runs happens only when it is true.
	 */
	public boolean resolved;

	static
	{
		// { bit offset, bit width } of each field packed into one long per character:
		// character, flag, class, level, enabled, chain index
		int[][] fields = new int[][] { new int[] { 0, 16 }, new int[] { 16, 1 }
				, new int[] { 17, 7 }, new int[] { 24, 8 }, new int[] { 32, 1 }, new int[] { 33, 31 }
			};
		masks = new long[6];
		shifts = new int[6];
		for (int i = 0; i < masks.length; i++)
		{
			int bitOffset = fields[i][0];
			int bitWidth = fields[i][1];
			// Example: the level field has offset 24 and width 8, so shift = 64 - 32 = 32 and mask
			// = 0xFF << 32.
			int shift = 64 - (bitOffset + bitWidth);
			long mask = (1L << bitWidth) - 1L;
			mask <<= shift;
			masks[i] = mask;
			shifts[i] = shift;
		}
	}

	/**
	 * Two passes over the chains: the first only counts characters so the array is sized exactly,
	 * the second fills it. The total does not depend on chain order, because the number of
	 * characters between two settings arrays is the same in both directions, so the reversed
	 * second pass fills exactly count entries.
	 */
	public ParagraphBidi(NamedConfig[] chains, boolean isRtl, boolean hasReorderRuns
			, boolean hasOddRuns)
	{
		this.hasReorderRuns = hasReorderRuns;
		this.hasOddRuns = hasOddRuns;
		this.isRtl = isRtl;
		this.paragraphLevel = (isRtl || hasReorderRuns ? 1 : 0);
		// Chains are emitted in reverse order only when both isRtl and hasReorderRuns are set.
		boolean isRtl_ = this.isRtl && this.hasReorderRuns;
		IntArrayHolder level = new IntArrayHolder();
		int count = 0;
		for (int i = 0; i < chains.length; i++)
		{
			NamedConfig chain = chains[i];
			count += chain.name.length();
			count += ParagraphBidi.buildTransitionChars(level, chain.settings).length;
			level = chain.settings;
		}
		count += ParagraphBidi.buildPopChars(level).length;
		this.data = new long[count];
		level = new IntArrayHolder();
		int index = 0;
		for (int i = 0; i < chains.length; i++)
		{
			// Example: with 3 chains and reversal, i = 0 picks chain 2; the stored chain index is
			// still the original one.
			int idx = (isRtl_ ? chains.length - i - 1 : i);
			NamedConfig chain = chains[idx];
			char[] transitions = ParagraphBidi.buildTransitionChars(level, chain.settings);
			for (char element : transitions)
			{
				// Transition characters belong to the chain they open, are enabled and never
				// strict.
				this.setCharEntry(index++, element, idx, true, false);
			}
			level = chain.settings;
			for (int j = 0; j < chain.name.length(); j++)
			{
				// Name characters carry the chain's own enabled and strict flags; strict only
				// matters for class 10 in setCharEntry.
				this.setCharEntry(index++, chain.name.charAt(j), idx, chain.enabled, chain.strict);
			}
		}
		char[] pops = ParagraphBidi.buildPopChars(level);
		for (char element : pops)
		{
			// Closing pops are tagged with the last chain index.
			this.setCharEntry(index++, element, chains.length - 1, true, false);
		}
	}

	/**
	 * Returns true if the first character of class 0, 3 or 4 is class 3 or 4, false if it is class
	 * 0; an empty string or one with none of these classes gives false.
	 */
	public static boolean startsRtl(String s)
	{
		for (int i = 0; i < s.length(); i++)
		{
			int dir = BidiClass.classOf(s.charAt(i));
			if (dir == 3 || dir == 4)
				return true;
			if (dir == 0)
				return false;
		}
		return false;
	}

	/**
	 * Reverses the order of maximal groups of adjacent runs whose flags share parity, keeping
	 * order inside each group. Example: parities [0, 0, 1] become [third, first, second].
	 */
	public static void reverseRuns(FontSpec[] runs, int start, int len)
	{
		if (len <= 1)
			return;
		FontSpec[] tmp = new FontSpec[len];
		int runStart = start;
		// -1 matches no parity, so the first step only flushes an empty group (nothing written)
		// and opens the first real group.
		int runLevel = -1;
		int runLen = 0;
		for (int i = 0; i <= len; i++)
		{
			boolean inRun = i < len && runs[start + i].flags % 2 == runLevel;
			if (inRun)
			{
				runLen++;
			}
			else
			{
				// Mirrored position of the group: a group starting at offset o with length n lands
				// at len - o - n.
				int dest = len - (runStart - start) - runLen;
				if (runLen == 1)
					tmp[dest] = runs[runStart];
				else if (runLen > 1)
					ChartXmlWriter.copyArray(runs, runStart, tmp, dest, runLen);
				runStart = start + i;
				// At the final step runStart can equal runs.length, so the index is checked before
				// reading.
				runLevel = (runStart < runs.length ? runs[runStart].flags % 2 : -1);
				runLen = 1;
			}
		}
		ChartXmlWriter.copyArray(tmp, 0, runs, start, len);
	}

	/**
	 * Compares against an empty target, so no prefix is shared and the result is one U+202C per
	 * entry in oldLevel; the push loop never runs. Example: [0, 1] gives two U+202C.
	 */
	public static char[] buildPopChars(IntArrayHolder oldLevel)
	{
		int i = 0;
		int[] newLevel = new int[0];
		while (i < oldLevel.values.length && i < newLevel.length
				&& oldLevel.values[i] == newLevel[i])
			i++;
		int pops = oldLevel.values.length - i;
		int pushes = newLevel.length - i;
		char[] chars = new char[pops + pushes];
		int k = 0;
		for (int j = i; j < oldLevel.values.length; j++)
		{
			chars[k++] = '\u202c';
		}
		for (int j = i; j < newLevel.length; j++)
		{
			char c;
			switch (newLevel[j])
			{
				case 0:
					c = '\u202a';
					break;
				case 1:
					c = '\u202b';
					break;
				default:
					throw new IllegalArgumentException("Specified argument was out of the range "
							+ "of valid values.\r\nParameter name: level");
			}
			chars[k++] = c;
		}
		return chars;
	}

	/**
	 * Skips the common prefix, then emits U+202C for each remaining old entry and U+202A or U+202B
	 * for each remaining new entry 0 or 1; any other value throws. Example: old [0, 1], new [0, 0,
	 * 1] gives U+202C, U+202A, U+202B.
	 */
	public static char[] buildTransitionChars(IntArrayHolder oldLevel, IntArrayHolder newLevel)
	{
		int i = 0;
		while (i < oldLevel.values.length && i < newLevel.values.length
				&& oldLevel.values[i] == newLevel.values[i])
			i++;
		int pops = oldLevel.values.length - i;
		int pushes = newLevel.values.length - i;
		char[] chars = new char[pops + pushes];
		int k = 0;
		for (int j = i; j < oldLevel.values.length; j++)
		{
			chars[k++] = '\u202c';
		}
		for (int j = i; j < newLevel.values.length; j++)
		{
			char c;
			switch (newLevel.values[j])
			{
				case 0:
					c = '\u202a';
					break;
				case 1:
					c = '\u202b';
					break;
				default:
					throw new IllegalArgumentException("Specified argument was out of the range "
							+ "of valid values.\r\nParameter name: level");
			}
			chars[k++] = c;
		}
		return chars;
	}

	public final char charAt(int index)
	{
		return (char) this.getField(index, 0);
	}

	public final long getField(int recordIndex, int fieldIndex)
	{
		return (this.data[recordIndex] & ParagraphBidi.masks[fieldIndex])
				>>> ParagraphBidi.shifts[fieldIndex];
	}

	public final void setLevel(int index, int level)
	{
		this.setField(index, 3, level);
	}

	public final void setClass(int index, int cls)
	{
		this.setField(index, 2, cls);
	}

	/**
	 * The shifted value is masked, so bits beyond the field width are dropped; the XOR form keeps
	 * all bits outside the mask unchanged.
	 */
	public final void setField(int recordIndex, int fieldIndex, long value)
	{
		long v = this.data[recordIndex];
		long m = ParagraphBidi.masks[fieldIndex];
		long shifted = value << ParagraphBidi.shifts[fieldIndex];
		// replace only the bits under the mask
		this.data[recordIndex] = (shifted & m ^ v) & m ^ v;
	}

	/**
	 * Fills one record: character, class, level 0, chain index and enabled bit; the flag field is
	 * not written here and stays 0 in a fresh array.
	 */
	public final void setCharEntry(int index, char ch, int chainIndex, boolean enabled, boolean strict)
	{
		this.setField(index, 0, ch);
		int dir = BidiClass.classOf(ch);
		// In an RTL paragraph, class 10 characters from strict chains are treated as class 18.
		if (this.isRtl && dir == 10 && strict)
			dir = 18;
		this.setField(index, 2, dir);
		this.setField(index, 3, 0);
		this.setField(index, 5, chainIndex);
		this.setField(index, 4, enabled ? 1 : 0);
		// These flags let resolveRuns skip the class 4 and class 13 passes when no such character
		// exists.
		if (dir == 4 || dir == 11)
			this.hasParagraphSep = true;
		if (dir == 13)
			this.hasSpecial = true;
	}

	/**
	 * Maps a level's parity to a class: even gives 0, odd gives 3.
	 */
	public static int parityClass(int level)
	{
		return (level % 2 == 0 ? 0 : 3);
	}

	public static FontSpec[] analyze(NamedConfig[] chains, boolean isRtl, boolean hasReorderRuns, boolean hasOddRuns)
	{
		return resolveRuns(chains, isRtl, hasReorderRuns, hasOddRuns);
	}

	/**
	 * Phases run in order: explicit levels, level runs, per-run class rewriting, implicit levels,
	 * reset of separators and trailing characters, optional reordering of the packed data,
	 * optional adjustment of even runs, then grouping into FontSpec runs with optional run
	 * reordering.
	 */
	public static FontSpec[] resolveRuns(NamedConfig[] chains, boolean isRtl, boolean hasReorderRuns
			, boolean hasOddRuns)
	{
		ParagraphBidi bidi = new ParagraphBidi(chains, isRtl, hasReorderRuns, hasOddRuns);
		if (!bidi.resolved)
		{
			// level of the last character that is not a formatting control
			int lastLevel = bidi.paragraphLevel;
			// Parallel to levelStack; grows by doubling from 4 entries.
			int[] overrideStack = new int[0];
			IntStack2 levelStack = new IntStack2();
			int overrideStackSize = 0;
			int currentOverride = 0;
			int level = lastLevel;
			for (int i = 0; i < bidi.data.length; i++)
			{
				int dir = (int) bidi.getField(i, 2);
				if (dir == 5 || dir == 6)
				{
					bidi.setLevel(i, lastLevel);
					// Classes 5 and 6 raise to the next odd level: 0 becomes 1, 1 becomes 3; at
					// level 60 or more the push is ignored.
					if (level < 60)
					{
						levelStack.push(level);
						if (overrideStackSize == overrideStack.length)
						{
							int[] newStack = new int[overrideStack.length == 0 ? 4
									: overrideStack.length * 2];
							RuntimeHelpers.copyArray(overrideStack, 0, newStack, 0, overrideStackSize);
							overrideStack = newStack;
						}
						overrideStack[overrideStackSize++] = currentOverride;
						level++;
						level |= 1;
						// Override 1 later forces class 3 and override 2 forces class 0 on
						// ordinary characters.
						if (dir == 5)
							currentOverride = 0;
						else
							currentOverride = 1;
					}
				}
				else if (dir == 1 || dir == 2)
				{
					bidi.setLevel(i, lastLevel);
					// Classes 1 and 2 raise to the next even level, capped so the result stays at
					// most 60.
					if (level < 59)
					{
						levelStack.push(level);
						if (overrideStackSize == overrideStack.length)
						{
							int[] newStack = new int[overrideStack.length == 0 ? 4
									: overrideStack.length * 2];
							RuntimeHelpers.copyArray(overrideStack, 0, newStack, 0, overrideStackSize);
							overrideStack = newStack;
						}
						overrideStack[overrideStackSize++] = currentOverride;
						// next even level
						level = (level | 1) + 1;
						if (dir == 1)
							currentOverride = 0;
						else
							currentOverride = 2;
					}
				}
				// Class 15 characters are handled by the reset below instead.
				if (dir != 15)
				{
					// Formatting characters and class 14 take the level of the last ordinary
					// character and become class 14, which later passes skip.
					if (ParagraphBidi.isFormatControl(bidi.charAt(i)) || dir == 14)
					{
						bidi.setLevel(i, lastLevel);
						bidi.setClass(i, 14);
					}
					else
					{
						bidi.setLevel(i, level);
						if (currentOverride == 2)
							bidi.setClass(i, 0);
						else if (currentOverride == 1)
							bidi.setClass(i, 3);
						lastLevel = level;
					}
				}
				// A pop restores the saved level and override only when something was pushed; the
				// two stacks must have equal sizes.
				if (dir == 7)
				{
					int stackSize = levelStack.size;
					if (stackSize > 0)
					{
						stackSize--;
						level = levelStack.get(stackSize);
						levelStack.setSize(levelStack.size - 1);
						if (overrideStackSize == 0)
							throw new IllegalStateException("The stack is empty.");
						overrideStackSize--;
						currentOverride = overrideStack[overrideStackSize];
						overrideStack[overrideStackSize] = 0;
					}
				}
				// Class 15 returns to the paragraph level and empties both stacks.
				if (dir == 15)
				{
					bidi.setLevel(i, bidi.paragraphLevel);
					level = bidi.paragraphLevel;
					levelStack.clear();
					RuntimeHelpers.clearRange(overrideStack, 0, overrideStackSize);
					overrideStackSize = 0;
					currentOverride = 0;
				}
			}
			// Builds maximal ranges of equal level. Each run's start and end classes come from the
			// parity of the larger of its own level and the level of the nearest non-14 character
			// outside it (or the paragraph level). Example: run level 1 after level 0 gives max 1,
			// class 3.
			ArrayList<LevelRun> levelRuns = new ArrayList<LevelRun>();
			int pos = 0;
			while (pos < bidi.data.length)
			{
				int startPos = pos;
				int startLevel = (int) bidi.getField(pos, 3);
				pos++;
				while (pos < bidi.data.length && (int) bidi.getField(pos, 3) == startLevel)
				{
					pos++;
				}
				int endPos = pos;
				int previousLevel = bidi.paragraphLevel;
				for (int j = startPos - 1; j >= 0; j--)
					if ((int) bidi.getField(j, 2) != 14)
					{
						previousLevel = (int) bidi.getField(j, 3);
						break;
					}
				int localPrevLevel = Math.max(previousLevel, startLevel);
				int previousDir = ParagraphBidi.parityClass(localPrevLevel);
				previousLevel = bidi.paragraphLevel;
				for (int j = endPos; j < bidi.data.length; j++)
					if ((int) bidi.getField(j, 2) != 14)
					{
						previousLevel = (int) bidi.getField(j, 3);
						break;
					}
				int localNextLevel = Math.max(previousLevel, startLevel);
				int nextDir = ParagraphBidi.parityClass(localNextLevel);
				levelRuns.add(new LevelRun(startPos, endPos, previousDir, nextDir, startLevel));
			}
			for (LevelRun run : levelRuns)
			{
				// Class 13 characters copy the class of the previous non-14 character, starting
				// from the run's start class.
				if (bidi.hasSpecial)
				{
					int previousLevel = run.sos;
					for (int j = run.start; j < run.end; j++)
					{
						int temp = (int) bidi.getField(j, 2);
						if (temp == 13)
							bidi.setClass(j, previousLevel);
						else if (temp != 14)
							previousLevel = temp;
					}
				}
				// Class 8 becomes 11 after a class 4 character and stays 8 after class 0, 3 or at
				// the run start.
				int previousRToNIntoNeutrals = 8;
				for (int j = run.start; j < run.end; j++)
				{
					switch ((int) bidi.getField(j, 2))
					{
						case 0:
							previousRToNIntoNeutrals = 8;
							break;
						case 3:
							previousRToNIntoNeutrals = 8;
							break;
						case 4:
							previousRToNIntoNeutrals = 11;
							break;
						case 8:
							bidi.setClass(j, previousRToNIntoNeutrals);
							break;
					}
				}
				// Class 4 characters become class 3 once the previous pass has used them.
				if (bidi.hasParagraphSep)
				{
					for (int j = run.start; j < run.end; j++)
						if ((int) bidi.getField(j, 2) == 4)
							bidi.setClass(j, 3);
				}
				// A lone class 9 or 12 between two equal neighbours (class 8, or 11 only for class
				// 12), skipping class 14, takes that neighbour's class. In an RTL paragraph an
				// arithmetic operator is changed only if every character from left to right
				// neighbour is enabled.
				for (int j = run.start + 1; j < run.end - 1; j++)
				{
					int classHere = (int) bidi.getField(j, 2);
					if (classHere == 9 || classHere == 12)
					{
						int prevIndex = j - 1;
						while (prevIndex >= run.start && (int) bidi.getField(prevIndex, 2) == 14)
						{
							prevIndex--;
						}
						if (prevIndex < run.start)
							continue;
						int leftDir = (int) bidi.getField(prevIndex, 2);
						if (leftDir != 8 && (leftDir != 11 || classHere != 12))
							continue;
						int nextIndex = j + 1;
						while (nextIndex < run.end && (int) bidi.getField(nextIndex, 2) == 14)
						{
							nextIndex++;
						}
						if (nextIndex >= run.end || (int) bidi.getField(nextIndex, 2) != leftDir)
							continue;
						boolean useLeft = true;
						check_1: if (bidi.isRtl && ParagraphBidi.isArithmeticOp(bidi.charAt(j)))
						{
							for (int j0 = prevIndex; j0 <= nextIndex; j0++)
							{
								if (bidi.getField(j0, 4) == 0L)
								{
									useLeft = false;
									break check_1;
								}
							}
						}
						if (!useLeft)
							continue;
						for (int j0 = prevIndex + 1; j0 <= nextIndex - 1; j0++)
							bidi.setClass(j0, leftDir);
					}
				}
				// Sequences of class 10 and 14 next to a class 8 character (left checked first,
				// then right or end class) become class 8; sequences of only class 14 are left
				// alone.
				for (int j = run.start; j < run.end; j++)
				{
					if ((int) bidi.getField(j, 2) == 10 || (int) bidi.getField(j, 2) == 14)
					{
						boolean containsOnlyBoundaryNeutrals = (int) bidi.getField(j, 2) == 14;
						int endSeqPos = j;
						while (endSeqPos < run.end && ((int) bidi.getField(endSeqPos, 2) == 10
								|| (int) bidi.getField(endSeqPos, 2) == 14))
						{
							if ((int) bidi.getField(endSeqPos, 2) != 14)
								containsOnlyBoundaryNeutrals = false;
							endSeqPos++;
						}
						if (!containsOnlyBoundaryNeutrals)
						{
							int previousDir;
							if (j == run.start)
								previousDir = run.sos;
							else
								previousDir = (int) bidi.getField(j - 1, 2);
							if (previousDir != 8)
							{
								if (endSeqPos == run.end)
									previousDir = run.eos;
								else
									previousDir = (int) bidi.getField(endSeqPos, 2);
							}
							if (previousDir == 8)
							{
								while (j < endSeqPos)
								{
									bidi.setClass(j, 8);
									j++;
								}
							}
						}
						j = endSeqPos;
					}
				}
				// Remaining runs of weak classes 9, 10, 12 and 14 become class 18 unless they hold
				// only class 14.
				for (int j = run.start; j < run.end; j++)
				{
					int classHere = (int) bidi.getField(j, 2);
					if (ParagraphBidi.isWeakNeutral(classHere))
					{
						int lastJ = j;
						boolean containsOnlyBoundaryNeutrals = classHere == 14;
						while (lastJ + 1 < run.end
								&& ParagraphBidi.isWeakNeutral((int) bidi.getField(lastJ + 1, 2)))
						{
							if ((int) bidi.getField(lastJ + 1, 2) != 14)
								containsOnlyBoundaryNeutrals = false;
							lastJ++;
						}
						if (!containsOnlyBoundaryNeutrals)
						{
							for (int k = j; k <= lastJ; k++)
								bidi.setClass(k, 18);
						}
						j = lastJ;
					}
				}
				// Class 8 becomes 0 when the last class 0 or 3 seen (or the start class) is 0, and
				// stays 8 after class 3.
				int previousRToNIntoWeaks = run.sos == 0 ? 0 : 8;
				for (int j = run.start; j < run.end; j++)
				{
					switch ((int) bidi.getField(j, 2))
					{
						case 0:
							previousRToNIntoWeaks = 0;
							break;
						case 3:
							previousRToNIntoWeaks = 8;
							break;
						case 8:
							bidi.setClass(j, previousRToNIntoWeaks);
							break;
					}
				}
				// Each neutral sequence takes the class on both sides when they agree, with 11 and
				// 8 counted as 3; otherwise it takes the run level's parity class. Example: left
				// 3, right 8 gives class 3.
				for (int j = run.start; j < run.end; j++)
				{
					if (!ParagraphBidi.isNeutralType((int) bidi.getField(j, 2)))
						continue;
					int lastJ = j;
					while (lastJ + 1 < run.end
							&& ParagraphBidi.isNeutralType((int) bidi.getField(lastJ + 1, 2)))
					{
						lastJ++;
					}
					int leftDirection;
					if (j == run.start)
					{
						leftDirection = run.sos;
					}
					else
					{
						leftDirection = (int) bidi.getField(j - 1, 2);
						if (leftDirection == 11 || leftDirection == 8)
							leftDirection = 3;
					}
					int rightDirection;
					if (lastJ + 1 >= run.end)
					{
						rightDirection = run.eos;
					}
					else
					{
						rightDirection = (int) bidi.getField(lastJ + 1, 2);
						if (rightDirection == 11 || rightDirection == 8)
							rightDirection = 3;
					}
					if (leftDirection != rightDirection)
						leftDirection = ParagraphBidi.parityClass(run.level);
					for (int k = j; k <= lastJ; k++)
						bidi.setClass(k, leftDirection);
					j = lastJ;
				}
			}
			// Implicit levels: odd levels rise by 1 for classes 0, 11, 8; even levels rise by 1
			// for class 3 and by 2 for 11 and 8. Example: level 0, class 8 becomes 2.
			for (int i = 0; i < bidi.data.length; i++)
			{
				int dir = (int) bidi.getField(i, 2);
				int levelHere = (int) bidi.getField(i, 3);
				if (levelHere % 2 != 0)
				{
					if (dir == 0 || dir == 11 || dir == 8)
					{
						levelHere++;
						bidi.setLevel(i, levelHere);
					}
				}
				else if (dir == 3)
				{
					levelHere++;
					bidi.setLevel(i, levelHere);
				}
				else if (dir == 11 || dir == 8)
				{
					levelHere += 2;
					bidi.setLevel(i, levelHere);
				}
			}
			// Characters whose own class is 15 or 16 go to the paragraph level together with the
			// class 17, 14 or formatting characters just before them; formatting and class 14
			// characters then copy the previous character's level.
			int previousLevel = bidi.paragraphLevel;
			for (int i = 0; i < bidi.data.length; i++)
			{
				int dirBidi = BidiClass.classOf(bidi.charAt(i));
				if (dirBidi == 15 || dirBidi == 16)
				{
					bidi.setLevel(i, bidi.paragraphLevel);
					int j = i - 1;
					while (j >= 0)
					{
						int dirBidi2 = BidiClass.classOf(bidi.charAt(j));
						if (dirBidi2 == 17 || dirBidi2 == 14 || ParagraphBidi.isFormatControl(bidi.charAt(j)))
						{
							bidi.setLevel(j, bidi.paragraphLevel);
						}
						else
						{
							break;
						}
						j--;
					}
				}
				if (ParagraphBidi.isFormatControl(bidi.charAt(i)) || dirBidi == 14)
					bidi.setLevel(i, previousLevel);
				else
					previousLevel = (int) bidi.getField(i, 3);
			}
			// Trailing class 17, 14 and formatting characters go back to the paragraph level.
			for (int i = bidi.data.length - 1; i >= 0; i--)
			{
				int dirBidi2 = BidiClass.classOf(bidi.charAt(i));
				if (dirBidi2 == 17 || dirBidi2 == 14 || ParagraphBidi.isFormatControl(bidi.charAt(i)))
				{
					bidi.setLevel(i, bidi.paragraphLevel);
				}
				else
				{
					break;
				}
			}
			// Splits the data into equal-level ranges, reverses and mirrors odd ones, and writes
			// the ranges in reverse order. Example: length 5 with ranges [0,2) and [2,5): the
			// first goes to 3..4, the second to 0..2.
			if (bidi.hasReorderRuns)
			{
				long[] newData = new long[bidi.data.length];
				int runStart = 0;
				int runEnd = 0;
				int targetHigh = newData.length;
				int startRunLevel = -1;
				// The extra step uses level -1 so the last range is flushed.
				for (int i = 0; i < bidi.data.length + 1; i++)
				{
					int runLevel;
					if (i < bidi.data.length)
						runLevel = (int) bidi.getField(i, 3);
					else
						runLevel = -1;
					if (runLevel != startRunLevel)
					{
						if (runEnd - runStart > 0)
						{
							if (startRunLevel % 2 == 1)
							{
								ChartXmlWriter.reverseLongs(bidi.data, runStart, runEnd - runStart);
								for (int j = runStart; j < runStart + (runEnd - runStart); j++)
								{
									char ch = bidi.charAt(j);
									char mirror = FieldOps2.mirrorChar(ch);
									if (mirror != ch)
									{
										bidi.setField(j, 0, mirror);
									}
								}
							}
							RuntimeHelpers.copyArray(bidi.data, runStart, newData, targetHigh - i,
									runEnd - runStart);
						}
						runStart = i;
						runEnd = runStart;
						startRunLevel = runLevel;
					}
					runEnd++;
				}
				bidi.data = newData;
			}
			// An even-level run (ignoring formatting characters) with at least one class 8 or 11
			// character and otherwise only arithmetic operators, comma, period, colon or U+060C
			// gets the larger of its neighbours' levels, capped by its own. Example: level 2
			// between 1 and the end gives 1; an odd result with an operator also sets the flag
			// field.
			if (bidi.hasOddRuns)
			{
				int runStart = 0;
				int runEnd = 0;
				boolean isEmptyRun = true;
				boolean containsNonArithAndColon = false;
				boolean containsArithmetic = false;
				int startRunLevel = -1;
				int previousRunLevel = -1;
				for (int i = 0; i < bidi.data.length + 1; i++)
				{
					char ch;
					int runLevel;
					if (i < bidi.data.length)
					{
						ch = bidi.charAt(i);
						runLevel = (int) bidi.getField(i, 3);
					}
					else
					{
						// U+FFFF with level -1 acts as a terminator that flushes the final run.
						ch = (char) (-1);
						runLevel = -1;
					}
					if (ParagraphBidi.isFormatControl(ch))
						continue;
					if (runLevel != startRunLevel)
					{
						if (!isEmptyRun && !containsNonArithAndColon)
						{
							int neighbourLevel = Math.max(Math.min(startRunLevel, previousRunLevel),
									Math.min(startRunLevel, runLevel));
							int nextRunLevel;
							if (neighbourLevel >= 0)
								nextRunLevel = Math.min(neighbourLevel, startRunLevel);
							else
								nextRunLevel = startRunLevel;
							if (nextRunLevel != startRunLevel)
								for (int j = 0; j < i - runStart; j++)
									bidi.setLevel(runStart + j, nextRunLevel);
							if (nextRunLevel % 2 == 1 && containsArithmetic)
								for (int j = 0; j < i - runStart; j++)
									bidi.setField(runStart + j, 1, 1);
						}
						runStart = i;
						runEnd = runStart;
						isEmptyRun = true;
						containsNonArithAndColon = false;
						containsArithmetic = false;
						previousRunLevel = startRunLevel;
						startRunLevel = runLevel;
					}
					runEnd++;
					// Odd-level runs are never marked non-empty, so they are never adjusted.
					if (!(startRunLevel % 2 == 0))
						continue;
					int dir = BidiClass.classOf(ch);
					if (dir == 8 || dir == 11)
						isEmptyRun = false;
					else if (ParagraphBidi.isArithmeticOp(ch))
						containsArithmetic = true;
					else if (ch != (char)0x00002C && ch != (char)0x00002E
							&& ch != (char)0x00003A && ch != (char)0x00060C)
						containsNonArithAndColon = true;
				}
			}
			bidi.resolved = true;
		}
		FontSpec[] runs;
		FontSpec run;
		// Groups consecutive non-formatting characters with equal level, chain index and flag into
		// one FontSpec; its class comes from the group's first character, and a set flag marks
		// hasOutline and mirrored.
		if (bidi.resolved)
		{
			ArrayList<FontSpec> collector;
			collector = new ArrayList<FontSpec>();
			long mask = ParagraphBidi.masks[3] | ParagraphBidi.masks[5] | ParagraphBidi.masks[1];
			long previousValue = 0L;
			StringBuilder b = new StringBuilder();
			int startRunCurrentIndex = 0;
			for (int i = 0; i < bidi.data.length + 1; i++)
			{
				char ch;
				ch = (i < bidi.data.length ? bidi.charAt(i) : (char) (-1));
				if (ParagraphBidi.isFormatControl(ch))
					continue;
				long value;
				// At the end the complement of the previous value is used so it always differs and
				// flushes the last group.
				value = (i >= bidi.data.length ? ~previousValue : bidi.data[i] & mask);
				if (value != previousValue)
				{
					if (b.length() > 0)
					{
						run = new FontSpec(b.toString()
								, (int) bidi.getField(startRunCurrentIndex, 3)
								, (int) bidi.getField(startRunCurrentIndex, 5));
						run.charType = (int) bidi.getField(startRunCurrentIndex, 2);
						if (bidi.getField(startRunCurrentIndex, 1) != 0)
						{
							run.hasOutline = true;
							run.mirrored = true;
						}
						collector.add(run);
						b = new StringBuilder();
					}
					startRunCurrentIndex = i;
					previousValue = value;
				}
				b.append(ch);
			}
			runs = collector.toArray(new FontSpec[0]);
			// From the highest level down to one above the lowest, groups of consecutive runs at
			// or above that level pass through reverseRuns; the whole array is passed too when the
			// lowest level's parity differs from the paragraph level.
			if (bidi.hasOddRuns)
			{
				int level;
				level = bidi.paragraphLevel;
				int minLevel = Integer.MAX_VALUE;
				int maxLevel = Integer.MIN_VALUE;
				for (FontSpec run2 : runs)
				{
					minLevel = Math.min(minLevel, run2.flags);
					maxLevel = Math.max(maxLevel, run2.flags);
				}
				for (int currentLevel = maxLevel; currentLevel > minLevel; currentLevel--)
				{
					int startIndex = 0;
					int length = 0;
					// j equal to runs.length flushes the last group; reverseRuns ignores lengths 0
					// and 1.
					for (int j = 0; j <= runs.length; j++)
					{
						if (j < runs.length && runs[j].flags >= currentLevel)
						{
							if (length == 0)
								startIndex = j;
							length++;
						}
						else
						{
							ParagraphBidi.reverseRuns(runs, startIndex, length);
							length = 0;
							startIndex = j;
						}
					}
				}
				if (minLevel % 2 != level % 2)
					ParagraphBidi.reverseRuns(runs, 0, runs.length);
			}
		}
		else
			runs = new FontSpec[0];
		return runs;
	}

	/**
	 * True for the characters U+202A to U+202E.
	 */
	public static boolean isFormatControl(char ch)
	{
		return ch == '\u202a' || ch == '\u202b' || ch == '\u202d' || ch == '\u202e'
				|| ch == '\u202c';
	}

	public static boolean isNeutralType(int dirBidi)
	{
		return dirBidi == 17 || dirBidi == 18 || dirBidi == 15 || dirBidi == 16
				|| dirBidi == 14;
	}

	public static boolean isWeakNeutral(int dirBidi)
	{
		return dirBidi == 9 || dirBidi == 10 || dirBidi == 12 || dirBidi == 14;
	}

	public static boolean isArithmeticOp(char ch)
	{
		return ch == '+' || ch == '-' || ch == '/';
	}

	/**
	 * Half-open character range [start, end) of one level, with the classes used at its start and
	 * end boundaries.
	 */
	public static final class LevelRun
	{
		public int start;

		public int end;

		public int sos;

		public int eos;

		public int level;

		public LevelRun(int start, int end, int sos, int eos, int level)
		{
			this.start = start;
			this.end = end;
			this.sos = sos;
			this.eos = eos;
			this.level = level;
		}
	}
}
