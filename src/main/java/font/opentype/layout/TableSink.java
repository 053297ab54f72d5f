package font.opentype.layout;

/**
 * Reports a table's count and size and accepts its offset and length.
 */
public interface TableSink
{
	int getCount();

	int getSize();

	void setOffset(int offset);

	void setLength(int len);
}
