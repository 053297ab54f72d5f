package app.chart2;

/**
 * The timing of an animation effect or behavior. Acceleration, deceleration and speed are
 * fractions (0.5 is 50%); times are in seconds, NaN where none is given.
 */
public class LayoutParams {
    public float acceleration;
    public float deceleration;
    public boolean autoReverse;
    public boolean rewind;
    public int restart;
    public float speed = 1.0F;
    public float duration = Float.NaN;
    public float repeatCount = 1.0F;
    public float repeatDuration = Float.NaN;
    public float delay = Float.NaN;
    public int effectClass;
}
