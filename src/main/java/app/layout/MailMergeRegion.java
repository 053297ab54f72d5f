/*
 * Expands mail merge regions: each region is the document span between a named start marker field
 * and its matching end marker, repeated once per data record. While fields are laid out, createRun
 * pairs start and end markers on a name stack and records each outermost pair as a child
 * MailMergeRegion. At scan level 1, flushLevel rejects unmatched and overlapping regions. It then
 * detaches each child's nodes, clones them for every record and runs a dedicated LayoutEngine2
 * over the copies, with the child registered so its createPart, createRun and resolve handle the
 * fields inside. resolveField resolves dotted field names against the region's data, walking
 * "Parent" scopes, and caches each prefix for the current record.
 */
package app.layout;


import app.chart2.ByteUtil;
import app.codec2.IdentitySet;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

public class MailMergeRegion implements SdtCallback, ItemProcessor {
	/**
	 * Cached outcome of resolving one dotted-name prefix in resolveField: the resolver to descend
	 * into, whether that resolver was not enabled (which stops the descent), and whether the
	 * prefix was a "Parent" step.
	 */
	public static final class FieldLookupResult {
		public FieldLookupResult(TextResolver target, boolean opened, boolean isParentRef) {
			this.target = target;
			this.opened = opened;
			this.isParentRef = isParentRef;
		}
		public TextResolver target;
		public boolean opened;
		public boolean isParentRef;
	}

	/**
	 * Layout filter for a region's own engine: the region's parentContainer always counts as
	 * having a shape, and every other paragraph defers to the base filter.
	 */
	public static final class RegionNodeFilter extends ShapeFilter {
		public RegionNodeFilter(MailMergeRegion region) {
			this.region = region;
		}

		public MailMergeRegion region;

		@Override
		public final boolean hasShape(Paragraph para) {
			if (this.region.parentContainer == para) {
				return true;
			}
			return super.hasShape(para);
		}

	}
	/**
	 * Keeps a region's boundary bookkeeping pointing at live nodes while nodes are cloned. Any
	 * reference in firstCopiedNode, firstNode, leadingNodes or trailingNodes that equals the
	 * source is swapped for the copy. A nested region clones through its parent's listener, so the
	 * parent's references follow the newest copies.
	 */
	public static final class StartBoundaryListener implements PairConsumer {
		public StartBoundaryListener(MailMergeRegion mailMergeRegion) {
			this.region = mailMergeRegion;
		}
		public MailMergeRegion region;

		@Override
		public final void accept(Node2 source, Node2 copy) {
			MailMergeRegion region = this.region;
			if (region.firstCopiedNode == source) {
				region.firstCopiedNode = copy;
			}
			region = this.region;
			if (region.firstNode == source) {
				region.firstNode = copy;
			}
			for (int index = 0; index < this.region.leadingNodes.size(); index++) {
				if (this.region.leadingNodes.get(index) == source) {
					this.region.leadingNodes.set(index, copy);
				}
			}
			for (int index = 0; index < this.region.trailingNodes.size(); index++) {
				if (this.region.trailingNodes.get(index) == source) {
					this.region.trailingNodes.set(index, copy);
				}
			}
		}
	}
	/**
	 * Detached template nodes of the region, cloned once per record.
	 */
	public ArrayList<Node2> childNodes = new ArrayList<>();
	public PairConsumer endListener;
	public Placeholder progressTracker;
	/**
	 * Anchor before which each record's copies are inserted; null means the copies are appended at
	 * the container end.
	 */
	public Node2 cursorNode;
	/**
	 * True when the region sits in a container of node type 3 with no node left after it, so a
	 * placeholder paragraph serves as the anchor.
	 */
	public boolean endsInSameContainer;
	/**
	 * First copy of the first record; the leading nodes are reinserted into it after merging.
	 */
	public Node2 firstCopiedNode;
	public TextResolver fieldTarget;
	/**
	 * Ends as the last copy inserted; the trailing nodes are appended to it after merging.
	 */
	public Node2 firstNode;
	public TextResolver lastField;
	/**
	 * Per-record stack of open region names plus the child regions found; flushLevel replaces it
	 * for each record.
	 */
	public StyleTable3 regionStack;
	/**
	 * Child regions whose start marker collectRegions has seen; flushLevel skips them.
	 */
	public IdentitySet<MailMergeRegion> overlapSet;
	public TableContext settings;
	/**
	 * Dotted-prefix cache for resolveField, cleared whenever the record changes.
	 */
	public StringDictionary<FieldLookupResult> lookupCache;
	public boolean lookupFound;
	public boolean restartRequested;
	public String lookupName;
	/**
	 * Data scopes of the enclosing regions, nearest first; "Parent" segments index into it.
	 */
	public TextResolver[] fieldScopes;
	/**
	 * Set by advance when the data runs out; createPart and resolve then return null.
	 */
	public boolean finished;
	public boolean active;
	/**
	 * Zero-based current record, starting at -1 before the first record.
	 */
	public int mergeIndex;
	public FieldInstruction2 startMarker;
	public FieldInstruction2 endMarker;
	public String regionName;
	public Node2 currentNode;
	public ParentNode parentContainer;
	public MailMergeRegion parentRegion;
	public Node2 nextSibling;
	public PairConsumer startListener;
	public Node2 rangeEndNode;
	public Node2 rangeStartNode;
	public Node2 rangeEndLimit;
	public Node2 rangeStartLimit;

	/**
	 * First copied node of each record, kept for empty-row removal when flag 32 is set.
	 */
	public ArrayList<DocumentElement> tableRowNodes = new ArrayList<>();
	/**
	 * Nodes after the end limit in the last boundary node, kept out of the template and appended
	 * back to the last copy.
	 */
	public ArrayList<Node2> trailingNodes = new ArrayList<>();
	/**
	 * Nodes up to the start limit in the first boundary node, kept out of the template and
	 * reinserted into the first copy.
	 */
	public ArrayList<Node2> leadingNodes = new ArrayList<>();

	public MailMergeRegion(String name, FieldInstruction2 startMarker, FieldInstruction2 endMarker) {
		this.regionName = name;
		// settings must be assigned before computeRangeNodes, which reads it to choose between
		// paragraph and inline boundaries.
		this.settings = startMarker.state.startNode.requireMainDocument().getFormFields();
		this.computeRangeNodes(startMarker, endMarker);
		this.startMarker = startMarker;
		this.endMarker = endMarker;
	}

	/**
	 * Returns true as soon as one node is not blank; an empty sequence gives false.
	 */
	public static boolean anyNodeMatches(Iterable<Node2> enumerable) {
		for (Node2 node : enumerable) {
			if (!NodeUtil.isBlankNode(node)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks siblings away from the node, forward (getSibling(true)) when its type is 24 and the
	 * other way otherwise. It returns true if a non-blank sibling exists in that direction and
	 * false when only blank nodes or none remain.
	 */
	public static boolean scanForMatch(SizedElement node) {
		Node2 current = node;
		node.getNodeType();
		node.getNodeType();
		boolean goNext = node.getNodeType() == 24;
		do {
			current = current.getSibling(goNext);
			if (current == null) {
				return false;
			}
		} while (NodeUtil.isBlankNode(current));
		return true;
	}

	@Override
	public final AbstractValueNode createPart(FieldInstruction2 field) throws Exception {
		if (this.finished) {
			return null;
		}
		int fieldType = field.getFieldType();
		// Types 75 and 44 both give the one-based record number; at mergeIndex 0 the value is 1.
		if (fieldType == 75) {
			return new ValueNode(this.mergeIndex + 1);
		}
		switch (fieldType) {
			case 41://NextRecord
			{
				this.advance();
				return ZeroResult.instance;
			}
			case 42://NextRecordIf
			{
				NextRecordIf recordIf = (NextRecordIf) field;
				AbstractValueNode part = ConditionEvaluator.evaluate(recordIf, new NameProvider(recordIf.getCodeEvaluator()));
				// The record advances only when getWidth() is false and the condition reads true;
				// the evaluated value is returned either way.
				if (!part.getWidth() && part.readBoolean()) {
					this.advance();
				}
				return part;
			}
			case 43://SkipRecordIf
			{
				SkipRecordFieldBuilder skipIf = (SkipRecordFieldBuilder) field;
				AbstractValueNode part2 = ConditionEvaluator.evaluate(skipIf, new NameProvider(skipIf.getCodeEvaluator()));
				if (!part2.getWidth() && part2.readBoolean()) {
					// Instead of advancing, the flag makes flushLevel discard this record's copies
					// once its layout passes finish.
					this.restartRequested = true;
				}
				return part2;
			}
			case 44:
				return new ValueNode(this.mergeIndex + 1);
		}
		return null;
	}

	@Override
	public final void writeElement(LayoutNode12 fieldItem, int mode) {
		if (!this.active) {
			return;
		}
		if (mode != 3) {
			return;
		}
		this.collectRegions(fieldItem);
	}

	@Override
	public final void apply(FieldInstruction2 fieldInst) {
	}

	@Override
	public final RunNode createRun(FieldInstruction2 fieldInst, boolean canStyle) throws Exception {
		StyleTable3 regionInfo = this.regionStack;
		if (regionInfo == null) {
			// regionStack exists only while a record is processed, since flushLevel assigns it
			// before laying out each record's copies.
			throw new NullPointerException();
		}
		int action = 0;
		int flag = 0;
		if (fieldInst.getFieldType() == 59) {
			ImageField marker = (ImageField) fieldInst;
			if (marker.isNamedField()) {
				flag = 1;
			} else if (marker.fieldType == 4) {
				flag = 2;
			}
		}
		switch (flag) {
			case 0:
				break;
			case 1:
				action = 1;
				break;
			case 2:
				action = 2;
				break;
			default:
				throw new IllegalStateException();
		}
		boolean isMarker = false;
		if (action == 1) {
			String tag = ((ImageField) fieldInst).fieldValue;
			// With the stack still empty, this is an outermost start, kept in styles so the
			// matching end can build the region.
			if (!regionInfo.hasNames()) {
				regionInfo.styles = fieldInst;
			}
			regionInfo.names.push(tag);
			isMarker = true;
		} else if (action == 2) {
			String tag = ((ImageField) fieldInst).fieldValue;
			if (!regionInfo.hasNames()) {
				throw new IllegalStateException(StringUtils2.format("Found end of mail merge region '{0}' without matching start.", tag));
			}
			// Ends must close the most recent start, so a start "Orders" followed by an end
			// "Items" throws.
			String previousName = regionInfo.names.pop();
			if (!StringUtil.isEqual(tag, previousName)) {
				throw new IllegalStateException(StringUtils2.format("Found end of mail merge region '{0}' that does not match start of mail merge region '{1}'.", tag, previousName));
			}
			// Only an outermost pair becomes a child region; pairs nested inside it are found
			// again when that child lays out its own copies.
			if (!regionInfo.hasNames()) {
				MailMergeRegion range = new MailMergeRegion(tag, regionInfo.styles, fieldInst);
				ByteUtil.append(regionInfo.settings.items, range);
			}
			isMarker = true;
		}
		if (isMarker && canStyle) {
			return this.createResult(fieldInst, 1);
		}

		boolean hasTrueNonempty = fieldInst.isEmpty5() || this.regionStack.hasNames();
		if (!hasTrueNonempty) {
			if (fieldInst.getFieldType() == 59) {
				ImageField placeholderMarker = (ImageField) fieldInst;
				// The double negation is true for any start or end marker, so markers without
				// canStyle still take action 2.
				if (!(!placeholderMarker.isNamedField() && placeholderMarker.fieldType != 4)) {
					hasTrueNonempty = true;
				}
			}
		}
		if (hasTrueNonempty) {
			return this.createResult(fieldInst, 2);
		}
		FieldInstruction2 field2 = this.createNestedField(fieldInst);
		if (field2 != null) {
			return this.createResult(field2, 0);
		}

		return this.createResult(fieldInst, 0);
	}

	@Override
	public final void flushLevel(int scanLevel) throws Exception {
		if (scanLevel != 1) {
			return;
		}
		if (this.finished) {
			return;
		}
		if (!this.active) {
			return;
		}
		StyleTable3 regionInfo = this.regionStack;
		// A name still on the stack is a start whose end never appeared.
		if (regionInfo.hasNames()) {
			String tag = regionInfo.names.pop();
			throw new IllegalStateException(StringUtils2.format("Found start of mail merge region '{0}' without matching end.", tag));
		}
		boolean hasTableFlag = false;
		// Every pair of child regions is compared once, j always after i.
		for (int i = 0; i < regionInfo.settings.getCount(); ++i) {
			MailMergeRegion region = regionInfo.settings.items.get(i);
			for (int j = i + 1; j < regionInfo.settings.getCount(); ++j) {
				hasTableFlag = false;
				MailMergeRegion other = regionInfo.settings.items.get(j);
				// The overlap check applies when region's settings are enabled, or when all four
				// range boundaries of the pair are DocumentElement.
				boolean someMatches = ((!region.settings.enabled) && ((!(region.rangeStartNode instanceof DocumentElement) || !(region.rangeEndNode instanceof DocumentElement)) || (!(other.rangeStartNode instanceof DocumentElement) || !(other.rangeEndNode instanceof DocumentElement)))) ? false : true;
				boolean tableMatches = false;
				if (someMatches) {
					// Two regions overlap when they share any boundary node; for example, A ending
					// at paragraph P and B starting at P throws.
					tableMatches = ((region.rangeStartNode == other.rangeStartNode) || (region.rangeStartNode == other.rangeEndNode) || (region.rangeEndNode == other.rangeStartNode) || (region.rangeEndNode == other.rangeEndNode)) ? true : false;
				}

				hasTableFlag = (tableMatches) ? true : false;
				if (hasTableFlag) {
					throw new IllegalStateException(StringUtils2.format("Mail merge regions '{0}' and '{1}' overlap. Two regions cannot start/end in the same paragraph or occupy the same table row.", region.regionName, other.regionName));
				}
			}
		}
		// The child's scopes are this region's scopes with this region's data prepended, so a
		// grandchild sees [child data, this data, ...] and "Parent.Parent" climbs two levels.
		TextResolver[] scopes = this.fieldScopes;
		TextResolver[] scopes2 = new TextResolver[scopes.length + 1];
		System.arraycopy(scopes, 0, scopes2, 1, scopes.length);
		scopes2[0] = this.fieldTarget;
		for (MailMergeRegion scope : regionInfo.settings) {
			scope.parentRegion = this;
			if (this.overlapSet.contains(scope)) {
				if (this.settings == null) {
					throw new NullPointerException();
				}
				continue;
			}
			// The child's data is looked up by region name; when none is found, the child is not
			// merged and its nodes stay as written.
			TextResolver target = this.fieldTarget.withOption(scope.regionName, false);
			if (target != null) {
				scope.fieldTarget = target;
				scope.fieldScopes = scopes2;
				scope.active = true;
				// mergeIndex starts at -1 so that the increment at the top of each loop pass gives
				// 0 for the first record.
				scope.mergeIndex = -1;
				scope.finished = false;
				PairConsumer listener = null;
				if (scope.parentRegion != null) {
					listener = scope.parentRegion.startListener;
				}
				// Chain the parent's listener so that copies made while cloning replace their source nodes
				scope.startListener = CompositeListener2.combine(listener, new StartBoundaryListener(scope));
				scope.endListener = CompositeListener2.combine(listener, scope.settings.tableStyle);
				// Each child gets its own engine. The child is registered with it as listener and
				// item processor so fields in the copies reach this class's callbacks, and it is
				// removed again before passes 2 and 3.
				LayoutEngine2 engine = new LayoutEngine2(
				        scope.settings.host, null, new RegionNodeFilter(scope));
				engine.cache = null;
				engine.enabled = false;
				if (engine.scheduler.isEmpty()) {
					engine.scheduler.listeners = new ArrayList<>();
				}
				ByteUtil.append(engine.scheduler.listeners, scope);
				if (!engine.delegate.itemList.hasItems()) {
					engine.delegate.itemList.items = new ArrayList<>();
				}
				ByteUtil.append(engine.delegate.itemList.items, scope);
			

				boolean skipped = false;
				// One pass per record while the data is enabled. Only the first pass recomputes
				// the range, removes the marker paragraphs and detaches the template.
				while (scope.fieldTarget.isEnabled()) {
					if (!skipped) {
						if (scope.startMarker != null) {
							scope.computeRangeNodes(scope.startMarker, scope.endMarker);
						}
						scope.rangeStartNode.getParentNode();
						scope.rangeEndNode.getParentNode();
						if (scope.startMarker != null) {
							// Marker paragraphs are dropped before detaching so they are not
							// cloned into every record.
							scope.removeStaleNode(scope.startMarker, scope.startMarker.state.startNode, true);
							scope.removeStaleNode(scope.endMarker, scope.endMarker.state.endNode, true);
						}
						scope.parentContainer = scope.rangeStartNode.getParentNode();
						if (scope.parentContainer != null) {
							scope.cursorNode = scope.rangeStartNode;
							Node2 cursor;
							// Detaches nodes from rangeStartNode via previousSibling until
							// rangeEndNode is reached; the sibling reached next is left in
							// cursorNode as the insertion anchor.
							do {
								cursor = scope.cursorNode;
								if (cursor == null) {
									throw new IllegalStateException("Unexpected end of children nodes reached.");
								}
								scope.cursorNode = cursor.previousSibling;
								Node2 prefix = null;
								Node2 suffix = null;
								if (cursor == scope.rangeStartNode) {
									prefix = scope.rangeStartLimit;
								}
								if (cursor == scope.rangeEndNode) {
									suffix = scope.rangeEndLimit;
								}
								// In the start boundary node, children from the first up to and
								// including the limit move to leadingNodes, keeping them out of
								// the template.
								if (prefix != null) {
									for (Node2 kid = ((ParentNode) cursor).firstChild; kid != null; kid = kid.nextSibling) {
										ByteUtil.append(scope.leadingNodes, kid);
										if (kid == prefix) {
											break;
										}
									}
									for (Node2 child : scope.leadingNodes) {
										child.remove();
									}
								}
								// In the end boundary node, the limit and everything after it move
								// to trailingNodes.
								if (suffix != null) {
									for (; suffix != null; suffix = suffix.nextSibling) {
										ByteUtil.append(scope.trailingNodes, suffix);
									}
									for (Node2 child : scope.trailingNodes) {
										child.remove();
									}
								}
								cursor.remove();
								ByteUtil.append(scope.childNodes, cursor);
							} while (cursor != scope.rangeEndNode);
							scope.endsInSameContainer = scope.parentContainer.getNodeType() == 3 && scope.cursorNode == null;
							if (scope.endsInSameContainer) {
								scope.cursorNode = new Paragraph(scope.parentContainer.requireMainDocument());
								// The placeholder paragraph gives the copies an anchor and is
								// removed once all records are merged.
								scope.parentContainer.insertChild(scope.cursorNode, scope.parentContainer.lastChild, true);
							}
						}
						skipped = true;
					}
					++scope.mergeIndex;
					if (scope.progressTracker != null) {
						scope.progressTracker.unsupported();
					}
					if (scope.lookupCache != null) {
						scope.lookupCache.clear();
					}
					// These anchors are saved before inserting copies so a SkipRecordIf restart
					// can find and remove exactly this record's copies.
					scope.currentNode = scope.cursorNode;
					if (scope.currentNode != null) {
						scope.nextSibling = scope.currentNode.nextSibling;
					} else if (scope.parentContainer != null) {
						scope.nextSibling = scope.parentContainer.lastChild;
					} else {
						scope.nextSibling = null;
					}
					ArrayList<Node2> newChildren = new ArrayList<>();
					for (Node2 child : scope.childNodes) {
						// Cloning through endListener lets the parent region's
						// StartBoundaryListener redirect its references to these copies.
						Node2 childCopy = child.cloneNode(true, scope.endListener);
						if (scope.cursorNode != null) {
							scope.parentContainer.insertChild(childCopy, scope.cursorNode, false);
						} else {
							scope.parentContainer.insertChild(childCopy, scope.parentContainer.lastChild, true);
						}
						newChildren.add(childCopy);
						if (scope.firstCopiedNode == null) {
							scope.firstCopiedNode = childCopy;
						}
						scope.firstNode = childCopy;
					}
					// A fresh stack and overlap set per record mean nested regions are discovered
					// again inside each record's copies.
					scope.regionStack = new StyleTable3();
					scope.overlapSet = new IdentitySet<>();
					scope.restartRequested = false;
					(new LayoutEngine2.ApplyTask(engine)).visitAll(newChildren);
					engine.runPasses(0, 1);
					engine.flushPending();
					if (scope.restartRequested) {
						// Layout items whose field starts inside this record's copies are unlinked
						// before the copies are removed.
						LayoutEngine2.CollectTask collect = new LayoutEngine2.CollectTask();
						collect.visitAll(newChildren);
						TreeNode4.NodeIterator refresh = new TreeNode4.NodeIterator(engine);
						while (collect.collected.size() != 0 && refresh.hasNext()) {
							LayoutNode12 item = (LayoutNode12) refresh.next();
							int index = collect.collected.indexOf(item.frame.state.startNode);
							if (index != -1) {
								TreeNode4.unlink(item);
								collect.collected.remove(index);
							}
						}
						Node2 firstChild = null;
						Node2 lastChild = null;
						if (scope.currentNode != null) {
							if (scope.nextSibling != null) {
								firstChild = scope.nextSibling.previousSibling;
							} else {
								firstChild = scope.currentNode.getParentNode().firstChild;
							}
							lastChild = scope.currentNode.nextSibling;
							// When the node before the saved next sibling is the anchor itself,
							// nothing was inserted and nothing is removed.
							if (firstChild == scope.currentNode) {
								continue;
							}
						} else {
							if (scope.nextSibling != null) {
								firstChild = scope.nextSibling.previousSibling;
							} else {
								firstChild = scope.parentContainer.firstChild;
							}
							lastChild = scope.parentContainer.lastChild;
						}
						while (firstChild != null) {
							// Removes nodes via previousSibling, stopping after lastChild has been
							// removed.
							Node2 next = (firstChild == lastChild) ? null : firstChild.previousSibling;
							firstChild.remove();
							firstChild = next;
						}
						// A skipped record never reaches the table-row tracking below.
						continue;
					}
					if ((scope.settings.flags & 32) == 32 && scope.rangeStartNode instanceof DocumentElement) {
						// With flag 32 and a table-row range, each record's first copy is tracked
						// as a row.
						if (newChildren.size() == 1) {
							newChildren.get(0);
						}
						ByteUtil.append(scope.tableRowNodes, (DocumentElement) newChildren.get(0));
					}
				}
				// Leading nodes go back in their original order, starting at the head of the first
				// record's first copy.
				if (scope.leadingNodes.size() > 0) {
					ParentNode container = (ParentNode) scope.firstCopiedNode;
					Node2 child2 = null;
					for (Node2 child3 : scope.leadingNodes) {
						container.insertChild(child3, child2, true);
						child2 = child3;
					}
				}
				if (scope.trailingNodes.size() > 0) {
					ParentNode container2 = (ParentNode) scope.firstNode;
					for (Node2 child4 : scope.trailingNodes) {
						container2.appendChild(child4);
					}
				}
				if (!engine.scheduler.isEmpty()) {
					engine.scheduler.listeners.remove(scope);
					if (engine.scheduler.listeners.size() == 0) {
						engine.scheduler.listeners = null;
					}
				}
				if (engine.delegate.itemList.hasItems()) {
					engine.delegate.itemList.items.remove(scope);
					if (engine.delegate.itemList.items.size() == 0) {
						engine.delegate.itemList.items = null;
					}
				}
				engine.runPasses(2, 3);
				engine.finishAll();
				// A tracked row is removed when every cell contains only paragraphs for which
				// hasDescendantOfType is false. For example, a row of two cells whose paragraphs
				// all return false is removed, but one non-empty paragraph keeps it.
				if ((scope.settings.flags & 32) == 32 && scope.rangeStartNode instanceof DocumentElement) {
					for (DocumentElement row : scope.tableRowNodes) {
						ItemCollection rows = row.getLocator();
						if (rows == null) {
							throw new NullPointerException();
						}
						ElementIterator cells = new ElementIterator<>(rows);
						boolean allEmpty = true;
						while (cells.hasNext()) {
							ContentNode2 cell = (ContentNode2) cells.next();
							if (cell.inlineProps == null) {
								cell.inlineProps = new StyleChildList(cell);
							}
							StyleChildList cellContent = cell.inlineProps;
							if (cellContent == null) {
								throw new NullPointerException();
							}
							ElementIterator paras = new ElementIterator<>(cellContent);
							boolean cellEmpty = true;
							while (paras.hasNext()) {
								Paragraph p = (Paragraph) paras.next();
								if (p.hasDescendantOfType()) {
									cellEmpty = false;
									break;
								}
							}
							if (!cellEmpty) {
								allEmpty = false;
								break;
							}
						}
						if (allEmpty) {
							row.remove();
						}
					}
				}
				// Only a region that was actually detached created the placeholder paragraph, so
				// only then is it removed.
				if (skipped) {
					if (scope.endsInSameContainer) {
						scope.cursorNode.remove();
						HeaderNode owner = (HeaderNode) scope.parentContainer; // the body (node type 3) the region ended in
						if (owner == null) {
							throw new NullPointerException();
						}
						Checks.verify(owner);
					}
				} else if (scope.settings == null) {
					throw new NullPointerException();
				}
				// The merged region changed the document: its cached shape layouts are dropped (rebuilt on demand).
				scope.settings.host.layoutMap = null;
				// The cache and last field belong to the finished merge and are cleared before the
				// next child region.
				scope.lookupCache = null;
				scope.lastField = null;
				continue;
			}
			if (this.settings == null) {
				throw new NullPointerException();
			}
		}
		return;
	}

	@Override
	public final Object resolve(FieldInstruction2 field) {
		if (this.finished) {
			return null;
		}
		int fieldType = field.getFieldType();
		if (fieldType == 59) {
			return this;
		}
		switch (fieldType) {
			case 93:
			case 94:
				return this.fieldTarget;
			default:
				return null;
		}
	}

	public final void collectRegions(LayoutNode12 layoutItem) {
		// Once every child region is in overlapSet, there is nothing left to find and the walk
		// stops.
		if (this.regionStack.settings.getCount() - this.overlapSet.getCount() == 0) {
			return;
		}
		FieldInstruction2 fieldInst = layoutItem.frame;
		if (fieldInst.getFieldType() == 59) {
			if (((ImageField) fieldInst).isNamedField()) {
				for (MailMergeRegion scope : this.regionStack.settings) {
					if (scope.startMarker == fieldInst) {
						this.overlapSet.add(scope);
						break;
					}
				}
			}
		}
		TreeNode4.NodeIterator iter = new TreeNode4.NodeIterator(layoutItem);
		while (iter.hasNext()) {
			this.collectRegions((LayoutNode12) iter.next());
		}
	}

	/**
	 * Sets the range and limit nodes between the two markers. Both fields must have content, since
	 * isEmpty5 returns early, and must lie in paragraphs (type 8). When the paragraphs share a
	 * parent, the range spans paragraphs or, with settings disabled, inline nodes. Otherwise both
	 * ends become one section-level node.
	 */
	public final void computeRangeNodes(FieldInstruction2 startField, FieldInstruction2 endField) {
		if (startField.isEmpty5() || endField.isEmpty5()) {
			return;
		}
		if (startField.state.startNode.getTopAncestor().getNodeType() != 8 || endField.state.startNode.getTopAncestor().getNodeType() != 8) {
			throw new IllegalStateException("Mail merge region start and end should be inside paragraphs.");
		}
		Paragraph paraA = (Paragraph) startField.state.endNode.getTopAncestor();
		Paragraph paraB = (Paragraph) endField.state.startNode.getTopAncestor();
		ParentNode parentA = paraA.getTopAncestor();
		ParentNode parentB = paraB.getTopAncestor();
		if (parentA == parentB) {
			boolean atStart = this.scanForMatch(startField.state.endNode);
			boolean atEnd = this.scanForMatch(endField.state.startNode);
			// When neither marker has a non-blank sibling and the start paragraph's
			// previousSibling is the end paragraph, both are treated as bounded.
			if (!atStart && !atEnd && startField.state.endNode.getParentNode().previousSibling == endField.state.startNode.getParentNode()) {
				atStart = true;
				atEnd = true;
			}

			boolean tableMode = false;
			if (this.settings.isEnabled() || !this.settings.enabled) {
				tableMode = true;
			}
			// In table mode, a boundary whose marker has no non-blank sibling takes the
			// neighbouring sibling instead of the marker's paragraph.
			this.rangeStartNode = (!(tableMode && !atStart)) ? paraA : paraA.previousSibling;
			this.rangeEndNode = (!(tableMode && !atEnd)) ? paraB : paraB.nextSibling;
			this.rangeStartLimit = null;
			this.rangeEndLimit = null;
			// With settings disabled, the limits keep the nodes before the start marker and after
			// the end marker out of the template. Markers in one paragraph use the inline siblings
			// around them directly, without limits.
			if (!this.settings.enabled) {
				if (paraA == this.rangeStartNode) {
					this.rangeStartLimit = startField.state.startNode.nextSibling;
				}
				if (paraB == this.rangeEndNode) {
					this.rangeEndLimit = endField.state.endNode.previousSibling;
				}
				if (paraA == paraB) {
					this.rangeStartNode = startField.state.endNode.previousSibling;
					this.rangeEndNode = endField.state.startNode.nextSibling;
					this.rangeStartLimit = null;
					this.rangeEndLimit = null;
				}
			}
			return;
		}
		// Paragraphs under different parents must both sit in type 7 containers sharing the same
		// grandparent.
		if (paraA.getTopAncestor().getNodeType() != 7 || paraB.getTopAncestor().getNodeType() != 7 || paraA.getTopAncestor().getTopAncestor() != paraB.getTopAncestor().getTopAncestor()) {
			throw new IllegalStateException(StringUtils2.format("Mail merge region '{0}' is badly formed. TableStart and TableEnd should be in the same section, same table row or same table cell.", this.regionName));
		}
		this.rangeEndNode = this.rangeStartNode = paraA.getOwnerSection().getSection();
	}

	/**
	 * Builds the run for a field with the action chosen in createRun: 0 normal, 1 region marker, 2
	 * passed through. With flag 16, fields outside the listed types get fixup styles unless
	 * NameLookup2 reports kind 0 or excludes the type.
	 */
	public final RunNode createResult(FieldInstruction2 fieldInst, int action) throws Exception {
		boolean hasFixupStyles = false;
		boolean isEmpty = false;
		if ((this.settings.flags & 16) != 0) {
			switch (fieldInst.getFieldType()) {
				case 23:
				case 34:
				case 36:
				case 56:
				case 63:
				case 65:
				case 68:
				case 72:
				case 88:
				case 31:
				case 32:
				case 6301:
				case 6302:
					break;
				default:
					hasFixupStyles = true;
					break;
			}
			if (hasFixupStyles) {
				if (NameLookup2.kindOf(fieldInst.getFieldType()) == 0) {
					hasFixupStyles = false;
				} else if (NameLookup2.isExcludedType(fieldInst.getFieldType())) {
					hasFixupStyles = false;
				}
			}
		}
		if (action != 2) {
			if (this.settings == null) {
				throw new NullPointerException();
			}
		}
		return new RunNode(fieldInst, action, isEmpty, hasFixupStyles);
	}

	/**
	 * Resolves a dotted field name against the region data. Each prefix is cached per record.
	 * Leading "Parent" segments step outward through fieldScopes, and any other segment descends
	 * via withOption. For example, "Parent.Parent.Name" uses fieldScopes[1] with lookupName
	 * "Name", while "Customer.Name" descends into Customer and looks up "Name". The final lookup
	 * uses the last resolver reached and the remaining name.
	 */
	public final Object resolveField(ImageField image) throws Exception {
		TextResolver current = this.fieldTarget;
		this.lastField = current;
		String fullName = image.fieldValue;
		if (this.settings == null) {
			throw new NullPointerException();
		}
		if (fullName == null) {
			return null;
		}
		int segmentStart = -1;
		boolean isSuccess = false;
		boolean allOtherPnd = true;
		int pndIndex = 0;// index to fieldScopes
		while (true) {
			this.lastField = current;
			// lookupName is computed before the break checks, so after a failed prefix it still
			// holds the unresolved tail; for example, "X.Name" with no X looks up "X.Name" on the
			// region's own data.
			this.lookupName = (segmentStart == -1) ? fullName : fullName.substring(segmentStart + 1);
			if (isSuccess) {
				break;
			}
			int segmentEnd = fullName.indexOf('.', segmentStart + 1);
			if (segmentEnd == -1) {
				break;
			}
			String fullOuterName = fullName.substring(0, (segmentEnd + 0));
			FieldLookupResult refer = null;
			if (this.lookupCache != null && this.lookupCache.containsKey(fullOuterName)) {
				refer = this.lookupCache.get(fullOuterName);
				if (refer != null) {
					// Cached "Parent" hits still advance pndIndex so later "Parent" segments map
					// to the right scope.
					if (refer.isParentRef) {
						++pndIndex;
					} else {
						allOtherPnd = false;
					}
				}
			} else {
				String segment = (segmentStart == -1) ? fullOuterName : fullOuterName.substring(segmentStart + 1);
				// "Parent" is special only while every earlier segment was "Parent"; in
				// "Customer.Parent.Name" it is an ordinary child name.
				if (allOtherPnd && StringUtil.isEqual(segment, ("Parent"))) {
					// More "Parent" steps than available scopes leave refer null, which ends the
					// descent.
					if (pndIndex < this.fieldScopes.length) {
						TextResolver referPnd = this.fieldScopes[pndIndex];
						refer = new FieldLookupResult(referPnd, false, true);
						++pndIndex;
					}
				} else {
					TextResolver child = current.withOption(segment, true);
					if (child != null) {
						boolean isClosed = !child.isEnabled();
						refer = new FieldLookupResult(child, isClosed, false);
					}
					allOtherPnd = false;
				}
				if (this.lookupCache == null) {
					this.lookupCache = new StringDictionary<>(false);
				}
				this.lookupCache.insert(fullOuterName, refer, false);
			}
			if (refer == null) {
				break;
			}
			current = refer.target;
			isSuccess = refer.opened;
			segmentStart = segmentEnd;
		}

		Ref<Object> value2 = new Ref<>(null);
		// Found only when the descent did not stop at a resolver that was not enabled and the last
		// resolver matches the remaining name; the value is returned either way.
		this.lookupFound = isSuccess || !this.lastField.matches(this.lookupName, value2) ? false : true;
		return value2.value;
	}

	/**
	 * Removes the paragraph holding a marker after resolving the field body. A paragraph without a
	 * parent is left alone. When settings.isEnabled() is false and either depth or
	 * settings.enabled is true, nothing is removed.
	 */
	public final void removeStaleNode(FieldInstruction2 fieldInst, SizedElement mark, boolean depth) throws Exception {
		ParentNode trackingNode = mark.getParentNode();
		if (trackingNode.getParentNode() == null) {
			return;
		}
		//only match Paragraph remove
		Paragraph firstPara = (trackingNode instanceof Paragraph) ? (Paragraph) trackingNode : null;
		if (!this.settings.isEnabled() && (depth || this.settings.enabled)) {
			firstPara = null;
		}

		if (fieldInst == null) {
			throw new NullPointerException();
		}
		DocumentSupport.resolveFieldBody(fieldInst);
		if (firstPara != null) {
			boolean hasNode = firstPara.hasDescendantOfType();
			boolean nestedTableInTracker = hasNode;
			if (!nestedTableInTracker) {
				if (!this.settings.enabled) {
					// In a nested region, the paragraph is kept when it is the parent's first copy
					// with non-blank leading nodes, or its last copy with non-blank trailing
					// nodes.
					if (this.parentRegion != null) {
						if (this.parentRegion.firstCopiedNode != firstPara || !anyNodeMatches(this.parentRegion.leadingNodes)) {
							if (this.parentRegion.firstNode != firstPara || !anyNodeMatches(this.parentRegion.trailingNodes)) {
								nestedTableInTracker = true;
							}
						}
					} else {
						nestedTableInTracker = true;
					}
				} else {
					nestedTableInTracker = true;
				}
			}
			// Remove the marker's paragraph unless it has content or borders the parent region's kept nodes
			if (nestedTableInTracker) {
				firstPara.remove();
			}
		}
	}

	/**
	 * Steps to the next record when the data is still enabled, resetting the prefix cache;
	 * otherwise the region is marked finished.
	 */
	public final void advance() throws Exception {
		if (this.fieldTarget.isEnabled()) {
			++this.mergeIndex;
			if (this.progressTracker != null) {
				this.progressTracker.unsupported();
			}
			if (this.lookupCache != null) {
				this.lookupCache.clear();
			}
		} else {
			this.finished = true;
		}
	}

	/**
	 * Converts a clean field into an ImageField that spans the same start, separator and end. Type
	 * code 6302 sets fieldType 2. For a selected element, the conversion is kept only when
	 * resolveField returns a value and marks it found; a null result makes createRun use the
	 * original field.
	 */
	public final FieldInstruction2 createNestedField(FieldInstruction2 fieldInst) throws Exception {
		this.regionStack.hasNames();
		if (fieldInst.isDirty()) {
			return null;
		}

		//==Convert to ImageField
		StyledElement bt = ImageField.asReadyElement(fieldInst);
		if (bt == null) {
			return null;
		}

		ImageField next = new ImageField(true);
		TextLine startNode = fieldInst.getStart();
		ContentNode state = fieldInst.getSeparator();
		ReversedSymbol settings = fieldInst.getEnd();
		DocRange simpleState = new DocRange(startNode, state, settings);
		next.state = simpleState;
		next.buildInstructions();
		next.fieldValue = bt.readText();

		FieldCode fix = next.getCodeEvaluator();
		int typeCode = NameLookup2.getTypeCode(fix.codeText);
		if (typeCode == 6302) {
			next.fieldType = 2;
		}
		if (bt.isSelected()) {
			return (this.resolveField(next) == null || !this.lookupFound) ? null : (FieldInstruction2) next;
		}
		return next;
	}
}
