/*
 * Maps RTF control words, stored with their leading backslash, to integer indices in one static
 * HashMap. The static initializer fills the table when the class first loads, so getKeyword needs
 * no setup. Indices are set per keyword and do not follow line order.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import java.util.HashMap;

public final class RtfKeywords {
	/**
	 * Keys are case-sensitive strings that include the backslash, so "\mhideBot" matches but
	 * "mhideBot" and "\mhidebot" do not.
	 */
	public static HashMap<String, NameIndexPair> keywordTable = new HashMap<>();
	/**
	 * The name must carry its backslash: "\rtf" finds the pair with index 0.
	 */
	public static NameIndexPair getKeyword(String name) {
		return FieldOps2.mapGet(keywordTable, name);
	}
	
	/**
	 * Wraps name and index in a NameIndexPair and files it under the pair's name.
	 */
	public static void addKeyword(String name, int index) {
		NameIndexPair pair = new NameIndexPair(name, index);
		ByteUtil.mapPut(keywordTable, pair.name, pair);
	}
	public RtfKeywords() {
	}
	
	static {
		// Header, color and font table keywords: \generator comes first but takes index 7, while
		// \rtf, \colortbl and \fonttbl take 0 to 2.
		addKeyword("\\generator", 7);
		addKeyword("\\rtf", 0);
		addKeyword("\\colortbl", 1);
		addKeyword("\\fonttbl", 2);
		addKeyword("\\falt", 3);
		addKeyword("\\panose", 4);
		addKeyword("\\fontemb", 5);
		// Information group with its title, author and time stamp keywords, indices 6 and 8 to 20.
		addKeyword("\\info", 6);
		addKeyword("\\title", 8);
		addKeyword("\\subject", 9);
		addKeyword("\\author", 10);
		addKeyword("\\manager", 11);
		addKeyword("\\company", 12);
		addKeyword("\\hlinkbase", 13);
		addKeyword("\\operator", 14);
		addKeyword("\\category", 15);
		addKeyword("\\keywords", 16);
		addKeyword("\\doccomm", 17);
		addKeyword("\\creatim", 18);
		addKeyword("\\revtim", 19);
		addKeyword("\\printim", 20);
		// User-defined properties, then template, form data and document variable keywords.
		addKeyword("\\userprops", 21);
		addKeyword("\\propname", 22);
		addKeyword("\\staticval", 23);
		addKeyword("\\linkval", 24);
		addKeyword("\\template", 25);
		addKeyword("\\xform", 26);
		addKeyword("\\docvar", 27);
		// Style sheet with its paragraph, character and table style keywords.
		addKeyword("\\stylesheet", 28);
		addKeyword("\\s", 29);
		addKeyword("\\cs", 30);
		addKeyword("\\ts", 31);
		// Header and footer variants, indices 32 to 39.
		addKeyword("\\header", 32);
		addKeyword("\\headerr", 33);
		addKeyword("\\footer", 34);
		addKeyword("\\footerr", 35);
		addKeyword("\\headerl", 36);
		addKeyword("\\headerf", 37);
		addKeyword("\\footerl", 38);
		addKeyword("\\footerf", 39);
		// Fields and form fields with their name, help, macro, default text and format parts.
		addKeyword("\\field", 40);
		addKeyword("\\fldinst", 41);
		addKeyword("\\fldrslt", 42);
		addKeyword("\\formfield", 43);
		addKeyword("\\ffname", 44);
		addKeyword("\\ffhelptext", 45);
		addKeyword("\\ffstattext", 46);
		addKeyword("\\ffentrymcr", 47);
		addKeyword("\\ffexitmcr", 48);
		addKeyword("\\ffdeftext", 49);
		addKeyword("\\ffformat", 50);
		addKeyword("\\ffl", 51);
		// Protected ranges, then moved-text ranges, whose from and to keywords take 57, 55, 58 and
		// 56 in line order.
		addKeyword("\\protusertbl", 52);
		addKeyword("\\protstart", 53);
		addKeyword("\\protend", 54);
		addKeyword("\\mvfmf", 57);
		addKeyword("\\mvtof", 55);
		addKeyword("\\mvfml", 58);
		addKeyword("\\mvtol", 56);
		// Bookmarks and list tables; \listpicture takes 71 and \lfolevel takes 70.
		addKeyword("\\bkmkstart", 59);
		addKeyword("\\bkmkend", 60);
		addKeyword("\\listtable", 61);
		addKeyword("\\list", 62);
		addKeyword("\\listname", 63);
		addKeyword("\\liststylename", 64);
		addKeyword("\\listlevel", 65);
		addKeyword("\\leveltext", 66);
		addKeyword("\\levelnumbers", 67);
		addKeyword("\\listoverridetable", 68);
		addKeyword("\\listoverride", 69);
		addKeyword("\\listpicture", 71);
		addKeyword("\\lfolevel", 70);
		// Annotations, default character properties, and footnote and endnote separators.
		addKeyword("\\annotation", 72);
		addKeyword("\\atnid", 73);
		addKeyword("\\atnauthor", 74);
		addKeyword("\\atnref", 75);
		addKeyword("\\atndate", 76);
		addKeyword("\\atrfstart", 77);
		addKeyword("\\atrfend", 78);
		addKeyword("\\defchp", 79);
		addKeyword("\\footnote", 80);
		addKeyword("\\ftnsep", 81);
		addKeyword("\\ftnsepc", 82);
		addKeyword("\\ftncn", 83);
		addKeyword("\\aftnsep", 84);
		addKeyword("\\aftnsepc", 85);
		addKeyword("\\aftncn", 86);
		// Nested table properties, revision table, shapes and their properties, hyperlink parts,
		// drawing objects and pictures.
		addKeyword("\\nesttableprops", 87);
		addKeyword("\\revtbl", 88);
		addKeyword("\\shp", 89);
		addKeyword("\\shpgrp", 90);
		addKeyword("\\shpinst", 91);
		addKeyword("\\sp", 92);
		addKeyword("\\sn", 93);
		addKeyword("\\sv", 94);
		addKeyword("\\hl", 95);
		addKeyword("\\hlloc", 96);
		addKeyword("\\hlsrc", 97);
		addKeyword("\\hlfr", 98);
		addKeyword("\\shptxt", 99);
		addKeyword("\\shppict", 100);
		addKeyword("\\do", 101);
		addKeyword("\\dptxbxtext", 102);
		addKeyword("\\pict", 103);
		addKeyword("\\picprop", 104);
		// Background, embedded objects and their results, Unicode alternatives, and password and
		// protection hashes.
		addKeyword("\\background", 105);
		addKeyword("\\object", 106);
		addKeyword("\\objclass", 107);
		addKeyword("\\objdata", 108);
		addKeyword("\\result", 109);
		addKeyword("\\upr", 110);
		addKeyword("\\ud", 111);
		addKeyword("\\password", 112);
		addKeyword("\\passwordhash", 113);
		addKeyword("\\writereservhash", 114);
		// Format filter, latent styles, legacy numbering, XML and smart tag groups, and
		// table-of-contents and index entries.
		addKeyword("\\wgrffmtfilter", 115);
		addKeyword("\\latentstyles", 116);
		addKeyword("\\lsdlockedexcept", 117);
		addKeyword("\\pn", 118);
		addKeyword("\\pntxtb", 119);
		addKeyword("\\pntxta", 120);
		addKeyword("\\xmlnstbl", 121);
		addKeyword("\\xmlns", 122);
		addKeyword("\\xmlopen", 123);
		addKeyword("\\xmlclose", 124);
		addKeyword("\\factoidname", 125);
		addKeyword("\\xmlname", 126);
		addKeyword("\\xmlattr", 127);
		addKeyword("\\xmlattrname", 128);
		addKeyword("\\xmlattrvalue", 129);
		addKeyword("\\tc", 130);
		addKeyword("\\tcn", 131);
		addKeyword("\\xe", 132);
		addKeyword("\\txe", 133);
		addKeyword("\\rxe", 134);
		// File table, then the Office Math keywords; \file at 136 is followed by \moMathPara at
		// 138, and 137 is not assigned.
		addKeyword("\\filetbl", 135);
		addKeyword("\\file", 136);
		addKeyword("\\moMathPara", 138);
		addKeyword("\\moMath", 139);
		addKeyword("\\maccPr", 140);
		addKeyword("\\mbarPr", 141);
		addKeyword("\\mborderBoxPr", 142);
		addKeyword("\\mhideBot", 143);
		addKeyword("\\mhideLeft", 144);
		addKeyword("\\mhideRight", 145);
		addKeyword("\\mhideTop", 146);
		addKeyword("\\mstrikeBLTR", 147);
		addKeyword("\\mstrikeH", 148);
		addKeyword("\\mstrikeTLBR", 149);
		addKeyword("\\mstrikeV", 150);
		// \mboxPr to \margSz take 200 to 206, then the \mdPr group resumes at 151.
		addKeyword("\\mboxPr", 200);
		addKeyword("\\mdiff", 201);
		addKeyword("\\mnoBreak", 202);
		addKeyword("\\mopEmu", 203);
		addKeyword("\\mbrk", 204);
		addKeyword("\\mlit", 205);
		addKeyword("\\margSz", 206);
		addKeyword("\\mdPr", 151);
		addKeyword("\\mbegChr", 152);
		addKeyword("\\mendChr", 153);
		addKeyword("\\msepChr", 154);
		addKeyword("\\mshp", 155);
		addKeyword("\\meqArrPr", 156);
		addKeyword("\\mbaseJc", 161);
		addKeyword("\\mmaxDist", 157);
		addKeyword("\\mobjDist", 158);
		addKeyword("\\mrSp", 159);
		addKeyword("\\mrSpRule", 160);
		addKeyword("\\mfPr", 162);
		addKeyword("\\mfuncPr", 164);
		addKeyword("\\mgroupChrPr", 165);
		addKeyword("\\mpos", 166);
		addKeyword("\\mvertJc", 167);
		addKeyword("\\mlimLowPr", 168);
		addKeyword("\\mlimUppPr", 169);
		addKeyword("\\mmPr", 170);
		addKeyword("\\mplcHide", 171);
		addKeyword("\\mcGp", 172);
		addKeyword("\\mcGpRule", 173);
		addKeyword("\\mcSp", 174);
		addKeyword("\\mnaryPr", 175);
		addKeyword("\\mlimLoc", 176);
		addKeyword("\\msubHide", 177);
		addKeyword("\\msupHide", 178);
		// \mgrow takes 180 and \mchr takes 179; the phantom properties then jump to 217 to 222.
		addKeyword("\\mgrow", 180);
		addKeyword("\\mchr", 179);
		addKeyword("\\mphantPr", 217);
		addKeyword("\\mshow", 218);
		addKeyword("\\mtransp", 219);
		addKeyword("\\mzeroAsc", 220);
		addKeyword("\\mzeroDesc", 221);
		addKeyword("\\mzeroWid", 222);
		addKeyword("\\mradPr", 181);
		addKeyword("\\mdegHide", 182);
		addKeyword("\\msPrePr", 183);
		addKeyword("\\msSubPr", 184);
		addKeyword("\\msSubSupPr", 185);
		addKeyword("\\malnScr", 186);
		addKeyword("\\msSupPr", 187);
		addKeyword("\\mctrlPr", 188);
		// Math run and matrix column keywords take 190 to 195, then math objects take 196 to 228,
		// with \mtype at 163 among them.
		addKeyword("\\mr", 195);
		addKeyword("\\mmcs", 193);
		addKeyword("\\mmc", 194);
		addKeyword("\\mmcPr", 190);
		addKeyword("\\mcount", 191);
		addKeyword("\\mmcJc", 192);
		addKeyword("\\macc", 196);
		addKeyword("\\mbar", 197);
		addKeyword("\\mborderBox", 198);
		addKeyword("\\mbox", 199);
		addKeyword("\\md", 207);
		addKeyword("\\meqArr", 208);
		addKeyword("\\mf", 209);
		addKeyword("\\mtype", 163);
		addKeyword("\\mfunc", 210);
		addKeyword("\\mgroupChr", 211);
		addKeyword("\\mlimLow", 212);
		addKeyword("\\mlimUpp", 213);
		addKeyword("\\mm", 214);
		addKeyword("\\mmr", 228);
		addKeyword("\\mnary", 215);
		addKeyword("\\mphant", 216);
		addKeyword("\\mrad", 223);
		addKeyword("\\msPre", 224);
		addKeyword("\\msSub", 225);
		addKeyword("\\msSubSup", 226);
		addKeyword("\\msSup", 227);
		// \margPr at 189 is the last math keyword; 230 is not assigned, and \svb takes 231.
		addKeyword("\\moMathParaPr", 229);
		addKeyword("\\margPr", 189);
		addKeyword("\\svb", 231);
		// Old property keywords for tracked formatting, then mail merge data source keywords, 236
		// to 255.
		addKeyword("\\oldcprops", 232);
		addKeyword("\\oldsprops", 233);
		addKeyword("\\oldpprops", 234);
		addKeyword("\\oldtprops", 235);
		addKeyword("\\mailmerge", 236);
		addKeyword("\\mmconnectstrdata", 237);
		addKeyword("\\mmconnectstr", 238);
		addKeyword("\\mmquery", 239);
		addKeyword("\\mmdatasource", 240);
		addKeyword("\\mmheadersource", 241);
		addKeyword("\\mmaddfieldname", 242);
		addKeyword("\\mmmailsubject", 243);
		addKeyword("\\mmodso", 244);
		addKeyword("\\mmodsoudl", 245);
		addKeyword("\\mmodsoudldata", 246);
		addKeyword("\\mmodsotable", 247);
		addKeyword("\\mmodsosrc", 248);
		addKeyword("\\mmodsofilter", 249);
		addKeyword("\\mmodsosort", 250);
		addKeyword("\\mmodsofldmpdata", 251);
		addKeyword("\\mmodsoname", 252);
		addKeyword("\\mmodsomappedname", 253);
		addKeyword("\\mmodsorecipdata", 254);
		addKeyword("\\mmodsouniquetag", 255);
		// Theme, color scheme mapping, data store, annotation parent and icon, HSV color, object
		// details, paragraph group tables and revision save IDs; \pnseclvl takes 268 and \rsidtbl
		// takes 267.
		addKeyword("\\themedata", 256);
		addKeyword("\\colorschememapping", 257);
		addKeyword("\\datastore", 258);
		addKeyword("\\atnparent", 259);
		addKeyword("\\atnicn", 260);
		addKeyword("\\hsv", 261);
		addKeyword("\\objtime", 262);
		addKeyword("\\objalias", 263);
		addKeyword("\\objsect", 264);
		addKeyword("\\pgptbl", 265);
		addKeyword("\\pgp", 266);
		addKeyword("\\pnseclvl", 268);
		addKeyword("\\rsidtbl", 267);
	}
}
