/*
 * State-record handler bound to a RecordPlayer owner; CommentRecordProcessor creates one for
 * PrivateDataBlock records.
 */
package slides.comments;

import com.app.core.imaging.playback.RecordPlayer;
import com.app.core.imaging.playback.StateRecordBase;

public class CommentHeaderHandler extends StateRecordBase {
    public CommentHeaderHandler(RecordPlayer owner) {
        super(owner);
    }
}
