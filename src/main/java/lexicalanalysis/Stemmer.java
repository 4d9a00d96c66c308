package lexicalanalysis;

import opennlp.tools.stemmer.PorterStemmer;

/**
 * Porter stemmer of the OpenNLP tools that takes its word as a whole string.
 */
public class Stemmer extends PorterStemmer {

  /**
   * Replaces the word to stem; stem() then works on it and toString() gives the result.
   */
  public void setBuffer(String s) {
    reset();
    for (int i = 0; i < s.length(); i++) {
      add(s.charAt(i));
    }
  }
}
