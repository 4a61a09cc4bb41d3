package com.example.emntv;

import androidx.lifecycle.MutableLiveData;

import com.example.emntv.Model.Home_Model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The request-to-LiveData code that the repositories share: a client on one base URL, and a call
 * whose answer fills a new LiveData.
 */
public class Rapo {

    public static Api api(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
    }

    /**
     * The returned LiveData starts empty. A successful answer sets its body; a non-2xx answer, or
     * a network or parsing failure, sets null.
     */
    public static MutableLiveData<Home_Model> load(Call<Home_Model> call) {
        final MutableLiveData<Home_Model> data = new MutableLiveData<>();
        call.enqueue(new Callback<Home_Model>() {
            @Override
            public void onResponse(Call<Home_Model> call, Response<Home_Model> response) {
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    data.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<Home_Model> call, Throwable t) {
                data.setValue(null);
            }
        });
        return data;
    }
}
