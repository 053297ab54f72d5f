/*
 * Splits an input into signs, the letter n, digit runs and the words odd and even, one token per
 * scanToken call, and stores a code in tokenType. Single-character tokens share the final advance,
 * while words and digit runs leave lastChar on the following character themselves. scanTokenType
 * then maps the stored code to a category.
 */
package f.g.b.yf0.lexer;

import css.parser.AbstractScanner;

/**
 * Represents tokenizer for nth-child style expressions (signs, n, numbers, odd and even).
 */
public class SpecialValueTokenizer extends AbstractScanner
{
	
	/**
	 * Initializes tokenizer.
	 * @param input Text to tokenize.
	 */
	public SpecialValueTokenizer(String input)
	{
		super(input, true);
	}
	
	/**
	 * Scans token and sets token type.
	 */
	@Override
	public void scanToken()
	{
		switch (this.lastChar)
		{	
			case - 1:
				
				this.tokenType = -1;
				
				return;
				
			// Spaces are skipped by advancing and scanning again, so the method recurses once per
			// space in a run.
			case '\u0020':
				
				this.advance();
				this.scanToken();
				return;
			
			case '+': 
				
				this.tokenType = 1;
				
				break;
				
			case '-':
				
				this.tokenType = 2;
				
				break;
				
			case 'n': case 'N': 
				
				this.tokenType = 4;
				
				break;
			
			// "even" and "odd" are matched letter by letter in either case, and a mismatch gives
			// 0. A full word sets 6 or 5 only when it ends the input; otherwise tokenType keeps
			// its earlier value.
			case 'e': case 'E':
			{
				int next = this.advance();
				if ((next == 'v') || (next == 'V'))
				{
					next = this.advance();
					if ((next == 'e') || (next == 'E'))
					{
						next = this.advance();
						if ((next == 'n') || (next == 'N'))
						{
							this.advance(); // Advance Even
							
							if (this.lastChar == -1)
							{
								this.tokenType = 6;
							}
							
							return;
						}
					}
				}
				
				this.tokenType = 0;
				return;
			}
			
			case 'o': case 'O':
			{
				int next = this.advance();
				if ((next == 'd') || (next == 'D'))
				{
					next = this.advance();
					if ((next == 'd') || (next == 'D'))
					{
						this.advance(); // Advance Odd
						
						if (this.lastChar == -1)
						{
							this.tokenType = 5;
						}
						
						return;
					}
				}
				
				this.tokenType = 0;
				return;
			}
			
			// Digits are read up to the first non-digit, which stays in lastChar, and produce 3.
			case '0': case '1': case '2': case '3': case '4': case '5': case '6':
			case '7': case '8': case '9':
				while (true)
				{
					switch (this.advance())
					{
						case '0': case '1': case '2': case '3': case '4': case '5': case '6':
						case '7': case '8': case '9':
							
							break;
							
						default: 
							
							this.tokenType = 3;
							return;
					}
				}
						
			// Any other character gives 0 without advancing, so a repeated call sees the same
			// character.
			default:
				
				this.tokenType = 0;
				return;
		}
		
		this.advance(); //advance character
	}

	/**
	 * Returns value category of the current token.
	 */
	@Override
	public int scanTokenType()
	{
		// End of input is checked before tokenType, so once lastChar is -1 the result is 0; e.g.
		// after scanning "odd" alone, tokenType is 5 but this returns 0.
		if (this.lastChar == -1)
		{
			return 0;
		}
		else 
		{
			switch (this.tokenType)
			{
			case 1:
			case 2: 
			case 3: 
			case 4:
				
				return 1;
				
			case 5:
				
				return 3;
				
			case 6: 
				
				return 4;
				
			default: 
				
				return 0;
			}
		}
	}

}
