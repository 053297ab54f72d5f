package app.codec2;

/** Something that can drop what it collected and start over. */
public interface Resettable {
    void reset();
}
