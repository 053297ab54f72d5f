/*
 * Forwards the player to its EmfPlusRecordRunner base and adds no behavior of its own.
 */
package f.g.b.yf0.comment;

import com.app.core.imaging.playback.EmfPlusRecordRunner;
import com.app.core.imaging.playback.RecordPlayer;

public class CommentAtom extends EmfPlusRecordRunner {
	public CommentAtom(RecordPlayer initialInputObject) {
		super(initialInputObject);
	}
}
