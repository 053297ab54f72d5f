/*
 * Reports readiness, either for the whole object or at an index.
 */
package app.chart;

public interface Flagged {
    boolean isReady();

    boolean isReadyAt(int index);
}
