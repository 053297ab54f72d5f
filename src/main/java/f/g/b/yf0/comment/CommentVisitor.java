/*
 * Plays comment records by choosing a handler class from each record's runtime type, and ignores
 * any header that is not a comment record. The render state field is saved before dispatch and
 * restored afterwards, so any reassignment of it during dispatch is undone.
 */
package f.g.b.yf0.comment;

import emf.render.state.EmfRenderContext;
import app.geometry.model.CommentRecord;
import app.geometry.model.CommentRecord2;
import app.geometry.model.CommentRecord3;
import app.geometry.model.ComplexCommentRecord;
import app.geometry.model.PrivateDataBlock;
import app.geometry.model.RecordHeader;
import app.logging.DebugLog;
import com.app.core.imaging.playback.RecordPlayer;
import app.events.dispatch.FilterWrapper;
import app.registry.ObjectConverter;

public class CommentVisitor extends RecordPlayer {
	@Override
	public void play(RecordHeader header, EmfRenderContext context) {
		if (!ObjectConverter.isInstanceOfType(header, CommentRecord2.class)) {
			return;
		}

		// Restored in the finally block below, even if a handler throws.
		FilterWrapper previousState = this.renderState;
		try {
			// The checks run in order and the first matching type wins, so a record that matches
			// several types is handled by the earliest branch.
			if (ObjectConverter.isInstanceOfType(header, PrivateDataBlock.class)) {
				new CommentContainer(this.renderState.player);
			} else if (ObjectConverter.isInstanceOfType(header, CommentRecord.class)) {
				(new CommentAtom(this.renderState.player)).execute((CommentRecord2) header, context);
			} else if (ObjectConverter.isInstanceOfType(header, ComplexCommentRecord.class)) {
				new CommentGroup(this.renderState.player);
			} else if (ObjectConverter.isInstanceOfType(header, CommentRecord3.class)) {
				(new CommentList(this.renderState.player)).inspect((CommentRecord2) header, context);
			} else {
				DebugLog.warn("Unknown comment record type");
			}
		} finally {
			this.renderState = previousState;
		}
	}

	public CommentVisitor(RecordPlayer.HandlerTable handlers) {
		super(handlers);
	}
}
