/*
 * Joins Tagged and ContentProvider into one type, adding no members.
 */
package app.codec2;

public interface SceneElement extends Tagged, ContentProvider {


}
