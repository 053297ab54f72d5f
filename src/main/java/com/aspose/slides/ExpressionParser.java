/*
 * Parses a token stream into transform commands and forwards each command to the handler. Token
 * kinds are read from startOffset. Kinds 2 to 6 start a rotate, scale, skew X, skew Y or translate
 * command, each written as the keyword, then kind 7, then kind 1 arguments, then kind 8. parse
 * reads commands until the next token cannot start one, then expects kind 0. A mismatch is
 * reported to tokenBuffer and parsing continues without consuming the token. The handler must be
 * set before parse.
 */
package com.aspose.slides;

class ExpressionParser
{
	/**
	 * Indexed by row and token kind; runLoop keeps going while row 1 is true for the current kind,
	 * which holds only for kinds 2 to 6.
	 */
	private static final boolean[][] transitionTable = new boolean[][] { 
		new boolean[] { true, false, false, false, false, 
		false, false, false, false, false, 
		false, false }, new boolean[] { false, false, true, true, true, 
		true, true, false, false, false, 
		false, false } };
	TextNode previousToken;
	TextNode currentToken;
	private OdpTransformApplier handler;
	/**
	 * Starts at 2 so that the very first error is reported.
	 */
	private int errorDistance = 2;
	SourceTokenizer tokenSource;
	private void parseIdentifier(String[] outHandler)
	{
		enterState2();
		enterState7();
		expectState(1);
		outHandler[0] = previousToken.text;
		enterState8();
	}

	SyntaxErrors tokenBuffer;

	public ExpressionParser(SourceTokenizer tokenSource)
	{
		this.tokenSource = tokenSource;
		this.tokenBuffer = new SyntaxErrors();
	}

	private void parsePair(String[] outX, String[] outY)
	{
		enterState3();
		enterState7();
		expectState(1);
		// One argument sets both outputs; each further kind 9 followed by kind 1 replaces only y,
		// so the arguments 2 and 3 give x 2 and y 3.
		outY[0] = outX[0] = previousToken.text;

        while (currentToken.startOffset == 9)
        {
            advanceToken();
            expectState(1);
            outY[0] = previousToken.text;
        }

        enterState8();
    }

	private void enterState6()
	{
		expectState(6);
	}

	private void dispatchAction()
    {

        if (currentToken.startOffset == 2)
        {
            String[] x2 = new String[] {null};
            parseIdentifier(x2);
            String x = x2[0];
            handler.applyRotate(x);
        }
        else if (currentToken.startOffset == 3)
        {
            String[] x2 = new String[] {null};
            String[] y2 = new String[] {null};
            parsePair(x2, y2);
            String x = x2[0];
            String y = y2[0];
            handler.applyScale(x, y);
        }
        else if (currentToken.startOffset == 4)
        {
            String[] x2 = new String[] {null};
            parseText(x2);
            String x = x2[0];
            handler.applySkewX(x);
        }
        else if (currentToken.startOffset == 5)
        {
            String[] x2 = new String[] {null};
            parseQuoted(x2);
            String x = x2[0];
            handler.applySkewY(x);
        }
        else if (currentToken.startOffset == 6)
        {
            String[] x2 = new String[] {null};
            String[] y2 = new String[] {null};
            parseKeyValue(x2, y2);
            String x = x2[0];
            String y = y2[0];
            handler.applyTranslate(x, y);
        }
        else
        {
            // An unknown kind is reported with expected kind 11 and left unconsumed, and runLoop
            // then stops because row 1 is false for that kind.
            flushPending(11);
        }
    }

	private void enterState7()
	{
		expectState(7);
	}

	private void enterState8()
	{
		expectState(8);
	}

	private void enterState2()
	{
		expectState(2);
	}

	private void enterState3()
	{
		expectState(3);
	}

	private void enterState4()
	{
		expectState(4);
	}

	private void enterState5()
	{
		expectState(5);
	}

	private boolean isTransitionAllowed(int parseBlock)
	{
		return transitionTable[parseBlock][currentToken.startOffset];
	}

	private void advanceToken()
	{
		// tokens with a kind above 10 are skipped
		while (true)
		{
			// A skipped token is replaced by the previous one again, so previousToken ends as the
			// last accepted token once an acceptable one arrives.
			previousToken = currentToken;
			currentToken = tokenSource.nextToken();

			if (currentToken.startOffset <= 10)
				break;
			else
				currentToken = previousToken;
		}

		errorDistance++;
	}

	private void expectState(int v)
	{
		if (currentToken.startOffset == v)
			advanceToken();
		else
			flushPending(v);
	}

	public final void parse() {
        currentToken = new TextNode();
        currentToken.text = "";

        advanceToken();
        runLoop();

        expectState(0);
    }

    private void runLoop() {
        while (true) {
            dispatchAction();

            if (!isTransitionAllowed(1))
                break;
        }
    }

	private void parseText(String[] value)
	{
		enterState4();
		enterState7();
		expectState(1);
		value[0] = previousToken.text;
		enterState8();
	}

	private void flushPending(int newState)
	{
		// reports only if at least two tokens were read since the last report
		if (errorDistance >= 2)
			tokenBuffer.emit(currentToken.size, currentToken.capacity, newState);

		// Resetting to zero silences further reports until two more tokens have been read, so one
		// bad spot yields one message.
		errorDistance = 0;
	}

	private void parseQuoted(String[] value)
	{
		enterState5();
		enterState7();
		expectState(1);
		value[0] = previousToken.text;
		enterState8();
	}

	private void parseKeyValue(String[] keyOut, String[] valueOut)
	{
		enterState6();
		enterState7();
		expectState(1);
		// The value defaults to "0", and each following kind 1 token replaces it with no separator
		// between them, so 5 alone gives 5 and 0, while 5 7 gives 5 and 7.
		valueOut[0] = "0";
		keyOut[0] = previousToken.text;

        while (currentToken.startOffset == 1)
        {
            advanceToken();
            valueOut[0] = previousToken.text;
        }

        enterState8();
    }

	public final void setHandler(OdpTransformApplier value)
	{
		handler = value;
	}
}
