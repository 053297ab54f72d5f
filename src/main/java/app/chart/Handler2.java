/*
 * Callback pair invoked with a ConnectionHolder at start and at end; either may throw.
 */
package app.chart;

public interface Handler2
{
    void onStart(ConnectionHolder record) throws Exception;

    void onEnd(ConnectionHolder record) throws Exception;

}
