/*
 * Pluggable term frequency formula with a readable description of itself.
 */
package vsm;

public interface TFI {

	public String getDescription();
	public float getTF(int fre, int totFre);
	
}
