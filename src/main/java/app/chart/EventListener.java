/*
 * Callback whose single method is handed a DocumentView.
 */
package app.chart;

public interface EventListener {
    public void onEvent(DocumentView event);
}
