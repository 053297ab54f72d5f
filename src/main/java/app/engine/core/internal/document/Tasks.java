/*
 * Shares a single Task whose run does nothing, for callers that need a no-op task.
 */
package app.engine.core.internal.document;

public class Tasks
{
	public static final Task NO_OP_TASK = new Task()
	{
		@Override
		public void run()
		{
		}
	};
}
