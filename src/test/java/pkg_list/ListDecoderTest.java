/*
 * Checks ListDecoder's line rules on small files written to the working directory. A pair before
 * any page fails with its line number, blank lines are skipped, and only the first tab splits key
 * from value.
 */
package pkg_list;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ListDecoderTest
{
	@Test
	public void pair_before_any_page_names_its_line() throws Exception
	{
		File file = new File("bad.list");
		// The only line contains a tab, so it is read as a pair while there is still no page.
		Files.write(file.toPath(), "type\t3\n".getBytes(StandardCharsets.UTF_8));
		try
		{
			ListDecoder.open(file);
			fail();
		}
		catch (IOException e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith("Line 1:"));
		}
	}
	
	@Test
	public void blank_lines_skipped_and_values_keep_tabs() throws Exception
	{
		File file = new File("tabs.list");
		// The empty second line is skipped. history\ta\tb splits at its first tab, so the value
		// keeps the second tab.
		Files.write(file.toPath(), "dog\n\nhistory\ta\tb\nhistory\tc\n".getBytes(StandardCharsets.UTF_8));
		Lists lists = ListDecoder.open(file);
		assertEquals(1, lists.pages.size());
		// Both history pairs belong to dog, the only page.
		assertEquals(2, lists.pages.get(0).pairs.size());
		assertEquals("a\tb", lists.pages.get(0).get("history"));
	}
}
