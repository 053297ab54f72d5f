package app.codec2;

/** The description of an algorithm together with its parameters; getName gives the algorithm name. */
public interface GroupPropsParser {
    String getName();
}
