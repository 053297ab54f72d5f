/*
 * Comment-record player that only forwards its context to the base constructor.
 */
package app.shapes;

import app.engine.lib.graphics.player.RecordContext;
import app.render.blend.CommentRecordPlayer;

public class GroupPlayer extends CommentRecordPlayer {
	public GroupPlayer(RecordContext context) {
		super(context);
	}
}
