package tortadex;

import java.lang.reflect.Field;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

import jallenor.Word;

// Test helper: reaches the components a user touches, and words by their English.
public class TestUi
{
	// Runs each test, with its @Before and @After, on the event thread, as a user's actions run.
	public static final TestRule on_edt = (base, description) -> new Statement()
	{
		@Override
		public void evaluate() throws Throwable
		{
			Throwable[] thrown = new Throwable[1];
			SwingUtilities.invokeAndWait(() ->
			{
				try
				{
					base.evaluate();
				}
				catch (Throwable t)
				{
					thrown[0] = t;
				}
			});
			if (thrown[0] != null)
				throw thrown[0];
		}
	};
	
	@SuppressWarnings("unchecked")
	public static <T> T get(Object object, String name) throws Exception
	{
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(object);
	}
	
	public static JMenuItem item(Window window, String text)
	{
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
		{
			JMenu menu = window.getJMenuBar().getMenu(i);
			for (int j = 0; menu != null && j < menu.getItemCount(); j++)
				if (menu.getItem(j) != null && menu.getItem(j).getText().equals(text))
					return menu.getItem(j);
		}
		throw new AssertionError("no menu item " + text);
	}
	
	public static Word word(Window window, String eng)
	{
		for (Word w : window.dictionary.words)
			if (w.eng.equals(eng))
				return w;
		return null;
	}
}
