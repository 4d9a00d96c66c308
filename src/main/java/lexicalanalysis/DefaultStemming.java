/*
 * Stemming stage that leaves every token exactly as it was given.
 */
package lexicalanalysis;

public class DefaultStemming implements StemmingI {

  public String getBasicToken(String s) {
    return s;
  }

}
