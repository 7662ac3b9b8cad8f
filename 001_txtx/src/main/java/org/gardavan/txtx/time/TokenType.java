/*
 * Token categories: unknown, text, number, Chinese numeral and symbol.
 */
package org.gardavan.txtx.time;

public enum TokenType {
    UNKNOWN, TEXT, NUMBER, CHNUM, SYMBOL;
}
