/**
 * A start of the program's index without its window: prints the rows that a search finds, one
 * "doc id, title, weight" a line. The tests run it in a new JVM to see what a next start reads.
 */
public class SearchOnce {

	public static void main(String[] args) {
		System.out.print(rows(new Searcher(), args[0]));
	}

	static String rows(Searcher searcher, String query) {
		StringBuilder sb = new StringBuilder();
		for (ShowDocStructure row : searcher.getDocStructureFromSet(searcher.search(query))) {
			sb.append(row.getDocumentStructure().getDocID()).append(", ").append(row.getTitle())
					.append(", ").append(row.getTotalWeight()).append('\n');
		}
		return sb.toString();
	}
}
