package app.parse.keys;

import app.text.EnumBase;

public final class PseudoStateKeys extends EnumBase
{
	static
	{
	   // Registers seventeen names with contiguous values 0 to 16, with Undefined as 0.
	   register(new PlainEnumInfo(PseudoStateKeys.class, Integer.class)
			  {
				  {
					  // Each put is followed by clearing cachedLookup, so a lookup built earlier
					  // never reflects an outdated name set.
					  nameValues.put("Undefined",0L);
					  cachedLookup=null;
					  nameValues.put("FirstLine",1L);
					  cachedLookup=null;
					  nameValues.put("FirstLetter",2L);
					  cachedLookup=null;
					  nameValues.put("After",3L);
					  cachedLookup=null;
					  nameValues.put("Before",4L);
					  cachedLookup=null;
					  nameValues.put("Marker",5L);
					  cachedLookup=null;
					  nameValues.put("First",6L);
					  cachedLookup=null;
					  nameValues.put("Left",7L);
					  cachedLookup=null;
					  nameValues.put("Right",8L);
					  cachedLookup=null;
					  nameValues.put("Link",9L);
					  cachedLookup=null;
					  nameValues.put("Visited",10L);
					  cachedLookup=null;
					  nameValues.put("Focus",11L);
					  cachedLookup=null;
					  nameValues.put("Active",12L);
					  cachedLookup=null;
					  nameValues.put("Hover",13L);
					  cachedLookup=null;
					  nameValues.put("Target",14L);
					  cachedLookup=null;
					  nameValues.put("Default",15L);
					  cachedLookup=null;
					  nameValues.put("Selection",16L);
					  cachedLookup=null;
				  }
			  });
   }
}
