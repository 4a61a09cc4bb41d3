/*
 * Gson model for a JSON response that can hold tracks under "results", "posts" or "feed.results".
 * Each getter returns null when its key is absent.
 */
package com.example.emntv.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Home_Model implements Serializable {
    @SerializedName("feed")
    private Feed feed;
    public Feed getFeed() {
        return feed;
    }

    @SerializedName("posts")
    private List<Result_Model> posts;

    public List<Result_Model> getPosts()
    {
        return posts;
    }

    @SerializedName("results")
    private List<Result_Model> results;


    public List<Result_Model> getResults() {
        return results;
    }

    /**
     * Nested "feed" object holding its own "results" array.
     */
    public class Feed {
        @SerializedName("results")
        private List<Result_Model> results;
        public List<Result_Model> getResults() {
            return results;
        }
    }




}
