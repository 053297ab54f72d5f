/*
 * Scans the whole source of a parse node as a lone sign or as a number with an optional unit
 * suffix, and records an integer code in tokenType. scanToken consumes the digits and any
 * fraction, then hands the rest to matchKeyword. matchKeyword matches units case-insensitively and
 * accepts one only if it reaches the end of input. scanTokenType then folds the code into a small
 * category number, so it must run after scanToken.
 */
package f.g.b.yf0.lexer;

import com.aspose.slides.internal.throw_.int_;

import css.parser.AbstractScanner;
import css.tree.ParseNode;

/**
 * Represents tokenizer for CSS numeric values with optional units.
 */
public class NumberTokenizer extends AbstractScanner
{

	/**
	 * Initializes tokenizer.
	 */
	public NumberTokenizer(ParseNode expression)
	{
		super(expression.getSource(), false);
	}

	/**
	 * Scans token and sets token type.
	 */
	@Override
	public void scanToken()
	{
		try
		{
			// Dispatches on the current character; lastChar is -1 at end of input.
			switch (this.lastChar)
			{
				case - 1:
					
					this.tokenType = -1;
					
					return;
				
				// A sign is a token of its own, '+' giving 1 and '-' giving 2. The scanner moves
				// past it so the next call sees the number.
				case 43:
					
					this.tokenType = 1;
					this.advance();
					
					return;
				
				case 45:
					
					this.tokenType = 2;
					this.advance();
					
					return;
				
				// Integer part: each advance returns the next character, and digits keep the loop
				// going. A '.' must be followed by at least one digit, otherwise int_ is thrown
				// with the input. matchKeyword gets false after a fraction and true without one.
				// E.g. "12.5px" reads 1, 2, '.', 5, leaves lastChar on 'p', and matchKeyword then
				// returns 17.
				case 48: case 49: case 50: case 51: case 52: case 53: case 54: 
				case 55: case 56: case 57: 
					
					while (true)
					{
						switch (this.advance())
						{
							case 46:
								
								switch (this.advance())
								{
									case 48: case 49: case 50: case 51: case 52: case 53: case 54: 
									case 55: case 56: case 57: 
										
										while (true)
										{
											switch (this.advance())
											{
												case 48: case 49: case 50: case 51: case 52: case 53: case 54: 
												case 55: case 56: case 57: 
													
													break;
												default:
													
													this.tokenType = this.matchKeyword(false);
													return;
											}
										}
									
									default:
										throw new int_(this.input);
								}
							
							case 48:case 49:case 50:case 51:case 52:case 53:case 54:case 55: case 56: case 57: 
								
								continue;
							default:
								
								this.tokenType = this.matchKeyword(true);
								return;
						}
					}

				// A leading '.' followed by a digit is read like a fraction and passes false.
				// Without a digit the token becomes 43 and no exception is thrown.
				case 46:
					
					switch (this.advance())
					{
						case 48: case 49: case 50: case 51: case 52: case 53: case 54: 
						case 55: case 56: case 57: 
							
							while (true)
							{
								switch (this.advance())
								{
									case 48: case 49: case 50: case 51: case 52: case 53: case 54: 
									case 55: case 56: case 57: 
										
										break;

									default: 
										
										this.tokenType = this.matchKeyword(false);

										return;
								}
							}

					default:
						
						this.tokenType = 43;
						
						return;
				}

				// Any other first character returns without assigning tokenType, so the previous
				// value stays.
				default:
					return;
			}
		}
		catch (RuntimeException ex)
		{
			// Runtime failures during scanning are rethrown as int_ carrying only the original
			// message.
			throw new int_(ex.getMessage());
		}
	}
	
	/**
	 * Attempts to match unit keyword at current position.
	 * A unit is recognized only when it ends the input; any other suffix gives type 42.
	 */
	public final int matchKeyword(boolean sign)
	{
		// Each branch advances through one unit's letters and returns its code only if the next
		// character is end of input. A mismatch or trailing text breaks out to the fallback below;
		// e.g. "3em" returns 15, but "3emx" breaks after "em" with lastChar on 'x'.
		switch (this.lastChar)
		{
			// Percentage.
			case '%':
				
				this.advance();

				if (this.lastChar == - 1)
				{
					return 23;
				}

				break;
			
			// Cm unit.
			case 'c': case 'C':
				
				switch (this.advance())
				{
					case 'm': case 'M':
						
						// Advance Cm
						this.advance();

						if (this.lastChar == - 1)
						{
							return 19;
						}

						break;
				}
				
				break;
				
			// Deg, Dpcm, Dpi and Dppx units.
			case 'd': case 'D':
				
				// After 'd' the second letter separates "deg" from the "dp" units, which then
				// split on c, i or p.
				switch (this.advance())
				{
					case 'e': case 'E': 
						
						switch (this.advance())
						{
							case 'g': case 'G':
								
								// Advance Deg
								this.advance();

								if (this.lastChar == - 1)
								{
									return 28;
								}

								break;
						}
						
						break;
						
					case 'p': case 'P':
						
						switch (this.advance())
						{
							case 'c': case 'C':
								
								switch (this.advance())
								{
									case 'm': case 'M':
										
										// Advance Dpcm
										this.advance();

										if (this.lastChar == - 1)
										{
											return 45;
										}

										break;
								}

								break;
								
							case 'i': case 'I':
								// Advance Dpi
								this.advance();

								if (this.lastChar == - 1)
								{
									return 44;
								}

								break;
							
							case 'p': case 'P': 
							
								switch (this.advance())
								{
									case 'x': case 'X': 
										
										// Advance Dppx
										this.advance();

										if (this.lastChar == - 1)
										{
											return 46;
										}
										
										break;
								}
								
								break;
							
						}

						break;
				}
				
				break;
				
			// Em and Ex units.
			case 'e': case 'E':
				
				switch (this.advance())
				{
					case 'm': case 'M':
						// Advance Em
						this.advance();

						if (this.lastChar == - 1)
						{
							return 15;
						}

						break;
					
					case 'x': case 'X':
						// Advance Ex
						this.advance();

						if (this.lastChar == - 1)
						{
							return 16;
						}

						break;
				}

				break;
				
			// Grad unit.
			case 'g': case 'G':
				
				switch (this.advance())
				{
					case 'r': case 'R':
						
						switch (this.advance())
						{
							case 'a': case 'A':
								
								switch (this.advance())
								{
									case 'd': case 'D':
										
										// Advance Grad
										this.advance();

										if (this.lastChar == - 1)
										{
											return 29;
										}

										break;
								}
								
								break;
						}
						
						break;
				}
				
				break;
			
			// Hz unit.
			case 'h': case 'H':
				
				switch (this.advance())
				{
					case 'z': case 'Z':
						// Advance Hz
						this.advance();

						if (this.lastChar == - 1)
						{
							return 33;
						}

						break;
				}

				break;
			
			// In unit.
			case 'i': case 'I':
				
				switch (this.advance())
				{
					case 'n': case 'N':
						// Advance In
						this.advance();

						if (this.lastChar == - 1)
						{
							return 18;
						}

						break;
				}
				
				break;
			
			// Khz unit.
			case 'k': case 'K':
				
				switch (this.advance())
				{
					case 'h': case 'H':
						
						switch (this.advance())
						{
							case 'z': case 'Z':
								// Advance Khz
								this.advance();

								if (this.lastChar == -1)
								{
									return 34;
								}

								break;
						}

						break;
				}
			
				break;

			// Mm and Ms units.
			case 'm': case 'M':
				
				switch (this.advance())
				{
					case 'm': case 'M':
						// Advance Mm
						this.advance();

						if (this.lastChar == -1)
						{
							return 20;
						}

						break;
					
					case 's': case 'S':
						// Advance Ms
						this.advance();

						if (this.lastChar == -1)
						{
							return 31;
						}

						break;
				}
				
				break;
				
			// Pc, Pt and Px units.
			case 'p': case 'P':
				
				switch (this.advance())
				{
					case 't': case 'T':
						
						// Advance Pt
						this.advance();
						
						if (this.lastChar == -1)
						{
							return 21;
						}
						
						break;
					
					case 'c': case 'C':
						
						// Advance Pc
						this.advance();
						
						if (this.lastChar == - 1)
						{
							return 22;
						}

						break;
					
					case 'x': case 'X':
						
						// Advance Px
						this.advance();
						
						if (this.lastChar == -1)
						{
							return 17;
						}
						
						break;
				}
				
				break;
			
			// Rad unit.
			case 'r': case 'R':
				
				switch (this.advance())
				{
					case 'a': case 'A':
						
						switch (this.advance())
						{
							case 'd': case 'D':
								
								// Advance Rad
								this.advance();
								
								if (this.lastChar == - 1)
								{
									return 30;
								}
								
								break;
						}

						break;
				}
				
				break;
				
			// S unit.
			case 's': case 'S':
				
				// A lone 's' counts as a unit only when it is the last character.
				this.advance();
				
				if (this.lastChar == - 1)
				{
					return 32;
				}
				
				break;
		}

		// Fallback: at end of input the number counts as unitless, giving 13 when scanToken passed
		// true and 14 when it passed false. This also covers a unit prefix cut off by the end:
		// "5c" advances past 'c', sees -1 instead of 'm', and returns 13.
		if (this.lastChar == - 1)
		{
			if(sign)
			{
				return 13;
			}
			else
			{
				return 14;
			}
		}
		else
		{
			// Skip the rest of the unrecognized suffix.
			while (true)
			{
				this.advance();
				
				if (this.lastChar == -1)
				{
					break;
				}
			}
			
			// Reached only after the loop above has consumed every remaining character of an
			// unrecognized suffix.
			return 42;
		}
	}

	/**
	 * Returns value category of the current token.
	 */
	@Override
	public int scanTokenType()
	{
		// The sign tokens, '%' and 's' give 1; 15 to 22, 31 and 33 give 2; 28, 30, 34 and 44 give
		// 3; 29, 45 and 46 give 4. Unitless numbers (13, 14), 42, 43 and end of input all give 0.
		switch (this.tokenType)
		{
			case 1: 
			case 2: 
			case 23:
			case 32:
				
				return 1;
				
			case 15: 
			case 16: 
			case 17: 
			case 18: 
			case 19: 
			case 20: 
			case 21: 
			case 22: 
			case 31:
			case 33:
				
				return 2;
				
			case 28: 
			case 30: 
			case 34:
			case 44: 
				
				return 3;
				
			case 29: 
			case 45: 
			case 46: 
				
				return 4;
		}
		
		return 0;
	}

}
