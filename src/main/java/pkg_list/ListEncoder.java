package pkg_list;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes Lists as UTF-8 text: each page as its name alone on a line, then one line per pair with
 * key and value separated by a tab.
 */
public class ListEncoder
{
	public static void open(File file, boolean append, Lists lists) throws IOException
	{
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8))
		{
			for (Lists.Page page : lists.pages)
			{
				writer.write(page.name + "\n");
				for (String[] pair : page.pairs)
					writer.write(pair[0] + "\t" + pair[1] + "\n");
			}
		}
	}
}
