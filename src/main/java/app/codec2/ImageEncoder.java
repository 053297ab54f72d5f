/*
 * Gives ContainerNode2 a second name, adding no members of its own.
 */
package app.codec2;

public interface ImageEncoder extends ContainerNode2 {
}
