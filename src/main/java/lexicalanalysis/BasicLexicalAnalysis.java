/*
 * Turns text into index terms by passing each token from the tokenizer through the stop list and
 * then the stemmer; setAnalysisSource must be called before getNextToken.
 */
package lexicalanalysis;

public class BasicLexicalAnalysis {

  private StemmingI theStemming;

  private StopListI theStopList;

  private TokenizerI theTokenizer;

  public BasicLexicalAnalysis() {

    theStopList = new DefaultStopList();
    theTokenizer = new DefaultTokenizer();
    theStemming = new DefaultStemming();

  }

  public BasicLexicalAnalysis(StopListI stopList, TokenizerI tokenizer,
                              StemmingI stemming) {

    // A null argument is replaced by its default, so no stage of the pipeline is ever null.
    if (stopList != null) {
      theStopList = stopList;
    } else {
      theStopList = new DefaultStopList();
    }

    if (tokenizer != null) {
      theTokenizer = tokenizer;
    } else {
      theTokenizer = new DefaultTokenizer();
    }

    if (stemming != null) {
      theStemming = stemming;
    } else {
      theStemming = new DefaultStemming();
    }

  }

  public String getNextToken() {
    String s;

    if ((s = theTokenizer.getNextToken()) != null) {
      if (theStopList.isStopList(s)) {
        // Stop words are skipped by asking for the next token again; null still marks the end of
        // input.
        return this.getNextToken();
      } else {
        return theStemming.getBasicToken(s);
      }
    } else {
      return null;
    }
  }

  public void setAnalysisSource(String s) {
    theTokenizer.setTokenizerSource(s);
  }
}
