/*
 * Looks up PictureRecord nodes by index, and indexes by node.
 */
package app.layout;

public interface ParagraphSource {
    PictureRecord getNode(int index);

    int indexOf(PictureRecord node);
}
