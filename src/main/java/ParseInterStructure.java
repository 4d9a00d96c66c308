/*
 * Buffers the terms of parsed documents for one sub-collection in memory, then writes them to disk
 * as posting lists, second-index records and per-document postings. merge is called once per
 * document. It files the doc ID under each of the document's words and keeps that document's word
 * and frequency list. saveInfo first writes every buffered word, entering new words in the shared
 * primary index, and then writes each document's posting and updates its doc-index record. init
 * empties both tables before the next batch.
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

import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import lexicalanalysis.WordsStructor;

import utility.MyInteger;

public class ParseInterStructure{
	
	/**
	 * Maps each word to a Vector of the Integer doc IDs merged under it, in merge order; saveInfo
	 * writes each Vector as one posting list.
	 */
	private  Hashtable htDocsInWord;
	/**
	 * Maps each doc ID to a Vector of WordsStructor word and frequency pairs, read by the document
	 * pass of saveInfo.
	 */
	private Hashtable htWordsInDoc;
	private int subCollection;
	
	public ParseInterStructure(int iSubCollection){
		subCollection=iSubCollection;
		htDocsInWord=new Hashtable();
		htWordsInDoc=new Hashtable();
	}
	public ParseInterStructure(){
		this(-1);
	}
	
	public int getSubCollection(){
		return subCollection;
	}
	
	/**
	 * Saving does not clear the tables, so calling saveInfo again without init would write every
	 * posting a second time.
	 */
	public void init(){
		htWordsInDoc.clear();
		htDocsInWord.clear();
	}

	/**
	 * Keys of iWordsInDoc are words and values are MyInteger frequencies; for doc 7 holding
	 * {"oil":2}, 7 is appended to the list for "oil".
	 */
	public void merge(Hashtable iWordsInDoc,Integer docID){
		Enumeration en=iWordsInDoc.keys();
		Vector v;
		String tmp;
		Vector v1;
		v=new Vector();
		while (en.hasMoreElements()) {
			tmp=(String)en.nextElement();
			v.add(new WordsStructor(tmp,(MyInteger)iWordsInDoc.get(tmp)));
			if (htDocsInWord.containsKey(tmp)){
				((Vector)htDocsInWord.get(tmp)).add(docID);
			}else{
				v1=new Vector();
				v1.add(docID);
				htDocsInWord.put(tmp,v1);
			}
		}
		htWordsInDoc.put(docID,v);
		SubCollections.GetInstance().getSubCollection(subCollection).incrDocs();
	}
	public boolean saveInfo(){
		RandomAccessFile raSecondIndex=IOFactory.GetSubSecondIndex(subCollection);
		RandomAccessFile raPosting=IOFactory.GetSubInvertedIndex(subCollection);
		RandomAccessFile raDoc=IOFactory.GetDocIndex();
		RandomAccessFile raDocPosting=IOFactory.
					GetSubDocInvertedIndex(subCollection);
		
		CrossPointer cp=null;
		InvertedIndex ii=InvertedIndex.GetInstance();
		DocInvertedIndex dii=DocInvertedIndex.GetInstance();
		Vector v=null;
		String tmpString=null;
		Iterator it=null;
		SubSecondIndex ssi=null;
		MyInteger mi =MyInteger.GetInstance();
		PrimaryIndexStructure pis;
		Integer tmpDocID;
		int position=0;
		int nextWordID=0;
		// A word or document that can't be saved is skipped, and the result is false.
		boolean saved=true;
		Enumeration en=htDocsInWord.keys();
		while (en.hasMoreElements()) {
			tmpString=(String)en.nextElement();
			v=(Vector)htDocsInWord.get(tmpString);
			it=v.iterator();
			try{
				// Each word's list is appended at the current end of the posting file, and this
				// offset is what its second-index record points to.
				position= (int)raPosting.length();
				raPosting.seek(position);
				ii.getBuffer().resetCursor();
				while (it.hasNext()) {
					mi.set(((Integer)it.next()));
					mi.writeIO(ii.getBuffer());
				}
				ii.getBuffer().setEnd(-1);
				saved&=ii.writeIO(raPosting);
				pis=PrimaryIndex.GetInstance().getEntry(tmpString);
				// A word new to the primary index gets a second-index record with an empty (-1,-1)
				// cross pointer, plus an entry holding the next word ID, this sub-collection, the
				// record's offset and its document count.
				if (pis==null){
					cp=CrossPointer.GetInstance();
					cp.set(-1,-1);
					ssi=SubSecondIndex.GetInstance();
					ssi.set(cp, position, subCollection);
					// position is reused for the second-index offset only after ssi.set has taken
					// the posting offset.
					position=(int)raSecondIndex.length();
					raSecondIndex.seek(position);
					saved&=ssi.writeIO(raSecondIndex);
					nextWordID=PrimaryIndex.GetInstance().getNextWordID();
					pis =new PrimaryIndexStructure(tmpString,nextWordID,subCollection,position,v.size());
					SubCollections.GetInstance().
						getSubCollection(subCollection).incrWords();
					PrimaryIndex.GetInstance().addEntry(pis);
				}else{
					// If the word's second-index chain already has a record for this
					// sub-collection, the new postings are linked to it; otherwise a new record
					// pointing at the word's current cross pointer is written, and the entry's
					// pointer moves to that record, which puts it at the head of the chain.
					pis.incrDocs(subCollection,v.size());
					ssi=SubSecondIndex.GetInstance();
					ssi.readIO(IOFactory.GetSubSecondIndex(pis));
					ssi.setSubCollection(pis.getSubCollection());
					Iterator it1=ssi.getIterator();
					SubSecondIndex s1=null;
					boolean flag=false;
					while (it1.hasNext()) {
						s1=(SubSecondIndex)it1.next();
						if (s1.getSubCollection()==subCollection){
							saved&=IOFactory.SetOFLinkInII(s1,position);
							flag=true;
							break;
						}
					}
					if (!flag){
						cp=CrossPointer.GetInstance();
						nextWordID=PrimaryIndex.GetInstance().getNextWordID();
						ssi=SubSecondIndex.GetInstance();
						pis.getCrossPointer(cp);
						ssi.set(cp,position);
						position=(int)raSecondIndex.length();
						raSecondIndex.seek(position);
						saved&=ssi.writeIO(raSecondIndex);
						pis.setCrossPointer(subCollection,position);
						SubCollections.GetInstance().
							getSubCollection(subCollection).incrWords();
					}
				}
			}
			catch(Exception ex){
				ex.printStackTrace();
				saved=false;
			}
		}
		// This pass must follow the word pass. It looks up each word's ID below, and every word
		// here was entered in the primary index above.
		en=htWordsInDoc.keys();
		DocIndex tmpDI=DocIndex.GetInstance();
		while (en.hasMoreElements()) {
			try {
				tmpDocID=(Integer)en.nextElement();
				position= (int)raDocPosting.length();
				// Reading the record moves the file pointer past it, so the pointer is moved back
				// by DocIndex.LENGTH to overwrite that same record with this sub-collection and
				// posting offset.
				tmpDI.readIOByRecord(raDoc,tmpDocID.intValue());
				tmpDI.getPointer().set(subCollection,position);
				raDoc.seek(raDoc.getFilePointer()-DocIndex.LENGTH);
				saved&=tmpDI.writeIOByRecord(raDoc,tmpDocID.intValue());

				v=(Vector)htWordsInDoc.get(tmpDocID);
				raDocPosting.seek(position);
				it=v.iterator();
				DocPosting dp=DocPosting.GetInstance();
				dii.getBuffer().resetCursor();
				while (it.hasNext()) {
					WordsStructor ws=(WordsStructor)it.next();

					dp.set(PrimaryIndex.GetInstance().getEntry(ws.getWord()).getWordID(),ws.getFreq());
					dp.writeIO(dii.getBuffer());
				}
				dii.getBuffer().setEnd();
				saved&=dii.writeIO(raDocPosting);
			}catch (Exception ex) {
				ex.printStackTrace();
				saved=false;
			}
		}
		return saved;
	}

	public void setSubCollection(int iSubCollection){
		subCollection=iSubCollection;
	}
}
