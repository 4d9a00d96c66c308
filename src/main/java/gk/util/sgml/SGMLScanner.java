package gk.util.sgml;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;

/**
 * Character-driven state machine over SGML text. Subclasses override the protected callbacks to
 * receive text, tags, specials and entities. The state number is an index into statenames via
 * state-1.
 */
public class SGMLScanner {

  /**
   * When true, most unexpected characters are taken into the current token instead of being
   * reported. skipParseError leaves this flag unchanged.
   */
  boolean skipError = true;   // error handling swith
    
  boolean stopRequested;
  StringBuffer buffer;
  static String statenames[] = {
	"Neither inside Element nor Entity",
	"At the beginning of an Element",
	"At the beginning of a Special Element",
	"At the beginning of an end element",
	"Inside the name of an Element",
	"At the beginning of an argument",
	"Inside the name of an argument",
	"After the name of an argument",
	"Before the value of an argument",
	"Inside the value of an argument",
	"Inside the value of a quoted argument",
	"At the beginning of an Entity",
	"Before the first number of a # Entity",
	"Inside the number of a # Entity",
	"Inside a non-# Entity"
  };



  public SGMLScanner() {

    stopRequested = false;
  } // SGMLScanner

  void skipParseError(boolean skip) {

  } // skipParseError

  /**
   * Called with the built message for each rejected char. An override that returns normally lets
   * the scan go on in the same state.
   */
  protected void  exceptionHandle(String message) throws SGMLScannerException {

    throw new SGMLScannerException(message);
  } // exceptionHandle

  protected void init() {}
  
  /**
   * Checked before each read, so a callback can end the scan after the current char. exit() still
   * runs.
   */
  protected void stopScanner() {
    
    stopRequested = true;
  } // stopScanner

  /**
   * Raw text collected so far: pending pcData, or the tag text up to the current char.
   */
  protected String getBuffer() {

    return buffer.toString();
  } // getBuffer

  protected void element(SGMLElement e) {

  } // element

  protected void special(String s) {

  } // special

  /**
   * Result is inserted into the pcData text in place of the reference. The default keeps it as
   * written, e.g. "&#38;" stays "&#38;".
   */
  protected String entity(String s) {

    return s;
  } // entity

  protected void pcData(String s) {

  } // pcData

  protected void exit() {}

  /**
   * Each read() result is one char. Any change to the state machine must be made in both
   * startScanner overloads.
   */
  public void startScanner(Reader r) throws SGMLScannerException, IOException {

    int c = 0;

    int state = 1;

    stopRequested = false;

    buffer = new StringBuffer(200);

    StringBuffer argname = new StringBuffer(100);
    StringBuffer argvalue = new StringBuffer(200);
    StringBuffer entity = new StringBuffer(100);
    SGMLElement e = new SGMLElement();
    // Set when a char ends an entity without being part of it, so that it is read again as text.
    boolean again = false;

    // Runs after buffer exists, so getBuffer is usable inside init().
    init();
    while ((c != -1 || again) && !stopRequested) {
      if (!again)
        c = r.read();
      again = false;
      boolean accepted = false;

      switch (state) {
        case 1:  // neither element nor value
        {
          // Text before a tag is flushed first. The buffer then restarts as "<", so tag text never
          // reaches pcData.
          if (c == '<') {
            if (buffer.length()>0)
              pcData(buffer.toString());
            buffer.setLength(1);
            buffer.setCharAt(0, (char)c);
            state = 2;
          }  // if
          else if (c == '&') {
            entity = new StringBuffer();
            entity.append((char)c);
            state = 12;
          } // if
          else if (c == -1) {
            if (buffer.length()>0)
              pcData(buffer.toString());
          }
          else {
            buffer.append((char)c);
          }
          accepted = true;
        }
        break;
        case 2:  // at the beginning of an element
        {
          accepted = true;
          buffer.append((char)c);
          // "<!" begins a special, "</" begins an end tag, and anything else begins a start tag
          // name.
          if (c == '!')
            state = 3;
          else if (c == '/')
            state = 4;
          else if (Character.isLetterOrDigit((char)c)) {
			e= new SGMLElement();
			e.setTerminating(false);
			e.appendToName((char)c);
			state = 5;
          }
          else if (skipError) {
			e = new SGMLElement();
			e.setTerminating(false);
			e.appendToName((char)c);
			state = 5;
		  } // if
          else accepted = false;
        } // case 2
        break;
        case 3:  // at the beginning of a special element (<!...>)
        {
          accepted = true;
          buffer.append((char)c);
          // A special runs to the first '>' with no other check. special() gets the whole text,
          // e.g. "<!DOCTYPE html>".
          if (c == '>') {
            special(buffer.toString());
            buffer.setLength(0);
            state = 1;
          }
        } // case 3
        break;
        case 4:  // at the beginning of an end element (</...>)
        {
          buffer.append((char)c);
          accepted = true;
          if (Character.isLetterOrDigit((char)c)) {
			e = new SGMLElement();
			e.setTerminating(true);
			e.appendToName((char)c);
			state = 5;
          }  // if
          else if (skipError) {
			e = new SGMLElement();
			e.setTerminating(false);
			e.appendToName((char)c);
			state = 5;
          }  // if
		  else accepted = false;
        } // case 4
        break;
        case 5: // inside the name of an element
        {
          buffer.append((char)c);
          accepted = true;
          // element() is called before the buffer is cleared, so getBuffer() inside it returns the
          // full tag text.
          if (c == '>') {
            element(e);
            buffer.setLength(0);
            state = 1;
          }
          else if (Character.isWhitespace((char)c))
            state = 6;
          else if (Character.isLetterOrDigit((char)c))
            e.appendToName(((char)c));
          else if (!skipError) accepted = false;
        }
        break;
        case 6:  // beginning of an argument
        {
          buffer.append((char)c);
          accepted = true;
          if (c == '>') {
            element(e);
            buffer.setLength(0);
            state = 1;
          }
          else if (Character.isWhitespace((char)c)) {
          }
          else if (Character.isLetterOrDigit((char)c)) {
            // Fresh buffers for each argument, since addArgument only copies their contents.
            argname = new StringBuffer();
            argvalue = new StringBuffer();
			argname.append((char)c);
			state = 7;
          }
          else if (!skipError) accepted = false;
        } // case 6
        break;
        case 7: // inside the name of an argument
        {
          buffer.append((char)c);                    
          accepted = true;
          if (c == '>') {
            e.addArgument(argname, argvalue, false);
            element(e);
            buffer.setLength(0);
            state = 1;
          }
          else if (c == '=')
            state = 9;
          else if (Character.isWhitespace((char)c))
            state = 8;
          else if (Character.isLetterOrDigit((char)c))
            argname.append((char)c);
          else if (c == '-')
            argname.append((char)c);
          else if (!skipError) accepted = false;
        } // case 7
        break;
        case 8: // after an argument name, before =
        {
          buffer.append((char)c);
          accepted = true;
          if (c == '>') {
            e.addArgument(argname, argvalue, false);
            element(e);
            buffer.setLength(0);
            state = 1;
          }
          else if (c == '=')
            state = 9;
          else if (Character.isWhitespace((char)c)) {
          }
          else if (Character.isLetterOrDigit((char)c)) {
            e.addArgument(argname, argvalue, false);
            argname = new StringBuffer();
			argvalue = new StringBuffer();
			argname.append((char)c);
			state = 7;
          }
          else if (!skipError) accepted = false;
        } // case 8
        break;
        case 9:  // beginning of a value
        {
          buffer.append((char)c);
          accepted = true;
          // "a=>" stores an empty value with equalsign true.
          if (c == '>') {
            e.addArgument(argname, argvalue, true);
            element(e);
			buffer.setLength(0);
			state = 1;
          }
          else if (c == '\"') {
            argvalue.append((char)c);
            state = 11;
          }
          else if (Character.isWhitespace((char)c)) {
          }
          else {
            argvalue.append((char)c);
            state = 10;
          }
        } // case 9
        break;
        case 10:  // inside a value
        {
          buffer.append((char)c);
          accepted = true;
          if (c == '>') {
            e.addArgument(argname, argvalue, true);
            element(e);
            buffer.setLength(0);
            state = 1;
          }
          else if (Character.isWhitespace((char)c)) {
            e.addArgument(argname, argvalue, true);
            state = 6;
          }
          else argvalue.append((char)c);
        } // case 10
        break;
        case 11:  // inside a quoted value
        {
          buffer.append((char)c);
          accepted = true;
          // The quote chars are kept in the value. Whitespace and '>' do not end it, and there is
          // no escape for '"'.
          argvalue.append((char)c);
          if (c == '\"') {
			e.addArgument(argname, argvalue, true);
			// After the closing quote, '>' or the next name may follow directly.
			state = 6;
          }
        } // case 11
        break;
        case 12: // at the beginning of an entity (& ... ;)
        {
          entity.append((char)c);
          accepted = true;
          // Entity text includes the '&', e.g. "&amp;" or "&#38;".
          if (c == '#')
            state = 13;
          else if (Character.isLetterOrDigit((char)c))
            state = 15;
          else if (!skipError) accepted = false;
          else {
            // A '&' that starts no name is text.
            buffer.append(entity.substring(0, entity.length() - 1));
            state = 1;
            again = true;
          }
        } // case 12
        break;
        case 13: // before the first number of a numerical entity reference
        {
          entity.append((char)c);
          accepted = true;
          if (Character.isDigit((char)c))
            state = 14;
          else if (skipError)
            state = 14;
		  else accepted = false;
        } // case 13
        break;
        case 14: // inside the number of a numerical entity reference
        {
          entity.append((char)c);
          accepted = true;          
          // continue skips the rejection check; accepted is already true, so this acts like break.
          if (Character.isDigit((char)c))
            continue;
          else if (c == ';') {
			// The entity result goes into the pcData buffer, and scanning resumes as plain text.
			buffer.append(entity(entity.toString()));
            state = 1;
          }
          else if (skipError)
            state = 14;
          else accepted = false;
          } // inside # entity
        break;
        case 15: // inside an entity that is not a # entity-reference
        {
          entity.append((char)c);
          accepted = true;
          if (Character.isLetterOrDigit((char)c))
            continue;
          else if (c == ';') {
            buffer.append(entity(entity.toString()));
            state = 1;
		  } // else if ';'
          else if (skipError) {
            // A name without its ';' ends at the first char that can't be in it.
            buffer.append(entity(entity.substring(0, entity.length() - 1)));
            state = 1;
            again = true;
          }
          else accepted = false;
        } // case 15
        break;
        default:
        {
          if (!skipError)
            accepted = false;
        }
        break;
      } // switch state
      if (!accepted) {
        // Example: "Invalid character 61 ('=') in state 6 (At the beginning of an argument).
        // Buffer: <a =". Chars below 32, and -1, are shown only as a number.
        String message = "Invalid character " + c;
        if (c >= 32)
          message = message + " ('" + (char)c + "')";
        message = message + " in state " + state;
        if (state >= 1 && state <= 15)
          message = message + " (" + statenames[state-1] + ")";
        else message = message + " (unknown)";
        message = message + ". Buffer: " + buffer;
        exceptionHandle(message);
      }
    } // while c != -1
    // Text held back by a # entity that the input ended in
    if (state >= 12 && buffer.length()>0)
      pcData(buffer.toString());
    exit();
  } // start parsing

  /**
   * Same machine as the Reader version. RandomAccessFile.read() returns one byte 0..255, and each
   * byte becomes the char of that value with no charset decoding.
   */
  public void startScanner(RandomAccessFile r) throws SGMLScannerException, IOException {

    int c = 0;
    int state = 1;

    stopRequested = false;

    buffer = new StringBuffer(200);

    StringBuffer argname = new StringBuffer(100);
    StringBuffer argvalue = new StringBuffer(200);
    StringBuffer entity = new StringBuffer(100);
    SGMLElement e = new SGMLElement();
    // Set when a char ends an entity without being part of it, so that it is read again as text.
    boolean again = false;

    init();
    while ((c != -1 || again) && !stopRequested) {
      if (!again)
        c = r.read();
      again = false;
      boolean accepted = false;

      switch (state) {
        case 1:  // neither element nor value
        {
          if (c == '<') {
            if (buffer.length()>0)
              pcData(buffer.toString());
            buffer.setLength(1);
            buffer.setCharAt(0, (char)c);
            state = 2;
          }  // if
          else if (c == '&') {
            entity = new StringBuffer();
			entity.append((char)c);
			state = 12;
          } // if
          else if (c == -1) {
            // Flushes trailing text at end of input. The loop then stops because c is -1.
            if (buffer.length()>0)
            pcData(buffer.toString());
          }
          else {
            buffer.append((char)c);
          }
          accepted = true;
        }
        break;
        case 2:  // at the beginning of an element
        {
          accepted = true;
          buffer.append((char)c);
          if (c == '!')
            state = 3;
          else if (c == '/')
            state = 4;
          else if (Character.isLetterOrDigit((char)c)) {
			e = new SGMLElement();
			e.setTerminating(false);
			e.appendToName((char)c);
			state = 5;
          }
          else if (skipError) {
			e = new SGMLElement();
			e.setTerminating(false);
			e.appendToName((char)c);
			state = 5;
		  } // if
          else accepted = false;
        } // case 2
        break;
        case 3:  // at the beginning of a special element (<!...>)
        {
          accepted = true;
          buffer.append((char)c);
          if (c == '>') {
            special(buffer.toString());
            buffer.setLength(0);
            state = 1;
          }
        } // case 3
        break;
        case 4:  // at the beginning of an end element (</...>)
        {
          buffer.append((char)c);
          accepted = true;
          if (Character.isLetterOrDigit((char)c)) {
			e = new SGMLElement();
			e.setTerminating(true);
			e.appendToName((char)c);
			state = 5;
          }  // if
          else if (skipError) {
			e = new SGMLElement();
			e.setTerminating(false);
			e.appendToName((char)c);
			state = 5;
          }  // if
		  else accepted = false;
        } // case 4
        break;
        case 5: // inside the name of an element
        {
          buffer.append((char)c);
          accepted = true;
          if (c == '>') {
            element(e);
            buffer.setLength(0);
            state = 1;
          }
          else if (Character.isWhitespace((char)c))
            state = 6;
          else if (Character.isLetterOrDigit((char)c))
            e.appendToName(((char)c));
          else if (!skipError) accepted = false;
        }
        break;
        case 6:  // beginning of an argument
        {
          buffer.append((char)c);
          accepted = true;
          if (c == '>') {
            element(e);
            buffer.setLength(0);
            state = 1;
          }
          else if (Character.isWhitespace((char)c)) {
          }
          else if (Character.isLetterOrDigit((char)c)) {
            argname = new StringBuffer();
			argvalue = new StringBuffer();
			argname.append((char)c);
			state = 7;
          }
          else if (!skipError) accepted = false;
        } // case 6
        break;
        case 7: // inside the name of an argument
        {
          buffer.append((char)c);                    
          accepted = true;
          if (c == '>') {
            e.addArgument(argname, argvalue, false);
            element(e);
            buffer.setLength(0);
            state = 1;
          }
          else if (c == '=')
            state = 9;
          else if (Character.isWhitespace((char)c))
            state = 8;
          else if (Character.isLetterOrDigit((char)c))
            argname.append((char)c);
          else if (c == '-')
            argname.append((char)c);
          else if (!skipError) accepted = false;
        } // case 7
        break;
        case 8: // after an argument name, before =
        {
          buffer.append((char)c);
          accepted = true;
          if (c == '>') {
            e.addArgument(argname, argvalue, false);
            element(e);
            buffer.setLength(0);
            state = 1;
          }
          else if (c == '=')
            state = 9;
          else if (Character.isWhitespace((char)c)) {
          }
          else if (Character.isLetterOrDigit((char)c)) {
            e.addArgument(argname, argvalue, false);
            argname = new StringBuffer();
			argvalue = new StringBuffer();
			argname.append((char)c);
			state = 7;
          }
          else if (!skipError) accepted = false;
        } // case 8
        break;
        case 9:  // beginning of a value
        {
          buffer.append((char)c);
          accepted = true;
          if (c == '>') {
            e.addArgument(argname, argvalue, true);
            element(e);
			buffer.setLength(0);
			state = 1;
          }
          else if (c == '\"') {
            argvalue.append((char)c);
            state = 11;
          }
          else if (Character.isWhitespace((char)c)) {
          }
          else {
            argvalue.append((char)c);
            state = 10;
          }
        } // case 9
        break;
        case 10:  // inside a value
        {
          buffer.append((char)c);
          accepted = true;
          if (c == '>') {
            e.addArgument(argname, argvalue, true);
            element(e);
            buffer.setLength(0);
            state = 1;
          }
          else if (Character.isWhitespace((char)c)) {
            e.addArgument(argname, argvalue, true);
            state = 6;
          }
          else argvalue.append((char)c);
        } // case 10
        break;
        case 11:  // inside a quoted value
        {
          buffer.append((char)c);
          accepted = true;
          argvalue.append((char)c);
          if (c == '\"') {
			e.addArgument(argname, argvalue, true);
			state = 6;
          }
        } // case 11
        break;
        case 12: // at the beginning of an entity (& ... ;)
        {
          entity.append((char)c);
          accepted = true;
          if (c == '#')
            state = 13;
          else if (Character.isLetterOrDigit((char)c))
            state = 15;
          else if (!skipError) accepted = false;
          else {
            // A '&' that starts no name is text.
            buffer.append(entity.substring(0, entity.length() - 1));
            state = 1;
            again = true;
          }
        } // case 12
        break;
        case 13: // before the first number of a numerical entity reference
        {
          entity.append((char)c);
          accepted = true;
          if (Character.isDigit((char)c))
            state = 14;
          else if (skipError)
            state = 14;
		  else accepted = false;
        } // case 13
        break;
        case 14: // inside the number of a numerical entity reference
        {
          entity.append((char)c);
          accepted = true;          
          if (Character.isDigit((char)c))
            continue;
          else if (c == ';') {
			buffer.append(entity(entity.toString()));
            state = 1;
          }
          else if (skipError)
            state = 14;
          else accepted = false;
          } // inside # entity
        break;
        case 15: // inside an entity that is not a # entity-reference
        {
          entity.append((char)c);
          accepted = true;
          if (Character.isLetterOrDigit((char)c))
            continue;
          else if (c == ';') {
            buffer.append(entity(entity.toString()));
            state = 1;
		  } // else if ';'
          else if (skipError) {
            // A name without its ';' ends at the first char that can't be in it.
            buffer.append(entity(entity.substring(0, entity.length() - 1)));
            state = 1;
            again = true;
          }
          else accepted = false;
        } // case 15
        break;
        default:
        {
          if (!skipError)
            accepted = false;
        }
        break;
      } // switch state
      if (!accepted) {
        String message = "Invalid character " + c;
        if (c >= 32)
          message = message + " ('" + (char)c + "')";
        message = message + " in state " + state;
        if (state >= 1 && state <= 15)
          message = message + " (" + statenames[state-1] + ")";
        else message = message + " (unknown)";
        message = message + ". Buffer: " + buffer;
        exceptionHandle(message);
      }
    } // while c != -1
    // Text held back by a # entity that the input ended in
    if (state >= 12 && buffer.length()>0)
      pcData(buffer.toString());
    exit();
  } // start parsing	
} // SGMLScanner
