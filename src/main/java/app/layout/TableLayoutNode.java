/*
 * Measures a table in the layout tree and works out its column widths, caching min, preferred and
 * max content widths, the column widths and the header height. getColumnWidths takes widths from a
 * closed box state, else from positive configured style widths, else from a TableSizer pass that
 * hands spare or missing space to percent, fixed and auto columns. attachChild, setStyle and
 * onChildChanged call notifyChanged, which forwards one ArgList per builder iteration to the
 * owner; handleAsyncMessage then remeasures up through enclosing tables and calls resetCache.
 * Nesting runs table, GridCell, row (LayoutNode6), table.
 */
package app.layout;



import java.util.ArrayList;

public class TableLayoutNode extends LinkedNodeList {
	/**
	 * Integer.MIN_VALUE marks a width, offset or header height as not yet computed; dirty -1 lets
	 * the first notifyChanged through unless the builder's iterations is -1.
	 */
	public TableLayoutNode() {
		minWidth = Integer.MIN_VALUE;
		prefWidth = Integer.MIN_VALUE;
		maxWidth = Integer.MIN_VALUE;
		dirty = -1;
		cachedSize = Integer.MIN_VALUE;
		startPos = leftPadding = Integer.MIN_VALUE;
		endPos = rightPadding = Integer.MIN_VALUE;
		topPadding = Integer.MIN_VALUE;
	}
	
	public final int[] getColumnWidths() throws Exception {
		// With autofit on, getPrefWidth measures the table first if needed, which creates
		// widthCache.
		if (((RenderSettings)style).boldEnabled)
			getPrefWidth();
		
		// First source: widths from the table's box state; recomputed only after resetCache clears
		// them.
		if (widths == null) {
			if (((RenderSettings)style).boldEnabled) {
				if (widthCache == null)
					widthCache = new NodeResolver();
				NodeResolver tmi = widthCache;
				if (tmi == null)
					throw new NullPointerException();
				
				if (((RenderSettings)style).boldEnabled) {
					// Resolve only when no result is left over; it is cleared after the rows are
					// laid out, so a later call resolves afresh.
					if (tmi.result == null)
						tmi.resolve(this);
					// The grid is applied only once the table state is terminal; a TableGridException failure
					// marks this table and every enclosing one dirty.
					if (!isBoxEmpty()) {
						try {
							TableRowLayout.layoutRows(this, tmi.result);
							if (tmi.enabled)
								getBoxState().kind = 5;
							else {
								isInsideRow();
								getBoxState().kind = 3;
							}
						} catch (TableGridException bm) {
							markBoxesDirty();
						}
						
						tmi.result = null;
					}
				}
			}
			
			int[] ss;
			// A closed box state supplies one width per list entry, scaled by 50, the factor avail
			// divides by below: entry 40 gives 2000.
			if (PathState2.isClosed(getBoxState())) {
				PathState2 ir = getBoxState();
				ss = new int[ir.list.size];
				for (int xx = 0; xx < ir.list.size; ++xx)
					ss[xx] = ir.list.get(xx) * 50;
			} else
				ss = null;
			
			widths = ss;
		}
		
		if (widths == null) {
			int count = TableGrid.maxRowWidth(this);
			int[] configured = ((RenderSettings)style).columnWidths;
			int[] ss;
			// configured widths are used only if they cover every column and are all positive
			if (count == (configured == null ? 0 : configured.length)) {
				for (int xx = 0, ee = ((RenderSettings)style).columnWidths.length; xx < ee; ++xx) {
					if (((RenderSettings)style).columnWidths[xx] <= 0.0f) {
						// Zeroing count makes ss null below, sending the table to TableSizer
						// instead.
						count = 0;
						break;
					}
				}
				
				ss = count > 0 ? ((RenderSettings)style).columnWidths : null;
			} else
				ss = null;
			
			if (ss == null) {
				// Third source: a TableSizer pass; the three steps run in the same order as in
				// computeContentWidths before startIndex and endIndex are read.
				TableSizer bn = getCalculator();
				TableSizer.collectSpans(bn.table);
				TableSizer.resolveSpans(bn.table);
				TableSizer.computeSizes(bn.table);
				
				TableGrid uc = bn.table;
				// The columns' minimums sum to startIndex and their maximums to endIndex (TableSizer.computeSizes).
				int xm = uc.startIndex;
				int xx = uc.endIndex;
				
				int limit;
				// A fixed preferred width with a value is the limit as is; otherwise the limit
				// comes from the width of the block holding the first row, and an unknown block
				// type throws.
				if (uc.context.isFixed() && uc.context.hasValue())
					limit = uc.context.value;
				else {
					LayoutPart bb = ((LayoutNode6)uc.table.firstNode).head.getParentBlock();
					int kind = bb.getTypeFlags();
					int total;
					if (kind == 2) {
						// A column part of a page: its section style keeps the column widths in
						// tabPositions (as TableLayoutPass reads them).
						LayoutNode9 rb = (LayoutNode9)bb;
						ParagraphStyle rowSettings = (ParagraphStyle)((ColumnLayoutNode)rb.owner).style;
						int w = rb.computeMaxWidth();
						// With several column widths, the smallest one is used unless the flag
						// (autoSpaceDE, taken as equal-width columns) is set; a single width is ignored.
						if (1 < rowSettings.tabPositions.length && !rowSettings.autoSpaceDE) {
							for (int k = 0; k < rowSettings.tabPositions.length; ++k)
								w = Math.min(w, rowSettings.tabPositions[k]);
						}
						total = w + uc.computeOffset();
					} else if (kind == 16) {
						ColumnNode cn = (ColumnNode)bb;
						int left = cn.getPaddingEnd();
						total = cn.computeMaxWidth() - (cn.getMarginEnd() + left);
					} else if (kind == 256 || kind == 512)
						total = bb.getParentBlock().getWidth();
					else if (kind == 1024 || kind == 2048)
						total = bb.getWidth() + uc.computeOffset();
					else
						throw new UnsupportedOperationException("Cannot compute width of " + bb.toString());
					
					// Available width in grid units, never negative: total 6000 with indent 1000
					// gives 100. The table indent (tblInd, 4340) is RenderSettings.fontSize.
					int avail = Math.max(0, total - ((RenderSettings)uc.table.style).fontSize) / 50;
					// A 50% preferred width with avail 100 gives 50; without a percent the limit
					// is min(avail, endIndex).
					limit = uc.context.isPercent() && uc.context.hasValue() ? (int)(uc.context.getPercent() * avail / 100.0) : Math.min(avail, xx);
				}
				
				// The target width is never below the columns' minimums (startIndex).
				int d8 = Math.max(limit, xm);
				boolean yz = uc.isUniform;
				// qq holds the space left after the grid's reserved width (currentIndex, the part of its
				// size outside the columns, as TableSizer.computeSizes adds it) and, below, every column's minimum;
				// positive means spare space, negative means overflow.
				int qq = d8 - uc.currentIndex;
				
				int autoCount = 0, empCount = 0, staCount = 0;
				int empW = 0, empMW = 0, staW = 0, fixedW = 0;
				
				// start every column at its minimum width and sum up the preferences by type
				int i = 0;
				// Example: d8 120, currentIndex 10 and columns with top 30 and 40 leave qq = 110 -
				// 70 = 40 spare. Each padding becomes at least its top and right starts at top;
				// kinds 1, 2 and 3 feed staCount/empW/empMW, autoCount/staW and empCount/fixedW,
				// the totals the auto, percent and fixed passes below read.
				while (i < uc.cells.length) {
					BoxMetrics m = uc.cells[i];
					
					int mw = Math.max(m.padding, m.top);
					m.padding = mw;
					m.right = m.top;
					qq -= m.top;
					PreferredWidth g = m.color;
					int amax = g.kind;
					
					if (amax != 1)
						if (amax != 2) {
							if (amax == 3) {
								++empCount;
								fixedW += mw;
							}
						} else {
							++autoCount;
							staW += g.value;
						}
					else {
						++staCount;
						empMW += m.top;
						empW += mw;
					}
					
					++i;
				}
				
				// Percent pass: a column takes max(top, percent of avail), with avail taken before
				// the minimums were subtracted; avail 100 and a 25% column with top 10 grows to 25
				// and qq drops by 15.
				if (qq > 0 && autoCount > 0) {
					int avail = d8 - uc.currentIndex;
					i = 0;
					while (i < uc.cells.length) {
						BoxMetrics m = uc.cells[i];
						
						if (m.color.isPercent()) {
							int amax = Math.max(m.top, (int)(m.color.getPercent() * avail / 100.0));
							qq += m.right - amax;
							m.right = amax;
						}
						
						++i;
					}
				}
				
				// Fixed pass: a fixed column grows to its value when that exceeds its width; qq
				// may go negative here, which the shrink passes below handle.
				if (qq > 0) {
					i = 0;
					while (i < uc.cells.length) {
						BoxMetrics m = uc.cells[i];
						
						if (m.color.isFixed()) {
							int amax2 = m.color.value;
							int aw = m.right;
							if (amax2 > aw) {
								qq += aw - amax2;
								m.right = amax2;
							}
						}
						
						++i;
					}
				}
				
				// Auto pass: adding empMW returns the auto minimums to the pool, and each auto
				// column takes a padding-weighted share, at least its current width; qq 40, empMW
				// 20 and paddings 30 and 10 (empW 40) give 30*60/40 = 45, then 10*15/10 = 15.
				if (qq > 0 && staCount > 0) {
					qq += empMW;
					for (int k = 0, kk = uc.cells.length; k < kk; ++k) {
						BoxMetrics m = uc.cells[k];
						if (m.color.isAuto() && empW != 0) {
							int aw = Math.max(m.right, m.padding * qq / empW);
							qq -= aw;
							empW -= m.padding;
							m.right = aw;
						}
					}
				}
				
				// Spread over percent columns by value, only for a uniform grid whose values sum
				// below 5000; shrinking staW hands the last one the rest: qq 30 with values 20 and
				// 10 gives 20 then 10.
				if (qq > 0 && yz && 5000 > staW) {
					for (int k = 0, kk = uc.cells.length; k < kk; ++k) {
						BoxMetrics m = uc.cells[k];
						
						if (m.color.isPercent()) {
							int gw = m.color.value;
							int ww = qq * gw / staW;
							qq -= ww;
							staW -= gw;
							m.right += ww;
							if (qq == 0)
								break;
							if (staW == 0)
								break;
						}
					}
				}
				
				// Remaining space goes to fixed columns by padding share, with fixedW shrinking
				// the same way.
				if (qq > 0 && empCount > 0) {
					for (int k = 0, kk = uc.cells.length; k < kk; ++k) {
						BoxMetrics m = uc.cells[k];
						
						if (m.color.isFixed()) {
							int pw = m.padding;
							int aw = qq * pw / fixedW;
							qq -= aw;
							fixedW -= pw;
							m.right += aw;
						}
					}
				}
				
				// spread what is left evenly, starting from the last column
				if (qq > 0) {
					// qq 10 over three columns gives 3, 3 and finally 4 to the first, so the whole
					// amount is used.
					int remaining = uc.cells.length;
					for (int k = uc.cells.length - 1; k >= 0; --k) {
						int aw = qq / remaining;
						qq -= aw;
						remaining--;
						uc.cells[k].right += aw;
					}
				}
				
				// shrink auto, then fixed, then percent columns towards their minimum
				if (qq < 0) {
					// g is the auto columns' total stretch above their minimum; each gives back
					// qq*stretch/g, scanning from the last, until qq reaches 0: qq -20 with
					// stretches 10 (last) and 30 gives -5 then -15.
					int g = 0;
					for (int k = uc.cells.length - 1; k >= 0; --k) {
						BoxMetrics m = uc.cells[k];
						if (m.color.isAuto())
							g += m.right - m.top;
					}
					
					for (int k = uc.cells.length; --k >= 0 && g > 0;) {
						BoxMetrics m = uc.cells[k];
						if (m.color.isAuto()) {
							int ag = m.right - m.top;
							int aw = qq * ag / g;
							m.right += aw;
							qq -= aw;
							g -= ag;
							if (qq >= 0)
								break;
						}
					}
				}
				
				// Same proportional shrink over fixed columns, and after that percent columns, for
				// any overflow left.
				if (qq < 0) {
					int g = 0;
					for (int k = uc.cells.length - 1; k >= 0; --k) {
						BoxMetrics m = uc.cells[k];
						if (m.color.isFixed())
							g += m.right - m.top;
					}
					
					for (int k = uc.cells.length; --k >= 0 && g > 0;) {
						BoxMetrics m = uc.cells[k];
						if (m.color.isFixed()) {
							int ag = m.right - m.top;
							int aw = qq * ag / g;
							m.right += aw;
							qq -= aw;
							g -= ag;
							if (qq >= 0)
								break;
						}
					}
				}
				
				if (qq < 0) {
					int g = 0;
					for (int k = uc.cells.length; --k >= 0;) {
						BoxMetrics m = uc.cells[k];
						if (m.color.isPercent())
							g += m.right - m.top;
					}
					
					for (int k = uc.cells.length; --k >= 0 && g > 0;) {
						BoxMetrics m = uc.cells[k];
						if (m.color.isPercent()) {
							int ag = m.right - m.top;
							int aw = qq * ag / g;
							m.right += aw;
							qq -= aw;
							g -= ag;
							if (qq >= 0)
								break;
						}
					}
				}
				
				for (int jx = 0; jx < uc.columns.size(); ++jx) {
					for (int iy = 0; iy < uc.cells.length; ++iy) {
						FrameSortKey cb = uc.getCell(jx, -iy);
						if (cb != null) {
							int wi;
							
							// A cell covering sortColumn columns sums their widths from column
							// order onward; a span of 1 or less takes one.
							if (1 >= cb.sortColumn)
								wi = uc.cells[cb.order].right;
							
							else {
								wi = 0;
								for (int k = 0; k < cb.sortColumn; ++k)
									wi += uc.cells[cb.order + k].right;
							}
							
							Math.min(wi, 31680);
						}
					}
				}
				
				// Output is each cell's right scaled by 50 and clamped at 0; dropping the
				// calculator afterwards makes the next sizing build a fresh TableSizer.
				int sizecntnum = getCalculator().table.cells.length;
				ss = new int[sizecntnum];
				for (int sizecnt = 0; sizecnt < sizecntnum; ++sizecnt) {
					int num = getCalculator().table.cells[sizecnt].right * 50;
					new StringBuilder("Negative width ").append(num).append(" for ").append(sizecnt).append(".");
					ss[sizecnt] = Math.max(0, num);
				}
				
				calculator = null;
			}
			
			widths = ss;
		}
		
		return widths;
	}
	
	/**
	 * Clears the width cache and walks rows and cells: cell offsets return to unset, nested tables
	 * (node type 4) reset recursively, type-32 line boxes invalidate their renderers, and column
	 * offsets go back to 0.
	 */
	public final void resetCache() throws Exception {
		widths = null;
		LayoutNode6 we = (LayoutNode6)firstNode;
		
		while (we != null) {
			for (GridCell ec = (GridCell)we.firstNode; ec != null; ec = ec.nextSibling) {
				ec.cachedOffset = Integer.MIN_VALUE;
				for (LayoutNode5 bi = ec.firstNode; bi != null; bi = bi.next) {
					if (4 == bi.getNodeType())
						((TableLayoutNode)bi).resetCache();
					
					else if (32 == bi.getNodeType()) {
						for (ContainerNode oi = ((LineBox)bi).firstRenderer; oi != null;
								oi = (ContainerNode)oi.nextSibling)
							oi.invalidate(3);
					}
				}
				
				for (ColumnNode a = (ColumnNode)ec.firstChild; a != null; a = (ColumnNode)a.nextSibling)
					a.offset = 0;
			}
			we = (LayoutNode6)we.next;
		}
	}
	
	@Override
	public final LayoutPart createRenderer(LayoutPart2 q) throws Exception {
		return owner.createRenderer(q);
	}
	
	public final PathState2 getBoxState() {
		// The state comes from the table of the last row's end mark paragraph; null when there is
		// no table.
		TableElement v = ((LayoutNode6)lastNode).getLastSection().props.getStyleOwner();
		PathState2 ir = v != null ? v.getProperties().getPathState() : null;
		return ir;
	}
	
	public final boolean isBoxEmpty() {
		return !PathState2.isTerminal(getBoxState());
	}
	
	/**
	 * Built lazily; getColumnWidths and handleAsyncMessage null it so a later call sizes from
	 * scratch.
	 */
	public final TableSizer getCalculator() throws Exception {
		if (calculator == null)
			calculator = new TableSizer(this);
		
		return calculator;
	}
	
	/**
	 * Forwards a change to the owner at most once per builder iteration, recorded in dirty,
	 * passing 2 with autofit and 1 otherwise; nothing is sent without a style or parent, or when
	 * obj is not this and autofit is off.
	 */
	public final void notifyChanged(Object obj) {
		RenderSettings rs = (RenderSettings)this.style;
		if (rs != null && (obj == this || rs.boldEnabled)) {
			NodeBuilder mm = getParent();
			if (mm == null)
				return;
			
			if (dirty == mm.iterations)
				return;
			
			dirty = mm.iterations;
			
			ArgList msg = new ArgList(this, (((RenderSettings)this.style).boldEnabled ? 2 : 1), dirty);
			
			BaseHandler parent = this.owner;
			if (parent != null)
				parent.forwardMessage(this, msg);
		}
	}
	
	/** Whether the table has a fixed layout: its style's autofit flag (4240, true unless tblLayout is fixed) is off. */
	public final boolean hasFixedLayout() {
		return !((RenderSettings) this.style).boldEnabled;
	}

	/** The table's visual bidi flag (4380), as its cells read it (GridCell.isCompact). */
	public final boolean isCompact() {
		return ((RenderSettings) this.style).italicEnabled;
	}

	public final int getPrefWidth() throws Exception {
		if (Integer.MIN_VALUE == prefWidth)
			computeContentWidths();
		
		return prefWidth;
	}
	
	/**
	 * An owner of node type 16 is a grid cell, as getParentTable and handleAsyncMessage cast it.
	 */
	public final boolean isInsideRow() {
		return owner.getNodeType() == 16;
	}
	
	@Override
	public final void onChildChanged(LayoutNode5 c) throws Exception {
		notifyChanged(this);
		super.onChildChanged(c);
	}
	
	@Override
	public final void removeFromParentRight(LinkedNodeList n) throws Exception {
		LayoutNode5 owner = this.owner;
		if (n == null)
			n = (LinkedNodeList)owner.previous;
		
		TableLayoutNode tn = (TableLayoutNode)this.copy();
		n.attachChild(n.lastNode, null, tn);
		
		ArrayList<LayoutNode5> cc = getChildrenFor(null);
		for (int i = 0; i < cc.size(); ++i)
			cc.get(i).removeFromParentRight(tn);
	}
	
	@Override
	public final void removeFromParentLeft(LinkedNodeList n) throws Exception {
		LayoutNode5 owner = this.owner;
		if (n == null)
			n = (LinkedNodeList)owner.next;
		
		ArrayList<LayoutPart2> items = collectChildren(null);
		for (int stcnt = items.size() - 1; stcnt >= 0; --stcnt)
			items.get(stcnt).getParentBlock().removeChild(items.get(stcnt), true);
		
		TableLayoutNode tn = (TableLayoutNode)this.copy();
		n.attachChild(null, n.firstNode, tn);
		
		ArrayList<LayoutNode5> cc = getChildrenFor(null);
		for (int stcnt = cc.size() - 1; stcnt >= 0; --stcnt)
			cc.get(stcnt).removeFromParentLeft(tn);
	}
	
	@Override
	public final void setStyle(HashBuilder c) throws Exception {
		// Layout is invalidated only on a real change, but the change is reported either way.
		if (style != c) {
			style = c;
			invalidateLayout();
		}
		
		notifyChanged(this);
	}
	
	@Override
	public final void attachChild(LayoutNode5 child, LayoutNode5 ref_node, LayoutNode5 ref_end) throws Exception {
		notifyChanged(this);
		super.attachChild(child, ref_node, ref_end);
	}
	
	@Override
	public final void layoutChildren() throws Exception {
		for (LayoutNode5 we = (LayoutNode6)firstNode; we != null; we = (LayoutNode6)we.next) {
			// Each row creates a renderer for its parts, from getLast() along nextSibling, and
			// attaches the part to it.
			for (LayoutPart2 q = we.getLast(); q != null; q = q.nextSibling) {
				q.getParentBlock();
				we.createRenderer(q).attachChild(q);
			}
		}
	}
	
	@Override
	public final void refreshChildren() throws Exception {
		for (LayoutNode5 we = (LayoutNode6)firstNode; we != null; we = (LayoutNode6)we.next)
			we.refreshChildren();
	}
	
	@Override
	public final LayoutNode5 copy() throws Exception {
		// The copy carries only the style, with every measurement unset; setStyle also reports it
		// through notifyChanged.
		TableLayoutNode result = new TableLayoutNode();
		result.setStyle(this.style);
		return result;
	}
	
	@Override
	public final void handleAsyncMessage(ArgList msg) throws Exception {
		if (this.owner == null)
			return;
		
		int kind = msg.kind;
		if (2 != kind && 1 != kind)
			return;
		
		TableLayoutNode tn;
		boolean autoFit = ((RenderSettings)style).boldEnabled;
		if (2 == kind && autoFit) {
			tn = this;
			// walk up through enclosing tables while their measured widths keep changing
			while (true) {
				// Example: prefWidth 300 stays 300 and maxWidth 500 stays 500 after remeasuring,
				// so flag is false and the walk stops here; a change, or a table not yet measured,
				// moves on to the enclosing table after clearing its cell's sizes.
				int prevPref = tn.prefWidth;
				boolean flag;
				if (Integer.MIN_VALUE != prevPref) {
					int prevMax = tn.maxWidth;
					if (Integer.MIN_VALUE != prevMax) {
						tn.calculator = null;
						tn.widthCache = null;
						tn.minWidth = Integer.MIN_VALUE;
						tn.prefWidth = Integer.MIN_VALUE;
						tn.maxWidth = Integer.MIN_VALUE;
						
						if (prevPref == tn.getPrefWidth()) {
							if (Integer.MIN_VALUE == tn.maxWidth)
								tn.computeContentWidths();
							
							flag = prevMax != tn.maxWidth;
						} else
							flag = true;
					} else
						flag = true;
				} else
					flag = true;
				
				if (!flag || !tn.isInsideRow())
					break;
				
				GridCell ec = (GridCell)tn.owner;
				ec.sizes = null;
				LayoutNode6 aw = (LayoutNode6)ec.owner;
				tn = (TableLayoutNode)aw.owner;
				boolean inR2 = ((RenderSettings)tn.style).boldEnabled;
			}
		} else
			tn = this;
		
		// The last table reached gets its first row part marked for layout again, up through its
		// parent block (invalidate 3), and its caches reset.
		LayoutNode6 first = (LayoutNode6)tn.firstNode;
		if (first.head != null)
			((BlockLayoutBox)first.head).invalidate(3);
		tn.resetCache();
	}
	
	/**
	 * Edge positions are stored relative to screen; startPos and endPos become the parent block's
	 * end padding less scrollX when the first row's head is a placeholder, else screen.
	 */
	public final void computeOffsets(int screen, int scrollX) throws Exception {
		leftPadding = NodeUtil.getEdgePosition(this, 0, screen, scrollX) - screen;
		rightPadding = NodeUtil.getEdgePosition(this, 1, screen, scrollX) - screen;
		topPadding = NodeUtil.getEdgePosition(this, 2, screen, scrollX) - screen;
		
		LayoutPart cc = ((BlockLayoutBox)(((LayoutNode6)firstNode).head)).getParentBlock();
		
		int it = ((BlockLayoutBox)(((LayoutNode6)firstNode).head)).isPlaceholder() ? cc.getPaddingEnd() - scrollX : screen;
		
		startPos = it;
		endPos = it;
	}
	
	public final void computeContentWidths() throws Exception {
		boolean measured = true;
		measuring = true;
		// Autofit with a terminal box state sums the resolved columns: spacing 10/20, minDepth
		// 30/15 and maxDepth 50/25 without set widths give min 30, pref 50 and max 75.
		if (((RenderSettings)style).boldEnabled) {
			if (widthCache == null)
				widthCache = new NodeResolver();
			ColumnTable xm = widthCache.resolve(this);
			if (!isBoxEmpty()) {
				minWidth = 0;
				prefWidth = 0;
				maxWidth = 0;
				for (int k = 0; k < xm.count(); ++k) {
					PathSegment vm = xm.getColumn(k);
					// The column's range holds its min (spacing), preferred (minDepth) and max
					// (maxDepth) content widths.
					RenderSettings5 a = vm.range;
					minWidth += a.spacing;
					int pref = Math.max(a.spacing, a.minDepth);
					prefWidth += pref;
					maxWidth += Math.max(vm.hasWidth() ? vm.width : vm.range.maxDepth, pref);
				}
				
				// A fixed style width raises pref and max to at least that value; otherwise a
				// positive maxRowHeight becomes max, not below pref.
				if (((RenderSettings)style).fontFace.isFixed())
					maxWidth = prefWidth = Math.max(prefWidth, ((RenderSettings)style).fontFace.value);
				else {
					int e = xm.maxRowHeight();
					if (e > 0)
						maxWidth = Math.max(e, prefWidth);
				}
			} else
				measured = false;
		} else
			measured = false;
		
		if (!measured) {
			TableSizer bn = getCalculator();
			TableSizer.collectSpans(bn.table);
			TableSizer.resolveSpans(bn.table);
			TableSizer.computeSizes(bn.table);
			prefWidth = getCalculator().table.endIndex;
			maxWidth = getCalculator().table.startIndex;
		}
		
		measuring = false;
	}
	
	public final int getHeaderHeight() throws Exception {
		// Computed once: 0 without header rows, else the summed heights of the leading header
		// rows; getCachedSize reads it without computing.
		if (cachedSize == Integer.MIN_VALUE) {
			cachedSize = 0;
			if (!hasHeaderRows())
				return cachedSize;
			
			for (LayoutNode6 h = (LayoutNode6)firstNode; h != null && h.isHeaderRow(); h = (LayoutNode6)h.next)
				cachedSize = h.head.getHeight() + cachedSize;
		}
		
		return cachedSize;
	}
	
	public final boolean hasHeaderRows() {
		return !headerRowsDisabled && ((LayoutNode6)firstNode).isHeaderRow() && !((RenderSettings)style).isFloating()
				&& !((TableLayoutNode)((LayoutNode6)firstNode).owner).isInsideRow();
	}
	
	public final TableLayoutNode getParentTable() {
		if (owner != null && isInsideRow())
			return (TableLayoutNode)((LayoutNode6)((GridCell)owner).owner).owner;
		
		return null;
	}
	
	/**
	 * Sets kind 1 on this table's box state and on each enclosing table's, stopping at the first
	 * table not inside a row.
	 */
	public final void markBoxesDirty() {
		TableLayoutNode tn = this;
		while (true) {
			if (tn.getBoxState() != null)
				tn.getBoxState().kind = 1;
			
			if (!tn.isInsideRow())
				return;
			
			tn = tn.getParentTable();
		}
	}
	
	@Override
	public final int getNodeType() {
		return 4;
	}
	
	/**
	 * Builder iteration last reported by notifyChanged.
	 */
	public int dirty;
	
	public int minWidth;
	
	public int prefWidth;
	
	public int maxWidth;
	
	/**
	 * Result of getColumnWidths, scaled by 50; null until computed or after resetCache.
	 */
	public int[] widths;
	
	public TableSizer calculator;
	
	public boolean headerRowsDisabled;
	
	/**
	 * Autofit resolver shared by measurement and width calls; cleared when handleAsyncMessage
	 * remeasures this table.
	 */
	public NodeResolver widthCache;
	
	/**
	 * Header height; Integer.MIN_VALUE until getHeaderHeight runs.
	 */
	public int cachedSize;
	
	public int leftPadding;
	
	public int rightPadding;
	
	public int topPadding;
	
	public boolean measuring;
	
	public int startPos;
	
	public int endPos;
	
	public PositionCalculator pendingState;

    public int getCachedSize() {
        return cachedSize;
    }

    /** True when the table starts with a header row, which repeats on each page. */
    public final boolean hasRepeatedHeader() {
        return this.firstNode instanceof LayoutNode6 && ((LayoutNode6) this.firstNode).isHeaderRow();
    }
}
