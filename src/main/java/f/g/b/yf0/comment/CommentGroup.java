/*
 * Passes the handler to its PlayerBase parent and adds no behavior.
 */
package f.g.b.yf0.comment;

import com.app.core.imaging.playback.PlayerBase;
import com.app.core.imaging.playback.RecordPlayer;

public class CommentGroup extends PlayerBase {
	public CommentGroup(RecordPlayer handler) {
		super(handler);
	}
}
