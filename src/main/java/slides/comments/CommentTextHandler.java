/*
 * Object-record handler bound to a RecordPlayer owner; CommentRecordProcessor calls its inspect
 * for CommentRecord3 records.
 */
package slides.comments;

import com.app.core.imaging.playback.ObjectRecordBase;
import com.app.core.imaging.playback.RecordPlayer;

public class CommentTextHandler extends ObjectRecordBase {
    public CommentTextHandler(RecordPlayer owner) {
        super(owner);
    }
}
