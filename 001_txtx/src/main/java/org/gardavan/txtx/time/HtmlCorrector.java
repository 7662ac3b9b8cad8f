/*
 * Drops markup from a token list: a SYMBOL token starting with '<' opens a tag and one ending with
 * '>' closes it.
 */
package org.gardavan.txtx.time;

import java.util.LinkedList;
import java.util.List;

public class HtmlCorrector implements ModeTextCorrector {

    @Override
    public List<Token> correct(List<Token> tokens) {
        List<Token> ret = new LinkedList<Token>();
        boolean tag = false;
        for (Token token : tokens) {
            if (token.getTokenType() == TokenType.SYMBOL) {
                if (token.getToken().charAt(0) == '<' ) {
                    tag = true;
                    continue;
                } else if (token.getToken().charAt(token.getToken().length() - 1) == '>' ) {
                    tag = false;
                    continue;
                }
            }

            // Both marker tokens and every token between them are left out; the rest keep their
            // order in a new list.
            if (!tag) {
                ret.add(token);
            }
        }
        return ret;
    }

}
