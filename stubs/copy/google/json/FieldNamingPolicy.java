// Stand-in for the maker's copy of Gson (copy.google.json): the naming policies callers pick,
// each handing on to real Gson's.
package copy.google.json;

public enum FieldNamingPolicy {
    IDENTITY(com.google.gson.FieldNamingPolicy.IDENTITY),
    LOWER_CASE_WITH_UNDERSCORES(com.google.gson.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

    final com.google.gson.FieldNamingPolicy real;

    FieldNamingPolicy(com.google.gson.FieldNamingPolicy real) {
        this.real = real;
    }
}
