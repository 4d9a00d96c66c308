/*
 * Contract for reading, changing and persisting a data collection directory and an output
 * directory.
 */
package utility;

public interface ConfigureI {
	
	public abstract String getDataCollectionPath();

	public abstract String getOutputFilePath();

	public abstract void saveConfig();

	public abstract void setDataCollectionPath(String name);

	public abstract void setOutputFilePath(String name);

}
