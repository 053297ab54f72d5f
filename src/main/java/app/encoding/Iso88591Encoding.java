/*
 * Converts between chars and single bytes for the Latin-1 code page. encodeChar keeps any char up
 * to 255 as the byte of the same value, folds a fixed list of higher code points onto ASCII
 * letters, digits and punctuation, and turns every other char into 63. decodeByte reverses only
 * the first case, so folded chars do not come back as their originals. A round trip is exact only
 * for chars 0 to 255.
 */
package app.encoding;

import app.charset.SingleByteCodec;

public class Iso88591Encoding extends SingleByteCodec
{
	public Iso88591Encoding() {
		super(28591);
	}

	// Latin-1 characters pass through; known look-alikes map to ASCII, anything else becomes '?'.
	@Override
	public byte encodeChar(char ch) {
		// Assigned on the pass-through path or by the default; every other switch case returns
		// directly without touching it.
		byte b = 0;
		// Chars 128 to 255 become negative bytes through the cast, e.g. 233 becomes -23;
		// decodeByte masks them back.
		if (ch <= 255) {
			b = (byte)ch;
		} else {
			// Each case group returns its ASCII replacement at once, and a code point absent from
			// every label falls to the default. Java rejects duplicate labels, so any code point
			// can sit in only one group.
			switch (ch) {
			// Groups are not sorted by target, and one letter may have several groups, e.g. 'L'
			// comes from both 313/315/317 and 321.
			case 401: 
			case 65318: return (byte)'F';
			case 402: 
			case 65350: return (byte)'f';
			case 256: 
			case 258: 
			case 260: 
			case 461: 
			case 478: 
			case 65313: return (byte)'A';
			case 257: 
			case 259: 
			case 261: 
			case 462: 
			case 479: 
			case 65345: return (byte)'a';
			case 262: 
			case 264: 
			case 266: 
			case 268: return (byte)'C';
			case 263: 
			case 265: 
			case 267: 
			case 269: return (byte)'c';
			case 270: 
			case 272: return (byte)'D';
			case 271: 
			case 273: return (byte)'d';
			case 274: 
			case 276: 
			case 278: 
			case 280: 
			case 282: return (byte)'E';
			case 275: 
			case 277: 
			case 279: 
			case 281: 
			case 283: return (byte)'e';
			case 284: 
			case 286: 
			case 288: 
			case 290: return (byte)'G';
			case 285: 
			case 287: 
			case 289: 
			case 291: return (byte)'g';
			case 292: 
			case 294: return (byte)'H';
			case 293: 
			case 295: return (byte)'h';
			case 296: 
			case 298: 
			case 300: 
			case 302: 
			case 304: 
			case 463: return (byte)'I';
			case 297: 
			case 299: 
			case 301: 
			case 303: 
			case 305: 
			case 464: 
			case 65353: return (byte)'i';
			case 308: return (byte)'J';
			case 309: return (byte)'j';
			case 310: return (byte)'K';
			case 311: return (byte)'k';
			case 313: 
			case 315: 
			case 317: return (byte)'L';
			case 314: 
			case 316: 
			case 318: return (byte)'l';
			case 321: return (byte)'L';
			case 322: return (byte)'l';
			case 323: 
			case 325: 
			case 327: return (byte)'N';
			case 324: 
			case 326: 
			case 328: 
			case 65358: return (byte)'n';
			case 332: 
			case 334: 
			case 336: 
			case 338: 
			case 490: 
			case 492: 
			case 65327: return (byte)'O';
			case 333: 
			case 335: 
			case 337: 
			case 339: 
			case 491: 
			case 493: 
			case 65359: return (byte)'o';
			case 340: 
			case 342: 
			case 344: 
			case 65330: return (byte)'R';
			case 341: 
			case 343: 
			case 345: 
			case 65362: return (byte)'r';
			case 346: 
			case 348: 
			case 350: 
			case 352: 
			case 65331: return (byte)'S';
			case 347: 
			case 349: 
			case 351: 
			case 353: 
			case 65363: return (byte)'s';
			case 354: 
			case 356: 
			case 358: 
			case 8482: 
			case 65332: return (byte)'T';
			case 355: 
			case 357: 
			case 359: 
			case 427: 
			case 65364: return (byte)'t';
			case 360: 
			case 362: 
			case 364: 
			case 366: 
			case 368: 
			case 370: 
			case 65333: return (byte)'U';
			case 361: 
			case 363: 
			case 365: 
			case 367: 
			case 369: 
			case 371: 
			case 65365: return (byte)'u';
			case 372: 
			case 65335: return (byte)'W';
			case 373: 
			case 65367: return (byte)'w';
			case 374: 
			case 376: 
			case 65337: return (byte)'Y';
			case 375: 
			case 65369: return (byte)'y';
			case 377: 
			case 379: 
			case 381: 
			case 65338: return (byte)'Z';
			case 378: 
			case 380: 
			case 382: 
			case 438: 
			case 65370: return (byte)'z';
			case 384: 
			case 65346: return (byte)'b';
			case 393: 
			case 65316: return (byte)'D';
			case 407: 
			case 65321: return (byte)'I';
			case 410: 
			case 65356: return (byte)'l';
			case 484: 
			case 486: 
			case 65319: return (byte)'G';
			case 485: 
			case 487: 
			case 609: 
			case 65351: return (byte)'g';
			case 488: 
			case 65323: return (byte)'K';
			case 489: 
			case 65355: return (byte)'k';
			case 496: 
			case 65354: return (byte)'j';
			// Char literals such as '\'' need no cast here because each constant fits in a byte.
			case 697: 
			case 700: 
			case 712: 
			case 8216: 
			case 8217: 
			case 8242: 
			case 65287: return '\'';
			case 698: 
			case 782: 
			case 8220: 
			case 8221: 
			case 8222: 
			case 65282: return '\"';
			case 708: 
			case 710: 
			case 770: 
			case 65342: return '^';
			case 715: 
			case 768: 
			case 8245: 
			case 65344: return '`';
			case 717: 
			case 817: 
			case 818: 
			case 65343: return '_';
			case 732: 
			case 771: 
			case 65374: return '~';
			case 8192: 
			case 8193: 
			case 8194: 
			case 8195: 
			case 8196: 
			case 8197: 
			case 8198: return ' ';
			case 8208: 
			case 8209: 
			case 8211: 
			case 8212: 
			case 65293: return '-';
			case 8218: 
			case 65292: return ',';
			case 8226: 
			case 8230: 
			case 65294: return '.';
			case 8249: 
			case 65308: return '<';
			case 8250: 
			case 65310: return '>';
			// Each listed value from 65281 to 65374 returns the char exactly 65248 lower, e.g.
			// 65313 - 65248 = 65 = 'A' and 65374 - 65248 = 126 = '~'. 65311 has no label and falls
			// to the default, which gives 63 as well.
			case 65281: return '!';
			case 65283: return '#';
			case 65284: return '$';
			case 65285: return '%';
			case 65286: return '&';
			case 65288: return '(';
			case 65289: return ')';
			case 65290: return '*';
			case 65291: return '+';
			case 65295: return '/';
			case 65296: return '0';
			case 65297: return '1';
			case 65298: return '2';
			case 65299: return '3';
			case 65300: return '4';
			case 65301: return '5';
			case 65302: return '6';
			case 65303: return '7';
			case 65304: return '8';
			case 65305: return '9';
			case 65306: return ':';
			case 65307: return ';';
			case 65309: return '=';
			case 65312: return '@';
			case 65314: return (byte)'B';
			case 65315: return (byte)'C';
			case 65317: return (byte)'E';
			case 65320: return (byte)'H';
			case 65322: return (byte)'J';
			case 65324: return (byte)'L';
			case 65325: return (byte)'M';
			case 65326: return (byte)'N';
			case 65328: return (byte)'P';
			case 65329: return (byte)'Q';
			case 65334: return (byte)'V';
			case 65336: return (byte)'X';
			case 65339: return (byte)'[';
			case 65340: return (byte)'\\';
			case 65341: return (byte)']';
			case 65347: return (byte)'c';
			case 65348: return (byte)'d';
			case 65349: return (byte)'e';
			case 65352: return (byte)'h';
			case 65357: return (byte)'m';
			case 65360: return (byte)'p';
			case 65361: return (byte)'q';
			case 65366: return (byte)'v';
			case 65368: return (byte)'x';
			case 65371: return (byte)'{';
			case 65372: return (byte)'|';
			case 65373: return (byte)'}';
			// These later groups add more sources for 'O', 'o', 'T', 'U' and 'u' beyond the
			// earlier groups for those letters.
			case 415: 
			case 416: 
			case 465: return (byte)'O';
			case 417: 
			case 466: return (byte)'o';
			case 430: return (byte)'T';
			case 431: 
			case 467: 
			case 469: 
			case 471: 
			case 473: 
			case 475: return (byte)'U';
			case 432: 
			case 468: 
			case 470: 
			case 472: 
			case 474: 
			case 476: return (byte)'u';
			default: 
				// Here ch is above 255, so b becomes 63.
				b = (byte)(ch >= 256 ? 63 : ch); 
				break;
			}
		}
		return b;
	}

	@Override
	public char decodeByte(byte b) {
		// Masking with 0xFF undoes sign extension, so -23 gives 233 rather than a negative char;
		// each of the 256 byte values maps to exactly one char.
		return (char)(b & 0xFF);
	}
}
