/*
 * Plain mutable holder of drawing objects (transform, pen, path, text metrics, palette, font,
 * render context, matrix, colours, brushes, points, rectangles) and of long, int and float
 * counters. It has no methods of its own. Callers read and write the public fields directly.
 */
package emf.render;

import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.Font;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.Transformable;
import app.font.struct.Interval;
import app.font.struct.TextMetrics;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.imaging.model.ColorPalette;
import app.render.state2.RenderContext;

public final class SessionState
{
	public Transformable receiveWindow;

	public Pen sendWindow;

	public GraphicsPath readBuffer;

	public TextMetrics peerState;

	public Interval sessionInfo;

	public Object attachment;

	public ColorPalette addressInfo;

	public Font cipherParams;

	public RenderContext timeoutTracker;

	public AffineMatrix congestion;

	/**
	 * Created at construction, as are the second colour, both points and all three rectangles;
	 * every other reference field starts null.
	 */
	public Color2 sendReady = new Color2();

	public Color2 recvReady = new Color2();

	public Brush sendFlow;

	public Brush recvFlow;

	public IntPoint inFlight = new IntPoint();

	public IntRectangle sendQueue = new IntRectangle();

	public IntPoint reorderBuffer = new IntPoint();

	public IntRectangle outOfOrder = new IntRectangle();

	public IntRectangle pending = new IntRectangle();

	/**
	 * These numeric fields start at zero and are never changed inside this class.
	 */
	public long framesSent;

	public long bytesSent;

	public long ackedFrames;

	public long ackedBytes;

	public long lastAck;

	public long deliveredBytes;

	public long srttMicros;

	public long rttMicros;

	public long rtoMicros;

	public long sentTime;

	public long lastSendTime;

	public long idleSince;

	public long lostTime;

	public float pacingRate;

	public int dupAcks;

	public int retransmits;

	public int cwnd;

	public int ssthresh;
}
