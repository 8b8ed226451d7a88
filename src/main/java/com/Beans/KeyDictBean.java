package com.Beans;

import java.util.List;

/**
 * The key table KeyDict parses from its key JSON: "array" holds one key per index.
 */
public class KeyDictBean {
    private List<String> array;

    public List<String> getArray() {
        return array;
    }
}
