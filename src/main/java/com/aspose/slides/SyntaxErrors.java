package com.aspose.slides;

import app.text.StandardStreams;

/**
 * Reports the syntax errors of a draw:transform expression ("-- line L col C: message") and
 * counts them.
 */
class SyntaxErrors
{
	int count;

	void emit(int line, int column, int code)
	{
		String message;
		switch (code)
		{
			case 0: message = "EOF expected"; break;
			case 1: message = "value expected"; break;
			case 2: message = "\"rotate\" expected"; break;
			case 3: message = "\"scale\" expected"; break;
			case 4: message = "\"skewX\" expected"; break;
			case 5: message = "\"skewY\" expected"; break;
			case 6: message = "\"translate\" expected"; break;
			case 7: message = "\"(\" expected"; break;
			case 8: message = "\")\" expected"; break;
			case 9: message = "\",\" expected"; break;
			case 10: message = "??? expected"; break;
			case 11: message = "invalid Transform"; break;
			default: message = "error " + code; break;
		}
		StandardStreams.outputStream.writeLine("-- line {0} col {1}: {2}", line, column, message);
		count++;
	}
}
