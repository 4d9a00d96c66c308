/*
 * Collects one parsed tag: a lowercased name built char by char, an end-tag flag, and arguments in
 * the order they were added. Argument names are lowercased on entry, so lookup by name ignores
 * case.
 */
package gk.util.sgml;

import java.util.Vector;

public class SGMLElement {

  Vector arguments;
  StringBuffer name;   // the name of the tag
  boolean terminating;

  public SGMLElement() {

    name = new StringBuffer(15);
    terminating = false;
    arguments = new Vector();
  } // SGMLElement

  public void addArgument(StringBuffer argname, StringBuffer value, boolean equalsign) {

    Argument a = new Argument();
    a.name = argname.toString().toLowerCase();
    a.value = value.toString();
    // Only a leading double quote marks a value as quoted, e.g. "\"a b\"" gives true; an empty
    // value never does.
    a.quoted = a.value.length() > 0 && a.value.charAt(0) == '"';
    a.equalsign = equalsign;
    arguments.addElement(a);
  } // addArgument

  public void appendToName(char c) {

    name.append(Character.toLowerCase(c));
  } // appendToName

  public Argument getArgument(int i) {

    return (Argument)arguments.elementAt(i);
  } // getArgument

  public Argument getArgument(String n) {

    Argument arg = null;
	n = n.toLowerCase();

    // Walking backwards and overwriting arg on each match keeps the first match, so the earlier of
    // two 'x' arguments wins; no match gives null.
    for (int i = arguments.size() - 1; i >= 0; i--) {
      Argument a = (Argument)arguments.elementAt(i);
      if (n.equals(a.name))
        arg = a;
    }

    return arg;
  } // getArgument

  public int getArgumentCount() {

    return arguments.size();
  } // getArgumentCount

  public String getName() {

    return name.toString();
  } // getName

  public boolean isEndTag() {

    return terminating;
  } // isEndTag

  public boolean isStartTag() {

    return !terminating;
  } // isStartTag

  public String nameToString() {

    StringBuffer sb = new StringBuffer("<");
    if (isEndTag())
      sb.append("/");
    sb.append(getName());
    sb.append(">");
    return sb.toString();
  } // nameToString

  public void setName(String name) {

    // Replaces the buffer, so later appendToName calls extend the new name.
    this.name = new StringBuffer(name.toLowerCase());
  } // setName

  public void setTerminating(boolean status) {

    this.terminating = status;
  } // setTerminating

  public String toString() {

    StringBuffer sb = new StringBuffer("<");
    if (isEndTag())
      sb.append("/");
    sb.append(getName());

    int m = getArgumentCount();
    for (int i = 0; i<m; i++) {
      Argument a = getArgument(i);
	  sb.append(" " + a.name);
      // An argument without '=' prints as its name alone; a value prints as stored, quotes
      // included.
      if (a.equalsign) {
        sb.append("=");
        sb.append(a.value);
      }
    }
    sb.append(">");
    return sb.toString();
  } // toString

} // SGMLElement
