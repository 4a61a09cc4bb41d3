package com.example.emntv.ui.home;

import androidx.lifecycle.MutableLiveData;

import com.example.emntv.Api;
import com.example.emntv.Model.Home_Model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Latest_Post_Model_Rapo {

    private static Latest_Post_Model_Rapo instance;

    /**
     * Created lazily on first call and shared afterwards.
     */
    public static Latest_Post_Model_Rapo getInstance() {
        if (instance == null)
            instance = new Latest_Post_Model_Rapo();
        return instance;
    }

    /**
     * Each call builds a new Retrofit client and starts a new request. The returned LiveData
     * starts empty and is filled asynchronously.
     */
    public MutableLiveData<Home_Model> getData() {

        final MutableLiveData<Home_Model> data = new MutableLiveData<>();


        Api api = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL1)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);

        api.getLatestPost().enqueue(new Callback<Home_Model>() {
            @Override
            public void onResponse(Call<Home_Model> call, Response<Home_Model> response) {
                // A non-2xx response publishes null, as a failure does.
                if (response.isSuccessful()) {
                    // On Android, Retrofit delivers callbacks on the main thread, which setValue
                    // requires.
                    data.setValue(response.body());
                } else {
                    data.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<Home_Model> call, Throwable t) {
                // A network or parsing failure publishes null to observers.
                data.setValue(null);
            }
        });

        return data;
    }
}
