package app.layout;

/** Maps an object to the number registered for it, or to a default when none is. */
public interface HasValueMapper {
    int mapValue(Object value, int defaultValue);
}
