/*
 * Pairs a word with a mutable frequency count. The count object passed to the first constructor is
 * kept, not copied, so changes made here show up for every holder of that object. The other
 * constructors start a fresh count, 0 by default.
 */
package lexicalanalysis;

import utility.MyInteger;

public class WordsStructor {

  private MyInteger freq;

  private String word;

  public WordsStructor(String iWord, MyInteger my) {
    word = iWord;
    freq = my;
  }

  public WordsStructor(String iWord) {
    this(iWord, 0);
  }

  public WordsStructor(String iWord, int iFreq) {
    this(iWord, new MyInteger(iFreq));
  }

  public int getFreq() {
    return freq.intValue();
  }

  public String getWord() {
    return word;
  }

  public void incrFreq(int gap) {
    freq.set(freq.intValue() + gap);
  }

  public void incrFreq() {
    freq.increase();
  }

  public void setFreq(int iFreq) {
    freq.set(iFreq);
  }

}
