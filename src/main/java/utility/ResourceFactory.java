/*
 * Hands out the shared configuration, loaded at class initialization, and two preallocated byte
 * arrays, returning the same arrays each call so callers share their contents.
 */
package utility;

public class ResourceFactory {

	private static ConfigureI configure;
	private static byte[] longBuffer = new byte[1000000];
	private static byte[] midBuffer = new byte[100000];
	static{
		configure = DefaultConfigure.GetInstance();
	}
	
	public static byte[] getBuffer() {
		return getLongBuffer();
	}

	public static ConfigureI getConfigure() {
		return configure;
	}

	public static byte[] getLongBuffer() {
		return longBuffer;
	}

	public static byte[] getMidBuffer() {
		return midBuffer;
	}
}
