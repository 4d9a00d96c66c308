/*
 * Scans an SGML file of newsitem elements, passing their text to the lexical analyser. At each
 * item's end it writes the item's doc-index record and merges its word table into one of five
 * ParseInterStructure buffers, chosen by the item's code tags. Buffers are flushed every MaxFile
 * items when MaxFile is positive, and otherwise once in exit, which also records the file in the
 * primary index. setProgBar must be called before analysisFile.
 */
import gk.util.sgml.SGMLElement;
import gk.util.sgml.SGMLScanner;

import drasator.DocIndex;
import drasator.PrimaryIndex;

import java.io.FileReader;
import java.io.RandomAccessFile;

import javax.swing.JProgressBar;

import utility.DefaultOutput;
import utility.OutputI;

public class SGMLAnalysiserForProject extends SGMLScanner {
	private DocIndex DI;
	/**
	 * Zero or less means no periodic flush; every buffer is saved once at exit.
	 */
	private int MaxFile=-1;
	/**
	 * Indexed by sub-collection minus one; entry i is built with i+1, so SUB_CCAT to SUB_OTHER map
	 * to slots 0 to 4.
	 */
	private ParseInterStructure[] PISS;
	public final static int SUB_CCAT=1;
	public final static int SUB_ECAT=2;
	public final static int SUB_GCAT=3;
	public final static int SUB_MCAT=4;
	public final static int SUB_OTHER=5;
	private int fileCount=0;
	private String fileName;
	private RandomAccessFile fr;
	// Empty, not null, so that text before the first element (a blank line, say) can be read.
	private String lastElementName="";
	private LexicalAnalysisForProject lexicalAnalysis;
	private OutputI out=new DefaultOutput();
	private JProgressBar progBar;
	private int subCollection ;
public SGMLAnalysiserForProject() {
	super();
	fr=null;
	DI=DocIndex.GetInstance();
	fileName=null;
	subCollection=SGMLAnalysiserForProject.SUB_OTHER;
	lexicalAnalysis=new LexicalAnalysisForProject();
	PISS=new ParseInterStructure[5];
	for(int i=0;i<PISS.length;i++){
		PISS[i]=new ParseInterStructure(i+1);
	}
}
public void analysisFile(String fileName) {
	try {
		fr=new RandomAccessFile(fileName,"r");
		this.fileName=fileName;
		progBar.setMaximum(0);
		progBar.setMaximum((int)fr.length());
		progBar.setString("Adding "+fileName+"  ...");
		lexicalAnalysis.init();
		startScanner(fr);
	} catch (Exception ex) {
		ex.printStackTrace();
		// exit, which closes the file, does not run after a failure.
		try {
			fr.close();
		} catch (Exception ex1) {
		}
	}
}
protected void element(SGMLElement element) {
	 lastElementName=element.getName();
	 try {
		 if (lastElementName.equals("newsitem")){
			 if(element.isStartTag()){
				 // An item whose id or file name can't be read keeps -1 and is left out at its end.
				 DI.setDocID(-1);
				 String documentID=element.getArgument("itemid").getStrippedValue();
				 // Keeps the eight characters that precede the last four; a path ending in
				 // "abcdefgh.xml" gives "abcdefgh".
				 DI.setFileName(fileName.substring(fileName.length()-12,fileName.length()-4));
				 DI.setStartP((int)fr.getFilePointer());
				 DI.setDocID(Integer.parseInt(documentID));
				 // Each item starts in SUB_OTHER; a later code tag whose value starts with C, E, G
				 // or M overrides it, and the last such tag wins.
				 subCollection=SGMLAnalysiserForProject.SUB_OTHER;
				 fileCount++;
			 }else if (DI.getDocID()==-1){
				 lexicalAnalysis.init();
			 }else{
				 // 11 is the length of the text "</newsitem>", taken off the end offset.
				 DI.setDocLen( (int)fr.getFilePointer()-11-DI.getStartP());
				 DI.writeIOByRecord(DI.getDocID());

				 PISS[subCollection-1].merge(lexicalAnalysis.getWordsInDoc(),new Integer(DI.getDocID()));
				 lexicalAnalysis.init();
				 if ((MaxFile>0)&&(fileCount%MaxFile==0)) {
				 	end();
				}
				progBar.setValue((int)fr.getFilePointer());

			 }
		 }else if (lastElementName.equals("code")&&(element.isStartTag())){
			 // An empty value makes charAt throw, which is caught below; any other first letter
			 // leaves the current sub-collection unchanged.
			 char firstChar=element.getArgument("code").getStrippedValue().charAt(0);
			 switch(firstChar){
			 	case 'C': case 'c': subCollection=SGMLAnalysiserForProject.SUB_CCAT; break;
			 	case 'E': case 'e': subCollection=SGMLAnalysiserForProject.SUB_ECAT; break;
			 	case 'G': case 'g': subCollection=SGMLAnalysiserForProject.SUB_GCAT; break;
			 	case 'M': case 'm': subCollection=SGMLAnalysiserForProject.SUB_MCAT; break;
			 }
		 }
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
public void end() {
	for(int i=0;i<PISS.length;i++){//Saving ParseInterStructures
		PISS[i].saveInfo();
		PISS[i].init();
	}
}
protected String entity(String name) {
	return "";
}
protected void exit() {
	try {
		if (MaxFile<1) end();
		fr.close();
		PrimaryIndex.GetInstance().insertFile(fileName);
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
public LexicalAnalysisForProject getLexicalAnalysisForProject() {
	return lexicalAnalysis;
}
public static void main(String[] args) {
	try {
		SGMLAnalysiserForProject analysiser=new SGMLAnalysiserForProject();
		analysiser.startScanner(new FileReader("C:\\Documents and Settings\\user\\Desktop\\data\\reut2-000.sgm"));

	} catch (Exception ex) {
		ex.printStackTrace();
	}

}
protected void pcData(String data) {
	if (!lastElementName.endsWith("docno")&&!lastElementName.endsWith("copyright")){
		lexicalAnalysis.analysisLexical(data.toLowerCase());
	}
}
	public void setProgBar(JProgressBar iBar){
		progBar=iBar;
	}
}
