package app.wmf.lookup;

/**
 * Empty marker.
 */
public class EmptyMarker
{

}
