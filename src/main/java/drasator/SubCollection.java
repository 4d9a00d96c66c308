package drasator;

import java.io.Serializable;

public class SubCollection implements Serializable
{
  public static int LENGTH = 13;
  private int ID;
  private String description;
  /**
   * Transient, so it is false after deserialization.
   */
  private transient boolean flag;
  private String name;
  private int numberDoc;
  private int numberWord;

  /**
   * @param iID
   * @param iName
   * @param iNumberDoc
   * @param iNumberWord
   * @param desp
   */
  public SubCollection(int iID, String iName, int iNumberDoc, int iNumberWord,
                       String desp)
  {
    ID = iID;
    name = iName;
    numberDoc = iNumberDoc;
    numberWord = iNumberWord;
    description = desp;
  }

  /**
   * -1 marks ID and counts as unset.
   */
  public SubCollection()
  {
    ID = -1;
    numberDoc = -1;
    numberWord = -1;
  }

  /**
   * Counters have no bounds check; each update returns the new value.
   */
  public int descDocs(int i)
  {
    return numberDoc -= i;
  }

  public int descDocs()
  {
    return --numberDoc;
  }

  public int descWords(int i)
  {
    return numberWord -= i;
  }

  public int descWords()
  {
    return --numberWord;
  }

  public String getDesp()
  {
    return description;
  }

  /**
   * Method getFlag.
   * @return boolean
   */
  public boolean getFlag()
  {
    return flag;
  }

  /**
   * Method getID.
   * @return int
   */
  public int getID()
  {
    return ID;
  }

  /**
   * Method getName.
   * @return String
   */
  public String getName()
  {
    return name;
  }

  /**
   * @return Returns the numberDoc.
   */
  public int getNumberDoc()
  {
    return numberDoc;
  }

  /**
   * @return Returns the numberWord.
   */
  public int getNumberWord()
  {
    return numberWord;
  }

  /**
   * Method incrDocs.
   * @param i int
   * @return int
   */
  public int incrDocs(int i)
  {
    return numberDoc += i;
  }

  /**
   * Method incrDocs.
   * @return int
   */
  public int incrDocs()
  {
    return ++numberDoc;
  }

  public int incrWords(int i)
  {
    return numberWord += i;
  }

  public int incrWords()
  {
    return ++numberWord;
  }

  /**
   * reset the statistic data
   */
  public void init()
  {
    // Only the counts are cleared; ID, name and description stay.
    numberDoc = 0;
    numberWord = 0;
  }

  /**
   * Method setFlag.
   * @param f boolean
   */
  public void setFlag(boolean f)
  {
    flag = f;
  }

  /**
   * Method toString.
   * @return String
   */
  public String toString()
  {
    // For example "ID:1 CCAT".
    return new StringBuffer(32).append("ID:").append(ID).append(" ").append(name).
        toString();
  }
}
