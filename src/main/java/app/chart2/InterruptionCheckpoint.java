/*
 * A task whose run throws NullPointerException when it was built without a token and otherwise
 * does nothing; getText labels it with the token's identity hash.
 */
package app.chart2;

import app.engine.core.internal.document.Task;

public class InterruptionCheckpoint extends Task
{
	public final NoOpSink token;

	@Override
	public String getText()
	{
		return System.identityHashCode(this.token) +
				"Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
	}

	InterruptionCheckpoint(SlideTextFitter renderer, NoOpSink interruptionToken)
	{
		this.token = interruptionToken;
	}

	@Override
	public void run()
	{
		if (this.token == null)
			throw null;
	}
}
