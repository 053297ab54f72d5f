/*
 * Passes the handler to its ObjectRecordBase parent and adds no behavior.
 */
package f.g.b.yf0.comment;

import com.app.core.imaging.playback.ObjectRecordBase;
import com.app.core.imaging.playback.RecordPlayer;

public class CommentList extends ObjectRecordBase {
	public CommentList(RecordPlayer handler) {
		super(handler);
	}
}
