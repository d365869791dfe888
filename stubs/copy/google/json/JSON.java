// Stand-in for the maker's copy of Gson (copy.google.json): the short form, toJson and fromJson
// through real Gson built as this package's GsonBuilder builds it.
package copy.google.json;

public class JSON {
    private final com.google.gson.Gson gson = new GsonBuilder().create().real;

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
