package com.lansatec.pointcalculatorplus;

/**
 * 500-char buffer to start with; CsvReader doubles it when it fills. count is how many leading
 * chars are in use and starts at 0.
 */
final class CharBufferHolder {
	public CharBufferHolder (CsvReader reader) {
        this.reader = reader;
        chars = new char[500];
        count = 0;

	}
	private CsvReader reader;
    public char[] chars;
    public int count;
}
