/*
 * Caches one lazily built IDF and TF formula, and lists them in one-element arrays of available
 * formulas.
 */
package vsm;

public class VSMFactory {
	
	private static IDFI[] idfs;
	private static TFI[] tfs;
	private static IDFI idf = null;
	private static TFI tf = null;
	
	static {
		idfs = new IDFI[1];
		tfs = new TFI[1];
		// Idf and tf are initialized to null above this block, so these calls keep their results.
		idfs[0] = VSMFactory.GetIDF();
		tfs[0] = VSMFactory.GetTF();
	}
	
	public static IDFI[] GetAllIDFI(){
		return idfs;
	}
	
	public static TFI[] GetAllTFI(){
		return tfs;
	}
	
	public static IDFI GetIDF(){
		if (idf != null){
			return idf;
		}
		else{
			idf = new DefaultIDF();
			return idf;
		}
	}
	
	public static TFI GetTF(){
		if (tf != null){
			return tf;
		}
		else{
			tf = new DefaultTF();
			return tf;
		}
	}
	
}
