/*
 * Checks lexical analysis: the first test builds the full pipeline from the factory's stop list,
 * tokenizer and stemmer and drains tokens until null, and the second drains the default tokenizer
 * alone to show how punctuation is split.
 */
package lexicalanalysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import utility.TestWorld;

class LexicalAnalysisTest {

	@Test
	void wordsOfTheStopListAndSingleLettersGoAndTheRestAreStemmed() throws Exception {
		// Runs before the factory is used, so the stop list has been copied into the working
		// folder.
		TestWorld.prepare();
		BasicLexicalAnalysis analysis = new BasicLexicalAnalysis(LexicalAnalysisFactory.GetStopList(),
				LexicalAnalysisFactory.GetTokenizer(), LexicalAnalysisFactory.GetStemming());
		analysis.setAnalysisSource("the steel's prices of 1996 were rising");
		List<String> words = new ArrayList<>();
		for (String w; (w = analysis.getNextToken()) != null;)
			words.add(w);
		// "the", "of", "were", "1996" and the lone "s" from "steel's" are gone, and "prices" and
		// "rising" come back stemmed.
		assertEquals(List.of("steel", "price", "rise"), words);
	}

	@Test
	void theDefaultTokenizerKeepsTheWordsAfterAQuoteOrASlash() {
		TokenizerI tokenizer = new DefaultTokenizer();
		tokenizer.setTokenizerSource("don't say \"steel\" prices/rates");
		List<String> tokens = new ArrayList<>();
		for (String t; (t = tokenizer.getNextToken()) != null;)
			tokens.add(t);
		// The apostrophe, quotes and slash each become a token of their own, so the words around
		// them stay separate.
		assertEquals(List.of("don", "'", "t", "say", "\"", "steel", "\"", "prices", "/", "rates"), tokens);
	}
}
