package gif.block;

import com.aspose.slides.exceptions.BadImageFormatException;

import app.callback.IntSource;
import app.registry.ObjectConverter;
import f.g.b.yf0.cache2.SliceStream;
import f.g.b.yf0.gif.GraphicControlExtension;
import app.gif.ImageSink;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;

/**
 * Block reader for gif graphics extension (graphics control block)
 * Stream should be positioned at the beginning of the block
 *
 */
public class GifGraphicsControlReader extends GifBlockReader {
	/* 7	Reserved	Future	use	*/
/*
3	Disposal	Method	Indicates	the	way	in	which	the	graphic	is	to	be	treated	after	being	displayed.	
Values	:	
0	-	No	disposal	specified.	The	decoder	is	
not	required	to	take	any	action.	
1	-	Do	not	dispose.	The	graphic	is	to	be	
left	in	place.	
2	-	Restore	to	background	color.	The	area	
used	by	the	graphic	must	be	restored	to	the	
background	color.	
3	-	Restore	to	previous.	The	decoder	is	
required	to	restore	the	area	overwritten	by	
the	graphic	with	what	was	there	prior	to	
rendering	the	graphic.	
4-7	-		To	be	defined.
1	User	Input	Flag	Indicates	whether	or	not	user	input	is	expected	before	continuing.	

If	flag	is	set,	processing	will	continue	when	user	input	is	entered.	
User	input	depends	on	the	Transparency	Flag.	

Values	:	
0	-	User	input	is	not	expected	
1	-	User	input	is	expected	Delay	Time	If	not	0,	this	field	specifies	the	number	of	hundredths	(1/100)	of	a	second	to	wait	before	continuing	with	the	processing	of	the	Data	Stream.	The	clock	starts	ticking	immediately	after	the	graphic	is	rendered.	
1	Transparent	Color	Flag		Indicates	whether	a	transparency	index	is	given	in	the	Transparent	Index	field.	Values	:	
0	-	Transparent	Index	is	not	given.	1	-	Transparent	Index	is	given.	
Transparency:	When	the	Transparency	Flag	is	set	to	1,	this	field	specifies	the	actual	index	into	the	Color	Table	to	be	used	to	represent	transparency	for	this	image.
*/
	@Override
	public ImageSink createSink(SliceStream source, IntSource palette) {
		// Fixed 8-byte layout: introducer, label, size 4, packed fields, 16-bit delay, transparent
		// index and the 0x00 terminator.
		byte[] headArray = ArrayUtil.readBytes(source, 8);
		int i = 0;
		// Extension Introducer     0x21  DEC 33
		if (ObjectConverter.toInt32(Byte.valueOf(headArray[i++]), 6) != ObjectConverter.toInt32(Byte.valueOf((byte) 33), 6)) {
			throw new BadImageFormatException("Extension introducer is unexpected for graphics control block.");
		}

		// Graphics Control Label   0xF9  DEC 249
		if (ObjectConverter.toInt32(Byte.valueOf(headArray[i++]), 6) != ObjectConverter.toInt32(Byte.valueOf((byte) -7), 6)) {
			throw new BadImageFormatException("Extension label is unexpected for graphics control block.");
		}

		// Block Size (fixed)       0x04
		if (ObjectConverter.toInt32(Byte.valueOf(headArray[i++]), 6) != ObjectConverter.toInt32(Byte.valueOf((byte) 4), 6)) {
			throw new BadImageFormatException("Extension block size is unexpected for graphics control block.");
		}

		// <Packed Fields>         Packed Fields  See below
		byte pack = headArray[i++];

		// The delay is in hundredths of a second, so 10 means 0.1 s.
		int delay = ValueConverter.readUInt16(headArray, i);
		i += 2;

		// Passed on as read, even when the transparent color flag in pack is clear.
		byte transColor = headArray[i++];

		// Block Terminator        0x00
		if (ObjectConverter.toInt32(Byte.valueOf(headArray[i++]), 6) != 0) {
			throw new BadImageFormatException("Extension block terminator value is unexpected for graphics control block.");
		}
		return new GraphicControlExtension(pack, delay, transColor);
	}

	@Override
	public boolean canHandle(SliceStream source) {
		byte[] headArray = new byte[2];
		int marker = source.read(headArray);
		if (marker == 2) {
			// Extension Introducer     0x21  DEC 33
			// Graphics Control Label   0xF9  DEC 249
			if (ObjectConverter.toInt32(Byte.valueOf(headArray[0]), 6) == 33 && ObjectConverter.toInt32(Byte.valueOf(headArray[1]), 6) == 249) {
				return true;
			}
		}
		return false;
	}
}
