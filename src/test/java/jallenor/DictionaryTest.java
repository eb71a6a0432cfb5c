/*
 * Checks that Dictionary's subtype starts stay right as conjunctions are added and removed. Also
 * checks that the generated template has words in strictly increasing English order, with at least
 * three words in every subtype.
 */
package jallenor;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Test;

public class DictionaryTest
{
	// As PromptPanel adds a word: into both lists, sorted, then the starts recomputed.
	private static Word add(Dictionary d, String eng, int subtype)
	{
		Word w = new Word(eng, Word.TYPE.CONJUNCTION.ordinal(), subtype);
		d.words.add(w);
		Collections.sort(d.words, Dictionary.comparator);
		d.conjunctions.add(w);
		Collections.sort(d.conjunctions, Dictionary.comparator_by_type);
		// update_start only counts words per subtype. The starts match list positions because
		// conjunctions was sorted just before.
		d.update_start(Word.TYPE.CONJUNCTION);
		return w;
	}
	
	@Test
	public void starts_follow_adds_and_deletes_across_subtypes()
	{
		Dictionary d = new Dictionary();
		d.clear_all();
		add(d, "yet", 1);
		add(d, "because", 3);
		Word and = add(d, "and", 1);
		add(d, "if", 3);
		// ANY 0, COORDINATION 2, CORRELATION none, SUBORDINATION 2
		assertArrayEquals(new int[] {0, 0, 2, 2, 4}, d.conjunctions_start);
		// Subtype 0 is still empty and and sorts before yet, so and comes first.
		assertSame(and, d.conjunctions.get(0));
		// Subtype 1 holds and and yet at 0 and 1, and subtype 3 holds because and if at 2 and 3.
		assertEquals("if", d.conjunctions.get(3).eng);
		
		add(d, "than", 0);
		// than goes into subtype 0, so the counts 1,2,0,2 add up to the starts 0,1,3,3,5.
		assertArrayEquals(new int[] {0, 1, 3, 3, 5}, d.conjunctions_start);
		
		// Both lists must lose the word before update_start, which reads only the type's list. The
		// counts 1,1,0,2 give 0,1,2,2,4.
		d.words.remove(and);
		d.conjunctions.remove(and);
		d.update_start(Word.TYPE.CONJUNCTION);
		assertArrayEquals(new int[] {0, 1, 2, 2, 4}, d.conjunctions_start);
		assertEquals("yet", d.conjunctions.get(1).eng);
	}
	
	@Test
	public void template_words_are_unique_and_every_subtype_filled()
	{
		Dictionary d = new Dictionary();
		d.gen();
		// Strictly increasing order also proves that no English word appears twice.
		for (int i = 1; i < d.words.size(); i++)
			assertTrue(d.words.get(i).eng, d.words.get(i-1).eng.compareTo(d.words.get(i).eng) < 0);
		// Each pair of neighbouring starts bounds one subtype's run, and the last entry is the
		// list's size.
		for (int i = 0; i+1 < d.nouns_start.length; i++)
			assertTrue(Word.NOUN_TYPE.values()[i].name(), d.nouns_start[i+1] - d.nouns_start[i] >= 3);
		for (int i = 0; i+1 < d.adverbs_start.length; i++)
			assertTrue(d.adverbs_start[i+1] - d.adverbs_start[i] >= 3);
		for (int i = 0; i+1 < d.conjunctions_start.length; i++)
			assertTrue(d.conjunctions_start[i+1] - d.conjunctions_start[i] >= 3);
	}
}
