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
					  // names is cleared after every put, so no stale lookup survives a
					  // change to nameValues.
					  nameValues.put("Repeating",0L);
					  names = null;
					  nameValues.put("Numeric",1L);
					  names = null;
					  nameValues.put("Alphabetic",2L);
					  names = null;
					  nameValues.put("Symbolic",3L);
					  names = null;
					  nameValues.put("Additive",4L);
					  names = null;
					  nameValues.put("NonRepeating",5L);
					  names = null;
					  nameValues.put("Override",6L);
					  names = null;
				  }
			  });
   }
}
