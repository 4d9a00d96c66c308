/*
 * GetInstance returns one shared box, though callers may also make their own. Equality and hash
 * use only the stored int, so boxes act as map keys by value.
 */
package utility;

import drasator.WrapBuffer;

import java.io.RandomAccessFile;

// Mutable int holder with increment/decrement and binary read/write.
public class MyInteger {

	private static MyInteger INSTANCE = new MyInteger();

	public MyInteger(int iValue){
		this.set(iValue);
	}
	public MyInteger(){
		value = 0;
	}
	public static MyInteger GetInstance(){
		return INSTANCE;
	}
	public void decrease(){
		value--;
	}
	public boolean equals(Object obj){
		// The unchecked cast makes a null or non-MyInteger argument throw.
		return value == ((MyInteger)obj).intValue();
	}
	public int hashCode(){
		return value;
	}
	public void increase(){
		value++;
	}
	public int intValue(){
		return value;
	}
	public MyInteger readIO(RandomAccessFile file){
		try{
			value = file.readInt();
		}
		catch (Exception ex){
			// Null signals a failed read, such as end of file; success returns this for chaining.
			return null;
		}
		return this;
	}
	
	public MyInteger readIO(WrapBuffer file){
		try{
			value = file.readInt();
		}
		catch (Exception ex){
			return null;
		}
		return this;
	}
	
	public void set(int iValue){
		value = iValue;
	}
	public boolean writeIO(RandomAccessFile file){
		try{
			file.writeInt(value);
		}
		catch(Exception ex){
			return false;
		}
		return true;
	}
	public boolean writeIO(WrapBuffer file){
		try{
			file.writeInt(value);
		}
		catch(Exception ex){
			return false;
		}
		return true;
	}
	
	private int value;
}
