/*
 * Flagged that never reports ready; isReadyAt also sets flagged, which then stays true.
 */
package app.chart;

public class FlagTracker implements Flagged
{

public boolean flagged = false;

public boolean isReady()
{
    return false;
}

public boolean isReadyAt(int index)
{
    this.flagged = true;
    return false;
}

public FlagTracker(){

}

}
