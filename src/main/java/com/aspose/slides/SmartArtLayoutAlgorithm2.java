/*
 * Base for SmartArt layout algorithms: createAlgorithm maps an algorithm type from 0 to 9 to a
 * concrete subclass and attaches an AlgorithmContext to it. Static helpers test whether a node has
 * a visible size and compute alignment shifts. layoutNodes, applyNodeScale and isResolved push
 * constraint values from referenced nodes into node values through a ChildLayouter, choosing
 * offset, delta or scale by the constraint operator. The other overridable hooks default to no-ops
 * or fixed results.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

abstract class SmartArtLayoutAlgorithm2 extends SmartArtLayoutBase
{
	protected static boolean hasVisibleSize(SmartArtNode2 node)
	{
		// A resolved node always counts; otherwise it needs a child, and neither axis may have
		// both a zero scale and a zero value (61 goes with X, 15 with Y), so scaleX 0 with
		// value(61) 0 gives false.
		if (node.isResolved())
			return true;

		int childCount = node.getChildNodes().size();
		if (childCount <= 0)
			return false;

		return !((node.getState().getScaleX() == 0d && node.getValue(61) == 0d)
			|| (node.getState().getScaleY() == 0d && node.getValue(15) == 0d));
	}

	protected static com.aspose.slides.Vector2D computeOffsetDelta(SmartArtNode2 node, int horizontalOffset, int verticalOffset)
	{
		// On each axis the shift applies only when right is at least width: mode 2 gives half of
		// right minus left, mode 3 the whole of it, and other modes 0, so left 10, right 50, width
		// 40 and mode 2 give 20.
		com.aspose.slides.Bounds2 offset = new com.aspose.slides.Bounds2(node.getState().getLeft(), node.getState().getTop());
		com.aspose.slides.Bounds2 width = new com.aspose.slides.Bounds2(node.getState().getWidth(), node.getState().getHeight());
		com.aspose.slides.Bounds2 relativeBounds = new com.aspose.slides.Bounds2(node.getState().getRight(), node.getState().getBottom());

		double xOffset = 0;
		double yOffset = 0;

		if (relativeBounds.getX() >= width.getX())
		{
			if (horizontalOffset == 2)
				xOffset = (relativeBounds.getX() - offset.getX()) / 2;
			else if (horizontalOffset == 3)
				xOffset = (relativeBounds.getX() - offset.getX());
		}
		if (relativeBounds.getY() >= width.getY())
		{
			if (verticalOffset == 2)
				yOffset = (relativeBounds.getY() - offset.getY()) / 2;
			else if (verticalOffset == 3)
				yOffset = (relativeBounds.getY() - offset.getY());
		}

		return new com.aspose.slides.Vector2D(xOffset, yOffset);
	}

	public static SmartArtLayoutAlgorithm2 createAlgorithm(com.aspose.slides.internal.timing.LayoutAlgorithmDefinition algorithmType)
	{
		SmartArtLayoutAlgorithm2 algo;
		// An unknown type throws PptxException, and the context is set after construction, so
		// every returned algorithm has one.
		switch (algorithmType.getAlgorithmType())
		{
			case 0:
				algo = new com.aspose.slides.SmartArtLayoutEngine();
				break;
			case 1:
				algo = new SmartArtLayoutAlgorithm();
				break;
			case 2:
				algo = new com.aspose.slides.HierarchyLayout();
				break;
			case 3:
				algo = new com.aspose.slides.LinearLayoutAlgorithm();
				break;
			case 4:
				algo = new com.aspose.slides.TreeLayoutAlgorithm();
				break;
			case 5:
				algo = new com.aspose.slides.SeriesLayout();
				break;
			case 6:
				algo = new com.aspose.slides.CycleLayoutAlgorithm();
				break;
			case 7:
				algo = new com.aspose.slides.SmartArtLayoutOptimizer();
				break;
			case 8:
				algo = new com.aspose.slides.ChildCenterLayout();
				break;
			case 9:
				algo = new com.aspose.slides.SmartArtTextFitter();
				break;
			default:
				throw new com.aspose.slides.PptxException("Unsuppotred SmartArt layout algorithm");
		}

		algo.algorithmContext = AlgorithmContext.create(algorithmType);
		return algo;
	}

	protected static boolean isSmallScale(double value)
	{
		// The tolerance means a scale of 1.0 or 0.99995 is not small but 0.5 is, and NaN is never
		// small.
		return value < 0.9999;
	}

	protected static boolean isNearlyEqual(double a, double b)
	{
		return SmartArtMath.nearlyEquals(a, b);
	}

	public void onNodeResize(SmartArtNode2 node, double offset)
	{
	}

	private static boolean isLinkedSibling(int type, SmartArtNode2 node, SmartArtNode2 sibling)
	{
		if (node.getConstraints() != null)
		{
			// Returns on the first constraint of the given type whose source nodes contain the
			// sibling.
			for (Constraint layoutConstraint : node.getConstraints().getItems())
			{
				if (layoutConstraint.getType() == type && layoutConstraint.getSourceNodes(node).containsItem(sibling))
					return true;
			}
		}

		return false;
	}

	private static boolean hasAncestorLink(SmartArtNode2 node, int attribute)
	{
		// Local types are never linked; otherwise the whole parent chain is searched for a
		// constraint of this type that targets the node.
		if (SmartArtMath.isLocalType(attribute))
			return false;

		SmartArtNode2 parent = node.getParent();
		while (parent != null)
		{
			if (isLinkedSibling(attribute, parent, node))
				return true;

			parent = parent.getParent();
		}

		return false;
	}

	protected static void applyOffset(SmartArtNode2 node, int horizontalMode, int verticalMode)
	{
		// Mode 0 keeps the current coordinate; any other mode replaces it with the shift itself,
		// not the old position plus the shift, so modes 0 and 3 keep x and set y to bottom minus
		// top.
		com.aspose.slides.Vector2D offset = computeOffsetDelta(node, horizontalMode, verticalMode).copy();
		com.aspose.slides.Vector2D currentPos = new com.aspose.slides.Vector2D(
			horizontalMode == 0 ? node.getState().getX() : offset.getX(),
			verticalMode == 0 ? node.getState().getY() : offset.getY());

		node.getState().setPosition(currentPos.copy());
	}

	public boolean isFixedDimension(int type)
	{
		return false;
	}

	public boolean shiftNodes(SmartArtNode2 node, com.aspose.slides.Bounds2 offset)
	{
		// The ratios compare the requested offset with the node's size, and a zero size yields
		// Infinity or NaN, neither of which counts as small, so no scaling happens.
		double xScale = offset.getX() / node.getState().getWidth();
		double yScale = offset.getY() / node.getState().getHeight();

		Iterator iterator = node.getChildNodes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				SmartArtNode2 child = (SmartArtNode2) iterator.next();
				// Children shrink on an axis only when its ratio is below 0.9999, and the return
				// value reports whether either axis shrank.
				if (isSmallScale(xScale))
					child.applyScale(xScale, 61);

				if (isSmallScale(yScale))
					child.applyScale(yScale, 15);
			}
		}
		finally
		{
			// Release the iterator if it holds disposable resources.
			if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		return isSmallScale(xScale) || isSmallScale(yScale);
	}

	public com.aspose.slides.Vector2D measureNode(SmartArtNode2 node)
	{
		com.aspose.slides.Vector2D size = com.aspose.slides.Vector2D.of(node.getOffset(), node.getDelta()).copy();
		// The base size pairs the node's offset and delta, and each part is multiplied by the
		// node's current scale on its axis.
		return new com.aspose.slides.Vector2D(size.getX() * node.getState().getScaleX(), size.getY() * node.getState().getScaleY());
	}

	public abstract boolean isApplicable(SmartArtNode2 node);

	public boolean isAvailable()
	{
		return true;
	}

	public void prepareNode(SmartArtNode2 node)
	{
	}

	public boolean isCompound()
	{
		return false;
	}

	public void applyNodeScale(SmartArtNode2 node)
	{
		if (node.getConstraints() == null)
			return;

		ChildLayouter childLayouter = new ChildLayouter();

		// Only local constraints are used, and one is skipped when the scaled value drifted from
		// the scaled saved value or an ancestor already links the type.
		for (Constraint constraint : node.getConstraints().getLocalItems())
		{
			double currentFactor = node.getFactor(constraint);
			double scaledValue = node.getValue(constraint.getAttribute()) * currentFactor;
			if (!(isNearlyEqual(scaledValue, node.getSavedValue(constraint.getAttribute()) * currentFactor))
				|| hasAncestorLink(node, constraint.getType()))
				continue;

			NodeLayout node2 = childLayouter.getLayout(node, constraint.getType());

			// Operator 4 sets the scale, 3 the delta and any other the offset, and the layout's
			// resulting value is written back under the constraint type.
			switch (constraint.getOperator())
			{
				case 4:
					node2.setScale(scaledValue);
					break;
				case 3:
					node2.setDelta(scaledValue);
					break;
				default:
					node2.setOffset(scaledValue);
					break;
			}

			node.setValue(constraint.getType(), node2.getValue());
		}
	}

	public boolean isSpanning()
	{
		return false;
	}

	public boolean isNotSpanning()
	{
		return !(isSpanning());
	}

	public boolean isResolved(SmartArtNode2 node)
	{
		// With the base isFixedDimension returning false, the write branch is skipped and this
		// returns true unless a subclass overrides it.
		boolean resolved = true;
		ConstraintSet layoutConstraints = node.getConstraints();
		if (layoutConstraints != null)
		{
			for (Constraint constraint : layoutConstraints.getItemsCopy())
			{
				SmartArtNode2 child = constraint.findReferenced(node);
				if (child != null && hasVisibleSize(child))
				{
					double currentFactor = node.getFactor(constraint);
					double effectiveValue = child.getEffectiveValue(constraint.getAttribute()) * currentFactor;
					double childFactor = child.getSavedValue(constraint.getAttribute()) * currentFactor;
					if (isNearlyEqual(effectiveValue, childFactor))
					{
						double currentValue = node.getValue(constraint.getType());
						if (constraint.getOperator() == 2 && isNearlyEqual(effectiveValue, currentValue) && isFixedDimension(constraint.getType()))
						{
							node.setValue(constraint.getType(), effectiveValue);
							// Resolved is cleared when the stored value equals the effective value
							// after the write.
							resolved &= node.getValue(constraint.getType()) != effectiveValue;
						}
					}
				}
			}
		}

		return resolved;
	}

	@Override
	public String toString()
	{
		// A missing context gives an empty id, so the text reads as the type name followed by " -
		// ".
		String id = this.getContext() != null ? this.getContext().getId() : app.text.StringUtils.EMPTY;
		return app.text.StringUtils.concat(
			com.aspose.slides.ms.System.ObjectHelper.getType(this).getName(), " - ", id);
	}

	private LayoutContext layoutContext;

	public final LayoutContext getContext()
	{
		// The cast result is cached, but a null result is not, so as() runs again on later calls.
		if (layoutContext == null)
			layoutContext = as(LayoutContext.class);

		return layoutContext;
	}

	private AlgorithmContext algorithmContext;

	public final AlgorithmContext getAlgorithmContext()
	{
		return algorithmContext;
	}

	private List<SmartArtNode2> childNodes;

	public final List<SmartArtNode2> getChildNodes()
	{
		if (childNodes == null)
			childNodes = new List<SmartArtNode2>();

		return childNodes;
	}

	public boolean layoutNodes(SmartArtNode2 node)
	{
		boolean resolved = true;
		if (node.getConstraints() != null)
		{
			ChildLayouter childLayouter = new ChildLayouter();
			Constraint[] constraints = node.getConstraints().getItems();
			for (Constraint constraint : constraints)
			{
				SmartArtNode2 referenced = constraint.findReferenced(node);

				// Constraints whose referenced node is missing or has no visible size contribute
				// nothing.
				if (referenced == null || !hasVisibleSize(referenced))
					continue;

				Iterator iterator = constraint.getSourceNodes(node).iterator();
				try
				{
					while (iterator.hasNext())
					{
						SmartArtNode2 nd = (SmartArtNode2) iterator.next();
						double factor = node.getFactor(constraint);
						double effectiveValue = (referenced.getValue(constraint.getAttribute()) * factor);
						double savedValue = (factor * (referenced.getSavedValue(constraint.getAttribute())));
						// When the referenced value has drifted from its saved value, only scale
						// constraints (operator 4) still apply.
						if (!(isNearlyEqual(effectiveValue, savedValue)))
						{
							if (!(constraint.getOperator() == 4))
								continue;
						}

						double val = nd.getValue(constraint.getType());
						// Only source nodes whose current value for the type nearly equals the
						// effective value are updated.
						if (!(isNearlyEqual(effectiveValue, val)))
							continue;

						NodeLayout node2 = childLayouter.getLayout(nd, constraint.getType());

						switch (constraint.getOperator())
						{
							case 2:
								node2.setOffset(effectiveValue);
								break;
							case 3:
								node2.setDelta(effectiveValue);
								break;
							case 4:
								node2.setScale(effectiveValue);
								break;
							default:
								// The offset is set only when the type and attribute are not both
								// local under mode 3, the kind is not 1, and the current value is
								// zero or larger in magnitude than the effective value.
								if ((constraint.getMode() != 3 || !SmartArtMath.isLocalType(constraint.getType())
									|| !SmartArtMath.isLocalType(constraint.getAttribute()))
									&& constraint.getKind() != 1
									&& ((com.aspose.slides.ms.System.MathHelper.abs(val) > com.aspose.slides.ms.System.MathHelper.abs(effectiveValue)) || val == 0))
									node2.setOffset(effectiveValue);
								break;
						}

						// Nothing is written when the layout already yields the effective value,
						// and otherwise resolved is cleared if the stored value matches it.
						if (isNearlyEqual(node2.getValue(), effectiveValue))
							continue;

						nd.setValue(constraint.getType(), node2.getValue());
						resolved &= nd.getValue(constraint.getType()) != effectiveValue;
					}
				}
				finally
				{
					// Release the iterator if it holds disposable resources.
					if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class))
						((IDisposable) iterator).dispose();
				}
			}
		}

		return resolved;
	}
}
