/*
 * Registers a name-to-value map of ten node kinds once, at class load, with Byte as the stored
 * type. The values run from NotDefined at -1 to TimingRoot at 8.
 */
package odf.elements;

import app.text.EnumBase;

public final class NodeTypes extends EnumBase {
			      
	static {

		register(new PlainEnumInfo(NodeTypes.class, Byte.class) {
			{
				// NotDefined is the only negative value, and the rest run from 0 to 8 without
				// gaps.
				nameValues.put( "NotDefined", -1L );
				names = null;

				nameValues.put( "ClickEffect", 0L );
				names = null;

				nameValues.put( "WithEffect", 1L );
				names = null;

				nameValues.put( "AfterEffect", 2L );
				names = null;

				nameValues.put( "MainSequence", 3L );
				names = null;

				nameValues.put( "InteractiveSequence", 4L );
				names = null;

				nameValues.put( "ClickParagraph", 5L );
				names = null;

				nameValues.put( "WithGroup", 6L );
				names = null;

				nameValues.put( "AfterGroup", 7L );
				names = null;

				nameValues.put( "TimingRoot", 8L );
				names = null;


			}
		});

	}

}
