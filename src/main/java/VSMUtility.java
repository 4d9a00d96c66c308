/*
 * Computes vector-space scores: tf·idf term weights, document vector lengths, query scores and
 * collection totals. A document is loaded by reading its DocIndex record, pointing the
 * DocInvertedIndex singleton at that record's sub collection, and then reading its postings; each
 * step uses state that the previous step left in the singletons. tf comes from a TFI, given a
 * posting's count and the document's highest count. idf comes from an IDFI, given how many
 * filtered documents contain the word and how many documents the filter admits.
 */
import drasator.CollectionFilterI;
import drasator.CrossPointer;
import drasator.DocIndex;
import drasator.DocInvertedIndex;
import drasator.DocPosting;
import drasator.PrimaryIndex;
import drasator.PrimaryIndexStructure;
import drasator.SubCollections;
import drasator.SubSecondIndex;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import vsm.IDFI;
import vsm.TFI;

public class VSMUtility {

    /**
     * This class provides static methods to calculate similarity or document weight.
     *
     */

    private static SubSecondIndex SSI = new SubSecondIndex();

    private static CrossPointer cp;

    public VSMUtility() {
        super();
    }

    /**
     * Makes one pass over the postings. It sums the squared tf·idf of every term to get the
     * document length, and for terms found in htWordIDs it adds tf × the query idf weight × the
     * query weight. Example: A and B with tf 1 and idf 3 and 4 give a length of sqrt(9+16)=5; if
     * only A is in the query, with idf weight 3 and weight 2, the score is 6/5 = 1.2.
     */
    public static void CalculateCosine(DocWithWeight dww, Hashtable htWordIDs, IDFI idf,
            TFI tf, CollectionFilterI filter) {
        DocIndex di = DocIndex.GetInstance();

        di.readIOByRecord(dww.getDocID());

        DocInvertedIndex dii = DocInvertedIndex.GetInstance();
        // setSubCollection must come before readIO, so the read uses this document's sub
        // collection and not one left over from an earlier call.
        dii.setSubCollection(di.getPointer().getSubCollection());
        dii.readIO(di.getPointer().getPosition());

        int maxFreq = dii.getMaxFrequency();
        float retWeight = 0;
        float retDocWeight = 0;

        // Get iterator to travel the docinvertedindex.
        Iterator it = dii.getIterator();
        while (it.hasNext()) {
            DocPosting dp = (DocPosting) it.next();

            retDocWeight = (float) (retDocWeight + Math.pow(tf.getTF(dp.getFreq(), maxFreq) * GetIDF(dp.getWordID(), idf, filter), 2));

            Integer tmpI = new Integer(dp.getWordID());
            if (htWordIDs.containsKey(tmpI)) {
                FreqWithWeightForQuery fww = (FreqWithWeightForQuery) htWordIDs.get(tmpI);

                retWeight += tf.getTF(dp.getFreq(), maxFreq) * fww.getIDFWeight() * fww.getWeight();
            }
        }

        // Stored before the next line reads it back. If the document has no postings or every
        // tf·idf is 0, the length is 0 and the float division gives NaN or infinity instead of
        // throwing.
        dww.setDocWeight((float) Math.sqrt(retDocWeight));
        dww.setWeight(retWeight / dww.getDocWeight());
    }

    /**
     * Uses the same query scoring but returns the raw sum without dividing by the document length;
     * callers who need a cosine must normalize it, for example with GetDocWeight.
     */
    public static float CalculateCosine(int docID, Hashtable htWordIDs, IDFI idf,
            TFI tf, CollectionFilterI filter) {
        DocIndex di = DocIndex.GetInstance();

        di.readIOByRecord(docID);

        DocInvertedIndex dii = DocInvertedIndex.GetInstance();
        dii.setSubCollection(di.getPointer().getSubCollection());
        dii.readIO(di.getPointer().getPosition());

        int maxFreq = dii.getMaxFrequency();

        float retValue = 0;

        // Get iterator to travel the docinvertedindex.
        Iterator it = dii.getIterator();
        while (it.hasNext()) {
            DocPosting dp = (DocPosting) it.next();
            Integer tmpI = new Integer(dp.getWordID());
            if (htWordIDs.containsKey(tmpI)) {
                FreqWithWeightForQuery fww = (FreqWithWeightForQuery) htWordIDs.get(tmpI);

                retValue += tf.getTF(dp.getFreq(), maxFreq) * fww.getIDFWeight() * fww.getWeight();
            }
        }

        return retValue;
    }

    /**
     * Gives the Euclidean length of the tf·idf vector that dii currently holds, so readIO must
     * already have run. idf depends on the filter, so the same document has different lengths
     * under different filters. Values 3 and 4 give 5, and no postings give 0.
     */
    public static float GetDocWeight(DocInvertedIndex dii, int subCollection, CollectionFilterI filter,
            IDFI idf, TFI tf) {
        int maxFreq = dii.getMaxFrequency();
        float retValue = 0;

        // Get iterator to travel the docinvertedindex.
        Iterator it = dii.getIterator();
        while (it.hasNext()) {
            DocPosting dp = (DocPosting) it.next();
            retValue = (float) (retValue + Math.pow(tf.getTF(dp.getFreq(), maxFreq) * GetIDF(dp.getWordID(), idf, filter), 2));
        }

        return (float) Math.sqrt(retValue);
    }

    public static float GetDocWeight(int docID, CollectionFilterI filter, IDFI idf, TFI tf) {
        DocIndex di = DocIndex.GetInstance();
        di.readIOByRecord(docID);

        DocInvertedIndex dii = DocInvertedIndex.GetInstance();
        dii.setSubCollection(di.getPointer().getSubCollection());

        dii.readIO(di.getPointer().getPosition());

        return GetDocWeight(dii, dii.getSubCollection(), filter, idf, tf);
    }

    /**
     * A word missing from PrimaryIndex gets idf 0 and adds nothing to any weight. The three
     * overloads differ only in the key passed to getEntry.
     */
    public static float GetIDF(String word, IDFI idfI, CollectionFilterI filter) {
        PrimaryIndexStructure pis = PrimaryIndex.GetInstance().getEntry(word);

        if (pis == null) {
            return 0;
        }

        return idfI.getIDF(pis.getDocsNumber(filter), GetTotalDocs(filter));
    }

    public static float GetIDF(Integer wordID, IDFI idfI, CollectionFilterI filter) {
        PrimaryIndexStructure pis = PrimaryIndex.GetInstance().getEntry(wordID);

        if (pis == null) {
            return 0;
        }

        return idfI.getIDF(pis.getDocsNumber(filter), GetTotalDocs(filter));
    }

    public static float GetIDF(int wordID, IDFI idfI, CollectionFilterI filter) {
        PrimaryIndexStructure pis = PrimaryIndex.GetInstance().getEntry(wordID);

        if (pis == null) {
            return 0;
        }

        return idfI.getIDF(pis.getDocsNumber(filter), GetTotalDocs(filter));
    }

    /**
     * Returns tf of count fre relative to maxFreq, multiplied by the term's idf under the filter;
     * the result is 0 for unknown words.
     */
    public static float GetQueryWeight(int fre, int maxFreq, Integer wordID, IDFI idf, TFI tf, CollectionFilterI filter) {
        return tf.getTF(fre, maxFreq) * GetIDF(wordID, idf, filter);
    }

    public static float GetQueryWeight(int fre, int maxFreq, int wordID, IDFI idf, TFI tf, CollectionFilterI filter) {
        return tf.getTF(fre, maxFreq) * GetIDF(wordID, idf, filter);
    }

    public static float GetQueryWeight(int fre, int maxFreq, String word, IDFI idf, TFI tf, CollectionFilterI filter) {
        return tf.getTF(fre, maxFreq) * GetIDF(word, idf, filter);
    }

    public static int GetTotalDocs() {
        Enumeration en = SubCollections.GetInstance().getSubCollections().keys();
        int total = 0;
        while (en.hasMoreElements()) {
            int tmp = ((Integer) en.nextElement()).intValue();
            total += SubCollections.GetInstance().getSubCollection(tmp).getNumberDoc();
        }

        return total;
    }

    /**
     * Counts only the sub collections the filter admits; this is the total that GetIDF passes to
     * the IDFI.
     */
    public static int GetTotalDocs(CollectionFilterI filter) {
        Enumeration en = SubCollections.GetInstance().getSubCollections().keys();
        int total = 0;
        while (en.hasMoreElements()) {
            int tmp = ((Integer) en.nextElement()).intValue();
            if (filter.subCollectionInFilter(tmp)) {
                total += SubCollections.GetInstance().getSubCollection(tmp).getNumberDoc();
            }
        }

        return total;
    }

    /**
     * Returns the word's document count within the filter, or 0 if the word is unknown; the two
     * overloads below do the same for the other key types.
     */
    private static int GetTotalDocs(Integer wordID, CollectionFilterI filter) {
        PrimaryIndexStructure pis = PrimaryIndex.GetInstance().getEntry(wordID);

        if (pis == null) {
            return 0;
        }

        return pis.getDocsNumber(filter);
    }

    private static int GetTotalDocs(int wordID, CollectionFilterI filter) {
        PrimaryIndexStructure pis = PrimaryIndex.GetInstance().getEntry(wordID);

        if (pis == null) {
            return 0;
        }

        return pis.getDocsNumber(filter);
    }

    private static int GetTotalDocs(String word, CollectionFilterI filter) {
        PrimaryIndexStructure pis = PrimaryIndex.GetInstance().getEntry(word);

        if (pis == null) {
            return 0;
        }

        return pis.getDocsNumber(filter);
    }

    public static int GetTotalWords() {
        Enumeration en = SubCollections.GetInstance().getSubCollections().keys();
        int total = 0;
        while (en.hasMoreElements()) {
            int tmp = ((Integer) en.nextElement()).intValue();
            total += SubCollections.GetInstance().getSubCollection(tmp).getNumberWord();
        }

        return total;
    }

    public static int GetTotalWords(CollectionFilterI filter) {
        Enumeration en = SubCollections.GetInstance().getSubCollections().keys();
        int total = 0;
        while (en.hasMoreElements()) {
            int tmp = ((Integer) en.nextElement()).intValue();
            if (filter.subCollectionInFilter(tmp)) {
                total += SubCollections.GetInstance().getSubCollection(tmp).getNumberWord();
            }
        }

        return total;
    }

}
