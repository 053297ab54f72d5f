package app.layout;

import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.XpsPartWriter;
import app.chart2.ByteUtil;

public final class ListParser implements ParseTask
{
	public XpsPartWriter textReader;
	public MarkdownStyler processor;

	/**
	 * The stream's encoding comes from the font set chosen for fmt and format.
	 */
	public ListParser(ByteStream2 stream, FormatState2 fmt, TextShading format, Document mdDoc) throws Exception
	{
		TextCodec encoding = TextFlowRenderer.pickFontSet(fmt, format);
		this.textReader = new XpsPartWriter(stream, encoding, true);
		this.processor = new MarkdownStyler(mdDoc);
	}

	@Override
	public final void read() throws Exception
	{
		ParseState ctx = new ParseState();
		String inbuf = this.textReader.readLine();
		// Each pass handles one input line, with listIndent restarting at 0. The method returns
		// once readLine gives null.
		nextLine:
		while (true)
		{
			int listIndent = 0;
			// The same line is parsed from listIndent onward, one node per pass, until a node of
			// kind 6 or 7 moves on to the next line.
			while (inbuf != null)
			{
				if ((ctx.parentNode = ctx.styleSet.parseLine(inbuf, listIndent)) == null)
				{
					throw new IllegalStateException("Cannot parse a line of text.");
				}
				TreeNodeBase activeList = (TreeNodeBase)ctx.findOpenList((byte) 15, (byte) 16);
				while (activeList != null && activeList.stage != 3)
				{
					// An empty list container, or a line indented less than the list's content,
					// sends the search back to the previous open item of kind 15 or 16. Earlier
					// siblings are tried first, then each enclosing group from its last child. If
					// none is found, the loop ends.
					if (activeList.isContainer() && activeList.getLastChild(false) == null || ctx.parentNode.getIndent() < activeList.getContentIndent())
					{
						// walk back to the previous open list item
						byte[] kinds = new byte[]{15, 16};
						CompositeNode2 current = activeList.group;
						TextToken3 lastRep;

						search:
						while (true)
						{
							if (current == null)
							{
								lastRep = null;
								break;
							}

							int index = (current == activeList.group ? activeList.indexInGroup() : current.children.size()) - 1;

							while (true)
							{
								if (index < 0)
								{
									current = current.group;
									continue search;
								}

								lastRep = current.getChild(index);
								if (lastRep.isKind(kinds) && lastRep.open)
								{
									break;
								}

								--index;
							}
							break;
						}
						activeList = (TreeNodeBase)lastRep;
						continue;
					}

					int indent = activeList.getContentIndent();
					int spacesToSkip;
					if (!StringUtil.hasText(inbuf))
					{
						spacesToSkip = 0;
					}
					else
					{
						int idx = listIndent;

						// Consumes characters until their column widths cover the content indent.
						// For example, an indent of 4 with four one-column characters skips 4.
						// Blank lines skip nothing.
						while (indent > 0 && idx < inbuf.length())
						{
							indent -= ListUtil.columnWidth(inbuf.charAt(idx));
							++idx;
						}

						spacesToSkip = idx - listIndent;
					}

					int limit = spacesToSkip + listIndent;
					ctx.parentNode = ctx.styleSet.parseLine(inbuf, limit);
					if (ctx.parentNode == null)
					{
						throw new IllegalStateException("Cannot parse a line of text inside a list item.");
					}
					// The skipped prefix is put back in front of the node's source so no text is
					// lost.
					ctx.parentNode.source = StringUtils2.format("{0}{1}", inbuf.substring(listIndent, limit), ctx.parentNode.source);
					// Stage 3 marks the list as matched for this line and ends the loop. It is
					// reset to 0 once the node is placed.
					activeList.stage = 3;
					break;
				}

				boolean result = ctx.tryMerge(ctx.parentNode);
				// A node at stage 2 closes its kind: that kind leaves openKinds, and the same text
				// is parsed again without advancing.
				if (ctx.parentNode.stage == 2)
				{
					int openIndex = ctx.styleSet.openKinds.indexOf(ctx.parentNode.getKind());
					if (openIndex >= 0)
					{
						ctx.styleSet.openKinds.removeAt(openIndex);
					}
					continue;
				}

				// Merged nodes and nodes of kind 6 or 7 are not added as children.
				if (!result && ctx.parentNode.getKind() != 6 && ctx.parentNode.getKind() != 7)
				{
					ByteUtil.append(ctx.children, ctx.parentNode);
					ctx.parentNode.group = ctx;
				}

				if (activeList != null)
				{
					activeList.stage = 0;
				}

				ctx.styleSet.reset();
				listIndent += ctx.parentNode.getLength();
				if (ctx.parentNode.getKind() == 7 || ctx.parentNode.getKind() == 6)
				{
					inbuf = this.textReader.readLine();
					continue nextLine;
				}
			}

			// At end of input, a trailing open block of kind 7 is trimmed before finishing and
			// rendering.
			TextToken3 trimmedText = ctx.findOpenBlock((byte) 0);
			if (trimmedText != null && trimmedText.getKind() == 7)
			{
				trimmedText.trim();
			}

			ParseState.finish(ctx);
			ctx.render(this.processor);
			return;
		}
	}

	@Override
	public final boolean hasStream()
	{
		return false;
	}

	@Override
	public final ByteStream2 getStream()
	{
		return null;
	}
}
