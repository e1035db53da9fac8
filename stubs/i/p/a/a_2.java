package i.p.a;

import com.google.gson.Gson;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for Retrofit's GsonConverterFactory (obfuscated name {@code i.p.a.a_2}); hands on to
 * the real retrofit2.converter.gson.GsonConverterFactory 2.9.0.
 */
public final class a_2 {
    private final GsonConverterFactory factory;

    private a_2(GsonConverterFactory factory) {
        this.factory = factory;
    }

    /** GsonConverterFactory.create(gson) */
    public static a_2 d(Gson gson) {
        return new a_2(GsonConverterFactory.create(gson));
    }

    public static a_2 d(com.zenrotor.gson.Gson gson) {
        return d(gson.gson());
    }

    public GsonConverterFactory factory() {
        return factory;
    }
}
