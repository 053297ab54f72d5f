/*
 * Overrides run to do nothing, so subclasses ignore the record and context.
 */
package app.events.dispatch;

public abstract class NullDispatcher extends emf.render.state.OpHandler
{
	@Override
	public void run(app.geometry.model.RecordHeader eventSrc, emf.render.state.EmfRenderContext eventDst)
	{
		
	}
}
