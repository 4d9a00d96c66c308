package vsm;

public class DefaultIDF implements IDFI {
	
	private static final String Description = "log(1 + N / n(t))";
	
	public DefaultIDF(){
		
	}
	
	public String getDescription() {
		return Description;
	}

	public float getIDF(int fre, int len) {
		// Integer division truncates: N=10 and n=3 give log(4), not log(4.33).
		return fre == 0?0.0F:(float)Math.log(1 + len / fre);
	}
	
}
