/*
 * Snapshots the rendering context into a new SessionState and pushes it onto context.savedStates,
 * the stack that RestoreState pops. Colors, extents and the pen color are copied into the state's
 * own objects. Ids, modes and the palette, pen, brush and font objects are stored as references.
 */
package f.g.b.yf0.apply;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.imaging.model.CopyableRecord;
import app.registry.ObjectConverter;
import f.g.b.yf0.dib.ShapeDetails;
import f.g.b.yf0.dib.ShapeProperties;
import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;
import emf.render.SessionState;

public class SaveState extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		Object graphicsProgram = null;
		// A null context throws NullPointerException before any state is built.
		if (context == null)
		{
			throw null;
		}
		SessionState sessionState = new SessionState();
		sessionState.lastSendTime = context.bkMode;
		context.defaultBrushColor.duplicate().copyTo(sessionState.sendReady);
		sessionState.deliveredBytes = context.brushFlags;
		sessionState.cwnd = context.width;
		sessionState.ssthresh = context.height;
		context.bkColor.duplicate().copyTo(sessionState.reorderBuffer);
		sessionState.peerState = context.currentBrushHandle;
		sessionState.sendFlow = context.host.inbound.duplicate();
		context.host.ownerStore.duplicate().copyTo(sessionState.sendQueue);
		sessionState.recvFlow = context.clipMask;
		sessionState.sentTime = context.lastRecordFlags;
		sessionState.bytesSent = context.icmMode;
		sessionState.idleSince = context.textAlign;
		sessionState.lostTime = context.mapModeValue;
		sessionState.pacingRate = context.miterLimit;
		sessionState.lastAck = context.penStyleFlags;
		context.penColor.duplicate().copyTo(sessionState.inFlight);
		sessionState.dupAcks = context.polyFillMode;
		sessionState.srttMicros = context.objectId;
		sessionState.rttMicros = context.paletteId;
		sessionState.framesSent = context.penId;
		sessionState.ackedBytes = context.brushId;
		sessionState.ackedFrames = context.fontId;
		sessionState.addressInfo = context.getPalette();
		sessionState.sendWindow = context.getPen();
		sessionState.receiveWindow = context.getBrush();
		sessionState.cipherParams = context.getFont();
		// The attachment comes from cachedObject when one is set. Otherwise a non-zero object id
		// is looked up in the object table.
		if (context.cachedObject == null)
		{
			long objectId = context.objectId;
			// a set handle is resolved through the object table
			if ((0xffffffffL & objectId) != 0L)
			{
				CopyableRecord object = context.objectTable.get(objectId);
				// An id that is absent from the table leaves the attachment null, and saving
				// carries on.
				if (object != null)
				{
					if (ObjectConverter.isInstanceOfType(object, ShapeDetails.class))
					{
						final ShapeDetails dib = (ShapeDetails) object;
						// Both recognized object types throw NotImplementedException and any other
						// type throws ArgumentException, so in those cases no state is pushed.
						throw new NotImplementedException();
					}
					if (ObjectConverter.isInstanceOfType(object, ShapeProperties.class))
					{
						final ShapeProperties program = (ShapeProperties) object;
						throw new NotImplementedException();
					}
					throw new ArgumentException("Unknown color space type. Object:" + object);
				}
			}
			else
			{
				// cachedObject is null on this path, so a zero id leaves the attachment null.
				graphicsProgram = context.cachedObject;
			}
		}
		else
		{
			graphicsProgram = context.cachedObject;
		}
		sessionState.attachment = graphicsProgram;
		sessionState.readBuffer = context.metaRegion;
		sessionState.retransmits = context.mapMode;
		sessionState.rtoMicros = context.stretchMode;
		context.defaultTextColor.duplicate().copyTo(sessionState.recvReady);
		sessionState.sessionInfo = context.currentPalette;
		context.windowExtent.duplicate().copyTo(sessionState.outOfOrder);
		context.viewportExtent.duplicate().copyTo(sessionState.pending);
		sessionState.congestion = context.pageTransform.duplicate();
		sessionState.timeoutTracker = context.surfaceHolder;
		// The push comes last, so a throw above leaves savedStates unchanged.
		context.savedStates.push(sessionState);
	}
}
