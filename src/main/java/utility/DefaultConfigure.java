/*
 * Keeps one serializable settings object with two directory paths. The paths come from a config
 * file in the working directory, or else from defaults built there. GetInstance tries ReadIO,
 * which sets the static instance on success; saveConfig writes that instance back through WriteIO.
 */
package utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DefaultConfigure implements ConfigureI, Serializable{

	private String dataCollectoinPath;
	private static transient DefaultConfigure instance = null;
	private String outputFilePath;
	
	private DefaultConfigure(){
	}
	
	/**
	 * ReadIO runs only while instance is null and sets it on success, so defaults are built only
	 * when no file loads.
	 */
	public static ConfigureI GetInstance(){
		if (instance == null && !ReadIO()){
			instance = new DefaultConfigure();
			String path = new File(".").getAbsolutePath();
	
			// The absolute path of "." ends in a dot, which substring strips, so working directory
			// /work gives /work/data/.
			instance.dataCollectoinPath = path.substring(0, path.length() - 1) + "data" + File.separator;
			instance.outputFilePath = path.substring(0, path.length() - 1) + "projectdata" + File.separator;
		}
		return instance;
	}
	
	public static boolean ReadIO(){

		ObjectInputStream ois = null;
		
		try{
			ois = new ObjectInputStream(new FileInputStream("." + File.separator + "config"));
			instance = (DefaultConfigure) ois.readObject();
			return true;
		}
		catch (Exception ex){
			return false;
		}
		finally{
			try{
				// If opening failed, ois is still null, so close throws and this catch returns
				// false.
				ois.close();		
			}catch(Exception ex){
				return false;
			}
		}
		
	}
	
	public static boolean WriteIO(){
		ObjectOutputStream os = null;
		
		try{
			os = new ObjectOutputStream(new FileOutputStream("." + File.separator + "config"));
			os.writeObject(instance);
			return true;
		}catch(Exception ex){
			ex.printStackTrace();
			return false;
		}
		finally{
			try{
				os.close();
		
			}catch(Exception ex){
				return false;
			}
		}
	}
	
	public String getDataCollectionPath(){
		return dataCollectoinPath;
	}

	public String getOutputFilePath(){
		return this.outputFilePath;
	}
	
	public void saveConfig(){
		WriteIO();
	}
	
	public void setDataCollectionPath(String name) { 
		// An empty name throws here.
		if (name.substring(name.length() - 1).equals(File.separator)){
			dataCollectoinPath = name;
		}
		else{
			// Appends one separator, so "C:\out" and "C:\out\" end up stored alike.
			dataCollectoinPath = name + File.separator;
		}
	}
	
	public void setOutputFilePath(String name) { 
		if (name.substring(name.length() - 1).equals(File.separator)){
			outputFilePath = name;
		}
		else{
			outputFilePath = name + File.separator;
		}
	}
}
