/*
 * Contract for a runnable drawing callback with readiness, context attachment and selection flags.
 */
package app.chart;

public interface RenderCallback {
    void execute() throws Exception;
    boolean isReady();
    void attach(AbstractGraphicsContext context);

    void setSelected(boolean b);

    void setHighlighted(boolean b);
}
