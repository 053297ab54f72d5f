/*
 * Counts ticks; each tick invalidates the lazy reference of an AbstractElement context, then runs
 * listener, a composite that executes every registered task, but only when tasks are registered.
 */
package app.chart2;

import app.registry.ItemRegistry;
import app.registry.ObjectConverter;

public class ListenerHub extends Shape3
{
	public GeometryParams context;
	public final ItemRegistry<Task> listeners = new ItemRegistry<Task>()
	{
		{
			// listener has no initializer of its own, so the value set here during field
			// initialization survives.
			ListenerHub.this.listener = new Task() {

				@Override
				public void execute(){
					for (Task listener : items) {
						listener.execute();
					}
				}
			};
		}
	};
	public Task listener;
	public boolean active;
	public boolean paused;
	public long ticks;

	public ListenerHub(GeometryParams parent) {
		this.context = parent;
	}

	public final void tick()
	{
		ticks += 1L;

		if (ObjectConverter.isInstanceOfType(context, AbstractElement.class)) {
			((AbstractElement)context).lazyRef.invalidate();
		}

		Task handler = listener;

		if ((handler != null) && (!(listeners.isEmpty()))) {
			handler.execute();
		}
	}
}
