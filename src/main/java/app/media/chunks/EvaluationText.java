/*
 * Shortens text for evaluation-mode output and supplies a fixed set of product strings.
 */
package app.media.chunks;

import app.encoding.CodePageEncoding;
import app.text.StringUtils;

public class EvaluationText
{
	/** 
	 Возвращает обрезанный текст.
	 
	 @param text Текст.
	 @return Обрезанный текст.
	*/
	public static String truncateForEvaluation(String text)
	{
		// Text longer than five characters keeps its first five and gains an appended truncation
		// notice; null and shorter text are returned unchanged.
		if (text != null && 5 < text.length())
		{
			return StringUtils.concatStrings(StringUtils.substring(text, 0, 5), "... text has been truncated due to evaluation version limitation.");
		}

		return text;
	}

	public static String[] getProductStrings()
	{
		return new String[] { CodePageEncoding.getUTF8().getString(new byte[] {}), StringUtils.concatStrings(CodePageEncoding.getUTF8().getString(new byte[] {}), "Aspose.Slides for Android via Java", " ", "20.5", "."), StringUtils.concatStrings(CodePageEncoding.getUTF8().getString(new byte[] {}), StringUtils.concatStrings(StringUtils.substring("", 0), " "), CodePageEncoding.getUTF8().getString(new byte[] {})) };
	}
}
