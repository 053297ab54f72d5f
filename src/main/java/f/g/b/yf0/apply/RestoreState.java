/*
 * Restores drawing state saved by SaveState. The record's savedDc sets how far to pop
 * context.savedStates, and the last state popped is written back over the context's modes, ids,
 * objects, colors, extents and page transform.
 */
package f.g.b.yf0.apply;

import com.aspose.slides.exceptions.ArgumentException;

import app.collections2.Stack2;
import app.drawing3.Brush;
import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.SaveDcRecord;
import emf.render.EmfRenderContext;
import emf.render.SessionState;

public class RestoreState extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		int stackIndex = ((SaveDcRecord) record).savedDc;
		SessionState sessionState = null;
		// A null context throws NullPointerException before the stack is touched.
		if (context == null)
		{
			throw null;
		}
		if (stackIndex >= 0)
		{
			// a non-negative index pops the stack down to that many saved states
			if (context.savedStates.size() <= stackIndex)
			{
				// An index at or beyond the stack size throws, so this branch always pops at least
				// once. For example, savedDc 3 with three states throws.
				throw new ArgumentException("savedDc greater than number of elements in the stack");
			}
			// With five states and savedDc 1, four states are popped and the fourth pop is kept.
			// savedDc 0 empties the stack and restores the bottom state.
			while (true)
			{
				Stack2<SessionState> stack = context.savedStates;
				if (stack.size() <= stackIndex)
				{
					break;
				}
				sessionState = stack.pop();
			}
		}
		else if (stackIndex < 0)
		{
			// a negative index pops that many states, as far as the stack allows
			for (; stackIndex < 0; stackIndex++)
			{
				Stack2<SessionState> stack = context.savedStates;
				// savedDc -1 pops only the top state, and savedDc -5 on two states pops both and
				// stops. On an empty stack sessionState stays null and nothing is restored.
				if (stack.size() <= 0)
				{
					break;
				}
				sessionState = stack.pop();
			}
		}
		// Colors and extents are copied into the context's existing objects, while the remaining
		// fields are assigned directly.
		if (sessionState != null)
		{
			context.bkMode = sessionState.lastSendTime;
			sessionState.sendReady.duplicate().copyTo(context.defaultBrushColor);
			context.brushFlags = sessionState.deliveredBytes;
			context.width = sessionState.cwnd;
			context.height = sessionState.ssthresh;
			sessionState.reorderBuffer.duplicate().copyTo(context.bkColor);
			context.currentBrushHandle = sessionState.peerState;
			Brush transform = sessionState.sendFlow.duplicate();
			context.host.inbound = transform;
			context.clipMask = sessionState.recvFlow;
			context.lastRecordFlags = sessionState.sentTime;
			context.icmMode = sessionState.bytesSent;
			context.textAlign = sessionState.idleSince;
			context.mapModeValue = sessionState.lostTime;
			context.miterLimit = sessionState.pacingRate;
			context.penStyleFlags = sessionState.lastAck;
			sessionState.inFlight.duplicate().copyTo(context.penColor);
			context.polyFillMode = sessionState.dupAcks;
			context.setObjectId(sessionState.srttMicros);
			context.setPaletteId(sessionState.rttMicros);
			context.setPenId(sessionState.framesSent);
			context.setBrushId(sessionState.ackedBytes);
			context.setFontId(sessionState.ackedFrames);
			context.palette = sessionState.addressInfo;
			context.pen = sessionState.sendWindow;
			context.brush = sessionState.receiveWindow;
			context.font = sessionState.cipherParams;
			context.cachedObject = sessionState.attachment;
			context.metaRegion = sessionState.readBuffer;
			context.mapMode = sessionState.retransmits;
			context.stretchMode = sessionState.rtoMicros;
			sessionState.recvReady.duplicate().copyTo(context.defaultTextColor);
			context.currentPalette = sessionState.sessionInfo;
			sessionState.outOfOrder.duplicate().copyTo(context.windowExtent);
			sessionState.pending.duplicate().copyTo(context.viewportExtent);
			context.pageTransform = sessionState.congestion.duplicate();
			context.surfaceHolder = sessionState.timeoutTracker;
		}
	}
}
