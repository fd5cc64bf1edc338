// Stand-in for Gson under its shrunk name: b is fromJson, e is toJson; hands on to the real Gson.
package v4;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class h_2 {

    private final Gson gson = new Gson();

    public <T> T b(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String e(Object src) {
        return gson.toJson(src);
    }
}
