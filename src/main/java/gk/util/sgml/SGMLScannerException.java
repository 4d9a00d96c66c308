/*
 * Checked exception carrying the scanner's message about an invalid character.
 */
package gk.util.sgml;

public class SGMLScannerException extends java.lang.Exception {
  public SGMLScannerException(String message) {
    super(message);
  } // SGMLScannerException
}
