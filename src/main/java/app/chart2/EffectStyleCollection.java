/*
 * Keeps an ordered list of effect style holders and a version that combines the list's own edit
 * count with each holder's effect and fill style versions. The combined value is cached and
 * cleared whenever the list changes or a holder reports a change, and both events are forwarded to
 * onChanged when any callback is registered.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.SystemArray;
import java.util.Iterator;

public final class EffectStyleCollection implements IEnumerable, Collection2, ParentProvider
{
	public AnimationBuilder parent;
	public final ResizableArray<ShapeProperties3> items;
	public ChangeCallback onChanged;
	public final ItemRegistry<ChangeCallback> changeNotifier = new ItemRegistry<ChangeCallback>()
	{
		{
			// This runs during field initialization, so onChanged is set before the constructor
			// body; it calls onChange on each entry of items.
			onChanged = new ChangeCallback()
			{
				@Override
				public void onChange()
				{
					for (ChangeCallback h : items)
						h.onChange();
				}
			};
		}
	};
	public final EffectCallback notifier = new EffectCallback()
	{
		@Override
		public void execute()
		{
			// A holder change only drops the cache and leaves version as it is, because the
			// holder's own versions feed the next computed total.
			cachedVersion = 0L;
			ChangeCallback h = onChanged;
			if ((h != null) && (!changeNotifier.isEmpty()))
				h.onChange();
		}

		@Override
		public String getText()
		{
			return "Aspose.Slides.Theme.EffectStyleCollection.OnEffectStyleCollectionChanged()";
		}
	};
	public long version = 1L;
	public long cachedVersion = 0L;

	public final long computeVersion() {
		// A zero in the low 32 bits means the cache is empty and forces a recompute.
		if ((this.cachedVersion & 0xffffffffL) == 0L) {
			this.cachedVersion = this.version;
			ResizableArray.ListEnumerator<ShapeProperties3> enumerator = this.items.objectIterator();
			try {
				while (enumerator.hasNext()) {
					// Every item is cast to EffectStyleHolder, which is the type addEffect
					// creates.
					EffectStyleHolder n = (EffectStyleHolder)enumerator.next();
					// Sums in unsigned 32-bit arithmetic that wraps past 2^32, e.g. version 1 with
					// holders reporting effect 3 + fill 4 and effect 2 + fill 0 gives 1 + 7 + 2 =
					// 10.
					this.cachedVersion = (this.cachedVersion & 0xffffffffL) + ((n.effectStyles.getVersion() & 0xffffffffL) + (n.fillStyles
						.getVersion() & 0xffffffffL) & 0xffffffffL & 0xffffffffL) & 0xffffffffL;
				}
			}
			finally {
				if (ObjectConverter.is(enumerator, Disposable.class))
					enumerator.dispose();
			}
		}
		return this.cachedVersion;
	}

	public final void touch()
	{
		// Bumping version and clearing the cache together make the next computeVersion rebuild the
		// total.
		this.version += 1L;
		this.cachedVersion = 0L;
		ChangeCallback h = this.onChanged;
		if ((h != null) && (!this.changeNotifier.isEmpty()))
			h.onChange();
	}

	@Override
	public final int size()
	{
		return this.items.size;
	}

	public EffectStyleCollection(AnimationBuilder parent)
	{
		this.parent = parent;
		this.items = new ResizableArray<ShapeProperties3>();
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

	public final ShapeProperties3 addEffect()
	{
		EffectStyleHolder properties = new EffectStyleHolder(this);
		// The notifier is registered on the new holder so its later changes clear the cached
		// total; addIfAbsent keeps it from being registered twice.
		properties.effectStyleList.addIfAbsent(this.notifier);
		this.items.appendItem(properties);
		touch();
		return properties;
	}

	@Override
	public final ObjectIterator<ShapeProperties3> objectIterator()
	{
		return this.items.objectIterator();
	}

	@Override
	public Enumerator enumerator()
	{
		return this.objectIterator();
	}

	@Override
	public Iterator iterator()
	{
		return this.objectIterator();
	}

	@Override
	public final ParentProvider getParent()
	{
		return this.parent;
	}
}
