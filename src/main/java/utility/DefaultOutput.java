package utility;

/**
 * Writes to standard output until reset names a file; from then on to that file.
 */
public class DefaultOutput implements OutputI {

	private OutputI file = null;

	public void close(){
		if (file == null){
			System.out.flush();
		}
		else{
			file.close();
		}
	}

	public void print(String text){
		if (file == null){
			System.out.print(text);
		}
		else{
			file.print(text);
		}
	}

	public void println(String text){
		print(text + "\n");
	}

	public void reset(String fileName) {
		if (file == null){
			file = new FileOutput(fileName);
		}
		else{
			file.reset(fileName);
		}
	}
}
