/*
 * A stemming stage that maps a token to the form kept as a term.
 */
package lexicalanalysis;

public interface StemmingI {

  public String getBasicToken(String token);

}
