package app.codec2;

/**
 * A reader of XML events that a loader hands out.
 */
public interface ContainerNode2 {
}
