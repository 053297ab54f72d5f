package app.chart;

/**
 * Two callbacks: onMessage takes a SpanFlag, onError takes a PortRange.
 */
public interface ClientListener
{
    void onMessage(final SpanFlag p0);
    
    void onError(final PortRange p0);
}
