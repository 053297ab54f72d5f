package app.codec2;

/** A resource known by its name. */
public interface NamedResource {
    String getName();
}
