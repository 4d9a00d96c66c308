/*
 * Yields successive case-insensitive matches of one regular expression over the source, and null
 * once none remain.
 */
package lexicalanalysis;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegExprTokenizer implements TokenizerI {

  public static String StrNumberExp = "([0-9]*[.]?[0-9]+)";

  /**
   * Keeps hyphenated words whole: "world-wide" is one token here but two under strNormalStringExp.
   */
  public static String StrStringExp = "(([a-zA-Z]+[-])*[a-zA-Z]+)";

  public static String strNormalStringExp = "[a-zA-Z]+";

  private Matcher matcher;

  private Pattern pattern;

  private String tokenExp;

  public RegExprTokenizer() {

    tokenExp = strNormalStringExp;
    pattern = Pattern.compile(tokenExp, Pattern.CASE_INSENSITIVE);
  }

  public RegExprTokenizer(String s) {

    tokenExp = s;
    pattern = Pattern.compile(tokenExp, Pattern.CASE_INSENSITIVE);
  }

  public String getNextToken() {

    // Each find resumes after the previous match, so tokens come out in text order.
    if (matcher.find()) {
      return matcher.group();
    } else {
      return null;
    }

  }

  public void setTokenizerSource(String s) {
    matcher = pattern.matcher(s);
  }
}
