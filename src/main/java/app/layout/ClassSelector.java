/*
 * Represents a class selector. matches holds for an element when any entry of its class-name array
 * equals className, and toSelectorString renders '.' followed by the escaped name. Every instance
 * reports the one shared static specificity (0, 1, 0).
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class ClassSelector extends AbstractTextProperty 
{
    public static Version2 specificity = new Version2(0, 1, 0);
    
    public ClassSelector(String name)
    {
        StringUtil.isNullOrEmpty(name);
        this.className = name;
    }
    
    public String className;
    

    @Override
    public final Version2 getSpecificity()
    {
        return specificity;
    }

    /**
     * Gets the name of the class.
     */
    @Override
    public final String getName()
    {
        return className;
    }

	/**
	 * Converts to a CSS style selector.
	 */
	@Override
	public final String toSelectorString(boolean prefixes)
	{
		return "." + ChartXmlWriter.escapeIdentifier(className);
	}

	/**
	 * Comparison mode 2 compares without regard to case, and any other value requires a null-safe
	 * exact match. The first hit returns true, so an element with no class names never matches.
	 */
	@Override
	public final boolean matches(Descriptor element, int stringComparison)
	{
		String[] cl = element.getClassNames();
		if (cl.length == 0)
			return false;
		for(String s : cl)
		{
			if (stringComparison == 2)
			{
				if (StringUtil.equalsIgnoreCase(s, className)) return true;
			}
			else
			{
				if (StringUtils2.equalsNullSafe(s, className)) return true;
			}
		}
		return false;
	}
}
