/*
 * Pins the default weights: term frequency 1 + ln(count), and inverse document frequency ln(1 +
 * total/count), which is zero for a count of zero.
 */
package vsm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WeightsTest {

	@Test
	void termFrequencyIsOnePlusTheLogOfTheCount() {
		TFI tf = new DefaultTF();
		// A count of 1 gives 1 + ln 1 = 1.
		assertEquals(1f, tf.getTF(1, 5));
		assertEquals(1 + (float) Math.log(4), tf.getTF(4, 5));
	}

	@Test
	void inverseDocumentFrequencyIsTheLogOfOnePlusTheShareAndZeroForAnUnseenWord() {
		IDFI idf = new DefaultIDF();
		assertEquals(0f, idf.getIDF(0, 10));
		// With 3 of 10, this is ln(1 + 10/3) ≈ 1.466.
		assertEquals((float) Math.log(1 + 10 / 3.0), idf.getIDF(3, 10), 1e-6);
	}
}
