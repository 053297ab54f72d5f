package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.codec2.FontUtils;
import app.codec2.PathNode;
import java.util.Map;

/**
 * A layout entry that wraps an Node2 through a LayoutNode11 and can be linked to neighbouring boxes.
 */
public class SpannedNode extends Span implements Named2, IntSource {
	/**
	 * The layout measures of the wrapped node.
	 */
	public LayoutNode11 layout;
	/**
	 * The depth of this box, -1 by default.
	 */
	public int depth = -1;

	public final int getDepth() {
		return this.depth;
	}
	
	/**
	 * The linked preceding box, or null.
	 */
	public SpannedNode prevBox;
	
	/**
	 * The linked following box, or null.
	 */
	public SpannedNode nextBox;
	
	/**
	 * Created on demand by createItem.
	 */
	public LeafCursor spacingState;
	
	/**
	 * Created on demand by getOrCreateExtra.
	 */
	public ContainerRun extraState;
	public PathNode renderTree;
	
	public static DefaultLevelProvider sharedCache = new DefaultLevelProvider();
	/**
	 * The node type picks the layout class, so a node type that fromNode does not accept makes the
	 * constructor throw. attachTo links the layout back to this box.
	 */
	public SpannedNode(Node2 ampp) throws Exception {
		this.layout = LayoutNode11.fromNode(ampp);
		this.layout.attachTo(this);
	}
	
	
	
	/**
	 * Checks whether the box, or for a group node any box below it, is linked or horizontal.
	 * When a map is given, such boxes are collected into it.
	 */
	public static boolean hasUnresolvedLink(SpannedNode xp, Map<LayoutMetrics2, SpannedNode> gpNodeMap) {
		// A no-wrap box is never reported, even when it is reached as a child of a group.
		if (xp.isNoWrap()) {
			return false;
		}
		boolean blp_ = false;
		if (xp.layout.getNode().getNodeType() == 17 ) {
			// A group node: check the boxes below it.
			Node2 groupNode = xp.layout.getNode();
			ShapeNode yp = groupNode instanceof ShapeNode ? (ShapeNode) groupNode : null;
			boolean galp = (yp!=null
					 &&
					 yp.kind == 0
					);
			NodeBuilder t = null;
			// The cursor is only created for a group shape of kind 0; otherwise the one already
			// stored is reused.
			t = xp.createItem(galp
					);
			// Rewinds first, so the walk starts at the first child even when the cursor was used
			// before.
			LinkedCursor queue = t.getWorkQueue();
			queue.clearCurrent();
			while (queue.moveNext()) {
				blp_ |= SpannedNode.hasUnresolvedLink((SpannedNode) queue.current, gpNodeMap);
				if (blp_
						&&
						gpNodeMap==null) {
					// Without a map to fill, the first hit is enough.
					return true;
				}
			}
		}
		else {
			// Only the preceding link is checked here. For the map, the node must be a
			// LayoutMetrics2.
			if (xp.prevBox!=null
					||
					xp.layout.isHorizontal()
					) {
				if (gpNodeMap!=null) {
					ByteUtil.putEntry(gpNodeMap, (LayoutMetrics2) xp.layout.getNode(), xp);
				}
				return true;
			}
		}
		return blp_;
	}
	
	@Override
	public int readInt() throws Exception {
		// Nodes that are not an IntSource fall back to the shared provider.
		Node2 node = this.layout.getNode();
		IntSource cu = node instanceof IntSource ? (IntSource) node : null;
		if (cu==null) {
			cu = SpannedNode.sharedCache;
		}
		return cu.readInt();
	}
	
	@Override
	public final LeafCursor createItem(boolean gbln) {
		if (this.spacingState==null
				&&
				gbln
				) {
			this.spacingState = new LeafCursor(this);
		}
		return this.spacingState;
	}
	
	public final Node2 getLayoutNode() {return this.layout.getNode();}
	/**
	 * With false, this returns the stored run or null.
	 */
	public final ContainerRun getOrCreateExtra(boolean blnCreate) {
		if (this.extraState==null
				&&
				blnCreate) {
			this.extraState = new ContainerRun(this);
		}
		return this.extraState;
	}
	
	@Override
	public final void detach() throws Exception {
		super.detach();
	}
	@Override
	public final int getChildCount() {return 1;}
	
	@Override
	public final int getTypeCode() {
		return 25604;
	}
	
	@Override
	public final int getAscent() throws Exception {
		if (this.isHidden()) {
			return 0;
		}
		if (this.isSpacer()) {
			// A spacer uses its own height less 2, but at least 2.
			// For example, a spacer height of 10 gives 8, but a height of 3 gives 1, which is
			// raised to 2.
			float ruTop = (float) this.layout.getSize() - 2;
			return ruTop < 2 ? FontUtils.toThousandths(2) : 
				 FontUtils.toThousandths(ruTop)
				 ;
		}
		// Example: a minimum width of 12000, anchored, with a correction of 1000, gives an ascent
		// of 13500. getContentExtent then gives 3500.
		return this.getMinimumWidth() + (this.getFontInfo().anchored ? 2500 : 0)
				- getCorrection();
	}
	
	@Override
	public final int getContentExtent() throws Exception {
		if (this.isHidden()) {
			return 0;
		}
		int baseOffset = this.getFontInfo().anchored ? 2500 : 0;
		return baseOffset + this.getCorrection();
	
	}
	/**
	 * Non-zero only for a laid-out BoundedShape layout whose paragraph's font style is not the default (hasCompound).
	 * It is the minimum width less the laid-out shape's ascent (its baseline from the top): the part below the baseline.
	 */
	public final int getCorrection() throws Exception {
		BoundedShape fell = this.layout instanceof BoundedShape ? (BoundedShape) this.layout : null;
		if (fell!=null && fell.sourceShape != null
			&&
			((BoxStyle) this.getLayoutState().style).getFontStyleNonNull().hasCompound()) {
			return this.getMinimumWidth() 
					 - 
					FontUtils.toThousandths(fell.sourceShape.getAscent());
		}
		return 0;
	}
	/** The box's bottom in its line: its baseline (computeLeft) plus the part below the baseline (getContentExtent). */
	public final int getExtent() throws Exception {
		return this.computeLeft() + this.getContentExtent();
	}

	/** The box's full height, from its top to its bottom: the part above the baseline plus the part below. */
	public final int getOffset() throws Exception {
		return this.getAscent() + this.getContentExtent();
	}

	@Override
	public final int getFloatKind() {
		return 5;
	}
	@Override
	public final int getMinimumWidth() throws Exception {
		return FontUtils.toThousandths((float) this.layout.getSize());
	}
	@Override
	public final int computeLeft() throws Exception {
		return super.computeLeft(
				)
			+ this.getCorrection();
	}
	
	@Override
	public final long getSpanValue() throws Exception {
		// A floating line uses the float box's content size, or 0 when no float box can be made.
		if (this.isFixedPosition()) {
			FloatLayoutBox blp = FloatLayoutBox.createFor(this);
			return blp==null
					 ? 
					0 : blp.getContentSize();
		}
		return super.getSpanValue();
	}
	@Override
	public final boolean isSpacer() throws Exception {
		return getDisplayKind() == 5121;
	}
	@Override
	public final boolean isFixedPosition() {
		return this.getFontInfo().anchored;
	}
	@Override
	public final String getDescription() {
		return this.layout.getText();
	}
	@Override
	public final int getSpacing() throws Exception {
		if (this.getFontInfo().anchored) {
			// An anchored (floating) shape takes no room in its line.
			this.getFontInfo().getLineProperties();
			return 0;
		}
		
		return FontUtils.toThousandths((float) this.layout.getExtent());
	}

	@Override
	public final void copyLinksFrom(Map<Span, Span> update, Span gin) {
		// Only nextBox is remapped, and the target's prevBox is set to match. A target that is
		// missing from the map or is not a SpannedNode leaves the link unset.
		super.copyLinksFrom(update, gin);
		SpannedNode gp = ((SpannedNode) gin);
		if (gp.nextBox!=null) {
			Span found = FieldOps2.lookup(update, gp.nextBox);
			SpannedNode tp = found instanceof SpannedNode ? (SpannedNode) found : null;
			if (tp!=null) {
				this.nextBox = tp;
				tp.prevBox = this;
			}
		}
	}
	
	@Override
	public final Span createCopy() throws Exception {
		// The copy builds a fresh layout from the same node through the constructor.
		SpannedNode gp = new SpannedNode(this.layout.getNode());
		gp.setLevelValue(this.getLevel3());
		gp.depth = this.depth;
		gp.order = this.getOrder();
		if (this.spacingState!=null) {
			LeafCursor tpa = this.spacingState;
			if (tpa==null) {throw null;}
			tpa = gp.createItem(false);
			// On the new copy only the true call creates a cursor; copyState then fills it from
			// this box's cursor.
			tpa = gp.createItem(true);
			NodeUtil.copyState(this.spacingState, tpa);
			gp.spacingState = tpa;
		}
		copyLinksTo(gp
				);	
		return gp;
	}
	@Override
	public final PathNode getApsProperty() throws Exception {
		// Built on first request and cached in renderTree.
		if (this.renderTree==null) {
			BlockOp mgr = new BlockOp(this);
			app.codec2.Brush gpg;
			gpg = new app.codec2.Brush();
			NodeBuilder2 g;
			g = app.codec2.UnplacedHelpers.createFillCollector(this, gpg);
			PageRenderer3 gg = new PageRenderer3(
					g, new NoOpVisitor2(),
					mgr
						.getNode()
						.getDocument().getSettings(),
					false);
			gg.drawFieldElement(mgr
					);
			this.renderTree = gpg;
		}
		return this.renderTree;
	}
	@Override
	public final String getTitle() {
		return this.layout.getKind();
	}
	@Override
	public final boolean hasLayoutBox() {
		return this.getFontInfo().anchored 
				&&
				getLayoutState().isActive()
				;
		
	}
	public final boolean isEmptyBox() {
		// A drawing shape counts when it is horizontal or linked in either direction. Everything
		// else uses the check without collecting into a map.
		if (this.layout.getNode() instanceof DrawingShape
				&&
				(this.layout.isHorizontal()
						||
				this.prevBox!=null
				||
				this.nextBox!=null
				)) {
			return true;
		}
		return SpannedNode.hasUnresolvedLink(this, null);
		
	}
	
	
	public final ContainerRun getExtraData() {
		return this.getOrCreateExtra(true);
	}
	
	public final boolean isStretched() {
		LineProperties linfo = this.getFontInfo().getLineProperties();
		// Only a box in a line inside a table cell can stretch; the parent must be a ContainerNode, or the cast fails.
		return ((ContainerNode) this.getParentBlock()).isInCell()
				&&
				(this.getFontInfo().stretch
				||
				linfo.arrowStart == 3
				||
				linfo.tailWidth == 3
				||
				this.getLayoutState().isActive()
				);
	}
	@Override
	public final void setAps(PathNode gp) {
		// False keeps an extra run from being created only to detach it.
		ContainerRun tpPosition 
			= 
			this.getOrCreateExtra(
				false
				);
		if (tpPosition
				!=null
				) {
			LayoutPart2.clearAps(tpPosition
					);
		}
		
		
	}

}
