package com.example.emntv;

import com.example.emntv.Model.Home_Model;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints, each parsed into Home_Model. Paths are relative, so they only work against
 * the matching base URL: the chart paths with BASE_URL, lookup with BASE_URL2, and news with
 * BASE_URL1. Each base URL is read once from a system property, defaulting to the URL as written.
 */
public interface Api {

    String BASE_URL = System.getProperty("emntv.base_url", "https://rss.itunes.apple.com/");
    String BASE_URL2 = System.getProperty("emntv.base_url2", "https://itunes.apple.com/");
    String BASE_URL1 = System.getProperty("emntv.base_url1", "http://www.newsfeed.example/");

    /**
     * The chart paths differ only in list name and number segment. The home lists use 10, 20 or
     * 30, and the full lists use 100.
     */
    @GET("api/v1/us/itunes-music/new-music/all/10/explicit.json")
    Call<Home_Model> getHeroes();

    @GET("api/v1/us/itunes-music/top-songs/all/20/explicit.json")
    Call<Home_Model> getTopSongs();

    @GET("api/v1/us/itunes-music/top-albums/all/20/explicit.json")
    Call<Home_Model> getTopAlbums();

    @GET("api/v1/us/itunes-music/recent-releases/all/20/explicit.json")
    Call<Home_Model> getRecentReleases();

    /**
     * The leading slash makes Retrofit resolve from the host root and drop any path in the base
     * URL. The other chart paths append to the base URL instead.
     */
    @GET("/api/v1/us/music-videos/top-music-videos/all/20/explicit.json")
    Call<Home_Model> getTopVideos();

    @GET("api/v1/us/itunes-music/top-songs/all/100/explicit.json")
    Call<Home_Model> getSongs();

    @GET("api/v1/us/itunes-music/top-albums/all/100/explicit.json")
    Call<Home_Model> getAlbums();

    @GET("api/v1/us/itunes-music/recent-releases/all/100/explicit.json")
    Call<Home_Model> getRecent_Releases();

    @GET("/api/v1/us/music-videos/top-music-videos/all/100/explicit.json")
    Call<Home_Model> getVideos();

    @GET("api/v1/us/itunes-music/hot-tracks/all/30/explicit.json")
    Call<Home_Model> getHotTracks();

    @GET("api/v1/us/itunes-music/new-music/all/100/explicit.json")
    Call<Home_Model> getNewMusic();

    //---------------Get tv shows
    @GET("api/v1/us/tv-shows/top-tv-episodes/all/100/explicit.json")
    Call<Home_Model> getTvShows();

    //---------------Get movies
    @GET("api/v1/us/movies/top-movies/all/100/explicit.json")
    Call<Home_Model> getMovies();

    //------Post For Song get previews url--------

    @POST("lookup?entity=song")
    Call<Home_Model> getSongsEntety(@Query("id")String id);

    //------Post For Video Id get preview url------

    @POST("lookup?entity=musicVideo")
    Call<Home_Model> getMusicVideoEntity(@Query("id") String ID);

    //------Get post list--------

    @GET("news/api/get_all_posts/")
    Call<Home_Model> getLatestPost();
}
