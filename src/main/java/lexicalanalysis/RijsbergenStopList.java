/*
 * Loads a stop-word set, first as a serialized HashSet resource stored beside this class,
 * otherwise from a plain-text file with one word per line under the configured output path.
 * isStopList also treats every one-character token as a stop word, so "a" is caught even when the
 * set is empty.
 */
package lexicalanalysis;

import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.HashSet;

import utility.ResourceFactory;

public class RijsbergenStopList implements StopListI {

  public static String FileString = ResourceFactory.getConfigure()
      .getOutputFilePath()
        + "Rijsbergen.obj";

  private HashSet ts;

  public RijsbergenStopList() {

    ObjectInputStream ois = null;
    try {
      ois = new ObjectInputStream(this.getClass().getResourceAsStream(
          "Rijsbergen.obj"));
      ts = (HashSet) ois.readObject();
    } catch (Exception ex) {

      // Fallback for a missing or unreadable resource; if this also fails, the set stays empty.
      try {
        getSetFromFile(ResourceFactory.getConfigure().getOutputFilePath()
            + "Rijsbergen.stoplist");
      } catch (Exception ex1) {

      }
    } finally {
      try {
        ois.close();
      } catch (Exception ex1) {
      }
    }
  }

  private void getSetFromFile(String fileName) {

    // Created before the file is opened, so a missing file leaves an empty set instead of null.
    ts = new HashSet();

    RandomAccessFile ras = null;

    try {
      ras = new RandomAccessFile(fileName, "r");

      String s;

      // Each whole line becomes one entry and is matched exactly, so case and spaces count.
      while ((s = ras.readLine()) != null) {
        ts.add(s);
      }
    } catch (Exception ex) {

    } finally {
      try {
        ras.close();
      } catch (Exception ex1) {
      }

    }

  }

  public boolean isStopList(String s) {

    return s.length() == 1 || ts.contains(s);
  }

  public static void main(String argvs[]) {
    new RijsbergenStopList();
  }

  private void writeSetToFile(String fileName) {
    ObjectOutputStream os = null;

    try {
      os = new ObjectOutputStream(new FileOutputStream(FileString));
      os.writeObject(ts);
    } catch (Exception ex) {
      try {
        getSetFromFile("Rijsbergen.stoplist");
      } catch (Exception ex1) {
      }
    } finally {
      try {
        os.close();
      } catch (Exception ex1) {
      }

    }
  }
}
