/*
 * Builds a static registry that maps short record-type keys to Matcher2 handlers. The class's
 * static initializer fills it once, so it is complete before any caller can read handlers. Each
 * key gets exactly one handler instance, created here. That same object then answers every lookup
 * for its type, and any state it keeps is shared by all callers, on every thread. A single WriteOp
 * is also created at class load and exposed through the public static field shared.
 */
package f.g.b.yf0.dispatch;

import app.collections2.LookupMap;
import f.g.b.yf0.readops.ArcRecordReader;
import f.g.b.yf0.readops.ArrayRecordReader;
import f.g.b.yf0.readops.BitmapWrapReader;
import f.g.b.yf0.readops.BrushRecordReader;
import f.g.b.yf0.readops.ByteRecordReader;
import f.g.b.yf0.readops.ClipDepthReader;
import f.g.b.yf0.readops.ColorWrapReader;
import f.g.b.yf0.readops.ConditionalRecordReader;
import f.g.b.yf0.readops.ChoiceRecordReader;
import f.g.b.yf0.readops.CurveWrapReader;
import f.g.b.yf0.readops.EmptyRecordReader;
import f.g.b.yf0.readops.FontRecordReader;
import f.g.b.yf0.readops.GradientRecordReader;
import f.g.b.yf0.readops.HeaderRecordReader;
import f.g.b.yf0.readops.ImageRecordReader;
import f.g.b.yf0.readops.LayoutRecordReader;
import f.g.b.yf0.readops.LengthRecordReader;
import f.g.b.yf0.readops.ListWrapperReader;
import f.g.b.yf0.readops.MaskWrapReader;
import f.g.b.yf0.readops.ObjectDataReader;
import f.g.b.yf0.readops.ObjectGuidReader;
import f.g.b.yf0.readops.ObjectWrapperReader;
import f.g.b.yf0.readops.OptionalValueReader;
import f.g.b.yf0.readops.PairRecordReader;
import f.g.b.yf0.readops.PatternRecordReader;
import f.g.b.yf0.readops.PointArrayReader;
import f.g.b.yf0.readops.RangeRecordReader;
import f.g.b.yf0.readops.RecordBoundsReader;
import f.g.b.yf0.readops.ReadAngleRect;
import f.g.b.yf0.readops.ReadBox4;
import f.g.b.yf0.readops.ReadDispatchH;
import f.g.b.yf0.readops.ReadDispatchL;
import f.g.b.yf0.readops.ReadFloatDispatch;
import f.g.b.yf0.readops.ReadFloatHelper;
import f.g.b.yf0.readops.ReadFloatPair;
import f.g.b.yf0.readops.ReadFloatPair2;
import f.g.b.yf0.readops.ReadFourPoints;
import f.g.b.yf0.readops.ReadInt;
import f.g.b.yf0.readops.ReadLongPair;
import f.g.b.yf0.readops.ReadMatrix6;
import f.g.b.yf0.readops.ReadRectFlag;
import f.g.b.yf0.readops.ReadSingle;
import f.g.b.yf0.readops.RotationRecordReader;
import f.g.b.yf0.readops.ScalarRecordReader;
import f.g.b.yf0.readops.ShapeRecordReader;
import f.g.b.yf0.readops.StreamSizeReader;
import f.g.b.yf0.readops.StringRecordReader;
import f.g.b.yf0.readops.TextRecordReader;
import f.g.b.yf0.readops.TransformRecordReader;
import f.g.b.yf0.readops.UnitWrapReader;
import f.g.b.yf0.readops.ValueRecordReader;
import f.g.b.yf0.readops.WrapB;
import f.g.b.yf0.readops.WrapN;
import f.g.b.yf0.readops.WrapV;
import f.g.b.yf0.readops.WriteOp;

public class OpcodeHandlers
{
	// shared
	public static WriteOp shared = new WriteOp();

	/**
	 * Public and non-final, so other code can replace or change the map; the static block below is
	 * the only place shown that fills it. Keys run from 16385 to 16442, and 16389, 16390, 16391
	 * and 16439 have no entry. No key is put twice, so no entry overwrites another and the order
	 * of the puts has no effect on the result.
	 */
	public static LookupMap<Short,Matcher2> handlers;

	// record type to handler
	static
	{
		// The map is created before any put, and the whole block runs once, when OpcodeHandlers is
		// first initialized; after that, handlers holds all 54 entries.
		handlers = new LookupMap<Short,Matcher2>();

		// The (short) cast is needed so the int literal boxes to Short, the map's key type, which
		// an int literal cannot do on its own. Every key here is below 32767, so the cast never
		// changes the value.
		handlers.put((short) 16437,new ReadFloatPair());

		handlers.put((short) 16433,new WrapB());

		handlers.put((short) 16435,new ListWrapperReader());

		handlers.put((short) 16434,new ReadBox4());
		handlers.put((short) 16436,new ArcRecordReader());

		handlers.put((short) 16387,new ArrayRecordReader());

		handlers.put((short) 16386,new WrapV());

		handlers.put((short) 16388,new BitmapWrapReader());

		handlers.put((short) 16385,new LayoutRecordReader());

		handlers.put((short) 16393,new ReadFourPoints());

		handlers.put((short) 16402,new FontRecordReader());

		handlers.put((short) 16409,new ReadDispatchH());

		handlers.put((short) 16407,new BrushRecordReader());

		handlers.put((short) 16408,new TextRecordReader());

		handlers.put((short) 16438,new ImageRecordReader());

		handlers.put((short) 16399,new ReadRectFlag());

		handlers.put((short) 16410,new PatternRecordReader());

		handlers.put((short) 16411,new TransformRecordReader());

		handlers.put((short) 16397,new ReadDispatchL());

		handlers.put((short) 16405,new ClipDepthReader());

		handlers.put((short) 16401,new RotationRecordReader());

		handlers.put((short) 16395,new LengthRecordReader());

		handlers.put((short) 16412,new ByteRecordReader());

		handlers.put((short) 16406,new ReadFloatDispatch());

		handlers.put((short) 16398,new ChoiceRecordReader());

		handlers.put((short) 16404,new ReadSingle());

		handlers.put((short) 16400,new ReadAngleRect());

		handlers.put((short) 16396,new RangeRecordReader());

		handlers.put((short) 16394,new ConditionalRecordReader());

		handlers.put((short) 16403,new ScalarRecordReader());

		handlers.put((short) 16392,new ObjectDataReader());

		handlers.put((short) 16440,new ObjectGuidReader());

		handlers.put((short) 16414,new EmptyRecordReader());

		handlers.put((short) 16419,new ColorWrapReader());

		handlers.put((short) 16420,new ObjectWrapperReader());

		handlers.put((short) 16417,new WrapN());

		handlers.put((short) 16418,new UnitWrapReader());

		handlers.put((short) 16413,new ReadLongPair());

		handlers.put((short) 16416,new ShapeRecordReader());

		handlers.put((short) 16415,new CurveWrapReader());


		handlers.put((short) 16423,new GradientRecordReader());

		handlers.put((short) 16424,new ValueRecordReader());

		handlers.put((short) 16425,new StreamSizeReader());

		handlers.put((short) 16422,new StringRecordReader());

		handlers.put((short) 16421,new ReadFloatHelper());

		handlers.put((short) 16442,new PointArrayReader());

		handlers.put((short) 16441,new HeaderRecordReader());

		handlers.put((short) 16428,new RecordBoundsReader());

		handlers.put((short) 16427,new MaskWrapReader());

		handlers.put((short) 16431,new ReadInt());

		handlers.put((short) 16430,new PairRecordReader());

		handlers.put((short) 16432,new OptionalValueReader());

		handlers.put((short) 16426,new ReadMatrix6());

		handlers.put((short) 16429,new ReadFloatPair2());


	}
}
