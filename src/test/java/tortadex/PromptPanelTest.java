/*
 * Drives the prompt tab of a fresh Window through the fields a user touches, reached by
 * reflection. It covers polling under type and prefix filters, generating a translation and
 * ranking similar ones, and accepting translations into a word's history. It also covers typing to
 * load, create or delete a word, and the sample sentences. Each test builds the window in @Before
 * and disposes it in @After, all on the event thread through the on_edt rule.
 */
package tortadex;

import static org.junit.Assert.*;
import static tortadex.TestUi.*;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TestRule;

import daldanor.HardInfo;

import jallenor.Dictionary;
import jallenor.Word;

public class PromptPanelTest
{
	@Rule
	public TestRule edt = on_edt;
	
	private Window window;
	private PromptPanel panel;
	private JTextField field1, field2;
	
	@Before
	public void open() throws Exception
	{
		window = new Window(HardInfo.NAME);
		panel = window.prompt_panel;
		field1 = get(panel, "field1");
		field2 = get(panel, "field2");
	}
	
	@After
	public void dispose()
	{
		window.dispose();
	}
	
	@Test
	public void poll_respects_type_box_and_prefix() throws Exception
	{
		JCheckBox[] boxes = get(panel, "filter_boxes");
		// After the adjective box is clicked, the pool is expected to hold the noun sun but not
		// the adjective sad, although both start with s.
		boxes[Word.TYPE.ADJECTIVE.ordinal()].doClick();
		JTextField prefix = get(panel, "word_prefix");
		prefix.setText("s");
		
		// With null, the test expects a word polled from the filtered pool, so field1 starts with
		// the prefix.
		panel.get_word(null);
		DefaultListModel pool = get(panel, "filter_model");
		assertTrue(pool.contains("sun"));
		assertFalse(pool.contains("sad"));
		for (int i = 0; i < pool.size(); i++)
			assertTrue(((String) pool.get(i)).startsWith("s"));
		assertTrue(field1.getText().startsWith("s"));
		
		JList listing = get(panel, "filter_listing");
		// Selecting a pool entry is expected to load that English word into field1.
		listing.setSelectedIndex(pool.indexOf("sun"));
		assertEquals("sun", field1.getText());
	}
	
	@Test
	public void generate_gives_consonants_and_similarity_ranks() throws Exception
	{
		// dog's latest translation is bcdfg and cat's is xyz. The generated text must be five
		// consonants.
		word(window, "dog").add_history("bcdfg");
		word(window, "cat").add_history("xyz");
		panel.gen_word();
		assertTrue(field2.getText(), field2.getText().matches("[bcdfghjklmnpqrstvwxyz]{5}"));
		
		// Typing bcdf is expected to rank dog's bcdfg first. There are two entries, matching the
		// two translated words.
		field2.setText("bcdf");
		DefaultListModel similar = get(panel, "similar_model");
		assertEquals("dog ↔ bcdfg", similar.get(0));
		assertEquals(2, similar.size());
	}
	
	@Test
	public void accept_stores_once_and_next_moves_on() throws Exception
	{
		Word dog = word(window, "dog");
		panel.get_word(dog);
		field2.setText("qctsf");
		panel.set_word(false);
		// Accepting the same text a second time must not store it again, so history_index stops at
		// 1.
		panel.set_word(false);
		assertEquals("qctsf", dog.history());
		assertEquals(1, dog.history_index);
		
		field2.setText("wug");
		panel.set_word(false);
		JList history = get(panel, "previous_listing");
		// After wug is accepted, the older qctsf sits at index 1, and selecting it puts it back in
		// field2.
		history.setSelectedIndex(1);
		assertEquals("qctsf", field2.getText());
		
		// Attempted words are left out of the pool, so Next cannot poll dog again.
		JCheckBox attempted = get(panel, "box_attempted");
		attempted.doClick();
		field2.setText("zem");
		// With true, set_word stores zem and then moves on to another word.
		panel.set_word(true);
		assertEquals("zem", dog.history());
		assertNotEquals("dog", field1.getText());
	}
	
	@Test
	public void typing_loads_a_match_and_creates_deletes_a_new_word() throws Exception
	{
		Dictionary dictionary = window.dictionary;
		Word cat = word(window, "cat");
		cat.add_history("bar");
		panel.get_word(cat);
		word(window, "dog").add_history("qctsf");
		// Typing an existing English word is expected to load its latest translation, its history
		// and a sentence with the word in a font tag.
		field1.setText("dog");
		assertEquals("qctsf", field2.getText());
		DefaultListModel history = get(panel, "previous_model");
		assertEquals("[qctsf]", history.toString());
		JLabel sentence1 = get(panel, "sentence1");
		assertTrue(sentence1.getText(), sentence1.getText().matches("(?i).*'>dog</font>.*"));
		field1.setText("do");
		DefaultListModel autocomplete = get(panel, "autocomplete_model");
		// Matches for a prefix are listed as English, arrow, translation. doctor has no
		// translation, so nothing follows its arrow.
		assertTrue(autocomplete.contains("doctor ↔ "));
		assertTrue(autocomplete.contains("dog ↔ qctsf"));
		
		int animal = Word.NOUN_TYPE.ANIMAL.ordinal();
		// The size of the animal run is taken from neighbouring starts before glorp is added.
		int animals = dictionary.nouns_start[animal+1] - dictionary.nouns_start[animal];
		field1.setText("glorp");
		JComboBox type = get(panel, "combo_field1_type");
		JComboBox subtype = get(panel, "combo_field1_subtype");
		type.setSelectedIndex(Word.TYPE.NOUN.ordinal());
		subtype.setSelectedIndex(animal);
		field2.setText("gl");
		// Accepting an unknown English word with a chosen type and subtype is expected to create a
		// new word with that translation.
		panel.set_word(false);
		
		Word glorp = word(window, "glorp");
		assertEquals(Word.NOUN_TYPE.ANIMAL, glorp.noun_type);
		assertEquals("gl", glorp.history());
		int index = dictionary.words.indexOf(glorp);
		// glorp must sit between its English neighbours, so words was re-sorted.
		assertTrue(dictionary.words.get(index-1).eng.compareTo("glorp") < 0 && dictionary.words.get(index+1).eng.compareTo("glorp") > 0);
		// The animal run grew by one and contains glorp, so nouns was re-sorted and its starts
		// recomputed.
		assertEquals(animals+1, dictionary.nouns_start[animal+1] - dictionary.nouns_start[animal]);
		int at = dictionary.nouns.indexOf(glorp);
		assertTrue(at >= dictionary.nouns_start[animal] && at < dictionary.nouns_start[animal+1]);
		
		// Delete word is expected to remove the current word, glorp, from words and nouns and
		// shrink the animal run back.
		item(window, "Delete word").doClick();
		assertNull(word(window, "glorp"));
		assertFalse(dictionary.nouns.contains(glorp));
		assertEquals(animals, dictionary.nouns_start[animal+1] - dictionary.nouns_start[animal]);
	}
	
	@Test
	public void sample_sentence_holds_the_word_in_both_languages() throws Exception
	{
		Word dog = word(window, "dog");
		dog.add_history("qctsf");
		panel.get_word(dog);
		JLabel sentence1 = get(panel, "sentence1");
		JLabel sentence2 = get(panel, "sentence2");
		// Both labels hold HTML, and the word is the text of a font tag. (?i) lets the tag's case
		// vary.
		assertTrue(sentence1.getText(), sentence1.getText().matches("(?i).*'>dog</font>.*"));
		assertTrue(sentence2.getText(), sentence2.getText().matches("(?i).*'>qctsf</font>.*"));
		assertTrue(sentence2.getText(), sentence2.getText().contains("?"));
	}
}
