package app.chart;

/**
 * Two callbacks: onMessage takes a NoteReference, onError takes a PortRange.
 */
public interface ClientListener
{
    void onMessage(final NoteReference p0);
    
    void onError(final PortRange p0);
}
