package app.codec2;

/** An object written only once the named destinations of the document are known. */
public interface Resolvable {
    void resolve(Session session, StringDictionary<Destination> destinations) throws Exception;
}
