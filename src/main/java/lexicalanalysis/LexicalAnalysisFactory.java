/*
 * Builds one Porter stemmer, one Rijsbergen stop list and one letter-run regex tokenizer when the
 * class loads, and hands the same objects to every caller, so a source set by one caller replaces
 * another's.
 */
package lexicalanalysis;

public class LexicalAnalysisFactory {

  private static StemmingI Stemming;

  private static StopListI StopList;

  private static TokenizerI Tokenizer;

  static {
    Stemming = new PorterStemming();
    StopList = new RijsbergenStopList();
    Tokenizer = new RegExprTokenizer(RegExprTokenizer.strNormalStringExp);

  }

  public static StemmingI GetStemming() {
    return Stemming;
  }

  public static StopListI GetStopList() {
    return StopList;
  }

  public static TokenizerI GetTokenizer() {
    return Tokenizer;
  }

}
