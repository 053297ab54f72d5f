/*
 * Player bound to a RecordPlayer owner; CommentRecordProcessor creates one for
 * ComplexCommentRecord records.
 */
package slides.comments;

import com.app.core.imaging.playback.PlayerBase;
import com.app.core.imaging.playback.RecordPlayer;

public class CommentMarkerHandler extends PlayerBase {
    public CommentMarkerHandler(RecordPlayer owner) {
        super(owner);
    }
}
