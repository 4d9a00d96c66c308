/*
 * Serves as the single entry point for changing the index files: adding documents through the SGML
 * analyser, removing a document, and coalescing a sub collection's inverted index. Insertion skips
 * any file the primary index already knows. Deletion marks matching doc index records with a
 * placeholder name, then walks that document's postings to drop it from each word's inverted block
 * and lower the document counts. Coalescing copies every block of a sub collection, in
 * second-index order, into fresh files and swaps them in. The shared InvertedIndex, SubSecondIndex
 * and DocInvertedIndex instances are reused across calls, and each call sets their sub collection
 * before reading.
 */
import drasator.CrossPointer;
import drasator.DocIndex;
import drasator.DocInvertedIndex;
import drasator.DocPosting;
import drasator.IOFactory;
import drasator.InvertedIndex;
import drasator.PrimaryIndex;
import drasator.PrimaryIndexStructure;
import drasator.SubCollections;
import drasator.SubSecondIndex;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;

import javax.swing.JProgressBar;

import lexicalanalysis.PorterStemming;
import lexicalanalysis.RegExprTokenizer;
import lexicalanalysis.RijsbergenStopList;
import lexicalanalysis.StemmingI;
import lexicalanalysis.StopListI;
import lexicalanalysis.TokenizerI;

import utility.ResourceFactory;

public class Fang
{
  /**
   * Built eagerly at class load, so the tokenizer, stemmer, stop list and analyser exist before
   * the first GetInstance() call.
   */
  private static Fang fang = new Fang();

  private SGMLAnalysiserForProject sgmlAnalysiser;

  private StemmingI stem;

  private StopListI stoplist;

  private TokenizerI tokenizer;

  private Fang()
  {
    tokenizer = new RegExprTokenizer(RegExprTokenizer.strNormalStringExp);
    stem = new PorterStemming();
    stoplist = new RijsbergenStopList();
    sgmlAnalysiser = new SGMLAnalysiserForProject();
  }

  public static Fang GetInstance()
  {
    return fang;
  }

  public int addSubDataCollection(int subCollectionID)
  {
    return 0;
  }

  //Close All File
  public void close()
  {
    IOFactory.CloseAll();
  }

  //Put all piece blocks into one block
  public void coalesceSubCollections(int subCollection, boolean totally, JProgressBar progBar)
  {
    IOFactory.GetSubInvertedIndex(subCollection);
    // The second index holds one fixed-size record per word; its length divided by
    // SubSecondIndex.LENGTH gives the number of records the loop walks.
    RandomAccessFile raSSI = IOFactory.GetSubSecondIndex(subCollection);
    RandomAccessFile raWrite = null;
    RandomAccessFile raSSIWrite = null;

    // The shared readers are pointed at this sub collection before any record or block is read.
    SubSecondIndex ssi = SubSecondIndex.GetInstance();
    ssi.setSubCollection(subCollection);
    InvertedIndex ii = InvertedIndex.GetInstance();
    ii.setSubCollection(subCollection);

    try
    {
      // Scratch file for the merged blocks: for sub collection 3, the name is the output path
      // followed by 3_1215. It is truncated first so that nothing from an earlier run survives.
      String tmpName = ResourceFactory.getConfigure().getOutputFilePath()+""+subCollection+"_1215";
      raWrite = new RandomAccessFile(tmpName, "rw");
      raWrite.setLength(0);
      // The second index is rewritten in a copy named with "_1216", so a run that fails leaves
      // both files as they were.
      String ssiTmpName = ResourceFactory.getConfigure().getOutputFilePath()+""+subCollection+"_1216";
      raSSIWrite = new RandomAccessFile(ssiTmpName, "rw");
      raSSIWrite.setLength(0);
      progBar.setString("Coalescing Sub Collection ID:"+subCollection+" ...");
      // One progress step per record: with 200 records, the bar runs from 0 to 199 against a
      // maximum of 200.
      progBar.setMaximum((int)raSSI.length()/SubSecondIndex.LENGTH);
      for(int i=0; i<raSSI.length()/SubSecondIndex.LENGTH; i++)
      {
        progBar.setValue(i);
        ssi.readIOByRecord(i);
        if (i == 10721)
        {
          System.out.print("");
        }
        // The block is read at its old offset before the pointer is replaced with the write
        // position, so the record ends up pointing at where this block starts in the new file.
        ii.readIO(ssi.getPointer());
        ssi.setPointer((int)raWrite.getFilePointer());
        // Record i is written with the new offset at its place in the copy. A block or record that
        // can't be written stops the run before any file is replaced.
        if (!ii.writeWholeBlock(raWrite, totally) || !ssi.writeIOByRecord(raSSIWrite, i))
          throw new IOException("Sub Collection ID:"+subCollection+" can't be coalesced");
      }
      // Both copies are closed before the rename, so their contents are flushed and the files
      // released.
      raWrite.close();
      raSSIWrite.close();
      String fileName = IOFactory.GetSubInvertedIndexName(subCollection);
      String ssiName = IOFactory.GetSubSecondIndexName(subCollection);
      // The old files are closed before the delete and rename, then reopened, so later reads see
      // the coalesced files.
      IOFactory.Close(subCollection);
      new File(fileName).delete();
      new File(tmpName).renameTo(new File(fileName));
      new File(ssiName).delete();
      new File(ssiTmpName).renameTo(new File(ssiName));
      IOFactory.Open(subCollection);
    }
    catch(Exception ex)
    {
      // Failures are only printed, and the caller's loop moves on to the next flagged sub
      // collection.
      try
      {
        ex.printStackTrace();
      }
      catch(Exception ex1){}
    }
  }

  public int coalesceSubDataCollection(int subCollectionID)
  {
    return 0;
  }

  public void deleteFile(String fileName, JProgressBar progBar)
  {
    // Takes the 8 characters before a 4-character extension, so "data/12345678.sgm" gives
    // "12345678", the form compared against doc index names. A path shorter than 12 characters
    // throws here, before the try.
    String shortName = fileName.substring(fileName.length()-12,fileName.length()-4);

    DocIndex di = DocIndex.GetInstance();
    RandomAccessFile ra = IOFactory.GetDocIndex();
    CrossPointer cp = new CrossPointer();
    DocInvertedIndex dii = DocInvertedIndex.GetInstance();
    InvertedIndex ii = InvertedIndex.GetInstance();
    SubSecondIndex ssi = new SubSecondIndex();

    try
    {
      // readIO() takes no offset, so the scan starts at record 0 and relies on each read moving
      // the pointer one record forward, as the write-back offset below also assumes.
      ra.seek(0);
      progBar.setString("Removeing "+fileName+" ...");
      progBar.setMaximum((int)ra.length()/DocIndex.LENGTH);
      for(int i=0; i<ra.length()/DocIndex.LENGTH; i++)
      {
        progBar.setValue(i);
        di.readIO();
        if(di.getFileName().equals(shortName))
        {
          // With the placeholder name, a later delete of the same file no longer matches this
          // record.
          di.setFileName("aaaaaaaa");
          // cp first holds the document's own location. subID is copied out below because the word
          // loop overwrites cp with each word's pointer.
          cp.set(di.getPointer().getSubCollection(),
                 di.getPointer().getPosition());
          // Rewrites the record just read, since the file pointer now sits one record past it.
          di.writeIO((int)ra.getFilePointer() - DocIndex.LENGTH);
          RandomAccessFile raDP = IOFactory.GetSubDocInvertedIndex(cp);
          int subID = cp.getSubCollection();
          dii.readIO(raDP);
          dii.setSubCollection(subID);
          // For each word of the document, finds its second-index entry for this sub collection
          // and removes the document from that word's inverted block.
          for(Iterator it = dii.getIterator(); it.hasNext(); )
          {
            DocPosting dp = (DocPosting)it.next();
            PrimaryIndexStructure pis = PrimaryIndex.GetInstance().getEntry(dp.getWordID());
            pis.getCrossPointer(cp);
            IOFactory.GetSubSecondIndex(cp);

            ssi.setSubCollection(cp.getSubCollection());
            ssi.readIO(cp.getPosition());

            // Only the first entry of this sub collection is handled
            for(Iterator it1=ssi.getIterator(); it1.hasNext(); )
            {
              SubSecondIndex tmpSSI = (SubSecondIndex)it1.next();
              if (tmpSSI.getSubCollection() != subID)
                continue;
              RandomAccessFile raII = IOFactory.GetSubInvertedIndex(subID);
              ii.setSubCollection(subID);
              ii.readIO(raII, ssi.getPointer());
              ii.removeDocs(i);
              // Lowers the word's document count in this sub collection once per deleted document.
              pis.descDocs(subID);
              break;
            }
          }
          // The sub collection's own document count drops once per matching record, after all of
          // the record's words are handled.
          SubCollections.GetInstance().getSubCollection(subID).descDocs();
        }
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Same steps as the version above, without progress reporting; a change to one needs the same
   * change in the other.
   */
  public void deleteFile(String fileName)
  {
    String shortName = fileName.substring(fileName.length()-12,fileName.length()-4);

    DocIndex di = DocIndex.GetInstance();
    RandomAccessFile ra = IOFactory.GetDocIndex();
    CrossPointer cp = new CrossPointer();
    DocInvertedIndex dii = DocInvertedIndex.GetInstance();
    InvertedIndex ii = InvertedIndex.GetInstance();
    SubSecondIndex ssi = new SubSecondIndex();

    try
    {
      ra.seek(0);
      for(int i=0; i<ra.length()/DocIndex.LENGTH; i++)
      {
        di.readIO();
        if(di.getFileName().equals(shortName))
        {
          di.setFileName("aaaaaaaa");
          cp.set(di.getPointer().getSubCollection(),
                 di.getPointer().getPosition());
          di.writeIO((int)ra.getFilePointer() - DocIndex.LENGTH);
          RandomAccessFile raDP = IOFactory.GetSubDocInvertedIndex(cp);
          int subID = cp.getSubCollection();
          dii.readIO(raDP);
          dii.setSubCollection(subID);
          for(Iterator it = dii.getIterator(); it.hasNext(); )
          {
            DocPosting dp = (DocPosting)it.next();
            PrimaryIndexStructure pis = PrimaryIndex.GetInstance().getEntry(dp.getWordID());
            pis.getCrossPointer(cp);
            IOFactory.GetSubSecondIndex(cp);

            ssi.setSubCollection(cp.getSubCollection());
            ssi.readIO(cp.getPosition());

            // Only the first entry of this sub collection is handled
            for(Iterator it1=ssi.getIterator(); it1.hasNext(); )
            {
              SubSecondIndex tmpSSI = (SubSecondIndex)it1.next();
              if (tmpSSI.getSubCollection() != subID)
                continue;
              RandomAccessFile raII = IOFactory.GetSubInvertedIndex(subID);
              ii.setSubCollection(subID);
              ii.readIO(raII, ssi.getPointer());
              ii.removeDocs(i);
              pis.descDocs(subID);
              break;
            }
          }
          SubCollections.GetInstance().getSubCollection(subID).descDocs();
        }
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void deleteFiles(Iterator files)
  {
  }

  public int extraSubDataCollection(int subCollectionID)
  {
    return 0;
  }

  /**
   * Returns false without analysing when the primary index already lists the file; otherwise
   * returns true once the analyser has run.
   */
  public boolean insertFile(String file)
  {
    if(PrimaryIndex.GetInstance().existFile(file))
      return false;
    sgmlAnalysiser.analysisFile(file);
    return true;
  }

  /**
   * The bar is handed to the analyser once, before the loop; files already indexed are skipped
   * silently because insertFile's result is ignored.
   */
  public void insertFiles(File[] files, JProgressBar bar)
  {
    sgmlAnalysiser.setProgBar(bar);
    for(int i=0; i<files.length; i++)
    {
      insertFile(files[i].getAbsolutePath());
    }
  }

  public void insertFiles(String[] files)
  {
    for(int i=0; i<files.length; i++)
    {
      insertFile(files[i]);
    }
  }

  /**
   * Each element must be a String path; any other type throws ClassCastException and stops the
   * loop.
   */
  public void insertFiles(Iterator files)
  {
    while (files.hasNext())
    {
      insertFile( (String) files.next());
    }
  }

  public static void main(String[] args)
  {
    byte b = -1;
    int i = 257;
    b = (byte)i;
    i =  b;
  }

  public int removeSubDataCollection(int subCollectionID)
  {
    return 0;
  }
}
