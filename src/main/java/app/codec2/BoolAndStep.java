package app.codec2;

/**
 * Pops two operands, <em>n1</em> and <em>n2</em>, with <em>n2</em> being on top.
 *  pushes 0 (false) if either <em>n1</em> or <em>n2</em> is 0,  <br>
 *  pushes 1 (true) otherwise.
 */
public final class BoolAndStep extends Operation {
	
	@Override
	public final void apply(ParseState value) {
		int second;
		boolean flag;
		second = value.popOperand();
		flag = value.popOperand() != 0 && second != 0 ? true : false;
		value.operands.push(flag ? 1 : 0); 
	} // apply

}
