/*
 * Stop list under which no word is ever treated as a stop word.
 */
package lexicalanalysis;

public class DefaultStopList implements StopListI {

  public boolean isStopList(String s){
    
    return false;
  }
}
