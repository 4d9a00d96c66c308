/*
 * Checks what a new JVM reads back after this one has written to disk. After Fang.close, a
 * separate process running SearchOnce must print the same rows. SettingDlg's Apply must leave both
 * paths where DefaultConfigure.ReadIO finds them. SubCollections' main must write five empty
 * sub-collections into projectdata/g.info. The tests run in the order their Order numbers give.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static utility.TestWorld.button;
import static utility.TestWorld.click;
import static utility.TestWorld.dataFile;
import static utility.TestWorld.runJava;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import drasator.SubCollection;
import utility.ConfigureI;
import utility.DefaultConfigure;
import utility.TestWorld;

/**
 * What is written for the next start: File > Exit, the settings and drasator.SubCollections'
 * main.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PersistenceTest {

	@BeforeAll
	static void world() throws Exception {
		TestWorld.prepare();
	}

	@Test
	@Order(1)
	void exitWritesEverythingAndTheNextStartFindsTheSameIndex() throws Exception {
		Fang.GetInstance().insertFiles(new File[] { dataFile("19960820.xml"), dataFile("19960821.xml") },
				new JProgressBar());
		String rows = SearchOnce.rows(new Searcher(), "steel prices rates");
		assertFalse(rows.isEmpty());
		// What File > Exit does before System.exit.
		Fang.GetInstance().close();
		// runJava starts SearchOnce with the current directory as its working directory, so it
		// sees only what close wrote, and its printed text must equal this process's rows exactly.
		assertEquals(rows, runJava(new File("."), "SearchOnce", "steel prices rates"));
	}

	@Test
	@Order(2)
	void settingsApplySavesBothPathsToConfig() throws Exception {
		SettingDlg dlg = new SettingDlg(new JFrame());
		String data = new File("elsewhere", "data").getAbsolutePath();
		String out = new File("elsewhere", "out").getAbsolutePath() + File.separator;
		// Both paths are absolute; only the output path already ends in a separator.
		dlg.setContent(data, out);
		click(button(dlg.getContentPane(), "Apply"));
		assertTrue(DefaultConfigure.ReadIO());
		ConfigureI read = DefaultConfigure.GetInstance();
		// The data path is read back with a separator appended, while the output path, which
		// already had one, is read back unchanged.
		assertEquals(data + File.separator, read.getDataCollectionPath());
		assertEquals(out, read.getOutputFilePath());
	}

	@Test
	@Order(3)
	void subCollectionsMainWritesTheFiveDefaults() throws Exception {
		File fresh = new File("fresh");
		TestWorld.prepare(fresh);
		// main runs with fresh as its working directory, so its file lands under
		// fresh/projectdata.
		runJava(fresh, "drasator.SubCollections");
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(fresh, "projectdata/g.info")))) {
			// The file holds one serialized Hashtable, read here by the Integer keys 1 to 5.
			Hashtable subs = (Hashtable) in.readObject();
			assertEquals(5, subs.size());
			String[] names = { "CCAT", "ECAT", "GCAT", "MCAT", "OTHER" };
			for (int id = 1; id <= 5; id++) {
				SubCollection sub = (SubCollection) subs.get(id);
				// Ids 1 to 5 map to the names in this order, each with no documents yet.
				assertEquals(names[id - 1], sub.getName());
				assertEquals(0, sub.getNumberDoc());
			}
		}
	}
}
