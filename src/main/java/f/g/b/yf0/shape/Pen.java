/*
 * Pen is an EmptyRecordPlayer with no members of its own, so it inherits everything.
 */
package f.g.b.yf0.shape;

import app.events.dispatch.EmptyRecordPlayer;

public class Pen extends EmptyRecordPlayer {
}
