/*
 * Maps numeric operation codes to new operation objects that act on a ParseState. forCode is the
 * entry point. It builds a fresh object on every call, so no instance is shared between lookups.
 * Codes without a case yield the base class, whose apply leaves the state untouched.
 */
package app.codec2;

/**
 * Base class for operations applied to a {@link ParseState}.
 *
 * <p>Subclasses override {@link #apply(ParseState)}; the base implementation
 * does nothing. {@link #forCode(int)} maps an operation code to its
 * operation and falls back to this no-op class for unknown codes.</p>
 *
 * @see StackAction
 * @see ParseState
 */
public class Operation extends StackAction {

    public Operation() {}

    @Override
	public void apply(ParseState state) {}
    
	/**
	 * Several codes share one class. Codes 1, 3, 18 and 23 give CenteredAdvance, 19 and 20 give
	 * HintMaskOperation, and 1216 and 1217 give OtherSubrOperation. ResetBufferOp serves 1200 to
	 * 1202, 1233 and the listed run of small codes such as 4 to 9.
	 */
	public static Operation forCode(int code) {
		switch (code) {
		case 1:
			return new CenteredAdvance();
		case 10:
			return new BlockHandler();
		case 11:
			return new PopStackAction();
		case 14:
			return new BoxReader();
		case 1203:
			return new BoolAndStep();
		case 18:
			return new CenteredAdvance();
		case 20:
		case 19:
			return new HintMaskOperation();
		case 23:
			return new CenteredAdvance();
		case 29:
			return new ShapeStyleIds();
		case 3:
			return new CenteredAdvance();
		case 1202:
			return new ResetBufferOp();
		case 1201:
			return new ResetBufferOp();
		case 1206:
			return new SetBoundsOp();
		case 1211:
			return new SubtractOperation();
		case 1217:
			return new OtherSubrOperation();
		case 1230:
			return new RollOperation();
		case 1209:
			return new ShapeGeometry2();
		case 1228:
			return new CoordinatePairHandler();
		case 1226:
			return new SqrtOperation();
		case 1233:
			return new ResetBufferOp();
		case 1229:
			return new IndexOperation();
		case 1216:
			return new OtherSubrOperation();
		case 1214:
			return new NegateOffsetOp();
		case 1221:
			return new GetOperation();
		case 1222:
			return new ConditionalSelectOp();
		case 1210:
			return new SkipOp();
		case 1227:
			return new DuplicateWriteOp();
		case 1220:
			return new ArrayAssignOp();
		case 1218:
			return new EndPathOp();
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 21:
		case 22:
		case 24:
		case 25:
		case 26:
		case 27:
		case 30:
		case 31:
		case 1234:
		case 1235:
		case 1236:
		case 1237:
			return new ResetBufferOp();
		case 1205:
			return new ZeroIndexRule();
		case 1215:
			return new ParityCheck();
		case 1224:
			return new SquareAreaFilter();
		case 1212:
			return new DivisionOp();
		case 1223:
			return new RandomOperation();
		case 1200:
			return new ResetBufferOp();
		case 1204:
			return new OrOperation();
		}
		// Any unlisted code, for example 2 or 1207, ends up here, so unknown codes are ignored
		// instead of raising an error.
		return new Operation();
	}
}
