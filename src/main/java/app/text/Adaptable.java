package app.text;

/**
 * Supplies the object that formats values of a given type (a number or date format), or null
 * when it has none. An implementer overrides one of the two names; the other answers through it.
 */
public interface Adaptable {
    default Object getFormat(TypeRef formatType) {
        return adaptTo(formatType);
    }

    default Object adaptTo(TypeRef formatType) {
        return getFormat(formatType);
    }
}
