/*
 * Guesses the text encoding of a byte stream. detect samples the start of the stream, puts the
 * stream back where it was, and hands the sample to analyze. analyze copies at most 8000 bytes
 * into buffer, counts each byte value, and asks every recognizer in DETECTORS for a match, keeping
 * the most confident. Each recognizer receives this detector, so it can read buffer, length,
 * charCounts, hasHighBytes and icuMatches(). resolveCharset turns the winning name into a
 * TextCodec.
 */
package app.codec2;

import java.util.ArrayList;
import java.util.Arrays;

public final class CharsetDetector
{
	/**
	 * Holds how often each byte value 0 to 255 occurs in the sample; at most 8000 bytes are
	 * counted, so a short never overflows.
	 */
	public short[] charCounts;

	public byte[] buffer;

	/**
	 * Set when any byte from 128 to 159 appears in the sample.
	 */
	public boolean hasHighBytes;
	public int dataLength;

	/**
	 * Recognizers in the order analyze runs them; the order matters because a tie in confidence
	 * goes to the later entry.
	 */
	public static ArrayList<Token> DETECTORS;
	/** The matches of the platform ICU detector for the current sample, made on first use. */
	public android.icu.text.CharsetMatch[] icuMatches;
	public byte[] data;

	public int length;

	static
	{
		CharsetDetector.DETECTORS = new ArrayList<>();
		CharsetDetector.DETECTORS.add(new Utf7Recognizer());
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("UTF-8", null));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("UTF-16BE", null));
		CharsetDetector.DETECTORS.add(new Utf16LeDetector());
		CharsetDetector.DETECTORS.add(new Utf32BeDecoder());
		CharsetDetector.DETECTORS.add(new Utf32LeCodec());
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("Shift_JIS", "ja"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("ISO-2022-JP", "ja"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("ISO-2022-CN", "zh"));
		CharsetDetector.DETECTORS.add(new Iso2022KrCharset());
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("GB18030", "zh"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("EUC-JP", "ja"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("EUC-KR", "ko"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("Big5", "zh"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("ISO-8859-1", null));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("ISO-8859-2", null));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("ISO-8859-5", "ru"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("ISO-8859-6", "ar"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("ISO-8859-7", "el"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("ISO-8859-8-I", "he"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("ISO-8859-8", "he"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("windows-1251", "ru"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("windows-1256", "ar"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("KOI8-R", "ru"));
		CharsetDetector.DETECTORS.add(new IcuCharsetRecognizer("ISO-8859-9", "tr"));
	}

	public CharsetDetector()
	{
		this.buffer = new byte[8000];
		this.charCounts = new short[256];
	}

	public static TextCodec detect(ByteStream2 stream2) throws Exception
	{
		try
		{
			// The position before sampling, restored once the sample has been read.
			long originalPosition = stream2.getPosition();
			// Sampling always starts at offset 0, whatever the caller's current position.
			stream2.setPosition(0L);
			CharsetDetector detector = new CharsetDetector();

			ByteBuffer2 buffer = new ByteBuffer2(0);
			byte[] processedArray;
			try
			{
				byte[] tempBuffer = new byte[512];
				int bytesRead = 0;
				int tempRead = 0;
				// Stops once at least 512 bytes are gathered or a read returns zero or less; each
				// read asks for up to 512 bytes, so the total can pass 512.
				while (bytesRead < 512)
				{
					tempRead = stream2.read(tempBuffer, 0, 512);
					bytesRead += tempRead;
					if (tempRead <= 0)
					{
						break;
					}
					buffer.write(tempBuffer, 0, tempRead);
				}
				processedArray = buffer.toByteArray();
			}
			finally
			{
				buffer.close();
			}

		
			stream2.setPosition(originalPosition);

			detector.data = processedArray;
			detector.dataLength = processedArray.length;
			CharsetMatch match = detector.analyze();
			if (match == null)
			{
				// When no recognizer matched, UTF-8 is the default.
				return TextCodec.getUtf8();
			}
			
			return resolveCharset(match);
		}

		catch (Exception exception)
		{
			// Any failure while sampling or detecting makes detect return null instead of a codec.
			exception.getMessage();
			return null;
		}
	}

	public static TextCodec resolveCharset(CharsetMatch match) throws Exception
	{
		String charsetName = match.charsetName;
		TextCodec charset = TextCodec.forName(charsetName);

		// Some ISO names are swapped for Windows code pages only when PlatformUtil.getPlatform()
		// returns 0. The Greek, Hebrew and Turkish swaps also need the match's language to agree,
		// while Latin-1 and Latin-2 swap on the name alone.
		if (PlatformUtil.getPlatform() == 0)
		{
			if ("ISO-8859-1".equals(charsetName))
			{
				charset = TextCodec.forName("Windows-1252");
			}
			else if ("ISO-8859-2".equals(charsetName))
			{
				charset = TextCodec.forName("Windows-1250");
			}
			else if ("ISO-8859-7".equals(charsetName) && "el".equals(match.language))
			{
				charset = TextCodec.forName("Windows-1253");
			}
			else if ("ISO-8859-8".equals(charsetName) && "he".equals(match.language))
			{
				charset = TextCodec.forName("Windows-1255");
			}
			else if ("ISO-8859-8-I".equals(charsetName) && "he".equals(match.language))
			{
				charset = TextCodec.forName("Windows-1255");
			}
			else if ("ISO-8859-9".equals(charsetName) && "tr".equals(match.language))
			{
				charset = TextCodec.forName("Windows-1254");
			}
		}

		return charset;
	}

	public final android.icu.text.CharsetMatch[] icuMatches()
	{
		// Detection reads only buffer[0, length), so analyze must have filled it first; a null
		// from detectAll is stored as an empty array so later calls don't run detection again.
		if (this.icuMatches == null)
		{
			android.icu.text.CharsetMatch[] matches = new android.icu.text.CharsetDetector().setText(Arrays.copyOf(this.buffer, this.length)).detectAll();
			this.icuMatches = matches == null ? new android.icu.text.CharsetMatch[0] : matches;
		}
		return this.icuMatches;
	}

	public final CharsetMatch analyze()
	{
		int limit = this.dataLength;
		if (limit > 8000)
		{
			limit = 8000;
		}

		int count = 0;
		for (count = 0; count < limit; count++)
		{
			this.buffer[count] = this.data[count];
		}

		this.length = count;
		// Cleared each time, so counts from an earlier sample on the same detector do not add up.
		Arrays.fill(this.charCounts, (short)0);
		for (int i = 0; i < this.length; i++)
		{
			int value = this.buffer[i] & 0xFF;
			this.charCounts[value] = (short)(this.charCounts[value] + 1);
		}

		this.hasHighBytes = false;
		for (int i = 128; i <= 159; i++)
		{
			if (this.charCounts[i] != 0)
			{
				this.hasHighBytes = true;
				break;
			}
		}

		// Dropped so that icuMatches() rebuilds from the new sample instead of returning matches
		// for a previous one.
		this.icuMatches = null;
		CharsetMatch bestMatch = null;
		for (int i = 0; i < DETECTORS.size(); i++)
		{
			Token detector = DETECTORS.get(i);
			CharsetMatch currentMatch = detector.create(this);
			if (currentMatch != null)
			{
				// Null results are skipped, and if all are null analyze returns null; with >= a
				// later recognizer replaces an earlier one of equal confidence.
				if (bestMatch == null || currentMatch.compareConfidence(bestMatch) >= 0)
				{
					bestMatch = currentMatch;
				}
			}
		}

		return bestMatch;
	}
}
