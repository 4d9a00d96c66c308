import java.util.Hashtable;

import lexicalanalysis.BasicLexicalAnalysis;
import lexicalanalysis.LexicalAnalysisFactory;

import utility.MyInteger;

public class LexicalAnalysisForProject
    extends BasicLexicalAnalysis
{
  /**
   * Create a instance of LexicalAnalysisForProject and set the default
   * tokens, stop list and stem classes which are used for this instance.
   */
  public LexicalAnalysisForProject()
  {
    // Stop list, tokenizer and stemming all come from LexicalAnalysisFactory.
    super(LexicalAnalysisFactory.GetStopList(), LexicalAnalysisFactory.GetTokenizer(), LexicalAnalysisFactory.GetStemming());
  }

  /**
   * Count the tokens of the source in the word table.
   */
  public void analysisLexical(String source)
  {
    String tmp;
    this.setAnalysisSource(source);
    // Counts add to what earlier calls left in the table until init() clears it; getNextToken
    // returns null at the end of the source.
    while ( (tmp = this.getNextToken()) != null)
    {
      if(htWordsInDoc.containsKey(tmp))
      {
        ( (MyInteger) htWordsInDoc.get(tmp)).increase();
      }
      else //No such word
      {
        htWordsInDoc.put(tmp, new MyInteger(1));
      }
    }
  }

  public Integer getDocumentID()
  {
    return documentID;
  }

  public Hashtable getWordsInDoc()
  {
    // Returns the live table, so a later init() also empties what callers hold.
    return htWordsInDoc;
  }

  public void init()
  {
    htWordsInDoc.clear();
  }

  public void setDocumentID(int id)
  {
    // getDocumentID returns null until this has been called.
    documentID = new Integer(id);
  }

  private Integer documentID;

  private Hashtable htWordsInDoc = new Hashtable();
}
