/*
 * Holds four StyleLevel stops. The no-argument constructor builds all four with StyleLevel(0,
 * false). The byte constructor, which defaultInstance uses, sets the first two stops to 3163 and
 * the last two to 18437; it never reads its marker argument, which only selects that constructor.
 */
package app.layout;

	public final class CornerStyles
	{
	    public static CornerStyles defaultInstance;

	    public StyleLevel firstStop;

	    public StyleLevel secondStop;

	    public StyleLevel thirdStop;

	    public StyleLevel fourthStop;

	    static
	    {
	        defaultInstance = new CornerStyles((byte) 0);
	    }

	    public CornerStyles()
	    {
	        this.firstStop = new StyleLevel(0, false);
	        this.secondStop = new StyleLevel(0, false);
	        this.thirdStop = new StyleLevel(0, false);
	        this.fourthStop = new StyleLevel(0, false);
	    }

	    public CornerStyles(byte marker)
	    {
	        this.firstStop = new StyleLevel(3163);
	        this.secondStop = new StyleLevel(3163);

	        this.thirdStop = new StyleLevel(18437);
	        this.fourthStop = new StyleLevel(18437);
	    }
	}
