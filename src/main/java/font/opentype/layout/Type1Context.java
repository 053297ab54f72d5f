/*
 * Keeps one shared default instance whose dictionary holder and charstring marker are created
 * during construction.
 */
package font.opentype.layout;

public class Type1Context
{
	public static Type1Context instance = new Type1Context();
	
	public FactoryHolder dictionary;
	public ReservedMarker charStringData;
	
	public Type1Context()
	{
		dictionary = new FactoryHolder();
		charStringData = new ReservedMarker();
	} 
}
