import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static utility.TestWorld.await;
import static utility.TestWorld.click;
import static utility.TestWorld.dataFile;
import static utility.TestWorld.find;
import static utility.TestWorld.showModal;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import drasator.DataFileStructure;
import drasator.DocIndex;
import drasator.IOFactory;
import drasator.PrimaryIndex;
import drasator.SubCollection;
import drasator.SubCollections;
import utility.TestWorld;

/**
 * Adding, searching, removing, coalescing and the system info, through Fang, Searcher and the
 * dialogs as the main window's handlers call them.
 */
class IndexAndSearchTest {

	@BeforeAll
	static void world() throws Exception {
		TestWorld.prepare();
		// An item without a title, in a file that begins with a blank line.
		Files.writeString(dataFile("19960823.xml").toPath(),
				"\n<newsitem itemid=\"2299\">\n<text><p>tungsten</p></text>\n</newsitem>\n");
	}

	@BeforeEach
	void emptyIndex() {
		// What File > Init Collections does after a Yes.
		IOFactory.ResetAll();
	}

	static void add(String... names) {
		File[] files = new File[names.length];
		for (int i = 0; i < names.length; i++)
			files[i] = dataFile(names[i]);
		Fang.GetInstance().insertFiles(files, new JProgressBar());
	}

	static int[] search(Searcher searcher, String query) {
		ShowDocStructure[] rows = searcher.getDocStructureFromSet(searcher.search(query));
		int[] ids = new int[rows.length];
		for (int i = 0; i < rows.length; i++)
			ids[i] = rows[i].getDocumentStructure().getDocID();
		return ids;
	}

	static int[] docsPerSubCollection() {
		int[] docs = new int[5];
		for (int i = 0; i < 5; i++)
			docs[i] = SubCollections.GetInstance().getSubCollection(i + 1).getNumberDoc();
		return docs;
	}

	/** Clicks an item of a check list, as the mouse does. */
	static void clickItem(JList list, int index) throws Exception {
		Rectangle cell = list.getCellBounds(index, index);
		SwingUtilities.invokeAndWait(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED,
				0, 0, cell.x + 2, cell.y + 2, 1, false)));
	}

	@Test
	void addingFilesIndexesEachItemIntoTheSubCollectionOfItsLastCodeAndSkipsKnownFiles() {
		add("19960820.xml", "19960821.xml", "19960822.xml");
		assertArrayEquals(new int[] { 1, 1, 1, 1, 3 }, docsPerSubCollection());
		assertTrue(PrimaryIndex.GetInstance().existFile(dataFile("19960822.xml").getPath()));
		DocIndex di = DocIndex.GetInstance();
		di.readIOByRecord(2286);
		assertEquals("19960820", di.getFileName());
		assertEquals(1, di.getPointer().getSubCollection());

		add("19960820.xml");
		assertArrayEquals(new int[] { 1, 1, 1, 1, 3 }, docsPerSubCollection());
		assertEquals(3, PrimaryIndex.GetInstance().getAllFiles().size());

		// The first file of a start, as a new analyser reads it.
		SGMLAnalysiserForProject first = new SGMLAnalysiserForProject();
		first.setProgBar(new JProgressBar());
		first.analysisFile(dataFile("19960823.xml").getPath());
		assertArrayEquals(new int[] { 1, 1, 1, 1, 4 }, docsPerSubCollection());
	}

	@Test
	void searchRanksByCosineMatchesStemsAndDropsStopWords() {
		add("19960820.xml", "19960821.xml", "19960822.xml");
		Searcher searcher = new Searcher();
		assertArrayEquals(new int[] { 2286, 2290 }, search(searcher, "steel prices"));
		assertEquals("Steel prices rise in Europe", searcher.getFileTitles(2286));
		// A shorter document read after a longer one ends where it ends.
		assertTrue(searcher.getWholeDoc(2287).endsWith("</metadata>"));
		// "expected" and "expect" share a stem.
		assertArrayEquals(new int[] { 2291, 2290 }, search(searcher, "expected"));
		assertArrayEquals(new int[0], search(searcher, "the of"));
		search(searcher, "the steel steel");
		assertEquals("[steel:2]  ", searcher.getQueryString());
		assertArrayEquals(new int[0], search(searcher, ""));

		searcher.setTopFileReturn(1);
		assertArrayEquals(new int[] { 2286 }, search(searcher, "steel prices"));
	}

	@Test
	void aDocumentThatTwoQueryWordsFindIsListedOnceWhenTheResultsAreFull() throws Exception {
		// More items than the 5000 results that a search keeps; the first three have both words.
		StringBuilder items = new StringBuilder();
		for (int id = 1; id <= 5003; id++)
			items.append("<newsitem itemid=\"" + id + "\">\n<title>T</title>\n<text><p>alpha "
					+ (id <= 3 ? "beta" : "gamma") + "</p></text>\n</newsitem>\n");
		Files.writeString(dataFile("19970101.xml").toPath(), items);
		add("19970101.xml");
		int[] ids = search(new Searcher(), "beta alpha");
		assertArrayEquals(new int[] { 3, 2, 1, 5000 }, Arrays.copyOf(ids, 4));
		assertEquals(ids.length, Arrays.stream(ids).distinct().count());
	}

	@Test
	void aDocumentWithoutATitleOrWhoseDataFileIsGoneIsListedWithAnEmptyTitle() throws Exception {
		add("19960821.xml", "19960823.xml");
		Searcher searcher = new Searcher();
		assertTrue(SearchOnce.rows(searcher, "tungsten").startsWith("2299, , "));
		File moved = new File("data", "moved.xml");
		assertTrue(dataFile("19960821.xml").renameTo(moved));
		try {
			assertTrue(SearchOnce.rows(searcher, "copper").startsWith("2290, , "));
			// The document dialog gets nothing to show.
			assertNull(searcher.getFileContent(2290));
		} finally {
			moved.renameTo(dataFile("19960821.xml"));
		}
	}

	@Test
	void theCosineIsOneForADocumentOfTheQueryWordAloneAndFallsWithEachOtherWord() {
		add("19960820.xml", "19960821.xml", "19960822.xml");
		Searcher searcher = new Searcher();
		ShowDocStructure[] zinc = searcher.getDocStructureFromSet(searcher.search("zinc"));
		assertEquals(1.0f, zinc[0].getTotalWeight(), 1e-5);
		// "nickel tin": two words of the same weight, so cos = 1 / sqrt(2).
		ShowDocStructure[] nickel = searcher.getDocStructureFromSet(searcher.search("nickel"));
		assertEquals(2296, nickel[0].getDocumentStructure().getDocID());
		assertEquals(1 / Math.sqrt(2), nickel[0].getTotalWeight(), 1e-5);
	}

	@Test
	void removingATickedFileTakesItsDocumentsOutOfTheIndexAndTheList() throws Exception {
		add("19960820.xml", "19960821.xml");
		RmvFilesDlg dlg = new RmvFilesDlg(new JFrame());
		JList list = dlg.lstDataFiles;
		String path = dataFile("19960820.xml").getPath();
		int index = PrimaryIndex.GetInstance().getAllFiles().indexOf(new DataFileStructure(path));
		DataFileStructure file = (DataFileStructure) list.getModel().getElementAt(index);

		clickItem(list, index);
		assertTrue(file.getIsSelected());
		list.setSelectedIndex(index);
		// Key events go to the focus owner, so the space bar is handed to the dialog's listener.
		KeyEvent space = new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' ');
		for (KeyListener listener : list.getKeyListeners())
			listener.keyPressed(space);
		assertFalse(file.getIsSelected());
		clickItem(list, index);

		click(dlg.btnRemove);
		await(() -> !PrimaryIndex.GetInstance().existFile(path) && dlg.btnRemove.isEnabled());
		assertEquals(1, list.getModel().getSize());
		assertArrayEquals(new int[] { 0, 0, 0, 1, 1 }, docsPerSubCollection());
		assertArrayEquals(new int[] { 2290 }, search(new Searcher(), "steel prices"));
	}

	@Test
	void coalescingATickedSubCollectionShrinksItsPostingsAndKeepsTheResults() throws Exception {
		add("19960820.xml", "19960821.xml");
		// Removed and added again, its words get a second block with the document ids after the
		// removed ones.
		String path = dataFile("19960820.xml").getPath();
		Fang.GetInstance().deleteFile(path, new JProgressBar());
		PrimaryIndex.GetInstance().removeFile(path);
		add("19960820.xml");
		String rows = SearchOnce.rows(new Searcher(), "steel prices rates");

		CoalesceDlg dlg = new CoalesceDlg(new JFrame());
		List<Object> subs = new ArrayList<>();
		for (int i = 0; i < dlg.lstSubs.getModel().getSize(); i++)
			subs.add(dlg.lstSubs.getModel().getElementAt(i));
		SubCollection ccat = SubCollections.GetInstance().getSubCollection(1);
		clickItem(dlg.lstSubs, subs.indexOf(ccat));
		assertTrue(ccat.getFlag());

		File postings = new File("projectdata", "1_posting.data");
		long before = postings.length();
		dlg.ckbTotally.setSelected(true);
		click(dlg.btnCoalesce);
		await(() -> postings.length() < before && dlg.btnCoalesce.isEnabled());
		assertEquals(rows, SearchOnce.rows(new Searcher(), "steel prices rates"));

		// Without "Only Conbine Overflow Block" the removed documents' entries go too.
		long joined = postings.length();
		dlg.ckbTotally.setSelected(false);
		click(dlg.btnCoalesce);
		await(() -> postings.length() < joined && dlg.btnCoalesce.isEnabled());
		assertEquals(rows, SearchOnce.rows(new Searcher(), "steel prices rates"));
	}

	@Test
	void systemInfoCountsTheFilesDocumentsAndWords() throws Exception {
		add("19960821.xml", "19960822.xml");
		SystemInfo dlg = new SystemInfo(new JFrame());
		showModal(dlg, dlg::show);
		List<String> texts = new ArrayList<>();
		find(dlg.getContentPane(), JLabel.class).forEach(l -> texts.add(l.getText()));
		// copper steel futur fall ann smith new york fell slip weak demand trader expect price recov,
		// weather report sunni ski mild temperatur, zinc, nickel tin
		assertTrue(texts.containsAll(List.of("Data Files (2 Files):", "Sub Collections (5 Sub Collections):",
				"Collections Info:(4 docs; 25 words)")), texts.toString());
		SwingUtilities.invokeAndWait(() -> dlg.setVisible(false));
	}
}
