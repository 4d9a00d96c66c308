/*
 * Text output that prints, closes, and reopens onto a named file.
 */
package utility;

public interface OutputI {
	  
	public abstract void close();
  
	public abstract void print(String text);
  
	public abstract void println(String text);
  
	public abstract void reset(String fileName);
}
