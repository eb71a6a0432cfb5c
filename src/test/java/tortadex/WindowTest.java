/*
 * Checks the Window as a whole on the event thread. It covers the three tabs and the template at
 * start, the fullscreen menu toggle, and resetting to empty or to the template. It also covers
 * saving, loading and autosaving the dictionary through the list file format. @After turns
 * fullscreen off, disposes the window and deletes the autoload file, so a file written by one test
 * does not seed the next window.
 */
package tortadex;

import static org.junit.Assert.*;
import static tortadex.TestUi.*;

import java.io.File;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

import daldanor.HardInfo;
import daldanor.Screen;

import jallenor.Dictionary;
import jallenor.Word;

import pkg_list.ListDecoder;
import pkg_list.ListEncoder;
import pkg_list.Lists;

public class WindowTest
{
	@Rule
	public TestRule edt = on_edt;
	
	private Window window;
	
	@After
	public void dispose()
	{
		HardInfo.FULLSCREEN = false;
		Screen.device.setFullScreenWindow(null);
		if (window != null)
			window.dispose();
		new File(HardInfo.AUTOLOAD).delete();
	}
	
	@Test
	public void start_shows_tabs_and_template()
	{
		window = new Window(HardInfo.NAME);
		// The tabbed pane is expected to be the content pane's first component.
		JTabbedPane tabs = (JTabbedPane) window.getContentPane().getComponent(0);
		assertEquals("Prompt", tabs.getTitleAt(0));
		assertEquals("Dictionary", tabs.getTitleAt(1));
		assertEquals("Translate", tabs.getTitleAt(2));
		
		Dictionary template = new Dictionary();
		template.gen();
		// The start dictionary is expected to be as big as a freshly generated template.
		assertEquals(template.words.size(), window.dictionary.words.size());
		assertTrue(window.dictionary.words.size() > 100);
	}
	
	@Test
	public void start_polls_a_template_word() throws Exception
	{
		window = new Window(HardInfo.NAME);
		JTextField field1 = get(window.prompt_panel, "field1");
		assertNotNull(word(window, field1.getText()));
	}
	
	@Test
	public void fullscreen_menu_switches_on_and_off()
	{
		window = new Window(HardInfo.NAME);
		item(window, "Fullscreen").doClick();
		// update is called after the click to apply the request, after which request_fullscreen is
		// expected to be cleared.
		window.update();
		assertSame(window, Screen.device.getFullScreenWindow());
		assertFalse(window.request_fullscreen);
		
		item(window, "Fullscreen").doClick();
		window.update();
		assertNull(Screen.device.getFullScreenWindow());
	}
	
	@Test
	public void reset_to_empty_and_to_template() throws Exception
	{
		window = new Window(HardInfo.NAME);
		int size = window.dictionary.words.size();
		JTextField field1 = get(window.prompt_panel, "field1");
		
		item(window, "Reset to empty").doClick();
		assertTrue(window.dictionary.words.isEmpty());
		assertTrue(window.dictionary.nouns.isEmpty());
		// The last noun start equals the list's size, so 0 shows that the starts were recomputed
		// for the empty list.
		assertEquals(0, window.dictionary.nouns_start[Word.NOUN_TYPE.values().length]);
		assertEquals("", field1.getText());
		
		item(window, "Reset to template").doClick();
		assertEquals(size, window.dictionary.words.size());
		// After the template is restored, field1 must again hold a polled word that exists.
		assertNotNull(word(window, field1.getText()));
	}
	
	@Test
	public void save_then_load_brings_the_words_back() throws Exception
	{
		window = new Window(HardInfo.NAME);
		word(window, "dog").add_history("qctsf");
		word(window, "dog").add_history("wug");
		word(window, "always").add_history("zem");
		int size = window.dictionary.words.size();
		
		window.file = new File("saved");
		window.save(false);
		// save is expected to add the .list extension to the chosen name.
		assertEquals("saved.list", window.file.getName());
		
		item(window, "Reset to empty").doClick();
		assertTrue(window.dictionary.words.isEmpty());
		
		window.reset_dictionary(ListDecoder.open(window.file));
		assertEquals(size, window.dictionary.words.size());
		Word dog = word(window, "dog");
		assertEquals(Word.TYPE.NOUN, dog.type);
		assertEquals(Word.NOUN_TYPE.ANIMAL, dog.noun_type);
		assertEquals("wug", dog.history());
		// history() gives the latest translation, wug, while history[0] still keeps the first one,
		// qctsf.
		assertEquals("qctsf", dog.history[0]);
		assertEquals(Word.ADVERB_TYPE.FREQUENCY, word(window, "always").adverb_type);
		assertEquals("zem", word(window, "always").history());
		// A word never translated comes back with an empty history.
		assertEquals("", word(window, "cat").history());
	}
	
	@Test
	public void auto_list_loads_at_start_and_autosaves() throws Exception
	{
		Lists list = new Lists();
		Lists.Page page = list.add("glorp");
		// Type and subtypes are written as ordinals. Type 3 and noun 9 are expected to read back
		// as NOUN and ANIMAL.
		page.add("type", "3");
		page.add("adverb", "0");
		page.add("conjunction", "0");
		page.add("noun", "9");
		page.add("history", "gl");
		// The file is written before the window is built, so this one-word list is loaded instead
		// of the template.
		ListEncoder.open(new File(HardInfo.AUTOLOAD), false, list);
		
		window = new Window(HardInfo.NAME);
		assertEquals(1, window.dictionary.words.size());
		assertEquals("gl", word(window, "glorp").history());
		// One word in the animal run shows that the noun starts were recomputed after loading.
		assertEquals(1, window.dictionary.nouns_start[Word.NOUN_TYPE.ANIMAL.ordinal()+1] - window.dictionary.nouns_start[Word.NOUN_TYPE.ANIMAL.ordinal()]);
		
		// set_autoload is expected to make autosave write to the autoload file, which is then
		// decoded again.
		window.set_autoload();
		word(window, "glorp").add_history("glo");
		window.autosave();
		Dictionary saved = new Dictionary();
		// Reading the file into a separate Dictionary checks what was written to disk, apart from
		// the window.
		saved.set(ListDecoder.open(new File(HardInfo.AUTOLOAD)));
		assertEquals("glo", saved.words.get(0).history());
	}
}
