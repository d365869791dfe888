/*
 * Checks the pretty-printing of JsonUtils.stringToJSON: one tab of indent per nesting level, ": "
 * after each key, one member or element per line, an empty array kept inline as [], and no newline
 * after the last brace.
 */
package com.calsaro.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JsonUtilsTest {
    @Test
    public void formatsNestedObjectsArraysAndEmptyArrays() {
        String json = "{\"orders\":[{\"id\":1,\"items\":[]}],\"next\":{\"token\":\"t\"}}";
        String expected = "{\n"
                + "\t\"orders\": [\n"
                + "\t\t{\n"
                + "\t\t\t\"id\": 1,\n"
                + "\t\t\t\"items\": []\n"
                + "\t\t}\n"
                + "\t],\n"
                + "\t\"next\": {\n"
                + "\t\t\"token\": \"t\"\n"
                + "\t}\n"
                + "}";
        assertEquals(expected, JsonUtils.stringToJSON(json));
    }
}
