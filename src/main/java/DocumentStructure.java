/*
 * Carries one search hit: the document ID, its data file, its start position and length in that
 * file, a weight and a sub collection ID. It is serializable. It can be built directly from a
 * DocIndex record plus a weight and a sub collection, and getSubIDName resolves the ID to a name
 * through the SubCollections registry.
 */
import drasator.DocIndex;
import drasator.SubCollections;

import java.io.Serializable;

/**
 * This is the class that used to output the result of document seach
 *
 */
public class DocumentStructure
    implements Serializable
{
  public DocumentStructure(int id,
                           String iDataFile,
                           int iStart,
                           int iLen,
                           float iWeight,
                           int iSubID)
  {
    docID = id;
    dataFile = iDataFile;
    start = iStart;
    len = iLen;
    weight = iWeight;
    subID = iSubID;
  }

  public DocumentStructure(DocIndex di, float iWeight, int iSubID)
  {
    this(di.getDocID(), di.getFileName(), di.getStartP(), di.getDocLen(),
         iWeight, iSubID);
  }

  /**
   * Leaves every field at its default: a null file and zeros.
   */
  public DocumentStructure()
  {
  }

  public String getDataFile()
  {
    return dataFile;
  }

  public int getDocID()
  {
    return docID;
  }

  public int getLen()
  {
    return len;
  }

  public int getStart()
  {
    return start;
  }

  public int getSubID()
  {
    return subID;
  }

  public String getSubIDName()
  {
    return SubCollections.GetInstance().getSubCollection(subID).getName();
  }

  public float getWeight()
  {
    return weight;
  }

  public void setSubID(int iSubID)
  {
    subID = iSubID;
  }

  private String dataFile;

  private int docID;

  private int len;

  private int start;

  private int subID;

  private float weight;
}
