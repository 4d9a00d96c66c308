/*
 * Works on the index files directly. A DocIndex record is written under one doc id and read back.
 * A PrimaryIndex entry is added and removed. InvertedIndex posting blocks are chained to an
 * overflow block, have a removed id marked, and are joined into one block. The helpers append a
 * block at the end of the postings file, list the ids read from a block, and dump a whole file as
 * ints.
 */
package drasator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import utility.MyInteger;
import utility.TestWorld;

/**
 * The on-disk records: doc index records and chained posting blocks.
 */
class IndexFilesTest {

	@Test
	void aDocIndexRecordReadsBackTheIdItWasWrittenUnder(@TempDir Path dir) throws Exception {
		try (RandomAccessFile file = new RandomAccessFile(dir.resolve("doc.index").toFile(), "rw")) {
			DocIndex written = new DocIndex();
			written.set(2286, "1996082099", 40, 900, new CrossPointer(3, 84));
			written.writeIOByRecord(file, 2286);
			// Records are 21 bytes and each sits at its id times 21, so writing record 2286 makes
			// the file 2287 records long: 48027 bytes.
			assertEquals(2287 * 21, file.length());

			DocIndex read = new DocIndex();
			read.readIOByRecord(file, 2286);
			// Only the first eight characters of the file name are read back, so "1996082099"
			// becomes "19960820".
			assertEquals(List.of(2286, "19960820", 40, 900, 3, 84), List.of(read.getDocID(), read.getFileName(),
					read.getStartP(), read.getDocLen(), read.getPointer().getSubCollection(),
					read.getPointer().getPosition()));
			// Reading a record past the end of the file gives null.
			assertNull(read.readIOByRecord(file, 2287));
		}
	}

	@Test
	void aRemovedWordLeavesBothTablesOfThePrimaryIndex() throws Exception {
		TestWorld.prepare();
		PrimaryIndex index = PrimaryIndex.GetInstance();
		int size = index.getSize();
		index.addEntry(new PrimaryIndexStructure("tungsten", 7001));
		// Removing by word also clears the lookup by the id 7001, and the size is back to what it
		// was.
		index.removeEntry("tungsten");
		assertNull(index.getEntry(7001));
		assertEquals(size, index.getSize());
	}

	/**
	 * Appends a block holding the given ids, with -1 as its end value, and returns the offset it
	 * starts at.
	 */
	static int block(InvertedIndex ii, RandomAccessFile postings, int... ids) throws Exception {
		int position = (int) postings.length();
		// The buffer is reused, so the cursor goes back to the start before each block's ids.
		ii.getBuffer().resetCursor();
		for (int id : ids)
			ii.getBuffer().writeInt(id);
		ii.getBuffer().setEnd(-1);
		postings.seek(position);
		ii.writeIO(postings);
		return position;
	}

	static List<Integer> ids(InvertedIndex ii, int position) {
		// Reading from a block follows its overflow link, so the ids of the chained blocks come
		// back too.
		ii.readIO(position);
		List<Integer> ids = new ArrayList<>();
		for (Iterator it = ii.getIterator(); it.hasNext();)
			ids.add(((MyInteger) it.next()).intValue());
		return ids;
	}

	static List<Integer> ints(RandomAccessFile file) throws Exception {
		List<Integer> ints = new ArrayList<>();
		// Reads the file from its start, one int after another, to its end.
		for (file.seek(0); file.getFilePointer() < file.length();)
			ints.add(file.readInt());
		return ints;
	}

	@Test
	void postingBlocksChainToTheirOverflowLoseRemovedIdsAndJoinIntoOneBlock(@TempDir Path dir)
			throws Exception {
		TestWorld.prepare();
		RandomAccessFile postings = IOFactory.GetSubInvertedIndex(5);
		InvertedIndex ii = new InvertedIndex(new WrapBuffer(new byte[64]));
		ii.setSubCollection(5);
		int first = block(ii, postings, 3, 4);
		int overflow = block(ii, postings, 5);
		SubSecondIndex ssi = new SubSecondIndex();
		// first, linked here to the overflow block, now yields 3, 4 and 5.
		ssi.set(new CrossPointer(), first, 5);
		assertTrue(IOFactory.SetOFLinkInII(ssi, overflow));
		assertEquals(List.of(3, 4, 5), ids(ii, first));

		ii.readIO(first);
		// Doc 4's slot becomes -1; the ids after it don't move.
		ii.removeDocs(4);
		assertEquals(List.of(3, -1, 5), ids(ii, first));

		try (RandomAccessFile joined = new RandomAccessFile(new File(dir.toFile(), "joined"), "rw")) {
			ii.readIO(first);
			ii.writeWholeBlock(joined, false);
			// With false the -1 slot is kept: 16 is the byte count of the four ints after it, 3,
			// -1, 5 and the closing -1.
			assertEquals(List.of(16, 3, -1, 5, -1), ints(joined));

			joined.setLength(0);
			ii.readIO(first);
			ii.writeWholeBlock(joined, true);
			// With true the -1 slot is dropped, so three ints follow and the count is 12.
			assertEquals(List.of(12, 3, 5, -1), ints(joined));
		}
	}
}
