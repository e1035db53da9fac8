package i;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.SkipCallbackExecutor;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Stand-in for Retrofit (obfuscated name {@code i.m}); hands on to real retrofit2.Retrofit 2.9.0.
 * Real Retrofit reads only its own annotations, so each service method's {@code @o} route,
 * {@code @d_2} field map and {@code @c_2} fields are carried over to one real form-POST route, and
 * the answer is converted with the Retrofit's converter into the method's declared generic type.
 */
public final class m {

    /** The real Retrofit route every service method is carried onto. */
    interface Route {
        @SkipCallbackExecutor
        @FormUrlEncoded
        @POST
        Call<ResponseBody> post(@Url String path, @FieldMap Map<String, String> fields);
    }

    private final Retrofit retrofit;
    private final Route route;

    m(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.route = retrofit.create(Route.class);
    }

    /** Retrofit.create */
    public <T> T d(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args) : new i.b_2<>(call(method, args))));
    }

    @SuppressWarnings("unchecked")
    private <T> Call<T> call(Method method, Object[] args) {
        Map<String, String> fields = new LinkedHashMap<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int k = 0; k < annotations.length; k++) {
            for (Annotation a : annotations[k]) {
                if (a instanceof i.q.d_2) {
                    fields.putAll((Map<String, String>) args[k]);
                } else if (a instanceof i.q.c_2) {
                    fields.put(((i.q.c_2) a).value(), String.valueOf(args[k]));
                }
            }
        }
        Type answer = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(answer, method.getAnnotations());
        return new Answer<>(route.post(method.getAnnotation(i.q.o.class).value(), fields), converter);
    }

    /**
     * A real Retrofit call whose body is converted on OkHttp's thread and whose callbacks are
     * delivered on the main thread, as Retrofit does on Android.
     */
    static final class Answer<T> implements Call<T> {
        private final Call<ResponseBody> raw;
        private final Converter<ResponseBody, T> converter;

        Answer(Call<ResponseBody> raw, Converter<ResponseBody, T> converter) {
            this.raw = raw;
            this.converter = converter;
        }

        private Response<T> convert(Response<ResponseBody> r) throws IOException {
            if (!r.isSuccessful()) {
                return Response.error(r.errorBody(), r.raw());
            }
            return Response.success(r.body() == null ? null : converter.convert(r.body()), r.raw());
        }

        @Override
        public Response<T> execute() throws IOException {
            return convert(raw.execute());
        }

        @Override
        public void enqueue(Callback<T> callback) {
            raw.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        Response<T> answer = convert(response);
                        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(Answer.this, answer));
                    } catch (Throwable t) {
                        onFailure(call, t);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(Answer.this, t));
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return raw.isExecuted();
        }

        @Override
        public void cancel() {
            raw.cancel();
        }

        @Override
        public boolean isCanceled() {
            return raw.isCanceled();
        }

        @Override
        public Call<T> clone() {
            return new Answer<>(raw.clone(), converter);
        }

        @Override
        public Request request() {
            return raw.request();
        }

        @Override
        public Timeout timeout() {
            return raw.timeout();
        }
    }

    /** Retrofit.Builder */
    public static final class b_2 {
        private final Retrofit.Builder builder = new Retrofit.Builder();

        /** baseUrl */
        public b_2 b(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        /** client */
        public b_2 f(OkHttpClient client) {
            builder.client(client);
            return this;
        }

        /** addConverterFactory */
        public b_2 a(i.p.a.a_2 factory) {
            builder.addConverterFactory(factory.factory());
            return this;
        }

        /** build */
        public m d() {
            return new m(builder.build());
        }
    }
}
