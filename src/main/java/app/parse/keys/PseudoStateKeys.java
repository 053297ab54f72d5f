/*
 * Registers a table of seventeen names with EnumBase when the class loads, mapping Undefined to 0
 * up through Selection to 16.
 */
package app.parse.keys;

import app.text.EnumBase;

public final class PseudoStateKeys extends EnumBase
{
	static
	{
	   // The anonymous subclass's instance initializer fills nameValues before register receives
	   // the object, so the table is complete at registration.
	   register(new PlainEnumInfo(PseudoStateKeys.class, Integer.class)
			  {
				  {
					  // Each put is followed by clearing names, so a lookup built earlier
					  // never reflects an outdated name set.
					  nameValues.put("Undefined",0L);
					  names = null;
					  nameValues.put("FirstLine",1L);
					  names = null;
					  nameValues.put("FirstLetter",2L);
					  names = null;
					  nameValues.put("After",3L);
					  names = null;
					  nameValues.put("Before",4L);
					  names = null;
					  nameValues.put("Marker",5L);
					  names = null;
					  nameValues.put("First",6L);
					  names = null;
					  nameValues.put("Left",7L);
					  names = null;
					  nameValues.put("Right",8L);
					  names = null;
					  nameValues.put("Link",9L);
					  names = null;
					  nameValues.put("Visited",10L);
					  names = null;
					  nameValues.put("Focus",11L);
					  names = null;
					  nameValues.put("Active",12L);
					  names = null;
					  nameValues.put("Hover",13L);
					  names = null;
					  nameValues.put("Target",14L);
					  names = null;
					  nameValues.put("Default",15L);
					  names = null;
					  nameValues.put("Selection",16L);
					  names = null;
				  }
			  });
   }
}
