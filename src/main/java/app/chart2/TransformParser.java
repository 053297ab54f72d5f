/*
 * Parses one transform function (rotate, scale, skewX, skewY or translate) from a Tokenizer and
 * applies the result to shapeContext.shape. Tokens move through current and lookahead: expect
 * checks the lookahead's kind and advances, while reportExpected writes a located message and
 * resets state. state counts the advances since the last error, and a message is written only once
 * it reaches 2, so one bad token does not trigger a chain of reports. Each apply method does
 * nothing once errorCount is above zero. Only rotate and translate change the shape; the others
 * just log. lookahead and shapeContext must be set, for example by one advance call, before
 * parseTransform runs.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import globalization.CultureInfo;

public class TransformParser
{
	public static final boolean[][] EXPECT_TABLE =
	{
		{
				true, false, false, false, false, false, false, false, false,
				false, false, false
		},
		{
				false, false, true, true, true, true, true, false, false, false,
				false, false
		}
	};

	public Tokenizer lexer;
	public ParseErrorFormat errors;
	public Tokenizer.Token current; // current - текущий токен
	public Tokenizer.Token lookahead; // lookahead - следующий токен
	public int state;

	public ShapeContext2 shapeContext;

	public TransformParser(Tokenizer lexer)
	{
		// Starting at 2 lets the very first error be reported.
		this.state = 2; // стейт используется для ошибочных выражений
		this.lexer = lexer;
		this.errors = new ParseErrorFormat();
	}

	/**
	 * Парсит одно выражение преобразования
	 */
	public final void parseTransform()
	{
		// The token kinds match reportExpected's messages: 1 is a value, 2 to 6 are the function
		// names, 7 is "(", 8 is ")" and 9 is ",".
		switch (lookahead.startIndex)
		{
		case 2:
			String[] rotate1 = new String[]
			{ null };

			expect(2);

			expect(7);

			expect(1);
			rotate1[0] = current.name;

			expect(8);

			rotate(rotate1[0]);
			break;
		case 3:
			String[] scale1 = new String[]
			{ null };

			String[] scale2 = new String[]
			{ null };

			expect(3);

			expect(7);

			expect(1);
			// One value serves both axes: scale(2) gives ("2","2"), and scale(2,3) gives
			// ("2","3"). Each further comma-separated value overwrites the second argument.
			scale1[0] = scale2[0] = current.name;

			while (lookahead.startIndex == 9)
			{
				advance();
				expect(1);
				scale2[0] = current.name;
			}
			expect(8);

			scale(scale1[0], scale2[0]);
			break;
		case 4:
			String[] skewX1 = new String[]
			{ null };

			expect(4);

			expect(7);

			expect(1);
			skewX1[0] = current.name;

			expect(8);

			skewX(skewX1[0]);
			break;
		case 5:
			String[] skewY1 = new String[]
			{ null };

			expect(5);

			expect(7);

			expect(1);
			skewY1[0] = current.name;

			expect(8);

			skewY(skewY1[0]);
			break;
		case 6:
			String[] translate1 = new String[]
			{ null };

			String[] translate2 = new String[]
			{ null };

			expect(6);

			expect(7);

			expect(1);
			// Translate values are separated without commas: translate(a b) gives (a, b) and
			// translate(a) gives (a, "0"). A comma here makes expect(8) report an error.
			translate2[0] = "0";
			translate1[0] = current.name;

			while (lookahead.startIndex == 1)
			{
				advance();
				translate2[0] = current.name;
			}
			expect(8);

			translate(translate1[0], translate2[0]);
			break;
		default:
			reportExpected(11);
		}
	}

	void translate(String firstArg, String secondArg)
	{
		// Once this parser has counted any error, the transform is not applied to the
		// shape.
		if (this.errors.errorCount > 0) return;

		Shape shape2 = shapeContext.shape;

		shape2.setX((float)CssValues.parseLength(firstArg));
		shape2.setY((float)CssValues.parseLength(secondArg));

		// For a rotated shape, the new point is turned about the pivot by rotation minus 180
		// degrees, and then the shape's width and height are subtracted. For example, a rotation
		// of 180 gives an angle of 0, so the shape ends at (x - width, y - height).
		if (shape2.getRotation() != 0F)
		{
			RotatedBox transformable = (RotatedBox) shape2.getPaint();

			FloatPoint pivotPoint = new FloatPoint(transformable.getPositionY(), ((RotatedBox)shape2.getPaint()).getPositionX());
			FloatPoint point2 = new FloatPoint(shape2.getX(), shape2.getY());

			// 0.017453292 converts degrees to radians.
			double theta = (shape2.getRotation() - 180.0F) * 0.017453292F;
			double costheta = Math.cos(theta);
			double sintheta = Math.sin(theta);

			float f2 = point2.getX() - pivotPoint.getX();
			float f3 = point2.getY() - pivotPoint.getY();

			// Applies the standard 2D rotation to the offset from the pivot, then adds the pivot
			// back.
			float x2 = (float) ((double)f2 * costheta - (double)f3 * sintheta + (double)pivotPoint.getX());
			float y2 = (float) ((double)f2 * sintheta + (double)f3 * costheta + (double)pivotPoint.getY());

			FloatPoint point22 = new FloatPoint(x2, y2).duplicate();

			shape2.setX(point22.getX() - shape2.getWidth());
			shape2.setY(point22.getY() - shape2.getHeight());
		}
	}

	void scale(String firstArg, String secondArg)
	{
		if (this.errors.errorCount > 0) return;

		shapeContext.context.log.reportError("ODP scale transform is not implemented", 3);
	}

	void skewX(String firstArg)
	{
		if (this.errors.errorCount > 0) return;

		shapeContext.context.log.reportError("ODP scewX transform is not implemented", 3);
	}

	void skewY(String firstArg)
	{
		if (this.errors.errorCount > 0) return;

		shapeContext.context.log.reportError("ODP scewY transform is not implemented", 3);
	}

	void rotate(String firstArg)
	{
		if (this.errors.errorCount > 0) return;

		// The argument is read as an invariant-culture number, negated and multiplied by degrees
		// per radian, so "1.5708" becomes about -90.
		shapeContext.shape.setRotation((float)(ValueConverter.parseDoubleWithCulture(firstArg, CultureInfo.invariantCulture) * -1.0D * 57.29577951308232D));
	}

	public final void expect(int token)
	{
		// On a mismatch the lookahead is not consumed.
		if (this.lookahead.startIndex == token)
			this.advance();
		else
			this.reportExpected(token);
	}

	public final void advance()
	{
		// A token queued through startToken.parent is used before the lexer is asked for a new
		// one. Kinds above 10 are skipped and the previous lookahead is restored each time.
		while (true)
		{
			this.current = this.lookahead;
			Tokenizer lexer = this.lexer;
			Tokenizer.Token nextToken = lexer.startToken.parent;
			if (nextToken == null)
				nextToken = lexer.nextToken();
			else
				lexer.startToken = nextToken;
			this.lookahead = nextToken;

			// token kinds above 10 are skipped
			if (nextToken.startIndex <= 10)
				break;

			this.lookahead = this.current;
		}
		// Each advance moves the parser one step closer to reporting errors again.
		this.state++;
	}

	public final void reportExpected(int code)
	{
		// Errors within two advances of the previous one are counted neither in the output nor in
		// errorCount.
		if (this.state >= 2)
		{
			ParseErrorFormat errors = this.errors;
			Tokenizer.Token token = this.lookahead;
			// The lookahead token's height and width fields are written as the line and column.
			int line = token.height;
			int column = token.width;
			String message;
			switch (code)
			{
			case 0:
				message = "EOF expected";
				break;
			case 1:
				message = "value expected";
				break;
			case 2:
				message = "\"rotate\" expected";
				break;
			case 3:
				message = "\"scale\" expected";
				break;
			case 4:
				message = "\"skewX\" expected";
				break;
			case 5:
				message = "\"skewY\" expected";
				break;
			case 6:
				message = "\"translate\" expected";
				break;
			case 7:
				message = "\"(\" expected";
				break;
			case 8:
				message = "\")\" expected";
				break;
			case 9:
				message = "\",\" expected";
				break;
			case 10:
				message = "??? expected";
				break;
			case 11:
				message = "invalid Transform";
				break;
			default:
				// Codes with no message of their own are written as "error " followed by the
				// number.
				message = StringUtils.concatStrings("error ", ValueConverter.intToString(code));
				break;
			}
			errors.locale.writeLine(errors.messageFormat, ObjectConverter.boxInt(line), column, message);
			errors.errorCount++;
		}
		// state resets even when the message was suppressed, so two more advances are needed
		// before the next report.
		this.state = 0;
	}
}
