/*
 * Record runner bound to a RecordPlayer owner; CommentRecordProcessor runs it for CommentRecord
 * records.
 */
package slides.comments;

import com.app.core.imaging.playback.EmfPlusRecordRunner;
import com.app.core.imaging.playback.RecordPlayer;

public class CommentAtomHandler extends EmfPlusRecordRunner {
    public CommentAtomHandler(RecordPlayer owner) {
        super(owner);
    }
}
