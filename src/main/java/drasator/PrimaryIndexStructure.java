/*
 * Keeps one keyword's index entry: its word ID, a cross pointer (sub-collection ID plus position)
 * and a document count for each of five sub-collections, and the entry is serialized as a whole.
 * Counts live in an array where sub-collection n uses slot n - 1, so every count method takes IDs
 * 1 to 5 only.
 */
package drasator;

import java.io.Serializable;
import java.util.Iterator;

public class PrimaryIndexStructure implements Serializable
{
  private static final transient int COLLECTIONS = 5;

  private int docsNumbers[] = new int[COLLECTIONS];

  private String kw;

  private int pointer;

  /**
   * Stored as a byte, so the cast keeps -1 as -1 but wraps IDs above 127.
   */
  private byte subCollectionID;

  private Integer wordID;

  public PrimaryIndexStructure(String iKW, int iWordID, int iSub, int iPointer, int size)
  {
    kw = iKW;
    wordID = new Integer(iWordID);

    subCollectionID = (byte) iSub;
    pointer = iPointer;

    //initialize the document number of the sub-collection
    incrDocs(iSub, size);
  }

  public PrimaryIndexStructure(String iKW, int iWordID, int iSub, int iPointer)
  {
    kw = iKW;
    wordID = new Integer(iWordID);

    subCollectionID = (byte) iSub;
    pointer = iPointer;
  }

  public PrimaryIndexStructure(String iKW, int iWordID)
  {
    // Pointer and sub-collection start as -1 and all counts stay 0.
    this(iKW, iWordID, -1, -1);
  }

  public void descDocs(int iSub, int iValue)
  {
    // Sub-collection 3 maps to slot 2; an ID outside 1 to 5, such as -1, throws
    // ArrayIndexOutOfBoundsException.
    docsNumbers[iSub - 1] -= iValue;
  }
  
 public void descDocs(int iSub)
  {
    descDocs(iSub,1);
  } 
  

  public void getCrossPointer(CrossPointer cp)
  {
    cp.set(getSubCollection(), getPointer());
  }

  public int[] getDocsNumber()
  {
    // Returns the array itself, so changes a caller makes to it change this entry's counts.
    return docsNumbers;
  }

  public int getDocsNumber(CollectionFilterI filter)
  {
    int total = 0;

    // Sums the counts of the filter's sub-collections: with filter {1, 3} and counts 4 and 2 the
    // total is 6.
    for (Iterator it = filter.getFilterCollections().iterator(); it.hasNext(); )
      total += getDocsNumber( ( (Integer) it.next()).intValue());

    return total;

  }

  public int getDocsNumber(int iSub)
  {
    return docsNumbers[iSub - 1];
  }

  public String getKeyWord()
  {
    return kw;
  }

  public int getPointer()
  {
    return pointer;
  }

  public int getSubCollection()
  {
    return subCollectionID;
  }

  public Integer getWordID()
  {
    return wordID;
  }

  public void incrDocs(int iSub, int iValue)
  {
    docsNumbers[iSub - 1] += iValue;
  }
  
  public void incrDocs(int iSub)
  {
    incrDocs(iSub,1);
  }
  
  public void setCrossPointer(int iSub, int iPointer)
  {
    subCollectionID = (byte) iSub;
    pointer = iPointer;
  }

  public void setCrossPointer(CrossPointer cp)
  {
    setCrossPointer(cp.getSubCollection(), cp.getPosition());
  }

  public void setDocs(int iSub, int iValue)
  {
    docsNumbers[iSub - 1] = iValue;
  }

  /**
   * Set the sub-collection's ID.
   */
  public void setSubCollection(int iSub)
  {
    subCollectionID = (byte) iSub;
  }
}
