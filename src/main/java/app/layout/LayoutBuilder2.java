/*
 * Walks a range of document nodes and yields layout spans one at a time, each linked to a parent
 * span and the frame that encloses it. The cursor is a stack of node positions; advance() reads
 * the node on top and, by its type, builds a span through nodeFactory, enters it, skips it, or
 * opens or closes a frame. enterElement records each span with currentParent, wrapType and
 * parentElement in the shared currentState. pushFrame and popFrame save and restore that triple
 * around nested content such as comments, notes and shapes. Runs can expand into several spans,
 * which are queued in childNodes and handed out before the cursor moves on.
 */
package app.layout;

import java.util.ArrayList;
import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.FontLoader;
import app.codec2.FieldOps2;
import app.codec2.ReverseStack;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

/**
 * Each successful advance() leaves the new span in currentElement and its links in currentState,
 * so callers must read them before calling advance() again.
 */
public final class LayoutBuilder2 {
	/**
	 * Container span of the current frame; pushFrame replaces it with the span that opens the
	 * frame, and popFrame restores the earlier value.
	 */
	public Span parentElement;
	/**
	 * Holds one entry per open structured tag. A tag that gets no start mark pushes null, so the
	 * pop at its end still pairs with the right start.
	 */
	public ReverseStack<SdtSpan> structStack = new ReverseStack<>();
	/**
	 * Opening field spans waiting for their end node; case 24 pops them, together with an
	 * intermediate entry when there is one.
	 */
	public ReverseStack<EnclosingField> sectionStack = new ReverseStack<>();
	/**
	 * Per story type slots (see StoryFrames.index) that hold the span new story content attaches
	 * to; pushFrame fills them lazily and paragraph ends in cells or notes overwrite them.
	 */
	public StoryFrames sectionMap;
	/**
	 * Parent given to the next entered span. Normally it is the span entered just before, but
	 * frames, cell starts and pendingNode override it.
	 */
	public Span currentParent;
	public Span currentElement;
	public ReverseStack<SpanRange> stateStack = new ReverseStack<>();
	/**
	 * A single object reused by every enterElement call; it is overwritten in place, not replaced.
	 */
	public SpanRange currentState = new SpanRange(null, 1, null);
	/**
	 * Whether the last paragraph position the cursor passed was a paragraph start (true) or end
	 * (false); it controls whether a type 31 node is deferred.
	 */
	public boolean atBoundary;
	/**
	 * Type 31 node met after a paragraph end; advanceCursor pushes it back onto the cursor when
	 * the next paragraph start is reached.
	 */
	public Node2 pendingFloat;
	public Document document;
	/**
	 * Revision run index; only the first constructor sets it, and while it is null every revision
	 * branch is skipped.
	 */
	public ParagraphRunMapper revisions;
	/**
	 * False once the cursor has no node left; advance() then returns false.
	 */
	public boolean hasPending;
	public RenderOptions options;
	/**
	 * Kind of the current frame: 1 is the default, 2 to 4 select a story cell in sectionMap, and
	 * other values come from cell levels, note classes or shape frames.
	 */
	public int wrapType;
	public StateStack3 cursor;
	/**
	 * Supplies field text for runs when options are disabled; paragraphs swap it for their own and
	 * restore it from wrapperStack at their end.
	 */
	public TextIterator fieldTracker;
	/**
	 * Spans produced from one run or comment label, handed out one per advance() call by
	 * nextChild; null means nothing is queued.
	 */
	public ArrayList<Span> childNodes;
	public int childIndex;
	/**
	 * Set by pushFrame for frame types other than 1, so that the next advance() keeps the parent
	 * pushFrame chose instead of the previous span.
	 */
	public boolean resumeFlag;
	/**
	 * True while the walk is inside the frame opened or closed by type 2 nodes; types 3 and 4 then
	 * behave differently at their start.
	 */
	public boolean inFloatingFrame;
	/**
	 * Start marks by name. Case 9 adds a name only if it is absent, so the first mark wins, and
	 * case 10 links each end to it.
	 */
	public StringDictionary<Span> namedNodes;
	public LayoutBuilder nodeFactory;
	public ReverseStack<TextIterator> wrapperStack = new ReverseStack<>();
	/**
	 * Number of comment spans entered since reset(); it becomes each comment's depth.
	 */
	public int commentCounter;
	/**
	 * Level of the last non-revision comment that set a label; -1 means none yet.
	 */
	public int lastCommentKey = -1;
	/**
	 * Running number of non-revision comments. Unlike commentCounter, it skips revision balloons.
	 */
	public int commentSeq;
	/**
	 * Sequence number shared by consecutive comments that have the same level; it is printed as
	 * the R suffix.
	 */
	public int commentLabel;
	/**
	 * Saved visible and locked flags of nodeFactory's context, pushed at a paragraph start and
	 * popped at its end in reverse order.
	 */
	public ReverseStack<Boolean> flagStack = new ReverseStack<>();
	/**
	 * Most recent span that closed a frame block or the last table row of a section; a type 4
	 * start inside a floating frame uses it as the container.
	 */
	public Span lastBlock;
	/**
	 * Parent kept for the span after a block-closing paragraph mark. Bookmark starts and ends
	 * attach to it, and ends of shapes, comments and notes clear it.
	 */
	public Span pendingNode;

	/**
	 * Sets up a full walk over one node. The cursor covers exactly that node, and reset()
	 * positions it on the first node before any advance() call.
	 */
	public LayoutBuilder2(ParentNode node, RenderOptions options, PropertyMaps propertyMaps, StringDictionary<Span> namedNodes) {
		node.requireMainDocument();
		Document doc = document = node.requireMainDocument();
		this.options = options;
		this.namedNodes = namedNodes;
		nodeFactory = new LayoutBuilder(doc, options, propertyMaps);
		sectionMap = new StoryFrames(null);
		ThemePalette transform = this.options.transform;
		// Revision mapping is built only when the palette has a nonzero colour index and the page
		// formatter holds at least one entry.
		if (transform.colorIndex != 0 && document.getPageFormatter().getCount() != 0) {
			revisions = new ParagraphRunMapper(document, transform);
		}
		cursor = new StateStack3(new ElementRange(node, true, node, true));
		// Must run after cursor is assigned, since it pops the cursor's stack and moves to the
		// first node.
		reset();
	}

	/**
	 * Returns the layer of the first span, starting with this one and then its later siblings in
	 * order, that has a layout state; returns null when none has. seekOrThrow fails if the span is
	 * not among its parent's children.
	 */
	public static Story findLayoutProps(Span span) {
		if (span.getLayoutState() != null) {
			return span.getLayoutState().getLayer();
		}

		LinkedCursor iter = new LinkedCursor(span.getParent().getChildren());
		iter.seekOrThrow(span);

		while (iter.moveNext()) {
			Span e = (Span) iter.getOrThrow();
			if (e.hasLayoutState()) {
				return e.getLayoutState().getLayer();
			}
		}

		return null;
	}

	/**
	 * Sets up a walk over a partial range that resumes next to an existing span. The previous
	 * sibling becomes currentElement so the first new span links to it, and the parent block's
	 * wrap height decides which container holds the content.
	 */
	public LayoutBuilder2(ElementRange markup, Span node) throws Exception {
		document = markup.start.node.requireMainDocument();
		options = node.getOptions();
		namedNodes = node.getDocument().getLineCache();
		nodeFactory = new LayoutBuilder(document, options, node.getDocument().getLayoutBuffer());
		sectionMap = new StoryFrames(node);
		this.cursor = new StateStack3(markup);

		// The field text tracker exists only when options are disabled, matching the text source
		// chosen for runs in advance().
		if (!options.isEnabled()) {
			this.fieldTracker = new TextIterator(new RunListBuilder(markup, options));
		}

		reset();

		LinkedCursor iter = new LinkedCursor(node.getParent().getChildren());
		iter.seekOrThrow(node);

		currentElement = iter.movePrevious() ? (Span) iter.getOrThrow() : null;
		inFloatingFrame = node.getParent() instanceof LayoutSubdocument;
		wrapType = node.getParentBlock().getWrapHeight();

		// Wrap type 1 has no container; 2 and 3 take the section of the nearest story found by
		// findLayoutProps, 4 the chart root, 5 the cursor's node, and any other value the trailing
		// mark of the subdocument table's last node.
		switch (wrapType) {
			case 1:
				parentElement = null;
				break;
			case 2:
			case 3:
				parentElement = ((StoryNavigator) findLayoutProps(node)).getSection();
				break;
			case 4:
				parentElement = ((ChartDocumentPart) findLayoutProps(node)).getChartRoot();
				break;
			case 5:
				parentElement = ((LeafCursor) node.getParent()).node;
				break;
			default:
				Span er1 = ((ContainerNode) ((LayoutSubdocument) node.getParent()).getTable().lastNode.getLast()).findTrailingMark();
				parentElement = er1;

				if (er1 instanceof BreakRun) {
					er1.getTypeCode();
				}
		}

		// Compact mode stays on for the rest of the walk when the node has a matching span of kind
		// 13; a closing field of kind 13 turns it off again.
		nodeFactory.context.context.compactMode = null != node.findMatchingSpan(false, 13);
	}

	/**
	 * True only for a summary entry whose inline box has style index 1; an entry with no inline
	 * box is never an insertion.
	 */
	public static boolean isInsertion(NodeSelection2 er) {
		return null != er.asInlineBox() && er.asInlineBox().styleIndex == 1;
	}

	/**
	 * A box whose parent is not itself a box, i.e. a direct child of an outermost type 33 group.
	 */
	public static boolean isTopLevelBox(Node2 n) {
		return isBoxNode(n) && !isBoxNode(n.getParentNode());
	}

	/**
	 * True when the node has a parent of type 33; a null node or a node without a parent gives
	 * false.
	 */
	public static boolean isBoxNode(Node2 node) {
		return (null != node) && (null != node.getParentNode()) && node.getParentNode().getNodeType() == 33;
	}

	/**
	 * Yields the next span and returns true, or returns false when the walk is over. Queued child
	 * spans go first. Otherwise the loop dispatches on the current node type: branches that end
	 * with break have moved past a node and loop again, and branches that end with continue after
	 * setting done have entered a span or ended the walk.
	 */
	public final boolean advance() throws Exception {
		// After a pushFrame the chosen parent survives one call; in every other case the span
		// entered last becomes the parent of the next one.
		if (resumeFlag) {
			resumeFlag = false;
		} else {
			currentParent = currentElement;
		}

		if (nextChild()) {
			return true;
		}

		boolean done = false;
		boolean result = true;

		// result stays true except when a type 1 node reaches its end, which ends the walk with
		// false even though done is set.
		while (!done) {
			if (!hasPending) {
				return false;
			}

			switch (cursor.currentNode().node.getNodeType()) {
				// Type 1 nodes end the walk at their end; at their start the cursor just steps in.
				case 1: {
					cursor.currentNode().node.getNodeType();
					if (!cursor.currentNode().isAtEnd()) {
						moveNext();
						done = false;
					} else {
						done = true;
					}

					result = !done;
					continue;
				}
				// At the end of a type 2 node the floating frame toggles: it closes if open;
				// otherwise a type 1 frame opens, and the cursor offset is reset to zero before
				// moving on.
				case 2: {
					cursor.currentNode().node.getNodeType();
					if (cursor.currentNode().isAtEnd()) {
						if (inFloatingFrame) {
							popFrame();
							inFloatingFrame = false;
						} else {
							pushFrame(1);
							inFloatingFrame = true;
							cursor.currentNode().offset = 0;
						}

						pendingNode = null;
					}

					moveNext();
					break;
				}
				// At a type 3 start inside a floating frame the whole node is skipped; outside
				// one, the frame resets to type 1 with no container.
				case 3: {
					cursor.currentNode().node.getNodeType();
					if (cursor.currentNode().isAtStart()) {
						if (inFloatingFrame) {
							cursor.currentNode().moveToEnd();
						} else {
							wrapType = 1;
							parentElement = null;
						}
					} else {
						pendingNode = null;
					}

					moveNext();
					break;
				}
				// A type 4 start inside a floating frame switches to a frame whose type is the
				// cell level and whose container is lastBlock; outside a floating frame the node
				// is skipped. Its end restores frame type 1.
				case 4: {
					cursor.currentNode().node.getNodeType();
					int value = ((AlignedCell) cursor.currentNode().node).level;
					if (cursor.currentNode().isAtStart()) {
						if (inFloatingFrame) {
							currentParent = null;
							wrapType = value;
							parentElement = lastBlock;
						} else {
							cursor.currentNode().moveToEnd();
						}
					} else {
						cursor.currentNode().isAtEnd();
						currentParent = null;
						wrapType = 1;
						parentElement = null;
						pendingNode = null;
					}

					moveNext();
					break;
				}
				case 5: {
					cursor.currentNode().node.getNodeType();
					moveNext();
					break;
				}
				// Type 6 nodes make a span only at their end; at their start the cursor just steps
				// in.
				case 6: {
					cursor.currentNode().node.getNodeType();
					if (cursor.currentNode().isAtStart()) {
						moveNext();
						break;
					}

					BreakRun el = nodeFactory.buildTableSpan(cursor.currentNode().node);
					tableWarnings:
					{
						// Both warnings apply only to spans with this type code. The column width
						// warning is dropped when the layout has bold disabled and at least one
						// column width; a null or empty widths array still warns.
						if (el.getTypeCode() == 21595) {
							TableElement tElem = (TableElement) cursor.currentNode().node.findAncestor(5);
							if (tElem.getFirstRow().properties.getLineSpacing() != 0 && document.settings != null) {
								document.settings.visit(app.doc.layout.codec.ArrayUtil.createNodeException("Cell spacing is not supported. The table will be rendered without cell spacing.", tElem));
							}

							RenderSettings layout = (RenderSettings) el.footerRef;
							if (!layout.boldEnabled) {
								int[] widths = layout.columnWidths;
								if ((widths == null ? 0 : widths.length) > 0) {
									break tableWarnings;
								}
							}

							if (document.settings != null) {
								document.settings.visit(app.doc.layout.codec.ArrayUtil.createNodeException("Table column widths may need to be calculated. Rendered column widths could differ.", tElem));
							}
						}
					}

					// A table's last row that ends a section body is the section's last block: its mark keeps the
					// section's headers and footers (the story registry the end mark after it takes, FormulaLayout)
					ParentNode table = cursor.currentNode().node.getParentNode();
					if (el.getTypeCode() == 21595 && table.getParentNode() != null && table.getParentNode().getNodeType() == 3 && table == table.getParentNode().lastContainerChild() && cursor.currentNode().node.getNextSibling() == null) {
						el.frame = new StoryTypeRegistry();
						lastBlock = el;
					}

					enterElement(el);
					hasPending = advanceCursor(false);
					done = true;
					continue;
				}
				case 7: {
					cursor.currentNode().node.getNodeType();
					moveNext();
					break;
				}
				case 8: {
					cursor.currentNode().node.getNodeType();
					// Type 8 nodes are paragraphs. At the start they save context, work out
					// visibility, bidi and field text, and may emit a list block span; at the end
					// they emit the paragraph mark span.
					Paragraph para = (Paragraph) cursor.currentNode().node;
					if (cursor.currentNode().isAtStart()) {
						if (!options.isEnabled()) {
							// Pushed here and popped in the end branch, so each paragraph start
							// must be matched by its end for the tracker and flags to line up.
							wrapperStack.push(fieldTracker);
						}

						flagStack.push(nodeFactory.context.visible);
						flagStack.push(nodeFactory.context.locked);
						PendingState tsc = nodeFactory.context;
						TableStyleConverter styles = tsc.context;
						boolean visible;
						visibility:
						{
							// The paragraph is visible when its top drawing shape, its frame, or
							// its owning section's cell format resolves to one of the accepted
							// modes; a paragraph with none of these is not visible.
							if (para.getTopAncestor() instanceof DrawingShape) {
								int mode = styles.resolveShape(para.getTopAncestor()).mode;
								if (mode == 4 || mode == 1) {
									visible = true;
									break visibility;
								}
							}

							// A framed paragraph: ParaProps.hasBorders tests the framePr keys (1290-1330, 1430).
							if (para.computeParaProps(5).hasBorders()) {
								int mode = styles.resolveFrame(para).mode;
								if (mode == 4 || mode == 5) {
									visible = true;
									break visibility;
								}
							}

							// The table cell the paragraph stands in, with its text direction (3050).
							if (para.getOwnerSection() != null) {
								int mode = styles.resolveOutline(para.getOwnerSection().getCellFormat()).mode;
								visible = mode == 4 || mode == 1;
							} else {
								visible = false;
							}
						}

						tsc.visible = visible;
						// locked holds whether the paragraph's built properties are bidirectional.
						tsc.locked = TableStyleConverter.buildProperties(para, tsc.context.settings).isBidi();
						if (para.getFrameMetrics().getAlignment() == 4) {
							if (document.settings != null) {
								document.settings.visit(app.doc.layout.codec.ArrayUtil.createNodeException("Distributed paragraph alignment is not supported. Justified will be used instead. The paragraph text could be aligned differently.", para));
							}
						}

						// Paragraphs with a section read field text from their own drawing info
						// until the end branch restores the saved tracker.
						if (null != para.getSection()) {
							ColumnStyleList fmt = para.getDrawingInfo();
							if (!options.isEnabled()) {
								fieldTracker = new TextIterator(new RunListBuilder(fmt, options));
							}
						}

						Paragraph paragraph = (Paragraph) cursor.currentNode().node;
						boolean spanEntered;
						paragraphSpan:
						{
							// A start span is considered only when forced, when the paragraph is
							// neither a hidden non-owner nor a framed paragraph off the default
							// section props, or when its break class is 0.
							if (options.forceLayout
									|| !(!paragraph.isSectionOwner() && paragraph.getLayoutHelper().isHidden() || paragraph.isInFrameBlock() && !paragraph.usesDefaultSectionProps())
									|| BreakHelper.breakClass(paragraph) == 0) {
								Node2 spanNode = paragraph.getFirstChild();

								// Skippable leading children are passed over. If nothing else is
								// left and the paragraph is framed off the default section props,
								// no start span is made.
								while (true) {
									boolean onlyFrame;
									if (spanNode != null) {
										if (NodeUtil.isSkippable(spanNode)) {
											spanNode = spanNode.getNextSibling();
											continue;
										}

										onlyFrame = false;
									} else {
										onlyFrame = paragraph.isInFrameBlock() && !paragraph.usesDefaultSectionProps();
									}

									if (onlyFrame) {
										break;
									}

									// Looks past hidden revision content for the paragraph that carries the list format.
									Paragraph varNode;
									findListPara:
									{
										// A paragraph whose mark merges it into the next one takes
										// its list format from the first later paragraph that does
										// not merge. Hidden or revised type 6 elements and merged
										// paragraphs are skipped whole on the way, and any other
										// type 6 element ends the search with the paragraph
										// itself.
										if (isWrapInline(paragraph)) {
											Document doctemp = paragraph.requireMainDocument();
											NodeCursor2 iter = new NodeCursor2(paragraph);

											while (iter.moveTo(doctemp, true, true, false, false, false)) {
												int type = iter.node.getNodeType();
												if (type != 4 && type != 29) {
													if (type == 6) {
														DocumentElement ddel = (DocumentElement) iter.node;
														boolean showHidden = !options.transform.inverted;
														if (!(showHidden && ddel.properties.isHidden() || !showHidden && !ddel.properties.isHidden() && (ddel.properties.getInsertRevision() != null || ddel.properties.getDeleteRevision() != null))) {
															break;
														}

														iter.moveToEnd();
														continue;
													}

													if (type != 7) {
														if (type == 8) {
															if (!isWrapInline((Paragraph) iter.node)) {
																varNode = (Paragraph) iter.node;
																break findListPara;
															}

															iter.moveToEnd();
															continue;
														}

														// Types 7, 17 to 20, 33 and 34 are passed over whole
														// when met at their start; reaching one of them (or
														// types 4 or 29) at its end stops the search without
														// a match.
														if (type != 33 && type != 34) {
															switch (type) {
																case 17:
																case 18:
																case 19:
																case 20:
																	break;
																default:
																	continue;
															}
														}
													}
												}

												if (iter.isAtEnd()) {
													break;
												}

												iter.moveToEnd();
											}
										}

										varNode = paragraph;
									}

									// The block span is emitted when the paragraph or the
									// paragraph found above carries a direct or style list id.
									boolean listblockcheck = paragraph.hasDirectListId() || paragraph.hasStyleListId() || ((paragraph != varNode) && (varNode.hasDirectListId() || varNode.hasStyleListId()));
									if (!listblockcheck) {
										break;
									}

									TextStyle3 lastStyle = nodeFactory.context.context.buildTextStyle(paragraph);
									Span localCurrentElement = new TextBlock2(paragraph);
									localCurrentElement.setStyle(TextStyle3.intern(lastStyle));
									// The level comes from NodeUtil.computeLevel, so list levels
									// are fixed at the paragraph start.
									localCurrentElement.setLevelValue(NodeUtil.computeLevel(paragraph));
									enterElement(localCurrentElement);
									hasPending = advanceCursor(false);
									spanEntered = true;
									break paragraphSpan;
								}
							}

							spanEntered = false;
						}

						if (spanEntered) {
							done = true;
							continue;
						}

						// A paragraph without a list block span yields nothing at its start; its
						// spans come from its children and its end mark.
						moveNext();
						break;
					}

					// Undoes the start branch: the tracker and both flags are restored, locked
					// before visible, the reverse of the push order.
					if (flagStack.size() > 0) {
						flagStack.size();
						if (!options.isEnabled()) {
							fieldTracker = wrapperStack.pop();
						}

						nodeFactory.context.locked = flagStack.pop().booleanValue();
						nodeFactory.context.visible = flagStack.pop().booleanValue();
					}

					cursor.currentNode().isAtEnd();
					BreakRun p = nodeFactory.buildTableSpan(para);
					ParagraphRunMapper revs = this.revisions;
					// With revisions in a type 4 frame, a paragraph that has an earlier non-empty
					// sibling is hidden; the first one is hidden only when its comment's revision
					// entry has no frame and its last visible node is a paragraph.
					if (revs != null && this.wrapType == 4) {
						if (para.getPreviousSkippingEmpty() != null) {
							p.hidden = true;
						} else {
							Comment refer = (Comment) para.findAncestor(19);
							NodeSelection2 employer = FieldOps2.getValue(revs.runByNode, refer);
							if (null != employer && null == employer.getFrame()) {
								ArrayList<Node2> temp = employer.getVisibleNodes();
								p.hidden = temp.size() > 0 && ((Node2) Calculations.getFromSizeMinus(temp, 1)).getNodeType() == 8;
							} else {
								p.hidden = false;
							}
						}
					}

					if (para.isInFrameBlock()) {
						lastBlock = p;
					}

					// Marks ending cells or notes become the story cell for frame types 2 to 4, so
					// later story content attaches after them, and they are linked both ways with
					// the frame container.
					if (para.isTableCell() || para.isInNote()) {
						int type = wrapType;
						if (type == 2 || type == 3 || type == 4) {
							StoryFrames frames = sectionMap;
							int index = StoryFrames.index(wrapType);
							frames.cells[index] = p;
						}

						p.setStartSpan(parentElement);
						Span parent = parentElement;
						parent.ensureLinks();
						parent.links.fontColor = p;
					}

					enterElement(p);
					hasPending = advanceCursor(false);
					done = true;
					continue;
				}
				case 9: {
					cursor.currentNode().node.getNodeType();
					// Type 9 builds a named start mark; a bookmark after a block-closing paragraph
					// mark takes pendingNode as its parent.
					ObjectNode symb = (ObjectNode) nodeFactory.buildSpan(cursor.currentNode().node);
					if (!namedNodes.containsKey(symb.getName())) {
						namedNodes.insert(symb.getName(), symb, true);
					}

					if (null != pendingNode) {
						currentParent = pendingNode;
					}

					enterElement(symb);
					hasPending = advanceCursor(false);
					done = true;
					continue;
				}
				case 10: {
					cursor.currentNode().node.getNodeType();
					// Type 10 looks up the start mark by name; if none exists the end is skipped
					// without a span. Otherwise the end span points back to the start and the
					// start is notified.
					NamedField field = (NamedField) cursor.currentNode().node;
					Span ref = namedNodes.get(field.name);
					if (ref == null) {
						moveNext();
						break;
					}

					ObjectNode bookmarkEnd = (ObjectNode) nodeFactory.buildSpan(field);
					bookmarkEnd.nextSibling2 = (ObjectNode) ref;
					ref.onAttached(bookmarkEnd);
					if (null != pendingNode) {
						currentParent = pendingNode;
					}

					enterElement(bookmarkEnd);
					hasPending = advanceCursor(false);
					done = true;
					continue;
				}
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16: {
					moveNext();
					break;
				}
				case 17:
				case 18: {
					if (18 != cursor.currentNode().node.getNodeType()) {
						cursor.currentNode().node.getNodeType();
					}

					// A hidden kind-0 shape (958, docPr hidden; the props' isHidden reads 120, the aspect ratio lock) is
					// skipped with all its content.
					if (18 == cursor.currentNode().node.getNodeType() && ((ShapeNode) cursor.currentNode().node).kind == 0) {
						cursor.currentNode().node.getNodeType();
						if (((DrawingShape) cursor.currentNode().node).getProps().isProtected()) {
							cursor.currentNode().moveToEnd();
							if (cursor.currentNode().isAtEnd()) {
								pendingNode = null;
							}

							moveNext();
							break;
						}
					}

					// Only nodes with significant children open a frame (type 5), and only those
					// close one at their end, so pushes and pops stay balanced.
					boolean processChildren = cursor.currentNode().node instanceof ParentNode
							&& ((ParentNode) cursor.currentNode().node).hasSignificantChildren();
					if (cursor.currentNode().isAtEnd()) {
						if (processChildren) {
							popFrame();
						}

						pendingNode = null;
						moveNext();
						break;
					}

					// A childless node is entered as a single span; one with children is entered
					// through enterWith so its content is laid out inside the frame.
					Span span = (SpannedNode) nodeFactory.buildSpan(cursor.currentNode().node);
					warnWrapping(span.getFontInfo().getProperties());
					if (processChildren) {
						enterWith(span, 5);
						done = true;
						continue;
					}

					enterElement(span);
					hasPending = advanceCursor(false);
					done = true;
					continue;
				}
				case 19: {
					if (cursor.currentNode().isAtStart()) {
						// A comment start builds the balloon span plus a label paragraph. A
						// comment whose font info is empty is skipped whole, so it never opens a
						// frame and its end branch never runs.
						SpanComment comment = (SpanComment) nodeFactory.buildSpan(cursor.currentNode().node);
						if (comment.getFontInfo().isEmpty()) {
							cursor.currentNode().moveToEnd();
							moveNext();
							break;
						}

						ParagraphRunMapper revs = this.revisions;
						if (revs != null) {
							Comment annotation = (Comment) cursor.currentNode().node;
							NodeSelection2 user = FieldOps2.getValue(revs.runByNode, annotation);
							// A comment with a revision entry becomes a revision balloon
							// (deepCloneable). It is flagged for first nodes of type 1 or 2, and
							// for type 8 when the entry does not match the allowed type.
							if (null != user) {
								comment.deepCloneable = true;
								if (null != user.getFrame()) {
									switch (user.getFirstNode().getNodeType()) {
										case 1:
										case 2:
											comment.flagged = true;
											break;
										case 8:
											comment.flagged = !user.matchesAllowedType();
									}
								}
							}
						}

						Comment refer = (Comment) cursor.currentNode().node;
						comment.depth = ++commentCounter;
						String label = "";
						String[] args;
						if (comment.deepCloneable) {
							NodeSelection2 emp = FieldOps2.getValue(this.revisions.runByNode, refer);
							String text;
							boolean needsSeparator;
							// A section revision must have depth 1 or an exception is thrown; the
							// text comes from the label table with a fixed fallback.
							if (null != emp.asSection()) {
								if (emp.asSection().depth != 1) {
									throw new UnsupportedOperationException("Insertion revision is not supported.");
								}

								text = FieldOps2.getValue(ChartDataBase.insertLabel, FontLoader.getDefaultName());
								if (null == text) {
									text = "Deleted";
								}

								needsSeparator = true;
							} else if (null != emp.asInlineBox()) {
								StringUtil.checkNotNull(emp.name);
								int moveCount = 0;
								boolean movedBefore = false;

								// moveCount counts insertion entries up to the first insertion
								// that shares this entry's name. A same-named non-insertion seen
								// before it makes the label "Moved down". Example: entries A
								// insertion, B non-insertion, B insertion with this entry a B
								// non-insertion gives moveCount 2 and "Moved down [2]".
								for (NodeSelection2 other : document.getPageFormatter().getSummary()) {
									if (isInsertion(other)) {
										++moveCount;
									}

									if (!StringUtils2.equalsNullSafe(other.name, emp.name)) {
										continue;
									}

									if (!isInsertion(other)) {
										movedBefore = true;
										continue;
									}

									if (isInsertion(emp)) {
										label = FieldOps2.getValue(ChartDataBase.movedInsertLabel, FontLoader.getDefaultName());
										if (null == label) {
											label = "Moved (insertion) [{0}]";
										}
									} else if (movedBefore) {
										label = FieldOps2.getValue(ChartDataBase.movedDownLabel, FontLoader.getDefaultName());
										if (null == label) {
											label = "Moved down [{0}]";
										}
									} else {
										label = FieldOps2.getValue(ChartDataBase.movedUpLabel, FontLoader.getDefaultName());
										if (null == label) {
											label = "Moved up [{0}]";
										}
									}
									break;
								}

								StringUtil.checkNotNull(label);
								text = StringUtils2.format(label, moveCount);
								// Insertion move labels stand alone; every other revision label
								// gets ":" and a space as separate parts.
								needsSeparator = emp.asInlineBox().styleIndex != 1;
							} else {
								emp.getFrame();
								text = FieldOps2.getValue(ChartDataBase.formattedLabel, FontLoader.getDefaultName());
								if (null == text) {
									text = "Formatted";
								}

								needsSeparator = true;
							}

							if (needsSeparator) {
								args = new String[]{text, ":", " "};
							} else {
								args = new String[]{text};
							}
						} else {
							// Consecutive comments at the same level share the sequence number of
							// the first. Example: levels 5, 5, 7 give sequence numbers 1, 2, 3 and
							// labels R1, R1, R3, so a comment whose span table name is X reads
							// "Commented [X2R1]" for the second one.
							++commentSeq;
							int commentLevel = ((Comment) cursor.currentNode().node).level;
							if (commentLevel != -1) {
								if (lastCommentKey != commentLevel) {
									lastCommentKey = commentLevel;
									commentLabel = commentSeq;
								}

								label = StringUtils2.format("R{0}", commentLabel);
							}

							args = new String[]{StringUtils2.format("{0} [{1}{2}{3}]",
									(String) FieldOps2.getOrDefault(ChartDataBase.commentLabelKey, FontLoader.getDefaultName(), "Commented"),
									comment.spanTable.name, commentSeq, label), ":", " "};
						}

						Document2 ownerDocument = cursor.currentNode().node.getDocument();
						Paragraph labelParagraph = new Paragraph(ownerDocument);
						// Style 153 of the owner document, when present, supplies the paragraph
						// format and the font sizes of every label part.
						Style labelStyle = ownerDocument.eventDispatcher.findStyle(153, false);
						if (null != labelStyle) {
							labelParagraph.getFrameMetrics().applyStyle(labelStyle);
						}

						// The label parts replace any queued children; their spans are handed out
						// by nextChild after the comment frame opens.
						childNodes = new ArrayList<>();
						childIndex = 0;
						int len = args.length;

						for (int i = 0; i < len; ++i) {
							String part = args[i];
							Run3 t = new TextSpan2(cursor.currentNode().node.getDocument(), part);
							t.getCursor().setFlag(60, true);
							if (null != labelStyle) {
								t.getCursor().setFontSize(labelStyle.getNumbering().getFontSize());
								t.getCursor().setComplexFontSize(labelStyle.getNumbering().getScaling());
							}

							labelParagraph.insertChild(t, labelParagraph.lastChild, true);
							ByteUtil.addAll(childNodes, nodeFactory.generateSpans(t, part, false));
						}

						// Flag 2 is set on every label span.
						for (Span span : childNodes) {
							span.setFlag((short) 2, true);
						}

						// Type 4 frame: the comment's content attaches to the story cell for that
						// type, and resumeFlag keeps that parent for the label spans.
						enterWith(comment, 4);
						done = true;
						continue;
					}

					Node2 props = cursor.currentNode().node;
					// The partial support warning is reported at each comment end, just before the
					// comment frame is closed.
					if (document.settings != null) {
						document.settings.visit(app.doc.layout.codec.ArrayUtil.createNodeException("Comments are partially supported. Appearance and position could be different.", props));
					}

					popFrame();
					if (cursor.currentNode().isAtEnd()) {
						pendingNode = null;
					}

					moveNext();
					break;
				}
				case 20: {
					if (cursor.currentNode().isAtStart()) {
						// A note opens a frame whose type is its note class, and closes it at its
						// end.
						enterWith(nodeFactory.buildSpan(cursor.currentNode().node), ((BookmarkNote) cursor.currentNode().node).getNoteClass());
						done = true;
						continue;
					}

					popFrame();
					if (cursor.currentNode().isAtEnd()) {
						pendingNode = null;
					}

					moveNext();
					break;
				}
				case 21:
				case 26: {
					if (21 != cursor.currentNode().node.getNodeType()) {
						cursor.currentNode().node.getNodeType();
					}

					// Runs that are direct children of a type 33 group are handled as drawings,
					// not as text.
					if (isBoxNode(cursor.currentNode().node)) {
						done = processDrawing();
						continue;
					}

					String t = null;
					// Enabled options read the node text directly. Otherwise type 21 nodes take
					// the tracker's next text and move it one step, and type 26 nodes pass null.
					if (options.isEnabled()) {
						t = cursor.currentNode().node.getText();
					} else {
						if (fieldTracker != null && cursor.currentNode().node.getNodeType() == 21) {
							t = fieldTracker.nextText();
						}

						if (t != null) {
							TextIterator tracker = fieldTracker;
							tracker.index++;
						}
					}

					// The last argument tells the factory whether the run lies inside an open
					// structured tag.
					setChildren(nodeFactory.generateSpans(
							(Run3) cursor.currentNode().node, t, structStack.size() > 0));
					if (childNodes == null) {
						moveNext();
						break;
					}

					// The cursor moves past the run before its spans are handed out, so later
					// spans from the same run are entered while the cursor stands on the next
					// node; an empty list loops on.
					moveNext();
					childNodes.size();
					done = nextChild();
					continue;
				}
				case 22: {
					cursor.currentNode().node.getNodeType();
					processSectionStart();
					done = true;
					continue;
				}
				case 23: {
					cursor.currentNode().node.getNodeType();
					processSectionStart();
					done = true;
					continue;
				}
				case 24: {
					cursor.currentNode().node.getNodeType();
					// An end field pops its opening. A popped entry whose definition is type 23 is
					// attached as the previous part and the real opening is popped next, so the
					// stack must hold both.
					EnclosingField fieldEnd = (EnclosingField) nodeFactory.buildSpan(cursor.currentNode().node);
					EnclosingField opening = sectionStack.pop();
					if (opening.definition.getNodeType() == 23) {
						fieldEnd.attachPrev(opening);
						opening = sectionStack.pop();
					}

					fieldEnd.attachNext(opening);
					if (opening.getKind() == 13) {
						nodeFactory.context.context.compactMode = false;
					}

					enterElement(fieldEnd);
					hasPending = advanceCursor(false);
					done = true;
					continue;
				}
				case 25: {
					cursor.currentNode().node.getNodeType();
					enterAndAdvance((CheckboxRun) nodeFactory.buildSpan(cursor.currentNode().node));
					done = true;
					continue;
				}
				case 27: {
					cursor.currentNode().node.getNodeType();
					moveNext();
					break;
				}
				case 28: {
					cursor.currentNode().node.getNodeType();
					StructuredDocTag doc = (StructuredDocTag) cursor.currentNode().node;
					// Only tags at markup level 1 get start and end marks; others push null and
					// are passed over.
					if (doc.markupLevel != 1) {
						doc = null;
					} else {
						doc.getTopAncestor().getNodeType();
					}

					if (cursor.currentNode().isAtStart()) {
						if (doc == null) {
							structStack.push(null);
							moveNext();
							break;
						}

						SdtSpan startMark = (SdtSpan) nodeFactory.buildSpan(doc);
						startMark.index7 = 2;
						structStack.push(startMark);
						enterElement(startMark);
						hasPending = advanceCursor(false);
						done = true;
						continue;
					}

					cursor.currentNode().isAtEnd();
					structStack.size();
					SdtSpan startMark = structStack.pop();
					if (startMark == null) {
						moveNext();
						break;
					}

					SdtSpan endMark = (SdtSpan) nodeFactory.buildSpan(doc);
					endMark.index7 = 3;
					// The start and end marks point to each other through their parent fields.
					endMark.parent = startMark;
					startMark.parent = endMark;
					enterElement(endMark);
					hasPending = advanceCursor(false);
					done = true;
					continue;
				}
				case 31:
				case 32: {
					if (cursor.currentNode().node.getNodeType() != 31) {
						cursor.currentNode().node.getNodeType();
					}

					// Types 31 and 32 make a single span at their start and nothing at their end.
					if (cursor.currentNode().isAtStart()) {
						enterAndAdvance((SpanComment) nodeFactory.buildSpan(cursor.currentNode().node));
						done = true;
						continue;
					}

					moveNext();
					break;
				}
				case 33: {
					cursor.currentNode().node.getNodeType();
					done = processDrawing();
					continue;
				}
				case 34: {
					cursor.currentNode().node.getNodeType();
					moveNext();
					break;
				}
				case 35: {
					cursor.currentNode().node.getNodeType();
					if (cursor.currentNode().isAtStart() && cursor.currentNode().node instanceof TextFrameFilter) {
						if (cursor.currentNode().isAtEnd()) {
							pendingNode = null;
						}

						moveNext();
						break;
					}

					moveNext();
					break;
				}
				// Any node type not handled above stops the walk with an exception.
				default:
					throw new IllegalStateException("Unrecognized node type.");
			}

			done = false;
		}

		return result;
	}

	/**
	 * Rewinds to the outermost cursor state, moves to the first node and restarts comment
	 * numbering. Other state such as frames and queued children is left as it is.
	 */
	public final void reset() {
		StateStack3 stack = cursor;
		while (stack.stateStack.size() > 1) {
			stack.stateStack.pop();
		}

		stack.currentState().cursor = null;
		hasPending = advanceCursor(true);
		commentCounter = 0;
		commentSeq = 0;
		commentLabel = 0;
		lastCommentKey = -1;
	}

	/**
	 * Records the span and its links in the shared currentState. A paragraph end that closes a
	 * block (default section props, cell, note, heading, footnote owner or list item) keeps the
	 * current parent in pendingNode for the next span; any other entry clears it.
	 */
	public final void enterElement(Span element) {
		currentElement = element;

		SpanRange state = this.currentState;
		Span par = currentParent;
		int wrapType1 = wrapType;
		Span container = parentElement;
		state.start = par;
		state.offset = wrapType1;
		state.end = container;
		state.owner = null;

		Node2 node = cursor.currentNode().node;
		Paragraph para = node instanceof Paragraph ? (Paragraph) node : null;

		// Block-closing paragraph marks keep the current parent for the next span.
		boolean tempflag = para != null && cursor.currentNode().isAtEnd()
				&& (para.usesDefaultSectionProps() || para.isTableCell() || para.isInNote()
				|| para.isInHeadingBlock() || para.isFootnoteOwner() || para.isListItem());

		pendingNode = tempflag ? currentParent : null;
	}

	/**
	 * Enters the span and steps the cursor without moving past the current node's end.
	 */
	public final boolean enterAndAdvance(Span span) {
		enterElement(span);
		hasPending = advanceCursor(false);
		return true;
	}

	/**
	 * Saves the current frame and opens a new one owned by the span just entered. Types 2 to 4 get
	 * their story cell as parent, resolved on first use and cached in sectionMap; every other type
	 * starts with no parent.
	 */
	public final void pushFrame(int type) throws Exception {
		SpanRange state = new SpanRange(currentElement, wrapType, parentElement);
		stateStack.push(state);
		parentElement = currentElement;
		wrapType = type;
		resumeFlag = (type != 1);

		int storyType = wrapType;
		BreakRun found = null;
		if (storyType != 2 && storyType != 3 && storyType != 4) {
			currentParent = null;
			return;
		}

		StoryFrames frames = sectionMap;
		Span start = parentElement;
		Span anchor = frames.owner;
		if (anchor != null && anchor.getParent() != null) {
			frames.owner.getParent();
		}

		int index = StoryFrames.index(storyType);
		BreakRun cell = frames.cells[index];
		// Resolve the story cell lazily on first use.
		if (cell == StoryFrames.DEFAULT_CELL) {
			start.getStoryType();
			search:
			{
				// A frame owner outside any list falls back to sectionMap's owner. A missing or
				// empty story component leaves the cell null, and an owner of the same story type
				// gives its linked span directly.
				if (start.getParent() == null) {
					NodeBuilder story = frames.owner.getDocument().getLayoutComponent(storyType, false);
					if (story == null || story.getWorkQueue().isEmpty()) {
						break search;
					}

					if (frames.owner.getStoryType() == storyType) {
						found = (BreakRun) frames.owner.getLinkedSpan();
						break search;
					}

					start = frames.owner;
				}

				// Searches backwards from the start span in the section work queue for the nearest
				// span of the same story type and takes its linked span; reaching the front leaves
				// the cell null.
				LinkedCursor iter = new LinkedCursor(frames.owner.getDocument().getSectionLayout().getWorkQueue());
				iter.seekOrThrow(start);
				Span span;
				do {
					if (!iter.movePrevious()) {
						break search;
					}

					span = (Span) iter.getOrThrow();
				} while (span.getStoryType() != storyType);

				Span linked = span.getLinkedSpan();
				linked.getTypeCode();
				found = (BreakRun) linked;
			}

			// The result is stored even when null, so later frames of this type take the stored
			// value.
			frames.cells[index] = found;
			cell = found;
		}

		currentParent = cell;
	}

	public final boolean isWrapInline(Paragraph para) {
		boolean showHidden = !options.transform.inverted;

		// The inverted transform flips the test. Normally a hidden mark counts. Inverted, a
		// visible mark with revision markers counts.
		// The mark is hidden in the shown view when it is a deleted revision (textProps holds the
		// paragraph mark's run properties); the paragraph then runs on into the next one.
		boolean hiddenMark = para.textProps.isDeleteRevision();
		return (showHidden && hiddenMark) || (!showHidden && !hiddenMark && para.hasRevisionMarkers());
	}

	/**
	 * Enters the span, opens a frame of the given type owned by it, and steps into its content.
	 */
	public final boolean enterWith(Span span, int ordinal) throws Exception {
		enterElement(span);
		pushFrame(ordinal);
		hasPending = advanceCursor(false);
		return true;
	}

	/**
	 * Moves the cursor one step, forward past the node's end or into it, and returns false when
	 * nothing is left. Revision children of the current node and deferred floating nodes are first
	 * pushed as extra ranges so they are visited next.
	 */
	public final boolean advanceCursor(boolean forward) {
		ParagraphRunMapper revs = revisions;
		if (revs != null) {
			ArrayList temp;

			NodeCursor2 temp2 = this.cursor.currentNode();

			if (temp2 != null && !temp2.isAtEnd()) {
				temp = FieldOps2.getValue(revs.childrenByParent, temp2.node);
			} else {
				temp = null;
			}

			if (temp != null) {
				StateStack3 iter = this.cursor;

				// Pushing in reverse order leaves the first child's range on top, so revision
				// children are visited in list order, each as a single node range.
				for (int i = temp.size() - 1; i >= 0; i--) {
					Node2 first = (Node2) temp.get(i);
					Node2 last = (Node2) temp.get(i);
					ElementRange range = new ElementRange(first, true, last, true);

					iter.stateStack.push(new OverflowChecker(range));
				}
			}
		}

		if (cursor.currentNode() != null && cursor.currentNode().node.getNodeType() == 8) {
			this.atBoundary = cursor.currentNode().isAtStart();
		}

		// At the next paragraph start, the deferred node is replayed as a range that runs from it
		// to the node after its previous non-empty sibling.
		if (pendingFloat != null && cursor.currentNode().node.getNodeType() == 8 && cursor.currentNode().isAtStart()) {
			Node2 previous = pendingFloat.getPreviousSkippingEmpty();
			StateStack3 iter = this.cursor;
			Node2 floating = pendingFloat;
			Node2 next = previous.nextSibling;
			ElementRange range = new ElementRange(floating, true, next, true);
			iter.stateStack.push(new OverflowChecker(range));

			pendingFloat = null;
		}

		if (!cursor.popUntilHandled(forward)) {
			return false;
		}

		Node2 node = cursor.currentNode().node;

		// A type 31 node met after a paragraph end and preceded by a paragraph is deferred until
		// the next paragraph start, and leading breaks after it are stepped over.
		if (!this.atBoundary && node.getNodeType() == 31 && node.getPreviousElement() instanceof Paragraph) {
			node.isOrphan();
			pendingFloat = node;

			while (NodeUtil.isLeadingBreak(cursor.currentNode().node)) {
				cursor.popUntilHandled(true);
			}
		}
		return true;
	}

	/**
	 * Reports wrapping issues once per node, at its start. Nodes under a type 17 top ancestor and
	 * properties without a compound are ignored.
	 */
	public final void warnWrapping(LineProperties ml) {
		if (!cursor.currentNode().isAtStart()) {
			return;
		}

		if ((cursor.currentNode().node.getTopAncestor() != null) && cursor.currentNode().node.getTopAncestor().getNodeType() == 17) {
			return;
		}

		if (!ml.hasCompound()) {
			return;
		}

		switch (ml.compoundType) {
			case 4: {
				Node2 node1 = cursor.currentNode().node;
				if (document.settings != null) {
					document.settings.visit(app.doc.layout.codec.ArrayUtil.createNodeException("There are known issues with \"Tight\" text wrapping type. Wrapped content could be rendered differently.",
							node1));
				}
				break;
			}
			case 5: {
				Node2 node = cursor.currentNode().node;
				if (document.settings != null) {
					document.settings.visit(app.doc.layout.codec.ArrayUtil.createNodeException("There are known issues with \"Through\" text wrapping type. Wrapped content could be rendered differently.",
							node));
				}
			}
		}

		// Arrow start 2 inside a type 7 ancestor warns only when the enclosing paragraph has a
		// negative left indent.
		if ((ml.arrowStart == 2) && (cursor.currentNode().node.findAncestor(7) != null)) {
			Paragraph topParagraph = (Paragraph) cursor.currentNode().node.findAncestor(8);

			if (topParagraph.getFrameMetrics().getLeftIndent() < 0.0) {
				Node2 node = cursor.currentNode().node;
				if (document.settings != null) {
					document.settings.visit(app.doc.layout.codec.ArrayUtil.createNodeException("Combination of paragraph indents and relative position of the nested floating object could result in unexpected rendered position.", node));
				}
			}
		}
	}

	/**
	 * Restores the container, frame type and parent saved by the matching pushFrame; the parent
	 * becomes the span that opened the frame.
	 */
	public final void popFrame() {
		SpanRange state = stateStack.pop();
		currentParent = state.start;
		parentElement = state.end;
		wrapType = state.offset;
	}

	/**
	 * Always returns false, so advance() branches can step past a node without yielding a span.
	 */
	public final boolean moveNext() {
		hasPending = advanceCursor(true);

		return false;
	}

	/**
	 * Enters the next queued child span and returns true. When the queue is empty or exhausted it
	 * clears the queue and returns false.
	 */
	public final boolean nextChild() {
		ArrayList<Span> children = childNodes;
		boolean visitWarning = false;

		if (null == children) return false;

		if (childIndex >= children.size()) {
			setChildren(null);
			return false;
		}

		Span span = childNodes.get(childIndex++);
		enterElement(span);
		if (StringUtil.equalsIgnoreCase("Arial Unicode MS", span.style.fontName)) { // font names match ignoring case
			if (document.settings != null) {
				document.settings.visit(app.doc.layout.codec.ArrayUtil.createNodeException("Arial Unicode MS font is used in the document. Line spacing could be rendered differently.", span));
			}
		}

		RenderOptions opts = options;

		// The embedded font warning is reported at most once per render.
		if (!opts.fontWarningDone) {
			// The flag is set once the warning is issued, or right away when options are disabled
			// or no settings exist to report to; otherwise each span's font is checked until one
			// is embedded.
			if (opts.isEnabled() && document.settings != null) {
				if (span.style.getLayoutFont().font.embedded) {
					document.settings.visit(app.doc.layout.codec.ArrayUtil.createNodeException("The document contains embedded fonts. Text printed by embedded fonts cannot be shaped.", null));
					visitWarning = true;
				}
			} else {
				visitWarning = true;
			}
			opts.fontWarningDone = visitWarning;
		}

		return true;
	}

	/**
	 * Lays out a type 33 group or one of its direct children as a single span whose contents are
	 * skipped, and returns true. Nodes it does not lay out are stepped past and it returns false.
	 */
	public final boolean processDrawing() throws Exception {
		Node2 node = cursor.currentNode().node;
		if (33 != node.getNodeType()) {
			node.getNodeType();
		}

		Node2 tempNode = node;

		boolean freeFloat;

		// freeFloat comes from the node itself if it is type 33, from its type 33 parent if it is
		// a box, and is false otherwise.
		while (true) {
			if (tempNode.getNodeType() == 33) {
				freeFloat = ((FormattedNode) tempNode).isNotRoot();
				break;
			}
			if (!isBoxNode(tempNode)) {
				freeFloat = false;
				break;
			}
			tempNode = tempNode.getParentNode();
		}

		// Boxes in groups that are not free floating, and free floating nodes other than top-level
		// boxes, are left to the group's own span.
		if (!freeFloat && isBoxNode(node)) {
			moveNext();
			return false;
		}

		if (freeFloat && !isTopLevelBox(node)) {
			moveNext();
			return false;
		}

		if (cursor.currentNode().isAtEnd()) {
			moveNext();
			return false;
		}

		// A top-level box in a free floating group, unless the node is itself type 33 with
		// outermost group type 1, is wrapped in a shallow copy of its group with the group's
		// parent, so the span is built for that child alone.
		if (isTopLevelBox(node) && freeFloat && !((33 == node.getNodeType() && (((FormattedNode) node).getOutermostGroup().getNodeType2() == 1)))) {
			FormattedNode p = (FormattedNode) node.getParentNode().copyNode(false);
			p.appendChild(node.copyNode(true));
			p.setParentOrDefault(node.getParentNode().getParentNode());
			node = p;
		}

		Span span = (SpannedNode) nodeFactory.buildSpan(node);
		LineProperties props = span.getFontInfo().getProperties();

		warnWrapping(props);

		// Moving to the node's end before stepping skips its children, which the built span
		// already covers.
		cursor.currentNode().moveToEnd();
		enterElement(span);
		hasPending = advanceCursor(false);

		return true;
	}

	/**
	 * Opens a field span. A type 22 definition at level 13 turns compact mode on; the matching end
	 * in case 24 pops the entry pushed here.
	 */
	public final boolean processSectionStart() throws Exception {
		if (22 != cursor.currentNode().node.getNodeType()) {
			cursor.currentNode().node.getNodeType();
		}

		EnclosingField field = (EnclosingField) nodeFactory.buildSpan(cursor.currentNode().node);

		if (field.definition.getNodeType() == 22 && field.definition.level == 13) {
			nodeFactory.context.context.compactMode = true;
		}

		sectionStack.push(field);
		enterElement(field);
		hasPending = advanceCursor(false);
		return true;
	}

	/**
	 * Replaces the child queue and restarts its index; null empties it.
	 */
	public final void setChildren(ArrayList<Span> info) {
		childNodes = info;
		childIndex = 0;
	}
}
