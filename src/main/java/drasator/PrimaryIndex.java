package drasator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import utility.ResourceFactory;

/**
 * Singleton index of key words. The object is serialized to word.index, while vFiles is transient
 * and goes to files.index on its own, so both files must be readable for a load to succeed.
 */
public class PrimaryIndex implements Serializable
{
  /**
   * Paths are built from the configuration once, when the class is loaded.
   */
  private static transient String FileName = new StringBuffer(1024).append(
      ResourceFactory.getConfigure().getOutputFilePath()).append("word.index").
      toString();

  private static transient String Files = new StringBuffer(1024).append(
      ResourceFactory.getConfigure().getOutputFilePath()).append("files.index").
      toString();

  private static transient PrimaryIndex instance = null;

  private int nextWordID = 1;

  private static transient SubSecondIndex ssi = new SubSecondIndex();

  /**
   * vFiles will include the Information about files.
   */
  private transient Vector vFiles;

  /**
   * wordIDs maps the word IDs to their entries.
   */
  private Hashtable wordIDs;

  /**
   * words maps the key words to their entries.
   */
  private Hashtable words;

  /**
   * Create a new primary index file instance.
   */
  private PrimaryIndex()
  {
    setHashset(new Vector());
    setHashtable(new Hashtable(), new Hashtable());
  }

  /**
   * get the Primary Index instance; if it cannot be read from the files, a new
   * primary index is created.
   * @return PrimaryIndex
   */
  public static PrimaryIndex GetInstance()
  {
    if (instance == null)
    {
      instance = PrimaryIndex.instance;

      // ReadIO assigns instance itself on success; on any failure a new empty index replaces
      // whatever it set.
      if (ReadIO() == false)
        instance = new PrimaryIndex();
    }

    return instance;
  }

  /**
   * @return
   */
  public static boolean ReadIO()
  {
    ObjectInputStream ois = null, ois1 = null;
    FileInputStream in = null, in1 = null;

    try
    {
      // word.index is read before files.index, so a missing files.index still gives false.
      ois = new ObjectInputStream(in = new FileInputStream(FileName));
      instance = (PrimaryIndex) ois.readObject();
      ois1 = new ObjectInputStream(in1 = new FileInputStream(Files));
      instance.vFiles = (Vector) ois1.readObject();

      return true;
    }
    catch (Exception ex)
    {
      return false;
    }
    finally
    {
      // A failed close also yields false, because a return in finally overrides the one in try; a
      // file that was never opened fails here too. The files are closed rather than the object
      // streams, which are missing when a file holds no stream header.
      try
      {
        in.close();
        in1.close();
      }
      catch (Exception ex)
      {
        return false;
      }
    }
  }

  /**
   * @return
   */
  public static boolean WriteIO()
  {
    ObjectOutputStream os = null, os1 = null;

    try
    {
      // Each file is truncated when opened; a failure partway can leave word.index rewritten and
      // files.index stale.
      os = new ObjectOutputStream(new FileOutputStream(FileName));
      os.writeObject(instance);
      os1 = new ObjectOutputStream(new FileOutputStream(Files));
      os1.writeObject(instance.vFiles);

      return true;
    }
    catch (Exception ex)
    {
      return false;
    }
    finally
    {
      try
      {
        os.close();
        os1.close();
      }
      catch (Exception ex)
      {
        return false;
      }
    }
  }

  /**
   * insert new entry into the hashtables.
   *
   * @param pis
   *            is the new pis struct data.
   */
  public void addEntry(PrimaryIndexStructure pis)
  {
    // The same object is keyed under both its word and its word ID.
    words.put(pis.getKeyWord(), pis);
    wordIDs.put(pis.getWordID(), pis);
  }

  /**
   * clean the entries of the index.
   */
  public void clear()
  {
    // Empties memory and deletes both files; the ID counter restarts at 1, so getNextWordID
    // returns 2 first.
    words.clear();
    wordIDs.clear();

    // set the next wordID to the original value.
    nextWordID = 1;
    vFiles.clear();

    new File(FileName).delete();
    new File(Files).delete();
  }

  /**
   * Close the index file.
   * @return boolean
   */
  public boolean close()
  {
    return WriteIO();
  }

  /**
   * Method existFile.
   * @param fileName String
   * @return boolean
   */
  public boolean existFile(String fileName)
  {
    // Vector.contains compares with DataFileStructure.equals, so a fresh object built from the
    // name is enough.
    return vFiles.contains(new DataFileStructure(fileName));
  }

  /**
   * getAllFiles returns the <code>vector</code> of the indexed files.
   * @return All the files.
   */
  public Vector getAllFiles()
  {
    // The live vector, not a copy; changes show in the index and are saved with it.
    return vFiles;
  }

  /**
   * getCurrentWordID is to get the current wordID.
   *
   * @return int
   *
   */
  public int getCurrentWordID()
  {
    return nextWordID;
  }

  public PrimaryIndexStructure getEntry(Integer wordID)
  {
    return (PrimaryIndexStructure) wordIDs.get(wordID);
  }

  public PrimaryIndexStructure getEntry(int wordID)
  {
    return (PrimaryIndexStructure) wordIDs.get(new Integer(wordID));
  }

  public PrimaryIndexStructure getEntry(String word)
  {
    return (PrimaryIndexStructure) words.get(word);
  }

  /**
   * Method getFileAt.
   * @param index int
   * @return DataFileStructure
   */
  public DataFileStructure getFileAt(int index)
  {
    return (DataFileStructure) vFiles.elementAt(index);
  }

  /**
   * Method getNextWordID.
   * @return int
   */
  public int getNextWordID()
  {
    // Pre-increments: from the initial 1, the first call returns 2, and getCurrentWordID then also
    // returns 2.
    return ++nextWordID;
  }

  /**
   * getSize method returns the total number of unique words in the wordID's
   * hashtable.
   *
   * @return int
   */
  public int getSize()
  {
    return wordIDs.size();
  }

  public String getWord(int wordID)
  {
    PrimaryIndexStructure pis = getEntry(wordID);

    if (pis == null)
      return null;
    else
      return pis.getKeyWord();
  }

  public String getWord(Integer wordID)
  {
    PrimaryIndexStructure pis = getEntry(wordID);

    if (pis == null)
      return null;
    else
      return pis.getKeyWord();
  }

  public Integer getWordID(String keyWord)
  {
    PrimaryIndexStructure pis = getEntry(keyWord);

    if (pis == null)
      return null;
    else
      return pis.getWordID();
  }

  /**
   * Method insertFile.
   * @param file String
   */
  public void insertFile(String file)
  {
    vFiles.add(new DataFileStructure(file));
  }

  public boolean removeEntry(String keyword)
  {
    // The entry leaves both tables, so getEntry by ID, getWord and getSize no longer see it.
    PrimaryIndexStructure pis = (PrimaryIndexStructure) words.remove(keyword);
    if (pis != null)
      wordIDs.remove(pis.getWordID());

    return true;
  }

  /**
   * Method removeFile.
   * @param dfs DataFileStructure
   */
  public void removeFile(DataFileStructure dfs)
  {
    vFiles.remove(dfs);
  }

  /**
   * Method removeFile.
   * @param file String
   */
  public void removeFile(String file)
  {
    vFiles.remove(new DataFileStructure(file));
  }

  /**
   * make all the files unselected.
   */
  public void resetFilesSelected()
  {
    for (Iterator it = vFiles.iterator(); it.hasNext();)
      ( (DataFileStructure) it.next()).setIsSelected(false);
  }

  /**
   * Method save.
   * @return boolean
   */
  public boolean save()
  {
    return WriteIO();
  }

  public void setDocsNumber(Integer wordID, int iSub, int numberDoc)
  {
    // Unknown word IDs are ignored.
    PrimaryIndexStructure pis = getEntry(wordID);
    if (pis == null)
      return;

    pis.setDocs(iSub, numberDoc);
  }

  public void setDocsNumber(int wordID, int iSub, int numberDoc)
  {
    PrimaryIndexStructure pis = getEntry(wordID);
    if (pis == null)
      return;

    pis.setDocs(iSub, numberDoc);
  }

  public void setDocsNumber(String word, int iSub, int numberDoc)
  {
    PrimaryIndexStructure pis = getEntry(word);
    if (pis == null)
      return;

    pis.setDocs(iSub, numberDoc);
  }

  /**
   * @param v the files vector.
   */
  private void setHashset(Vector v)
  {
    vFiles = v;
  }

  /**
   * @param iht the words hashtable.
   * @param htID the wordIDs hashtable.
   */
  private void setHashtable(Hashtable iht, Hashtable htID)
  {
    words = iht;
    wordIDs = htID;
  }
}
