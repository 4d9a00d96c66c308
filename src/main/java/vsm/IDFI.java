/*
 * Pluggable inverse document frequency formula with a readable description of itself.
 */
package vsm;

public interface IDFI {

	public String getDescription();
	public float getIDF(int fre, int len);
	
}
