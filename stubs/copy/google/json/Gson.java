// Stand-in for the maker's copy of Gson (copy.google.json): hands on to real Gson.
package copy.google.json;

import java.lang.reflect.Type;

public class Gson {
    final com.google.gson.Gson real;

    Gson(com.google.gson.Gson real) {
        this.real = real;
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return real.fromJson(json, typeOfT);
    }
}
