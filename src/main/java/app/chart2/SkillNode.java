/*
 * Holds one node of a tree of laid-out elements. Each node keeps per-type numeric values in four
 * maps (values, base values, bonuses and caps) next to a layout state, and drives a repeated
 * fit-and-align pass over the tree. getValue resolves a type from the values map first, then from
 * base values, then from the layout state or the parent. Shrinking goes through distribute, which
 * records scaled bonuses down the subtree; flushValues then turns those bonuses into caps and
 * values through setLimit. applyRules runs the node's rules, equalizes and aligns the groups named
 * by constraint formulas and modifiers, and reports whether everything settled; retryApply and
 * refresh repeat it over the descendants. reset must run before any setter, because it is the only
 * code here that creates the bonus and cap maps.
 */
package app.chart2;

import app.text.Callback;
import app.text.StringUtils;
import odf.elements.ConditionalFormat;
import odf.elements.ElemPropSet;

public class SkillNode extends TreeNode
{
	/**
	 * Built once in the static initializer from four fixed names and shared by every node.
	 */
	public static final app.registry.AttributeNames STAT_KEYS; static
	{
		STAT_KEYS = new app.registry.AttributeNames("l", "r", "std", "init");
	}
	/**
	 * Compared by identity in findNode when a sheet is passed, so two nodes on the same tree can
	 * be told apart by their source.
	 */
	public final app.chart2.TreeNode3 source;
	/**
	 * Starting points for the shapes made in connectNeighbors; findByName matches their names, and
	 * collectMatches checks their types.
	 */
	public final app.collections2.ResizableArray<app.chart2.TreeNode3> entries;
	/**
	 * The constructor appends this node to the tree's children3 list. findNode and collectMatches
	 * match the tree's name, and clampToBounds takes its owner's viewport as the bounds.
	 */
	public app.chart2.AxIdRef tree;
	public app.chart2.ElementLayout state;
	/** The same layout as state, under the name the layout rules read it by. */
	public app.chart2.ElementLayout layout;
	/**
	 * The runtime class of the rules chooses the behaviour in many methods (StepController,
	 * ConnectorLayout, RangeCalculator, LayoutEngine checks), so it must be set before applyRules,
	 * distribute, getEffectiveValue or toString run.
	 */
	public app.chart2.ConnectorBase rules;
	/**
	 * Values set directly through setValue or setLimit. getValue checks this map before every
	 * other source, and caps clamp entries by magnitude when they are written.
	 */
	public app.collections2.LookupMap<Integer, Double> values;
	/**
	 * Fallback values written by setBaseValue and setCap. getValue reads this map only when the
	 * values map has no entry for the type.
	 */
	public app.collections2.LookupMap<Integer, Double> baseValues;
	/**
	 * Pending shrunk values written by distribute and setBonus. The map is null until reset
	 * creates it, and flushValues applies its entries as limits and then empties it.
	 */
	public app.collections2.LookupMap<Integer, Double> bonuses;
	/**
	 * Magnitude limits for each type. setValue and setBaseValue clamp any value whose absolute
	 * size is larger than the cap, and the map is null until reset.
	 */
	public app.collections2.LookupMap<Integer, Double> caps;
	/**
	 * Counts the extra rounds made by retryApply. Only reset zeroes it, so the bound of 100
	 * applies across calls, not per call.
	 */
	public double attempts;
	/**
	 * Null means no formula-driven equalization, alignment or limits; applyRules and recalcLimits
	 * read its pendingFormulas and cellFormulas arrays.
	 */
	public app.chart2.ChartLayout constraints;
	public app.chart2.Vector2D originOffset;
	public app.chart2.Vector2D extentOffset;
	public app.chart2.Vector2D sizeScale;
	public final app.collections2.ResizableArray<app.chart2.SkillNode> children;
	/**
	 * Groups whose deduplicated items drive alignment in applyRules, label marking in reset,
	 * findBaseBonus and getCostLimit; null skips all of that.
	 */
	public app.chart2.DataGroup modifiers;
	public SkillNode(app.chart2.SkillNode parent, app.chart2.ChartPart chart, app.chart2.AxIdRef tree, app.chart2.TreeNode3 source)
	{
		super(parent, chart);
		this.originOffset = new app.chart2.Vector2D();
		this.extentOffset = new app.chart2.Vector2D();
		this.sizeScale = new app.chart2.Vector2D();
		this.attempts = 0D;
		// The chart settings supply scale and offset factors that are stored divided by 100000.
		ElemPropSet chartSize = chart.getSettings();
		double scaleX = (double)(chartSize).customScaleX;
		double scaleY = (double)(chartSize).customScaleY;
		// A zero factor falls back to 1 so the scale never collapses: for example, 150000 gives
		// 1.5 and 0 gives 1.
		this.sizeScale = new app.chart2.Vector2D(scaleX != 0D ? scaleX / 100000D : 1D, scaleY != 0D ? scaleY / 100000D : 1D);
		// Unlike the scale, a zero factor here gives an offset of 0 with no fallback.
		this.originOffset = new app.chart2.Vector2D((double)(chartSize).customLinearFactorX / 100000D, (double)(chartSize).customLinearFactorY / 100000D);
		this.extentOffset = new app.chart2.Vector2D((double)(chartSize).customLinearNeighborX / 100000D, (double)(chartSize).customLinearNeighborY / 100000D);
		this.source = source;
		this.children = new app.collections2.ResizableArray<app.chart2.SkillNode>();
		this.entries = new app.collections2.ResizableArray<app.chart2.TreeNode3>();
		this.baseValues = new app.collections2.LookupMap<Integer, Double>();
		this.values = new app.collections2.LookupMap<Integer, Double>();
		this.tree = tree;
		// state and layout must stay the same object, because code reading either name expects the
		// same layout.
		this.state = new app.chart2.ElementLayout(this);
		this.layout = this.state;
		// Registration is a side effect of construction, so tree must not be null, and every new
		// node is listed on its tree at once.
		this.tree.children3.appendItem(this);
	}
	/**
	 * Two passes. The first finds the lowest value of the type among StepController nodes that
	 * have label text and are not pinned. The second lowers each labelled StepController node
	 * whose value is above that lowest value but near it by LayoutMath.compareNear. It returns
	 * false when any node was lowered, which tells applyRules to propagate and refresh.
	 */
	public static boolean equalizeGroup(app.collections2.ResizableArray<app.chart2.SkillNode> group, int type)
	{
		double lowest = Double.NaN;
		app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> _item = (group).iterator();
		while (((_item).hasNext()))
		{
			app.chart2.SkillNode node = (_item).next();
			// Pinned nodes do not take part in choosing the lowest value, yet the second pass,
			// which has no pinned check, can still lower them.
			if (!(node.rules instanceof app.chart2.StepController) || !((node).state).hasLabelText() || ((node).state).pinned)
				continue;
			double value = ((node).getValue(type));
			// NaN marks "none seen yet", so the first eligible value is taken, and later ones
			// replace it only when strictly lower.
			if ((!Double.isNaN(lowest) && !(lowest > value)))
				continue;
			lowest = value;
		}
		boolean naN = Double.isNaN(lowest);
		boolean valid = true;
		if (!naN)
		{
			app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> _item1 = (group).iterator();
			while (((_item1).hasNext()))
			{
				app.chart2.SkillNode node = (_item1).next();
				if (!(node.rules instanceof app.chart2.StepController) || !((node).state).hasLabelText())
					continue;
				double value = ((node).getValue(type));
				// Only values close to the lowest are pulled down. With values 10, 10.2 and 15,
				// and if compareNear accepts 10.2 against 10, only 10.2 becomes 10, and 15 is left
				// alone.
				if ((lowest < value && app.chart2.LayoutMath.compareNear(value, lowest)))
				{
					((node)).setLimit(type, lowest, false);
					valid = false;
				}
			}
		}
		// This stays true both when nothing needed lowering and when no node qualified (lowest
		// stays NaN).
		return (valid);
	}
	/**
	 * Returns true only when the rules matched, the modifier groups were already aligned, link
	 * propagation reported the node settled, and the final propagateLinks returned true. On the
	 * way it equalizes, aligns and propagates, and it can call refresh on this node's subtree.
	 */
	public final boolean applyRules()
	{
		(this.rules).applyLinks(this);
		boolean variance = true;
		if ((this.constraints != null))
		{
			{
				app.chart2.ChartRecord[] _data = app.chart2.ChartRecord[].class.cast((this.constraints).pendingFormulas);
				int _dataLength = (_data).length;
				for (int _dataIndex = 0; _dataIndex < _dataLength; ++_dataIndex)
				{
					app.chart2.ChartRecord formula = (_data)[_dataIndex];
					// Only pending formulas whose object type is a value code take part in
					// equalization.
					if (app.chart2.LayoutMath.isValueCode((formula).getObjectType()))
						variance &= equalizeGroup((formula).resolveRefRange(this), (formula).getObjectType());
				}
			}
			{
				app.chart2.ChartRecord[] _data = app.chart2.ChartRecord[].class.cast((this.constraints).cellFormulas);
				int _dataLength = (_data).length;
				for (int _dataIndex = 0; _dataIndex < _dataLength; ++_dataIndex)
				{
					app.chart2.ChartRecord formula = (_data)[_dataIndex];
					// Cell formulas qualify only when their object type is 22, their ref type is
					// 22 and their op type is 2; any other combination is skipped.
					if (((formula).getObjectType() != 22 || (formula).getRefType() != 22 || (formula).getOpType() != 2))
						continue;
					app.collections2.ResizableArray<app.chart2.SkillNode> range = (formula).resolveRefRange(this);
					(range).addRange((formula).resolveRange(this));
					// A single node has nothing to equalize against, so groups of one are skipped.
					if (((range).size > 1))
						variance &= equalizeGroup((range), (formula).getObjectType());
				}
			}
		}
		// When equalization changed any value, the links are pushed out and the subtree is laid
		// out again before the synced check below.
		if (!variance)
		{
			(this.rules).propagateAllLinks(this);
			((this)).refresh();
		}
		// Propagation runs again even after the branch above, and its result becomes part of the
		// final return value.
		boolean synced = ((this.rules).propagateAllLinks(this));
		if (!synced)
			((this)).refresh();
		if ((this.constraints != null))
		{
			{
				app.chart2.ChartRecord[] _data = app.chart2.ChartRecord[].class.cast((this.constraints).pendingFormulas);
				int _dataLength = (_data).length;
				for (int _dataIndex = 0; _dataIndex < _dataLength; ++_dataIndex)
				{
					app.chart2.ChartRecord formula = (_data)[_dataIndex];
					// This second pass over pending formulas handles only scalable types, snapping
					// near-equal sizes up to the largest fixed one.
					if (!app.chart2.LayoutMath.isScalable((formula).getObjectType()))
						continue;
					app.collections2.ResizableArray<app.chart2.SkillNode> range = (formula).resolveRefRange(this);
					int type = (formula).getObjectType();
					double maxVal = Double.NaN;
					app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> _item = (range).iterator();
					while (((_item).hasNext()))
					{
						app.chart2.SkillNode node = (_item).next();
						if (!(node.rules instanceof app.chart2.StepController) || !((node).state).hasLabelText())
							continue;
						// For type 15 the pinned flag marks a node as a reference; for other
						// scalable types the fixed flag does.
						if (!(type == 15 ? ((node).state).pinned : ((node).state).fixed))
							continue;
						double value = ((node).getValue(type));
						// This keeps the largest reference value; NaN means no reference node
						// exists in the range.
						if ((!Double.isNaN(maxVal) && !(maxVal < value)))
							continue;
						maxVal = value;
					}
					if (!Double.isNaN(maxVal))
					{
						app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> _item1 = (range).iterator();
						while (((_item1).hasNext()))
						{
							app.chart2.SkillNode node = (_item1).next();
							// Only StepController nodes within compareNear of the maximum are
							// snapped. The label-text check used above is not repeated here.
							if (!(node.rules instanceof app.chart2.StepController) || !(app.chart2.LayoutMath.compareNear(((node).getValue(type)), maxVal)))
								continue;
							// Type 15 writes the height straight to the state and refreshes the
							// label. Type 61 goes through setWidth, and any other scalable type
							// changes nothing.
							if (type == 15)
							{
								((node).state).height = (maxVal);
								(((node).state)).updateLabel();
							}
							else if (type == 61)
								(((node).state)).setWidth(maxVal);
						}
					}
				}
			}
		}
		boolean valid = (this.rules).matches(this);
		if (valid)
		{
			boolean grouped = true;
			if ((this.modifiers != null))
			{
				// The search starts at -MAX_VALUE instead of 0, so negative values can still
				// become the target.
				double target = -Double.MAX_VALUE;
				app.collections2.ResizableArray<app.chart2.SkillNode> visited = new app.collections2.ResizableArray<app.chart2.SkillNode>();
				{
					app.chart2.GroupNode[] _data = app.chart2.GroupNode[].class.cast((this.modifiers).getDedupedItems());
					int _dataLength = (_data).length;
					for (int _dataIndex = 0; _dataIndex < _dataLength; ++_dataIndex)
					{
						app.chart2.GroupNode modifier = (_data)[_dataIndex];
						app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> _item = ((modifier).resolveLinks(this)).iterator();
						while (((_item).hasNext()))
						{
							app.chart2.SkillNode node = (_item).next();
							// A node reachable through several modifiers is checked and aligned
							// only once; a node whose rules are not a StepController is skipped.
							if (((visited).containsItem(node)) || !(node.rules instanceof app.chart2.StepController))
								continue;
							(visited).appendItem(node);
							// The check above guarantees a StepController here, so this cast never
							// gives null.
							app.chart2.StepController iterator = (node.rules instanceof app.chart2.StepController ? (app.chart2.StepController)(node.rules) : null);
							target = app.chart2.MathUtil.maxDouble(target, ((node).getValue(((modifier).getMode()))));
							// The modifier's scale is passed as both bounds, and any limited
							// result marks the group as not aligned.
							grouped &= (!(((iterator).searchBounds(node, ((modifier).scale), ((modifier).scale))).anyLimited()));
						}
					}
				}
				// Every visited node is moved to the single largest value found across all
				// modifiers, not to a value for each modifier.
				if (!grouped)
				{
					app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> _item = (visited).iterator();
					while (((_item).hasNext()))
						app.chart2.StepController.alignTo((_item).next(), target);
					grouped = false;
				}
			}
			valid &= grouped;
		}
		if (valid)
			valid &= synced;
		// propagateLinks runs only when every check passed, so a failed node returns false without
		// that final propagation.
		return (valid ? (this.rules).propagateLinks(this) : valid);
	}
	/**
	 * Stores a value that getValue will return first. Example: with a cap of -5, setting 8 stores
	 * -5, because |-5| < 8 and the cap's value, sign included, replaces the input. Needs the caps
	 * map, so reset must have run.
	 */
	public final void setValue(int type, double value)
	{
		if (((this.caps).containsKey(type)) && (app.chart2.MathUtil.absDouble(((this.caps).get(type)).doubleValue()) < app.chart2.MathUtil.absDouble(value)))
			value = (((this.caps).get(type)).doubleValue());
		// The map is written with put for a new key and set for an existing one.
		if (!((this.values).containsKey(type)))
			(this.values).put(type, value);
		else
			(this.values).set(type, value);
		// For types 22 and 27 the state's maximum size is also refreshed from the current label
		// measurements.
		if (((type == 22) || (type == 27)))
		{
			(this.state).maxHeight = ((((this.state)).getLabelHeight()));
			(this.state).maxWidth = ((((this.state)).getLabelWidth()));
		}
	}
	/**
	 * Changes the offset so the node, moved by it, stays inside the tree owner's viewport, with
	 * the left or top edge taking priority. Example: originX 90, dx 20, world width 30, viewport
	 * width 120 gives a right edge of 140, so dx drops by 20 to 0.
	 */
	public final app.chart2.Vector2D clampToBounds(app.chart2.Vector2D offset)
	{
		double clampedX = (offset).dx;
		double clampedY = (offset).dy;
		// A copy is taken, so the owner's viewport is only read here.
		app.drawing3.FloatSize bounds = ((((this.tree).owner).viewport).copy());
		double nextLeft = (((this.state).originX) + ((offset).dx));
		double nextRight = (nextLeft + (((this.state)).getWorldWidth()));
		// When the node is wider than the viewport, only the left edge is clamped, and the right
		// may still overflow.
		if (nextLeft < 0D)
			clampedX -= nextLeft;
		else if (nextRight > (bounds).width)
			clampedX -= nextRight - (bounds).width;
		double nextTop = (((this.state).originY) + ((offset).dy));
		double nextBottom = (nextTop + (((this.state)).getWorldHeight()));
		if (nextTop < 0D)
			clampedY -= nextTop;
		else if (nextBottom > (bounds).height)
			clampedY -= nextBottom - (bounds).height;
		return (new app.chart2.Vector2D(clampedX, clampedY));
	}
	public final app.collections2.ResizableArray<app.chart2.SkillNode> getRegularChildren()
	{
		// Returns a new list of the children whose rules are not a ConnectorLayout; the children
		// list itself is not changed.
		app.collections2.ResizableArray<app.chart2.SkillNode> filtered = new app.collections2.ResizableArray<app.chart2.SkillNode>();
		{
			app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = (this.children).iterator();
			app.chart2.SkillNode next = null;
			try
			{
				while (((iterator).hasNext()))
				{
					(next) = (iterator).next();
					if (!((next).rules instanceof app.chart2.ConnectorLayout))
						(filtered).appendItem(next);
				}
			}
			finally
			{
				// Iterators that implement Callback are disposed even when the loop throws.
				if (((iterator) instanceof Callback))
					((iterator)).dispose();
			}
		}
		return (filtered);
	}
	/**
	 * Returns the node and its subtree to an unlaid state. It creates fresh maps for values, base
	 * values, bonuses and caps, zeroes the retry counter, clears the sizes, overrides and flags,
	 * and puts the origin back at 0.
	 */
	public final void reset()
	{
		(this.attempts) = (0D);
		(this.baseValues) = (new app.collections2.LookupMap<Integer, Double>());
		(this.values) = (new app.collections2.LookupMap<Integer, Double>());
		(this.bonuses) = (new app.collections2.LookupMap<Integer, Double>());
		(this.caps) = (new app.collections2.LookupMap<Integer, Double>());
		if (((this.state).view != null))
			(((this.state).view).anchor) = (null);
		(this.state).height = (0D);
		(this.state).width = (0D);
		(this.state).heightOverride = (Double.NaN);
		(this.state).widthOverride = (Double.NaN);
		(this.state).preferredHeight = (Double.NaN);
		(this.state).preferredWidth = (Double.NaN);
		(this.state).maxHeight = (Double.NaN);
		(this.state).maxWidth = (Double.NaN);
		(this.state).pinned = (false);
		(this.state).fixed = (false);
		(this.state).separateLabel = (false);
		(this.state).originY = (0D);
		(this.state).originX = (0D);
		((this.state)).updateLabel();
		((this.state).children).clear();
		(((this.state)).attributes).clear();
		{
			// Children are reset before the labels below are marked, because a child's reset
			// clears separateLabel; in the other order the marks would be lost.
			app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = (this.children).iterator();
			app.chart2.SkillNode next = null;
			try
			{
				while (((iterator).hasNext()))
				{
					(next) = (iterator).next();
					((next)).reset();
				}
			}
			finally
			{
				if (((iterator) instanceof Callback))
					((iterator)).dispose();
			}
		}
		if ((this.modifiers != null))
		{
			{
				app.chart2.GroupNode[] _data = app.chart2.GroupNode[].class.cast((this.modifiers).getDedupedItems());
				app.chart2.GroupNode group = null;
				int _dataLength = (_data).length;
				for (int _dataIndex = 0; _dataIndex < _dataLength; ++_dataIndex)
				{
					(group) = (_data)[_dataIndex];
					// Only kind-3 groups whose mode is a value code mark the children they collect
					// as having separate labels.
					if (((((group)).getKind() == 3) && app.chart2.LayoutMath.isValueCode(((group).getMode()))))
					{
						app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> _item = (((group)).collectChildren(this)).iterator();
						try
						{
							while (((_item).hasNext()))
								((((_item).next().state))).markSeparateLabel();
						}
						finally
						{
							if (((_item) instanceof Callback))
								((_item)).dispose();
						}
					}
				}
			}
		}
	}
	/**
	 * The values map comes first, then base values. After that, scalable types use the state size
	 * or the parent. Types 1, 8, 10, 18, 24 and 32 are built from state attributes 0 and 1 plus
	 * the width or height. Example for type 8: attribute 0 of 10 and width 40 give 10 + 40/2 = 30.
	 * Any other type gives 0.
	 */
	public final double getValue(int type)
	{
		if ((this.values).containsKey(type))
			return (((this.values).get(type)).doubleValue());
		else if ((this.baseValues).containsKey(type))
			return (((this.baseValues).get(type)).doubleValue());
		else if (app.chart2.LayoutMath.isScalable(type))
		{
			if (type == 61)
			{
				// A width or height of zero counts as not set, so the lookup goes on to the
				// parent.
				if (((this.state).width != 0D))
					return ((this.state).width);
			}
			if (type == 15)
			{
				if (((this.state).height != 0D))
					return ((this.state).height);
			}
			// The parent is read only when its rules are a LayoutEngine, and then its effective
			// value is used, which may be scaled by its text settings.
			if ((((app.chart2.SkillNode)(this.parent)).rules instanceof app.chart2.LayoutEngine))
				return ((((app.chart2.SkillNode)(this.parent)).getEffectiveValue(type)));
			return (0D);
		}
		else if (type == 1)
			return (((this.state).getAttribute(1) + (this.state).height));
		else if (type == 8)
			return ((this.state).getAttribute(0) + (this.state).width / 2D);
		else if (type == 10)
			return ((this.state).getAttribute(1) + (this.state).height / 2D);
		else if (type == 18)
			return ((this.state).getAttribute(0));
		else if (type == 24)
			return ((this.state).getAttribute(0) + (this.state).width);
		else if (type == 32)
			return ((this.state).getAttribute(1));
		return (0D);
	}
	/**
	 * The value of the type on the nearest of this node and its ancestors that holds one (in its
	 * values or base values), as font sizes pass down the tree; 0 when none does.
	 */
	public final double getInheritedValue(int type)
	{
		// The walk goes upward through parent links and stops at the first node holding an entry
		// in either map.
		for (app.chart2.SkillNode node = this; node != null; node = (app.chart2.SkillNode)(node.parent))
		{
			if ((node.values).containsKey(type) || (node.baseValues).containsKey(type))
				return (node.getValue(type));
		}
		return (0D);
	}
	/**
	 * Moves each child by the offset its rules compute, clamped to the viewport, and moves that
	 * child's own subtree with it. Only then does it recurse, so all siblings at one level are
	 * placed before any of their descendants.
	 */
	public final void updatePositions()
	{
		{
			app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = (this.children).iterator();
			app.chart2.SkillNode next = null;
			try
			{
				while (((iterator).hasNext()))
				{
					(next) = (iterator).next();
					// The vector is copied so the clamping below does not change what the rules
					// returned.
					app.chart2.Vector2D offset = ((((this.rules).computeSize(next)).copyVector()));
					// A zero offset skips both the clamping and the translation.
					if (((offset).dx != 0D || (offset).dy != 0D))
					{
						app.chart2.Vector2D position = ((next)).clampToBounds(((offset).copyVector()));
						(offset).dx = (position).dx;
						(offset).dy = (position).dy;
						((next).state).translate(((offset).dx), ((offset).dy));
						(((next).state)).translateChildren(((offset).dx), ((offset).dy));
					}
				}
			}
			finally
			{
				if (((iterator) instanceof Callback))
					((iterator)).dispose();
			}
		}
		{
			app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = (this.children).iterator();
			app.chart2.SkillNode next = null;
			try
			{
				while (((iterator).hasNext()))
				{
					(next) = (iterator).next();
					((next)).updatePositions();
				}
			}
			finally
			{
				if (((iterator) instanceof Callback))
					((iterator)).dispose();
			}
		}
	}
	/**
	 * Pre-order: it applies distance limits from formulas with object type 7, runs the rules'
	 * onLayout on this node, and then recurses into the children.
	 */
	public final void recalcLimits()
	{
		if ((this.constraints != null))
		{
			{
				app.chart2.ChartRecord[] _data = app.chart2.ChartRecord[].class.cast((this.constraints).pendingFormulas);
				int _dataLength = (_data).length;
				for (int _dataIndex = 0; _dataIndex < _dataLength; ++_dataIndex)
				{
					app.chart2.ChartRecord formula = (_data)[_dataIndex];
					if (!((formula).getObjectType() == 7))
						continue;
					// A limit of the shortest connector route diagonal found in the range is set
					// on every node in that range, connector or not.
					app.collections2.ResizableArray<app.chart2.SkillNode> node_list = (formula).resolveRefRange(this);
					double min_distance = Double.NaN;
					app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> _item = (node_list).iterator();
					try
					{
						while (((_item).hasNext()))
						{
							app.chart2.SkillNode cur_node = (_item).next();
							// Nodes whose rules are not a ConnectorLayout add no distance.
							app.chart2.ConnectorLayout connect_info = ((cur_node).rules instanceof app.chart2.ConnectorLayout ? (app.chart2.ConnectorLayout)(cur_node.rules) : null);
							if (connect_info == null)
								continue;
							app.chart2.ElementLayout[] edges = (connect_info).findConnectedShapes(cur_node);
							app.chart2.ElementLayout start_node = (edges)[0];
							app.chart2.ElementLayout end_node = (edges)[1];
							// A connector without both a start and an end shape gives NaN and is
							// ignored.
							double dist = start_node != null && end_node != null ? ((connect_info).computeRouteBounds(cur_node, start_node, end_node)).getDiagonal() : Double.NaN;
							if ((!Double.isNaN(dist) && (Double.isNaN(min_distance) || min_distance > dist)))
								(min_distance) = (dist);
						}
					}
					finally
					{
						if (((_item) instanceof Callback))
							((_item)).dispose();
					}
					// When no connector in the range measured a distance, no limit is set.
					if (!Double.isNaN(min_distance))
					{
						app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> _item1 = (node_list).iterator();
						try
						{
							while (((_item1).hasNext()))
								(((_item1).next())).setLimit(7, min_distance, false);
						}
						finally
						{
							if (((_item1) instanceof Callback))
								((_item1)).dispose();
						}
					}
				}
			}
		}
		(this.rules).onLayout(this);
		{
			app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = (this.children).iterator();
			app.chart2.SkillNode next = null;
			try
			{
				while (((iterator).hasNext()))
				{
					(next) = (iterator).next();
					((next)).recalcLimits();
				}
			}
			finally
			{
				if (((iterator) instanceof Callback))
					((iterator)).dispose();
			}
		}
	}
	/**
	 * Puts the origin back at 0 for this node and every descendant, refreshing each label after
	 * its origin changes.
	 */
	public final void resetOffsets()
	{
		(this.state).originY = (0D);
		(this.state).originX = (0D);
		((this.state)).updateLabel();
		{
			app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = (this.children).iterator();
			app.chart2.SkillNode next = null;
			while (((iterator).hasNext()))
			{
				(next) = (iterator).next();
				((next)).resetOffsets();
			}
		}
	}
	/**
	 * When the rules' owner is a TextSettings with a nonzero size and the type is scalable,
	 * returns the matching side (width for 61, height otherwise) of LayoutMath.scaleSize applied
	 * to that size and this node's values for 61 and 15. Otherwise it returns getValue.
	 */
	public final double getEffectiveValue(int type)
	{
		app.chart2.TextSettings text = ((this.rules).owner3 instanceof app.chart2.TextSettings ? (app.chart2.TextSettings)((this.rules).owner3) : null);
		if ((text != null && (text).size != 0D) && app.chart2.LayoutMath.isScalable(type))
		{
			app.chart2.Size bounds = (app.chart2.LayoutMath.scaleSize(((text).size), ((((this)).getValue(61))), ((((this)).getValue(15)))).copy());
			return (type == 61 ? (bounds).width : (bounds).height);
		}
		return (((this)).getValue(type));
	}
	/**
	 * Pre-order. It inserts a kind-2 shape from each entry's point to this node's point, then a
	 * kind-3 shape from this node to each child before recursing into that child. All shapes use
	 * the fill format id from the root settings.
	 */
	@Override
	public void connectNeighbors(app.chart2.ConnectorCollection connectors)
	{
		{
			app.collections2.ResizableArray.ListEnumerator<app.chart2.TreeNode3> iterator = (this.entries).iterator();
			app.chart2.TreeNode3 local = null;
			while (((iterator).hasNext()))
			{
				(local) = (iterator).next();
				(connectors).insertShape(2, ((local).point), ((this.point)), (((((((this.tree).owner).owner).getRootSettings()).fillFormat).uniqueId)));
			}
		}
		{
			app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = (this.children).iterator();
			app.chart2.SkillNode neighbor = null;
			while (((iterator).hasNext()))
			{
				(neighbor) = (iterator).next();
				(connectors).insertShape(3, ((this.point)), ((neighbor).point), (((((((this.tree).owner).owner).getRootSettings()).fillFormat).uniqueId)));
				((neighbor)).connectNeighbors(connectors);
			}
		}
	}
	@Override
	public app.collections2.ResizableArray<app.chart2.TreeNode> getChildren()
	{
		// The list is sized to the child count up front and filled in the same order, giving a
		// view of the children as TreeNode.
		app.collections2.ResizableArray<app.chart2.TreeNode> ret = new app.collections2.ResizableArray<app.chart2.TreeNode>(((this.children).size));
		app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> _item = (this.children).iterator();
		app.chart2.SkillNode skill = null;
		try
		{
			while (((_item).hasNext()))
			{
				(skill) = (_item).next();
				(ret).appendItem(skill);
			}
		}
		finally
		{
			if (((_item) instanceof Callback))
				((_item)).dispose();
		}
		return (ret);
	}
	/**
	 * Returns true only for a node that has a view, a nonzero width and a nonzero height, and
	 * whose rules qualify.
	 */
	public final boolean isFunded()
	{
		if (((this.state).view != null))
		{
			// Because && binds tighter than ||, the dirty flag matters only for a RangeCalculator,
			// and a StepController qualifies however dirty it is.
			if (((this.rules instanceof app.chart2.StepController) || (this.rules instanceof app.chart2.RangeCalculator) && !((this.state).dirty)))
				return (!((this.state).width == 0D) && !((this.state).height == 0D));
		}
		return (false);
	}
	/**
	 * Returns the scale of the first deduplicated kind-1 group whose mode equals the type, or NaN
	 * when no group matches or there are no modifiers.
	 */
	public final double findBaseBonus(int type)
	{
		if ((this.modifiers != null))
		{
			{
				app.chart2.GroupNode[] _data = app.chart2.GroupNode[].class.cast((this.modifiers).getDedupedItems());
				app.chart2.GroupNode group = null;
				int _dataLength = (_data).length;
				for (int _dataIndex = 0; _dataIndex < _dataLength; ++_dataIndex)
				{
					(group) = (_data)[_dataIndex];
					if (((((group).getMode() == type)) && (((group)).getKind() == 1)))
						return (((group).scale));
				}
			}
		}
		return (Double.NaN);
	}
	/**
	 * Follows parent links to the node with no parent; on a root it returns itself.
	 */
	public final app.chart2.SkillNode getRoot()
	{
		app.chart2.SkillNode index = this;
		while (((index).parent) != null)
			(index) = (app.chart2.SkillNode)((index).parent);
		return (index);
	}
	/**
	 * Puts the origin back at 0 across the subtree, then runs retryApply on each descendant. This
	 * node itself is never pushed, so it is not applied here; a descendant's own retries can
	 * refresh its subtree again.
	 */
	public final void refresh()
	{
		((this)).resetOffsets();
		app.collections2.Stack2<app.chart2.SkillNode> processing = new app.collections2.Stack2<app.chart2.SkillNode>();
		((this)).pushAll(processing);
		while ((((processing).size) != 0))
			(((processing).pop())).retryApply();
	}
	/**
	 * Starts from the formula source's fact and lowers it to the smallest weight among modifier
	 * groups that match the formula's for-type, for-name and object type. Groups are skipped when
	 * the formula's ref-for type is 1. Example: a fact of 10 with matching weights 7 and 4 gives
	 * 4.
	 */
	public final double getCostLimit(app.chart2.ChartRecord formula)
	{
		double limit = (((ConditionalFormat)((formula).source)).fact);
		if ((this.modifiers != null))
		{
			{
				app.chart2.GroupNode[] _data = app.chart2.GroupNode[].class.cast((this.modifiers).getDedupedItems());
				app.chart2.GroupNode group = null;
				int _dataLength = (_data).length;
				for (int _dataIndex = 0; _dataIndex < _dataLength; ++_dataIndex)
				{
					(group) = (_data)[_dataIndex];
					if (((((group).getKind() == (formula).getForType())) && (StringUtils.equalsNullSafe(((group).getLabel()), ((formula).getForName())))) && (((group).getMode() == (formula).getObjectType())) && ((formula).getRefForType() != 1) && ((group).getWeight() < limit))
						(limit) = (((group).getWeight()));
				}
			}
		}
		return (limit);
	}
	/**
	 * Depth-first over the descendants, never this node. For each child its entries are checked
	 * before its subtree, and the first child with an entry of that name is returned (the child,
	 * not the entry). Returns null when nothing matches.
	 */
	public final app.chart2.SkillNode findByName(String name)
	{
		{
			app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = (this.children).iterator();
			app.chart2.SkillNode next = null;
			try
			{
				while (((iterator).hasNext()))
				{
					(next) = (iterator).next();
					{
						app.collections2.ResizableArray.ListEnumerator<app.chart2.TreeNode3> _item = ((next).entries).iterator();
						try
						{
							while (((_item).hasNext()))
							{
								if (((StringUtils.equalsNullSafe(((_item).next().getName()), (name)))))
									return ((next));
							}
						}
						finally
						{
							if (((_item) instanceof Callback))
								((_item)).dispose();
						}
					}
					app.chart2.SkillNode cur_skill = ((next)).findByName(name);
					if ((cur_skill != null))
						return (cur_skill);
				}
			}
			finally
			{
				if (((iterator) instanceof Callback))
					((iterator)).dispose();
			}
		}
		return (null);
	}
	public final app.chart2.SkillNode findNode(String name, app.chart2.TreeNode3 sheet)
	{
		// A null sheet matches any source; otherwise the source must be the same object. This node
		// is checked before its children.
		if (((StringUtils.equalsNullSafe((((this.tree).getName())), (name)))) && (sheet == null || this.source == sheet))
			return (this);
		app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = (this.children).iterator();
		app.chart2.SkillNode child = null;
		try
		{
			while (((iterator).hasNext()))
			{
				(child) = (iterator).next();
				app.chart2.SkillNode res = ((child)).findNode(name, sheet);
				if ((res != null))
					return (res);
			}
		}
		finally
		{
			if (((iterator) instanceof Callback))
				((iterator)).dispose();
		}
		return (null);
	}
	/** distribute, in the forms the layout algorithms call it. */
	public final void scaleAxis(double scale, int type)
	{
		distribute(scale, type);
	}
	/**
	 * Same as scaleAxis, a second name that calls distribute unchanged.
	 */
	public final void adjust(double scale, int type)
	{
		distribute(scale, type);
	}
	/**
	 * Records shrunk sizes as bonuses for this node and passes the shrink down to its children. A
	 * scale of 1 or more does nothing, so this only shrinks. Bonuses take effect only when
	 * flushValues later applies them.
	 */
	public final void distribute(double scale, int type)
	{
		if (scale >= 1D) return;
		app.chart2.TextSettings text = ((this.rules).owner3 instanceof app.chart2.TextSettings ? (app.chart2.TextSettings)((this.rules).owner3) : null);
		boolean hasAutoSize = ((text) != null && app.chart2.LayoutMath.isScalable(type));
		if (hasAutoSize)
		{
			// A text owner with a fixed size shrinks both type 61 and type 15 together, whatever
			// type was asked for.
			if ((text).size != 0D)
			{
				((this)).setBonus(61, ((this)).getValue(61) * scale);
				((this)).setBonus(15, ((this)).getValue(15) * scale);
			}
			else
			{
				double target = type == 61 ? ((this.state)).getPreferredWidth() : ((this.state)).getPreferredHeight();
				double limit = ((this)).getValue(type);
				((this)).setBonus(type, (limit < target ? target : limit) * scale);
			}
		}
		else
		{
			double limit;
			if (type == 61)
			{
				// When both base values exist, the paired type (63 or 17) is shrunk along with the
				// main one, and the limit comes from getValue; otherwise the limit is the raw
				// state size.
				if (((this)).hasBaseValue(61) && ((this)).hasBaseValue(63))
				{
					limit = ((this)).getValue(type);
					((this)).setBonus(63, ((this)).getValue(63) * scale);
				}
				else
					limit = ((this.state).width);
			}
			else if (type == 15)
			{
				if (((this)).hasBaseValue(15) && ((this)).hasBaseValue(17))
				{
					limit = ((this)).getValue(type);
					((this)).setBonus(17, ((this)).getValue(17) * scale);
				}
				else
					limit = ((this.state).height);
			}
			else
			{
				limit = ((this)).getValue(type);
			}
			((this)).setBonus(type, limit * scale);
		}
		{
			app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = (this.children).iterator();
			app.chart2.SkillNode next = null;
			try
			{
				while (((iterator).hasNext()))
				{
					(next) = (iterator).next();
					if (hasAutoSize)
					{
						if ((text).size != 0D)
						{
							((next)).distribute(scale, 61);
							((next)).distribute(scale, 15);
						}
						else if (((((next).rules)).isMovable()))
							((next)).distribute(scale, type);
						else
						{
							double offset;
							// A nonzero attribute 13 (for width) or 14 (for height) softens the
							// child's shrink. Example: offset 0.6 and scale 0.8 give (1 - 0.4/4) *
							// 0.8 = 0.72.
							if (type == 61 && (((this.state).getAttribute(13)) != 0D))
								offset = ((this.state).getAttribute(13));
							else if (type == 15 && (((this.state).getAttribute(14)) != 0D))
								offset = ((this.state).getAttribute(14));
							else
							{
								// Shrink the child only as far as the scaled parent extent requires.
								double available;
								double current;
								if (type == 61)
								{
									// The bonus read here was stored earlier in this same call for
									// the type, so the entry exists.
									available = app.chart2.MathUtil.maxDouble((((this.state).getWorldWidth()) * (scale)), ((this.bonuses).get(61)).doubleValue());
									current = ((next.state)).width;
								}
								else
								{
									available = app.chart2.MathUtil.maxDouble((((this.state).getWorldHeight()) * (scale)), ((this.bonuses).get(15)).doubleValue());
									current = ((next.state)).height;
								}
								// Example: room of 80 for a child 100 wide gives a ratio of 0.8,
								// and with a scale of 0.9 the child is shrunk by 0.8. A child that
								// already fits (ratio of 1 or more) is not touched.
								double ratio = available / current;
								if (ratio < 1D)
									((next)).distribute(app.chart2.MathUtil.minDouble(scale, ratio), type);
								// continue skips the softened shrink below, which applies only
								// when an attribute offset was found.
								continue;
							}
							((next)).distribute((((1D) - ((1D) - (offset)) / 4D) * (scale)), type);
						}
					}
					else
						((next)).distribute(scale, type);
				}
			}
			finally
			{
				if (((iterator) instanceof Callback))
					((iterator)).dispose();
			}
		}
	}
	/**
	 * Text comes entirely from the rules, so rules must be set.
	 */
	@Override
	public String toString()
	{
		return (((this.rules).toString()));
	}
	/**
	 * Pushes all direct children before descending into any of them, so each level's nodes go on
	 * the stack before their descendants. This node itself is not pushed.
	 */
	public final void pushAll(app.collections2.Stack2<app.chart2.SkillNode> stack)
	{
		{
			app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = (this.children).iterator();
			app.chart2.SkillNode next = null;
			try
			{
				while (((iterator).hasNext()))
				{
					(next) = (iterator).next();
					(stack).push(((next)));
				}
			}
			finally
			{
				if (((iterator) instanceof Callback))
					((iterator)).dispose();
			}
		}
		{
			app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = (this.children).iterator();
			app.chart2.SkillNode next = null;
			try
			{
				while (((iterator).hasNext()))
				{
					(next) = (iterator).next();
					((next)).pushAll(stack);
				}
			}
			finally
			{
				if (((iterator) instanceof Callback))
					((iterator)).dispose();
			}
		}
	}
	/**
	 * Result code 1 adds only the start node, and 0 adds nothing. Any other code scans the start
	 * node's children: a child whose tree name equals byName is added. When byName is null or
	 * empty, a child is added if byType is 1 or if any of its entries matches the type. Code 3
	 * also recurses into every child, matched or not.
	 */
	public final void collectMatches(app.chart2.SkillNode node, int resultCode, String byName, int byType, app.collections2.ResizableArray<app.chart2.SkillNode> output)
	{
		if ((resultCode == 1))
			(output).appendItem(node);
		else if (resultCode != 0)
		{
			{
				app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = ((node).children).iterator();
				while (((iterator).hasNext()))
				{
					app.chart2.SkillNode next = (iterator).next();
					if (!((StringUtils.equalsNullSafe(byName, (((next).tree).getName())))))
					{
						// A non-empty name that does not match rules the child out without any
						// type test.
						if (StringUtils.isNullOrEmpty(byName))
						{
							boolean result = byType == 1;
							if (!(result))
							{
								app.collections2.ResizableArray.ListEnumerator<app.chart2.TreeNode3> _item = ((next).entries).iterator();
								while (((_item).hasNext()))
								{
									app.chart2.TreeNode3 local = (_item).next();
									if (((local).matchesType(((local).getType()), byType)))
										(result) = (true);
								}
							}
							if ((result))
								(output).appendItem(next);
						}
					}
					else
						(output).appendItem(next);
					if ((resultCode == 3))
						((this)).collectMatches(next, resultCode, byName, byType, output);
				}
			}
		}
	}
	/**
	 * Post-order: children flush first, then each bonus is applied as a limit without force, and
	 * the map is cleared. A node that was never reset has no bonus map and throws here.
	 */
	public final void flushValues()
	{
		{
			app.collections2.ResizableArray.ListEnumerator<app.chart2.SkillNode> iterator = (this.children).iterator();
			app.chart2.SkillNode next = null;
			try
			{
				while (((iterator).hasNext()))
				{
					(next) = (iterator).next();
					((next)).flushValues();
				}
			}
			finally
			{
				if (((iterator) instanceof Callback))
					((iterator)).dispose();
			}
		}
		if ((this.bonuses == null))
			throw new NullPointerException();
		{
			app.collections2.LookupMap.Keys.MapKeyIterator _item = new app.collections2.LookupMap.Keys.MapKeyIterator<>((this.bonuses));
			Object key = null;
			try
			{
				while (((_item).hasNext()))
				{
					(key) = (_item).next();
					int type = (Integer)(key);
					((this)).setLimit(type, ((this.bonuses).get(type)).doubleValue(), false);
				}
			}
			finally
			{
				if (((_item) instanceof Callback))
					((Callback) (_item)).M();
			}
		}
		(this.bonuses).clear();
	}
	public final app.chart2.SkillNode parentNode()
	{
		return ((app.chart2.SkillNode)(super.getPreviousSibling()));
	}
	/**
	 * The base value is clamped by magnitude to the cap exactly as setValue does, so a cap of 4
	 * turns a base of 12 into 4.
	 */
	public final void setBaseValue(int type, double value)
	{
		if (((this.caps).containsKey(type)) && (app.chart2.MathUtil.absDouble(((this.caps).get(type)).doubleValue()) < app.chart2.MathUtil.absDouble(value)))
			value = (((this.caps).get(type)).doubleValue());
		if (((this.baseValues).containsKey(type)))
			(this.baseValues).set(type, value);
		else
			(this.baseValues).put(type, value);
	}
	public final boolean hasBaseValue(int type)
	{
		return (((this.baseValues).containsKey(type)));
	}
	/**
	 * Whether a value of the type is set on the node, directly or as its base value: the values
	 * getValue returns before it falls back to computed ones.
	 */
	public final boolean getFlag(int type)
	{
		return this.values.containsKey(type) || this.baseValues.containsKey(type);
	}
	/**
	 * An uncapped type gives MAX_VALUE, so comparisons against it treat the type as unbounded.
	 */
	public final double getCap(int value)
	{
		return (((this.caps).containsKey(value) ? ((this.caps).get(value)).doubleValue() : Double.MAX_VALUE));
	}
	public final app.chart2.SkillNode getNextNode()
	{
		return ((app.chart2.SkillNode)(super.getNextSibling()));
	}
	/**
	 * Overwrites any earlier bonus for the type instead of combining with it; needs the map that
	 * reset creates.
	 */
	public final void setBonus(int type, double value)
	{
		if (!((this.bonuses).containsKey(type)))
			(this.bonuses).put(type, value);
		else
			(this.bonuses).set(type, value);
	}
	/**
	 * Applies the rules once. While they report unsettled, it refreshes the subtree and tries
	 * again, up to 100 retries in total since the last reset. Once that count is used up, later
	 * calls apply the rules only once.
	 */
	public final void retryApply()
	{
		boolean synced = ((this)).applyRules();
		while (!(synced) && (this.attempts < 100D))
		{
			((this)).refresh();
			(synced) = (((this)).applyRules());
			((this)).attempts += (1D);
		}
	}
	/**
	 * Unlike getValue, there is no fallback: a missing base value reads as 0.
	 */
	public final double getBaseValue(int type)
	{
		return (((this.baseValues).containsKey(type) ? ((this.baseValues).get(type)).doubleValue() : 0D));
	}
	/**
	 * Starts collectMatches at this node, with dim as the result code that chooses between self,
	 * children and subtree.
	 */
	public final app.collections2.ResizableArray<app.chart2.SkillNode> collectNodes(int dim, String objType, int refType)
	{
		app.collections2.ResizableArray<app.chart2.SkillNode> output = new app.collections2.ResizableArray<app.chart2.SkillNode>();
		((this)).collectMatches(this, dim, objType, refType, output);
		return (output);
	}
	/**
	 * Shrinks once for each listed type, in order. An empty array makes no calls, and the modulo
	 * then never runs.
	 */
	public final void distributeAll(double scale, int... traits)
	{
		{
			int _traitsIndex = 0;
			int _traitsLength = (traits).length;
			for (int _i = _traitsIndex; _i < (_traitsLength + _traitsIndex); ++_i)
			{
				int trait = (traits)[_i % _traitsLength];
				((this)).distribute(scale, trait);
			}
		}
	}
	/**
	 * Keeps the smaller-magnitude cap: with a cap of 10, setCap(type, 4) lowers it to 4 and stores
	 * a base of 4, while a later setCap(type, 12) leaves the cap at 4 and stores a base clamped to
	 * 4.
	 */
	public final void setCap(int type, double value)
	{
		if (!((this.caps).containsKey(type)))
			(this.caps).put(type, value);
		else if (app.chart2.MathUtil.absDouble(((this.caps).get(type)).doubleValue()) > app.chart2.MathUtil.absDouble(value))
			(this.caps).set(type, value);
		((this)).setBaseValue(type, value);
	}
	/**
	 * Like setCap, except that force replaces the cap even when it is larger, and the result goes
	 * to values instead of base values. setValue then clamps against the updated cap.
	 */
	public final void setLimit(int type, double value, boolean force)
	{
		if (!((this.caps).containsKey(type)))
			(this.caps).put(type, value);
		else if ((force || app.chart2.MathUtil.absDouble(((this.caps).get(type)).doubleValue()) > app.chart2.MathUtil.absDouble(value)))
			(this.caps).set(type, value);
		((this)).setValue(type, value);
	}
}
