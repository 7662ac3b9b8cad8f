/*
 * Pairs one term with its list of (language code, value) pairs, the same shape as one entry of
 * LangTermProfile's term map. Both fields hold the references passed in, so the list is shared
 * with the caller.
 */
package org.gardavan.txtx.lang;

import java.io.Serializable;
import java.util.List;

import org.gardavan.base.lang.Pair;

class TermLangsUnit implements Serializable {
    protected String term;
    protected List<Pair<String, Double>> langs;

    public TermLangsUnit(String term, List<Pair<String, Double>> langs) {
        this.term = term;
        this.langs = langs;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public List<Pair<String, Double>> getLangs() {
        return langs;
    }

    public void setLangs(List<Pair<String, Double>> langs) {
        this.langs = langs;
    }
}
