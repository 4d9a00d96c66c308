/*
 * Ranks documents against a free-text query using tf-idf weights and cosine scores. search resets
 * per-query state. parseQuery turns the query into stemmed terms with stop words removed, and
 * updateQueryWeight gives each term a weight. Each term the primary index knows is followed
 * through its cross pointer and sub-second index to the inverted-index postings of the
 * sub-collections the filter accepts. Each posted document goes to insertToTS, which scores it
 * once and keeps at most docsLimit documents in ts. getWholeDoc, getFileTitles and getFileContent
 * read a document's byte range from its .xml file.
 */
import drasator.CollectionFilterI;
import drasator.CrossPointer;
import drasator.DocIndex;
import drasator.InvertedIndex;
import drasator.PrimaryIndex;
import drasator.PrimaryIndexStructure;
import drasator.SubCollections;
import drasator.SubSecondIndex;

import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import lexicalanalysis.LexicalAnalysisFactory;
import lexicalanalysis.StemmingI;
import lexicalanalysis.StopListI;
import lexicalanalysis.TokenizerI;

import utility.MyInteger;
import utility.ResourceFactory;

import vsm.IDFI;
import vsm.TFI;
import vsm.VSMFactory;

public class Searcher {

	private DocFilterI ddf;

	/**
	 * Capacity of the dss pool and so the most documents ts can hold; it is 5000 after
	 * construction.
	 */
	private int docsLimit;
	/**
	 * Preallocated result objects. While ts is below capacity, insertToTS fills slot ts.size() and
	 * adds it, so slots 0 up to ts.size() are the objects held in ts.
	 */
	private DocWithWeight[] dss;

	/**
	 * A 400000-byte read buffer shared by every getWholeDoc call; a record longer than this makes
	 * the read throw, which getWholeDoc turns into null.
	 */
	private byte[] fileBuffer;

	private CollectionFilterI filter;

	private HashSet hs;

	private Hashtable htDocs;

	/**
	 * Maps a primary-index word ID to the same FreqWithWeightForQuery object stored in htWords;
	 * only words the primary index knows get an entry.
	 */
	private Hashtable htWordIDs;

	/**
	 * Maps each stemmed query word to its frequency and weight within the query.
	 */
	private Hashtable htWords;
	private IDFI idf;
	private SubSecondIndex ssi;

	private StemmingI stem;

	private StopListI stoplist;

	private TFI tf;

	private TokenizerI tokenizer;

	private int topDoc = 20;
	private int totalQueryFre;
	private TreeSet ts;

	public Searcher() {
		this.fileBuffer = new byte[400000];
		this.docsLimit = 5000;
		this.dss = new DocWithWeight[this.docsLimit];
		this.htDocs = new Hashtable();
		this.htWords = new Hashtable();
		this.htWordIDs = new Hashtable();
		this.totalQueryFre = 0;
		this.ts = new TreeSet(DocWithWeight.GetRevComparator());
		this.hs = new HashSet();

		this.tokenizer = LexicalAnalysisFactory.GetTokenizer();
		this.stem = LexicalAnalysisFactory.GetStemming();
		this.stoplist = LexicalAnalysisFactory.GetStopList();
		this.filter = SubCollections.GetInstance();
		this.ddf = new DefaultDocFilter();
		this.idf = VSMFactory.GetIDF();
		this.tf = VSMFactory.GetTF();
		this.ssi = new SubSecondIndex();

		for (int i = 0; i < this.dss.length; i++) {
			this.dss[i] = new DocWithWeight();
		}
		this.initDSS();

	}

	public CollectionFilterI getCollectionFilter() {
		return this.filter;
	}

	public ShowDocStructure[] getDocStructureFromSet(Set set) {
		if (set == null) {
			return new ShowDocStructure[0];
		}
		Iterator it = set.iterator();
		int index = 0;
		MyInteger tmpInt = MyInteger.GetInstance();
		// Caps the output at topDoc: 50 results with topDoc 20 give the first 20 in the set's
		// iteration order, and an empty set gives an empty array.
		int length = set.size() > this.topDoc ? this.topDoc : set.size();
		ShowDocStructure[] docs = new ShowDocStructure[length];
		it = set.iterator();
		index = 0;
		while (it.hasNext()) {
			DocWithWeight dww = (DocWithWeight) it.next();
			DocIndex ds = this.getDocumentStructure(dww.getDocID());
			tmpInt.set(dww.getDocID());
			docs[index] = new ShowDocStructure(new DocumentStructure(ds, dww.getDocWeight(), ds
					.getPointer().getSubCollection()), this.getFileTitles(ds), dww
					.getWeight());
			index++;
			if (index > docs.length - 1) {
				break;
			}
		}
		return docs;
	}

	private float getDocWeight(int docID) {
		return VSMUtility.GetDocWeight(docID, this.filter, this.idf, this.tf);
	}

	public DocIndex getDocumentStructure(int docID) {
		try {
			DocIndex ds = DocIndex.GetInstance();
			ds.readIOByRecord(docID);
			return ds;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public WholeDocStr getFileContent(DocumentStructure ds) {
		DocIndex di = DocIndex.GetInstance();
		di.set(ds.getDocID(), ds.getDataFile(), ds.getStart(), ds.getLen());
		return this.getFileContent(di);
	}

	/**
	 * null when the document's data file can't be read.
	 */
	public WholeDocStr getFileContent(DocIndex ds) {
		String doc = this.getWholeDoc(ds);
		return doc == null ? null : this.ddf.getFilteredStructure(doc);
	}

	public WholeDocStr getFileContent(int docID) {
		DocIndex ds = DocIndex.GetInstance();
		ds.readIOByRecord(docID);
		return this.getFileContent(ds);
	}

	public String getFileTitles(DocIndex ds) {
		String buff = this.getWholeDoc(ds);
		int index1 = buff == null ? -1 : buff.indexOf("<title>", 0);
		int index2 = index1 == -1 ? -1 : buff.indexOf("</title>", index1);
		// Skips the 7 characters of "<title>" to return only the text between the first title
		// tags. A document without them, or whose file can't be read, has an empty title.
		return index2 == -1 ? "" : buff.substring(index1 + 7, index2);
	}

	public String getFileTitles(int docID) {
		DocIndex ds = DocIndex.GetInstance();
		ds.readIOByRecord(docID);
		return this.getFileTitles(ds);
	}

	private int getMaxFreqInQuery() {
		Enumeration en = this.htWords.elements();
		int max = 0;
		while (en.hasMoreElements()) {
			FreqWithWeightForQuery fq = (FreqWithWeightForQuery) en.nextElement();
			max = fq.getFreq() > max ? fq.getFreq() : max;
		}
		return max;
	}

	/**
	 * Formats each word with its frequency, such as "[cat:2]  ", in Hashtable order, which is
	 * unspecified.
	 */
	public String getQueryString() {
		Enumeration enumeration = this.htWords.keys();
		String result = "";
		while (enumeration.hasMoreElements()) {
			String keyWord = (String) enumeration.nextElement();
			result = result + "[" + keyWord + ":"
					+ ((FreqWithWeightForQuery) this.htWords.get(keyWord)).getFreq() + "]  ";
		}

		return result;
	}

	/**
	 * Returns ts itself, so the next search clears and refills the set callers hold.
	 */
	private Set getTopDocs() {
		return this.ts;
	}

	public float getTotalQueryWeight() {
		Enumeration en = this.htWords.elements();
		float total = 0f;
		while (en.hasMoreElements()) {
			total += ((FreqWithWeightForQuery) en.nextElement()).getWeight();
		}
		return total;
	}

	/**
	 * Reads getDocLen bytes starting at getStartP from the record's .xml file under the data
	 * collection path, decodes them with the platform charset and trims them; any failure is
	 * printed and yields null.
	 */
	public String getWholeDoc(DocIndex ds) {
		RandomAccessFile f = null;

		try {
			f = new RandomAccessFile(ResourceFactory.getConfigure().getDataCollectionPath()
					+ ds.getFileName() + ".xml", "r");
			f.seek(ds.getStartP());
			f.read(this.fileBuffer, 0, ds.getDocLen());
			return (new String(this.fileBuffer, 0, ds.getDocLen())).trim();

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			try {
				f.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public String getWholeDoc(int docID) {
		DocIndex ds = DocIndex.GetInstance();
		ds.readIOByRecord(docID);
		return this.getWholeDoc(ds);
	}

	public void initDSS() {
		this.htDocs.clear();
	}

	public void initResult() {
		this.ts.clear();
	}

	/**
	 * Skips IDs already in hs and never lets ts grow past dss.length entries.
	 */
	private void insertToTS(int docID) {
		int i = 0;
		DocWithWeight dww = DocWithWeight.GetInstance();

		if (this.tsContainsDocID(docID)) {
			return;
		}
		// A document is scored once a search, whichever query word finds it first.
		this.hs.add(new MyInteger(docID));
		// At capacity the newcomer is scored in a scratch object and replaces ts.last() only if it
		// weighs more: 0.25 beats a last entry of 0.10, while 0.05 is dropped but stays marked as
		// seen.
		if (this.ts.size() >= this.dss.length) {
			DocWithWeight dwTmp = (DocWithWeight) this.ts.last();

			dww.setDocID(docID);
			VSMUtility.CalculateCosine(dww, this.htWordIDs, this.idf, this.tf, this.filter);
			if (dww.getWeight() > dwTmp.getWeight()) {
				// The entry is removed before its fields change and added back afterwards, because
				// a TreeSet member whose sort key changes in place can no longer be found.
				this.ts.remove(dwTmp);
				dwTmp.set(dww.getDocID(), dww.getWeight(), dww.getDocWeight());
				this.ts.add(dwTmp);
			}
		}
		else {
			// Below capacity the next free pool slot is used, which keeps the dss index and the ts
			// size in step.
			i = this.ts.size();
			this.dss[i].setDocID(docID);
			VSMUtility.CalculateCosine(this.dss[i], this.htWordIDs, this.idf, this.tf, this.filter);
			this.ts.add(this.dss[i]);
		}
	}

	public static void main(String[] args) {
	}

	public void normalizeWsDocs() {
		float queryW = this.getTotalQueryWeight();

		// A zero total query weight, as with an empty query, leaves the scores as they are instead
		// of dividing by zero.
		if (queryW == 0) {
			return;
		}
		// Walks the pool slots that match the ts members, changing their weights in place.
		for (int i = 0; i < this.ts.size(); i++) {
			if (this.dss[i].getWeight() != 0) {
				try {
					this.dss[i].setWeight(this.dss[i].getWeight() / queryW);
				}
				catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * For example "the cats cat" gives one entry with frequency 2 and totalQueryFre 2, if "the" is
	 * a stop word and both forms stem to "cat".
	 */
	private void parseQuery(String string) {
		this.htWords.clear();
		this.htWordIDs.clear();
		String nextToken;
		String kw;
		this.totalQueryFre = 0;
		this.tokenizer.setTokenizerSource(string.toLowerCase());
		while ((nextToken = this.tokenizer.getNextToken()) != null) {
			if (!this.stoplist.isStopList(nextToken)) {
				kw = this.stem.getBasicToken(nextToken);
				if (this.htWords.containsKey(kw)) {
					((FreqWithWeightForQuery) this.htWords.get(kw)).incrFreq();
				}
				else {
					// New words start at frequency 1; the same object goes into htWordIDs, so
					// weights set later through htWords are seen there too.
					FreqWithWeightForQuery tmpFWW = new FreqWithWeightForQuery(1, 0, 0f);
					this.htWords.put(kw, tmpFWW);
					Integer tmpI = PrimaryIndex.GetInstance().getWordID(kw);
					if (tmpI != null) {
						this.htWordIDs.put(tmpI, tmpFWW);
					}
				}
				this.totalQueryFre++;
			}
		}
	}

	public Set search(String string) {
		this.initDSS();
		this.ts.clear();
		this.hs.clear();
		// Query weights are set before any document is scored, so the entries passed to
		// CalculateCosine through htWordIDs already carry them.
		this.parseQuery(string);
		this.updateQueryWeight();
		Enumeration enumeration = this.htWords.keys();

		String kw;

		PrimaryIndexStructure pis;

		CrossPointer cp = CrossPointer.GetInstance();

		InvertedIndex ii = InvertedIndex.GetInstance();

		while (enumeration.hasMoreElements()) {
			kw = (String) enumeration.nextElement();
			pis = PrimaryIndex.GetInstance().getEntry(kw);
			if (pis == null) {
				continue;
			}
			pis.getCrossPointer(cp);

			this.ssi.setSubCollection(cp.getSubCollection());
			this.ssi.readIO(cp.getPosition());

			Iterator ssiIt = this.ssi.getIterator();
			while (ssiIt.hasNext()) {
				SubSecondIndex tmpSSI = (SubSecondIndex) ssiIt.next();
				if (this.filter.subCollectionInFilter(tmpSSI.getSubCollection())) {
					ii.setSubCollection(tmpSSI.getSubCollection());
					ii.readIO(tmpSSI.getPointer());
					Iterator docsIt = ii.getIterator();
					while (ii.hasNext()) {
						MyInteger docID = (MyInteger) docsIt.next();
						this.insertToTS(docID.intValue());
					}
				}
			}
		}// end of enumeration

		this.normalizeWsDocs();
		return this.getTopDocs();
	}

	/**
	 * The new schemes take effect from the next search, which recomputes the query weights with
	 * them.
	 */
	public void setTFNITF(IDFI iIDF, TFI iTF) {
		this.idf = iIDF;
		this.tf = iTF;
		this.initDSS();
	}

	public void setTopFileReturn(int top) {
		this.topDoc = top;
	}

	public void testCollectionFilter() {
		// When the sub-collection filter has changed, the flag is reset and the held results are
		// dropped, so no results computed under the old filter remain.
		if (this.filter.isDirty()) {
			this.filter.cleanDirty();
			this.initDSS();
			this.initResult();
		}
	}

	private boolean tsContainsDocID(int docID) {
		// An ID of -1 counts as already present, so it is never scored.
		if (docID == -1) {
			return true;
		}
		return this.hs.contains(new MyInteger(docID));
	}

	public void updateQueryWeight() {
		int max = this.getMaxFreqInQuery();
		Enumeration en = this.htWords.keys();
		while (en.hasMoreElements()) {
			String word = (String) en.nextElement();
			FreqWithWeightForQuery fwf = (FreqWithWeightForQuery) this.htWords.get(word);
			// Each weight is the tf of the word's frequency against the query maximum, times an
			// idf computed with the current filter.
			fwf.setIDFWeight(VSMUtility.GetIDF(word, this.idf, this.filter));
			fwf.setWeight(this.tf.getTF(fwf.getFreq(), max) * fwf.getIDFWeight());
		}

	}
}
