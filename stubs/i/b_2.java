package i;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Stand-in for Retrofit's Call (obfuscated name {@code i.b_2}); wraps a real retrofit2.Call.
 */
public final class b_2<T> {
    private final Call<T> call;

    public b_2(Call<T> call) {
        this.call = call;
    }

    /** enqueue */
    public void b(Callback<T> callback) {
        call.enqueue(callback);
    }
}
