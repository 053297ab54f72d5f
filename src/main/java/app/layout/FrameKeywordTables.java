/*
 * Two-way lookup tables between RTF table-row and position keywords and integer codes, filled once
 * by the static initializer when the class loads. Codes are unique only within one table, so a
 * value lookup must use the right table.
 */
package app.layout;

import app.codec2.PropertyBag;

public final class FrameKeywordTables
{
	/**
	 * Row alignment: \trql 0, \trqc 1, \trqr 2.
	 */
	public static PropertyBag rowAlignKeywords=new PropertyBag(true);
	/**
	 * \tphmrg 0, \tphpg 1, \tphcol 2.
	 */
	public static PropertyBag horizontalFrameKeywords=new PropertyBag(true);
	/**
	 * \tpvmrg 0, \tpvpg 1, \tpvpara 2; the mrg and pg codes match the horizontal table.
	 */
	public static PropertyBag verticalFrameKeywords=new PropertyBag(true);
	/**
	 * Codes 1 to 5 in turn: \tposxl, \tposxc, \tposxr, \tposxi, \tposxo, registered in
	 * alphabetical rather than code order.
	 */
	public static PropertyBag horizontalPosKeywords=new PropertyBag(true);
	/**
	 * Codes 1 to 5 in turn: \tposyt, \tposyc, \tposyb, \tposyin, \tposyout; neither position table
	 * maps any keyword to 0.
	 */
	public static PropertyBag verticalPosKeywords=new PropertyBag(true);

	/**
	 * A new keyword needs both a nameToValue and a valueToName entry, or lookups in one direction
	 * miss it.
	 */
	static
	{
		// Each keyword is registered in both directions: keyword to value and value to keyword.
		rowAlignKeywords.nameToValue.add("\\trqc",1,true);
		rowAlignKeywords.valueToName.put(1,"\\trqc",true);
		rowAlignKeywords.nameToValue.add("\\trql",0,true);
		rowAlignKeywords.valueToName.put(0,"\\trql",true);
		rowAlignKeywords.nameToValue.add("\\trqr",2,true);
		rowAlignKeywords.valueToName.put(2,"\\trqr",true);

		horizontalFrameKeywords.nameToValue.add("\\tphcol",2,true);
		horizontalFrameKeywords.valueToName.put(2,"\\tphcol",true);
		horizontalFrameKeywords.nameToValue.add("\\tphmrg",0,true);
		horizontalFrameKeywords.valueToName.put(0,"\\tphmrg",true);
		horizontalFrameKeywords.nameToValue.add("\\tphpg",1,true);
		horizontalFrameKeywords.valueToName.put(1,"\\tphpg",true);

		verticalFrameKeywords.nameToValue.add("\\tpvmrg",0,true);
		verticalFrameKeywords.valueToName.put(0,"\\tpvmrg",true);
		verticalFrameKeywords.nameToValue.add("\\tpvpara",2,true);
		verticalFrameKeywords.valueToName.put(2,"\\tpvpara",true);
		verticalFrameKeywords.nameToValue.add("\\tpvpg",1,true);
		verticalFrameKeywords.valueToName.put(1,"\\tpvpg",true);

		horizontalPosKeywords.nameToValue.add("\\tposxc",2,true);
		horizontalPosKeywords.valueToName.put(2,"\\tposxc",true);
		horizontalPosKeywords.nameToValue.add("\\tposxi",4,true);
		horizontalPosKeywords.valueToName.put(4,"\\tposxi",true);
		horizontalPosKeywords.nameToValue.add("\\tposxl",1,true);
		horizontalPosKeywords.valueToName.put(1,"\\tposxl",true);
		horizontalPosKeywords.nameToValue.add("\\tposxo",5,true);
		horizontalPosKeywords.valueToName.put(5,"\\tposxo",true);
		horizontalPosKeywords.nameToValue.add("\\tposxr",3,true);
		horizontalPosKeywords.valueToName.put(3,"\\tposxr",true);

		verticalPosKeywords.nameToValue.add("\\tposyb",3,true);
		verticalPosKeywords.valueToName.put(3,"\\tposyb",true);
		verticalPosKeywords.nameToValue.add("\\tposyc",2,true);
		verticalPosKeywords.valueToName.put(2,"\\tposyc",true);
		verticalPosKeywords.nameToValue.add("\\tposyin",4,true);
		verticalPosKeywords.valueToName.put(4,"\\tposyin",true);
		verticalPosKeywords.nameToValue.add("\\tposyout",5,true);
		verticalPosKeywords.valueToName.put(5,"\\tposyout",true);
		verticalPosKeywords.nameToValue.add("\\tposyt",1,true);
		verticalPosKeywords.valueToName.put(1,"\\tposyt",true);
	}
}
