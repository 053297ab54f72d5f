/*
 * Collects comment and editable-range markers while a document is read, pairs each start with its
 * end, then drops broken ranges and renumbers the rest. Comment ranges are keyed by the comment id
 * read from the file. Editable ranges are matched to the first open range with the same number.
 * The add methods return 1 when they remove a marker and 0 when they keep it. removeInvalidRanges
 * must run after every marker and comment is added, because it replaces their ids with new ones.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.DisposableList;
import app.helpers.Calculations;
import java.util.ArrayList;

/** Registry of range-shaped annotations declared with a start and end marker: comments and editable ranges. */
public final class AnnotationRangeManager {
	/**
	 * Sets document.version to 0 before any range asks nextVersion for an id.
	 */
	public AnnotationRangeManager(Document2 documentModel, CommentStore commentStore, Visitor3 readerCallback) {
		document = documentModel;
		this.commentStore = commentStore;
		document.version = 0;
		reporter = readerCallback;
	}

	public final int addComment(Comment commentObject) {
		Checks.verify(commentObject);
		// A second comment with an id already taken gets a new id and stays outside the range, so
		// the first comment keeps it.
		var range = getCommentRange(commentObject.version);
		if (range.context != null) {
			commentObject.setCount2(document.nextVersion());
		} else {
			range.context = commentObject;
		}
		return 0;
	}

	public final int addCommentEnd(RowMetrics markerNode) {
		HeaderFooterState range = getCommentRange(markerNode.index);
		// An end is kept only when its range has a start and no end yet; an end read before its
		// start, or a repeated end, is removed.
		if (range.hasFooter() || !range.hasHeader()) {
			markerNode.remove();
			return 1;
		} else {
			range.footer = markerNode;
			return 0;
		}
	}

	public final int addCommentStart(CounterNode marker) {
		HeaderFooterState range = getCommentRange(marker.value);
		if (range.hasHeader()) {
			marker.remove();
			return 1;
		}
		range.header = marker;
		return 0;
	}

	public final int addEditableEnd(PageNumberNode marker) {
		DualHandle lg = getEditableRange(marker.index);
		// getEditableRange returns only open ranges. An end with no open start therefore lands in
		// a new empty range and is removed here, and that empty range stays in the list.
		if (lg.hasSecondary() || !lg.hasPrimary()) {
			marker.remove();
			return 1;
		} else {
			lg.secondary = marker;
			return 0;
		}
	}

	public final int addEditableStart(NameToken marker) {
		DualHandle lg = getEditableRange(marker.number);
		// An open range with this number already holds a start, so the new start is dropped
		// instead of opening a second range.
		if (lg.hasPrimary()) {
			marker.remove();
			return 1;
		}
		lg.primary = marker;
		return 0;
	}

	public final DualHandle getEditableRange(int groupSerial) {
		// Closed ranges are skipped, so a number can be used again once its range has an end.
		var group = editableRanges.stream()
				.filter(candidate -> candidate.hasPrimary() && candidate.primary.number == groupSerial && !candidate.hasSecondary())
				.findFirst().orElse(null);
		if (group == null) {
			group = new DualHandle();
			group.tag = document.nextVersion();
			ByteUtil.addEntry(editableRanges, group);
		}
		return group;
	}

	public final HeaderFooterState getCommentRange(int commentInstance) {
		var range = commentRanges.get(commentInstance);
		if (range == null) {
			range = new HeaderFooterState();
			// The new id is fixed when the range is first created, whichever of comment, start or
			// end arrives first.
			range.position = document.nextVersion();
			commentRanges.put(commentInstance, range, false);
		}
		return range;
	}

	public final void reportWarning(String message) {
		if (reporter != null) {
			Calculations.dispatchTabStopEntry(0x01000000, 0, message, reporter);
		}
	}

	/** Removes incomplete, empty or misplaced ranges, stores valid comments and assigns the new ids to all markers. */
	public final void removeInvalidRanges() {
		for (HeaderFooterState range : commentRanges.entries()) {
			if (range.hasHeader() && !range.hasFooter()) {
				reportWarning("CommentStart without corresponding CommentEnd was removed.");
				range.releaseNodes();
			}
			if (!range.hasHeader() && range.hasFooter()) {
				reportWarning("CommentEnd without corresponding CommentStart was removed.");
				range.releaseNodes();
			}
			if (range.context == null && range.hasHeader() && range.hasFooter()) {
				reportWarning("CommentRange without corresponding Comment was removed.");
				range.releaseNodes();
			}
			// A range is empty when both markers share a parent and no node from the start up to the end has text.
			boolean empty = false;
			if (range.hasHeader() && range.hasFooter() && range.header.getParentNode() == range.footer.getParentNode()) {
				empty = true;
				Node2 node = range.header;
				// If the end is never met, the walk runs to the last sibling; only text found on
				// the way keeps the range.
				while (node != null && node != range.footer) {
					if (node.getTextLength() > 0) {
						empty = false;
						break;
					}
					node = node.nextSibling;
				}
			}
			if (empty) {
				reportWarning("Empty comment range was removed.");
				range.releaseNodes();
			} else if (range.context != null && range.hasHeader() && Node2.isInSameBranch(range.context, range.header)) {
				reportWarning("Comment range was removed because located below its Comment node.");
				range.releaseNodes();
			}
			// Only comments whose range still shows both markers at this point are collected. A
			// null store skips collecting but not the renumbering below.
			if (range.context != null && commentStore != null && range.hasHeader() && range.hasFooter()) {
				commentStore.comments.add(range.context);
			}
			if (range.context != null) {
				range.context.setCount2(range.position);
			}
			if (range.header != null) {
				range.header.value = range.position;
			}
			if (range.footer != null) {
				range.footer.index = range.position;
			}
		}
		// Point each comment at the new id of its parent comment, or -1.
		for (HeaderFooterState range : commentRanges.entries()) {
			if (range.context != null) {
				int parentId = range.context.level;
				HeaderFooterState parent;
				int parentPosition;
				// Must follow the first pass, because level still holds the parent's old id, which
				// is the key into commentRanges. A parent read as id 5 whose range got id 2 gives
				// level 2, and an unknown parent gives -1.
				if (parentId != -1 && (parent = commentRanges.get(parentId)) != null) {
					parentPosition = parent.position;
				} else {
					parentPosition = -1;
				}
				range.context.setLevel(parentPosition);
			}
		}
		// Validate editable ranges and clean unmatched start/end nodes.
		for (DualHandle marker : editableRanges) {
			if (marker.hasPrimary() && !marker.hasSecondary()) {
				reportWarning("EditableRangeStart without corresponding EditableRangeEnd was removed.");
				marker.releaseAll();
			}
			if (!marker.hasPrimary() && marker.hasSecondary()) {
				reportWarning("EditableRangeEnd without corresponding EditableRangeStart was removed.");
				marker.releaseAll();
			}
			if (marker.primary != null) {
				marker.primary.number = marker.tag;
			}
			if (marker.secondary != null) {
				marker.secondary.index = marker.tag;
			}
		}
	}

	public CommentStore commentStore;
	/** Comment ranges keyed by comment id. */
	public DisposableList<HeaderFooterState> commentRanges = new DisposableList<>(0);
	/** Document model that supplies new ids. */
	public Document2 document;
	/** Editable ranges collected while reading. */
	public java.util.ArrayList<DualHandle> editableRanges = new ArrayList<>();
	/** Receives warnings about removed ranges. */
	public Visitor3 reporter;
}
