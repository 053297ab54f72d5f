package app.chart;

/**
 * @description Represents a factory of Cell Value.
 */
public class CellValueFactory extends BiffRecord
{
	public static volatile CellValueFactory instance = null;
	public static Object lock = new Object();

	/**
	 * @description Gets a CellValueFactory instance.
	 * @return Returns a CellValueFactory object instance.
	 */
	public static CellValueFactory getInstance()
	{
		// The second check inside the lock stops two threads that both saw null from creating two
		// factories.
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
					instance = new CellValueFactory();
			}
		}
		return instance;
	}

	/**
	 * @description Creates a cell value record.
	 * @param value a value holder.
	 * @return Returns the record for the held value.
	 * @throws Exception If an error occurs while creating Cell.
	 */
	public BiffRecord createCell(ValueHolder2 value) throws Exception
	{
		// Only Double, Integer and Long count as numeric; Float, Short and other Number types fall
		// through to ErrorRecord.
		if (value.value instanceof Double || value.value instanceof Integer || value.value instanceof Long)
		{
			return new NumericValueRecord(value);
		}
		else if (value.value instanceof String)
		{
			return new PasswordRecord(value);
		}
		else if (value.value instanceof Boolean)
		{
			return new BooleanRecord(value);
		}
		else if (value.value instanceof DateValue)
		{
			return new DateRecord(value);
		}
		else if (value.value == null)
		{
			// A null value gets its own record type, distinct from the error fallback below.
			return new WindowFlagsRecord(value);
		}
		return new ErrorRecord(value);
	}

}
