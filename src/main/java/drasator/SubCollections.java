package drasator;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import utility.ResourceFactory;

public class SubCollections implements java.io.Serializable, CollectionFilterI
{
  private static String FileName = new StringBuffer(1024).append(
      ResourceFactory.getConfigure().getOutputFilePath()).append("g.info").
      toString();

  private boolean filterDirty = false;

  private static SubCollections instance = null;

  private Hashtable subCollections;

  /**
   * Filter of enabled sub-collection IDs as Integer values. It is transient, so it is not saved
   * and is rebuilt from all keys on load, leaving every sub-collection enabled.
   */
  private transient Vector v = new Vector();

  private transient Vector vSubs = new Vector();

  private SubCollections()
  {
  }

  public static SubCollections GetInstance()
  {
    if (instance == null)
    {
      instance = new SubCollections();

      // With no readable g.info the five defaults are created; IDs 1 to 5 match the five count
      // slots of PrimaryIndexStructure.
      if (instance.readIO(FileName) == false)
      {
        // there is not a existing file available, so we create a new file instance.
        instance.subCollections = new Hashtable();

        instance.init();
      }
    }

    return instance;
  }

  /**
   * Method addSubCollection.
   * @param subCollection SubCollection
   * @return int
   */
  public int addSubCollection(SubCollection subCollection)
  {
    // An ID already present is replaced: it keeps its one place in the filter, and the list
    // drops the old entry.
    Object old = subCollections.put(new Integer(subCollection.getID()), subCollection);
    if (old == null)
      v.add(new Integer(subCollection.getID()));
    vSubs.remove(old);
    vSubs.add(subCollection);

    return subCollection.getID();
  }

  /**
   * Method cleanDirty.
   */
  public void cleanDirty()
  {
    filterDirty = false;
  }

  /**
   * Method clear.
   */
  public void clear()
  {
    // vSubs is left as it is.
    subCollections.clear();
    v.clear();
  }

  /**
   * Method close.
   */
  public boolean close()
  {
    boolean written = writeIO(FileName);
    // Afterwards the singleton stays in place with an empty table; GetInstance does not reload it.
    clear();

    return written;
  }

  /**
   * remove a <code>subCollection</code> from the dynamical filter; if it is not
   * in the filter, then just skip.
   * @param subCollection
   */
  public void disableSubCollection(int subCollection)
  {
    Integer tmp = new Integer(subCollection);

    if (v.contains(tmp))
    {
      // The dirty flag is set only when the filter actually changes; cleanDirty resets it.
      filterDirty = true;
      v.remove(tmp);
    }
  }

  /**
   * add a <code>subCollection</code> to the dynamical filter; if it is already
   * in the filter, then just skip.
   * @param subCollection
   */
  public void enableSubCollection(int subCollection)
  {
    Integer tmp = new Integer(subCollection);

    if (!v.contains(tmp))
    {
      filterDirty = true;
      v.add(tmp);
    }
  }

  /**
   * Method getAllCollections, vSubs will be return.
   */
  public Vector getAllCollections()
  {
    return vSubs;
  }

  /**
   * Method getFilterCollections, v will be return, so ensure v is a Vector.
   */
  public Vector getFilterCollections()
  {
    // The live vector; PrimaryIndexStructure.getDocsNumber casts its elements to Integer.
    return v;
  }

  public SubCollection getSubCollection(int subCollectionID)
  {
    return (SubCollection) subCollections.get(new Integer(subCollectionID));
  }

  public Hashtable getSubCollections()
  {
    return subCollections;
  }

  /**
   * add the default sub-collections.
   */
  public void init()
  {
    addSubCollection(new SubCollection(1, "CCAT", 0, 0, "Corporate/Industrial"));
    addSubCollection(new SubCollection(2, "ECAT", 0, 0, "Economics"));
    addSubCollection(new SubCollection(3, "GCAT", 0, 0, "Government/Social"));
    addSubCollection(new SubCollection(4, "MCAT", 0, 0, "Markets"));
    addSubCollection(new SubCollection(5, "OTHER", 0, 0, "Others"));
  }

  /**
   * Method isDirty.
   */
  public boolean isDirty()
  {
    return filterDirty;
  }

  /**
   * @param args
   */
  public static void main(String[] args)
  {
    SubCollections sub = SubCollections.GetInstance();

    
    // Puts the defaults again, replacing same-ID entries in the table; close then writes g.info.
    sub.init();

    sub.close();
  }

  /**
   * read the file.
   * @param file String
   * @return boolean
   */
  public boolean readIO(String file)
  {
    ObjectInputStream ois = null;
    FileInputStream in = null;

    try
    {
      ois = new ObjectInputStream(in = new FileInputStream(file));

      subCollections = (Hashtable) ois.readObject();

      // Hashtable key order is unspecified, so the order of v and vSubs is too.
      for (Enumeration en = subCollections.keys();en.hasMoreElements();)
      {
        Object o = en.nextElement();

        v.add(o);
        vSubs.add(subCollections.get(o));
      }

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
        // If the file could not be opened, in is null and this close fails, giving false; a
        // return in finally overrides the one in try. The file is closed rather than ois, which
        // is missing when the file holds no stream header.
        in.close();
      }
      catch (Exception ex)
      {
        return false;
      }
    }
  }

  /**
   * Method removeSubCollection.
   * @param subCollectionID int
   * @return int
   */
  public int removeSubCollection(int subCollectionID)
  {
    // The ID leaves the table, the filter and vSubs.
    vSubs.remove(subCollections.remove(new Integer(subCollectionID)));
    v.remove(new Integer(subCollectionID));

    return subCollectionID;
  }

  /**
   * reset the statistic data (set the document number and word number to 0)
   */
  public void reset()
  {
    Enumeration em = subCollections.keys();

    while (em.hasMoreElements())
      ( (SubCollection) subCollections.get(em.nextElement())).init();
  }

  /**
   * Method save.
   */
  public boolean save()
  {
    return writeIO(FileName);
  }

  /**
   * @param ht the sub-collections hashtable.
   */
  private void setHashtable(Hashtable ht)
  {
    subCollections = ht;
  }

  /**
   * Method subCollectionInFilter.
   */
  public boolean subCollectionInFilter(int subCollection)
  {
    return v.contains(new Integer(subCollection));
  }

  /**
   * write the file.
   * @param file String
   * @return boolean
   */
  public boolean writeIO(String file)
  {
    ObjectOutputStream os = null;

    try
    {
      os = new ObjectOutputStream(new FileOutputStream(file));
      // Only the table is written; the filter state is not saved.
      os.writeObject(subCollections);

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
      }
      catch (Exception ex)
      {
        return false;
      }
    }
  }
}
