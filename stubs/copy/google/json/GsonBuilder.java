// Stand-in for the maker's copy of Gson (copy.google.json): builds a real Gson that takes a
// field's name from copy.google.json.annotations.SerializedName first, then from the policy.
package copy.google.json;

import copy.google.json.annotations.SerializedName;

public class GsonBuilder {
    private FieldNamingPolicy policy = FieldNamingPolicy.IDENTITY;

    public GsonBuilder setFieldNamingPolicy(FieldNamingPolicy policy) {
        this.policy = policy;
        return this;
    }

    public Gson create() {
        final com.google.gson.FieldNamingPolicy real = policy.real;
        return new Gson(new com.google.gson.GsonBuilder().setFieldNamingStrategy(field -> {
            SerializedName name = field.getAnnotation(SerializedName.class);
            return name != null ? name.value() : real.translateName(field);
        }).create());
    }
}
