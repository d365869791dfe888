/*
 * Pretty-prints a JSON string in a single pass over its characters, without parsing it. A newline
 * plus tab indentation goes after each '{', '[' and ',' and before each '}' and ']', and a space
 * goes after each ':'. Every other character is copied unchanged, and the nesting depth sets how
 * many tabs each new line gets.
 */
package com.calsaro.utils;

public class JsonUtils {
    /**
     * 格式化json字符串
     * @param jsonStr 需要格式化的json串
     * @return 格式化后的json串
     */
    public static String stringToJSON(String jsonStr) {
        // last holds the previous character so that an empty array "[]" stays on one line.
        char last = '\0';
        char current = '\0';
        // Current nesting depth; each level adds one tab.
        int indent = 0;
        StringBuffer jsonFormatStr = new StringBuffer();
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            switch (current) {
                // Trace: {"a":1} becomes "{", newline, tab, "a": 1, newline, "}", since '}' first
                // drops indent back to 0.
                case '{':
                    jsonFormatStr.append(current + "\n");
                    indent++;
                    jsonFormatStr.append(getSpaceOrTab(indent));
                    break;
                case '}':
                    indent--;
                    jsonFormatStr.append("\n");
                    jsonFormatStr.append(getSpaceOrTab(indent));
                    jsonFormatStr.append(current);
                    break;
                case ',':
                    jsonFormatStr.append(current + "\n");
                    jsonFormatStr.append(getSpaceOrTab(indent));
                    break;
                case ':':
                    jsonFormatStr.append(current + " ");
                    break;
                case '[':
                    indent++;
                    // Looks one character ahead; for "[]" the bracket is printed with no line
                    // break, while indent is still raised and the ']' case lowers it again.
                    if (jsonStr.charAt(i + 1) == ']') {
                        jsonFormatStr.append(current);
                    } else {
                        jsonFormatStr.append(current + "\n");
                        jsonFormatStr.append(getSpaceOrTab(indent));
                    }
                    break;
                case ']':
                    indent--;
                    // Pairs with the lookahead above so that "[]" comes out unchanged.
                    if (last == '[') {
                        jsonFormatStr.append(current);
                    } else {
                        jsonFormatStr.append("\n" + getSpaceOrTab(indent) + current);
                    }
                    break;
                default:
                    jsonFormatStr.append(current);
            }
        }
        return jsonFormatStr.toString();
    }


    /**
     * Returns indent tabs; zero or a negative depth gives an empty string.
     */
    private static String getSpaceOrTab(int indent) {
        StringBuffer tabStr = new StringBuffer();
        for (int i = 0; i < indent; i++) {
            tabStr.append('\t');
        }
        return tabStr.toString();
    }
}
