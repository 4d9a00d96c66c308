/*
 * A token source: set the text first, then pull tokens until null comes back.
 */
package lexicalanalysis;

public interface TokenizerI {

  public String getNextToken();

  public void setTokenizerSource(String source);

}
