/*
 * A task that throws a NullPointerException when run without a token and otherwise does nothing;
 * its text is the token's identity hash followed by a fixed call name.
 */
package app.chart2;

import app.engine.core.internal.document.Task;

public final class InterruptionTokenCheck extends Task {
    public final NoOpSink token;

    @Override
    public void run() {
        if (this.token == null) {
            throw null;
        }
    }

    public InterruptionTokenCheck(NoOpSink s) {
        super();
        this.token = s;
    }

    @Override
    public String getText() {
        return System.identityHashCode(this.token) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
    }
}
