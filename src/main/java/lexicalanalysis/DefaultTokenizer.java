package lexicalanalysis;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;

public class DefaultTokenizer implements TokenizerI {

  private StreamTokenizer st;

  /**
   * setTokenizerSource must be called first.
   */
  public String getNextToken() {

    String s = null;

    try {
      int type = st.nextToken();

      if (type != java.io.StreamTokenizer.TT_EOF) {
        switch (st.ttype) {
          case (StreamTokenizer.TT_WORD):
            s = st.sval;
            break;
          case (StreamTokenizer.TT_NUMBER):
            // Numbers come back as double text, e.g. 3 becomes "3.0".
            s = Double.toString(st.nval);
            break;
          case (StreamTokenizer.TT_EOL):
            // An end of line ends tokenizing just as end of input does.
            s = null;
            break;
          default:
            // Any other character becomes a one-character token, e.g. ",".
            s = String.valueOf((char) (st.ttype));
        }
      }
    } catch (IOException e) {
      s = null;
    }
    return s;
  }

  public void setTokenizerSource(String s) {
    st = new StreamTokenizer(new StringReader(s));
    // Quotes and slashes are characters like any other, not the start of a quoted string or a
    // comment that would swallow the words after them.
    st.ordinaryChar('\'');
    st.ordinaryChar('"');
    st.ordinaryChar('/');
  }
}
