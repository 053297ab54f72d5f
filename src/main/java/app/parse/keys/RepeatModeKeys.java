package app.parse.keys;

import app.text.EnumBase;

public final class RepeatModeKeys extends EnumBase
{
	static
	{
	   // Registers seven names with values 0 to 6.
	   register(new PlainEnumInfo(RepeatModeKeys.class, Integer.class)
			  {
				  {
					  // cachedLookup is cleared after every put, so no stale lookup survives a
					  // change to nameValues.
					  nameValues.put("Repeating",0L);
					  cachedLookup=null;
					  nameValues.put("Numeric",1L);
					  cachedLookup=null;
					  nameValues.put("Alphabetic",2L);
					  cachedLookup=null;
					  nameValues.put("Symbolic",3L);
					  cachedLookup=null;
					  nameValues.put("Additive",4L);
					  cachedLookup=null;
					  nameValues.put("NonRepeating",5L);
					  cachedLookup=null;
					  nameValues.put("Override",6L);
					  cachedLookup=null;
				  }
			  });
   }
}
