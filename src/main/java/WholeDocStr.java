/*
 * Holds one document's title, author, date and content as strings, together with the ID of its sub
 * collection, in a serializable form. Each text field can be set whole, extended with an append
 * method or emptied by clear().
 */
import drasator.SubCollections;

import java.io.Serializable;

public class WholeDocStr implements Serializable {
	
	/**
	 * Title of doc
	 */
	private String strTitle;
	
	/**
	 * Author of doc
	 */
	private String strAuthor;
	
	/**
	 * Date of doc
	 */
	private String strDate;
	
	/**
	 * Content of doc
	 */
	private String strContent;
	
	/**
	 * 正整个doc所属的subCollection
	 */
	private int subCollection;
	
	public WholeDocStr(String title, String author, String content, String date, int iSub) {
		strTitle = title;
		strAuthor = author;
		strContent = content;
		strDate = date;
	        subCollection = iSub;
	}
	
	/**
	 * Leaves every string null, and Java concatenation would turn appendTitle("x") into "nullx",
	 * so call clear() or the setters first.
	 */
	public WholeDocStr() {
	}
	
	public void appendAuthor(String s) {
		strAuthor += s;
	}
	
	public void appendContent(String s) {
		strContent += s;
	}
	
	public void appendDate(String s) {
		strDate += s;
	}
	
	public void appendTitle(String s) {
		strTitle += s;
	}
	
	/**
	 * Resets only the text fields; subCollection keeps its value.
	 */
	public void clear() {
		strTitle = "";
		strAuthor = "";
		strContent = "";
		strDate = "";
	}
	
	public String getAuthor() {
		return strAuthor;
	}
	
	public String getContent() {
		return strContent;
	}
	
	public String getDate() {
		return strDate;
	}

        public int getSubCollection() {
                return subCollection;
        }
	
        /**
         * Any exception thrown during the name lookup gives an empty string instead of being
         * passed on.
         */
        public String getSubTitle() {
                try  {
                        return SubCollections.GetInstance().getSubCollection(subCollection).getName();
                } catch (Exception ex) {
                        return "";
                }
        }

	public String getTitle() {
		return strTitle;
	}

	public void setAuthor(String value) {
		strAuthor = value;
	}
	
	public void setContent(String value) {
		strContent = value;
	}

	public void setDate(java.lang.String value) {
		strDate = value;
	}
	
        public void setSubCollection(int i) {
                subCollection = i;
        }

	public void setTitle(String value) {
		strTitle = value;
	}
	
	public String toString() {
		return("[Title]" + strTitle + "\n[Author]" + strAuthor + "\n[Date]" + strDate + "\n[Content]" + strContent);
	}
	
	
}
