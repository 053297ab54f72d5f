/*
 * Task bound to one slide: its text joins the identity hash of the slide context's sink with a
 * fixed label, and running it throws NullPointerException when that sink is null.
 */
package app.chart2;

import app.engine.core.internal.document.Task;

public final class InterruptionCheck2 extends Task
{
    public final Slide slide;

    public InterruptionCheck2(Slide slide)
    {
        this.slide = slide;
    }

    @Override
    public String getText()
    {
        return System.identityHashCode(slide.context.sink) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
    }

    @Override
    public void run()
    {
        if (slide.context.sink == null)
        {
            throw new NullPointerException();
        }
    }
}
