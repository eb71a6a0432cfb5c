package pkg_list;

import java.util.ArrayList;

/**
 * An ordered list of pages; each page has a name and ordered key/value pairs, in which a key may
 * repeat.
 */
public class Lists
{
	public ArrayList<Page> pages = new ArrayList<Page>();
	
	public static class Page
	{
		public String name;
		public ArrayList<String[]> pairs = new ArrayList<String[]>();
		
		public Page(String name)
		{
			this.name = name;
		}
		
		public void add(String key, String value)
		{
			pairs.add(new String[] {key, value});
		}
		
		// The first value of key, or null.
		public String get(String key)
		{
			for (String[] pair : pairs)
				if (pair[0].equals(key))
					return pair[1];
			return null;
		}
	}
	
	// Adds a new page at the end and returns it.
	public Page add(String name)
	{
		Page page = new Page(name);
		pages.add(page);
		return page;
	}
}
