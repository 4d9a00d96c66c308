/*
 * Pairs a document ID with a weight and a separate document weight, for ranking search results.
 * GetRevComparator orders entries by weight, highest first, and breaks ties by the higher document
 * ID. For example, weights 0.8 and 0.5 put 0.8 first, and equal weights with IDs 7 and 3 put 7
 * first.
 */
import java.util.Comparator;

import utility.MyInteger;

public class DocWithWeight
{
  /**
   * One shared instance whose values set() overwrites in place, so every holder sees the others'
   * changes.
   */
  private static DocWithWeight INSTANCE = new DocWithWeight();

  public DocWithWeight()
  {
    this(0, 0.0f, 0.0f);
  }

  public DocWithWeight(int id, float w, float dw)
  {
    docWeight = 0.0f;
    docID = new MyInteger(id);
    weight = w;
    docWeight = dw;
  }

  public static DocWithWeight GetInstance()
  {
    return INSTANCE;
  }

  static Comparator GetRevComparator()
  {
    return new Comparator()
    {
      public int compare(Object o1, Object o2)
      {
        DocWithWeight co1 = (DocWithWeight) o1;
        DocWithWeight co2 = (DocWithWeight) o2;
        float w1 = co1.getWeight();
        float w2 = co2.getWeight();
        if (w1 == w2)
        {
          if (co1.getDocID() > co2.getDocID())
            return -1;
          else if (co1.getDocID() < co2.getDocID())
            return 1;
          else
            return 0;
        }
        else
        {
          return 0 - Float.compare(w1, w2);
        }
      }
    };
  }

  public int getDocID()
  {
    return docID.intValue();
  }

  /**
   * Returns the held MyInteger itself; setDocID changes that same object, so holders see the new
   * ID.
   */
  public MyInteger getDocIDWithMyInt()
  {
    return docID;
  }

  public float getDocWeight()
  {
    return docWeight;
  }

  public float getWeight()
  {
    return weight;
  }

  public void set(int iDoc, float iWeight, float iDocWeight)
  {
    setDocID(iDoc);
    setWeight(iWeight);
    setDocWeight(iDocWeight);
  }

  public void setDocID(int iDoc)
  {
    docID.set(iDoc);
  }

  public void setDocWeight(float iWeight)
  {
    docWeight = iWeight;
  }

  public void setWeight(float iWeight)
  {
    weight = iWeight;
  }

  private MyInteger docID;

  private float weight = 0.0f;

  private float docWeight;
}
