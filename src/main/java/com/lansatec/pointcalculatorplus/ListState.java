/*
 * Holds list state beside a CsvReader: names start null, index at 0, and the cache is an empty raw
 * HashMap.
 */
package com.lansatec.pointcalculatorplus;

import java.util.HashMap;

final class ListState
{
	public String[] names;
	public int index;
	public HashMap cache;
	private CsvReader reader;

	public ListState(CsvReader current)
	{
		reader = current;
		names = null;
		index = 0;
		cache = new HashMap();
	}
}
