package utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * The tests' working folder (Surefire's, under target/) as the program expects it at a start:
 * projectdata/ with the stop list, data/ with the test data files and no config. Each test class
 * runs in a JVM of its own and calls prepare() before it touches the program's singletons.
 */
public class TestWorld {

	public static final Path BASE = Path.of(System.getProperty("basedir", "../.."));

	public static void prepare() throws IOException {
		prepare(new File("."));
	}

	public static void prepare(File dir) throws IOException {
		for (String name : new String[] { "projectdata", "data", "config" }) {
			delete(new File(dir, name).toPath());
		}
		Path out = Files.createDirectories(dir.toPath().resolve("projectdata"));
		Files.copy(BASE.resolve("projectdata/Rijsbergen.stoplist"), out.resolve("Rijsbergen.stoplist"));
		Path data = Files.createDirectories(dir.toPath().resolve("data"));
		try (Stream<Path> files = Files.list(BASE.resolve("src/test/data"))) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Files.copy(f, data.resolve(f.getFileName()));
			}
		}
	}

	private static void delete(Path path) throws IOException {
		if (!Files.exists(path))
			return;
		try (Stream<Path> all = Files.walk(path)) {
			for (Path p : (Iterable<Path>) all.sorted(Comparator.reverseOrder())::iterator) {
				Files.delete(p);
			}
		}
	}

	public static File dataFile(String name) {
		return new File("data", name).getAbsoluteFile();
	}

	/** Runs a main class of the program or the tests in a new JVM in dir; gives its output. */
	public static String runJava(File dir, String... mainAndArgs) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path")));
		cmd.addAll(List.of(mainAndArgs));
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		String output = new String(p.getInputStream().readAllBytes());
		if (p.waitFor() != 0)
			throw new AssertionError("exit " + p.exitValue() + ": " + output);
		return output;
	}

	/** Waits up to ten seconds for the condition. */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (condition.call())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Opens a modal window on the event thread, where show() blocks, and waits until it shows. */
	public static void showModal(Window window, Runnable show) throws Exception {
		SwingUtilities.invokeLater(show);
		await(window::isShowing);
	}

	public static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/** The components of a type inside a container, in the order of the container's tree. */
	public static <T> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}

	public static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst()
				.orElseThrow();
	}
}
