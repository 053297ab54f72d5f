/*
 * Subclasses implement handle; the final run override passes each record and render context
 * straight to it.
 */
package app.events.dispatch;

public abstract class CommandDispatcher extends emf.render.state.OpHandler
{
	public abstract void handle(app.geometry.model.RecordHeader eventSrc, emf.render.state.EmfRenderContext eventDst);
	
	@Override
	public final void run(app.geometry.model.RecordHeader eventSrc, emf.render.state.EmfRenderContext eventDst)
	{
		handle(eventSrc, eventDst);
	}
}
