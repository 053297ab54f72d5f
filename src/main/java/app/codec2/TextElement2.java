/*
 * Content node that exposes its text.
 */
package app.codec2;

public interface TextElement2 extends ContentNode {

    String getText();
}
