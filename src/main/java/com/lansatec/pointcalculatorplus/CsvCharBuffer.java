/*
 * Holds a 50-slot char array and a fill count starting at zero, bound to one CsvReader.
 */
package com.lansatec.pointcalculatorplus;

final class CsvCharBuffer {
    public int count;
    public char[] chars;
    private CsvReader reader;

    public CsvCharBuffer(CsvReader reader) {
        this.reader = reader;
        this.chars = new char[50];
        this.count = 0;
    }

}
