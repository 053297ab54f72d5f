/*
 * Passes the handler to its StateRecordBase parent and defines nothing else.
 */
package f.g.b.yf0.comment;

import com.app.core.imaging.playback.RecordPlayer;
import com.app.core.imaging.playback.StateRecordBase;

public class CommentContainer extends StateRecordBase {
	public CommentContainer(RecordPlayer handler) {
		super(handler);
	}
}
