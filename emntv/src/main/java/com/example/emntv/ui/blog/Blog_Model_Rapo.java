package com.example.emntv.ui.blog;

import androidx.lifecycle.MutableLiveData;

import com.example.emntv.Api;
import com.example.emntv.Model.Home_Model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Blog_Model_Rapo {

    private static Blog_Model_Rapo instance;


    public static Blog_Model_Rapo getInstance() {
        if (instance == null) {
            instance = new Blog_Model_Rapo();
        }
        return instance;
    }

    public MutableLiveData<Home_Model> getData() {

        final MutableLiveData<Home_Model> data = new MutableLiveData<>();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL1)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        final Api api = retrofit.create(Api.class);

        Call<Home_Model> call = api.getLatestPost();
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
