/*
 * Collects text into per-line run records. Callers append to textBuffer and lineBuffer, and call
 * flushRun to turn the buffered text into a NumberFormatSection and addBreak to note a break at
 * the current lineBuffer length. finishLine then moves the pending runs, offsets and breaks into
 * the parallel per-line lists runs, runOffsets, runBreaks, runLengths, runRightToLeft and
 * lineStarts.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class TextRunBuilder 
{
	public MarkupParser context;
	public StringBuilder textBuffer, lineBuffer;
	public ArrayList runs = new ArrayList<>();
	public ArrayList runOffsets = new ArrayList<>(), runLengths = new ArrayList<>();
	public ArrayList runRightToLeft = new ArrayList();
	public ArrayList pendingRuns = new ArrayList<>();
	public ArrayList pendingOffsets = new ArrayList<>();
	public ArrayList lineStarts = new ArrayList();
	public ArrayList breakPositions = new ArrayList();
	public ArrayList runBreaks = new ArrayList<>();
	public ArrayList pendingBreaks = new ArrayList<>();
	public int totalLength = 0, runLength = 0, lastLength = 0;


	public TextRunBuilder(MarkupParser myContext, StringBuilder textBuffer, StringBuilder lineBuffer) {
		context = myContext;
		this.textBuffer = textBuffer;
		this.lineBuffer = lineBuffer;
	}

	public void flushRun() 
	{
		// An empty buffer adds no run, so a line with no text gets null entries in runs and
		// runOffsets.
		if (textBuffer.length() < 1) {
			return;
		}
		NumberFormatSection textLine = new NumberFormatSection(context, ByteUtil.toText(textBuffer));
		textBuffer.setLength(0);
		runLength += textLine.totalLength;

		int[] widths = textLine.widths;
		if (widths != null) {
			int i = 0;
			for (int len = widths.length; i < len; ) {
				i = Calculations.addAndStep(widths[i], breakPositions, i, 1);
			}

		}
		ByteUtil.addValue(pendingRuns, textLine);
		Calculations.recordBuilderLength(lineBuffer, pendingOffsets);
	}

	public void addBreak(boolean isRTL) {
		// Left-to-right breaks are stored as -length-1, which keeps position 0 distinct: length 5
		// is stored as -6, and finishLine decodes it with -breakPos-1.
		ByteUtil.addValue(pendingBreaks, isRTL ? lineBuffer.length() : -lineBuffer.length() - 1);
	}

	public void finishLine(boolean isRTL, int lineStart) {
		flushRun();
		ByteUtil.addValue(runRightToLeft, isRTL);
		ByteUtil.addValue(runLengths, runLength);
		totalLength += runLength;
		runLength = 0;
		ByteUtil.addValue(lineStarts, breakPositions.size());

		if (pendingRuns.size() > 0)
		{
			int runCount = pendingRuns.size();
			NumberFormatSection[] runInfo = new NumberFormatSection[runCount];
			int[] offsets = new int[runCount];

			for (int i = 0; i < runCount; ++i) 
			{
				runInfo[i] = (NumberFormatSection) pendingRuns.get(i);
				int rawOffset = (Integer) pendingOffsets.get(i);
				// Offsets are made relative to lineStart and mirrored for right-to-left. With
				// lineStart 20, raw 25 gives 5 left-to-right, and raw 8 gives 12 right-to-left.
				offsets[i] = isRTL ? (lineStart - rawOffset) : (rawOffset - lineStart);
			}

			if (isRTL) 
			{
				// A run sitting at the far edge of the line gets Integer.MAX_VALUE as its offset.
				// That edge is the previous line's end for right-to-left and the buffer end
				// otherwise.
				if (offsets[0] == lineStart - lastLength) {
					offsets[0] = Integer.MAX_VALUE;
				}
			} 
			else if (offsets[runCount - 1] == lineBuffer.length() - lineStart) {
				offsets[runCount - 1] = Integer.MAX_VALUE;
			}

			ByteUtil.addValue(runs, runInfo);
			ByteUtil.addValue(runOffsets, offsets);
			pendingRuns.clear();
			pendingOffsets.clear();
		}
		else
		{
			ByteUtil.addValue(runs, null);
			ByteUtil.addValue(runOffsets, null);
		}

		if (pendingBreaks.size() > 0)
		{
			int breakCount = pendingBreaks.size();
			int[] breakOffsets = new int[breakCount];

			for (int i = 0; i < breakCount; ++i) {
				int breakPos = (Integer) pendingBreaks.get(i);

				if (breakPos < 0) 
				{
					// The sign encoding survives conversion: negative stored breaks come out
					// negative through -offset-1, and non-negative ones stay non-negative.
					int adjustedStart = -breakPos - 1;
					int posOffset = isRTL ? (lineStart - adjustedStart - 1) : (adjustedStart - lineStart);
					breakOffsets[i] = -posOffset - 1;
				} else {
					int finalOffset = !isRTL ? (breakPos - lineStart) : (lineStart - breakPos - 1);
					breakOffsets[i] = finalOffset;
				}
			}

			pendingBreaks.clear();
			ByteUtil.addValue(runBreaks, breakOffsets);
		} 
		else 
		{
			ByteUtil.addValue(runBreaks, null);
		}

		// lastLength keeps this line's end for the next line's right-to-left edge check.
		lastLength = lineBuffer.length();
	}
}
