/*
 * Reads text line by line, decoded with a codec picked from the format settings, and builds a tree
 * of block nodes in a MarkdownDocumentNode. When the input ends, it finishes the tree and writes
 * it to a MarkdownStyler. Within a line, findBlockFor is asked again and again for a block at a
 * growing column offset. Open list items (node kinds 15 and 16) decide how many leading characters
 * the line must skip to stay inside them. isEnabled always reports false and getNodeRange gives
 * null.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.XpsPartWriter;
import app.chart2.ByteUtil;

public final class ListParser implements SdtSession
{
	public XpsPartWriter textReader;
	public MarkdownStyler processor;

	public ListParser(ByteStream2 stream, FormatState2 fmt, TextShading format, Document mdDoc) throws Exception
	{
		TextCodec encoding = TextFlowRenderer.pickFontSet(fmt, format);
		this.textReader = new XpsPartWriter(stream, encoding, true);
		this.processor = new MarkdownStyler(mdDoc);
	}

	@Override
	public final void refresh() throws Exception
	{
		MarkdownDocumentNode ctx = new MarkdownDocumentNode();
		String inbuf = this.textReader.readLine();
		nextLine:
		while (true)
		{
			// listIndent is the column already consumed by blocks recognized on the current line.
			// It starts at zero each time a new line is read.
			int listIndent = 0;
			while (inbuf != null)
			{
				if ((ctx.parentNode = ctx.styleSet.findBlockFor(inbuf, listIndent)) == null)
				{
					throw new IllegalStateException("Cannot parse a line of text.");
				}
				TreeNodeBase activeList = (TreeNodeBase)ctx.findLastByPattern((byte) 15, (byte) 16);
				// Marking an item 3 below ends this loop. Once a block has been taken, the item is
				// reset to 0 for the next pass.
				while (activeList != null && activeList.nodeIndex != 3)
				{
					// An item is given up for an earlier open item when it is breakable and holds
					// no type-0 node, or when the line's leading width is less than the item's
					// content indent.
					if (activeList.isBreakable() && activeList.findLastByType((byte) 0) == null || ctx.parentNode.getLeadingWidth() < activeList.getContentIndent())
					{
						// walk back to the previous open list item
						byte[] kinds = new byte[]{15, 16};
						CompositeNode2 current = activeList.parent;
						TextToken3 lastRep;

						search:
						while (true)
						{
							if (current == null)
							{
								lastRep = null;
								break;
							}

							// At the first level the search starts just before activeList. Levels
							// further up scan from their last child backward.
							int index = (current == activeList.parent ? activeList.indexInParent() : current.children.size()) - 1;

							while (true)
							{
								if (index < 0)
								{
									current = current.parent;
									continue search;
								}

								lastRep = current.getChild(index);
								if (lastRep.isOneOf(kinds) && lastRep.visible)
								{
									break;
								}

								--index;
							}
							break;
						}
						// A null result ends the loop, so the line is parsed outside any list.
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

						// Characters from listIndent onward are consumed until their column widths
						// cover the content indent. For example, an indent of 4 over spaces of
						// width 1 gives spacesToSkip 4. A line with no text skips nothing.
						while (indent > 0 && idx < inbuf.length())
						{
							indent -= ListUtil.columnWidth(inbuf.charAt(idx));
							++idx;
						}

						spacesToSkip = idx - listIndent;
					}

					int limit = spacesToSkip + listIndent;
					ctx.parentNode = ctx.styleSet.findBlockFor(inbuf, limit);
					if (ctx.parentNode == null)
					{
						throw new IllegalStateException("Cannot parse a line of text inside a list item.");
					}
					// The skipped prefix is put back in front of the node's body so no text is
					// lost.
					ctx.parentNode.bodyText = StringUtils2.format("{0}{1}", inbuf.substring(listIndent, limit), ctx.parentNode.bodyText);
					activeList.nodeIndex = 3;
					break;
				}

				boolean result = ctx.canContain(ctx.parentNode);
				// A node at stage 2 closes its kind: that kind leaves blockTypes, and the same text
				// is parsed again without advancing.
				if (ctx.parentNode.nodeIndex == 2)
				{
					int openIndex = ctx.styleSet.blockTypes.indexOf(ctx.parentNode.getType());
					if (openIndex >= 0)
					{
						ctx.styleSet.blockTypes.removeAt(openIndex);
					}
					continue;
				}

				// When canContain returns false the node becomes a new child of ctx. Types 6 and 7
				// are never appended here.
				if (!result && ctx.parentNode.getType() != 6 && ctx.parentNode.getType() != 7)
				{
					ByteUtil.append(ctx.children, ctx.parentNode);
					ctx.parentNode.parent = ctx;
				}

				if (activeList != null)
				{
					activeList.nodeIndex = 0;
				}

				ctx.styleSet.initBlocks();
				listIndent += ctx.parentNode.getLength();
				// Types 6 and 7 end the line. Any other block leaves inbuf as it is, and parsing
				// goes on at the larger listIndent.
				if (ctx.parentNode.getType() == 7 || ctx.parentNode.getType() == 6)
				{
					inbuf = this.textReader.readLine();
					continue nextLine;
				}
			}

			// Once input runs out, the node found by the type-0 search is dropped when its own
			// type is 7.
			TextToken3 trimmedText = ctx.findLastByType((byte) 0);
			if (trimmedText != null && trimmedText.getType() == 7)
			{
				trimmedText.detach();
			}

			MarkdownDocumentNode.finishNodes(ctx);
			ctx.writeTo(this.processor);
			return;
		}
	}

	@Override
	public final boolean isEnabled()
	{
		return false;
	}

	@Override
	public final ByteStream2 getNodeRange()
	{
		return null;
	}
}
