/*
 * Table from integer character codes to glyph names. The codes in populate are written in octal
 * and converted when added, while putEntry takes codes that are already integers.
 */
package font.opentype.layout;

import app.collections2.LookupMap;
import app.text.ValueConverter;

public class GlyphNameTable extends LookupMap<Integer,String>
{
	/**
	 * The code string is parsed in base 8, so "101" becomes 1*64+0*8+1 = 65 and "040" becomes 32.
	 * A leading zero is harmless.
	 */
	public final void addEntry(String hexStringCode, String name)
	{
		super.put(ValueConverter.parseBase(hexStringCode,8), name);
	}
	
	/**
	 * Fills the fixed set of code-to-name pairs. Call it before glyphName, or every lookup misses.
	 */
	public final void populate()
	{
		// Each code is octal text, not decimal or hexadecimal, whatever the parameter name says.
		addEntry("101","A");
		addEntry("341","AE");
		addEntry("102","B");
		addEntry("103","C");
		addEntry("104","D");
		addEntry("105","E");
		addEntry("106","F");
		addEntry("107","G");
		addEntry("110","H");
		addEntry("111","I");
		addEntry("112","J");
		addEntry("113","K");
		addEntry("114","L");
		addEntry("350","Lslash");
		addEntry("115","M");
		addEntry("116","N");
		addEntry("117","O");
		addEntry("352","OE");
		addEntry("351","Oslash");
		addEntry("120","P");
		addEntry("121","Q");
		addEntry("122","R");
		addEntry("123","S");
		addEntry("124","T");
		addEntry("125","U");
		addEntry("126","V");
		addEntry("127","W");
		addEntry("130","X");
		addEntry("131","Y");
		addEntry("132","Z");
		addEntry("141","a");
		addEntry("302","acute");
		addEntry("361","ae");
		addEntry("046","ampersand");
		addEntry("136","asciicircum");
		addEntry("176","asciitilde");
		addEntry("052","asterisk");
		addEntry("100","at");
		addEntry("142","b");
		addEntry("134","backslash");
		addEntry("174","bar");
		addEntry("173","braceleft");
		addEntry("175","braceright");
		addEntry("133","bracketleft");
		addEntry("135","bracketright");
		addEntry("306","breve");
		addEntry("267","bullet");
		addEntry("143","c");
		addEntry("317","caron");
		addEntry("313","cedilla");
		addEntry("242","cent");
		addEntry("303","circumflex");
		addEntry("072","colon");
		addEntry("054","comma");
		addEntry("250","currency");
		addEntry("144","d");
		addEntry("262","dagger");
		addEntry("263","daggerdbl");
		addEntry("310","dieresis");
		addEntry("044","dollar");
		addEntry("307","dotaccent");
		addEntry("365","dotlessi");
		addEntry("145","e");
		addEntry("070","eight");
		addEntry("274","ellipsis");
		addEntry("320","emdash");
		addEntry("261","endash");
		addEntry("075","equal");
		addEntry("041","exclam");
		addEntry("241","exclamdown");
		addEntry("146","f");
		addEntry("256","fi");
		addEntry("065","five");
		addEntry("257","fl");
		addEntry("246","florin");
		addEntry("064","four");
		addEntry("244","fraction");
		addEntry("147","g");
		addEntry("373","germandbls");
		addEntry("301","grave");
		addEntry("076","greater");
		addEntry("253","guillemotleft");
		addEntry("273","guillemotright");
		addEntry("254","guilsinglleft");
		addEntry("255","guilsinglright");
		addEntry("150","h");
		addEntry("315","hungarumlaut");
		addEntry("055","hyphen");
		addEntry("151","i");
		addEntry("152","j");
		addEntry("153","k");
		addEntry("154","l");
		addEntry("074","less");
		addEntry("370","lslash");
		addEntry("155","m");
		addEntry("305","macron");
		addEntry("156","n");
		addEntry("071","nine");
		addEntry("043","numbersign");
		addEntry("157","o");
		addEntry("372","oe");
		addEntry("316","ogonek");
		addEntry("061","one");
		addEntry("343","ordfeminine");
		addEntry("353","ordmasculine");
		addEntry("371","oslash");
		addEntry("160","p");
		addEntry("266","paragraph");
		addEntry("050","parenleft");
		addEntry("051","parenright");
		addEntry("045","percent");
		addEntry("056","period");
		addEntry("264","periodcentered");
		addEntry("275","perthousand");
		addEntry("053","plus");
		addEntry("161","q");
		addEntry("077","question");
		addEntry("277","questiondown");
		addEntry("042","quotedbl");
		addEntry("271","quotedblbase");
		addEntry("252","quotedblleft");
		addEntry("272","quotedblright");
		addEntry("140","quoteleft");
		addEntry("047","quoteright");
		addEntry("270","quotesinglbase");
		addEntry("251","quotesingle");
		addEntry("162","r");
		addEntry("312","ring");
		addEntry("163","s");
		addEntry("247","section");
		addEntry("073","semicolon");
		addEntry("067","seven");
		addEntry("066","six");
		addEntry("057","slash");
		addEntry("040","space");
		addEntry("243","sterling");
		addEntry("164","t");
		addEntry("063","three");
		addEntry("304","tilde");
		addEntry("062","two");
		addEntry("165","u");
		addEntry("137","underscore");
		addEntry("166","v");
		addEntry("167","w");
		addEntry("170","x");
		addEntry("171","y");
		addEntry("245","yen");
		addEntry("172","z");
		addEntry("060","zero");
	}

	/**
	 * Returns the glyph name for the character code, or null if there is none.
	 * @param charCode
	 * @return
	 */
	public final String glyphName(int charCode)
	{		
		// A one-element array acts as an out parameter for tryGet. Because it starts as null, an
		// absent code returns null.
		String[] value = new String[]{null};
		tryGet(charCode, value);
		return value[0];
	}

	/**
	 * No base conversion is done here, so charCode must already be the integer value, for example
	 * 65 and not "101".
	 */
	public final void putEntry(int charCode, String glyphName)
	{
		super.put(charCode, glyphName);
	}
}
