/*
 * Checks the events SGMLScanner reports, through a subclass that records each callback as one line
 * of text. The same source scanned from a Reader and from a RandomAccessFile must give identical
 * events. Element names come back in lower case, a quoted value may hold '>', entities stay in the
 * text, and a bare '&' stays text. When two arguments share a name, the first one counts.
 */
package gk.util.sgml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.RandomAccessFile;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SGMLScannerTest {

	/** Notes each event the scanner reports, one line an event. */
	static class Recorder extends SGMLScanner {
		List<String> events = new ArrayList<>();

		protected void element(SGMLElement e) {
			StringBuilder sb = new StringBuilder(e.isEndTag() ? "end " : "start ").append(e.getName());
			for (int i = 0; i < e.getArgumentCount(); i++) {
				Argument a = e.getArgument(i);
				// An argument without '=', such as nowrap, is printed by name alone;
				// getStrippedValue drops the quotes, so itemid shows as 2286.
				sb.append(' ').append(a.name).append(a.equalsign ? "=" + a.getStrippedValue() : "");
			}
			events.add(sb.toString());
		}

		protected void pcData(String s) {
			events.add("text " + s);
		}

		protected void special(String s) {
			events.add("special " + s);
		}
	}

	/**
	 * The DOCTYPE comes back as a special, the upper-case end tag NEWSITEM still ends newsitem,
	 * and "tail" after it is a text event of its own.
	 */
	static final String SOURCE = "<!DOCTYPE news><NewsItem itemid=\"2286\" note=\"a > b\" lang=en nowrap>"
			+ "Steel &amp; tin &#38; more</NEWSITEM>tail";

	static final List<String> EVENTS = List.of("special <!DOCTYPE news>",
			"start newsitem itemid=2286 note=a > b lang=en nowrap", "text Steel &amp; tin &#38; more",
			"end newsitem", "text tail");

	@Test
	void bothScansReportSpecialsTagsQuotedAndBareAttributesEndTagsAndEntities(@TempDir Path dir)
			throws Exception {
		Recorder fromReader = new Recorder();
		fromReader.startScanner(new StringReader(SOURCE));
		assertEquals(EVENTS, fromReader.events);

		Path file = Files.writeString(dir.resolve("news.xml"), SOURCE);
		Recorder fromFile = new Recorder();
		try (RandomAccessFile raf = new RandomAccessFile(file.toFile(), "r")) {
			fromFile.startScanner(raf);
		}
		assertEquals(EVENTS, fromFile.events);
	}

	@Test
	void anAmpersandWithoutItsSemicolonEndsAtTheFirstCharThatCannotBeInAName() throws Exception {
		Recorder recorder = new Recorder();
		recorder.startScanner(new StringReader("Procter & Gamble<b>AT&T rose</b>"));
		// Neither ampersand splits the text around it: "AT&T rose" stays one text event.
		assertEquals(List.of("text Procter & Gamble", "start b", "text AT&T rose", "end b"), recorder.events);
	}

	@Test
	void argumentsAreFoundWhateverTheirCase() throws Exception {
		SGMLElement[] seen = new SGMLElement[1];
		new SGMLScanner() {
			protected void element(SGMLElement e) {
				// Keeps the last element seen; the source has only one.
				seen[0] = e;
			}
		}.startScanner(new StringReader("<code CODE=\"C31\" code=\"E12\">"));
		// With two of one name, the first counts.
		assertEquals("C31", seen[0].getArgument("code").getStrippedValue());
	}
}
