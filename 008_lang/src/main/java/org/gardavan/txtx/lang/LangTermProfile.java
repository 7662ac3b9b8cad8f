/*
 * Holds a language model that maps each term to a list of (language code, value) pairs, together
 * with the minimum and maximum term length. load and store mirror each other on a JSON resource
 * with minTermLength, maxTermLength and a terms array, where each entry carries a term and its
 * probilities list. isValidate decides which tokens count as terms, and both LangTermTrainer and
 * LangTermRecognizer call it with the same profile settings.
 */
package org.gardavan.txtx.lang;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.Validate;
import org.gardavan.base.io.DefaultResourceLoader;
import org.gardavan.base.io.Resource;
import org.gardavan.base.io.ResourceLoader;
import org.gardavan.base.lang.Pair;
import org.gardavan.datax.parser.TextToken;
import org.gardavan.lang.util.DoubleFormater;

public class LangTermProfile implements Serializable {
    protected int minTermLength = 1;
    protected int maxTermLength = 4;
    /**
     * The TreeMap keeps terms sorted, so buildTermsArray writes them in key order. getTermProbMap
     * returns this live map, and LangTermTrainer fills it in place.
     */
    protected Map<String, List<Pair<String, Double>>> termProbMap = new TreeMap<>();

    public LangTermProfile() {

    }

    public LangTermProfile(String fileName) throws IOException {
        load(fileName);
    }

    /**
     * A token is a term when its length lies in [minTermLength, maxTermLength] inclusive and every
     * character is a letter or has a Unicode type from NON_SPACING_MARK through
     * COMBINING_SPACING_MARK, a range that also takes in enclosing marks. With the defaults 1 and
     * 4, "haus" passes, "hause" is too long and "ab1" fails on the digit.
     */
    public boolean isValidate(TextToken textToken) {
        String token = textToken.getToken();
        if (token.length() < minTermLength
                || token.length() > maxTermLength) {
            return false;
        }
        for (int i = 0; i < token.length(); i++) {
            char ch = token.charAt(i);
            int type = Character.getType(ch);
            if (Character.isLetter(ch)) {
                continue;
            }
            // combining marks are accepted as part of a term
            if (type >= Character.NON_SPACING_MARK
                    && type <= Character.COMBINING_SPACING_MARK) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Resolves fileName through DefaultResourceLoader, parses it as UTF-8 JSON and passes the root
     * to load(JsonObject). The reader is closed even when parsing fails, and the root must be a
     * JSON object or the cast throws.
     */
    protected void load(String fileName) throws IOException {
        ResourceLoader resourceLoader = new DefaultResourceLoader();
        Resource resource = resourceLoader.getResource(fileName);
        JsonParser parser = new JsonParser();
        InputStreamReader reader = new InputStreamReader(resource.getInputStream(), "utf-8");
        try {
            JsonElement jsonElement = parser.parse(reader);
            load((JsonObject) jsonElement);
        } finally {
            reader.close();
        }
    }

    /**
     * Overwrites both length limits and then adds the terms. Terms already in termProbMap are kept
     * unless the file has the same term, which replaces them.
     */
    protected void load(JsonObject jsonObject) {
        JsonPrimitive jp = jsonObject.getAsJsonPrimitive("minTermLength");
        minTermLength = jp.getAsInt();
        jp = jsonObject.getAsJsonPrimitive("maxTermLength");
        maxTermLength = jp.getAsInt();
        loadTermsArray((JsonArray) jsonObject.get("terms"));
    }

    protected void loadTermsArray(JsonArray termsArray) {
        for (int i = 0; i < termsArray.size(); i++) {
            JsonObject jo = (JsonObject) termsArray.get(i);
            String term = jo.get("term").getAsString();

            // The key spellings "probilities" and "probility" must match buildTerm, or a stored
            // model will not load back.
            JsonArray jsonArray = jo.getAsJsonArray("probilities");
            List<Pair<String, Double>> list = loadProbilities(jsonArray);
            termProbMap.put(term, list);
        }
    }

    /**
     * Pairs are built in file order, so each list keeps the language order that was stored.
     */
    protected List<Pair<String, Double>> loadProbilities(JsonArray jsonArray) {
        List<Pair<String, Double>> list = new LinkedList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jo = (JsonObject) jsonArray.get(i);
            String lang = jo.get("lang").getAsString();
            double prob = jo.get("probility").getAsDouble();
            Pair<String, Double> pair = new Pair<>(lang, prob);
            list.add(pair);
        }
        return list;
    }

    /**
     * Serialises the whole profile as pretty-printed JSON and writes it as UTF-8 bytes to the
     * resource's output stream, which is closed in all cases.
     */
    public void store(String fileName) throws IOException {
        JsonObject jProfile = buildJsonObject();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String json = gson.toJson(jProfile);

        ResourceLoader resourceLoader = new DefaultResourceLoader();
        Resource resource = resourceLoader.getResource(fileName);
        OutputStream os = resource.getOutputStream();
        try {
            os.write(json.getBytes("utf-8"));
            os.flush();
        } finally {
            os.close();
        }
    }

    protected JsonObject buildJsonObject() {
        JsonObject jProfile = new JsonObject();
        jProfile.addProperty("minTermLength", minTermLength);
        jProfile.addProperty("maxTermLength", maxTermLength);
        jProfile.add("terms", buildTermsArray());
        return jProfile;
    }

    protected JsonArray buildTermsArray() {
        JsonArray termsArray = new JsonArray();
        for (Map.Entry<String, List<Pair<String, Double>>> entry : termProbMap
                .entrySet()) {
            JsonObject termObject = buildTerm(entry);
            termsArray.add(termObject);
        }
        return termsArray;
    }

    protected JsonObject buildTerm(Map.Entry<String, List<Pair<String, Double>>> entry) {
        JsonObject termObject = new JsonObject();
        termObject.addProperty("term", entry.getKey());

        JsonArray jArray = new JsonArray();
        for (Pair<String, Double> pair : entry.getValue()) {
            JsonObject jo = new JsonObject();
            jo.addProperty("lang", pair.getKey());
            // Each value is passed through DoubleFormater.format with 4 and parsed back into a
            // Double before it is written.
            jo.addProperty("probility", Double.valueOf(DoubleFormater.format(pair.getValue(), 4)));
            jArray.add(jo);
        }
        termObject.add("probilities", jArray);
        return termObject;
    }

    public int getMinTermLength() {
        return minTermLength;
    }

    /**
     * Zero or negative lengths make Validate.isTrue throw IllegalArgumentException.
     */
    public void setMinTermLength(int minTermLength) {
        Validate.isTrue(minTermLength > 0, "minTermLength should be positive number!");
        this.minTermLength = minTermLength;
    }

    public int getMaxTermLength() {
        return maxTermLength;
    }

    public void setMaxTermLength(int maxTermLength) {
        Validate.isTrue(minTermLength > 0, "minTermLength should be positive number!");
        this.maxTermLength = maxTermLength;
    }

    public Map<String, List<Pair<String, Double>>> getTermProbMap() {
        return termProbMap;
    }

    /**
     * Replaces the map itself, so later training or lookups work on the new map.
     */
    public void setTermProbMap(Map<String, List<Pair<String, Double>>> termProbMap) {
        this.termProbMap = termProbMap;
    }
}
