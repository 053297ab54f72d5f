/*
 * Holds a fill, a flag and a ratio with a revision counter; each real change from copyFrom goes
 * through notifyChanged, which bumps the revision, clears the owner's lazy value and fires
 * listeners.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;

public class ShapeProperties6 extends GeometryBase
{
	public long revision;
	public final ItemRegistry<AbstractChartCommand> notifier;
	public AbstractChartCommand listener;
	public MetricsHolder owner;
	public ColorFormat fill;
	public boolean flagged;
	public float ratio;

	public final void copyFrom(ShapeProperties6 backgroundProperties)
	{
		// When fill, flag and ratio are all equal the call does nothing, with no revision bump and
		// no notification.
		if ((!ArrayHelper.equalsNullable(this.fill, backgroundProperties.fill)) || (!ArrayHelper.equalsNullable(Boolean.valueOf(this.flagged), Boolean.valueOf(backgroundProperties.flagged))) || (!ArrayHelper.equalsFloat(this.ratio, backgroundProperties.ratio)))
		{
			this.flagged = backgroundProperties.flagged;
			this.ratio = backgroundProperties.ratio;

			ColorFormat fill = this.fill;
			ColorFormat otherFill = backgroundProperties.fill;
			// When neither fill has a lazy value there is nothing to copy, and the fill is left as
			// it is.
			if (fill.lazyRef.hasValue() || otherFill.lazyRef.hasValue())
			{
				fill.lazyRef.reset();
				ColorFormat source = ObjectConverter.castOrNull(otherFill, ColorFormat.class);
				if (source != null)
				{
					// A source with no value sets this fill's lazy value to null so that the two
					// fills match.
					if (source.lazyRef.hasValue())
						fill.getColorData().copyFrom(source.getColorData());
					else
						fill.lazyRef.setValue(null);
				}
				else if (ObjectConverter.isInstance(otherFill, PointBuffer.class))
				{
					fill.getColorData().copyFrom(otherFill);
				}
			}

			notifyChanged();
		}
	}

	public final void notifyChanged()
	{
		this.revision += 1L;
		// The owner's lazily computed value is cleared only when the owner is an AbstractElement.
		if (ObjectConverter.isInstance(this.owner, AbstractElement.class))
			((AbstractElement)this.owner).lazyRef.reset();
		AbstractChartCommand h = this.listener;
		// The listener fires only if at least one command is registered in notifier.
		if ((h != null) && (!this.notifier.isEmpty()))
			h.execute();
	}

	public ShapeProperties6(MetricsHolder owner)
	{
		this.notifier = new ItemRegistry<AbstractChartCommand>() {
			{
				// This is set in the registry's initializer, so listener exists as soon as
				// notifier is built; it calls execute on each registered item.
				listener = new AbstractChartCommand()
				{
					@Override
					public void execute()
					{
						for (AbstractChartCommand h : items)
							h.execute();
					}
				};
			}
		};
		this.owner = owner;
		this.fill = new ColorFormat((ParentProvider)owner);
	}
}
