/*
 * Common base that lets each GIF block reader act as a FormatHandler.
 */
package gif.block;

import app.gif.FormatHandler;

public abstract class GifBlockReader implements FormatHandler {
}
