/*
 * A task that holds a slide. run throws NullPointerException when the slide context's sink is null
 * and otherwise does nothing. getText puts the sink's identity hash in front of a fixed label.
 */
package app.chart2;

import app.engine.core.internal.document.Task;

public final class InterruptionToken extends Task {

	public final Slide presentation;

	@Override
	public String getText() {
		return (System.identityHashCode(this.presentation.context.sink) + ("Aspose.Slides.InterruptionToken" + ".ThrowIfInterruptionRequested()"));
	}

	@Override
	public void run() {
		if (this.presentation.context.sink == null) {
			throw new NullPointerException();
		}

	}

	public InterruptionToken(Slide presentation) {
		super();
		this.presentation = presentation;
	}

}
