/*
 * Stems a token with one stemmer shared by all instances: load the token, stem it, then read the
 * result back.
 */
package lexicalanalysis;

public class PorterStemming implements StemmingI {

  private static Stemmer stemmer = new Stemmer();

  public String getBasicToken(String s) {
    stemmer.setBuffer(s);
    stemmer.stem();

    return stemmer.toString();
  }
}
