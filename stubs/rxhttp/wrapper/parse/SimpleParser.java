// Replacement for RxHttp's JSON parser (rxhttp is not served): reads the body into the type argument with Gson.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class SimpleParser<T> implements Parser<T> {

    private final Type type;

    /** For subclasses that name the type: class FooParser extends SimpleParser<Foo>. */
    protected SimpleParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public SimpleParser(Type type) {
        this.type = type;
    }

    @Override
    public T onParse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            // Any non-2xx status ends in a plain IOException here, where RxHttp throws its
            // HttpStatusCodeException.
            throw new IOException("HTTP " + response.code() + " " + response.request().url());
        }
        T result = new Gson().fromJson(body.string(), type);
        if (result == null) throw new IOException("Empty body " + response.request().url());
        return result;
    }
}
