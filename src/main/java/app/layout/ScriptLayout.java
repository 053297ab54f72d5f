/*
 * Lays out a base with a stacked subscript and superscript. Child boxes are routed into base,
 * superScript or subScript by node kind. layoutChildren lays out those three and derives each
 * script's shift from the base's metrics. It then sets the stack spacing and centre, optionally
 * shrinks the stack, and aligns both boxes on the baseline.
 */
package app.layout;

import app.codec2.MathUtil2;

public final class ScriptLayout extends LayoutBox3
{

	public ItemGroupLayout stack;

	public LayoutBox3 subScript;

	public LayoutBox3 superScript;

	public LayoutBox3 base;

	/**
	 * Kind 26 (sPre) places the script stack before the base; any other kind places it after.
	 */
	public ScriptLayout(RenderContext2 context, FormattedNode node)
	{
		super(context, node);
		int i = node.visitor.getKind();
		boolean caseA = i == 26;
		base = new LayoutBox3(context, node);
		stack = new ItemGroupLayout(context, node);
		superScript = new LayoutBox3(context, node);
		subScript = new LayoutBox3(context, node);
		stack.addWrappedItem(subScript, 2);
		stack.addWrappedItem(superScript, 2);
		if (caseA)
		{
			// super.addChild is used because this class's addChild routes by node kind into the
			// inner boxes.
			super.addChild(stack);
			super.addChild(base);
		} else
		{
			super.addChild(base);
			super.addChild(stack);
		}
	}

	@Override
	public final void layoutChildren()
			throws Exception
	{
		superScript.layout();
		subScript.layout();
		base.layout();
		LayoutBox3 baseBox = base;
		float baseHeight = baseBox.bounds.height;
		float subHeight = subScript.bounds.height;
		// A quarter of the base height beyond its ascent: a base 20 high with ascent 16 gives 1.
		float baseOverhang = (baseHeight - baseBox.getFont().getAscent()) / 4F;
		float subShift = 0.0F;
		float superShift = 0.0F;
		if (!MathUtil2.isAlmostZero(subHeight))
		{
			subShift = (base.getCenter() - (subHeight - subScript.getCenter()))
					 + baseOverhang;
		}
		if (!MathUtil2.isAlmostZero(superScript.bounds.height))
		{
			superShift = (baseHeight
					 - base.getCenter())
					 - superScript.getFont().getDescent()
					 - superScript.getCenter() + baseOverhang;
		}
		// Neither shift may fall below the negative of its script font's descent.
		subShift = Math.max(subShift, -subScript.getFont().getDescent());
		superShift = Math.max(superShift, -superScript.getFont().getDescent());
		// A subscript taller than the base adds a quarter of the ascent as extra gap.
		float extraSpacing = baseHeight < subHeight ? 0.25F * getFont().getAscent() : 0.0F;
		stack.spacing = superShift + subShift + extraSpacing;
		stack.layout();
		stack.centerOffset = subHeight + subShift;
		boolean shrink;
		if (NodeUtil.isDisplayStyle(node))
		{
			shrink = findAncestor(12, 11, 24, 25) != null;
		} else
		{
			shrink = findAncestor(24, 25) != null;
		}
		// Stacks inside a sub- or superscript, or (in display style) inside a numerator or
		// denominator (11, 12), shrink to 72% after layout.
		if (shrink)
		{
			stack.scale(0.72F, 0.72F);
		}
		alignBaseline(stack);
		alignBaseline(base);
	}

	@Override
	public final void addChild(LayoutBox3 child)
	{
		int i = child.node.visitor.getKind();
		switch (i)
		{
		case 24:
			superScript.addChild(child);
			break;

		case 25:
			subScript.addChild(child);
			break;

		default:

			base.addChild(child);
			break;
		}
	}

	@Override
	public final boolean isSpaceAllowed()
	{
		return true;
	}

}
