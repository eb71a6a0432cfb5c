package pkg_list;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads what ListEncoder writes: a line with a tab is a pair of the last page, any other line a
 * new page's name. Blank lines are skipped.
 */
public class ListDecoder
{
	public static Lists open(File file) throws IOException
	{
		Lists lists = new Lists();
		Lists.Page page = null;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)))
		{
			String line;
			int number = 0;
			while ((line = reader.readLine()) != null)
			{
				number++;
				if (line.isEmpty())
					continue;
				
				int tab = line.indexOf('\t');
				if (tab == -1)
					page = lists.add(line);
				else if (page == null)
					throw new IOException("Line " + number + ": a pair before any page name");
				else
					page.add(line.substring(0, tab), line.substring(tab + 1));
			}
		}
		return lists;
	}
}
