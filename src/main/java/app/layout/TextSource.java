/*
 * Declares a text source that decodes bytes into a string, reports empty and ready state, and
 * exposes its names, values, entries and a text transform.
 */
package app.layout;

import java.util.ArrayList;

public interface TextSource {
    String decodeBytes(byte[] buffer) throws Exception;

    boolean isEmpty();

    boolean isReady();

    CommentStore getSource();

    String getDescription();

    String getName4();

    ArrayList<String> getValues();

    String getEntry2(int index);

    String transform(String text);
}
