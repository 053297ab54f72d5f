package app.codec2;

/** A named resource that writes itself, with the objects it brings along, to a session. */
public interface Exportable {
    String getName();

    void save(Session session) throws Exception;
}
