package app.layout;

import app.chart2.ByteUtil;

/**
 * Layout measures of a node that is attached to a SpannedNode box.
 */
public abstract class LayoutNode11 {
	/**
	 * The box this node is attached to; cleared by finishLayout.
	 */
	public SpannedNode box;

	/**
	 * The value computed by finishLayout.
	 */
	public long value = 0;
	

	public abstract boolean isFixed();
	public abstract Node2 getNode();
	public abstract boolean isMovable() throws Exception;
	public abstract String getKind();
	public abstract String getText();
	public abstract boolean isLimit();
	public abstract boolean isBreakable();
	public abstract boolean isScript();
	public abstract boolean isStretchy();
	public abstract boolean isSpaced();
	public abstract boolean isHorizontal();
	public abstract boolean isCentered() throws Exception;
	public abstract double getExtent() throws Exception;
	public abstract double getSize() throws Exception;

	public abstract void attachTo(SpannedNode owner);
	public boolean isWrapped() {
		return false;
	}
	public boolean isDynamic() {
		return false;
	}
	/**
	 * Whether the object is drawn whatever the document's compatibility version (BlockOp.isRendered
	 * tests only shapes): true for objects that are not shapes, such as equations.
	 */
	public boolean isVisible() {
		return !(getNode() instanceof ShapeNode);
	}
	/** Whether the object ends its line (LineBreakLayout); no inline object kind does. */
	public boolean hasBreak() {
		return false;
	}
	/** Whether the object's line may be split around it: the breakable kinds (isBreakable). */
	public boolean isSplitable() {
		return isBreakable();
	}
	/** Whether the object takes no room in its line: an empty auto-sized shape (isCentered). */
	public boolean isCollapsed() throws Exception {
		return isCentered();
	}
	
	
	public abstract int getType();
	public LayoutNode11() {
	}
	/**
	 * Node types 17 and 18 must be ShapeNode and type 33 a FormattedNode, or the cast fails. A
	 * shape of kind 1 gets a WrappedElement and any other kind a CellValueAdapter. Any other type
	 * throws IllegalStateException.
	 */
	public static LayoutNode11 fromNode(Node2 p) throws Exception {
        switch (p.getNodeType()) {
        case 17:
        case 18:  {

            ShapeNode onePic = (ShapeNode) p;
            return onePic.kind == 1 ?  
                new WrappedElement(onePic) : 
                new CellValueAdapter(onePic);
        }
        case 33:
            FormattedNode formPic = (FormattedNode) p;
            return new BoundedShape(formPic);
        }
        
        throw new IllegalStateException("Unexpected node type.");
    }
    
    public static boolean isEmptyNode(ShapeNode p) throws Exception {
    	// Only type 18 nodes are cast, so every type 18 node must be a DrawingShape.
    	return p.getNodeType() == 18 
                 &&
               ((DrawingShape) p).isAutoSized()
                 ;
    }
    
    
	
	/**
	 * Lays out the attached box and returns its packed size.
	 */
	public long computeValue() throws Exception {
		// Assumes box is set; finishLayout checks this before calling.
		SpannedNode tp = this.box; 
		BlockOp ps = new BlockOp(tp);
		ps.buildShape(tp.getSettings());
		return ps.layout.packedSize();
	}
	/**
	 * Value is only recomputed while a box with a container is attached; otherwise it keeps its
	 * earlier value. Box is cleared unless an exception escapes, so a second call leaves value
	 * unchanged.
	 */
	public final void finishLayout() throws Exception {
		if (this.box != null
			&&
			this.box.hasContainer2()
			) {
			this.value = this.computeValue();
			Node2 node = this.getNode();
			// For nodes that are not ShapeNode, wp is null and the rotation step is skipped.
			ShapeNode wp = node instanceof ShapeNode ? (ShapeNode) node : null;
			if (wp!=null
				&&
				wp.isTopLevel()
				&&
				NodeUtil.getRotation(this.getNode())!=0
				) {
				// Rebuild the packed float pair for a top-level shape with a non-zero rotation.
				this.value = ByteUtil.packFloats(ByteUtil.highFloat(this.value), Float.intBitsToFloat((int) this.value));
			}
		}
		this.box = null;
	}
	
}
