import gk.util.sgml.SGMLElement;
import gk.util.sgml.SGMLScanner;

import java.io.StringReader;

/**
 * SGML scanner that fills one WholeDocStr with content, title, author, date and a sub collection
 * number.
 */
public class DefaultDocFilter extends SGMLScanner
    implements DocFilterI
{
  public void analysisString(String str)
  {
    try
    {
      fr = new StringReader(str);
      // The same WholeDocStr is cleared and reused, so each call overwrites the result of the
      // previous one.
      wds.clear();
      // An item without a code element is OTHER, as the indexer files it.
      wds.setSubCollection(SGMLAnalysiserForProject.SUB_OTHER);
      startScanner(fr);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  protected void element(SGMLElement element)
  {
    lastElementName = element.getName();
    if (lastElementName.equals("code") && element.isStartTag())
    {
      try
      {
        //Categories Name
        char firstChar =element.getArgument("code").getStrippedValue().charAt(0);
        // The first letter of the code argument, in either case, picks the sub collection: C for
        // CCAT, E for ECAT, G for GCAT, M for MCAT, anything else OTHER. An empty or missing value
        // throws; as in the indexer, the choice then stays and the scan goes on.
        switch(firstChar)
        {
          case 'C':
          case 'c':
            subCollection = SGMLAnalysiserForProject.SUB_CCAT;
            break;
          case 'E':
          case 'e':
            subCollection = SGMLAnalysiserForProject.SUB_ECAT;
            break;
          case 'G':
          case 'g':
            subCollection = SGMLAnalysiserForProject.SUB_GCAT;
            break;
          case 'M':
          case 'm':
            subCollection = SGMLAnalysiserForProject.SUB_MCAT;
            break;
          default:
            subCollection = SGMLAnalysiserForProject.SUB_OTHER;
        }
        wds.setSubCollection(subCollection);
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }

  protected String entity(String name)
  {
    // Entity references contribute no text.
    return "";
  }

  protected void exit()
  {
    try
    {
      fr.close();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public WholeDocStr getFilteredStructure(String str)
  {
    analysisString(str);
    return wds;
  }

  protected void pcData(String data)
  {
    // Text goes to the field chosen by the most recent element name; text under any other element
    // is dropped.
    if(lastElementName.equals("p"))
      wds.appendContent(data);
    else if(lastElementName.equals("title"))
      wds.appendTitle(data);
    else if(lastElementName.equals("byline"))
      wds.appendAuthor(data);
    else if(lastElementName.equals("dateline"))
      wds.appendDate(data);
  }

  private StringReader fr = null;

  private String lastElementName;

  private String result;

  private int subCollection;

  private WholeDocStr wds = new WholeDocStr();
}
