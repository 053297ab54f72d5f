/*
 * Flat, index-addressed list of PairProvider nodes, with helpers that build child style nodes and
 * points. Nodes enter items through addDescendants, which walks a subtree. addChild attaches new
 * nodes to the parent's children rather than to items.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import odf.elements.PointElement2;

import java.util.Iterator;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.text.SystemArray;

public class ShapeCollection3 implements PairProviderCollection
{
	public ResizableArray<PairProvider> items = new ResizableArray<PairProvider>();
	public StyleNode parent;

	public ShapeCollection3(StyleNode parent)
{
		this.parent = parent;
}

	public final StyleNode addChild(ChartPart firstValue, ChartPart secondValue, ChartPart thirdValue)
{
		StyleNode child = new StyleNode(this.parent, this.parent.context);
		child.ownerRule = firstValue;
		child.secondaryRule = secondValue;
		child.tertiaryRule = thirdValue;
		this.parent.children.items.appendItem(child);
		return child;
}

	/**
	 * Accepts 0 to size - 1 and throws ArgumentOutOfRangeException otherwise.
	 */
	public final PairProvider get(int index)
{
		if (index >= 0 && index < this.items.size)
{
			return this.items.getAt(index);
}
		throw new ArgumentOutOfRangeException();
}

	/**
	 * Every point gets a fresh upper-case GUID in braces as model id and a shape-properties
	 * element; only types 1 and 2 also get a property-set element.
	 */
	public final PointElement2 createPoint(int type)
{
		PointElement2 point = new PointElement2();
		point.modelId = StringUtils.concatStrings("{", StringUtils.toUpper(StyleGuid.newGuid().toString()), "}");
		point.type = type;
		if (type == 1 || type == 2)
{
			point.prSetFactory.create();
}

		point.spPrFactory.create();
		return point;
}

	// Appends every descendant of the node, depth first.
	public final void addDescendants(PairProvider node)
{
		ObjectIterator iterator = node.getChildren().typedIterator();

		try
{
			while(iterator.hasNext())
{
				PairProvider child = (PairProvider)iterator.next();
				// Each child is appended before its own descendants, so items ends up in
				// pre-order; recursion depth equals the subtree depth.
				this.items.appendItem(child);
				this.addDescendants(child);
}
}
		finally
{
			// Runs in finally, so a walk that fails still disposes the iterator, but only when it
			// is a Callback.
			if (ObjectConverter.is(iterator, Callback.class))
{
				iterator.dispose();
}
}
}

	@Override
	public final int size()
{
		return this.items.size;
}

	@Override
	public final void copyTo(SystemArray array, int index)
{
		this.items.copyToArray(array, index);
}

	@Override
	public final Object getSyncRoot()
{
		return this;
}

	@Override
	public Enumerator enumerator()
{
		return typedIterator();
}

	@Override
	public final ObjectIterator<PairProvider> typedIterator()
{
		return this.items.typedIterator();
}

	@Override
	public Iterator iterator()
{
		return typedIterator();
}
}
