/*
 * Runs the program with the single argument meta and checks what it prints to standard output,
 * which is captured into a buffer.
 */
package daldanor;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CoreRunTest
{
	@Test
	public void meta_prints_the_metadata()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The old stream is put back in finally, so a throw from main cannot leave later tests
		// writing into the buffer.
		System.setOut(new PrintStream(buffer));
		try
		{
			CoreRun.main(new String[] {"meta"});
		}
		finally
		{
			System.setOut(out);
		}
		String text = buffer.toString();
		// The trailing newline checks that the name is on a line of its own.
		assertTrue(text, text.contains("name: LanguageTask\n"));
		assertTrue(text, text.contains("description: Make a new language.\n"));
		assertTrue(text, text.contains("version-minor: 3"));
	}
}
