package app.chart2;

/**
 * Holds shared ID generator state.
 */
public class IdGenerator 
{
    /**
     * Static state shared by all users; sequence starts at 1 and counter at 0.
     */
    public static int sequence = 1;
    public static Object lock = new Object();
    public static long counter;
}
