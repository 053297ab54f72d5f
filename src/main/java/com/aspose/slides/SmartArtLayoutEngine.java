/*
 * Lays out the children of a layout node by turning constraints into attribute values or limits,
 * sizing each child along two axes, and then placing children and linked connectors relative to
 * their siblings' bounding box. isApplicable drives one pass. For each child it applies
 * constraints and applyTransform, then takes the sibling bounds, then runs offsetChildren,
 * layoutChildren and applyChildOffsets in that order, and finally tries shiftNodes against up to
 * three target sizes. Per-node state is kept in each ConnectionSite's coordinates. Slots 0 and 1
 * hold position and slots 8 and 9 hold offsets relative to the root link, written by
 * offsetChildren and read by applyChildOffsets. Slots 13 and 14 hold scale ratios written by
 * isApplicable and read back by computeFormulaValue.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

class SmartArtLayoutEngine extends SmartArtLayoutAlgorithm2 {
	/**
	 * Casts the algorithm context on every call, so a context that is not a SpacingRule throws
	 * ClassCastException here.
	 */
	private com.aspose.slides.SpacingRule getFormatOwner() { return (com.aspose.slides.SpacingRule)getAlgorithmContext(); }

	/**
	 * Returns the box around the children of node, leaving out currentNode (null leaves out none),
	 * in two passes: first the smallest x and y, then the farthest edge relative to them. Example:
	 * children at (10,20) sized 30x40 and (50,5) sized 20x10 give left 10, top 5, right max(30,
	 * 60)=60 and bottom max(55, 10)=55, so the box is (10,5)-(70,60).
	 */
	private static com.aspose.slides.GeometryBounds ComputeSiblingBounds(com.aspose.slides.SmartArtNode2 node,
																		 com.aspose.slides.SmartArtNode2 currentNode) {
		if (node.getChildNodes().size() == 0) {
			return new com.aspose.slides.GeometryBounds();
		}

		double left = Double.MAX_VALUE;
		double top = Double.MAX_VALUE;

		Iterator iterator = node.getChildNodes().iterator();
		try {
			while (iterator.hasNext()) {
				com.aspose.slides.SmartArtNode2 child = (com.aspose.slides.SmartArtNode2) iterator.next();
				if (child != currentNode) {
					left = com.aspose.slides.ms.System.MathHelper.min(left, child.getState().getCoordinate(0));
					top = com.aspose.slides.ms.System.MathHelper.min(top, child.getState().getCoordinate(1));
				}
			}
		} finally {
			if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// Reached when every child is currentNode, so the minimums never moved off MAX_VALUE.
		if (left == Double.MAX_VALUE || top == Double.MAX_VALUE) {
			return new com.aspose.slides.GeometryBounds();
		}

		double right = 0;
		double bottom = 0;
		Iterator childIterator = node.getChildNodes().iterator();
		try {
			while (childIterator.hasNext()) {
				com.aspose.slides.SmartArtNode2 child = (com.aspose.slides.SmartArtNode2) childIterator.next();
				if (child != currentNode) {
					com.aspose.slides.ConnectionSite state = child.getState();
					// Each child contributes the smaller of its content size and its declared
					// size.
					double childRight = com.aspose.slides.ms.System.MathHelper.min(state.getContentWidth(), state.getWidth());
					double childBottom = com.aspose.slides.ms.System.MathHelper.min(state.getContentHeight(), state.getHeight());

					double x = state.getCoordinate(0) - left + childRight;
					double y = state.getCoordinate(1) - top + childBottom;

					right = com.aspose.slides.ms.System.MathHelper.max(right, x);
					bottom = com.aspose.slides.ms.System.MathHelper.max(bottom, y);
				}
			}
		} finally {
			if (app.registry.ObjectConverter.is(childIterator, IDisposable.class)) {
				((IDisposable) childIterator).dispose();
			}
		}

		return new com.aspose.slides.GeometryBounds(left, top, left + right, top + bottom);
	}

	/**
	 * Returns null when the site has no linked site. Otherwise it climbs from the linked site's
	 * node to the first ancestor that is missing or not spanning, and returns the last spanning
	 * site reached.
	 */
	private com.aspose.slides.ConnectionSite findRootLink(com.aspose.slides.ConnectionSite state) {
		com.aspose.slides.ConnectionSite parent = state.getLinkedSite();
		if (parent == null) {
			return parent;
		}

		com.aspose.slides.SmartArtNode2 node = parent.getNode();

		// Walk up while both the linked node and its ancestors are spanning.
		while (true) {
			node = node.getParent();
			if (parent.getNode().getSolver().isSpanning() && (node != null) && node.getSolver().isSpanning()) {
				parent = node.getState();
			} else {
				break;
			}
		}
		return parent;
	}

	/**
	 * For constraint type 1 it returns the effective value of the reference attribute, apart from
	 * two cases that depend on the parent's solver. Every other type returns the plain value.
	 */
	private double computeFormulaValue(com.aspose.slides.SmartArtNode2 node,
									  com.aspose.slides.SmartArtNode2 currentNode,
									  com.aspose.slides.Constraint constraint) {
		if (constraint.getType() == 1) {
			com.aspose.slides.SmartArtNode2 parent = node.getParent();
			int attribute = constraint.getAttribute();

			if (SmartArtMath.isSizeAttribute(constraint.getRefAttribute()) && (attribute == 32 ||
					attribute == 18) &&
					(parent != null) && app.registry.ObjectConverter.isOfType(parent.getSolver(),com.aspose.slides.SmartArtLayoutOptimizer.class)) {
						// Chooses scale slot 10 for reference attribute 61 and slot 11 for any
						// other size attribute.
						int shiftAxis = constraint.getRefAttribute() == 61 ? 10 : 11;
						double scale = node.getState().getCoordinate(shiftAxis);
						com.aspose.slides.GeometryBounds currentBounds = SmartArtLayoutEngine.ComputeSiblingBounds(node, currentNode).copy();
						com.aspose.slides.GeometryBounds parentBounds = SmartArtLayoutEngine.ComputeSiblingBounds(node, null).copy();
						// Attribute 18 compares the left edges of the two sibling boxes and
						// attribute 32 compares the top edges. The stored value replaces the
						// formula only when it is non-zero and that edge test holds.
						boolean shouldScale = attribute == 18 ? currentBounds.getLeft() < parentBounds.getLeft() : currentBounds.getTop() < parentBounds.getTop();

						if (scale != 0 && shouldScale)
							return scale;
				} else if (SmartArtMath.isSizeAttribute(constraint.getRefAttribute()) && parent != null && app.registry.ObjectConverter.isOfType(parent.getSolver(),com.aspose.slides.TreeLayoutAlgorithm.class)) {
					// Uses the per-axis ratio isApplicable stored in slot 13 or 14. For example, a
					// value of 200 with a stored ratio of 0.5 yields 100. A zero slot falls
					// through to the effective value.
					int scaleIndex = constraint.getRefAttribute() == 61 ? 13 : 14;
					double scale = node.getState().getCoordinate(scaleIndex);
					if (scale != 0)
						return node.getValue(constraint.getRefAttribute()) * scale;
				}

			return node.getEffectiveValue(constraint.getRefAttribute());
		}

		return node.getValue(constraint.getRefAttribute());
	}

	/**
	 * Positions each child that is not a linked connector. applyChildOffsets places those
	 * connectors afterwards from their root link.
	 */
	private void layoutChildren(com.aspose.slides.SmartArtNode2 parent) {
		Iterator iterator = parent.getChildNodes().iterator();
		try {
			while (iterator.hasNext()) {
				com.aspose.slides.SmartArtNode2 node = (com.aspose.slides.SmartArtNode2) iterator.next();
				if (isConnector(node)) {
					continue;
				}

				com.aspose.slides.ConnectionSite siteState = node.getState();
				// Caps the child's size at the parent's size. For example, a minimum width of 120
				// inside a 100-wide parent sets the width to 100.
				siteState.setWidth(com.aspose.slides.ms.System.MathHelper.min(siteState.getMinWidth(), parent.getState().getWidth()));
				siteState.setHeight(com.aspose.slides.ms.System.MathHelper.min(siteState.getMinHeight(), parent.getState().getHeight()));

				int yKind = node.getSolver().getAlgorithmContext().getYKind();
				int xKind = node.getSolver().getAlgorithmContext().getXKind();
				com.aspose.slides.Vector2D vector = SmartArtLayoutEngine.computeCenter(node).copy();
				double x = vector.getX();
				double y = vector.getY();

				// A non-spanning child with kind 0 on an axis, and no limit on that axis's two
				// position attributes, falls back to its default coordinate instead of the
				// computed center.
				if (node.getSolver().isNotSpanning()) {
					if (xKind == 0 && !node.hasLimit(18) && !node.hasLimit(24)) {
						x = siteState.getDefaultX();
					}
					if (yKind == 0 && !node.hasLimit(32) && !node.hasLimit(1)) {
						y = siteState.getDefaultY();
					}
				}

				siteState.setOffset(new com.aspose.slides.Vector2D(x, y));
				// The position comes from the offset just stored, so setOffset must run before
				// computeOffsetDelta.
				com.aspose.slides.Vector2D offsetDelta = computeOffsetDelta(node, xKind, yKind).copy();
				siteState.setPosition(offsetDelta.getX(), offsetDelta.getY());
			}
		} finally {
			if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * In limit mode (updateLimits) results go to setLimit and the method always returns true. In
	 * value mode results go to setValue, and the return drops to false once any fixed-dimension or
	 * layout-affecting attribute ends equal to its target. A node without constraints returns
	 * true.
	 */
	private boolean applyConstraints(com.aspose.slides.SmartArtNode2 node,
									 boolean updateLimits,
									 List<com.aspose.slides.SmartArtNode2> processedNodes) {
		boolean limitsChanged = true;

		if (node.getConstraints() != null) {
			// One ChildLayouter is used for every constraint of this node.
			com.aspose.slides.ChildLayouter childLayouter = new com.aspose.slides.ChildLayouter();
			for (com.aspose.slides.Constraint constraint : node.getConstraints().getItems()) {
				com.aspose.slides.SmartArtNode2 targetNode = constraint.resolveTarget(node);

				// Constraints whose target cannot be resolved are skipped without touching any
				// source.
				if (targetNode == null)
					continue;

				Iterator iterator = constraint.getSourceNodes(node).iterator();
				try {
					while (iterator.hasNext()) {
						com.aspose.slides.SmartArtNode2 sourceNode = (com.aspose.slides.SmartArtNode2) iterator.next();
						// isApplicable adds each child to processedNodes after transforming it.
						// Later passes therefore leave that child's size attributes as they were
						// set, while its position attributes are still updated.
						if ( (processedNodes != null) && (processedNodes.containsItem(sourceNode)) && SmartArtMath.isSizeAttribute(constraint.getAttribute()))
							continue;

						double scale = targetNode.getFactor(constraint);
						// The target is the formula value times the target node's factor for this
						// constraint. A zero from either one skips this source below.
						double targetValue = computeFormulaValue(targetNode, sourceNode, constraint) * scale;

						if (targetValue == 0)
							continue;

						double currentValue = sourceNode.getValue(constraint.getAttribute());
						com.aspose.slides.NodeLayout nodeLayout =
							childLayouter.getNodeLayout(sourceNode, constraint.getAttribute());

						if (SmartArtLayoutEngine.isNearlyEqual(currentValue, targetValue)) {
							// Operators 0 and 1 set the target, 2 sets it and may also adjust the
							// reference, 3 adds to it and 4 accumulates it. Any other operator
							// leaves the layout value unchanged.
							switch (constraint.getOperator()) {
							case 0:
							case 1:
								nodeLayout.setValue(targetValue);
								break;
							case 2:
								nodeLayout.setValue(targetValue);

								// For a self-referencing constraint, the reference is scaled back
								// when the new value falls below reference times scale. For
								// example, value 50, reference 60 and scale 1 set the reference to
								// 50/1 = 50, stored as a limit or a value depending on the mode.
								if (sourceNode == targetNode)
								{
									com.aspose.slides.NodeLayout refLayout = childLayouter.getNodeLayout(targetNode, constraint.getRefAttribute());

									if (SmartArtLayoutEngine.isNearlyEqual(nodeLayout.getValue(), refLayout.getValue() * scale) && (nodeLayout.getValue() < (refLayout.getValue() * scale)))
									{
										refLayout.setValue(nodeLayout.getValue() / scale);
										if (updateLimits)
											targetNode.setLimit(constraint.getRefAttribute(), refLayout.getValue());
										else
											targetNode.setValue(constraint.getRefAttribute(), refLayout.getValue());
									}
								}
								break;
							case 3:
								nodeLayout.addValue(targetValue);
								break;
							case 4:
								nodeLayout.accumulate(targetValue);
								break;
							}
						}

						// The write-back is gated on isNearlyEqual between the source's value
						// before this constraint and the layout value.
						if (SmartArtLayoutEngine.isNearlyEqual(currentValue, nodeLayout.getValue())) {
							if (updateLimits) {
								sourceNode.setLimit(constraint.getAttribute(), nodeLayout.getValue());
							} else {
								sourceNode.setValue(constraint.getAttribute(), nodeLayout.getValue());
								if ( sourceNode.getSolver().isFixedDimension(constraint.getAttribute()) ||
									SmartArtMath.affectsLayout(constraint.getAttribute())) {
									// The &= makes the result stay false once any tracked
									// attribute has matched its target during this call.
									limitsChanged &= sourceNode.getValue(constraint.getAttribute()) != targetValue;
								}
							}
						}
					}
				} finally {
					if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
						((IDisposable) iterator).dispose();
					}
				}
			}
		}
		return limitsChanged;
	}

	/**
	 * A connector without a linked site does not count, so it is laid out like an ordinary child.
	 */
	private static boolean isConnector(com.aspose.slides.SmartArtNode2 node) { return node.getState().isConnector() && (node.getState().getLinkedSite() != null); }

	/**
	 * Places each linked connector at its root link's offset plus its stored relative coordinates
	 * (slots 8 and 9) multiplied by the root node's initial offset. For example, slot 8 = 0.5 with
	 * an initial x offset of 40 adds 20. isConnector guarantees a linked site, so findRootLink
	 * starts from a non-null site.
	 */
	private void applyChildOffsets(com.aspose.slides.SmartArtNode2 parent)
	{
		Iterator iterator = parent.getChildNodes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				com.aspose.slides.SmartArtNode2 node = (com.aspose.slides.SmartArtNode2) iterator.next();
				if (!isConnector(node))
					continue;

				com.aspose.slides.ConnectionSite state = node.getState();
				com.aspose.slides.ConnectionSite parentState = findRootLink(state);
				com.aspose.slides.Vector2D vector2D = parentState.getNode().getInitialOffset().copy();

				double x = state.getCoordinate(8) * vector2D.getX();
				double y = state.getCoordinate(9) * vector2D.getY();
				com.aspose.slides.Vector2D offset = parentState.getOffset().copy();
				state.setOffset(new com.aspose.slides.Vector2D(offset.getX() + x, offset.getY() + y));
			}
		}
		finally
		{
			if (app.registry.ObjectConverter.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Width is attribute 61 and height is attribute 15, each falling back to the root's value when
	 * zero. A non-zero spacing passes both through SmartArtMath.fitToAspectRatio.
	 */
	private Bounds2 measureSize(com.aspose.slides.SmartArtNode2 node) {
		double width = node.getValue(61);
		if (width == 0) {
			width = node.getRoot().getValue(61);
		}

		double height = node.getValue(15);
		if (height == 0) {
			height = node.getRoot().getValue(15);
		}

		return (getFormatOwner().getSpacing() != 0) ? SmartArtMath.fitToAspectRatio(getFormatOwner().getSpacing(), width, height) :
			new com.aspose.slides.Bounds2(width, height);
	}

	/**
	 * Resolves the x extent from the first attribute set and writes its edge offset to slot 0. It
	 * then resolves the y extent from the second set and writes its offset to slot 1, and returns
	 * both extents as a new Bounds2.
	 */
	private static Bounds2 computeTextOffsets(SmartArtNode2 node, Bounds2 s) {
		double[] offset = new double[] { 0 };
		s = new Bounds2(computeEdgeOffset(node, s.getX(), 61, 63,
				18, 20, 24,
				26, 8, 9, offset), s.getY());
		com.aspose.slides.ConnectionSite xState = node.getState();
		double o = offset[0];
		xState.setCoordinate(0, o);
		offset[0] = o;

		s = new Bounds2(s.getX(), computeEdgeOffset(node, s.getY(), 15, 17,
				32, 34, 1,
				6, 10, 11, offset));
		com.aspose.slides.ConnectionSite yState = node.getState();
		yState.setCoordinate(1, offset[0]);

		return s;
	}

	// Returns the resolved extent along one axis; offset[0] receives the resolved edge offset.
	private static double computeEdgeOffset(SmartArtNode2 node,
											double s,
											int idx,
											int value1,
											int value2,
											int offsetIndex1,
											int offsetIndex2,
											int offsetIndex3,
											int coordIdx1,
											int coordIdx2,
											double[] offset) {
		// Resetting offset[0] keeps the x result from leaking into the y pass, which reuses the
		// same array.
		offset[0] = 0;
		// With a size limit, the extent is |value1 + idx|. The offset then comes from the first
		// non-zero of the start pair, the far edge minus the extent, or the center minus half the
		// extent. For example, extent 80 with far edge 200 and offsetIndex3 0 gives offset 120.
		if (node.hasLimit(idx)) {
			s = com.aspose.slides.ms.System.MathHelper.abs(node.getValue(value1) + node.getValue(idx));
			if ((node.hasLimit(value2) && node.getValue(value2) != 0) || node.getValue(offsetIndex1) != 0)
			{
				offset[0] += node.getValue(offsetIndex1) + node.getValue(value2);
			}
			else if (node.hasLimit(offsetIndex2) && (node.getValue(offsetIndex2) != 0))
			{
				offset[0] += node.getValue(offsetIndex3) + node.getValue(offsetIndex2) - s;
			}
			else if (node.hasLimit(coordIdx1) && (node.getValue(coordIdx1) != 0))
			{
				offset[0] += node.getValue(coordIdx2) + node.getValue(coordIdx1) - s / 2;
			}
		} else if ((node.hasLimit(value2) && (node.getValue(value2) != 0)) || (node.getValue(offsetIndex1) != 0)) {
			s = com.aspose.slides.ms.System.MathHelper.abs(node.hasLimit(offsetIndex2) && node.getValue(offsetIndex2) != 0
					? node.getValue(offsetIndex2) + node.getValue(offsetIndex3) - (node.getValue(value2) + node.getValue(offsetIndex1))
					: node.hasLimit(coordIdx1) && node.getValue(coordIdx1) != 0
					? (node.getValue(coordIdx1) + node.getValue(coordIdx2) - (node.getValue(value2) + node.getValue(offsetIndex1))) * 2
					: s - (node.getValue(value2) + node.getValue(offsetIndex1)) + node.getValue(offsetIndex3));
			offset[0] = node.getValue(offsetIndex1) + node.getValue(value2);
		} else if (node.hasLimit(offsetIndex2) && (node.getValue(offsetIndex2) != 0)) {
			if (node.hasLimit(coordIdx1) && (node.getValue(coordIdx1) != 0)) {
				s =
						com.aspose.slides.ms.System.MathHelper.abs((node.getValue(coordIdx1) + node.getValue(coordIdx2) - (node.getValue(offsetIndex2) + node.getValue(offsetIndex3))) * 2);
				offset[0] = com.aspose.slides.ms.System.MathHelper.abs((node.getValue(coordIdx1) + node.getValue(coordIdx2)) * 2 - (node.getValue(offsetIndex2) + node.getValue(offsetIndex3)));
			} else {
				s = com.aspose.slides.ms.System.MathHelper.abs(node.getValue(offsetIndex2) + node.getValue(offsetIndex3));
			}
		} else if ((node.hasLimit(coordIdx1) && (node.getValue(coordIdx1) != 0))) {
			offset[0] = node.getValue(coordIdx1);
			s = 0.0;
		} else {
			// With no inputs, the incoming size is recorded as the limit and returned unchanged.
			node.setLimit(idx, s);
		}

		return s;
	}

	/**
	 * Adds a half-size shift to coordinates 0 and 1. Spanning solvers use (size - padding)/2. For
	 * example, width 100, padding 20 and x 10 give 50. Non-spanning solvers keep only a negative
	 * shift through min(0, ...). Any other solver gets no shift.
	 */
	private static Vector2D computeCenter(SmartArtNode2 node)
	{
		ConnectionSite state = node.getState();
		double centerX = 0;
		double centerY;

		if (node.getSolver().isSpanning())
		{
			centerX = (state.getWidth() - state.getPaddingWidth()) / 2;
			centerY = (state.getHeight() - state.getPaddingHeight()) / 2;
		}
		else if (node.getSolver().isNotSpanning())
		{
			centerX = com.aspose.slides.ms.System.MathHelper.min(0, (state.getContentWidth() - state.getPaddingWidth()) / 2);
			centerY = com.aspose.slides.ms.System.MathHelper.min(0, (state.getContentHeight() - state.getPaddingHeight()) / 2);
		}
		else
		{
			centerY = 0;
		}

		return new Vector2D(centerX + state.getCoordinate(0),
				centerY + state.getCoordinate(1));
	}

	private void applyTransform(SmartArtNode2 node, Bounds2 s)
	{
		// Sizes the node from its edge offsets, which also rewrites coordinates 0 and 1.
		Bounds2 size = SmartArtLayoutEngine.computeTextOffsets(node, s.copy()).copy();

		double previousWidth = node.getState().getWidth();
		double previousHeight = node.getState().getHeight();

		node.getState().setHeight(size.getY());
		node.getState().setWidth(size.getX());

		boolean flag = false;

		if (node.getSolver().isSpanning())
		{
			// Spanning nodes copy the new size into 61/15 only where no limit is set, and are
			// marked for re-solving if either dimension changed.
			if (!node.hasLimit(61))
			{
				node.setValue(61, size.getX());
			}

			if (!node.hasLimit(15))
			{
				node.setValue(15, size.getY());
			}

			flag = (previousWidth != size.getX()) || (previousHeight != size.getY());
		}
		else
		{
			// Non-spanning nodes compare the new size against the smaller of content width and
			// padding width, and of content height and minimum height.
			double contentWidth = com.aspose.slides.ms.System.MathHelper.min(node.getState().getContentWidth(), node.getState().getPaddingWidth());
			double contentHeight = com.aspose.slides.ms.System.MathHelper.min(node.getState().getContentHeight(), node.getState().getMinHeight());

			double scaleX = 1;

			// A zero base keeps the ratio at 1 instead of dividing by zero.
			if (contentWidth != 0)
			{
				scaleX = size.getX() / contentWidth;
			}

			double scaleY = 1;

			if (contentHeight != 0)
			{
				scaleY = size.getY() / contentHeight;
			}

			if (isSmallScale(scaleX))
			{
				node.applyScale(scaleX, 61);
				flag = true;
			}

			if (isSmallScale(scaleY))
			{
				node.applyScale(scaleY, 15);
				flag = true;
			}
		}

		// Any resize clears the node's values and solves it again from scratch.
		if (flag)
		{
			node.resetValues();
			node.solveAll();
		}
	}

	/**
	 * For each child with a root link, stores the child's position minus the link's position in
	 * slots 8 and 9. For example, a child at (30,40) with its link at (10,15) stores (20,25).
	 * applyChildOffsets reads these slots, so this must run first.
	 */
	private void offsetChildren(com.aspose.slides.SmartArtNode2 node) {
		Iterator iterator = node.getChildNodes().iterator();
		try {
			while (iterator.hasNext()) {
				com.aspose.slides.SmartArtNode2 current = (com.aspose.slides.SmartArtNode2) iterator.next();
				com.aspose.slides.ConnectionSite s = findRootLink(current.getState());
				if (s != null) {
					double x = s.getCoordinate(0);
					double y = s.getCoordinate(1);
					com.aspose.slides.ConnectionSite state = current.getState();

					x = state.getCoordinate(0) - x;
					y = state.getCoordinate(1) - y;
					state.setCoordinate(8, x);
					state.setCoordinate(9, y);
				}
			}
		} finally {
			if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	@Override
	public boolean shiftNodes(com.aspose.slides.SmartArtNode2 node, Bounds2 size) {
		// Computes the ratio of the requested size to the content size on each axis. For example,
		// 80x60 against 100x100 gives 0.8 and 0.6.
		double scaleX = size.getX() / node.getState().getContentWidth();
		double scaleY = size.getY() / node.getState().getContentHeight();

		// With spacing set, both axes use the smaller ratio (0.6 in that example) on attributes
		// 61, 15, 18 and 32. Otherwise only width is scaled, or height if width does not qualify.
		// The method returns true whenever a scale was applied.
		if (getFormatOwner().getSpacing() != 0) {
			double scale = com.aspose.slides.ms.System.MathHelper.min(scaleX, scaleY);

			if (isSmallScale(scale)) {
				Iterator iterator = node.getChildNodes().iterator();
				try {
					while (iterator.hasNext())
						((com.aspose.slides.SmartArtNode2) iterator.next()).applyScaleAll(scale, 61, 15,
										18,
										32);
				} finally {
					if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
						((IDisposable) iterator).dispose();
					}
				}

				return true;
			}
		} else if (isSmallScale(scaleX)) {
			Iterator iterator = node.getChildNodes().iterator();
			try {
				while (iterator.hasNext())
					((com.aspose.slides.SmartArtNode2) iterator.next()).applyScale(scaleX, 61);
			} finally {
				if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
			return true;
		} else if (isSmallScale(scaleY)) {
			Iterator iterator = node.getChildNodes().iterator();
			try {
				while (iterator.hasNext())
					((com.aspose.slides.SmartArtNode2) iterator.next()).applyScale(scaleY, 15);
			} finally {
				if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
			return true;
		}

		return false;
	}

	/**
	 * Sizes each child against the measured size, with constraints applied in limit mode before
	 * the loop and again after each child.
	 */
	public final void scaleChildren(SmartArtNode2 node)
	{
		Bounds2 size = measureSize(node).copy();

		applyConstraints(node, true, null);

		Iterator iterator = node.getChildNodes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				SmartArtNode2 child = (SmartArtNode2) iterator.next();
				Bounds2 childSize = SmartArtLayoutEngine.computeTextOffsets(child, size.copy()).copy();

				child.getState().setLeft(childSize.getX());
				child.getState().setTop(childSize.getY());

				// Per-axis ratios of available size to child size. For example, 200x100 against
				// 250x100 gives x = 0.8 and y = 1.0, so the combined scale is 0.8.
				double x = size.getX() / childSize.getX();
				double y = size.getY() / childSize.getY();
				double scale = com.aspose.slides.ms.System.MathHelper.min(x, y);

				// Children whose solver is a SeriesLayout get their computed size as values
				// wherever no limit is set.
				if (!child.hasLimit(61) && app.registry.ObjectConverter.isOfType(child.getSolver(), SeriesLayout.class))
				{
					child.setValue(61, childSize.getX());
				}

				if (!child.hasLimit(15) && app.registry.ObjectConverter.isOfType(child.getSolver(), SeriesLayout.class))
				{
					child.setValue(15, childSize.getY());
				}

				if (isSmallScale(scale))
				{
					// Non-spanning children cap each limited dimension at its saved value times
					// the combined scale, e.g. 250 becomes 200. Directly under the root, each axis
					// is capped by its own ratio instead.
					if (child.getSolver().isNotSpanning())
					{
						if (child.hasLimit(61))
						{
							child.updateMax(61, child.getSavedValue(61) * scale);
						}

						if (child.hasLimit(15))
						{
							child.updateMax(15, child.getSavedValue(15) * scale);
						}
					}
					else if (node.getParent() == null)
					{
						if (child.hasLimit(61) && isSmallScale(x))
						{
							child.updateMax(61, child.getSavedValue(61) * x);
						}

						if (child.hasLimit(15) && isSmallScale(y))
						{
							child.updateMax(15, child.getSavedValue(15) * y);
						}
					}

					// Recomputes offsets and left/top after the caps so the stored edges match the
					// new maximums.
					SmartArtLayoutEngine.computeTextOffsets(child, size.copy()).copyTo(childSize);

					child.getState().setLeft(childSize.getX());
					child.getState().setTop(childSize.getY());
				}

				applyConstraints(node, true, null);
			}
		}
		finally
		{
			if (app.registry.ObjectConverter.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Returns true when no rescale was needed. Whenever shiftNodes rescales children, it resets
	 * the node's values and returns false instead.
	 */
	@Override
	public boolean isApplicable(com.aspose.slides.SmartArtNode2 node) {
		Bounds2 size = measureSize(node).copy();
		List<com.aspose.slides.SmartArtNode2> processed = new List<>();

		Iterator iterator = node.getChildNodes().iterator();
		try {
			while (iterator.hasNext()) {
				com.aspose.slides.SmartArtNode2 current = (com.aspose.slides.SmartArtNode2) iterator.next();
				// Constraints are reapplied before each child's transform, skipping size
				// attributes of children already transformed.
				applyConstraints(node, false, processed);
				applyTransform(current, size.copy());
				processed.addItem(current);
			}
		} finally {
			if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// The box around all children becomes the node's offset and its left/top.
		com.aspose.slides.GeometryBounds bounds =
			SmartArtLayoutEngine.ComputeSiblingBounds(node, null).copy();

		node.getState().setOffsetX(bounds.getLeft());
		node.getState().setOffsetY(bounds.getTop());
		node.getState().setLeft(bounds.getLeft());
		node.getState().setTop(bounds.getTop());

		// offsetChildren must precede applyChildOffsets because it writes slots 8 and 9.
		// layoutChildren places ordinary children before the connectors are placed.
		offsetChildren(node);
		layoutChildren(node);
		applyChildOffsets(node);
		node.getState().reset();
		applyOffset(node, getFormatOwner().getXKind(), getFormatOwner().getYKind());

		// First tries to fit the children within the node's maximum width and height.
		if (shiftNodes(node,
					new Bounds2(node.getMaxValue(61),
							node.getMaxValue(15)).copy())) {
			node.resetValues();
			return false;
		}

		if ((node.getParent() != null) && app.registry.ObjectConverter.isOfType(node.getParent().getSolver(), SmartArtLayoutOptimizer.class)) {
			// Under an optimizer parent, a rescale toward the measured size also records the
			// spacing in slot 12.
			if (shiftNodes(node, size.copy())) {
				node.getState().setCoordinate(12, getFormatOwner().getSpacing());
				node.resetValues();
				return false;
			}
		}

		if ((node.getParent() != null) && app.registry.ObjectConverter.isOfType(node.getParent().getSolver(), TreeLayoutAlgorithm.class))
		{
			Bounds2 s = new Bounds2(node.getValue(61),
							node.getValue(15));

			// Under a tree parent, the ratios that qualify are kept in slots 13 and 14, where
			// computeFormulaValue reads them on later passes.
			if (shiftNodes(node, s.copy()))
			{
				double scaleX = s.getX() / node.getState().getContentWidth();
				double scaleY = s.getY() / node.getState().getContentHeight();

				if (isSmallScale(scaleX))
				{
					node.getState().setCoordinate(13, scaleX);
				}

				if (isSmallScale(scaleY))
				{
					node.getState().setCoordinate(14, scaleY);
				}

				node.resetValues();
				return false;
			}
		}

		return true;
	}

	/**
	 * Applies constraints in value mode and returns their change flag.
	 */
	@Override
	public boolean layoutNodes(com.aspose.slides.SmartArtNode2 node) { return applyConstraints(node, false, null); }
}
