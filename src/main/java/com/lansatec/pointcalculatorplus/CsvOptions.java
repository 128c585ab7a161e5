/*
 * Holds settings for a CSV reader that the constructor fills with defaults: comma separator,
 * double-quote quoting with strict quotes, '#' comment lines, one skipped line, trimmed fields and
 * blank lines ignored. The public fields can be changed after construction and before the reader
 * uses them.
 */
package com.lansatec.pointcalculatorplus;

final class CsvOptions
{
    private CsvReader reader;

    private boolean enabled;

    public char quoteChar;

    public boolean strictQuotes;

    public boolean ignoreLeadingSpace;

    public char separator;

    public char escapeChar;

    public char commentChar;

    public boolean quoteAll;

    public int skipLines;

    public boolean keepTrailingSpace;

    public boolean trimFields;

    public boolean ignoreBlankLines;

    public CsvOptions(CsvReader theReader)
    {
        reader = theReader;
        enabled = true;
        quoteChar = '"';
        strictQuotes = true;
        ignoreLeadingSpace = true;
        separator = ',';
        escapeChar = 0;
        commentChar = '#';
        quoteAll = false;
        skipLines = 1;
        keepTrailingSpace = true;
        trimFields = true;
        ignoreBlankLines = true;
    }
}
