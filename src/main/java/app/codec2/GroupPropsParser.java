package app.codec2;

/** Marks the description of an algorithm together with its parameters; it declares no members. */
public interface GroupPropsParser {
}
