/*
 * Decides whether a token is dropped before it reaches stemming.
 */
package lexicalanalysis;

public interface StopListI {

  public boolean isStopList(String word);
}
