/*
 * Equivalence for TrackHolder keys that compares the current and default tracks through
 * ValueComparer.INSTANCE, using Equivalence's hashOrZero and equivalentOrBothNull helpers for both
 * tracks.
 */
package app.chart2;

public class PairKeyComparer2 extends Equivalence
{
    public static final PairKeyComparer2 instance = new PairKeyComparer2();

    @Override
    public int computeHash(Object obj)
    {
        TrackHolder key = (TrackHolder) obj;

        int hc = 17;

        // Each step multiplies by 486187739 before adding, so the track order matters: swapping
        // current and default generally changes the hash.
        hc = hc * 486187739 + hashOrZero(ValueComparer.INSTANCE, key.getCurrentTrack());
        hc = hc * 486187739 + hashOrZero(ValueComparer.INSTANCE, key.getDefaultTrack());
        return hc;
    }

    @Override
    public boolean valuesEqual(Object obj1, Object obj2)
    {
        TrackHolder key1 = (TrackHolder) obj1;
        TrackHolder key2 = (TrackHolder) obj2;

        return equivalentOrBothNull(ValueComparer.INSTANCE, key1.getCurrentTrack(), key2.getCurrentTrack()) &&
                equivalentOrBothNull(ValueComparer.INSTANCE, key1.getDefaultTrack(), key2.getDefaultTrack());
    }
}
