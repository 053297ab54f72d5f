package app.layout;

import app.codec2.TextUtils2;

import app.codec2.DateTime;
import app.codec2.NumberFormats;
import app.codec2.StringUtils2;

/**
 * Writes ODF tracked changes: the text:tracked-changes block of changed regions, and the
 * change-start, change-end and change marks in the body. Ids come from nextChangeId; each
 * change-start pushes its id on writer.changeIds and the matching change-end pops it.
 */
public final class TrackedChangesWriter
{
	public OdtDocumentWriter writer;

	public TrackedChangesWriter(OdtDocumentWriter writer)
	{
		this.writer = writer;
	}

	/** 
	 Checks if it is a marked change.
	 
	 @param level level of revision: 0 for an insertion that is not deleted, 1 for a deletion
	 @return true if marked change, otherwise false.
	*/
	public static boolean isTrackedAtLevel(Node2 node, int level)
	{
		// Only Hub nodes count, and a null node gives false. A level other than 0 or 1 gives
		// false. A run that is both inserted and deleted counts only at level 1.
		Hub run = Hub.class.isInstance(node) ? (Hub)node : null;
		if (run != null)
		{
			AttributeCollection attrCollection = run.getAttributes();
			if (attrCollection == null) return false;
			if (level == 1)
				return attrCollection.getDeleteRevision() != null;
			else if (level == 0)
				return attrCollection.getInsertRevision() != null && attrCollection.getDeleteRevision() == null;
		}
		return false;
	}

	/** 
	 Checks if a revision type is not supported.
	 
	 @return true if not supported, otherwise false.
	*/
	public static boolean isUnsupportedRevision(StyleRevision revision)
	{
		// Types 2, 3 and 4 get a warning and no changed region, and they are never merged with a
		// neighbour.
		return revision.type == 2 || revision.type == 4 || revision.type == 3;
	}

	/** 
	 Checks if it is a run showing placeholder text: a run of a structured document tag that
	 shows its placeholder.
	 
	 @return true if placeholder text, otherwise false.
	*/
	public static boolean isPlaceholderText(Node2 node)
	{
		Run3 run = Run3.class.isInstance(node) ? (Run3)node : null;
		if (run == null)
			return false;
		for (Node2 parent = run.getParentNode(); parent != null; parent = parent.getParentNode())
		{
			if (parent instanceof StructuredDocTag)
				return ((StructuredDocTag)parent).showingPlaceholder;
		}
		return false;
	}

	/**
	 * True when the next node is a boundary separator marker, when the node is a SizedElement or
	 * of type 25, or when the next node is of type 22.
	 */
	public static boolean isChangeBoundary(Node2 node)
	{
		int nodeType = node.getNodeType();
		Node2 nextNode = node.getNextNode();
		// At the end of a paragraph the first node of the following paragraph is taken
		if (nextNode == null)
		{
			Class<ParentNode> parentNodeType = ParentNode.class;
			Node2 paraNode = node.getParentNode();
			Node2 parentNode = paraNode.getNextNode();
			ParentNode nextContainer = parentNodeType.isInstance(parentNode) ? (ParentNode)parentNode : null;

			// The next paragraph's first Hub stands in for the missing next node.
			boolean isStartParagraph = true;

			if (isStartParagraph && paraNode instanceof Paragraph && nextContainer instanceof Paragraph && nextContainer.firstChild instanceof Hub)
				nextNode = nextContainer.firstChild;
		}

		return (ContentNode.class.isInstance(nextNode) ? (ContentNode)nextNode : null) != null && OfficeStyleUtils.isSpecialKind((ContentNode)nextNode)
			|| (SizedElement.class.isInstance(node) ? (SizedElement)node : null) != null
			|| nodeType == 25 || nextNode != null && nextNode.getNodeType() == 22;
	}

	/**
	 * The container is the revision node itself when it is a ParentNode, otherwise its parent.
	 */
	public static ParentNode getParentContainer(StyleRevision revision)
	{
		Class<ParentNode> parentNodeType = ParentNode.class;
		Node2 parentNode = revision.getNode();
		ParentNode parentContainer = parentNodeType.isInstance(parentNode) ? (ParentNode)parentNode : null;

		if (parentContainer == null)
			parentContainer = revision.getNode().getParentNode();

		return parentContainer;
	}

	public static boolean isInsertedSpan(Node2 node, NumberHolder revisionInfo)
	{
		return (revisionInfo.depth == 1) && isChangeBoundary(node);
	}

	public static boolean isDeletionBoundary(StyleRevision revision)
	{
		return revision.type == 1 && isChangeBoundary(revision.getNode());
	}

	public static boolean isMergeableWithNext(RevisionCollection revisions, int index)
	{
		// The last index has no successor. Two revisions on the same node merge. Callers then step
		// to the second one, so the pair is written once.
		boolean hasNext = index < revisions.getCount() - 1;
		if (!hasNext)
			return false;
		StyleRevision currentRevision = revisions.getRevision(index);
		StyleRevision nextRevision = revisions.getRevision(index + 1);
		return nextRevision.getNode() == currentRevision.getNode() &&
			(!isUnsupportedRevision(nextRevision)) &&
			(!isUnsupportedRevision(currentRevision));
	}

	public static boolean sameRevisionInfo(NumberHolder revisionInfo1, NumberHolder revisionInfo2)
	{
		return StringUtils2.areEqual(revisionInfo1.author, revisionInfo2.author) &&
			DateTime.areEqual(revisionInfo1.date, revisionInfo2.date) &&
			revisionInfo1.depth == revisionInfo2.depth;
	}

	/**
	 * The after node must be inserted and not deleted. Both nodes must be Hubs, not DrawingShape,
	 * with insert revisions of equal author, date and type, and the before node must not be
	 * deleted.
	 */
	public static boolean isPairedChange(Node2 beforeNode, Node2 afterNode)
	{
		if (!isTrackedAtLevel(afterNode, 0))
			return false;

		Hub run1 = Hub.class.isInstance(beforeNode) ? (Hub)beforeNode : null;
		if (run1 == null)
			return false;

		Hub run2 = Hub.class.isInstance(afterNode) ? (Hub)afterNode : null;
		if (run2 == null)
			return false;

		AttributeCollection attrCollection1 = run1.getAttributes();
		if (attrCollection1 == null)
			return false;

		AttributeCollection attrCollection2 = run2.getAttributes();
		if (attrCollection2 == null)
			return false;

		NumberHolder revision1 = attrCollection1.getInsertRevision();
		if (revision1 == null)
			return false;

		NumberHolder revision2 = attrCollection2.getInsertRevision();
		if (revision2 == null)
			return false;

		return sameRevisionInfo(revision1, revision2) &&
			((DrawingShape.class.isInstance(beforeNode) ? (DrawingShape)beforeNode : null) == null && (DrawingShape.class.isInstance(afterNode) ? (DrawingShape)afterNode : null) == null) &&
			attrCollection1.getDeleteRevision() == null;
	}

	public final void writeChangeInfo(StyleRevision revision)
	{
		OdfRootWriter writer = this.writer.xmlWriter;

		writer.startElement("office:change-info");
		writer.writeElement("dc:creator", revision.styleData.author);
		String dateText = NumberFormats.formatIsoDate(revision.styleData.date);
		writer.startElement("dc:date");
		writer.writeString(dateText);
		writer.endElement(false);
		writer.endElement(false);
	}

	/**
	 * Anything not tracked at level 0 is skipped. While inRubyFlag is set (deleted content is
	 * being written), inserted runs are also skipped.
	 */
	public final boolean isSkippedMarker(Node2 node)
	{
		if (isTrackedAtLevel(node, 0))
		{
			if (writer.inRubyFlag)
			{
				Run3 run = (Run3)node;
				if (run.getAttributes().isMarked() && run.getAttributes().isInsertRevision())
					return true;
			}
			return false;
		}
		else
			return true;
	}

	public final void writeChangeEnd(Node2 child)
	{
		// Nothing is written when the next sibling continues the same insertion, so one start and
		// end pair spans the paired run.
		if (isSkippedMarker(child) || isPairedChange(child, child.nextSibling))
			return;

		Class<ReversedSymbol> endMarkerNodeType = ReversedSymbol.class;
		ReversedSymbol endMarker = (endMarkerNodeType.isInstance(child) ? (ReversedSymbol)child : null);
		if (endMarker != null && !isPairedChange(endMarker.previousSibling, endMarker))
			return;

		OdfRootWriter xmlWriter = writer.xmlWriter;
		xmlWriter.beginTag("text:change-end");
		xmlWriter.writeAttr("text:change-id", writer.changeIds.pop());
		xmlWriter.writeRaw("/>", false);
	}

	public final void writeChangeStart(Node2 child)
	{
		// Nothing is written when the previous sibling already opened this range. An end marker
		// opens a range only when the next sibling pairs with it.
		if (isSkippedMarker(child) || isPairedChange(child.previousSibling, child))
			return;

		Class<ReversedSymbol> endMarkerNodeType = ReversedSymbol.class;
		ReversedSymbol endMarker = (endMarkerNodeType.isInstance(child) ? (ReversedSymbol)child : null);

		if (endMarker != null && !isPairedChange(child, child.nextSibling))
			return;

		String changeId = nextChangeId();
		writer.changeIds.push(changeId);

		OdfRootWriter xmlWriter = writer.xmlWriter;
		xmlWriter.beginTag("text:change-start");
		xmlWriter.writeAttr("text:change-id", changeId);
		xmlWriter.writeRaw("/>", false);
	}

	/**
	 * True means the node is covered by a deletion mark, either a new one or the one before it.
	 * False means the node is not deleted, inRubyFlag is set, or the node is placeholder text.
	 */
	public final boolean writeDeletionMark(Node2 child)
	{
		if ((!isTrackedAtLevel(child, 1)) || writer.inRubyFlag || isPlaceholderText(child))
			return false;

		// Merge adjacent equal marked changes
		Node2 previousNode = child.previousSibling;

		if (isTrackedAtLevel(previousNode, 1))
		{
			Hub previousRun = Hub.class.isInstance(previousNode) ? (Hub)previousNode : null;
			if (previousRun != null)
			{
				Hub run = Hub.class.isInstance(child) ? (Hub)child : null;
				if (run != null)
				{
					AttributeCollection attrs1 = previousRun.getAttributes();
					if (attrs1 != null)
					{
						AttributeCollection attrs2 = run.getAttributes();
						if (attrs2 != null)
						{
							NumberHolder revision1 = attrs1.getDeleteRevision();
							if (revision1 != null)
							{
								NumberHolder revision2 = attrs2.getDeleteRevision();
								if (revision2 != null && sameRevisionInfo(revision1, revision2))
									if (isInsertedSpan(previousNode, revision1) == isInsertedSpan(child, revision2))
										if (!isPlaceholderText(previousNode) && !isPlaceholderText(child))
											if (!writer.noChangeMerge)
												return true;
							}
						}
					}
				}
			}
		}

		// A separate deletion mark is written
		OdfRootWriter xmlWriter = writer.xmlWriter;
		xmlWriter.beginTag("text:change");
		xmlWriter.writeAttr("text:change-id", nextChangeId());
		xmlWriter.writeRaw("/>", false);

		return true;
	}

	/**
	 * Extends the range that starts at revisionIndex over the following revisions that belong to
	 * it. It writes the deleted content of the joined ones and returns the last index used, so the
	 * caller's loop goes on after it.
	 */
	public final int extendRange(StyleRevision firstRevision, int revisionIndex, TabStopList ancestorList) throws Exception
	{
		RevisionCollection revisions = writer.context.document.getRevisions();
		int lastRevisionIndex = revisionIndex;
		ParentNode firstContainer = getParentContainer(firstRevision);
		StyleRevision currentRevision = firstRevision;
		while (lastRevisionIndex < revisions.getCount() - 1)
		{
			int boundaryIndex = lastRevisionIndex + 1;
			if (isMergeableWithNext(revisions, boundaryIndex))
			{
				// Revision range is merged into one marked range
				lastRevisionIndex = boundaryIndex;
			}

			int nextIndex = lastRevisionIndex + 1;
			StyleRevision nextRevision = revisions.getRevision(nextIndex);
			ParentNode nextContainer = getParentContainer(nextRevision);

			boolean isRangeEnd;

			// This tests the next revision. A range ends before a revision that is left out; a
			// boundary deletion is joined below so the range goes on in the next container.
			if (isUnchanged(nextRevision, nextContainer, ancestorList) && !isDeletionBoundary(nextRevision))
				// The next revision is not exported
				isRangeEnd = true;
			else if (TextLine.class.isInstance(currentRevision.getNode().nextSibling) && isTrackedAtLevel(currentRevision.getNode(), 1) && isTrackedAtLevel(currentRevision.getNode().nextSibling, 1))
				// A deleted begin marker follows the current node
				isRangeEnd = true;
			else if ((ContentNode.class.isInstance(nextRevision.getNode().previousSibling) ? (ContentNode)nextRevision.getNode().previousSibling : null) != null && OfficeStyleUtils.isSpecialKind((ContentNode)nextRevision.getNode().previousSibling) && isTrackedAtLevel(nextRevision.getNode(), 1) && isTrackedAtLevel(nextRevision.getNode().previousSibling, 1))
				// A deleted separator marker precedes the next node
				isRangeEnd = true;
			else if ((ReversedSymbol.class.isInstance(nextRevision.getNode().previousSibling) ? (ReversedSymbol)nextRevision.getNode().previousSibling : null) != null && isTrackedAtLevel(nextRevision.getNode(), 1) && isTrackedAtLevel(nextRevision.getNode().previousSibling, 1))
				// A deleted end marker precedes the next node
				isRangeEnd = true;
			else if (!((Hub.class.isInstance(nextRevision.getNode().previousSibling) ? (Hub)nextRevision.getNode().previousSibling : null) != null && (((Hub)nextRevision.getNode().previousSibling).getAttributes().getInsertRevision() != null || ((Hub)nextRevision.getNode().previousSibling).getAttributes().getDeleteRevision() != null)))
				// The next node does not follow a tracked run
				isRangeEnd = true;
			else if (!isUnsupportedRevision(nextRevision))
				// The range ends on another container, another revision type or another author and date
				isRangeEnd = nextContainer != firstContainer ||
					nextRevision.type != firstRevision.type ||
					!(StringUtils2.areEqual(nextRevision.styleData.author, firstRevision.styleData.author) &&
					DateTime.areEqual(nextRevision.styleData.date, firstRevision.styleData.date)) &&
					((isTrackedAtLevel(firstRevision.getNode(), 0) && isTrackedAtLevel(nextRevision.getNode(), 0)) ||
					(isTrackedAtLevel(firstRevision.getNode(), 1) && isTrackedAtLevel(nextRevision.getNode(), 1)));
			else
				isRangeEnd = false;

			if (isRangeEnd)
				break;

			// Nodes that are not deleted, and boundary deletions, join the range without any
			// content being written.
			if (!isTrackedAtLevel(nextRevision.getNode(), 1) || isDeletionBoundary(nextRevision))
			{
				lastRevisionIndex = nextIndex;
				currentRevision = nextRevision;
				firstContainer = nextContainer;
				continue;
			}

			// Writing the deleted content of the joined revision
			writer.inRubyFlag = true;
			nextRevision.getNode().accept(writer);
			writer.inRubyFlag = false;

			lastRevisionIndex = nextIndex;
			currentRevision = nextRevision;
			firstContainer = nextContainer;
		}
		return lastRevisionIndex;
	}

	/// <summary>
	/// Writes the content of deleted revisions.
	/// </summary>
	public final void writeDeletedContent() throws Exception
	{
		RevisionCollection revisions = writer.context.document.getRevisions();
		for (int i =  0; i < revisions.getCount(); i++)
		{
			// Joined revisions are written as one range
			if (isMergeableWithNext(revisions, i))
			{
				i++;
			}

			StyleRevision revision =  revisions.getRevision(i);

			ParentNode parentNode = getParentContainer(revision);
			TabStopList ancestorList = OdtDocumentWriter.getAncestorList(parentNode);
			boolean isUnchanged = isUnchanged(revision, parentNode, ancestorList);

			if (isUnchanged || revision.type != 1)
				continue;

			writer.currentSection = (Section)parentNode.getAncestor(2);
			writer.nestingLevel = 0;
			writer.inRubyFlag = true;
			parentNode.acceptStart( writer);
			revision.getNode().accept(writer);
			writer.inRubyFlag = false;
			// i becomes the last index used, and the loop increment moves past it.
			i = extendRange(revision, i, ancestorList);
		}
	}

	/// <summary>
	/// Generate next change ID 
	/// </summary>
	public final String nextChangeId()
	{
		// The counter rises before formatting, so the first id after a reset ends in 1. Prefix P
		// and counter 0 give "R_P_1".
		writer.changeIdCounter++;
		String id = StringUtils2.format("R_{0}_{1}", writer.changeIdPrefix, writer.changeIdCounter);
		return id;
	}

	/// <summary>
	/// Process tracked-changes and saved in "text:changed-region" 
	/// </summary>
	public final void writeTrackedChanges(TabStopList ancestorList) throws Exception
	{
		RevisionCollection revisions = writer.context.document.getRevisions();

		// Revision types that cannot be exported are reported as warnings
		{
			RevisionCollection.RevisionIterator revIter = new RevisionCollection.RevisionIterator(revisions);
			while (revIter.hasNext())
			{
				StyleRevision revision = (StyleRevision)revIter.next();
				if (isUnsupportedRevision(revision))
				{
					writer.addWarning(
						1,
						StringUtils2.format("RevisionType.{0} export is not supported for ODT format by DocKit.",
							OdtMappings.revisionTypes.nameOf(revision.type, "none")), true);
				}
			}
		}

		// The region is written when revisions are tracked or an exported change remains
		boolean isExportTrackedChangeRegion = false;
		{
			Document doc = writer.context.document;

			RevisionCollection revisions1 = doc.getRevisions();
			for (int i = 0; i < revisions1.getCount(); i++)
			{
				StyleRevision revision = revisions1.getRevision(i);
				ParentNode parentNode = getParentContainer(revision);
				boolean isUnchanged = isUnchanged(revision, parentNode, ancestorList);

				// The first revision of a mergeable pair does not count, because it is written
				// with its successor.
				if (!isUnchanged && !isMergeableWithNext(revisions1, i))
				{
					isExportTrackedChangeRegion = true;
					break;
				}
			}

			DocumentSettings settings = doc.environment;
			// Tracking on, or an exported change found. With tracking on, the block is written
			// even if it ends up empty.
			isExportTrackedChangeRegion = settings.trackRevisions || isExportTrackedChangeRegion;
		}

		if (!isExportTrackedChangeRegion)
			return;

		// Region ids start again from 1, and the counter is reset again after the block.
		writer.changeIdCounter = 0;
		OdfRootWriter xmlWriter = writer.xmlWriter;
		xmlWriter.startElement("text:tracked-changes");
		xmlWriter.writeAttr("text:track-changes", writer.context.document.environment.trackRevisions ? "true" : "false");

		RevisionCollection revisions2 = this.writer.context.document.getRevisions();
		for (int i1 = 0; i1 < revisions2.getCount(); i1++)
		{
			// Joined revisions are written as one range
			if (isMergeableWithNext(revisions2, i1))
			{
				i1++;
			}

			StyleRevision revision = revisions2.getRevision(i1);
			if (isUnsupportedRevision(revision))
				continue;

			ParentNode parentNode = getParentContainer(revision);
			boolean isUnchanged = isUnchanged(revision, parentNode, ancestorList);
			if (isUnchanged)
				continue;

			{
				OdfRootWriter xmlWriter1 = writer.xmlWriter;
				String id = nextChangeId();
				xmlWriter1.startElement("text:changed-region");
				xmlWriter1.writeAttr("xml:id", id);
				xmlWriter1.writeAttr("text:id", id);

				switch (revision.type)
				{
					case 1:
					{
						OdfRootWriter xmlWriter2 = writer.xmlWriter;
						xmlWriter2.startElement("text:deletion");
						writeChangeInfo(revision);

						// The export mode is switched while the deleted content is written
						int saveExportTextOnly = writer.exportPhase;
						// The mode is restored only after the paragraph is closed, and before
						// text:deletion is closed.
						writer.exportPhase = writer.isRubyMode() ? 1 : 4;

						// Deleted content is wrapped in a paragraph
						writer.inRubyFlag = true;
						if (parentNode instanceof Paragraph)
						{
							Paragraph para = parentNode instanceof Paragraph ? (Paragraph)parentNode : null;
							writer.nestingLevel = 0;
							String paraStyleName = writer.getParagraphStyleName(para);
							writer.writeParagraphStart(para, paraStyleName);
						}
						else
						{
							xmlWriter2.startElement("text:p");
						}

						// A boundary deletion writes only the empty paragraph.
						if (!isDeletionBoundary(revision))
							revision.getNode().accept(writer);
						writer.inRubyFlag = false;

						// Joined deleted content must go into the same paragraph, so this runs
						// before the paragraph is closed.
						i1 = extendRange(revision, i1, ancestorList);

						xmlWriter2.endElement(false);
						writer.exportPhase = saveExportTextOnly;
						xmlWriter2.endElement(false);
					}
					break;
					case 0:
					{
						// An insertion region holds only the change info. The inserted text stays
						// in the body.
						writer.xmlWriter.startElement("text:insertion");
						writeChangeInfo(revision);
						writer.xmlWriter.endElement(false);
						i1 = extendRange(revision, i1, ancestorList);
					}
					break;
				}

				xmlWriter1.endElement(false);
			}
		}
		xmlWriter.endElement(false);

		// Reset for the next processing
		writer.changeIdCounter = 0;
	}

	/// <summary>
	/// Returns whether the revision is left out of the export 
	/// </summary>
	public final boolean isUnchanged(StyleRevision revision, ParentNode parentNode, TabStopList ancestorList)
	{
		Node2 childNode = revision.getNode();
		boolean isRuby = OdtDocumentWriter.isRuby(parentNode);
		// The revision belongs to another story or to another ruby mode than the one being written
		boolean isChangedParagraph = OdtDocumentWriter.getAncestorList(parentNode) != ancestorList && (AlignedCell.class.isInstance(ancestorList) ? (AlignedCell)ancestorList : null) != null || parentNode != null && ((!isRuby && writer.isRubyMode()) || (isRuby && (!writer.isRubyMode())));
		if (isChangedParagraph)
			return true;

		// Confirm unacceptable scenarios
		if ((ReversedSymbol.class.isInstance(childNode) ? (ReversedSymbol)childNode : null) != null && !isPairedChange(childNode, childNode.previousSibling) && !isPairedChange(childNode, childNode.nextSibling))
			return true;

		if (isUnsupportedRevision(revision) || isPlaceholderText(childNode) || isDeletionBoundary(revision) || (DrawingShape.class.isInstance(childNode) ? (DrawingShape)childNode : null) != null)
			// Not supported
			return true;

		if (revision.type != 3)
		{
			// Otherwise the revision is exported only when its exportable flag is set.
			if (revision.fromTable)
				return false;
		}
		return true;
	}
}
