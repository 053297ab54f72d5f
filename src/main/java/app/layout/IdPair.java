/*
 * Pairs the ints dgid and cspidCur, set directly or read from a reader in that order, and formats
 * both in toString.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.StringUtils2;

	public final
		class IdPair
	{	public int dgid, cspidCur;

		public IdPair (int listId, int level)
		{	dgid = listId;  cspidCur = level; }

		public IdPair (BinaryReader2 reader) throws Exception
		{	dgid = reader.readInt ();
			cspidCur = reader.readInt ();
		}

		@Override public final String toString ()
		{	return StringUtils2.format ("Fidcl, dgid:{0}, cspidCur:{1}",
				dgid, cspidCur);
		}
	}
