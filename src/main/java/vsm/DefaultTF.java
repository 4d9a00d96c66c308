/*
 * Log-scaled term frequency.
 */
package vsm;

public class DefaultTF implements TFI {

	private static final String Description = "1 + log(f(i, j))";
	
	public DefaultTF(){
		
	}

	/**
	 * totFre is ignored; fre 1 gives 1 and fre 0 gives negative infinity.
	 */
	public float getTF(int fre, int totFre) {
		return 1 + (float)Math.log(fre);
	}

	@Override
	public String getDescription() {
		return Description;
	}
	
}
