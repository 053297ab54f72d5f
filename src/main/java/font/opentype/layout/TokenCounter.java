package font.opentype.layout;

/**
 * A rule that counts the bytes it yields and accepts its end marker only once the count reaches
 * its limit.
 */
public interface TokenCounter
{
	int getPosition();

	void setPosition(int value);

	int getLimit();

	void setLimit(int value);
}
