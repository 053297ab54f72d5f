package app.chart;

/**
 * Base class for a value check bound to an operator token. Token code 11
 * marks a boolean type, token code 14 an error type.
 */
public abstract class CellValue5
{
	public ComparisonOperator token;
	public boolean boolType;
	public boolean errorType;

	public CellValue5(ComparisonOperator token)
	{
		this.token = token;
		// Code 11 sets only boolType and code 14 only errorType, so both are never set together.
		if (token.getTag() == 0xb)
		{
			this.boolType = true;
			this.errorType = false;
		}
		else
		{
			this.boolType = false;
			this.errorType = (token.getTag() == 0xe);
		}
	}

	public static boolean isResolvable(CellCalculator p_canCalculate)
	{
		// Needs text counted as 0 (transition evaluation); a conditional format's condition
		// (type 6) also has to be of type 1.
		if (p_canCalculate.settings.isEnabled() && (p_canCalculate.type != 6 || ((FormatCondition) p_canCalculate.value).type == 1))
			return true;
		else
			return false;
	}

	public abstract int getType();

	public abstract boolean assign(int p_offset, Object value);

	public abstract boolean isEmpty(Formattable cell);

	public abstract boolean matches(Formattable cell, CellCalculator p_canCalculate);

	public abstract int countRefs(Formattable value);

	public abstract Formattable getCell();

	public byte getTypeByte()
	{
		return this.token.getTag();
	}

}
