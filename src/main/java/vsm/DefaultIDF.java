/*
 * Inverse document frequency: natural log of one plus N over n, returning zero when n is zero.
 */
package vsm;

public class DefaultIDF implements IDFI {
	
	private static final String Description = "log(1 + N / n(t))";
	
	public DefaultIDF(){
		
	}
	
	public String getDescription() {
		return Description;
	}

	public float getIDF(int fre, int len) {
		// N=10 and n=3 give log(1 + 3.33).
		return fre == 0?0.0F:(float)Math.log(1 + (float)len / fre);
	}
	
}
