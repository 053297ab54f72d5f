/*
 * Renders paragraphs and runs as Markdown-style text. visitParagraphStart creates a TokenLine for
 * the block, visitRun appends each run's text with emphasis markers and backtick fences to the
 * line buffer, and visitParagraphEnd writes the buffered lines to activeBuffer with list, heading,
 * fence and escape prefixes, then clears the buffer. Marker state carries between runs in
 * prevNode, fontState and pendingFontStack, and block state carries between paragraphs in
 * prevBlock, so the visits must come in document order.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ChartXmlWriter;
import app.codec2.FontHelper;
import app.codec2.IntHashMap;
import app.codec2.IntStack;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class TextRenderer extends TextRenderer2 {
	// static fields
	public static int[] FONT_ATTRIBUTES = new int[] { 60, 70, 80 };

	// instance fields
	/*internal*/ public TextLines buffer;
	/*internal*/ public IntStack pendingFontStack;
	/*internal*/ public IntHashMap fontState;
	/*internal*/ public TokenLine currentBlock;
	/*internal*/ public TokenLine prevBlock;
	/*internal*/ public TextSpan2 prevNode;

	public TextRenderer()
	{
		buffer = new TextLines();
		pendingFontStack = new IntStack();
		fontState = new IntHashMap();
	}

	@Override
	public final void processSection(Section container)
		throws Exception
	{
		// Only the root section writes a leading separator into notesBuffer, before its children
		// are processed.
		if (container.isRoot())
		{
			StringBuilder notes = notesBuffer;
			String linkDestination = getLinkDestination();
			if (linkDestination != null)
			{
				notes.append(linkDestination);
			}
		}

		super.processSection(container);
	}
	/**
	 * Returns the settings' line separator (defaultName); settings must be a TypeCodeOp or the cast fails.
	 */
	public final String getLinkDestination()
	{
		return ((TypeCodeOp)settings).defaultName;
	}
	public final void appendText(String text)
	{
		// Null text writes nothing; every other character goes to the buffer's current line.
		if (text == null)
		{
			return;
		}

		// vertical tab starts a new line, form feed is dropped
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			switch (ch)
			{
				// A vertical tab (code 11) moves to a new buffer line; visitParagraphStart relies
				// on this to end its fence line.
				case 0x0b:
					buffer.nextLine();
					continue;

				// A form feed only checks that settings is set and is then dropped without output.
				case 0x0c:
					TypeCodeOp renderer = (TypeCodeOp)settings;
					if (renderer == null)
					{
						throw new NullPointerException();
					}
					break;

				default:
					// Other characters pass through FontHelper.fromPrivateUse before they are
					// appended.
					buffer.currentBuilder().append(FontHelper.fromPrivateUse(ch));
					break;
			}
		}

	}
	/**
	 * Emits markers where emphasis changes between prevNode and span, checking FONT_ATTRIBUTES in
	 * order; appendFontAttribute maps 60, 70 and 80 to **, * and ~~. A null span closes every
	 * marker that is still open.
	 */
	public final void flushFontState(TextSpan2 span)
	{
		for (int attr : FONT_ATTRIBUTES)
		{
			// calc effective font state
			int effectiveState = 0;
			// State per attribute: 0 unchanged, 1 switched on, 2 switched off. Example: prevNode
			// has attribute 70 and span lacks it, so expected is true, actual is false, and the
			// state is 2.
			if (prevNode != null || span != null)
			{
				boolean expectedEnabled = (prevNode != null) && ListUtil.getBooleanProperty(prevNode, attr);
				boolean actualEnabled = (span != null) && ListUtil.getBooleanProperty(span, attr);
				if (actualEnabled == expectedEnabled)
				{
					effectiveState = 0;
				}
				else
				{
					effectiveState = actualEnabled ? 1 : 2;
				}
			}

			fontState.insert(attr, effectiveState, false);
		}

		// close the pending attributes that end here
		IntStack stack = pendingFontStack;
		// Every open marker is popped; those switched off emit their closing marker, and the rest
		// are saved in modes.
		if (stack.count != 0)
		{
			int capacity = stack.count;
			ChartXmlWriter.requireNonNegative(capacity, "capacity");
			int[] modes = new int[capacity];
			int count = 0;
			while (stack.count > 0)
			{
				int attr = stack.pop();
				int attrState = fontState.get(attr);
				if (IntHashMap.isSentinel(attrState))
				{
					attrState = 0;
				}
				if (attrState == 2)
				{
					appendFontAttribute(attr);
					continue;
				}
				if (count == modes.length)
				{
					int[] grown = new int[modes.length == 0 ? 4 : modes.length * 2];
					RuntimeHelpers.copyArray(modes, 0, grown, 0, count);
					modes = grown;
				}
				modes[count] = attr;
				count++;
			}
			// restore saved stack with remaining modes
			while (count > 0)
			{
				if (count == 0)
				{
					throw new IllegalStateException("The stack is empty.");
				}
				// Reading modes from the end pushes the kept attributes back in their original
				// stack order.
				count--;
				int attr = modes[count];
				modes[count] = 0;
				stack.push(attr);
			}
		}

		// Attributes switched on emit their opening marker and are pushed, so a later flush can
		// close them.
		for (int attr : FONT_ATTRIBUTES)
		{
			int attrState = fontState.get(attr);
			if (IntHashMap.isSentinel(attrState))
			{
				attrState = 0;
			}
			if (attrState == 1)
			{
				appendFontAttribute(attr);
				stack.push(attr);
			}
		}
	}
	/**
	 * Markers go through appendText, so they land on the buffer's current line; an attribute
	 * outside FONT_ATTRIBUTES throws.
	 */
	public final void appendFontAttribute(int attribute)
	{
		switch (attribute)
		{
			case 60:
				appendText("**");
				break;
			case 70:
				appendText("*");
				break;
			case 80:
				appendText("~~");
				break;

			default:
				throw new IllegalStateException(StringUtils2.format("Unexpected font attribute: {0}.", attribute));
		}
	}
	/**
	 * Returns -1 for an empty buffer and 0 for one line. With more lines it returns 0 when the
	 * first line has text and 1 when it is empty. visitParagraphEnd uses it to find the line that
	 * carries the block prefix.
	 */
	public final int findLastLineIndex()
	{
		if (buffer.getLineCount() <= 1)
		{
			return buffer.getLineCount() - 1;
		}

		if (StringUtil.isNullOrEmpty(buffer.builderAt(0)) == false)
		{
			return 0;
		}

		return 1;
	}

	@Override
	public final int visitRun(TextSpan2 span)
	{
		String textValue = buildDisplayText(span);
		// Markers are flushed before the run text, so a change of emphasis opens or closes at the
		// run boundary.
		flushFontState(span);

		String xmlBlockStyle = span.getCharacterProperties().getCharacterStyle().name;

		// extract the count that follows "InlineCode", optionally after a dot
		int o = StringUtils2.indexOfMode(xmlBlockStyle, "InlineCode", 4);
		int minCount = -1;
		int parsedCount;
		if (o != -1)
		{
			// Skips the ten characters of InlineCode. Example: style InlineCode.3 skips the dot,
			// reads 3 and gives the fence ```; plain InlineCode reads no digits and gives
			// parsedCount 0.
			o += 10;
			if (o < xmlBlockStyle.length() && xmlBlockStyle.charAt(o) == '.')
			{
				o++;
			}
			int k = 0;
			while (o + k < xmlBlockStyle.length() && StringUtil.isDigit(xmlBlockStyle.charAt(o + k)))
			{
				++k;
			}
			parsedCount = k == 0 ? 0 : NumberFormats.parseIntTrimmed(xmlBlockStyle.substring(o, o + k));
		}
		else
		{
			parsedCount = -1;
		}
		// Any match gives at least one backtick, since 0 and 1 both become 1; no match (-1) leaves
		// count at 0 and writes no fence.
		if (parsedCount != -1)
		{
			if (parsedCount > 1)
			{
				minCount = parsedCount;
			}
			else
			{
				minCount = 1;
			}
		}

		int count = minCount <= 0 ? 0 : minCount;
		String fence = count > 0 ? StringUtils2.repeat('`', count) : "";
		if (count > 0)
		{
			String openingFence = fence;
			// A space separates the fence from text that starts with a backtick, so the two don't
			// merge into one longer fence; the closing side does the same.
			String leadingSpace = textValue.startsWith("`") ? " " : "";
			appendText(StringUtils2.format("{0}{1}", openingFence, leadingSpace));
		}
		appendText(textValue);
		if (count > 0)
		{
			String trailingSpace = textValue.endsWith("`") ? " " : "";
			appendText(StringUtils2.format("{0}{1}", trailingSpace, fence));
		}

		// The next run's flush compares its attributes with this span.
		prevNode = span;
		return 0;
	}
	@Override
	public final int visitCellStart(AlignedCell cell)
	{
		// Each cell starts fresh, so its first paragraph never continues a block from before the
		// cell.
		prevBlock = null;
		return 0;
	}
	@Override
	public final int visitParagraphStart(Paragraph block)
	{
		TokenLine currentBlock = new TokenLine(block);
		this.currentBlock = currentBlock;

		boolean continuesPrevious = false;

		// Clearing prevNode makes the first run's flush compare against no attributes, so it opens
		// every marker the run has.
		this.prevNode = null;

		// a block that continues a compatible previous block starts on a new line
		if (prevBlock != null
			&& currentBlock.source.allChildrenMatch() == false
			&& prevBlock.source.allChildrenMatch() == false
			&& currentBlock.hasParts() == false
			&& prevBlock.hasParts() == false
			&& currentBlock.depth <= prevBlock.depth
			&& prevBlock.isInSymbolContext() == false
			&& currentBlock.hasFormulaText() == false
			&& prevBlock.hasBreak == false
			&& (prevBlock.source.hasDirectListId() == false
			|| (currentBlock.isInSymbolContext() == false
			&& (currentBlock.source.hasDirectListId() == false
			|| (currentBlock.isAtRoot()
			&& prevBlock.isAtRoot()
			&& currentBlock.firstFilledCell() > prevBlock.firstFilledCell()
			&& currentBlock.fontSize != 1)
			|| (currentBlock.hasVisibleText() == false && currentBlock.cellCount() != 0)))))
		{
			continuesPrevious = true;
		}

		// visitParagraphEnd clears the buffer, so this break comes before any of this block's
		// text.
		if (continuesPrevious)
		{
			buffer.nextLine();
		}

		if (currentBlock.hasFormulaText())
		{
			// Opens a fence of ~~~, followed by a space and the formula text when that text is not
			// empty (value x gives ~~~ x); char 11 makes appendText start the next line.
			String fenceLine = StringUtils2.format("{0}{1}{2}",
				"~~~",
				(currentBlock.formulaTextValue().length() > 0 ? " " : ""),
				currentBlock.formulaTextValue());
			fenceLine += (char)11;

			appendText(fenceLine);
		}

		return 0;
	}
	@Override
	public final int visitParagraphEnd(Paragraph block)
	{
		// A null span closes every marker still open from the paragraph's last run.
		flushFontState(null);

		// make sure there is a first line
		if (buffer.getLineCount() == 0)
		{
			buffer.currentBuilder().append("");
		}

		TokenLine currentBlock = this.currentBlock;

		// list block: build the prefix, taking the previous block's cells
		if (currentBlock.source.hasDirectListId())
		{
			TokenLine prevBlock = this.prevBlock;
			currentBlock.layoutCells(prevBlock);
			if (prevBlock == null || prevBlock.source.hasDirectListId() == false)
			{
				// no action
			}
			else
			{
				// When the previous block was also a list item, each cell token is inserted at the
				// same startPos, so later tokens land before earlier ones; index advances by each
				// token's length.
				int startPos = prevBlock.startPos;
				currentBlock.source.hasDirectListId();
				int cellCount = currentBlock.cellCount();
				if (cellCount > 0)
				{
					currentBlock.startPos = startPos;
					for (int cellIndex = 0; cellIndex < cellCount; ++cellIndex)
					{
						String cellToken = currentBlock.cells()[cellIndex];
						if (cellToken != null)
						{
							StringUtil.validate(cellToken);
						}

						currentBlock.builder.insert(currentBlock.startPos, cellToken);
						currentBlock.index += cellToken.length();
					}
				}
			}
			// index marks where the block's own text starts in the prefix builder; startPos falls
			// back to it when it is still -1.
			currentBlock.index = currentBlock.builder.length();
			StringBuilder builder = currentBlock.builder;
			String ownText = currentBlock.text();
			if (ownText != null)
			{
				builder.append(ownText);
			}
			if (currentBlock.startPos == -1)
			{
				currentBlock.startPos = currentBlock.index;
			}
		}

		// Set when the buffer holds more than two lines, or two lines with a non-empty first; a
		// heading then switches to the underlined form.
		int nextVisibleOutputLineCount1 = 0;
		if ((buffer.getLineCount() > 2)
			|| (buffer.getLineCount() == 2 && StringUtil.isNullOrEmpty(buffer.builderAt(0)) == false))
		{
			nextVisibleOutputLineCount1 = 1;
		}

		// indent or heading prefix
		if (currentBlock.hasBreak)
		{
			ChartXmlWriter.appendRepeatedChar(currentBlock.builder, ' ', 4);
		}
		else if (currentBlock.hasParts())
		{
			if (nextVisibleOutputLineCount1 != 0)
			{
				currentBlock.hasSpace = true;
			}

			if (currentBlock.hasSpace == false)
			{
				// Inline heading prefix of lastTokenLength hashes and a space; for example, 2
				// gives "## ".
				ChartXmlWriter.appendRepeatedChar(currentBlock.builder, '#', currentBlock.lastTokenLength());
				currentBlock.builder.append(' ');
			}
		}


		// for each line
		for (int i = 0; i < buffer.getLineCount(); i++)
		{
			StringBuilder builder2 = buffer.builderAt(i);
			// empty lines get the prefix without trailing whitespace
			if (StringUtil.isNullOrEmpty(builder2))
			{
				// On empty lines the block's own text is cut off the prefix when present, and
				// trailing whitespace is trimmed.
				String temp = currentBlock.hasVisibleText()
					? currentBlock.builder.substring(0, (currentBlock.builder.length() - currentBlock.text().length() + 0))
					: currentBlock.builder.toString();

				String trimmedPrefix = StringUtils2.trimTrailingWhitespace(temp);
				if (trimmedPrefix != null)
				{
					activeBuffer.append(trimmedPrefix);
				}
			}
			else if (currentBlock.builder != null)
			{
				activeBuffer.append(currentBlock.builder);
			}

			// In list blocks, lines after the prefix line that start like a list item get four
			// spaces. An ordered marker needs 1 to 9 digits, then . or ), then whitespace, and
			// only lines starting 1. or 1) are indented, so "1. a" is indented but "2. a" is not;
			// a bullet needs -, + or * followed by whitespace.
			if (currentBlock.source.hasDirectListId() && i > findLastLineIndex())
			{
				// count leading digits
				int k = 0;
				while (k < builder2.length() && StringUtil.isDigit(builder2.charAt(k)))
				{
					++k;
				}

				boolean nextLineOrdered;
				int nextLineStartOffset2 = k;
				if (k != 0 && k < 10 && (k + 1) < builder2.length())
				{
					char markerChar = builder2.charAt(k);
					boolean dotMarker = markerChar == '.';
					boolean parenMarker = markerChar == ')';
					nextLineOrdered = 0 != (dotMarker | parenMarker ? 1 : 0);
				}
				else
				{
					nextLineOrdered = false;
				}
				boolean orderedItem = (nextLineOrdered) && StringUtil.isWhitespace(builder2.charAt(nextLineStartOffset2 + 1));
				if (orderedItem)
				{
					char ch2 = builder2.charAt(0);
					if (ch2 == 0x31)
					{
						char ch3 = builder2.charAt(1);

						boolean isDot = ch3 == 0x2e;
						boolean isParen = ch3 == 0x29;

						if (isDot | isParen)
						{
							ChartXmlWriter.appendRepeatedChar(activeBuffer, ' ', 4);
						}
					}
				}
				else
				{
					boolean bulletMarker = builder2.length() >= 2
						? (builder2.charAt(0) == '-' || builder2.charAt(0) == 0x2b || builder2.charAt(0) == 0x2a)
						: false;
					boolean bulletItem = bulletMarker && StringUtil.isWhitespace(builder2.charAt(1));

					if (bulletItem)
					{
						ChartXmlWriter.appendRepeatedChar(activeBuffer, ' ', 4);
					}
				}
			}

			// Lines with an empty prefix, outside formula text and symbol context, lose their
			// leading spaces and get a backslash unless the block factory returns type 8.
			if (currentBlock.builder.length() == 0
				&& builder2.length() > 0
				&& currentBlock.hasFormulaText() == false
				&& currentBlock.isInSymbolContext() == false)
			{

				// trim leading spaces
				int s = 0;
				while (s < builder2.length() && StringUtil.isSpaceChar(builder2.charAt(s)))
				{
					++s;
				}

				builder2.delete(0, s);

				// escape the line unless it parses as block kind 8
				String lineText = builder2.toString();
				if (currentBlock.mode == null)
				{
					// The factory is created once per block and reused for its later lines.
					currentBlock.mode = new BlockFactory();
				}
				TextToken3 block2 = currentBlock.mode.findBlockFor(lineText, 0);
				int statusCode = block2.getType();
				if (statusCode != 8)
				{
					activeBuffer.append('\\');
				}
			}

			// write the actual text
			if (builder2 != null)
			{
				activeBuffer.append(builder2);
			}
			// An inline heading gets a closing tail of a space and the same number of hashes,
			// appended only when the prefix line already ends with that tail; the loop compares
			// from the end and matches once the whole tail is consumed.
			if (currentBlock.hasParts() && currentBlock.hasSpace == false)
			{
				currentBlock.hasParts();
				String headingTail = StringUtils2.format(" {0}", StringUtils2.repeat('#', currentBlock.lastTokenLength()));
				// conditionally append header tail
				StringBuilder localLine = buffer.builderAt(findLastLineIndex());
				boolean matches = false;
				if (localLine != null && headingTail != null)
				{
					int i2 = localLine.length() - 1;
					int tailIndex = headingTail.length() - 1;
					while (i2 >= 0 && tailIndex >= 0 && localLine.charAt(i2) == headingTail.charAt(tailIndex))
					{
						--i2;
						--tailIndex;
					}
					matches = tailIndex == -1;
				}

				if (matches)
				{
					if (headingTail != null)
					{
						activeBuffer.append(headingTail);
					}
				}
			}

			// The separator goes between lines but not after the last; the paragraph end adds its
			// own.
			if (i < buffer.getLineCount() - 1)
			{
				String linkDest2 = getLinkDestination();
				if (linkDest2 != null)
				{
					activeBuffer.append(linkDest2);
				}
			}

			// blank out the prefix text after its first use
			if (currentBlock.hasVisibleText() && i == findLastLineIndex())
			{
				// All but the last character of the block's own text in the prefix becomes spaces,
				// so later lines get a blank prefix of the same width.
				for (int l = 0; l < currentBlock.text().length() - 1; l++)
				{
					currentBlock.builder.setCharAt(currentBlock.index + l, ' ');
				}
			}
		}

		// Closes the fence opened in visitParagraphStart on its own line, after the prefix.
		if (currentBlock.hasFormulaText())
		{
			String linkDest3 = getLinkDestination();
			if (linkDest3 != null)
			{
				activeBuffer.append(linkDest3);
			}
			if (currentBlock.builder != null)
			{
				activeBuffer.append(currentBlock.builder);
			}
			activeBuffer.append("~~~");
		}

		if (currentBlock.hasSpace)
		{
			String linkDest3 = getLinkDestination();
			if (linkDest3 != null)
			{
				activeBuffer.append(linkDest3);
			}

			if (currentBlock.hasVisibleText()) // blank out the prefix text
			{
				for (int l2 = 0; l2 < currentBlock.text().length() - 1; l2++)
				{
					currentBlock.builder.setCharAt(currentBlock.index + l2, ' ');
				}
			}

			if (currentBlock.builder != null)
			{
				activeBuffer.append(currentBlock.builder);
			}

			// The underline level is lastTokenLength clamped to 1..2: 1 gives =, and 2 or more
			// gives -, so 3 gives -.
			char type = currentBlock.hasSpace
				? (char)Math.min(Math.max(currentBlock.lastTokenLength(), 1), 2)
				: 0;
			char type2 = '-';
			switch (type)
			{
				case 1:
				{
					type2 = '=';
					break;
				}

				case 2:
				{
					break;
				}
				default:
				{
					throw new IllegalStateException(StringUtils2.format("Invalid level for a SetextHeading: '{0}'", (int)type));
				}
			}

			// The underline is as long as the longest buffered line; lines of 5 and 8 characters
			// give 8.
			int count2 = 0;
			for (StringBuilder line : buffer.builders)
			{
				count2 = Math.max(count2, line.length());
			}

			ChartXmlWriter.appendRepeatedChar(activeBuffer, type2, count2);
		}

		// terminate the paragraph
		String linkDest = getLinkDestination();
		if (linkDest != null)
		{
			activeBuffer.append(linkDest);
		}

		// Kept for the next paragraph's continuation test and list prefix.
		prevBlock = currentBlock;

		buffer.currentLine = 0;
		buffer.builders.clear();

		return 0;
	}



	@Override
	public final int visitShapeStart(DrawingShape shape)
	{
		// Nothing is written unless the shape is a horizontal rule (attribute 946, as
		// ShapeGroupRenderer tests); no separator is added here.
		if ((Boolean) shape.getAttribute(946))
		{
			// The rule goes through appendText into the current buffer line.
			appendText("-----");
		}
		return 0;
	}
}
