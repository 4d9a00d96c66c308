package vsm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WeightsTest {

	@Test
	void termFrequencyIsOnePlusTheLogOfTheCount() {
		TFI tf = new DefaultTF();
		assertEquals(1f, tf.getTF(1, 5));
		assertEquals(1 + (float) Math.log(4), tf.getTF(4, 5));
	}

	@Test
	void inverseDocumentFrequencyDividesWholeNumbersAndIsZeroForAnUnseenWord() {
		IDFI idf = new DefaultIDF();
		assertEquals(0f, idf.getIDF(0, 10));
		// 10 / 3 is 3, so log(1 + 3).
		assertEquals((float) Math.log(4), idf.getIDF(3, 10));
	}
}
