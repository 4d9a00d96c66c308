/*
 * Holds one tag argument; a quoted value is returned without its first and last chars.
 */
package gk.util.sgml;

public class Argument {

  String name;
  String value;
  boolean equalsign;
  boolean quoted;

  public String getStrippedValue() {

    if (quoted)
      return value.substring(1, value.length()-1);
    return value;
  }


} // Argument
