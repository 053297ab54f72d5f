package app.chart;

public class DefaultFieldOption extends BaseRecord2 {

	public DefaultFieldOption() {
		// Every instance carries record code 0x85A, which is set once here.
		code = 0x85A;
	}
	

}
