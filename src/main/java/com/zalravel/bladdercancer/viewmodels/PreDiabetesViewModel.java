/*
 * Builds a Retrofit client for the server's base URL in init, and turns each server call into
 * LiveData. userLogin and addScore pass their Call to enqueue, which starts the call at once and
 * returns a fresh MutableLiveData for the callback to fill later. init must run before either
 * call, because apiInterface stays null until then. A body whose status is not SUCCESS still
 * arrives non-null, so callers must check the status.
 */
package com.zalravel.bladdercancer.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalravel.bladdercancer.R;
import com.zalravel.bladdercancer.interfaces.ApiInterface;
import com.zalravel.bladdercancer.model.ScoresModel;
import com.zalravel.bladdercancer.model.StandardResponse;
import com.zalravel.bladdercancer.model.UserModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs the cloud server's calls. Each call's LiveData gets the answer's body, or null when the
 * call fails or the server answers with an error code.
 */
public class PreDiabetesViewModel extends AndroidViewModel {
    private ApiInterface apiInterface;

    public PreDiabetesViewModel(@NonNull Application application) {
        super(application);
    }

    public void init() {
        // Repeat calls keep the first client.
        if (apiInterface != null) {
            return;
        }
        apiInterface = new Retrofit.Builder()
                .baseUrl(getApplication().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    public LiveData<StandardResponse<UserModel>> userLogin(UserModel userModel) {
        return enqueue(apiInterface.userLogin(userModel));
    }

    public LiveData<StandardResponse<Object>> addScore(ScoresModel scoresModel, String accessToken) {
        return enqueue(apiInterface.addScore(accessToken, scoresModel));
    }

    private static <T> LiveData<T> enqueue(Call<T> call) {
        // A new LiveData for each call, so an observer of one call never sees another call's
        // answer.
        final MutableLiveData<T> data = new MutableLiveData<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // postValue hands the value to the main thread later, so observers get it after
                // the current main-thread work finishes.
                data.postValue(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                data.postValue(null);
            }
        });
        return data;
    }
}
