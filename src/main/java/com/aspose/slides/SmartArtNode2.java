/*
 * Lays out a tree of diagram nodes by solving numeric constraints node by node. Each node keeps
 * maps of values, limits and magnitude caps keyed by integer ids, plus a state object for its
 * geometry and a solver object for its algorithm. solveAll restores the subtree and solves every
 * descendant before its ancestors. It then repeats this node's step until the solver, alignment
 * rules, size-equalising rules and relations all pass, or a shared counter reaches 100. applyScale
 * shrinks values into savedValues until resetValues replays them, and propagate then moves each
 * child by its measured offset, clamped to the layout area.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import app.media.chunks.NameTable2;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.layout.NodeTransform;
import app.text.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import app.text.StringUtils;

import java.util.Iterator;

/**
 * Layout node of a SmartArt diagram that resolves its size and position constraints.
 */
class SmartArtNode2 extends LayoutNode {
	/**
	 * Lookup table for getKindIndex, which maps a string's position in it to a kind index.
	 */
	private static final NameTable2 kindNames;

	static {
		kindNames = new NameTable2("l", "r", "std", "init");
	}

	/**
	 * Scaled values queued by applyScale through saveValue and replayed by resetValues. It stays
	 * null until reset() runs, so reset must come before any scaling.
	 */
	private Dictionary<Integer, Double> savedValues;
	private SmartArtLayoutAlgorithm2 solver;
	private ConstraintSet constraints;
	private RelationSet relations;
	/**
	 * Magnitude caps per id: setValue and setLimit replace any value whose absolute size exceeds
	 * the cap with the cap itself. Like savedValues, it is created only by reset().
	 */
	private Dictionary<Integer, Double> maxValues;
	private Vector2D offset = new Vector2D();
	private Vector2D delta = new Vector2D();
	private Vector2D initialOffset = new Vector2D();
	/**
	 * Counts repeat passes in solve. Only reset() sets it back to zero, so the cap of 100 covers
	 * all solve calls made between resets.
	 */
	private double iterations = 0.0;

	private final LayoutEdge ownerEdge;
	private final List<SmartArtNode2> childNodes;
	private final List<LayoutEdge> edges;
	/**
	 * Limits per id. getValue falls back to them when no entry exists in values, and getSavedValue
	 * reads them too.
	 */
	private Dictionary<Integer, Double> limits;
	/**
	 * Values per id, checked first by getValue.
	 */
	private Dictionary<Integer, Double> values;
	private LayoutContext context;
	private ConnectionSite state;

	/**
	 * The transform's scale pair becomes initialOffset: a stored 50000 gives 0.5, and a stored 0
	 * gives 1.0. Offset and delta are divided by 100000 without that zero rule. The new node also
	 * adds itself to the context's node list.
	 */
	public SmartArtNode2(SmartArtNode2 parent, LayoutParams data, LayoutContext ctx, LayoutEdge edge) {
		super(parent, data);
		NodeTransform adjVal = data.getTransform();
		double adjX = adjVal.getScaleX();
		double adjY = adjVal.getScaleY();
		// Values are stored in thousandths of a percent; zero means unscaled.
		double sx = (adjX != 0.0) ? (adjX / 100000.0) : 1.0;
		double sy = (adjY != 0.0) ? (adjY / 100000.0) : 1.0;
		initialOffset = new Vector2D(sx, sy);
		offset = new Vector2D(adjVal.getOffsetX() / 100000.0, adjVal.getOffsetY() / 100000.0);
		delta = new Vector2D(adjVal.getDeltaX() / 100000.0, adjVal.getDeltaY() / 100000.0);
		this.ownerEdge = edge;
		childNodes = new List<SmartArtNode2>();
		edges = new List<LayoutEdge>();
		limits = new Dictionary<Integer, Double>();
		values = new Dictionary<Integer, Double>();
		this.context = ctx;
		state = new ConnectionSite(this);
		// Registration happens in the constructor, so every node created with this context is
		// listed there.
		this.context.getNodes().addItem(this);
	}

	/**
	 * Restores the geometry of this whole subtree, then pops and solves each descendant. This node
	 * itself is never pushed, so the caller solves it afterwards.
	 */
	private void runPass() {
		resetLayout();
		Stack<SmartArtNode2> stack = new Stack<SmartArtNode2>();
		// Every node is pushed after its parent, so popping solves every descendant before any of
		// its ancestors.
		collectDescendants(stack);
		while (stack.size() != 0) {
			stack.pop().solve();
		}
	}

	/**
	 * The local named minValue actually ends up holding the largest value. Its candidates are
	 * text-fitter nodes that are flexible and fixed in the checked dimension (height for 15, width
	 * for anything else). Every text-fitter node whose value differs from that maximum then gets
	 * the state limit for it. For example, values 40 and 55 give 55, and the node at 40 receives
	 * limit 55. Types other than 15 and 61 set nothing.
	 */
	private static void applyMinOffset(List<SmartArtNode2> nodeList, int constraintType) {
		Iterator<SmartArtNode2> iterator = nodeList.iterator();
		double minValue = Double.NaN;
		try {
			while (iterator.hasNext()) {
				SmartArtNode2 node = iterator.next();
				if (ObjectConverter.is(node.getSolver(), SmartArtTextFitter.class)
						&& node.getState().isFlexible()
						&& ((constraintType == 15) ? node.getState().isHeightFixed() : node.getState().isWidthFixed())) {
					double value = node.getValue(constraintType);
					if (Double.isNaN(minValue) || minValue < value) {
						minValue = value;
					}
				}
			}
		} finally {
			// Every loop in this class disposes its iterator in a finally block when it is
			// disposable, so an exception mid-loop still releases it.
			if (ObjectConverter.isOfType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		if (!Double.isNaN(minValue)) {
			iterator = nodeList.iterator();
			try {
				while (iterator.hasNext()) {
					SmartArtNode2 node = iterator.next();
					// Unlike the first pass, this pass does not require the node to be flexible or
					// fixed, so any text-fitter node may receive the limit.
					if (ObjectConverter.is(node.getSolver(), SmartArtTextFitter.class)
							&& SmartArtMath.differs(node.getValue(constraintType), minValue)) {
						if (constraintType == 15) {
							node.getState().setHeightLimit(minValue);
						} else if (constraintType == 61) {
							node.getState().setWidthLimit(minValue);
						}
					}
				}
			} finally {
				if (ObjectConverter.isOfType(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}
	}

	/**
	 * Pushes all direct children first, then recurses into each child in turn. A parent therefore
	 * always lies below its descendants in the stack.
	 */
	private void collectDescendants(Stack<SmartArtNode2> stk) {
		Iterator<SmartArtNode2> nodeIterator = getChildNodes().iterator();
		try {
			while (nodeIterator.hasNext()) {
				SmartArtNode2 child = nodeIterator.next();
				stk.push(child);
			}
		} finally {
			if (ObjectConverter.isOfType(nodeIterator, IDisposable.class)) {
				((IDisposable) nodeIterator).dispose();
			}
		}

		nodeIterator = getChildNodes().iterator();
		try {
			while (nodeIterator.hasNext()) {
				nodeIterator.next().collectDescendants(stk);
			}
		} finally {
			if (ObjectConverter.isOfType(nodeIterator, IDisposable.class)) {
				((IDisposable) nodeIterator).dispose();
			}
		}
	}

	/**
	 * filterMode 0 collects nothing, 1 collects only sourceNode, and any other mode collects
	 * matching children of sourceNode. A child matches when its context name equals typeName. When
	 * typeName is null or empty, relMode 1 matches every child; other relMode values need one of
	 * the child's edges to match.
	 */
	private void collectNodesInto(SmartArtNode2 sourceNode, int filterMode, String typeName, int relMode,
			List<SmartArtNode2> outputList) {
		if (filterMode == 1) {
			outputList.addItem(sourceNode);
		} else if (filterMode != 0) {
			Iterator<SmartArtNode2> childIter = sourceNode.getChildNodes().iterator();
			try {
				while (childIter.hasNext()) {
					SmartArtNode2 childNode = childIter.next();
					boolean matched = false;

					if (StringUtils.areEqual(typeName, childNode.getContext().getName())) {
						matched = true;
					} else if (StringUtils.isNullOrEmpty(typeName)) {
						boolean hasEdge = (relMode == 1);
						if (!hasEdge) {
							Iterator<LayoutEdge> edgeIter = childNode.getEdges().iterator();
							try {
								while (edgeIter.hasNext()) {
									LayoutEdge edge = edgeIter.next();
									if (edge.matches(edge.getTarget(), relMode)) {
										hasEdge = true;
									}
								}
							} finally {
								if (ObjectConverter.isOfType(edgeIter, IDisposable.class)) {
									((IDisposable) edgeIter).dispose();
								}
							}
						}
						if (hasEdge) {
							matched = true;
						}
					}

					if (matched) {
						outputList.addItem(childNode);
					}

					// Mode 3 walks the whole subtree.
					if (filterMode == 3) {
						collectNodesInto(childNode, filterMode, typeName, relMode, outputList);
					}
				}
			} finally {
				if (ObjectConverter.isOfType(childIter, IDisposable.class)) {
					((IDisposable) childIter).dispose();
				}
			}
		}
	}

	/**
	 * Returns true when there are no relations. Otherwise, for each relation, it checks every
	 * linked text-fitter node against the relation value. Each node is handled once, under the
	 * first relation that reaches it, and totalExtra tracks the smallest value seen under those
	 * relations' types.
	 */
	private boolean isRelationsValid(SmartArtNode2 targetNode) {
		boolean valid = true;
		RelationSet relSet = targetNode.getRelations();
		if (relSet != null) {
			double totalExtra = Double.MAX_VALUE;
			List<SmartArtNode2> processedNodes = new List<SmartArtNode2>();
			for (Relation rel : targetNode.getRelations().getItems()) {
				List<SmartArtNode2> linked = rel.getMatchingNodes(targetNode);
				Iterator<SmartArtNode2> linkedIter = linked.iterator();
				try {
					while (linkedIter.hasNext()) {
						SmartArtNode2 linkedNode = linkedIter.next();
						if (!processedNodes.containsItem(linkedNode)
								&& ObjectConverter.is(linkedNode.getSolver(), SmartArtTextFitter.class)) {
							processedNodes.addItem(linkedNode);
							SmartArtTextFitter fitter = ObjectConverter.as(linkedNode.getSolver(),
									SmartArtTextFitter.class);
							double extra = linkedNode.getValue(rel.getType());
							// For example, linked values 30 and 20 leave totalExtra at 20. With no
							// text-fitter node it stays Double.MAX_VALUE, and valid stays true.
							totalExtra = MathHelper.min(totalExtra, extra);
							valid &= fitter.isFitted(linkedNode, rel.getValue(), rel.getValue());
						}
					}
				} finally {
					if (ObjectConverter.isOfType(linkedIter, IDisposable.class)) {
						((IDisposable) linkedIter).dispose();
					}
				}
			}

			// When any node fails to fit, every processed node has its shape height fitted to the
			// shared smallest value, and the step reports failure so solve runs again.
			if (!valid) {
				Iterator<SmartArtNode2> cleanIter = processedNodes.iterator();
				try {
					while (cleanIter.hasNext()) {
						SmartArtNode2 cleanNode = cleanIter.next();
						SmartArtTextFitter.fitShapeHeight(cleanNode, totalExtra);
					}
				} finally {
					if (ObjectConverter.isOfType(cleanIter, IDisposable.class)) {
						((IDisposable) cleanIter).dispose();
					}
				}
				return false;
			}
		}
		return valid;
	}

	/**
	 * The order matters: scale, then alignment, then layout, then size equalising, then the
	 * checks. A failed alignment or layout calls runPass so that descendants are restored and
	 * solved again with the new values.
	 */
	private boolean solveStep() {

		solver.applyNodeScale(this);

		boolean groupOk = applyGroupRules();
		if (!groupOk) {
			solver.layoutNodes(this);
			runPass();
		}

		boolean layoutOk = solver.layoutNodes(this);
		if (!layoutOk) {
			runPass();
		}
		applyRelations();
		boolean result = solver.isApplicable(this);
		if (result) {
			// The checks short-circuit: isRelationsValid, which may refit shape heights, runs only
			// when the solver is applicable. isResolved runs only when everything before it
			// passed.
			result &= isRelationsValid(this);
		}
		if (result) {
			result &= layoutOk;
		}

		if (result) {
			result = solver.isResolved(this);
		}
		return result;
	}

	/**
	 * Equalises each size-type constraint's target nodes through applyMinOffset. No constraint set
	 * means nothing happens.
	 */
	private void applyRelations() {
		ConstraintSet Constraints2 = this.constraints;
		if (Constraints2 != null) {
			Constraint[] arr = Constraints2.getConstraints();
			for (int i = 0; i < arr.length; i++) {
				Constraint constraint = arr[i];
				if (SmartArtMath.isSizeType(constraint.getType())) {
					List<SmartArtNode2> nodes = constraint.getTargetNodes(this);
					applyMinOffset(nodes, constraint.getType());
				}
			}
		}
	}

	// Shifts the offset so that the node stays inside the layout area.
	private Vector2D clampOffset(Vector2D pt) {
		// Left and top overflow take priority over right and bottom. For example, x 10 with a
		// shift of -20 gives left -10, so adjX becomes -10 and the node lands at 0. With x 60,
		// width 50, area width 100 and no shift, right is 110, so adjX becomes -10.
		double adjX = pt.getX();
		double adjY = pt.getY();
		Bounds2 layoutArea = getContext().getDiagram().getLayout().getBounds();
		double leftEdge = getState().getX();
		double rightEdge = getState().getBoundsWidth();
		leftEdge += pt.getX();
		rightEdge += leftEdge;
		if (leftEdge < 0.0) {
			adjX -= leftEdge;
		} else if (rightEdge > layoutArea.getWidth()) {
			adjX -= rightEdge - layoutArea.getWidth();
		}

		double topEdge = getState().getY();
		double bottomEdge = getState().getBoundsHeight();
		topEdge += pt.getY();
		bottomEdge += topEdge;
		if (topEdge < 0.0) {
			adjY -= topEdge;
		} else if (bottomEdge > layoutArea.getHeight()) {
			adjY -= bottomEdge - layoutArea.getHeight();
		}
		return new Vector2D(adjX, adjY);
	}

	/**
	 * Finds the smallest value among flexible text-fitter nodes whose height is not fixed. It then
	 * lowers every flexible text-fitter node above that value to it through putValue. For example,
	 * 40 and 30 give 30, the node at 40 is lowered and the call returns false. It returns true
	 * when nothing changed or no node qualified.
	 */
	private static boolean tryAlign(List<SmartArtNode2> nodeList, int alignType) {
		boolean isResolved = true;
		double maxValue = Double.NaN;
		Iterator<SmartArtNode2> iterator = nodeList.iterator();
		try {
			while (iterator.hasNext()) {
				SmartArtNode2 node = iterator.next();
				if (ObjectConverter.is(node.getSolver(), SmartArtTextFitter.class)
						&& node.getState().isFlexible() && !node.getState().isHeightFixed()) {
					double value = node.getValue(alignType);
					if (Double.isNaN(maxValue) || maxValue > value) {
						maxValue = value;
					}
				}
			}
		} finally {
			if (ObjectConverter.isOfType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		if (!Double.isNaN(maxValue)) {
			iterator = nodeList.iterator();
			try {
				while (iterator.hasNext()) {
					SmartArtNode2 node = iterator.next();
					if (ObjectConverter.is(node.getSolver(), SmartArtTextFitter.class)
							&& node.getState().isFlexible()) {
						double value = node.getValue(alignType);
						// SmartArtMath.differs keeps values that are only slightly higher from
						// counting as a change.
						if (maxValue < value && SmartArtMath.differs(value, maxValue)) {
							node.putValue(alignType, maxValue);
							isResolved = false;
						}
					}
				}
			} finally {
				if (ObjectConverter.isOfType(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}
		return isResolved;
	}

	/**
	 * Requires reset() to have created savedValues. A later save for the same key overwrites the
	 * earlier one.
	 */
	private void saveValue(int key, double value) {
		if (!savedValues.containsKey(key)) {
			savedValues.addItem(Integer.valueOf(key), Double.valueOf(value));
		} else {
			savedValues.set_Item(key, value);
		}
	}

	/**
	 * Aligns targets of align-type constraints, then extra constraints whose type and ref type are
	 * 22 with refFor 2. For those, target and reference nodes are pooled into one list, and a
	 * single node alone is skipped. The result is false if any alignment changed a value.
	 */
	private boolean applyGroupRules() {
		boolean isResolved = true;
		ConstraintSet Constraints2 = this.constraints;
		if (Constraints2 != null) {
			Constraint[] arr = Constraints2.getConstraints();
			for (int i = 0; i < arr.length; i++) {
				Constraint constraint = arr[i];
				if (SmartArtMath.isAlignType(constraint.getType())) {
					List<SmartArtNode2> nodes = constraint.getTargetNodes(this);
					isResolved &= tryAlign(nodes, constraint.getType());
				}
			}

			Constraint[] arr2 = this.constraints.getExtraConstraints();
			for (int j = 0; j < arr2.length; j++) {
				Constraint constraint = arr2[j];
				if (constraint.getType() == 22 && constraint.getRefType() == 22
						&& constraint.getRefFor() == 2) {
					List<SmartArtNode2> nodes = constraint.getTargetNodes(this);
					nodes.addRange(constraint.getRefNodes(this));
					if (nodes.size() > 1) {
						isResolved &= tryAlign(nodes, constraint.getType());
					}
				}
			}
		}
		return isResolved;
	}

	public final boolean isResolved() {
		// Since && binds tighter than ||, the not-collapsed test applies only to the child-center
		// solver. Both the width and the height must be nonzero.
		return state.getShape() != null
				&& (ObjectConverter.is(solver, SmartArtTextFitter.class)
						|| ObjectConverter.is(solver, ChildCenterLayout.class) && !state.isCollapsed())
				&& !((state.getWidth() == 0.0) || (state.getHeight() == 0.0));
	}

	/**
	 * Returns the value of the first relation of this type whose getFor() is 1. It returns NaN
	 * when there is none or no relation set.
	 */
	public final double findRelationValue(int kind) {
		RelationSet Relations2 = this.relations;
		if (Relations2 != null) {
			for (Relation relation : Relations2.getItems()) {
				if (relation.getType() == kind && relation.getFor() == 1) {
					return relation.getValue();
				}
			}
		}
		return Double.NaN;
	}

	public final LayoutContext getContext() {
		return context;
	}

	public final ConnectionSite getState() {
		return state;
	}

	public final SmartArtNode2 getRoot() {
		SmartArtNode2 ptr;
		for (ptr = this; ptr.getParent() != null; ptr = ptr.getParent()) {
		}
		return ptr;
	}

	/**
	 * Reads the limits map, not savedValues, and returns 0.0 for a missing id.
	 */
	public final double getSavedValue(int tag) {
		return (limits.containsKey(Integer.valueOf(tag))) ? limits.get_Item(Integer.valueOf(tag)) : 0.0;
	}

	/**
	 * Starts from the constraint's own value and lowers it to the smallest matching relation limit
	 * below it. For example, 50 with limits 40 and 45 gives 40. When the constraint's operator is
	 * 1, the value is returned unchanged.
	 */
	public final double getLowerBound(Constraint constraint) {
		double defaultValue = constraint.getValue();
		RelationSet Relations2 = this.relations;
		if (Relations2 != null) {
			for (Relation relation : Relations2.getLimits()) {
				if (relation.getFor() == constraint.getFor()
						&& StringUtils.areEqual(relation.getForName(), constraint.getForName())
						&& relation.getType() == constraint.getType()
						&& constraint.getOperator() != 1 && relation.getLimit() < defaultValue) {
					defaultValue = relation.getLimit();
				}
			}
		}
		return defaultValue;
	}

	/**
	 * Positions 0 and 1 map to themselves, 2 maps to 3, and both position 3 and a string missing
	 * from the table map to 4. The kind index 2 is never returned.
	 */
	public final int getKindIndex(LayoutContext ctx) {
		String layoutType = ctx.getParameter(7, this);
		int index = kindNames.indexOf(layoutType);

		switch (index) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 3;
		case 3:
			return 4;
		}

		return 4;
	}

	public final List<SmartArtNode2> collectNodes(int filterMode, String typeName, int relMode) {
		List<SmartArtNode2> result = new List<SmartArtNode2>();
		collectNodesInto(this, filterMode, typeName, relMode, result);
		return result;
	}

	public final SmartArtNode2 getParent() {
		return (SmartArtNode2) super.getParentItem();
	}

	/**
	 * Depth-first search of the descendants, excluding this node. It returns the first child that
	 * has an edge of the given kind before searching that child's own subtree, and null when
	 * nothing matches.
	 */
	public final SmartArtNode2 findByKind(String kind) {
		Iterator<SmartArtNode2> iterator1 = getChildNodes().iterator();
		try {
			while (iterator1.hasNext()) {
				SmartArtNode2 child = iterator1.next();
				boolean matched = false;
				Iterator<LayoutEdge> iterator2 = child.getEdges().iterator();
				try {
					while (iterator2.hasNext()) {
						LayoutEdge edge = iterator2.next();
						if (StringUtils.areEqual(edge.getKind(), kind)) {
							matched = true;
							break;
						}
					}
				} finally {
					if (ObjectConverter.isOfType(iterator2, IDisposable.class)) {
						((IDisposable) iterator2).dispose();
					}
				}
				if (matched) {
					return child;
				}
				SmartArtNode2 found = child.findByKind(kind);
				if (found != null) {
					return found;
				}
			}
		} finally {
			if (ObjectConverter.isOfType(iterator1, IDisposable.class)) {
				((IDisposable) iterator1).dispose();
			}
		}
		return null;
	}

	/**
	 * Includes this node in the search. A null edge matches any owner link; otherwise the owner
	 * link must be the same object.
	 */
	public final SmartArtNode2 findNodeByNameAndEdge(String name, LayoutEdge edge) {
		boolean nameMatches = StringUtils.areEqual(getContext().getName(), name);
		boolean edgeMatches = (edge == null) || (getOwnerLink() == edge);
		if (nameMatches && edgeMatches) {
			return this;
		}
		Iterator<SmartArtNode2> iterator = getChildNodes().iterator();
		try {
			while (iterator.hasNext()) {
				SmartArtNode2 child = iterator.next();
				SmartArtNode2 found = child.findNodeByNameAndEdge(name, edge);
				if (found != null) {
					return found;
				}
			}
		} finally {
			if (ObjectConverter.isOfType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return null;
	}

	/**
	 * Only shrinks: any ratio of 1 or above returns at once without touching children. The
	 * spacing-rule path applies only to size-type metrics. A nonzero spacing ratio scales both
	 * keys 61 and 15. Otherwise the value is first raised to the state's minimum width (61) or
	 * minimum height (any other size key), then scaled.
	 */
	public final void applyScale(double ratio, int metric) {
		if (ratio >= 1.0) {
			return;
		}
		SpacingRule spacingRule = ObjectConverter.as(getSolver().getAlgorithmContext(),
				SpacingRule.class);
		boolean isUsingSpacingRule = spacingRule != null && SmartArtMath.isSizeType(metric);
		if (isUsingSpacingRule) {
			if (spacingRule.getRatio() != 0.0) {
				saveValue(61, getValue(61) * ratio);
				saveValue(15, getValue(15) * ratio);
			} else {
				ConnectionSite nodeState = getState();
				double limit = 0.0;
				if (metric == 61) {
					limit = nodeState.getMinWidth();
				} else {
					limit = nodeState.getMinHeight();
				}
				double value = getValue(metric);
				double savedValue = (value < limit) ? limit : value;
				saveValue(metric, savedValue * ratio);
			}
		} else {
			double currentVal = 0.0;
			if (metric == 61) {
				// When both keys are limited, the limit-backed value is scaled and so is its
				// companion key 63, or 17 for metric 15. Otherwise the current state width or
				// height is used.
				if (hasLimit(61) && hasLimit(63)) {
					currentVal = getValue(metric);
					saveValue(63, getValue(63) * ratio);
				} else {
					currentVal = getState().getWidth();
				}
			} else if (metric == 15) {
				if (hasLimit(15) && hasLimit(17)) {
					currentVal = getValue(metric);
					saveValue(17, getValue(17) * ratio);
				} else {
					currentVal = getState().getHeight();
				}
			} else {
				currentVal = getValue(metric);
			}
			saveValue(metric, currentVal * ratio);
		}
		Iterator<SmartArtNode2> childIter = getChildNodes().iterator();
		try {
			while (childIter.hasNext()) {
				SmartArtNode2 child = childIter.next();
				if (isUsingSpacingRule) {
					if (spacingRule.getRatio() != 0.0) {
						child.applyScale(ratio, 61);
						child.applyScale(ratio, 15);

					} else if (child.getSolver().isUniformScale()) {
						child.applyScale(ratio, metric);
					} else {
						double padding = 0.0;

						if (metric == 61 && getState().getParameter(13) != 0.0) {
							padding = getState().getParameter(13);
							// For example, padding 0.2 and ratio 0.5 give (1 - 0.8 / 4) * 0.5 =
							// 0.4.
							child.applyScale((1.0 - (1.0 - padding) / 4.0) * ratio,
									metric);
						} else if (metric == 15
								&& getState().getParameter(14) != 0.0) {
							padding = getState().getParameter(14);
							child.applyScale((1.0 - (1.0 - padding) / 4.0) * ratio,
									metric);
						} else {
							// The parent size is the smaller of its scaled bounds and the value
							// just saved under this metric. For example, bounds 200 at ratio 0.5
							// with a saved 90 gives 90. A child width of 120 then needs 0.75, and
							// max(0.5, 0.75) = 0.75, so a child never shrinks more than its
							// parent. A child size of 0 gives infinity or NaN, neither below 1, so
							// that child is skipped.
							double parentVal = 0.0;
							double childVal = 0.0;
							if (metric == 61) {
								parentVal = MathHelper.min(
										getState().getBoundsWidth() * ratio,
										savedValues.get_Item(61));
								childVal = child.getState().getWidth();
							} else {
								parentVal = MathHelper.min(
										getState().getBoundsHeight() * ratio,
										savedValues.get_Item(15));
								childVal = child.getState().getHeight();
							}
							double requiredScale = parentVal / childVal;
							if (requiredScale < 1.0) {
								double childScale = MathHelper.max(ratio,
										requiredScale);
								child.applyScale(childScale, metric);
							}
						}
					}
				} else {
					child.applyScale(ratio, metric);
				}
			}
		} finally {
			if (ObjectConverter.isOfType(childIter, IDisposable.class)) {
				((IDisposable) childIter).dispose();
			}
		}
	}

	/**
	 * Calls applyScale once per type, in the given order, and each call recurses through the
	 * subtree. No types means no change.
	 */
	public final void applyScaleAll(double scale, int... types) {
		int[] arr = types;
		for (int i = 0; i < arr.length; i++) {
			int type = arr[i];
			applyScale(scale, type);
		}
	}

	/**
	 * The cap keeps whichever value has the smaller magnitude: an existing -30 is replaced by 20,
	 * but not by 50. The limit is then set through setLimit, which clamps it to the cap.
	 */
	public final void updateMax(int id, double value) {
		if (!maxValues.containsKey(id)) {
			maxValues.addItem(Integer.valueOf(id), Double.valueOf(value));
		} else if (MathHelper.abs(maxValues.get_Item(id)) > MathHelper.abs(value)) {
			maxValues.set_Item(id, value);
		}
		setLimit(id, value);
	}

	/**
	 * With allowOverwrite false this behaves like updateMax, but for values. For example, with a
	 * cap of 30, putting 50 leaves the cap at 30, and setValue then stores 30.
	 */
	public final void updateValue(int id, double value, boolean allowOverwrite) {
		if (!maxValues.containsKey(id)) {
			maxValues.addItem(Integer.valueOf(id), Double.valueOf(value));
		} else if (allowOverwrite
				|| MathHelper.abs(maxValues.get_Item(id)) > MathHelper.abs(value)) {
			maxValues.set_Item(id, value);
		}
		setValue(id, value);
	}

	public final void applyInitialOffset(Vector2D pt) {
		// The field reference is not reassigned, so whoever holds the vector from getInitialOffset
		// sees the new coordinates.
		pt.copyTo(initialOffset);
	}

	@Override
	public void accept(LayoutVisitor visitor) {
		Iterator<LayoutEdge> edgeIter = getEdges().iterator();
		try {
			while (edgeIter.hasNext()) {
				LayoutEdge edge = edgeIter.next();
				visitor.visit(2, edge.getId(), getId(),
						context.getDiagram().getSettings().getMode());
			}
		} finally {
			if (ObjectConverter.isOfType(edgeIter, IDisposable.class)) {
				((IDisposable) edgeIter).dispose();
			}
		}
		Iterator<SmartArtNode2> childIter = getChildNodes().iterator();
		try {
			while (childIter.hasNext()) {
				SmartArtNode2 child = childIter.next();
				visitor.visit(3, getId(), child.getId(),
						context.getDiagram().getSettings().getMode());
				child.accept(visitor);
			}
		} finally {
			if (ObjectConverter.isOfType(childIter, IDisposable.class)) {
				((IDisposable) childIter).dispose();
			}
		}
	}

	public final void setSolver(SmartArtLayoutAlgorithm2 Solver2) {
		solver = Solver2;
	}

	public final void setConstraints(ConstraintSet Constraints2) {
		constraints = Constraints2;
	}

	public final void setRelations(RelationSet Relations2) {
		relations = Relations2;
	}

	/**
	 * Runs post-order, children first, then replays this node's saved values through putValue and
	 * empties the queue. Replayed values are therefore still bound by the caps.
	 */
	public final void resetValues() {
		Iterator<SmartArtNode2> iterator = getChildNodes().iterator();
		try {
			while (iterator.hasNext()) {
				SmartArtNode2 child = iterator.next();
				child.resetValues();
			}
		} finally {
			if (ObjectConverter.isOfType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		Iterator<Integer> keysIter = savedValues.getKeys().iterator();
		try {
			while (keysIter.hasNext()) {
				int id = ObjectConverter.coerceToType(keysIter.next(), int.class);
				putValue(id, savedValues.get_Item(id));
			}
		} finally {
			if (ObjectConverter.isOfType(keysIter, IDisposable.class)) {
				((IDisposable) keysIter).dispose();
			}
		}
		savedValues.clear();
	}

	public final SmartArtLayoutAlgorithm2 getSolver() {
		return solver;
	}

	public final ConstraintSet getConstraints() {
		return constraints;
	}

	public final SmartArtNode2 getLinkedNode() {
		return (SmartArtNode2) super.getLinkedItem();
	}

	public final void setValue(int id, double value) {
		// A value larger in magnitude than the cap is replaced by the cap itself, sign included: a
		// cap of -30 turns 50 into -30.
		if (maxValues.containsKey(id) && MathHelper.abs(maxValues.get_Item(id)) < MathHelper.abs(value)) {
			value = maxValues.get_Item(id);
		}
		if (!values.containsKey(id)) {
			values.addItem(Integer.valueOf(id), Double.valueOf(value));
		} else {
			values.set_Item(id, value);
		}
		// Ids 22 and 27 invalidate the state so it is recomputed.
		if (id == 22 || id == 27) {
			getState().invalidate();
		}
	}

	/**
	 * Reports whether a cap exists, not whether a value was stored.
	 */
	public final boolean hasValue(int id) {
		return maxValues.containsKey(id);
	}

	@Override
	protected List<LayoutNode> getChildren() {
		List<LayoutNode> layoutNodes = new List<LayoutNode>(childNodes.size());
		Iterator<SmartArtNode2> iterator = childNodes.iterator();
		try {
			while (iterator.hasNext()) {
				SmartArtNode2 node = iterator.next();
				layoutNodes.addItem(node);
			}
		} finally {
			if (ObjectConverter.isOfType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return layoutNodes;
	}

	public final List<SmartArtNode2> getChildNodes() {
		return childNodes;
	}

	public final void setLimit(int id, double value) {
		if (maxValues.containsKey(id) && MathHelper.abs(maxValues.get_Item(id)) < MathHelper.abs(value)) {
			value = maxValues.get_Item(id);
		}
		if (limits.containsKey(id)) {
			limits.set_Item(id, value);
		} else {
			limits.addItem(Integer.valueOf(id), Double.valueOf(value));
		}
	}

	public final boolean hasLimit(int id) {
		return limits.containsKey(id);
	}

	/**
	 * Leaves out children whose solver ObjectConverter reports as a SmartArtLayoutAlgorithm.
	 */
	public final List<SmartArtNode2> getVisibleChildren() {
		List<SmartArtNode2> visibleNodes = new List<SmartArtNode2>();
		Iterator<SmartArtNode2> iterator = getChildNodes().iterator();
		try {
			while (iterator.hasNext()) {
				SmartArtNode2 child = iterator.next();
				if (!ObjectConverter.is(child.solver, SmartArtLayoutAlgorithm.class)) {
					visibleNodes.addItem(child);
				}
			}
		} finally {
			if (ObjectConverter.isOfType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return visibleNodes;
	}

	/**
	 * Returns Double.MAX_VALUE when no cap has been recorded.
	 */
	public final double getMaxValue(int id) {
		double defaultMax = Double.MAX_VALUE;
		double value = defaultMax;
		if (maxValues.containsKey(Integer.valueOf(id))) {
			value = maxValues.get_Item(Integer.valueOf(id));
		}
		return value;
	}

	public final SmartArtNode2 getNextNode() {
		return (SmartArtNode2) super.getNextItem();
	}

	public final void putValue(int id, double value) {
		updateValue(id, value, false);
	}

	/**
	 * Creates fresh maps, including the two the constructor leaves null, and zeroes the iteration
	 * counter. It must run before solving or scaling. It recurses to all children and, for
	 * relations with getFor() 3 and an align type, resets the size of each target node.
	 */
	public final void reset() {
		iterations = 0.0;
		limits = new Dictionary<Integer, Double>();
		values = new Dictionary<Integer, Double>();
		savedValues = new Dictionary<Integer, Double>();
		maxValues = new Dictionary<Integer, Double>();
		getState().reset();
		Iterator<SmartArtNode2> iterator1 = getChildNodes().iterator();
		try {
			while (iterator1.hasNext()) {
				SmartArtNode2 child = iterator1.next();
				child.reset();
			}
		} finally {
			if (ObjectConverter.isOfType(iterator1, IDisposable.class)) {
				((IDisposable) iterator1).dispose();
			}
		}
		RelationSet Relations2 = this.relations;
		if (Relations2 != null) {
			for (Relation relation : Relations2.getItems()) {
				if (relation.getFor() == 3
						&& SmartArtMath.isAlignType(relation.getType())) {
					List<SmartArtNode2> nodes = relation.getTargetNodes(this);
					Iterator<SmartArtNode2> nodeIterator = nodes.iterator();
					try {
						while (nodeIterator.hasNext()) {
							SmartArtNode2 node = nodeIterator.next();
							node.getState().resetSize();
						}
					} finally {
						if (ObjectConverter.isOfType(nodeIterator, IDisposable.class)) {
							((IDisposable) nodeIterator).dispose();
						}
					}
				}
			}
		}
	}

	/**
	 * Resolution order is values, then limits, then the state size for keys 61 and 15 when it is
	 * nonzero. After that, a size key takes the parent's effective value when the parent uses the
	 * layout-engine solver, and 0 otherwise.
	 */
	public final double getValue(int id) {
		if (values.containsKey(id)) {
			return values.get_Item(id);
		}
		if (limits.containsKey(id)) {
			return limits.get_Item(id);
		}
		if (SmartArtMath.isSizeType(id)) {
			if (id == 61 && !(getState().getWidth() == 0.0)) {
				return getState().getWidth();
			}
			if (id == 15 && !(getState().getHeight() == 0.0)) {
				return getState().getHeight();
			}
			if (ObjectConverter.is(getParent().getSolver(), SmartArtLayoutEngine.class)) {
				return getParent().getEffectiveValue(id);
			}
			return 0.0;
		}
		// The other keys derive from state parameters 0 and 1 and the size. For example, parameter
		// 0 of 10 and width 40 give 30 for key 8 and 50 for key 24. Unlisted keys give 0.
		switch (id) {
		case 1:
			return getState().getParameter(1) + getState().getHeight();
		case 8:
			return getState().getParameter(0) + getState().getWidth() / 2.0;
		case 10:
			return getState().getParameter(1) + getState().getHeight() / 2.0;
		case 18:
			return getState().getParameter(0);
		case 24:
			return getState().getParameter(0) + getState().getWidth();
		case 32:
			return getState().getParameter(1);
		}
		return 0.0;
	}

	public final LayoutEdge getOwnerLink() {
		return ownerEdge;
	}

	// Repeats the layout pass until the constraints hold, at most 100 times.
	public final void solve() {
		// The first step is not counted, so up to 101 steps run in total. Each retry restores and
		// re-solves the descendants before stepping again.
		boolean isResolved = solveStep();
		while (!isResolved && iterations < 100.0) {
			runPass();
			isResolved = solveStep();
			iterations += 1.0;
		}
	}

	/**
	 * Moves each child by the offset its solver measured, clamped to the layout area. Offsets that
	 * are zero on both axes are skipped. All siblings are placed before any child recurses.
	 */
	public final void propagate() {
		Iterator<SmartArtNode2> iterator = getChildNodes().iterator();
		try {
			while (iterator.hasNext()) {
				SmartArtNode2 child = iterator.next();
				Vector2D metrics = solver.measureNode(child).copy();
				if (!(metrics.getX() == 0.0)
						|| !(metrics.getY() == 0.0)) {
					Vector2D clampedOffset = child.clampOffset(metrics
							.copy());
					clampedOffset.copyTo(metrics);
					child.getState().moveBy(metrics.getX(),
							metrics.getY());
					child.getState().moveContentBy(metrics.getX(),
							metrics.getY());
				}
			}
		} finally {
			if (ObjectConverter.isOfType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		iterator = getChildNodes().iterator();
		try {
			while (iterator.hasNext()) {
				SmartArtNode2 child = iterator.next();
				child.propagate();
			}
		} finally {
			if (ObjectConverter.isOfType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	public final RelationSet getRelations() {
		return relations;
	}

	/**
	 * For type 7 constraints, finds the smallest non-NaN angle among the target nodes whose solver
	 * is a SmartArtLayoutAlgorithm. It then puts that angle on every target node, including those
	 * without such a solver.
	 */
	public final void applyLowerBounds() {
		if (getConstraints() != null) {
			Constraint[] constraintArr = getConstraints().getConstraints();
			for (int i = 0; i < constraintArr.length; i++) {
				Constraint constraint = constraintArr[i];
				if (constraint.getType() == 7) {
					List<SmartArtNode2> nodes = constraint.getTargetNodes(this);
					double minValue = Double.NaN;

					Iterator<SmartArtNode2> iterator = nodes.iterator();
					try {
						while (iterator.hasNext()) {
							SmartArtNode2 node = iterator.next();
							SmartArtLayoutAlgorithm algo = ObjectConverter.as(node.getSolver(), SmartArtLayoutAlgorithm.class);
							if (algo != null) {
								double angle = algo.computeAngle(node);
								if (!Double.isNaN(angle)
										&& (Double.isNaN(minValue) || minValue > angle)) {
									minValue = angle;
								}
							}
						}
					} finally {
						if (ObjectConverter.isOfType(iterator, IDisposable.class)) {
							((IDisposable) iterator).dispose();
						}
					}

					if (!Double.isNaN(minValue)) {
						iterator = nodes.iterator();
						try {
							while (iterator.hasNext()) {
								iterator.next().putValue(7, minValue);
							}
						} finally {
							if (ObjectConverter.isOfType(iterator, IDisposable.class)) {
								((IDisposable) iterator).dispose();
							}
						}
					}
				}
			}
		}
		// Runs after this node's constraints and before its children, so parents are prepared
		// first.
		solver.prepareNode(this);

		Iterator<SmartArtNode2> iterator2 = getChildNodes().iterator();
		try {
			while (iterator2.hasNext()) {
				SmartArtNode2 child = iterator2.next();
				child.applyLowerBounds();
			}
		} finally {
			if (ObjectConverter.isOfType(iterator2, IDisposable.class)) {
				((IDisposable) iterator2).dispose();
			}
		}
	}

	public final Vector2D getOffset() {
		return offset;
	}

	/**
	 * Restores the geometry of this node and then of its whole subtree, pre-order.
	 */
	public final void resetLayout() {
		getState().restore();
		Iterator<SmartArtNode2> iterator = getChildNodes().iterator();
		try {
			while (iterator.hasNext()) {
				SmartArtNode2 child = iterator.next();
				child.resetLayout();
			}
		} finally {
			if (ObjectConverter.isOfType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	public final Vector2D getDelta() {
		return delta;
	}

	/**
	 * runPass solves every descendant first, so this node's repeated solve sees settled children.
	 */
	public final void solveAll() {
		runPass();
		solve();
	}

	@Override
	public String toString() {
		return getSolver().toString();
	}

	/**
	 * With a nonzero spacing ratio and a size key, keys 61 and 15 are fitted to the ratio
	 * together. The fitted width is returned for 61 and the height otherwise. Every other case
	 * falls back to getValue.
	 */
	public final double getEffectiveValue(int id) {
		SpacingRule spacingRule = ObjectConverter.as(solver.getAlgorithmContext(), SpacingRule.class);
		if (spacingRule != null && spacingRule.getRatio() != 0.0 && SmartArtMath.isSizeType(id)) {
			Interval interval = SmartArtMath.fitToRatio(spacingRule.getRatio(), getValue(61), getValue(15));
			Bounds2 bounds = interval.getBounds();
			return id == 61 ? bounds.getWidth() : bounds.getHeight();
		}
		return getValue(id);
	}

	public final List<LayoutEdge> getEdges() {
		return edges;
	}

	public final Vector2D getInitialOffset() {
		return initialOffset;
	}
}
