/*
 * Serializable holder that pairs a search hit's DocumentStructure with its title and total weight;
 * the two-argument constructor leaves the weight at 0.
 */
import java.io.Serializable;

public class ShowDocStructure implements Serializable {
	private DocumentStructure documentStructure;

	private String title;

	private float totalWeight;

	public ShowDocStructure(DocumentStructure d, String t, float totalWeight) {
		this.documentStructure = d;
		this.title = t;
		this.totalWeight = totalWeight;
	}

	public ShowDocStructure(DocumentStructure d, String t) {
		this.documentStructure = d;
		this.title = t;
	}

	public DocumentStructure getDocumentStructure() {
		return this.documentStructure;
	}

	public String getTitle() {
		return this.title;
	}

	public float getTotalWeight() {
		return this.totalWeight;
	}
}
