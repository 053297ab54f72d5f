/*
 * Callers invoke advance repeatedly, and each true result means a run has ended. advance resumes
 * from the saved token and character index and tracks nesting depth from token types 22, 23 and
 * 24. It skips tokens while nested or under stopToken, then classifies each character so that a
 * class change goes to emitChar and a continuation goes to processChar. Tokens of type 8 and 5 end
 * the current run as literal or ended states.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.IteratorAdapter;

/**
 * Walks a flat sequence of tokens and splits the text of text tokens into
 * runs of word characters, spaces and other characters. Each character is
 * handed to the subclass, either as part of the current run or as the start
 * of a new one.
 */
public abstract class TokenStreamParser {
	public IteratorAdapter<Node2> tokens; // iterator wrapper
	public TableElement stopToken;
	public Node2 currentToken;
	/**
	 * lastState is the class of the latest character or token; state is the class of the open run,
	 * updated from lastState when a run continues or when advance resumes.
	 */
	public int lastState;
	public int state = 0;
	public boolean finished;
	/**
	 * Only tokens seen at depth 0 are handled.
	 */
	public int depth;
	/**
	 * Starts at 0 for each new text token and is advanced at the top of the loop, so each
	 * character is read once.
	 */
	public int charIndex;
	/**
	 * Lets ',' and '.' stay in a word after a digit, so "3.5" is one run, while in "a." the period
	 * starts a new run.
	 */
	public boolean afterDigit;

	public Paragraph currentNode;

	public Paragraph previousNode;


	public TokenStreamParser(Iterable<Node2> tokens, Paragraph rootNode) {
		this.tokens = new IteratorAdapter<>(tokens.iterator());
		currentNode = rootNode;
	}


	public boolean advance() throws Exception {
		if (finished) return false;
		
		// On resume, the token that stopped the previous call takes effect: type 8 becomes
		// currentNode, type 5 clears it, and state takes the pending lastState before beginNode
		// runs.
		if (currentToken != null) {
			if (isGroupStart()) {
				previousNode = currentNode;
				currentNode = (Paragraph) currentToken;
			}
			if (currentToken.getNodeType() == 5) {
				previousNode = currentNode;
				currentNode = null; 
			}
			state = lastState;
			beginNode();
		}
		
		boolean doConsume;
		while (true) {
			// Finish stepping through the current text token's characters before fetching the next
			// token.
			doConsume = currentToken != null && currentToken.getNodeType() == 21 
					&& charIndex < ((TextSpan2) currentToken).text.length();
			if (doConsume) {
				++charIndex;
			} else if (tokens.moveNext()) {
				currentToken = tokens.current;
				charIndex = 0;
				switch (currentToken.getNodeType()) {
					case 22:
						++depth;
						break;
					case 23:
						--depth;
						endNode();
						break;
					case 24:
						if (!((ReversedSymbol) currentToken).reversed) {
							--depth;
						}
						endNode();
						break;
				}
			} else {
				finished = true;
				// Returns true only while a run is open, so the last run is reported once; later
				// calls return false.
				return hasState();
			}
			
			// tokens inside a nested block or below the stop token are skipped
			if (   !(depth > 0)
				&& !(stopToken != null && currentToken.isDescendantOf(stopToken))
			) {
				int nodeType = currentToken.getNodeType();
				switch (nodeType) {
					case 5:
					case 8:
					case 28:
						doConsume = true;
						break;
					case 21:
						doConsume = charIndex < currentToken.getText().length();
						break;
					default:
						doConsume = false;
						break;
				}
			} else {
				doConsume = false;
			}
			
			if (!doConsume) continue;
		
			onFlush();
		
			switch (currentToken.getNodeType()) {
			    case 21:
			    	char currentChar = ((TextSpan2) currentToken).text.charAt(charIndex);

			    	int newState;
			    	switch (currentChar) {
			    		// The apostrophe, the hyphen and the two named character constants count
			    		// as word characters, so "don't" and "well-known" each stay one run.
			    		case '\'':
			    		case CHAR_NON_BREAKING_SPACE:
			    		case CHAR_START:
			    			newState = STATE_CHAR;
			    			break;
			    		case '-':
			    			newState = STATE_CHAR;
			    			break;
			    		case ',':
			    		case '.':
			    			newState = afterDigit ? STATE_CHAR : STATE_UNKNOWN;
			    			break;
			    		default:
			    			if (Character.isLetterOrDigit(currentChar)) {
			    				newState = STATE_CHAR;
			    			} else if (StringUtil.isSpaceChar(currentChar)) {
			    				newState = STATE_SPACE;
			    			} else {
			    				newState = STATE_UNKNOWN; // any other character
			    			}
			    	}
			    	
					lastState = newState;
					if (newState == STATE_CHAR) {
						if (Character.isDigit(currentChar)) {
							afterDigit = true;
						}
					} else {
						afterDigit = false;
					}
					
			    	boolean isTransition;
			    	// A run ends when the class leaves word or space, and always after unknown,
			    	// literal or ended. From the empty state there is no transition, so the first
			    	// character just extends the run.
			    	switch (state) {
			    		case STATE_CHAR:
			    			isTransition = lastState != STATE_CHAR;
			    			break;
			    		case STATE_SPACE:
			    			isTransition = lastState != STATE_SPACE;
			    			break;
			    		case STATE_UNKNOWN:
			    		case STATE_LITERAL:
			    		case STATE_ENDED:
			    			isTransition = true;
			    			break;
			    		default:
			    			isTransition = false;
			    	}
			    	
			    	// The starting character goes to emitChar, not processChar; state keeps the
			    	// old run's class until the next call.
			    	if (isTransition) {
			    		// the character starts a new run
			    		emitChar(currentChar);
			    		return true;
			    	}
			    	
					state = lastState;
					processChar(currentChar);
		        	break;
		        case 8:
		        	lastState = STATE_LITERAL;
		        	afterDigit = false;
					// An open run is reported first; otherwise the recursive call commits the
					// literal at once and keeps scanning.
					return hasState() || advance();
		        case 5:
		        	lastState = STATE_ENDED;
		        	// From here on, tokens inside this table element are skipped.
		        	stopToken = (TableElement) currentToken;
		        	return hasState() || advance();
				default:
					break;
			}
		}
	}
	
	
	public final boolean hasState() {
		// State 0 means no run has begun.
		return state != STATE_EMPTY;
	}
	

	public final boolean isEnded() {
		return state == STATE_ENDED;
	}
	

	public final boolean isInLiteral() {
		return state == STATE_LITERAL;
	}

	
	public final boolean isGroupStart() {
		// Requires currentToken to be non-null.
		return currentToken.getNodeType() == 8;
	}

	
	private static final int STATE_EMPTY = 0;
	private static final int STATE_CHAR = 1;
	private static final int STATE_SPACE = 2;
	private static final int STATE_UNKNOWN = 3;
	private static final int STATE_LITERAL = 4;
	private static final int STATE_ENDED = 5;


	public abstract void emitChar(char currentChar);

	public abstract void beginNode() throws Exception;

	/**
	 * Called before each accepted token or character is handled.
	 * This implementation does nothing.
	 */
	public void onFlush() {
	}
	

	public abstract void processChar(char currentChar) throws Exception;


	public void endNode() throws Exception {
		// empty in base class
	}


    private static final char CHAR_NON_BREAKING_SPACE = '\u00A0';
    private static final char CHAR_START = '\u001E';

}
