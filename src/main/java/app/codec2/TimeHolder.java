package app.codec2;

/**
 * An X.509 Time: the value is a GeneralizedTimeValue for a GeneralizedTime and a TimeValue for a
 * UTCTime.
 */
public final class TimeHolder {
    public final Object value;

    public TimeHolder(ContentProvider time) {
        UniversalPrimitive primitive = (UniversalPrimitive) time.toPrimitive();
        this.value = primitive.tag == 24
                ? new GeneralizedTimeValue(primitive.getString())
                : new TimeValue(primitive.getString());
    }
}
