/*
 * Writes text to one file through a FileWriter that reset reopens on another file; every I/O error
 * is printed and swallowed.
 */
package utility;

import java.io.FileWriter;

public class FileOutput implements OutputI {

	private FileWriter fw;
	
	public FileOutput(String fileName){
		try{
			// FileWriter truncates an existing file; on failure fw stays null and later calls just
			// print errors.
			fw = new FileWriter(fileName);
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void close(){
		try{
			fw.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	protected void finalize(){
		close();
	}
	
	public void print(String text){
		try{
			fw.write(text);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void println(String text){
		try{
			fw.write(text + "\n");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void reset(String fileName) {
		this.close();
		try{
			fw = new FileWriter(fileName);
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
