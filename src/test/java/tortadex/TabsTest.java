/*
 * Checks the dictionary and translate tabs of a fresh Window on the event thread. In @Before, four
 * template words each get one translation, and the window is disposed in @After.
 */
package tortadex;

import static org.junit.Assert.*;
import static tortadex.TestUi.*;

import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TestRule;

import daldanor.HardInfo;

import jallenor.Word;

public class TabsTest
{
	@Rule
	public TestRule edt = on_edt;
	
	private Window window;
	
	@Before
	public void open()
	{
		window = new Window(HardInfo.NAME);
		word(window, "dog").add_history("qctsf");
		word(window, "cat").add_history("bar");
		word(window, "big").add_history("aaa");
		word(window, "red").add_history("zed");
	}
	
	@After
	public void dispose()
	{
		window.dispose();
	}
	
	@Test
	public void dictionary_tab_lists_translated_words_by_translation() throws Exception
	{
		DictionaryPanel panel = window.dictionary_panel;
		panel.open_tab();
		DefaultListModel model = get(panel, "model");
		// Only the four translated words are listed, as translation then English, in translation
		// order.
		assertEquals(Arrays.asList("aaa ↔ big", "bar ↔ cat", "qctsf ↔ dog", "zed ↔ red"), Arrays.asList(model.toArray()));
		
		JCheckBox[] boxes = get(panel, "filter_boxes");
		// Clicking the adjective box drops big, the only adjective among the four.
		boxes[Word.TYPE.ADJECTIVE.ordinal()].doClick();
		assertEquals(3, model.size());
		assertFalse(model.contains("aaa ↔ big"));
		
		JTextField suffix1 = get(panel, "word_suffix1");
		// A final d on the English keeps only red out of dog, cat and red.
		suffix1.setText("d");
		assertEquals(Arrays.asList("zed ↔ red"), Arrays.asList(model.toArray()));
	}
	
	@Test
	public void translate_tab_both_ways_and_unknown_words() throws Exception
	{
		JTextArea area1 = get(window.translation_panel, "area1");
		JTextArea area2 = get(window.translation_panel, "area2");
		area1.setText("The dog  CAT");
		// The is not in the dictionary and becomes ???. The double space collapses, and CAT finds
		// cat regardless of case.
		assertEquals("??? qctsf bar", area2.getText());
		
		area2.setText("bar qctsf wug");
		// The other direction maps translations back to English, and wug, which matches none,
		// becomes ???.
		assertEquals("cat dog ???", area1.getText());
		
		// A word with a capital sorts before the lower-case ones and must not hide them.
		JTextField field1 = get(window.prompt_panel, "field1");
		JTextField field2 = get(window.prompt_panel, "field2");
		field1.setText("Paris");
		field2.setText("prs");
		window.prompt_panel.set_word(false);
		word(window, "about").add_history("bux");
		area1.setText("about");
		// In compareTo order, Paris sorts before every lower-case word, yet about must still be
		// found.
		assertEquals("bux", area2.getText());
	}
}
