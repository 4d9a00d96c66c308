/*
 * Checks that DefaultDocFilter turns one news item's markup into a WholeDocStr: title, byline,
 * dateline and text become fields, entities are dropped, and the sub-collection comes from the
 * last code element.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class DocumentFilterTest {

	@Test
	void fieldsComeFromTheirElementsEntitiesGoAndTheLastCodePicksTheSubCollection() {
		DefaultDocFilter filter = new DefaultDocFilter();
		WholeDocStr doc = filter.getFilteredStructure("<title>Steel &amp; tin</title><byline>Jane</byline>"
				+ "<dateline>LONDON</dateline><text><p>one</p></text><code code=\"g15\"></code><code code=e12>");
		// The entity goes but the spaces around it stay, hence two spaces; the first code is g15
		// and the last e12, and the expected sub-collection is 2.
		assertEquals(List.of("Steel  tin", "Jane", "LONDON", "one", 2),
				List.of(doc.getTitle(), doc.getAuthor(), doc.getDate(), doc.getContent(), doc.getSubCollection()));

		// An item without a code is OTHER, whatever the item before it was.
		assertEquals(5, filter.getFilteredStructure("<title>Weather</title>").getSubCollection());
	}
}
