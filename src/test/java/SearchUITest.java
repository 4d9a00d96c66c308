/*
 * Drives the real main window. A daemon thread runs SearchUI.main, start waits until that window
 * shows, and the ordered tests then type, click and choose menus on it. State carries from test to
 * test: the two files indexed in Order 2 are what Orders 3 to 5 search. Order 3 re-ticks the
 * filter it unticks, and Order 6 clicks Doc ID twice so the column is back. Order 8 empties the
 * whole index, so it comes last.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static utility.TestWorld.await;
import static utility.TestWorld.button;
import static utility.TestWorld.click;
import static utility.TestWorld.dataFile;
import static utility.TestWorld.find;
import static utility.TestWorld.runJava;
import static utility.TestWorld.showModal;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import drasator.IOFactory;
import drasator.PrimaryIndex;
import drasator.SubCollections;
import utility.TestWorld;

/**
 * The main window as main() starts it, driven through its own fields, buttons and menus.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SearchUITest {

	/**
	 * Set once by start and read by every test; static because JUnit makes a new instance of the
	 * class for each test.
	 */
	static SearchUI ui;

	@BeforeAll
	static void start() throws Exception {
		TestWorld.prepare();
		// The constructor shows the modal window and does not return while it is open.
		Thread main = new Thread(() -> SearchUI.main(new String[0]));
		// Daemon, so the thread left blocked in main does not keep the JVM running after the
		// tests.
		main.setDaemon(true);
		main.start();
		// The window opens on the other thread, so this polls until some showing window is a
		// SearchUI.
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof SearchUI && w.isShowing())
					ui = (SearchUI) w;
			return ui != null;
		});
	}

	/**
	 * Looks in each menu whose text matches for an item with the given text; getItem gives null
	 * for a separator, hence the null check.
	 */
	static JMenuItem menuItem(String menu, String item) {
		for (int i = 0; i < ui.getJMenuBar().getMenuCount(); i++) {
			JMenu m = ui.getJMenuBar().getMenu(i);
			for (int k = 0; m.getText().equals(menu) && k < m.getItemCount(); k++)
				if (m.getItem(k) != null && m.getItem(k).getText().equals(item))
					return m.getItem(k);
		}
		// Fails the test with the menu path it could not find.
		throw new AssertionError(menu + " > " + item);
	}

	static void search(String query) throws Exception {
		// The first text field is the query box; the second holds the query vector.
		find(ui.getContentPane(), JTextField.class).get(0).setText(query);
		click(button(ui.getContentPane(), "Search"));
	}

	static String resultLabel() {
		// orElseThrow fails the test if no label starts with the result heading.
		return find(ui.getContentPane(), JLabel.class).stream().map(JLabel::getText)
				.filter(t -> t.startsWith("The Search Results")).findFirst().orElseThrow();
	}

	@Test
	@Order(1)
	void startShowsTheQueryFormOptionsSubCollectionsTableAndAHiddenProgressBar() {
		assertEquals("Information Retrieval", ui.getTitle());
		JComboBox topics = find(ui.getContentPane(), JComboBox.class).get(0);
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < topics.getItemCount(); i++)
			items.add(topics.getItemAt(i));
		// The topic choices are the Integers 20 to 50 in steps of 5.
		assertEquals(List.of(20, 25, 30, 35, 40, 45, 50), items);
		List<String> boxes = new ArrayList<>();
		for (JCheckBox box : ui.ckbFilters) {
			assertTrue(box.isSelected());
			boxes.add(box.getText());
		}
		assertEquals(List.of("CCAT", "ECAT", "GCAT", "MCAT", "OTHER"), boxes);
		assertEquals(7, ui.m_table.getColumnCount());
		assertFalse(ui.progBar.isVisible());
	}

	@Test
	@Order(2)
	void searchFillsTheTableTheCountAndTheQueryVector() throws Exception {
		// Two files give the documents that the tests up to Order 5 search.
		Fang.GetInstance().insertFiles(
				new File[] { dataFile("19960820.xml"), dataFile("19960821.xml") }, ui.progBar);
		search("Steel prices");
		assertEquals(2, ui.m_data.getRowCount());
		// Row 0 is the best match: column 0 its rank from 1, 2 the sub-collection name, 3 the
		// title, 4 the doc id and 6 the file name, compared as a string.
		assertEquals(List.of(1, "CCAT", "Steel prices rise in Europe", 2286, "19960820"),
				List.of(ui.m_data.getValueAt(0, 0), ui.m_data.getValueAt(0, 2), ui.m_data.getValueAt(0, 3),
						ui.m_data.getValueAt(0, 4), ui.m_data.getValueAt(0, 6).toString()));
		assertEquals(2290, ui.m_data.getValueAt(1, 4));
		assertTrue(resultLabel().startsWith("The Search Results(2 documents)"), resultLabel());
		String vector = find(ui.getContentPane(), JTextField.class).get(1).getText();
		// Each query word appears stemmed, with its count: "prices" shows as price:1.
		assertTrue(vector.contains("[steel:1]") && vector.contains("[price:1]"), vector);
	}

	@Test
	@Order(3)
	void anUntickedSubCollectionLeavesTheResultsAndTheWeights() throws Exception {
		// Unticks CCAT; the finally clicks the box again so the later tests see all five ticked.
		click(ui.ckbFilters[0]);
		try {
			search("steel prices");
			// Only 2290 is left, since 2286 is in CCAT.
			assertEquals(1, ui.m_data.getRowCount());
			assertEquals(2290, ui.m_data.getValueAt(0, 4));
			// Four documents left, steel and price in one each: 2 * log(1 + 4 / 1).
			assertTrue(resultLabel().endsWith("Query Weight:" + (float) (2 * Math.log(5))), resultLabel());
		} finally {
			click(ui.ckbFilters[0]);
		}
	}

	@Test
	@Order(4)
	void doubleClickingARowOpensItsDocument() throws Exception {
		search("steel prices");
		ui.m_table.setRowSelectionInterval(0, 0);
		// A click count of 2 at (5, 5) falls inside row 0, the row just selected.
		MouseEvent twice = new MouseEvent(ui.m_table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false);
		// The document dialog is modal and its show blocks the thread that opens it, so the
		// dispatch goes through showModal.
		showModal(ui.showDocDlg, () -> ui.m_table.dispatchEvent(twice));
		List<String> fields = new ArrayList<>();
		for (JTextField field : find(ui.showDocDlg.getContentPane(), JTextField.class))
			fields.add(field.getText().strip()); // text after an end tag joins the field before it
		// In order: doc id, title, author, dateline, and the sub-collection code joined to its
		// long name.
		assertEquals(List.of("2286", "Steel prices rise in Europe", "Jane Doe", "LONDON 1996-08-20",
				"CCAT----Corporate/Industrial"), fields);
		String content = find(ui.showDocDlg.getContentPane(), JTextArea.class).get(0).getText();
		assertTrue(content.startsWith("Steel prices rose sharply") && content.contains("third week"), content);
		// Hidden on the event thread, so the next test starts with no dialog open.
		SwingUtilities.invokeAndWait(() -> ui.showDocDlg.setVisible(false));
	}

	@Test
	@Order(5)
	void saveSystemWritesWhatTheNextStartReads() throws Exception {
		// Save System must write enough that a new JVM running SearchOnce gets the rows this
		// window's own Searcher gives.
		click(menuItem("File", "Save System"));
		String rows = SearchOnce.rows(ui.search, "steel prices");
		assertEquals(rows, runJava(new File("."), "SearchOnce", "steel prices"));
	}

	@Test
	@Order(6)
	void theViewMenuHidesAndShowsAColumn() throws Exception {
		// Doc ID toggles: the first click takes the column out, the second puts it back as the
		// last column, index 6.
		JMenuItem docID = menuItem("View", "Doc ID");
		click(docID);
		assertEquals(6, ui.m_table.getColumnCount());
		assertEquals(-1, headerIndex("Doc ID"));
		click(docID);
		assertEquals(7, ui.m_table.getColumnCount());
		assertEquals(6, headerIndex("Doc ID"));
	}

	static int headerIndex(String title) {
		for (int i = 0; i < ui.m_table.getColumnCount(); i++)
			if (ui.m_table.getColumnName(i).equals(title))
				return i;
		// No column has that title.
		return -1;
	}

	@Test
	@Order(7)
	void aboutNamesTheProgramAndOKHidesIt() throws Exception {
		// The About item opens a modal dialog, so the click goes through showModal; OK only hides
		// it, and the title is checked first.
		showModal(ui.aboutDlg, menuItem("Help", "About...")::doClick);
		assertEquals("About", ui.aboutDlg.getTitle());
		List<String> texts = new ArrayList<>();
		find(ui.aboutDlg.getContentPane(), JLabel.class).forEach(l -> texts.add(l.getText()));
		assertTrue(texts.containsAll(List.of("Information Retrieval", "Fang System")), texts.toString());
		click(button(ui.aboutDlg.getContentPane(), "OK"));
		assertFalse(ui.aboutDlg.isVisible());
	}

	@Test
	@Order(8)
	void initCollectionsEmptiesTheWholeIndexAfterYes() throws Exception {
		// invokeLater rather than a direct click: the confirmation is modal and would block this
		// thread until it is answered.
		SwingUtilities.invokeLater(menuItem("File", "Init Collections ...")::doClick);
		JDialog[] confirm = new JDialog[1];
		// Waits for the confirmation to show, matched by its title.
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()
						&& "Initialtion of Data Collection".equals(((JDialog) w).getTitle()))
					confirm[0] = (JDialog) w;
			return confirm[0] != null;
		});
		click(button(confirm[0].getContentPane(), "Yes"));
		// The reset may end after Yes returns, so the test waits for the file list to empty.
		await(() -> PrimaryIndex.GetInstance().getAllFiles().isEmpty());
		// The doc index file, the first sub-collection's count and a new search are all empty
		// afterwards.
		assertEquals(0, IOFactory.GetDocIndex().length());
		assertEquals(0, SubCollections.GetInstance().getSubCollection(1).getNumberDoc());
		search("steel prices");
		assertEquals(0, ui.m_data.getRowCount());
	}
}
